/*
 * Draws a copy of the current section's header over the list after the children are drawn, so it
 * appears pinned. dispatchDraw unwraps the adapter to the SectionedBaseAdapter and takes the
 * section of the first visible row. It reuses or rebuilds the cached header view for that section
 * and shifts it up when the next header row reaches it. setAdapter resets the cache. The click
 * listener maps positions the same way, after subtracting list header views.
 */
package com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView for a SectionedBaseAdapter: the header of the section at the top stays pinned while
 * its items scroll under it, and is pushed up by the next section's header.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Item click listener that tells header clicks from item clicks and gives items as
     * (section, position in section).
     */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            // With list header views the adapter is a wrapper, so findSectionedAdapter unwraps it.
            Object raw = adapterView.getAdapter();
            SectionedBaseAdapter adapter = raw instanceof ListAdapter ? findSectionedAdapter((ListAdapter) raw) : null;
            if (adapter == null) {
                return;
            }
            int position = rawPosition;
            if (adapterView instanceof ListView) {
                // Raw positions count rows added with addHeaderView. With one such row, raw
                // position 3 becomes adapter position 2.
                position -= ((ListView) adapterView).getHeaderViewsCount();
            }
            // Rows outside the sectioned adapter's range, such as list headers and footers, are
            // ignored.
            if (position < 0 || position >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            int inSection = adapter.getPositionInSectionForPosition(position);
            // -1 marks a section header row.
            if (inSection < 0) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, inSection, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    /**
     * The cached header view is passed back as convertView so the adapter can reuse it.
     * currentHeaderSection is the section it shows, or -1 for none.
     */
    private View currentHeader;
    private int currentHeaderSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static SectionedBaseAdapter findSectionedAdapter(ListAdapter adapter) {
        // Unwraps until it reaches the sectioned adapter or an adapter that is not a wrapper, and
        // returns null if it never finds one.
        while (adapter instanceof WrapperListAdapter && !(adapter instanceof SectionedBaseAdapter)) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached header belongs to the old adapter, so it is dropped.
        currentHeader = null;
        currentHeaderSection = -1;
        super.setAdapter(adapter);
    }

    /**
     * Scrolls so that the section's header is the first row.
     */
    public void setSelectionSection(int section) {
        SectionedBaseAdapter adapter = findSectionedAdapter(getAdapter());
        if (adapter == null || section < 0 || section >= adapter.getSectionCount()) {
            return;
        }
        // setSelection takes raw positions, so the list header count is added back.
        setSelection(adapter.getPositionForSection(section) + getHeaderViewsCount());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = findSectionedAdapter(getAdapter());
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        // The first adapter position is negative while a list header view is still at the top, and
        // then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        // 第一行本身就是完整显示的组头时，不需要再画
        if (adapter.isSectionHeader(first) && getChildAt(0).getTop() >= 0) {
            return;
        }
        // The header is fetched again only when the section changes. Otherwise the same view is
        // remeasured and drawn.
        if (section != currentHeaderSection || currentHeader == null) {
            currentHeader = adapter.getSectionHeaderView(section, currentHeader, this);
            currentHeaderSection = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width and unspecified height, so the header takes its natural height.
        currentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = currentHeader.getMeasuredHeight();
        currentHeader.layout(0, 0, width, headerHeight);

        // 下一组的组头把当前组头往上推
        int offset = 0;
        // Finds the first header row below the top row among the visible children and stops there.
        // If that row's top is within one header height of the top padding, offset becomes
        // negative. For example, headerHeight 40, padding 0 and next top 25 give offset -15, so
        // the pinned header slides up 15px.
        for (int i = 0; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= adapter.getCount()) {
                break;
            }
            if (i > 0 && adapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight + getPaddingTop()) {
                    offset = top - headerHeight - getPaddingTop();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clips to the header's own bounds after translating, so it draws only in its slot.
        canvas.clipRect(0, 0, width, headerHeight);
        currentHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
