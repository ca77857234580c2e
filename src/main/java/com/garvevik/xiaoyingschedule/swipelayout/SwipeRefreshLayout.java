/*
 * Adds load-more to the support SwipeRefreshLayout. dispatchTouchEvent records where a touch goes
 * down. On each later move or up that has travelled upward past the touch slop, it asks canLoad
 * whether the first AbsListView child is showing the end of its data. If so, setLoading(true) adds
 * a footer to a ListView, scrolls to it and calls onLoad, and the caller ends the load with
 * setLoading(false). isLoading prevents a second load while one is running, and an active refresh
 * also blocks loading.
 */
package com.garvevik.xiaoyingschedule.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * Pull-to-refresh layout around a list that also loads more: dragging the list up when it is
 * scrolled to its last row calls OnLoadListener.onLoad and shows a "加载中…" footer until
 * setLoading(false). By default loading needs a list taller than the screen; setLoadNoFull(true)
 * allows it for short lists too.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Redeclares the support listener so that callers can import it from this package, while still
     * satisfying the support type.
     */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
        @Override
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The system touch slop in pixels, which an upward drag must exceed before a load can start.
     */
    private final int touchSlop;
    /**
     * The first AbsListView child, found lazily by findListView and cached from then on.
     */
    private AbsListView listView;
    private TextView footerView;
    private OnLoadListener onLoadListener;
    private boolean isLoading;
    private boolean loadNoFull;
    /**
     * The Y position of the latest ACTION_DOWN, compared with each later move or up.
     */
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** true：列表不满一屏时也可以上拉加载 */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /** 刷新圈的四种颜色，颜色资源 id */
    public void setColor(int color1, int color2, int color3, int color4) {
        setColorSchemeResources(color1, color2, color3, color4);
    }

    public void setLoading(boolean loading) {
        // A repeated call with the same value does nothing, so onLoad fires once per load.
        if (isLoading == loading) {
            return;
        }
        isLoading = loading;
        findListView();
        // Adding and removing the footer only works for a ListView. For a GridView or any other
        // AbsListView, only the flag and the callback change.
        if (listView instanceof ListView) {
            ListView list = (ListView) listView;
            if (loading) {
                // Passing false for isSelectable keeps the footer from being clicked. setSelection
                // then scrolls to the footer, because the count now includes it.
                list.addFooterView(getFooterView(), null, false);
                list.setSelection(list.getCount() - 1);
            } else if (footerView != null) {
                list.removeFooterView(footerView);
            }
        }
        // onLoad runs after the footer is in place, including when setLoading(true) is called
        // directly and not from a drag.
        if (loading && onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    private View getFooterView() {
        // The footer is built once and reused for every load.
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setText("加载中…");
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            footerView.setTextColor(getResources().getColor(R.color._848484));
            // This gives 12dp of padding above and below, which is 36px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
        }
        return footerView;
    }

    private void findListView() {
        if (listView == null) {
            // Only direct children are searched, and the first AbsListView found is used.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof AbsListView) {
                    listView = (AbsListView) getChildAt(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With a touch slop of 24px, a touch that goes down at y=800 and moves to y=770
                // has travelled 30px, which is more than 24, so a load may start. Both moves and
                // the up are checked, so a slow drag triggers as soon as it passes the slop.
                if (downY - event.getY() > touchSlop && canLoad()) {
                    setLoading(true);
                }
                break;
            default:
                break;
        }
        // The event always goes on to the parent, so refreshing and list scrolling still work
        // whether or not a load starts.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // Loading is ruled out when there is no listener, a load is already in progress, or a
        // refresh is running.
        if (onLoadListener == null || isLoading || isRefreshing()) {
            return false;
        }
        findListView();
        // When nothing is laid out yet there is no last row to check.
        if (listView == null || listView.getAdapter() == null || listView.getChildCount() == 0) {
            return false;
        }
        int count = listView.getAdapter().getCount();
        // On a ListView with headers or footers, getAdapter returns the wrapping adapter, so the
        // count and the visible positions share one index space.
        boolean atLastRow = listView.getLastVisiblePosition() == count - 1;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last row must also end above the bottom padding, so a row that is only partly on
        // screen does not count.
        boolean atBottom = atLastRow && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        if (!atBottom) {
            return false;
        }
        // The list counts as full when it is scrolled past row 0 or its first row starts above the
        // top padding. Three short rows that all fit on screen are not full, so they load only
        // when loadNoFull is set.
        boolean full = listView.getFirstVisiblePosition() > 0
                || listView.getChildAt(0).getTop() < listView.getPaddingTop();
        return full || loadNoFull;
    }
}
