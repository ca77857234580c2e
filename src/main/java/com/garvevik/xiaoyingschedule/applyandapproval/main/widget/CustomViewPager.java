/*
 * Lets a ViewPager's swipe handling be switched off with setScanScroll(false). When it is off,
 * both touch hooks return false without calling the ViewPager code, so touches pass to the pages
 * and only programmatic page changes move the pager.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动切换的 ViewPager，关闭后只能通过 setCurrentItem 切换页面。
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until it is disabled.
     */
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCanScroll false 时禁止手势滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when isCanScroll is false the superclass never sees the event and cannot
        // start a drag.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also tells the parent the pager did not handle the touch.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
