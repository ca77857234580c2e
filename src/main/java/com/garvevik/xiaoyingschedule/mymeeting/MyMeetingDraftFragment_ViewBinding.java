/*
 * Connects the draft fragment's four view fields to views found in a root view, and clears them
 * again later. The constructor looks up each id and casts the view to the field's type. unbind
 * nulls its target reference first and then every field, so a second call to unbind throws
 * IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingDraftFragment_ViewBinding implements Unbinder {
  private MyMeetingDraftFragment target;

  @UiThread
  public MyMeetingDraftFragment_ViewBinding(MyMeetingDraftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view's type does not match. The
    // quoted field name is used in that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_meeting_draft_custom_swipe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.meetingDraftListView = Utils.findRequiredViewAsType(source, R.id.meeting_draft_listview, "field 'meetingDraftListView'", CustomSwipeMenuListView.class);
    target.noDraftImage = Utils.findRequiredViewAsType(source, R.id.meeting_draft_no_content_image, "field 'noDraftImage'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.my_meeting_draft_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingDraftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.meetingDraftListView = null;
    target.noDraftImage = null;
    target.frameLayout = null;
  }
}
