package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row. A SwipeMenuCreator fills it; getViewType is the adapter's
 * view type of the row, so rows of different types can get different buttons.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private final int mViewType;

    SwipeMenu(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    Context getContext() {
        return mContext;
    }

    public int getViewType() {
        return mViewType;
    }
}
