/*
 * Connects the payment detail screen's text fields to views in its layout and later disconnects
 * them. The constructor finds each id under a root view and stores the found view in the matching
 * activity field. unbind reverses this: it nulls those fields, drops its own reference to the
 * activity and then lets the parent binding release its part.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ApplyDetailPaymentTableActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ApplyDetailPaymentTableActivity target;

  @UiThread
  public ApplyDetailPaymentTableActivity_ViewBinding(ApplyDetailPaymentTableActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailPaymentTableActivity_ViewBinding(ApplyDetailPaymentTableActivity target,
      View source) {
    // The parent binding is constructed first, as Java requires, with the same target and root.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing or the view is not
    // a TextView.
    target.intercourseUnitName = Utils.findRequiredViewAsType(source, R.id.intercourse_unit_name, "field 'intercourseUnitName'", TextView.class);
    target.paymentWay = Utils.findRequiredViewAsType(source, R.id.payment_way, "field 'paymentWay'", TextView.class);
    target.paymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'paymentMoney'", TextView.class);
    target.openBank = Utils.findRequiredViewAsType(source, R.id.open_bank, "field 'openBank'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.openBankAddress = Utils.findRequiredViewAsType(source, R.id.open_bank_address, "field 'openBankAddress'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailPaymentTableActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intercourseUnitName = null;
    target.paymentWay = null;
    target.paymentMoney = null;
    target.openBank = null;
    target.accountName = null;
    target.openBankAddress = null;
    target.explain = null;

    // The parent's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
