/*
 * Binds the two RecyclerViews of CustomWorkFragment by ID, after the parent binding has handled
 * the title views, and fails if a view is missing or of the wrong type. unbind clears those fields
 * and the stored target before calling the parent's unbind. A second unbind throws
 * IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class CustomWorkFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private CustomWorkFragment target;

    @UiThread
    public CustomWorkFragment_ViewBinding(CustomWorkFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mAddRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_custom_add_recyclerView, "field 'mAddRecyclerView'", RecyclerView.class);
        target.mNotAddRecycleView = Utils.findRequiredViewAsType(source, R.id.work_custom_not_add_recyclerView, "field 'mNotAddRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAddRecyclerView = null;
        target.mNotAddRecycleView = null;
        super.unbind();
    }
}
