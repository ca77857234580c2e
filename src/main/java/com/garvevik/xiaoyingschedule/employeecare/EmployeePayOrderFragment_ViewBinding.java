/*
 * Binds ten views of the pay-order layout to the matching EmployeePayOrderFragment fields and
 * clears them all on unbind. The views are the title bar parts, the merchant name and logo, the
 * payment method row, the price and the submit button. The constructor must run after the layout
 * is inflated, since each lookup searches the given source view, and unbind may be called only
 * once.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeePayOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared, which makes a
   * second unbind throw.
   */
  private EmployeePayOrderFragment target;

  @UiThread
  public EmployeePayOrderFragment_ViewBinding(EmployeePayOrderFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws at once, with the field
    // name in the message.
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.llAlipayMethod = Utils.findRequiredViewAsType(source, R.id.ll_alipay_method, "field 'llAlipayMethod'", LinearLayout.class);
    target.ivMerchantLogo = Utils.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'ivMerchantLogo'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeePayOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment keeps no views after
    // unbinding.
    target.returnBack = null;
    target.titleTextView = null;
    target.titleLinearLayout = null;
    target.titleLayout = null;
    target.tvMerchantName = null;
    target.llAlipayMethod = null;
    target.ivMerchantLogo = null;
    target.tvAlipay = null;
    target.tvPaymentPrice = null;
    target.tvSubmit = null;
  }
}
