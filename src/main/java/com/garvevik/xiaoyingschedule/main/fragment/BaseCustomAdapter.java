/*
 * Gives ListView subclasses a ready-made getView. A row is inflated from the single layout only
 * when no recycled view is offered, a ViewHolder is stored in the row's tag, and convert fills the
 * row for each position. ViewHolder caches child lookups by id, so later binds of the same row
 * skip findViewById.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView适配器基类：每行用同一个布局，子类在convert中把一项数据填入该行
 */
public abstract class BaseCustomAdapter<T> extends BaseAdapter {

    private List<T> mList;
    private Context mContext;
    private int mLayout;

    public BaseCustomAdapter(List<T> mList, Context mContext, int mLayout) {
        this.mList = mList;
        this.mContext = mContext;
        this.mLayout = mLayout;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Throws when the list is null or the position is out of range; getCount returns 0 for a
        // null list, which keeps ListView from asking.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout's own size parameters
            // without adding the row to the list here.
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    /**
     * 把一项数据填入一行
     */
    public abstract void convert(ViewHolder holder, T t);

    /**
     * 一行的View，按id缓存查找到的子View
     */
    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                // A missing id caches null, so it is looked up again on the next call.
                views.put(id, view);
            }
            return view;
        }
    }
}
