/*
 * Connects fourteen view fields of MeetingChooseMeetingTimeFragment to views found by id under the
 * given root, and sets all of them back to null on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if a view is missing or has a different type, so
 * every listed id must exist in that fragment's layout. The constructor is marked for the UI
 * thread, and the target reference is held until unbind is called.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MeetingChooseMeetingTimeFragment_ViewBinding implements Unbinder {
  private MeetingChooseMeetingTimeFragment target;

  @UiThread
  public MeetingChooseMeetingTimeFragment_ViewBinding(MeetingChooseMeetingTimeFragment target,
      View source) {
    this.target = target;

    // Every field is filled in the constructor, so they are usable from the moment the binder is
    // built until unbind.
    target.meetingRoomLinearLayout = Utils.findRequiredViewAsType(source, R.id.meeting_room_linear_layout, "field 'meetingRoomLinearLayout'", LinearLayout.class);
    target.meetingRoomIconS = Utils.findRequiredViewAsType(source, R.id.meeting_room_icons, "field 'meetingRoomIconS'", ImageView.class);
    target.meetingRoomNameLabel = Utils.findRequiredViewAsType(source, R.id.meeting_room_name_label, "field 'meetingRoomNameLabel'", TextView.class);
    target.meetingRoomName = Utils.findRequiredViewAsType(source, R.id.meeting_room_name, "field 'meetingRoomName'", TextView.class);
    target.meetingAttendPeopleLabel = Utils.findRequiredViewAsType(source, R.id.meeting_attend_people_label, "field 'meetingAttendPeopleLabel'", TextView.class);
    target.meetingAttendPeopleSum = Utils.findRequiredViewAsType(source, R.id.meeting_attend_people_sum, "field 'meetingAttendPeopleSum'", TextView.class);
    target.chooseTimeTextView = Utils.findRequiredViewAsType(source, R.id.choose_time_text_view, "field 'chooseTimeTextView'", TextView.class);
    target.meetingAddressLinearLayout = Utils.findRequiredViewAsType(source, R.id.meeting_address_linear_layout, "field 'meetingAddressLinearLayout'", LinearLayout.class);
    target.meetingAddressName = Utils.findRequiredViewAsType(source, R.id.meeting_address_name, "field 'meetingAddressName'", EditText.class);
    // The two RecyclerView fields are bound like the other views; no adapter or layout manager is
    // set on them here.
    target.rvDateSelect = Utils.findRequiredViewAsType(source, R.id.rv_date_select, "field 'rvDateSelect'", RecyclerView.class);
    target.rvTimeSelect = Utils.findRequiredViewAsType(source, R.id.rv_time_select, "field 'rvTimeSelect'", RecyclerView.class);
    target.customScroll = Utils.findRequiredViewAsType(source, R.id.custom_scroll, "field 'customScroll'", ScrollView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.next_text_view, "field 'nextTextView'", TextView.class);
    target.nextLinearLayout = Utils.findRequiredViewAsType(source, R.id.next_linear_layout, "field 'nextLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingChooseMeetingTimeFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, so after this the fragment holds
    // no references to these views.
    target.meetingRoomLinearLayout = null;
    target.meetingRoomIconS = null;
    target.meetingRoomNameLabel = null;
    target.meetingRoomName = null;
    target.meetingAttendPeopleLabel = null;
    target.meetingAttendPeopleSum = null;
    target.chooseTimeTextView = null;
    target.meetingAddressLinearLayout = null;
    target.meetingAddressName = null;
    target.rvDateSelect = null;
    target.rvTimeSelect = null;
    target.customScroll = null;
    target.nextTextView = null;
    target.nextLinearLayout = null;
  }
}
