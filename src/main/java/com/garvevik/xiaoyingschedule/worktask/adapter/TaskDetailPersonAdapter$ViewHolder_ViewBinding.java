/*
 * Fills the three view fields of TaskDetailPersonAdapter.ViewHolder from the row view: the round
 * avatar, the principal sign image and the name text. Each lookup throws if the id is missing or
 * the view has another type. unbind nulls all three fields and rejects a second call by throwing.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;

public class TaskDetailPersonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskDetailPersonAdapter.ViewHolder target;

  @UiThread
  public TaskDetailPersonAdapter$ViewHolder_ViewBinding(TaskDetailPersonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.attendPeople = Utils.findRequiredViewAsType(source, R.id.attend_people, "field 'attendPeople'", CustomRoundImageView.class);
    target.principalSign = Utils.findRequiredViewAsType(source, R.id.principal_sign, "field 'principalSign'", ImageView.class);
    target.attendPersonName = Utils.findRequiredViewAsType(source, R.id.attend_person_name, "field 'attendPersonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailPersonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendPeople = null;
    target.principalSign = null;
    target.attendPersonName = null;
  }
}
