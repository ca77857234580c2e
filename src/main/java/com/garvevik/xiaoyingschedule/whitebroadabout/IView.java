/*
 * Contract PageViewManager uses to reach its host screen. Through it the manager reads the
 * delete-mode flag, finishes the screen when the grid empties, and gets toolbar and container
 * views. ConfDataBrowserActivity implements it.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public interface IView {

    //获取文档缩略图界面所在父控件
    FrameLayout getPageView();
    //获取文档界面所在父控件
    FrameLayout getDocView();
    //删除按钮
    ImageView getIvDelete();
    //文档缩略图界面，顶部的标题
    TextView getCurrentPageTitle();
    //控制隐藏/显示删除按钮的全局变量
    void setItemDeleteViewIsVisible(boolean visible);
    void setModuleType(int moduleType);

    void setIsPageView(boolean bisPageView, boolean isWB);

    boolean DocOrPageDeleted(boolean isPage);
    //删除按钮当前显示状态;true 为显示
    boolean isItemDeleteViewVisible();
    void finishActivity();
    boolean isPresenter();

}
