/*
 * Looks up the activity's label ListView, empty-state layout and tip TextView by id, stores them
 * in its fields, and nulls them on unbind. The superclass binding covers the views declared by
 * BaseNewActivity, and its unbind runs last.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class LabelManagementActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private LabelManagementActivity target;

  @UiThread
  public LabelManagementActivity_ViewBinding(LabelManagementActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelManagementActivity_ViewBinding(LabelManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field name appears in the error message.
    target.labelListView = Utils.findRequiredViewAsType(source, R.id.group_label_list, "field 'labelListView'", ListView.class);
    target.emptyContentLayout = Utils.findRequiredViewAsType(source, R.id.empty_content_layout, "field 'emptyContentLayout'", LinearLayout.class);
    target.emptyContentTv = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'emptyContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LabelManagementActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelListView = null;
    target.emptyContentLayout = null;
    target.emptyContentTv = null;

    super.unbind();
  }
}
