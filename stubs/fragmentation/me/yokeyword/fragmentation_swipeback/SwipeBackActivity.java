// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation_swipeback;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * SupportActivity that, while swipe-back is enabled, closes itself when the user drags from the
 * left edge across more than a third of the screen.
 */
public class SwipeBackActivity extends SupportActivity {
    private static final int EDGE_DP = 20;

    private boolean mSwipeBackEnable = true;
    private boolean mTrackingEdge;
    private float mDownX;
    private float mDownY;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTrackingEdge = mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTrackingEdge) {
                        mTrackingEdge = false;
                        float dx = ev.getX() - mDownX;
                        float dy = Math.abs(ev.getY() - mDownY);
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy) {
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTrackingEdge = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
