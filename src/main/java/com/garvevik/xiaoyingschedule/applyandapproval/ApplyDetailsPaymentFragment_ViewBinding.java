/*
 * Connects the six view fields of ApplyDetailsPaymentFragment to views found by id in the inflated
 * layout, on top of the base screen's bindings, and clears them again on unbind. The constructor
 * binds the base first through super, then each field. unbind nulls these fields and then lets the
 * base clear its own.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * 付款
 */
public class ApplyDetailsPaymentFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsPaymentFragment target;

  @UiThread
  public ApplyDetailsPaymentFragment_ViewBinding(ApplyDetailsPaymentFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is absent or the
    // view has another type.
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.apply_payment_start_date, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.apply_payment_end_date, "field 'endDateTv'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.apply_detail_payment_remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.apply_payment_remark, "field 'remarkTv'", TextView.class);
    target.paymentListView = Utils.findRequiredViewAsType(source, R.id.payment_list_view, "field 'paymentListView'", ListView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsPaymentFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateTv = null;
    target.endDateTv = null;
    target.remarkLayout = null;
    target.remarkTv = null;
    target.paymentListView = null;
    target.totalAmountTv = null;

    super.unbind();
  }
}
