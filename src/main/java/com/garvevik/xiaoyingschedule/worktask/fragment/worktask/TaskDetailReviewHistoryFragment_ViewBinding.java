/*
 * Looks up the review-history list and its refresh layout in the inflated view and stores them in
 * the fragment's fields. unbind clears those fields again, and each binding can be unbound only
 * once.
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

public class TaskDetailReviewHistoryFragment_ViewBinding implements Unbinder {
  private TaskDetailReviewHistoryFragment target;

  @UiThread
  public TaskDetailReviewHistoryFragment_ViewBinding(TaskDetailReviewHistoryFragment target, View source) {
    this.target = target;

    // Both lookups are required: if the layout lacks either id, or the view is not of the stated
    // type, the constructor throws an exception that names the field.
    target.reviewHistoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviewHistoryListRecyclerView, "field 'reviewHistoryListRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailReviewHistoryFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewHistoryListRecyclerView = null;
    target.refreshLayout = null;
  }
}
