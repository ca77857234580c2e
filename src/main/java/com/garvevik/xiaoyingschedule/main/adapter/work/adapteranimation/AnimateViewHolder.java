/*
 * Declares four view-holder callbacks for remove and add animations. The two animate methods also
 * take a ViewPropertyAnimatorListener for the animation's events.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {
    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
