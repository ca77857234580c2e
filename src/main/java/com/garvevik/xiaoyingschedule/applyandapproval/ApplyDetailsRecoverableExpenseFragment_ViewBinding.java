/*
 * Binds the reimbursement fragment's list view and total text view by id, on top of the base
 * bindings made through super, and nulls them in unbind before the base unbind runs. Each lookup
 * throws with the quoted description when the id is missing or the view is of another type.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ApplyDetailsRecoverableExpenseFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsRecoverableExpenseFragment target;

  @UiThread
  public ApplyDetailsRecoverableExpenseFragment_ViewBinding(ApplyDetailsRecoverableExpenseFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.reimburseListView = Utils.findRequiredViewAsType(source, R.id.reimburse_list_view, "field 'reimburseListView'", CustomMyListView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsRecoverableExpenseFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reimburseListView = null;
    target.totalAmountTv = null;

    super.unbind();
  }
}
