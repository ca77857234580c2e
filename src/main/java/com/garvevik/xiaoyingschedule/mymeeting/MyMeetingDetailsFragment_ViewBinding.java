/*
 * Connects MyMeetingDetailsFragment's sixteen view fields to the fragment's layout and releases
 * them on unbind. The fields are the header texts (status, title, type, time, location and
 * notify), the person layout with a more text, and two content texts and two CustomMyListView file
 * lists, each with its own space layout. The constructor needs a source view in which every id is
 * present with a matching widget class.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class MyMeetingDetailsFragment_ViewBinding implements Unbinder {
  private MyMeetingDetailsFragment target;

  @UiThread
  public MyMeetingDetailsFragment_ViewBinding(MyMeetingDetailsFragment target, View source) {
    // Stored so that unbind can reach the same fragment, and it is the only state this object
    // keeps.
    this.target = target;

    // Each lookup throws when the id is missing or holds another widget class, and the quoted
    // field name goes into that message.
    target.myMeetingDetailsStatus = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_status, "field 'myMeetingDetailsStatus'", TextView.class);
    target.myMeetingDetailsTitle = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_title, "field 'myMeetingDetailsTitle'", TextView.class);
    target.myMeetingDetailsType = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_type, "field 'myMeetingDetailsType'", TextView.class);
    target.myMeetingDetailsTime = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_time, "field 'myMeetingDetailsTime'", TextView.class);
    target.myMeetingDetailsLocationName = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_location_name, "field 'myMeetingDetailsLocationName'", TextView.class);
    target.myMeetingDetailsNotify = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_notify, "field 'myMeetingDetailsNotify'", TextView.class);
    target.myMeetingDetailsPersonShowLayout = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_person_show_layout, "field 'myMeetingDetailsPersonShowLayout'", LinearLayout.class);
    target.myMeetingDetailsMore = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_more, "field 'myMeetingDetailsMore'", TextView.class);
    target.myMeetingDetailsContent = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_content, "field 'myMeetingDetailsContent'", TextView.class);
    target.myMeetingDetailsContentSpace = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_content_space, "field 'myMeetingDetailsContentSpace'", LinearLayout.class);
    // Both file lists must be CustomMyListView or a subclass of it at their ids, or the type check
    // throws.
    target.myMeetingDetailsFileLv = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_file_lv, "field 'myMeetingDetailsFileLv'", CustomMyListView.class);
    target.myMeetingDetailsFileSpace = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_file_space, "field 'myMeetingDetailsFileSpace'", LinearLayout.class);
    target.myMeetingDetailsContentOther = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_content_other, "field 'myMeetingDetailsContentOther'", TextView.class);
    target.myMeetingDetailsContentOtherSpace = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_content_other_space, "field 'myMeetingDetailsContentOtherSpace'", LinearLayout.class);
    target.myMeetingDetailsEndFileLv = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_end_file_lv, "field 'myMeetingDetailsEndFileLv'", CustomMyListView.class);
    target.myMeetingDetailsEndFileSpace = Utils.findRequiredViewAsType(source, R.id.my_meeting_details_end_file_space, "field 'myMeetingDetailsEndFileSpace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingDetailsFragment target = this.target;
    // A null target means unbind already ran, so the second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so fragment code reading them after
    // unbind gets null.
    target.myMeetingDetailsStatus = null;
    target.myMeetingDetailsTitle = null;
    target.myMeetingDetailsType = null;
    target.myMeetingDetailsTime = null;
    target.myMeetingDetailsLocationName = null;
    target.myMeetingDetailsNotify = null;
    target.myMeetingDetailsPersonShowLayout = null;
    target.myMeetingDetailsMore = null;
    target.myMeetingDetailsContent = null;
    target.myMeetingDetailsContentSpace = null;
    target.myMeetingDetailsFileLv = null;
    target.myMeetingDetailsFileSpace = null;
    target.myMeetingDetailsContentOther = null;
    target.myMeetingDetailsContentOtherSpace = null;
    target.myMeetingDetailsEndFileLv = null;
    target.myMeetingDetailsEndFileSpace = null;
  }
}
