/*
 * Wraps the adapter in a SwipeMenuAdapter so rows are SwipeMenuLayouts, and follows each gesture
 * with touchState. On down, onInterceptTouchEvent records the start point and the row under it. If
 * a menu is open and the touch is not on its buttons, it closes the menu and swallows the gesture.
 * Past touch slop, the dominant axis decides: vertical leaves scrolling to the list, while
 * horizontal on a swipeable row drags that row's offset. On release the row snaps open or closed,
 * and openView remembers the open row.
 */
package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped left to uncover menu buttons (delete, refuse, …). The buttons
 * come from the SwipeMenuCreator, per view type of the row. One row is open at a time; a touch
 * elsewhere closes it. Button taps go to the OnMenuItemClickListener, swipes are reported to the
 * OnSwipeListener (onSwipeEnd gets the row position when its menu ended open, -1 when closed).
 */
public class CustomSwipeMenuListView extends ListView implements SwipeMenuLayout.OnMenuButtonClickListener {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Decides per row whether it may be swiped (position is -1 when the touch is not on a row).
     */
    public interface CheckSwipeableListener {
        boolean isSwipeable(int position);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;
    /** 触摸用于关闭已打开的菜单，吞掉整个手势 */
    private static final int STATE_CLOSING = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private CheckSwipeableListener checkSwipeableListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's offset when the swipe began, so dragging an already open row continues from where
     * it is.
     */
    private int startOffset;
    /**
     * Reset to STATE_NONE on each down. Both handlers only try to start a swipe from STATE_NONE.
     */
    private int touchState = STATE_NONE;
    private SwipeMenuLayout touchView;
    /**
     * The row whose menu is open, or null. There is at most one.
     */
    private SwipeMenuLayout openView;

    public CustomSwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter go away, so openView is forgotten. A null adapter passes through
        // unwrapped.
        openView = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setCheckSwipeableListener(CheckSwipeableListener checkSwipeableListener) {
        this.checkSwipeableListener = checkSwipeableListener;
    }

    public boolean isMenuOpen() {
        return openView != null && openView.isOpen();
    }

    public void smoothCloseMenu() {
        if (openView != null) {
            openView.smoothClose();
            openView = null;
        }
    }

    @Override
    public void onMenuButtonClick(SwipeMenuLayout layout, int index) {
        int position = layout.getPosition();
        SwipeMenu menu = layout.getMenu();
        // The row is closed before the listener is told, after its position and menu have been
        // read.
        layout.smoothClose();
        if (openView == layout) {
            openView = null;
        }
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    /** 外层需要禁止拦截横向滑动时返回该容器 */
    ViewParent getSwipeParent() {
        return getParent();
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        // pointToPosition gives a list position. Subtracting the first visible position gives the
        // child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // Rows that are not SwipeMenuLayouts, such as list header views, give null and cannot
        // swipe.
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private boolean canSwipe(SwipeMenuLayout row) {
        // Rows with no menu width never swipe. When the touch misses every row, the callback still
        // gets -1, but its answer is ignored.
        if (row == null || row.getMenuWidth() <= 0) {
            if (checkSwipeableListener != null && row == null) {
                checkSwipeableListener.isSwipeable(-1);
            }
            return false;
        }
        return checkSwipeableListener == null || checkSwipeableListener.isSwipeable(row.getPosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchView = rowAt(ev.getX(), ev.getY());
                touchState = STATE_NONE;
                if (openView != null && openView.isOpen()) {
                    boolean onOpenMenu = touchView == openView
                            && ev.getX() >= getWidth() - openView.getOffset();
                    if (!onOpenMenu) {
                        // 点在别处：只关闭已打开的菜单
                        smoothCloseMenu();
                        touchState = STATE_CLOSING;
                        // Intercepting here sends the rest of the gesture to onTouchEvent, which
                        // swallows it while in STATE_CLOSING.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting on move takes the gesture away from a child row once a horizontal
                // swipe starts.
                if (touchState == STATE_NONE && startSwipeIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Vertical is checked first. STATE_SCROLL then blocks any swipe for the rest of the
        // gesture.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            touchState = STATE_SCROLL;
            return false;
        }
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canSwipe(touchView)) {
            touchState = STATE_SWIPE;
            // downX is moved to the current point, so the offset grows from the slop point instead
            // of jumping by the slop distance.
            startOffset = touchView.getOffset();
            downX = ev.getX();
            if (openView != null && openView != touchView) {
                openView.smoothClose();
                openView = null;
            }
            ViewParent parent = getSwipeParent();
            if (parent != null) {
                // Stops the parent container from taking the horizontal drag as its own scroll.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchView.getPosition());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has already recorded the touch
                if (touchState == STATE_CLOSING) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_CLOSING) {
                    return true;
                }
                if (touchState == STATE_NONE && startSwipeIfHorizontal(ev)) {
                    // the list had the touch so far: stop its press / long-press handling
                    cancelListPress(ev);
                }
                if (touchState == STATE_SWIPE) {
                    // Moving left makes downX - x positive and widens the menu. For example,
                    // startOffset 0 and 60px left give 60.
                    touchView.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_CLOSING) {
                    touchState = STATE_NONE;
                    cancelListPress(ev);
                    return true;
                }
                if (touchState == STATE_SWIPE) {
                    touchState = STATE_NONE;
                    // Integer half of the menu width, compared strictly. Width 300 with offset 160
                    // opens, while offset 150 closes.
                    boolean open = touchView.getOffset() > touchView.getMenuWidth() / 2;
                    if (open) {
                        touchView.smoothOpen();
                        openView = touchView;
                    } else {
                        touchView.smoothClose();
                        openView = null;
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(open ? touchView.getPosition() : -1);
                    }
                    // Ends the list's press handling, so the swipe does not also count as a row
                    // click.
                    cancelListPress(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Ends the list's own handling of the gesture without an item click. */
    private void cancelListPress(MotionEvent ev) {
        // The copy is made so the caller's event is not changed, and it is recycled after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
