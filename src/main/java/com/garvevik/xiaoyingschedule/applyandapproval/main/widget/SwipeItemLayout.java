/*
 * Makes a swipeable row by scrolling the whole layout horizontally. The content fills the row, and
 * the menu sits just past its right edge, so a scroll of menuWidth reveals it. open and close
 * animate through a Scroller that computeScroll steps frame by frame. The nested listener,
 * attached to a RecyclerView, drags the row under the finger through dragTo and settles it open or
 * closed on release. It remembers at most one open row and closes that row when a new touch lands
 * elsewhere.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑菜单条目：第0个子 View 是内容，第1个子 View 是菜单（如删除），菜单排在内容右侧，
 * 向左滑动时露出。配合 {@link OnSwipeItemTouchListener} 在 RecyclerView 中使用。
 */
public class SwipeItemLayout extends FrameLayout {

    /**
     * Drives the animated scroll. The listener also reads isFinished to tell whether a row has
     * settled.
     */
    private Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content gets the full bounds whatever it measured. The menu starts off the right
        // edge: with width 1080 and a 200 px menu, it spans 1080..1280 and is fully visible at
        // scrollX 200.
        int width = right - left;
        int height = bottom - top;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    /**
     * Child order matters: index 0 is the content and index 1 the menu. Children after the second
     * are not positioned by onLayout.
     */
    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Zero without a menu, which makes open a no-op and dragTo clamp to 0.
     */
    public int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /**
     * 立即复位，不做动画（条目被复用时调用）。
     */
    public void closeImmediately() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    /**
     * Clamps the offset into [0, menuWidth]. With a 200 px menu, -30 becomes 0, 250 becomes 200
     * and 120 stays 120.
     */
    void dragTo(int x) {
        int max = getMenuWidth();
        if (x < 0) {
            x = 0;
        } else if (x > max) {
            x = max;
        }
        scrollTo(x, 0);
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int dx = x - getScrollX();
        // The duration in ms is min(300, |dx|*2+1). Closing from 200 gives 401, capped at 300, and
        // closing from 60 gives 121. The +1 keeps it positive when dx is 0.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(300, Math.abs(dx) * 2 + 1));
        // Redrawing is what makes computeScroll run and move the view.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Applies the Scroller's current X and asks for another frame, until computeScrollOffset
        // reports the animation done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the window snaps shut. The listener's ACTION_DOWN check relies on this
        // scrollX of 0 to forget a stale opened row.
        closeImmediately();
        super.onDetachedFromWindow();
    }

    /**
     * RecyclerView 的触摸监听：处理条目左右拖动、松手后打开或关闭菜单，
     * 以及点击其它位置时关闭已经打开的条目。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * 判断某个位置的条目是否允许侧滑。
         */
        public interface OnSwipeEnableListener {
            boolean isSwipeEnable(int position);
        }

        /**
         * A finger must move farther than this horizontally before a row starts dragging.
         */
        private final int touchSlop;
        private OnSwipeEnableListener enableListener;
        /**
         * The single row believed open. Cleared when it is closed or found reset.
         */
        private SwipeItemLayout openedItem;
        /**
         * The row under the current finger, and only when that row may swipe. Otherwise it is
         * null.
         */
        private SwipeItemLayout touchItem;
        private float downX;
        private float downY;
        /**
         * Lets a drag on an already open row continue from its current offset instead of jumping
         * back to 0.
         */
        private int downScrollX;
        private boolean isDragging;
        /**
         * True when the down only closed an open row. The rest of that gesture is then swallowed
         * until up or cancel.
         */
        private boolean consumeGesture;

        public OnSwipeItemTouchListener(Context context, OnSwipeEnableListener enableListener) {
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.enableListener = enableListener;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    isDragging = false;
                    consumeGesture = false;
                    touchItem = null;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A row that is at offset 0 with no running animation was reset elsewhere, for
                    // example when detached, and no longer counts as open.
                    if (openedItem != null && openedItem.getScrollX() == 0 && openedItem.scroller.isFinished()) {
                        // 已打开的条目被移除或复用时已被复位，不再视为打开状态
                        openedItem = null;
                    }
                    if (openedItem != null) {
                        // A touch on another row or on empty space (child null) closes the open
                        // row and consumes the gesture.
                        if (child != openedItem) {
                            // 点击其它条目时先收起已打开的条目，本次手势不再传给条目
                            openedItem.close();
                            openedItem = null;
                            consumeGesture = true;
                            return true;
                        }
                        // Touches left of the menu close the row, and touches on the menu pass
                        // through. With the row's right edge at 1080 and a 200 px menu, x below
                        // 880 closes it.
                        if (e.getX() < openedItem.getRight() - openedItem.getMenuWidth()) {
                            // 点在已打开条目的内容区域上：收起
                            openedItem.close();
                            openedItem = null;
                            consumeGesture = true;
                            return true;
                        }
                    }
                    if (child instanceof SwipeItemLayout) {
                        int position = rv.getChildAdapterPosition(child);
                        // Rows without an adapter position, or rows the enable listener rejects,
                        // are never dragged.
                        if (position != RecyclerView.NO_POSITION
                                && (enableListener == null || enableListener.isSwipeEnable(position))) {
                            touchItem = (SwipeItemLayout) child;
                            downScrollX = touchItem.getScrollX();
                        }
                    }
                    // Not intercepting the down lets children still receive it, so ordinary clicks
                    // on rows keep working.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (consumeGesture) {
                        return true;
                    }
                    if (touchItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Horizontal movement must pass the slop and beat the vertical movement. With
                    // slop 16, dx 20 and dy 10 start a drag, while dx 20 and dy 25 leave the
                    // RecyclerView to scroll.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        isDragging = true;
                        ViewParent parent = rv.getParent();
                        if (parent != null) {
                            // Stops outer containers from taking over the gesture once the row
                            // drag has started.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        // Intercepting sends the rest of the gesture to onTouchEvent below.
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resets per-gesture state whichever way the gesture ended.
                    boolean consumed = consumeGesture;
                    consumeGesture = false;
                    touchItem = null;
                    return consumed;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Swallows every event of a consumed gesture and clears the flag at its end.
            if (consumeGesture) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    consumeGesture = false;
                }
                return;
            }
            if (touchItem == null || !isDragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The new offset is downScrollX minus the finger's dx. From a closed row,
                    // moving 80 px left gives 80. From an open row at 200, moving 50 px right
                    // gives 150. dragTo then clamps it.
                    touchItem.dragTo((int) (downScrollX - (e.getX() - downX)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // More than half revealed opens the row, otherwise it closes. With a 200 px
                    // menu, 101 opens and 100 closes.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        touchItem.open();
                        // Any other open row was already closed on ACTION_DOWN, so at most one row
                        // is remembered as open.
                        openedItem = touchItem;
                    } else {
                        touchItem.close();
                        if (openedItem == touchItem) {
                            openedItem = null;
                        }
                    }
                    touchItem = null;
                    isDragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
