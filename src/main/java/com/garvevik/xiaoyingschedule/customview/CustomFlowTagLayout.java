/*
 * Builds one child per adapter item, placed by the parent class's flow layout, and keeps at most
 * one of them selected. setAdapter registers a DataSetObserver, so any change or invalidation
 * rebuilds every child and clears the selection. Each child's click handler captures its position
 * and calls onTagClick. onTagClick toggles the selection, syncs the selected state of all children
 * and reports the result as a list of zero or one positions.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag cloud: shows the adapter's views in a flow layout (left to right, wrapping rows).
 * A tap selects that tag (one at a time; tapping the selected tag clears it), marks its view
 * selected and reports the selected positions to the OnTagSelectListener.
 */
public class CustomFlowTagLayout extends CustomMyViewGroup {

    public interface OnTagSelectListener {
        void onItemSelect(CustomFlowTagLayout parent, List<Integer> selectedList);
    }

    private BaseAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    /**
     * -1 means no tag is selected.
     */
    private int selectedPosition = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public CustomFlowTagLayout(Context context) {
        super(context);
    }

    public CustomFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    private void reloadData() {
        // Children are never reused, since getView receives null as convertView. The selection is
        // reset because positions may now point at different items.
        removeAllViews();
        selectedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i so each listener reports its own position.
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setSelected(false);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(int position) {
        // Toggle: tapping the selected tag (e.g. 2 while 2 is selected) gives -1, and any other
        // tag becomes the only selection.
        selectedPosition = selectedPosition == position ? -1 : position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPosition);
        }
        if (onTagSelectListener != null) {
            // A new list is built on each call, empty when nothing is selected, so the listener
            // always gets a non-null list.
            List<Integer> selected = new ArrayList<>();
            if (selectedPosition >= 0) {
                selected.add(selectedPosition);
            }
            onTagSelectListener.onItemSelect(this, selected);
        }
    }
}
