/*
 * Binds a tag group row: it stores the group-name text view, the grid view and the auto-height
 * recycler view from the row in the LabelListViewHolder, then clears all three on unbind. A second
 * unbind throws IllegalStateException because the holder reference is already null.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class CustomerLabelAdapter$LabelListViewHolder_ViewBinding implements Unbinder {
  private CustomerLabelAdapter.LabelListViewHolder target;

  @UiThread
  public CustomerLabelAdapter$LabelListViewHolder_ViewBinding(
      CustomerLabelAdapter.LabelListViewHolder target, View source) {
    this.target = target;

    // All three ids must exist in item_customer_label_list_view with matching types, or binding
    // fails inside the LabelListViewHolder constructor, which getView runs once for each newly
    // inflated row.
    target.type = Utils.findRequiredViewAsType(source, R.id.item_customer_label_type, "field 'type'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.item_customer_label_gv, "field 'labels'", CustomMyGridView.class);
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'labelRecyclerView'", AutoHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelAdapter.LabelListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.labels = null;
    target.labelRecyclerView = null;
  }
}
