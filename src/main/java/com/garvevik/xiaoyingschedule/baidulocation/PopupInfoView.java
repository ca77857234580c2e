/*
 * Base for an inflated info view: a subclass supplies a layout, builds its ViewHolder and fills it
 * for a position. create inflates the layout once and reuses it, refreshing the content on every
 * call. Clicks anywhere on the view are forwarded, with the stored position, to the registered
 * listener.
 */
package com.garvevik.xiaoyingschedule.baidulocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.custominterface.OnItemViewClickListener;

public abstract class PopupInfoView<T extends PopupInfoView.ViewHolder> implements View.OnClickListener {

    /**
     * Holds the last position passed to create(Context, int). The one-argument create leaves it
     * unchanged, so clicks then report the earlier value, or 0 if none was ever set.
     */
    private int position;
    private View view;

    private T viewHolder;
    private OnItemViewClickListener onItemViewClickListener;

    public void setOnMarkerViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }


    protected abstract int getLayoutResource();

    protected abstract T onCreateViewHolder(View view);

    protected abstract void setInfo(T holder, int position);

    /**
     * 对应的ViewHolder
     */
    public abstract class ViewHolder {
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public View create(Context context) {
        // Inflation, holder creation and click wiring happen only on the first call; the Context
        // passed to later calls is ignored.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutResource(), null);
            if (viewHolder == null) {
                viewHolder = onCreateViewHolder(view);
            }
            view.setOnClickListener(this);
        }
        // -1 tells setInfo that there is no position.
        setInfo(viewHolder, -1);
        return view;
    }

    public View create(Context context, int position) {
        this.position = position;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutResource(), null);
            if (viewHolder == null) {
                viewHolder = onCreateViewHolder(view);
            }
            view.setOnClickListener(this);
        }
        setInfo(viewHolder, position);
        return view;
    }


    /**
     * 标记View被点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onItemViewClick(v, position);
        }
    }
}
