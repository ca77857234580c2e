/*
 * Assigns the seven view fields of ApplyDetailsPurchaseFragment from the inflated layout by id,
 * after the base bindings are made through super, and releases them in unbind. The list view is
 * looked up as CustomMyListView, so the layout must declare that type at purchase_list_view.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ApplyDetailsPurchaseFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsPurchaseFragment target;

  @UiThread
  public ApplyDetailsPurchaseFragment_ViewBinding(ApplyDetailsPurchaseFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws with the quoted field description when the id is missing or the view is
    // of another type.
    target.purchaseTypeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'purchaseTypeTv'", TextView.class);
    target.purchaseDateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'purchaseDateTv'", TextView.class);
    target.purchaseReasonTv = Utils.findRequiredViewAsType(source, R.id.reason, "field 'purchaseReasonTv'", TextView.class);
    target.purchaseTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'purchaseTotalAmountTv'", TextView.class);
    target.purchaseTotalBudgetTv = Utils.findRequiredViewAsType(source, R.id.budget, "field 'purchaseTotalBudgetTv'", TextView.class);
    target.purchaseRemarkTv = Utils.findRequiredViewAsType(source, R.id.apply_remark, "field 'purchaseRemarkTv'", TextView.class);
    target.purchaseListView = Utils.findRequiredViewAsType(source, R.id.purchase_list_view, "field 'purchaseListView'", CustomMyListView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsPurchaseFragment target = this.target;
    // A second unbind throws because target is cleared here. These fields are nulled before the
    // base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseTypeTv = null;
    target.purchaseDateTv = null;
    target.purchaseReasonTv = null;
    target.purchaseTotalAmountTv = null;
    target.purchaseTotalBudgetTv = null;
    target.purchaseRemarkTv = null;
    target.purchaseListView = null;

    super.unbind();
  }
}
