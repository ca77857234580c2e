/*
 * Connects the room-choosing fragment's five view fields to views found by id under the given
 * root, and clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or has another type, so each id must exist in the fragment's layout. The binder keeps the
 * fragment as target until unbind.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MeetingChooseMeetingRoomFragment_ViewBinding implements Unbinder {
  private MeetingChooseMeetingRoomFragment target;

  @UiThread
  public MeetingChooseMeetingRoomFragment_ViewBinding(MeetingChooseMeetingRoomFragment target,
      View source) {
    this.target = target;

    target.meetingRoomListView = Utils.findRequiredViewAsType(source, R.id.meeting_room_list_view, "field 'meetingRoomListView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.meetingTime = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTime'", TextView.class);
    target.meetingTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.meeting_time_linear_layout, "field 'meetingTimeLinearLayout'", LinearLayout.class);
    target.unnecessaryRoomLinearLayout = Utils.findRequiredViewAsType(source, R.id.unnecessary_room_linear_layout, "field 'unnecessaryRoomLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingChooseMeetingRoomFragment target = this.target;
    // unbind can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the fragment's references to the views, so any later
    // access to these fields in the fragment gets null.
    target.meetingRoomListView = null;
    target.emptyView = null;
    target.meetingTime = null;
    target.meetingTimeLinearLayout = null;
    target.unnecessaryRoomLinearLayout = null;
  }
}
