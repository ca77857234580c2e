/*
 * Binds the fragment's @BindView fields to views from an inflated layout, using Butter Knife's
 * helpers, and later clears them. The constructor looks up each id in source and assigns the view
 * to the matching field of target. unbind sets the same fields to null and drops its own target
 * reference, so each binding can be unbound only once. The same field list appears in both the
 * constructor and unbind. A field added to one needs the matching line in the other, or it will
 * either stay unbound or keep a view alive after unbind.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialServicePersonApplyBaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private FinancialServicePersonApplyBaseFragment target;

  @UiThread
  public FinancialServicePersonApplyBaseFragment_ViewBinding(
      FinancialServicePersonApplyBaseFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes Butter Knife throw
    // an exception that quotes the field description string given here. Binding fails early
    // instead of leaving a field null.
    target.financialServiceBankLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_bank_layout, "field 'financialServiceBankLayout'", LinearLayout.class);
    target.financialServiceSelectBankLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_select_bank_layout, "field 'financialServiceSelectBankLayout'", LinearLayout.class);
    target.financialServiceSelectBankTv = Utils.findRequiredViewAsType(source, R.id.financial_service_bank_tv, "field 'financialServiceSelectBankTv'", TextView.class);
    target.financialServiceSelectBankIv = Utils.findRequiredViewAsType(source, R.id.financial_service_bank_iv, "field 'financialServiceSelectBankIv'", ImageView.class);
    target.financialServiceShowBankLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_show_bank_layout, "field 'financialServiceShowBankLayout'", FrameLayout.class);
    target.financialServiceBankImageIv = Utils.findRequiredViewAsType(source, R.id.financial_service_bank_image, "field 'financialServiceBankImageIv'", ImageView.class);
    target.financialServiceBankImageSelectIv = Utils.findRequiredViewAsType(source, R.id.financial_service_bank_image_iv, "field 'financialServiceBankImageSelectIv'", ImageView.class);
    target.financialServicePersonName = Utils.findRequiredViewAsType(source, R.id.financial_service_person_name, "field 'financialServicePersonName'", EditText.class);
    target.financialServiceSexTv = Utils.findRequiredViewAsType(source, R.id.financial_service_sex_tv, "field 'financialServiceSexTv'", TextView.class);
    target.financialServiceSexIv = Utils.findRequiredViewAsType(source, R.id.financial_service_sex_iv, "field 'financialServiceSexIv'", ImageView.class);
    target.financialServiceIdCard = Utils.findRequiredViewAsType(source, R.id.financial_service_id_card, "field 'financialServiceIdCard'", EditText.class);
    target.financialServiceMobilePhone = Utils.findRequiredViewAsType(source, R.id.financial_service_mobile_phone, "field 'financialServiceMobilePhone'", EditText.class);
    target.financialServicePersonChildContainer = Utils.findRequiredViewAsType(source, R.id.financial_service_person_child_container, "field 'financialServicePersonChildContainer'", LinearLayout.class);
    target.financialServicePersonRemake = Utils.findRequiredViewAsType(source, R.id.financial_service_person_remake, "field 'financialServicePersonRemake'", EditText.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_top_layout, "field 'topLayout'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.financial_service_return_button, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the fragment.
    FinancialServicePersonApplyBaseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the fragment holds no references to the old view hierarchy.
    target.financialServiceBankLayout = null;
    target.financialServiceSelectBankLayout = null;
    target.financialServiceSelectBankTv = null;
    target.financialServiceSelectBankIv = null;
    target.financialServiceShowBankLayout = null;
    target.financialServiceBankImageIv = null;
    target.financialServiceBankImageSelectIv = null;
    target.financialServicePersonName = null;
    target.financialServiceSexTv = null;
    target.financialServiceSexIv = null;
    target.financialServiceIdCard = null;
    target.financialServiceMobilePhone = null;
    target.financialServicePersonChildContainer = null;
    target.financialServicePersonRemake = null;
    target.topLayout = null;
    target.back = null;
    target.title = null;
  }
}
