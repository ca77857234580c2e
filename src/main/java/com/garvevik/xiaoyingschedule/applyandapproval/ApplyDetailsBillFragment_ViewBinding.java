/*
 * Binds the invoice fragment's ten TextViews by id under source, after the
 * ApplyDetailsFragment_ViewBinding base has bound its own fields, and undoes this on unbind. The
 * target field serves as the reference used for clearing and also marks whether the bindings are
 * live. Unbind nulls it, clears the ten fields, and calls the base unbind last.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsBillFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsBillFragment target;

  @UiThread
  public ApplyDetailsBillFragment_ViewBinding(ApplyDetailsBillFragment target, View source) {
    super(target, source);

    this.target = target;

    // All ten lookups are required. If the bill layout lacks an id, or the view is not a TextView,
    // construction throws with the quoted field name in the message.
    target.billTypeTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_type, "field 'billTypeTv'", TextView.class);
    target.billNameTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_name, "field 'billNameTv'", TextView.class);
    target.billAmountTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_amount, "field 'billAmountTv'", TextView.class);
    target.billCapitalAmountTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_capital_amount, "field 'billCapitalAmountTv'", TextView.class);
    target.billContentTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_content, "field 'billContentTv'", TextView.class);
    target.billTaxNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_tax_number, "field 'billTaxNumberTv'", TextView.class);
    target.billAddressTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_address, "field 'billAddressTv'", TextView.class);
    target.billBankTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_bank, "field 'billBankTv'", TextView.class);
    target.billAccountTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_account, "field 'billAccountTv'", TextView.class);
    target.billRemarkTv = Utils.findRequiredViewAsType(source, R.id.apply_bill_remark, "field 'billRemarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsBillFragment target = this.target;
    // Calling unbind twice throws IllegalStateException here, without touching the fields or the
    // base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billTypeTv = null;
    target.billNameTv = null;
    target.billAmountTv = null;
    target.billCapitalAmountTv = null;
    target.billContentTv = null;
    target.billTaxNumberTv = null;
    target.billAddressTv = null;
    target.billBankTv = null;
    target.billAccountTv = null;
    target.billRemarkTv = null;

    super.unbind();
  }
}
