/*
 * Inflates the subclass's layout for each view type and wraps it in the subclass's holder. On
 * bind, it passes list.get(position) and the position to that holder, so subclasses supply only
 * getLayoutId and getHolder.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 福利商品左右联动列表的通用 RecyclerView 适配器：子类按 viewType 给出布局和 ViewHolder，
 * 绑定时把对应位置的数据交给 {@link RvHolder#bindHolder}。
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvHolder> {

    protected Context mContext;
    protected List<T> list;
    protected RvListener listener;
    private LayoutInflater mInflater;

    public RvAdapter(Context context, List<T> list, RvListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RvHolder holder, int position) {
        // The raw RvHolder type makes this call unchecked. The holder from getHolder must accept
        // T, or a ClassCastException follows at bind time.
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract RvHolder getHolder(View view, int viewType);
}
