/*
 * Gives subclasses a fixed-length list adapter. getView inflates the row layout only when no row
 * can be reused, then always calls onInit so the subclass fills the row for its position.
 */
package com.jallarix.studyabroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 首页固定列表的适配器基类：每个列表固定显示 {@link #ITEM_COUNT} 行，
 * 子类给出行布局（getLayout）并在 onInit 中填充第 position 行。
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    /**
     * 首页每个推荐列表显示的行数。
     */
    protected static final int ITEM_COUNT = 3;

    protected Context context;
    private LayoutInflater inflater;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ITEM_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since there is no backing data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayout(), parent, false);
        }
        // Called for new and reused rows alike, so onInit must set every view it uses, not only
        // those that differ from the layout's defaults.
        onInit(convertView, position);
        return convertView;
    }

    protected abstract int getLayout();

    protected abstract void onInit(View convertView, int position);
}
