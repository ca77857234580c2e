/*
 * Fills a label list row holder from its row layout: the constructor finds the group name text
 * view and the nested grid by id, and unbind later nulls both fields and the stored target.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class CustomerLabelFragment$LabelListViewAdapter$LabelListViewHolder_ViewBinding implements Unbinder {
  private CustomerLabelFragment.LabelListViewAdapter.LabelListViewHolder target;

  @UiThread
  public CustomerLabelFragment$LabelListViewAdapter$LabelListViewHolder_ViewBinding(CustomerLabelFragment.LabelListViewAdapter.LabelListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, so a layout change fails when the row is bound rather than on first use.
    target.type = Utils.findRequiredViewAsType(source, R.id.item_customer_label_type, "field 'type'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.item_customer_label_gv, "field 'labels'", CustomMyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelFragment.LabelListViewAdapter.LabelListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.labels = null;
  }
}
