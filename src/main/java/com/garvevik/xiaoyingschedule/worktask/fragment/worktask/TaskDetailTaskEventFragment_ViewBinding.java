/*
 * Binds the task-event list and its refresh layout from the inflated view into the fragment's
 * fields, and unbind releases them. The binding keeps a reference to the fragment until unbind
 * runs.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskDetailTaskEventFragment_ViewBinding implements Unbinder {
  private TaskDetailTaskEventFragment target;

  @UiThread
  public TaskDetailTaskEventFragment_ViewBinding(TaskDetailTaskEventFragment target, View source) {
    this.target = target;

    // Both views are required: a layout missing either id makes this constructor throw instead of
    // leaving the field null.
    target.taskEventListRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskEventListRecyclerView, "field 'taskEventListRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailTaskEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws at the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.taskEventListRecyclerView = null;
    target.refreshLayout = null;
  }
}
