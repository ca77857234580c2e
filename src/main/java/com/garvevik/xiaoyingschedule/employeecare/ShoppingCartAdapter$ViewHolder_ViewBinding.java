/*
 * Binds the five view fields of a ShoppingCartAdapter.ViewHolder to child views of its item
 * layout, and clears them again. The constructor looks up each field by id in the source view.
 * Calling unbind nulls those fields, and it may be called only once per binding.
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

public class ShoppingCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.ViewHolder target;

  @UiThread
  public ShoppingCartAdapter$ViewHolder_ViewBinding(ShoppingCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted description names its field in the error raised when the view with that id is
    // absent.
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.item_order_name_tv, "field 'commodityName'", TextView.class);
    target.commodityTotalPrice = Utils.findRequiredViewAsType(source, R.id.item_order_total_price_tv, "field 'commodityTotalPrice'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.item_order_minus_iv, "field 'minusIv'", ImageView.class);
    target.commodityTotalAmount = Utils.findRequiredViewAsType(source, R.id.item_order_amount_tv, "field 'commodityTotalAmount'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.item_order_add_iv, "field 'addIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityName = null;
    target.commodityTotalPrice = null;
    target.minusIv = null;
    target.commodityTotalAmount = null;
    target.addIv = null;
  }
}
