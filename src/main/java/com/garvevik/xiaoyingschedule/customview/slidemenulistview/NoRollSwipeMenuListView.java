package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Swipe-menu list that does not scroll by itself: it measures all of its rows so it can sit in a
 * scrolling container. While a row is swiped sideways, the container set with setViewGroupView
 * (e.g. the SmartRefreshLayout around it) is kept from taking over the touch.
 */
public class NoRollSwipeMenuListView extends CustomSwipeMenuListView {

    private ViewGroup viewGroupView;

    public NoRollSwipeMenuListView(Context context) {
        super(context);
    }

    public NoRollSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRollSwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewGroupView(ViewGroup viewGroupView) {
        this.viewGroupView = viewGroupView;
    }

    @Override
    ViewParent getSwipeParent() {
        return viewGroupView != null ? viewGroupView : super.getSwipeParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
