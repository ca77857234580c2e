/*
 * Holds the settings of one swipe-menu button. SwipeMenuLayout reads them through the
 * package-private getters when it builds the button's TextView. Title size defaults to 14, while
 * title colour and width default to 0. So a button given no width takes no room and adds nothing
 * to the menu width.
 */
package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a row's swipe menu: title, title size and colour, background and width.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private int titleSize = 14;
    private int titleColor;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(int resId) {
        // Looks up the string through the context given at construction.
        setTitle(mContext.getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    /** 单位 sp */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    int getTitleColor() {
        return titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** @param resId drawable 或颜色资源 id */
    public void setBackground(int resId) {
        // The resource is resolved right away through the construction context. A later call to
        // either setBackground replaces it.
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    Drawable getBackground() {
        return background;
    }

    /** 单位 px */
    public void setWidth(int width) {
        this.width = width;
    }

    int getWidth() {
        return width;
    }
}
