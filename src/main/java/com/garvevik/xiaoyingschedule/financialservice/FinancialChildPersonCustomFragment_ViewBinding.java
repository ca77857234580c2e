/*
 * Connects the custom personal application's fourteen extra views to its layout. These are the
 * amount, date and type rows (each with a text view and an icon), a house row, a goods field and
 * its row, an image upload grid, and three area fields with the row that holds them. The parent
 * binding first connects the shared personal-form views. unbind clears these fourteen before
 * letting the parent clear its own.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinancialChildPersonCustomFragment_ViewBinding extends FinancialServicePersonApplyBaseFragment_ViewBinding {
  private FinancialChildPersonCustomFragment target;

  @UiThread
  public FinancialChildPersonCustomFragment_ViewBinding(FinancialChildPersonCustomFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each of the amount, date and type rows is bound as a TextView for its value plus an
    // ImageView beside it.
    target.financialServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.financial_service_amount_tv, "field 'financialServiceAmountTv'", TextView.class);
    target.financialServiceAmountIv = Utils.findRequiredViewAsType(source, R.id.financial_service_amount_iv, "field 'financialServiceAmountIv'", ImageView.class);
    target.financialServiceDateTv = Utils.findRequiredViewAsType(source, R.id.financial_service_date_tv, "field 'financialServiceDateTv'", TextView.class);
    target.financialServiceDateIv = Utils.findRequiredViewAsType(source, R.id.financial_service_date_iv, "field 'financialServiceDateIv'", ImageView.class);
    target.financialServiceTypeTv = Utils.findRequiredViewAsType(source, R.id.financial_service_type_tv, "field 'financialServiceTypeTv'", TextView.class);
    target.financialServiceTypeIv = Utils.findRequiredViewAsType(source, R.id.financial_service_type_iv, "field 'financialServiceTypeIv'", ImageView.class);
    // Row containers are bound separately from the fields inside them, so a whole row can be
    // reached as one view.
    target.financialServiceHouseLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_house_layout, "field 'financialServiceHouseLayout'", LinearLayout.class);
    target.financialServiceGood = Utils.findRequiredViewAsType(source, R.id.financial_service_good, "field 'financialServiceGood'", EditText.class);
    target.financialServiceGvImageUpload = Utils.findRequiredViewAsType(source, R.id.financial_service_gv_image_upload, "field 'financialServiceGvImageUpload'", CustomMyGridView.class);
    // The three area fields come from ids ending in gongjijin, shebao and yibao and go to
    // providentFundAreaEt, socialSecurityAreaEt and healthSecurityAreaEt, in that order. Keep each
    // id paired with the same field when editing either side.
    target.providentFundAreaEt = Utils.findRequiredViewAsType(source, R.id.financial_service_purchase_area_gongjijin, "field 'providentFundAreaEt'", EditText.class);
    target.socialSecurityAreaEt = Utils.findRequiredViewAsType(source, R.id.financial_service_purchase_area_shebao, "field 'socialSecurityAreaEt'", EditText.class);
    target.healthSecurityAreaEt = Utils.findRequiredViewAsType(source, R.id.financial_service_purchase_area_yibao, "field 'healthSecurityAreaEt'", EditText.class);
    target.financialServiceGoodLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_good_layout, "field 'financialServiceGoodLayout'", LinearLayout.class);
    // Any of these fourteen lookups throws at bind time if its id is missing or the view has
    // another type.
    target.financialServicePurchaseAreaLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_purchase_area_layout, "field 'financialServicePurchaseAreaLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialChildPersonCustomFragment target = this.target;
    // unbind can be used only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so a new field needs a line in both
    // places.
    target.financialServiceAmountTv = null;
    target.financialServiceAmountIv = null;
    target.financialServiceDateTv = null;
    target.financialServiceDateIv = null;
    target.financialServiceTypeTv = null;
    target.financialServiceTypeIv = null;
    target.financialServiceHouseLayout = null;
    target.financialServiceGood = null;
    target.financialServiceGvImageUpload = null;
    target.providentFundAreaEt = null;
    target.socialSecurityAreaEt = null;
    target.healthSecurityAreaEt = null;
    target.financialServiceGoodLayout = null;
    target.financialServicePurchaseAreaLayout = null;

    super.unbind();
  }
}
