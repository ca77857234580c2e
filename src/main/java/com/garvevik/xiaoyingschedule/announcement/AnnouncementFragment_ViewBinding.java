/*
 * Wires an AnnouncementFragment's refresh layout, list view and empty-state layout from its
 * inflated view, and nulls them again on unbind.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  @UiThread
  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the field type. A missing or mismatched view raises
    // an error that names the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_announcement_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.announcementListView = Utils.findRequiredViewAsType(source, R.id.announcement_list_view, "field 'announcementListView'", ListView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.no_announcement_layout, "field 'noContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementFragment target = this.target;
    // Only the first unbind proceeds; target is cleared so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.announcementListView = null;
    target.noContentLayout = null;
  }
}
