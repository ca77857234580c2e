/*
 * Connects the detail fragment's seven bound fields to views found under a root view. The
 * constructor looks up each id under source, checks its type and assigns it into target. unbind
 * nulls the same seven fields and drops the target reference. The constructor is marked for the UI
 * thread, and unbinding twice is rejected.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinanceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Its being null is the only record that the binding was cleared.
   */
  private FinanceDetailFragment target;

  @UiThread
  public FinanceDetailFragment_ViewBinding(FinanceDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or has a different view type; the
    // quoted field name is used in that message. Every field is required, so the layout must
    // contain all seven ids.
    target.chargeUpTypeIcon = Utils.findRequiredViewAsType(source, R.id.charge_up_type_icon, "field 'chargeUpTypeIcon'", ImageView.class);
    target.chargeSubjectNumber = Utils.findRequiredViewAsType(source, R.id.charge_subject_number, "field 'chargeSubjectNumber'", TextView.class);
    target.chargeSubjectName = Utils.findRequiredViewAsType(source, R.id.charge_subject_name, "field 'chargeSubjectName'", TextView.class);
    target.chargeUpMoney = Utils.findRequiredViewAsType(source, R.id.charge_up_money, "field 'chargeUpMoney'", TextView.class);
    target.chargeUpRecordPersonTextView = Utils.findRequiredViewAsType(source, R.id.charge_up_record_person_text_view, "field 'chargeUpRecordPersonTextView'", TextView.class);
    target.chargeUpTimeTextView = Utils.findRequiredViewAsType(source, R.id.charge_up_time_text_view, "field 'chargeUpTimeTextView'", TextView.class);
    target.chargeReasonTextView = Utils.findRequiredViewAsType(source, R.id.charge_reason_text_view, "field 'chargeReasonTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceDetailFragment target = this.target;
    // A repeated unbind throws IllegalStateException, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the fields are then reset through the local
    // copy.
    this.target = null;

    target.chargeUpTypeIcon = null;
    target.chargeSubjectNumber = null;
    target.chargeSubjectName = null;
    target.chargeUpMoney = null;
    target.chargeUpRecordPersonTextView = null;
    target.chargeUpTimeTextView = null;
    target.chargeReasonTextView = null;
  }
}
