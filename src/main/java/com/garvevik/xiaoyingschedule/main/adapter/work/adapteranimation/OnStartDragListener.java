package com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 *
 */
public interface OnStartDragListener {
    /**
     * The holder passed in is the row that starts to be dragged.
     */
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
