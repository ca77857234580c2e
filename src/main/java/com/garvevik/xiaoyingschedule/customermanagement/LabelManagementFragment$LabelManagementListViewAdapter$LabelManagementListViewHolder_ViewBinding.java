/*
 * Fills the two TextViews of a label row holder from a row view: the parent tag name and the
 * child-tag count. unbind nulls them again. Each holder gets its own binding, created when its row
 * is first inflated.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class LabelManagementFragment$LabelManagementListViewAdapter$LabelManagementListViewHolder_ViewBinding implements Unbinder {
  private LabelManagementFragment.LabelManagementListViewAdapter.LabelManagementListViewHolder target;

  @UiThread
  public LabelManagementFragment$LabelManagementListViewAdapter$LabelManagementListViewHolder_ViewBinding(LabelManagementFragment.LabelManagementListViewAdapter.LabelManagementListViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a row layout lacking either id makes the lookup throw while the
    // row is being built.
    target.type = Utils.findRequiredViewAsType(source, R.id.item_label_management_type_tv, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.item_label_management_number_tv, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManagementFragment.LabelManagementListViewAdapter.LabelManagementListViewHolder target = this.target;
    // Clearing the target first means a repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.number = null;
  }
}
