/*
 * A popup window with a size set at construction that shows three menu rows from
 * popupwindow_main_menu. The constructor finds the rows once, and callers attach each row's click
 * handler through the setters at any later time.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;

public class MainMenuPopupWindow extends BasePopupWindow {

    LinearLayout menu01, menu02, menu03;

    public MainMenuPopupWindow(Context context, int width, int height) {
        super(context, width, height);
        // Inflated without a parent, then set as the popup's content, before the rows are looked
        // up inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_main_menu, null);
        setContentView(view);
        menu01 = view.findViewById(R.id.menu_01);
        menu02 = view.findViewById(R.id.menu_02);
        menu03 = view.findViewById(R.id.menu_03);
    }

    /**
     * Passing null removes this row's handler.
     */
    public void setMenu01OnClick(View.OnClickListener onClick) {
        menu01.setOnClickListener(onClick);
    }

    public void setMenu02OnClick(View.OnClickListener onClick) {
        menu02.setOnClickListener(onClick);
    }

    public void setMenu03OnClick(View.OnClickListener onClick) {
        menu03.setOnClickListener(onClick);
    }
}
