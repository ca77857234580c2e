/*
 * Points TaskDetailPersonDetailActivity's attendPeopleRecyclerView field at the view with id
 * attend_people_recycler_view, after the base binding has wired the inherited views. unbind clears
 * the field again. The lookup throws if the view is missing or is not a RecyclerView.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class TaskDetailPersonDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private TaskDetailPersonDetailActivity target;

  @UiThread
  public TaskDetailPersonDetailActivity_ViewBinding(TaskDetailPersonDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailPersonDetailActivity_ViewBinding(TaskDetailPersonDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.attendPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.attend_people_recycler_view, "field 'attendPeopleRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskDetailPersonDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendPeopleRecyclerView = null;

    super.unbind();
  }
}
