// Stand-in for WheelView (venshine, com.wx.wheelview; not served by any registry): minimal replacement written from the app's calls.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * Adapter of a WheelView: the wheel hands it its data (WheelView.setWheelData), a subclass builds
 * each row in bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public final void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        if (parent instanceof WheelView) {
            ((WheelView) parent).decorateItem(position, view);
        }
        return view;
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
