/*
 * Binds the member fragment's grid field and clears it again. unbind nulls the target on its first
 * call, so calling it a second time throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MyMeetingMemberFragment_ViewBinding implements Unbinder {
  private MyMeetingMemberFragment target;

  @UiThread
  public MyMeetingMemberFragment_ViewBinding(MyMeetingMemberFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a GridView.
    target.myMeetingMemberGv = Utils.findRequiredViewAsType(source, R.id.my_meeting_member_gv, "field 'myMeetingMemberGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMeetingMemberGv = null;
  }
}
