/*
 * Extends ScrollView with two behaviours that share one listener. onScrollChanged forwards every
 * scroll and calls LoadMore once each time the bottom is reached. onTouchEvent watches downward
 * pulls while the view is scrolled to the top: it records the first inner view's height as a base,
 * sets that view's layout height to base plus half the pull, and on release animates it back and
 * asks for a refresh when the pull was long enough. The stretched view is looked up after
 * inflation and again on each touch until found.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with a stretchable header: pulled down at the top, the first view of its content
 * (the header picture) grows with the finger and springs back on release; a long enough pull
 * asks the listener to refresh. Reaching the bottom asks the listener to load more, and every
 * scroll change is passed on (used to fade title bars in).
 */
public class CustomZoomScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(CustomZoomScrollView scrollView, int x, int y, int oldx, int oldy);

        /** 下拉超过一定距离后松手 */
        void onRefresh();

        /** 滚动到底部 */
        void LoadMore();
    }

    /** 拉动距离与放大量的比例 */
    private static final float ZOOM_RATIO = 0.5f;
    /**
     * Compared with the height gained, which is half the finger travel, so a refresh needs more
     * than about 120dp of pull.
     */
    private static final int REFRESH_DISTANCE_DP = 60;

    private ScrollViewListener scrollViewListener;
    private View zoomView;
    /**
     * Height before the pull began; the spring-back returns to it.
     */
    private int zoomViewHeight;
    private float startY;
    private boolean isPulling;
    /**
     * Latch so LoadMore fires once per arrival at the bottom, not on every scroll step there.
     */
    private boolean loadMoreSent;
    private float refreshDistance;
    private ValueAnimator replyAnimator;

    public CustomZoomScrollView(Context context) {
        super(context);
        init(context);
    }

    public CustomZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // No edge glow is drawn at either end.
        setOverScrollMode(OVER_SCROLL_NEVER);
        refreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findZoomView();
    }

    private void findZoomView() {
        // Only the first child of the single content view is stretched; if the content is not a
        // non-empty ViewGroup, zoomView stays null and touches go straight to ScrollView.
        if (zoomView == null && getChildCount() > 0) {
            View content = getChildAt(0);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                zoomView = ((ViewGroup) content).getChildAt(0);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        View content = getChildAt(0);
        if (content != null) {
            // The bottom counts as reached when scrollY plus this view's height meets the
            // content's measured height.
            boolean atBottom = t + getHeight() >= content.getMeasuredHeight();
            if (atBottom && !loadMoreSent) {
                loadMoreSent = true;
                if (scrollViewListener != null) {
                    scrollViewListener.LoadMore();
                }
            } else if (!atBottom) {
                // Leaving the bottom re-arms the latch.
                loadMoreSent = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Looked up again here for content added after inflation.
        findZoomView();
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Before a pull starts, startY follows the finger when scrolled away from the top
                // and, at the top, holds the highest point reached, so the pull measures downward
                // travel from there.
                if (!isPulling) {
                    if (getScrollY() == 0) {
                        startY = Math.min(startY, ev.getY());
                    } else {
                        startY = ev.getY();
                    }
                }
                // e.g. 100px of finger travel below startY stretches the header by 50px.
                float distance = (ev.getY() - startY) * ZOOM_RATIO;
                if (getScrollY() == 0 && distance > 0) {
                    if (!isPulling) {
                        isPulling = true;
                        // If the spring-back is still running the header is stretched; cancelling
                        // it keeps the old base instead of taking that stretched height as the new
                        // base.
                        if (replyAnimator != null && replyAnimator.isRunning()) {
                            replyAnimator.cancel();
                        } else {
                            zoomViewHeight = zoomView.getHeight();
                        }
                    }
                    setZoomHeight((int) (zoomViewHeight + distance));
                    // Consumed, so the ScrollView does not scroll while the header stretches.
                    return true;
                } else if (isPulling) {
                    // Finger back above its start: the header returns to its base height and
                    // normal scrolling resumes.
                    isPulling = false;
                    setZoomHeight(zoomViewHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling) {
                    isPulling = false;
                    // Read before the spring-back starts changing the height.
                    int pulled = zoomView.getLayoutParams().height - zoomViewHeight;
                    replyZoom();
                    if (pulled > refreshDistance && scrollViewListener != null) {
                        scrollViewListener.onRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // Setting the layout params lays the header out again at the new height.
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    /** 松手后回弹到原高度 */
    private void replyZoom() {
        // Animates from the current stretched height back to the base over 200 ms; kept in
        // replyAnimator so a new pull can cancel it.
        final int from = zoomView.getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(from, zoomViewHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((int) animation.getAnimatedValue());
            }
        });
        replyAnimator = animator;
        animator.start();
    }
}
