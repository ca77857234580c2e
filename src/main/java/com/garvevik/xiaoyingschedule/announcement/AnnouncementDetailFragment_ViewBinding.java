/*
 * Wires an AnnouncementDetailFragment's view fields to the views in its inflated layout and clears
 * them again on unbind. The constructor runs on the UI thread with the layout root as source.
 * Unbind may be called only once per binding.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AnnouncementDetailFragment_ViewBinding implements Unbinder {
  private AnnouncementDetailFragment target;

  @UiThread
  public AnnouncementDetailFragment_ViewBinding(AnnouncementDetailFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field type. A missing or mismatched
    // view fails with an error that names the field through the description string.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_title, "field 'titleTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_type, "field 'typeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_time, "field 'timeTv'", TextView.class);
    target.personnelTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_personnel_name, "field 'personnelTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_content, "field 'contentTv'", TextView.class);
    target.announcementDetailLayout = Utils.findRequiredViewAsType(source, R.id.announcement_detail_layout, "field 'announcementDetailLayout'", ScrollView.class);
    target.hasRemovedLayout = Utils.findRequiredViewAsType(source, R.id.announcement_removed_layout, "field 'hasRemovedLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDetailFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops holding the old view hierarchy.
    target.titleTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.personnelTv = null;
    target.contentTv = null;
    target.announcementDetailLayout = null;
    target.hasRemovedLayout = null;
  }
}
