/*
 * Binds MyMeetingBasicFragment's list view, empty-state image and refresh layout to their ids in
 * the fragment's root view, and clears them on unbind. Because these fields live in the abstract
 * base class, any layout used with it must provide all three ids with these widget types.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingBasicFragment_ViewBinding implements Unbinder {
  private MyMeetingBasicFragment target;

  @UiThread
  public MyMeetingBasicFragment_ViewBinding(MyMeetingBasicFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class at that id, throws an exception that names the
    // field.
    target.myMeetingLv = Utils.findRequiredViewAsType(source, R.id.my_meeting_lv, "field 'myMeetingLv'", ListView.class);
    target.customNoContentImage = Utils.findRequiredViewAsType(source, R.id.custom_no_content_image, "field 'customNoContentImage'", ImageView.class);
    target.myMeetingSwipe = Utils.findRequiredViewAsType(source, R.id.my_meeting_swipe, "field 'myMeetingSwipe'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingBasicFragment target = this.target;
    // A second unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMeetingLv = null;
    target.customNoContentImage = null;
    target.myMeetingSwipe = null;
  }
}
