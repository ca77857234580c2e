/*
 * Binds MyWorkTaskAllFragment's refresh layout and recycler fields from the inflated root, and
 * sets them back to null on unbind. Both lookups are required, so a missing view or a view of the
 * wrong type fails here in the constructor.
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

public class MyWorkTaskAllFragment_ViewBinding implements Unbinder {
  private MyWorkTaskAllFragment target;

  @UiThread
  public MyWorkTaskAllFragment_ViewBinding(MyWorkTaskAllFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.work_task_smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.work_task_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkTaskAllFragment target = this.target;
    // target is set to null after the first unbind, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
