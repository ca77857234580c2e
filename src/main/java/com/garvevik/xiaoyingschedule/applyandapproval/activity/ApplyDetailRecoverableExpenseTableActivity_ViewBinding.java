/*
 * Attaches the recoverable-expense detail screen's three text fields to views in its layout and
 * detaches them again. The constructor assigns each found view to the activity. unbind clears
 * those fields and the activity reference before the parent binding releases its own.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ApplyDetailRecoverableExpenseTableActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ApplyDetailRecoverableExpenseTableActivity target;

  @UiThread
  public ApplyDetailRecoverableExpenseTableActivity_ViewBinding(
      ApplyDetailRecoverableExpenseTableActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailRecoverableExpenseTableActivity_ViewBinding(
      ApplyDetailRecoverableExpenseTableActivity target, View source) {
    // The parent binding is created first with the same target and root.
    super(target, source);

    this.target = target;

    // Throws naming the field if the id is absent or the view is not a TextView.
    target.recoverableExpenseMoney = Utils.findRequiredViewAsType(source, R.id.recoverable_expense_money, "field 'recoverableExpenseMoney'", TextView.class);
    target.recoverableExpenseType = Utils.findRequiredViewAsType(source, R.id.recoverable_expense_type, "field 'recoverableExpenseType'", TextView.class);
    target.recoverableExpenseDetailMessage = Utils.findRequiredViewAsType(source, R.id.recoverable_expense_detail_message, "field 'recoverableExpenseDetailMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailRecoverableExpenseTableActivity target = this.target;
    // target is nulled the first time, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recoverableExpenseMoney = null;
    target.recoverableExpenseType = null;
    target.recoverableExpenseDetailMessage = null;

    // The parent is released only after this class's fields are cleared.
    super.unbind();
  }
}
