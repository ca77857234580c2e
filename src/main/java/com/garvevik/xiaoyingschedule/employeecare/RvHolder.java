/*
 * Binds the subclass's annotated views in the constructor, so they are ready before the first
 * bindHolder call. It also sets a row click listener that reads the adapter position at tap time.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * {@link RvAdapter} 的 ViewHolder：绑定子类用 @BindView 标注的控件；
 * 点击整行时把行的位置回调给 {@link RvListener}（没有监听时不处理）。
 */
public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected RvListener mListener;
    protected int mType;

    public RvHolder(View itemView, int type, RvListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = itemView.getContext();
        this.mType = type;
        this.mListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time stays correct after inserts or moves.
                // NO_POSITION during a removal is ignored.
                int position = getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position, position);
                }
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
