/*
 * Lays out every adapter item on each layout pass, in rows: items go left to right and wrap when
 * the next one would pass the right padding. verticalOffset is the scroll position; layout shifts
 * children up by it, and scrollVerticallyBy moves them while keeping it between zero and content
 * height minus view height. totalHeight, worked out during layout, is the only input the scrolling
 * uses.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView layout manager that places items left to right and wraps to a new row when a row
 * is full (labels, industries). All items are laid out (tag lists are short); the list scrolls
 * vertically when it is taller than the RecyclerView, and with wrap_content it takes the height
 * of all rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int verticalOffset;
    private int totalHeight;

    public FlowLayoutManager() {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // RecyclerView measures through a layout pass, so wrap_content takes the height of all
        // rows.
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // With no items the scroll position goes back to the top.
            detachAndScrapAttachedViews(recycler);
            totalHeight = 0;
            verticalOffset = 0;
            return;
        }
        // The pre-layout pass places nothing; only the real pass lays out children.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int cw = w + lp.leftMargin + lp.rightMargin;
            int ch = h + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row still
            // starts a row and is placed there.
            if (x + cw > right && x > left) {
                x = left;
                // The next row starts below the tallest item of the previous one, margins
                // included.
                y += lineHeight;
                lineHeight = 0;
            }
            // Shifted up by the scroll offset so a relayout keeps the current scroll position.
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - verticalOffset,
                    x + lp.leftMargin + w, y + lp.topMargin + h - verticalOffset);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // When the content has shrunk, e.g. totalHeight 500, height 300 and offset 260, children
        // move down 60 and the offset becomes 200.
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // Clamped at both ends, e.g. offset 180, max 200 and dy 50 give travel 20; returning the
        // travel tells RecyclerView how much of the scroll was used.
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            travel = maxOffset - verticalOffset;
        }
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
