/*
 * Binds each view field of AccumulationFundFragment by looking up its id in the inflated source
 * view and casting it to the declared type, and clears those fields again on unbind. A binding is
 * used once: construction fills the fields, one unbind empties them, and a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * unbind returns the fragment's view fields to null so they no longer hold views once the binding
 * is released.
 */
public class AccumulationFundFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the fragment; set to null on the first unbind, which marks
   * the binding as used.
   */
  private AccumulationFundFragment target;

  @UiThread
  public AccumulationFundFragment_ViewBinding(AccumulationFundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not of the given
    // class; the quoted field name is used in that error message.
    target.accumulationFundBg = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_bg, "field 'accumulationFundBg'", ImageView.class);
    target.accumulationFundTotal = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_total, "field 'accumulationFundTotal'", TextView.class);
    target.paymentStatus = Utils.findRequiredViewAsType(source, R.id.payment_status, "field 'paymentStatus'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.paymentPlace = Utils.findRequiredViewAsType(source, R.id.payment_place, "field 'paymentPlace'", TextView.class);
    target.accountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountType'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.chooseDateTextView = Utils.findRequiredViewAsType(source, R.id.choose_date_text_view, "field 'chooseDateTextView'", TextView.class);
    target.personnelPayment = Utils.findRequiredViewAsType(source, R.id.personnel_payment, "field 'personnelPayment'", TextView.class);
    target.companyPayment = Utils.findRequiredViewAsType(source, R.id.company_payment, "field 'companyPayment'", TextView.class);
    target.depositInformationLinearLayout = Utils.findRequiredViewAsType(source, R.id.deposit_information_linear_layout, "field 'depositInformationLinearLayout'", LinearLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", ImageView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.no_content_layout, "field 'noContentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.accumulationFundTitleLayout = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_title_layout, "field 'accumulationFundTitleLayout'", FrameLayout.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.accumulationFundMain = Utils.findRequiredViewAsType(source, R.id.accumulation_fund_main, "field 'accumulationFundMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccumulationFundFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment even though the fields
    // are reset through the local copy.
    this.target = null;

    // Each field bound in the constructor is reset here, one for one; a field added to one list
    // must be added to the other.
    target.accumulationFundBg = null;
    target.accumulationFundTotal = null;
    target.paymentStatus = null;
    target.topLayout = null;
    target.name = null;
    target.paymentPlace = null;
    target.accountType = null;
    target.accountName = null;
    target.chooseDateTextView = null;
    target.personnelPayment = null;
    target.companyPayment = null;
    target.depositInformationLinearLayout = null;
    target.noContent = null;
    target.noContentLayout = null;
    target.scrollView = null;
    target.returnBack = null;
    target.accumulationFundTitleLayout = null;
    target.titleLinearLayout = null;
    target.accumulationFundMain = null;
  }
}
