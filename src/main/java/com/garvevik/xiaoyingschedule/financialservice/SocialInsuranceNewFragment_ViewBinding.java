/*
 * Connects SocialInsuranceNewFragment's annotated view fields to the views of an inflated layout
 * and later cuts those links. The constructor looks up each id under the source view and stores it
 * on the target. unbind nulls the same fields and forgets the target, so it may run only once
 * after each binding.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;

public class SocialInsuranceNewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SocialInsuranceNewFragment target;

  @UiThread
  public SocialInsuranceNewFragment_ViewBinding(SocialInsuranceNewFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the source layout or the
    // view has another class, so the layout must hold every id listed here with a matching type.
    target.payInformationTv = Utils.findRequiredViewAsType(source, R.id.pay_information_of_social_insurance, "field 'payInformationTv'", TextView.class);
    target.totalMonthTv = Utils.findRequiredViewAsType(source, R.id.total_month_of_social_insurance, "field 'totalMonthTv'", TextView.class);
    target.searchRangeTimeTv = Utils.findRequiredViewAsType(source, R.id.search_range_time, "field 'searchRangeTimeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_name, "field 'nameTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_gender, "field 'genderTv'", TextView.class);
    target.identifyNumberTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_identify_number, "field 'identifyNumberTv'", TextView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_home, "field 'homeTv'", TextView.class);
    target.symbolTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_symbol, "field 'symbolTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_company, "field 'companyTv'", TextView.class);
    target.selectTimeTv = Utils.findRequiredViewAsType(source, R.id.social_insurance_time_select_tv, "field 'selectTimeTv'", TextView.class);
    target.selectTimeIv = Utils.findRequiredViewAsType(source, R.id.social_insurance_time_select_iv, "field 'selectTimeIv'", ImageView.class);
    target.recordsListView = Utils.findRequiredViewAsType(source, R.id.social_insurance_records_list_view, "field 'recordsListView'", CustomMyListView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.social_insurance_back, "field 'backIv'", ImageView.class);
    target.noRecordsLayout = Utils.findRequiredViewAsType(source, R.id.social_insurance_no_records, "field 'noRecordsLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.social_insurance_title_layout, "field 'titleLayout'", FrameLayout.class);
    // additionTop is declared as a plain View, so it needs no type check and uses
    // findRequiredView.
    target.additionTop = Utils.findRequiredView(source, R.id.addition_top, "field 'additionTop'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomZoomScrollView.class);
    target.recordsLayout = Utils.findRequiredViewAsType(source, R.id.social_insurance_records_layout, "field 'recordsLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SocialInsuranceNewFragment target = this.target;
    // A second call throws instead of silently doing nothing, because the first call already
    // dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // keeps the fragment reachable.
    this.target = null;

    // Nulling the fields lets the detached view hierarchy be collected while the fragment instance
    // lives on; the fragment must not touch these views after this.
    target.payInformationTv = null;
    target.totalMonthTv = null;
    target.searchRangeTimeTv = null;
    target.nameTv = null;
    target.genderTv = null;
    target.identifyNumberTv = null;
    target.homeTv = null;
    target.symbolTv = null;
    target.companyTv = null;
    target.selectTimeTv = null;
    target.selectTimeIv = null;
    target.recordsListView = null;
    target.backIv = null;
    target.noRecordsLayout = null;
    target.topLayout = null;
    target.titleLayout = null;
    target.additionTop = null;
    target.scrollView = null;
    target.recordsLayout = null;
  }
}
