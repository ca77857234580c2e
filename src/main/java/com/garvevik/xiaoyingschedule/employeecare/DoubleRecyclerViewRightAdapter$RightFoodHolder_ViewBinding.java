/*
 * Wires the nine views of a food row in the right list (row layout, icon, name, description,
 * price, add, amount, minus and sold-out label) to the holder's fields by resource id. unbind
 * clears every field and the target. A second unbind throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class DoubleRecyclerViewRightAdapter$RightFoodHolder_ViewBinding implements Unbinder {
  private DoubleRecyclerViewRightAdapter.RightFoodHolder target;

  @UiThread
  public DoubleRecyclerViewRightAdapter$RightFoodHolder_ViewBinding(
      DoubleRecyclerViewRightAdapter.RightFoodHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // requested class. Binding stops at the first failure.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_commodity_layout, "field 'itemLayout'", ConstraintLayout.class);
    target.mItemRightIconIv = Utils.findRequiredViewAsType(source, R.id.item_right_icon_iv, "field 'mItemRightIconIv'", ImageView.class);
    target.mItemRightNameTv = Utils.findRequiredViewAsType(source, R.id.item_right_name_tv, "field 'mItemRightNameTv'", TextView.class);
    target.mItemRightDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_right_description_tv, "field 'mItemRightDescriptionTv'", TextView.class);
    target.mItemRightPriceTv = Utils.findRequiredViewAsType(source, R.id.item_right_price_tv, "field 'mItemRightPriceTv'", TextView.class);
    target.mItemRightAddIv = Utils.findRequiredViewAsType(source, R.id.item_right_add_iv, "field 'mItemRightAddIv'", ImageView.class);
    target.mItemRightAmountTv = Utils.findRequiredViewAsType(source, R.id.item_right_amount_tv, "field 'mItemRightAmountTv'", TextView.class);
    target.mItemRightMinusIv = Utils.findRequiredViewAsType(source, R.id.item_right_minus_iv, "field 'mItemRightMinusIv'", ImageView.class);
    target.mItemRightSoldOutTv = Utils.findRequiredViewAsType(source, R.id.item_right_sold_out_tv, "field 'mItemRightSoldOutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleRecyclerViewRightAdapter.RightFoodHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.mItemRightIconIv = null;
    target.mItemRightNameTv = null;
    target.mItemRightDescriptionTv = null;
    target.mItemRightPriceTv = null;
    target.mItemRightAddIv = null;
    target.mItemRightAmountTv = null;
    target.mItemRightMinusIv = null;
    target.mItemRightSoldOutTv = null;
  }
}
