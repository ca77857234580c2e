/*
 * Connects MeetingCreateMyMeetingFragment's view fields to its layout. The constructor finds
 * thirteen ids in the given root view and assigns each one, cast to its widget class, to the
 * fragment field with the same quoted name. unbind sets all of them back to null, so fragment code
 * that reads these fields after unbind gets null. The fields cover the scroll container, the
 * meeting name, type, content, attendees, notice and other-content inputs, and the next-step
 * controls.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class MeetingCreateMyMeetingFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and setting it to null is what guards
   * against a second unbind.
   */
  private MeetingCreateMyMeetingFragment target;

  @UiThread
  public MeetingCreateMyMeetingFragment_ViewBinding(MeetingCreateMyMeetingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the field
    // in the message. The layout and the field types must therefore change together.
    target.customScroll = Utils.findRequiredViewAsType(source, R.id.custom_scroll, "field 'customScroll'", ScrollView.class);
    target.meetingNameLabel = Utils.findRequiredViewAsType(source, R.id.meeting_name_label, "field 'meetingNameLabel'", TextView.class);
    target.meetingName = Utils.findRequiredViewAsType(source, R.id.meeting_name, "field 'meetingName'", EditText.class);
    target.meetingTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.meeting_type_linear_layout, "field 'meetingTypeLinearLayout'", LinearLayout.class);
    target.meetingType = Utils.findRequiredViewAsType(source, R.id.meeting_type, "field 'meetingType'", TextView.class);
    target.meetingContentEditText = Utils.findRequiredViewAsType(source, R.id.meeting_content_edit_text, "field 'meetingContentEditText'", EditText.class);
    target.attendanceMeetingPeopleLinearLayout = Utils.findRequiredViewAsType(source, R.id.attendance_meeting_people_linear_layout, "field 'attendanceMeetingPeopleLinearLayout'", LinearLayout.class);
    // The view at this id must be a CustomMyGridView or a subclass of it, or the type check
    // throws.
    target.attendMeetingPeopleGridView = Utils.findRequiredViewAsType(source, R.id.attend_meeting_people_grid_view, "field 'attendMeetingPeopleGridView'", CustomMyGridView.class);
    target.meetingNoticeLinearLayout = Utils.findRequiredViewAsType(source, R.id.meeting_notice_linear_layout, "field 'meetingNoticeLinearLayout'", LinearLayout.class);
    target.meetingNotice = Utils.findRequiredViewAsType(source, R.id.meeting_notice, "field 'meetingNotice'", TextView.class);
    target.meetingContentOtherEditText = Utils.findRequiredViewAsType(source, R.id.meeting_content_other_edit_text, "field 'meetingContentOtherEditText'", EditText.class);
    target.nextLinearLayout = Utils.findRequiredViewAsType(source, R.id.next_linear_layout, "field 'nextLinearLayout'", LinearLayout.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.next_text_view, "field 'nextTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingCreateMyMeetingFragment target = this.target;
    // Throwing on a second call exposes a double unbind instead of silently clearing an already
    // released fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to one list needs
    // adding to the other.
    target.customScroll = null;
    target.meetingNameLabel = null;
    target.meetingName = null;
    target.meetingTypeLinearLayout = null;
    target.meetingType = null;
    target.meetingContentEditText = null;
    target.attendanceMeetingPeopleLinearLayout = null;
    target.attendMeetingPeopleGridView = null;
    target.meetingNoticeLinearLayout = null;
    target.meetingNotice = null;
    target.meetingContentOtherEditText = null;
    target.nextLinearLayout = null;
    target.nextTextView = null;
  }
}
