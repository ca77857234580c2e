/*
 * A swipe-to-refresh layout that refuses to intercept touches while its external flag is set, or
 * once a drag runs sideways past the touch slop plus 60 pixels, so children keep those gestures.
 * On down it records x and raw y. On each move that lies below that starting point, it notifies
 * the listener before handing interception to the base class.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout{
    private float mPrevX;
    private int mTouchSlop;
    /**
     * When true, every event is left to the children and no refresh tracking happens; it stays set
     * until setIntercepted(false) is called.
     */
    private boolean isIntercepted;
    private float lastRawY;
    private float currentRawY;
    private final String TAG="VerticalSwipeRefreshLayout";

    OnRefreshingListener onRefreshListener;

    public void setIntercepted(boolean isIntercepted) {
        this.isIntercepted = isIntercepted;
    }

    public void setOnRefreshingListener(OnRefreshingListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(TAG,"__isIntercepted:"+isIntercepted);
        if(!isIntercepted) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println("ACTION_DOWN");
                    mPrevX = event.getX();
                    lastRawY=event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float eventX = event.getX();
                    // For example, with a touch slop of 8 px a sideways move of 69 px returns
                    // false, while 68 px still falls through to the vertical checks.
                    float xDiff = Math.abs(eventX - mPrevX);
                    // Leave clearly horizontal drags to the children
                    if (xDiff >mTouchSlop+60) {
                        return false;
                    }
                    currentRawY=event.getRawY();
                    System.out.println("lastRawY:"+lastRawY+",currentRawY:"+currentRawY);
                    // lastRawY is only updated on ACTION_DOWN, so this fires on every move below
                    // the press point, possibly many times per gesture and whether or not the base
                    // class starts refreshing.
                    if(currentRawY-lastRawY>0&&onRefreshListener!=null){
                        onRefreshListener.onRefreshing(true);
                    }

            }
            // Down events and non-horizontal moves still reach the base class so its own drag
            // tracking sees the whole gesture.
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }
    }
    public interface OnRefreshingListener{
        void onRefreshing(boolean isRefreshing);
    }
}
