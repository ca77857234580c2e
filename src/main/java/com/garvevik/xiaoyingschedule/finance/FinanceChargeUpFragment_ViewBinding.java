/*
 * Assigns FinanceChargeUpFragment's seven @BindView fields from views found by id under the given
 * root. Utils.findRequiredViewAsType throws when a view is missing or has another type, naming the
 * field in its message, so the layout must hold all seven ids. unbind clears the stored target and
 * every bound field. A second unbind finds the target already null and throws
 * IllegalStateException, so each binding can be released only once.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinanceChargeUpFragment_ViewBinding implements Unbinder {
  private FinanceChargeUpFragment target;

  @UiThread
  public FinanceChargeUpFragment_ViewBinding(FinanceChargeUpFragment target, View source) {
    this.target = target;

    target.chargeMoneyEditText = Utils.findRequiredViewAsType(source, R.id.charge_money_edit_text, "field 'chargeMoneyEditText'", EditText.class);
    target.chargeSubjectText = Utils.findRequiredViewAsType(source, R.id.charge_subject_text, "field 'chargeSubjectText'", TextView.class);
    target.chargeSubjectLayout = Utils.findRequiredViewAsType(source, R.id.charge_subject_layout, "field 'chargeSubjectLayout'", LinearLayout.class);
    target.chargeTimeText = Utils.findRequiredViewAsType(source, R.id.charge_time_text, "field 'chargeTimeText'", TextView.class);
    target.chargeTimeLayout = Utils.findRequiredViewAsType(source, R.id.charge_time_layout, "field 'chargeTimeLayout'", LinearLayout.class);
    target.chargeReasonEditText = Utils.findRequiredViewAsType(source, R.id.charge_reason_edit_text, "field 'chargeReasonEditText'", EditText.class);
    target.addChargeUpTextView = Utils.findRequiredViewAsType(source, R.id.add_charge_up_text_view, "field 'addChargeUpTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceChargeUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeMoneyEditText = null;
    target.chargeSubjectText = null;
    target.chargeSubjectLayout = null;
    target.chargeTimeText = null;
    target.chargeTimeLayout = null;
    target.chargeReasonEditText = null;
    target.addChargeUpTextView = null;
  }
}
