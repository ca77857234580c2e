/*
 * Wires the left list holder's name, amount and icon fields to views found by resource id inside
 * the item view, and releases them again. The constructor fills all three fields at once. unbind
 * nulls them and clears the stored target, so it may succeed only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class DoubleRecyclerViewLeftAdapter$LeftHolder_ViewBinding implements Unbinder {
  private DoubleRecyclerViewLeftAdapter.LeftHolder target;

  @UiThread
  public DoubleRecyclerViewLeftAdapter$LeftHolder_ViewBinding(
      DoubleRecyclerViewLeftAdapter.LeftHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from the layout or has the wrong view class.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_left_name_tv, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_left_amount_tv, "field 'amount'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_left_icon_iv, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleRecyclerViewLeftAdapter.LeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.amount = null;
    target.icon = null;
  }
}
