/*
 * Connects a DeleteLabelViewHolder to its row view. The constructor requires an ImageView with id
 * item_delete_label_iv for delete and an EditText with id item_label_name_et for name. unbind
 * clears both fields and drops the reference to the holder.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AddOrEditLabelFragment$AddOrEditLabelListViewAdapter$DeleteLabelViewHolder_ViewBinding implements Unbinder {
  private AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.DeleteLabelViewHolder target;

  @UiThread
  public AddOrEditLabelFragment$AddOrEditLabelListViewAdapter$DeleteLabelViewHolder_ViewBinding(
      AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.DeleteLabelViewHolder target, View source) {
    this.target = target;

    // Both lookups must succeed; a missing view, or one of the wrong type, makes Utils throw and
    // stops construction.
    target.delete = Utils.findRequiredViewAsType(source, R.id.item_delete_label_iv, "field 'delete'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_label_name_et, "field 'name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.DeleteLabelViewHolder target = this.target;
    // Throwing on a null target makes a repeated unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.name = null;
  }
}
