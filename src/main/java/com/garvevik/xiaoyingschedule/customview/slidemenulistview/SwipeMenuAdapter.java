/*
 * Adapts the list's own ListAdapter for a swipe-menu list. getView wraps each row in a
 * SwipeMenuLayout. Every other ListAdapter call goes unchanged to the wrapped adapter, so counts,
 * ids, view types and observers stay those of the inner adapter. A new SwipeMenuLayout, with a
 * menu filled once by the list's SwipeMenuCreator, is built only when the list offers no recycled
 * SwipeMenuLayout. A recycled layout keeps its menu and gets only new content and a new position.
 */
package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's own adapter: every row view is put in a SwipeMenuLayout together with the
 * menu made by the SwipeMenuCreator for the row's view type.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final Context mContext;
    private final ListAdapter mAdapter;
    private final CustomSwipeMenuListView mListView;

    SwipeMenuAdapter(Context context, ListAdapter adapter, CustomSwipeMenuListView listView) {
        mContext = context;
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled layout keeps the menu built for its first row. This fits because ListView
        // recycles by view type, which getItemViewType forwards from the inner adapter, and the
        // menu was made for that type.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // Closing first means a row scrolled into view does not show a menu left open by the
            // row that used this layout before.
            layout.closeImmediately();
            // The inner adapter gets its own earlier row view as convertView, not the wrapper.
            // setContentView swaps the view only if the adapter returned a different one.
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            layout.setContentView(content);
        } else {
            View content = mAdapter.getView(position, null, parent);
            // The menu carries the row's view type so the creator can give each type its own
            // buttons. With no creator set, the menu stays empty, so menuWidth is 0 and the row
            // cannot open.
            SwipeMenu menu = new SwipeMenu(mContext, mAdapter.getItemViewType(position));
            SwipeMenuCreator creator = mListView.getMenuCreator();
            if (creator != null) {
                creator.create(menu);
            }
            // The list view is passed in as the layout's button-click listener.
            layout = new SwipeMenuLayout(mContext, content, menu, mListView);
        }
        // Set on both paths, because a recycled layout may now show another row, so getPosition
        // reports the row currently shown.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
