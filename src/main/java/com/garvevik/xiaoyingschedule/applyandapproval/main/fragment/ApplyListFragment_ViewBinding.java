/*
 * Wires the fragment's two bound views by looking each one up by id in the source view and casting
 * it, and unbind detaches them again. Unbinding works once: it nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyListFragment_ViewBinding implements Unbinder {
    private ApplyListFragment target;

    @UiThread
    public ApplyListFragment_ViewBinding(ApplyListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, naming the field in its message.
        target.applyListRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_apply_list_recycle_view, "field 'applyListRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.apply_list_smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyListRecycleView = null;
        target.refreshLayout = null;
    }
}
