/*
 * Connects the five view fields of one EmployeeSubmitOrderGoodsAdapter row holder to the row's
 * views by id, and clears them in unbind. Four views are looked up with their expected class. The
 * divider is fetched as a plain View because its field is declared as View. A second unbind
 * throws, because the target reference is cleared first.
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

public class EmployeeSubmitOrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EmployeeSubmitOrderGoodsAdapter.ViewHolder target;

    @UiThread
    public EmployeeSubmitOrderGoodsAdapter$ViewHolder_ViewBinding(EmployeeSubmitOrderGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.pictureIv = Utils.findRequiredViewAsType(source, R.id.submit_order_food_item_picture_iv, "field 'pictureIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.submit_order_food_item_name_tv, "field 'nameTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.submit_order_food_item_count_tv, "field 'countTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.submit_order_food_item_price_tv, "field 'priceTv'", TextView.class);
        // No class check here, because the field is a plain View, so any view type with this id is
        // accepted.
        target.splitLineTv = Utils.findRequiredView(source, R.id.submit_order_food_item_split_line_tv, "field 'splitLineTv'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeSubmitOrderGoodsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null first, so a repeated unbind fails the check above instead of clearing the
        // fields again.
        this.target = null;

        target.pictureIv = null;
        target.nameTv = null;
        target.countTv = null;
        target.priceTv = null;
        target.splitLineTv = null;
    }
}
