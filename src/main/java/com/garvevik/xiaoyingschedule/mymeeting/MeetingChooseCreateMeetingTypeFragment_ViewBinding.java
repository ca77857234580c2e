/*
 * Generated ButterKnife binding that assigns the fragment's list view and empty view from the
 * inflated layout and clears them on unbind.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MeetingChooseCreateMeetingTypeFragment_ViewBinding implements Unbinder {
  private MeetingChooseCreateMeetingTypeFragment target;

  @UiThread
  public MeetingChooseCreateMeetingTypeFragment_ViewBinding(MeetingChooseCreateMeetingTypeFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks either id, naming the field in the message.
    target.meetingTypeListView = Utils.findRequiredViewAsType(source, R.id.meeting_type_list_view, "field 'meetingTypeListView'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingChooseCreateMeetingTypeFragment target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingTypeListView = null;
    target.emptyView = null;
  }
}
