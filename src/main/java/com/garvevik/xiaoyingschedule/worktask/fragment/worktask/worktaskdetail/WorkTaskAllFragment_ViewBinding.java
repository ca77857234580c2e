/*
 * Binds the fragment's SmartRefreshLayout and RecyclerView fields to the views with those IDs in
 * the given layout, and fails if either is missing or of another type. unbind sets both fields
 * back to null.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkTaskAllFragment_ViewBinding implements Unbinder {
  private WorkTaskAllFragment target;

  @UiThread
  public WorkTaskAllFragment_ViewBinding(WorkTaskAllFragment target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is not found.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.work_task_smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.work_task_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTaskAllFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
