/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with those IDs in
 * the given layout, and fails if either view is missing or of another type. unbind sets both
 * fields back to null.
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

public class PublicWorkTaskFragment_ViewBinding implements Unbinder {
  private PublicWorkTaskFragment target;

  @UiThread
  public PublicWorkTaskFragment_ViewBinding(PublicWorkTaskFragment target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is not found.
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_work_task_recycler, "field 'publicRecyclerView'", RecyclerView.class);
    target.publicSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_work_task_smart_refresh, "field 'publicSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWorkTaskFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecyclerView = null;
    target.publicSmartRefreshLayout = null;
  }
}
