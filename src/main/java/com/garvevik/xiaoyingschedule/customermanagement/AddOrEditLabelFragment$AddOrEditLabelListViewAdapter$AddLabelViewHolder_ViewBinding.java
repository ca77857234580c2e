/*
 * Connects an AddLabelViewHolder to its row view. The constructor looks up the ImageView with id
 * item_add_label_iv in source and stores it in the holder's add field. unbind later clears that
 * field and this object's reference to the holder.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AddOrEditLabelFragment$AddOrEditLabelListViewAdapter$AddLabelViewHolder_ViewBinding implements Unbinder {
  private AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.AddLabelViewHolder target;

  @UiThread
  public AddOrEditLabelFragment$AddOrEditLabelListViewAdapter$AddLabelViewHolder_ViewBinding(AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.AddLabelViewHolder target,
      View source) {
    this.target = target;

    // The lookup must succeed: if the view is missing or has another type, Utils throws and
    // construction stops.
    target.add = Utils.findRequiredViewAsType(source, R.id.item_add_label_iv, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditLabelFragment.AddOrEditLabelListViewAdapter.AddLabelViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
