/*
 * Connects a MeetingChooseRoomAdapter.ViewHolder to the widgets of one inflated list row. The
 * constructor looks up six ids in the row view and stores each one, cast to its widget class, in
 * the holder field with the same quoted name. unbind clears those fields again, and it may run
 * only once per binding.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MeetingChooseRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private MeetingChooseRoomAdapter.ViewHolder target;

  @UiThread
  public MeetingChooseRoomAdapter$ViewHolder_ViewBinding(MeetingChooseRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or its view is not
    // the given class, and the message names the quoted field. The row layout must therefore hold
    // all six ids with these exact widget types.
    target.meetingRoomIcon = Utils.findRequiredViewAsType(source, R.id.meeting_room_icon, "field 'meetingRoomIcon'", ImageView.class);
    target.meetingRoomNameLabel = Utils.findRequiredViewAsType(source, R.id.meeting_room_name_label, "field 'meetingRoomNameLabel'", ImageView.class);
    target.meetingRoomName = Utils.findRequiredViewAsType(source, R.id.meeting_room_name, "field 'meetingRoomName'", TextView.class);
    target.meetingAttendPeopleLabel = Utils.findRequiredViewAsType(source, R.id.meeting_attend_people_label, "field 'meetingAttendPeopleLabel'", ImageView.class);
    target.meetingAttendPeopleSum = Utils.findRequiredViewAsType(source, R.id.meeting_attend_people_sum, "field 'meetingAttendPeopleSum'", TextView.class);
    target.meetingRoomStatus = Utils.findRequiredViewAsType(source, R.id.meeting_room_status, "field 'meetingRoomStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingChooseRoomAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets a discarded row's views be collected even while the holder
    // object is still reachable.
    target.meetingRoomIcon = null;
    target.meetingRoomNameLabel = null;
    target.meetingRoomName = null;
    target.meetingAttendPeopleLabel = null;
    target.meetingAttendPeopleSum = null;
    target.meetingRoomStatus = null;
  }
}
