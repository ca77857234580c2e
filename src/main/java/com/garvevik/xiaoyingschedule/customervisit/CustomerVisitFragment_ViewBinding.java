/*
 * Butter Knife binding that fills the fragment's view fields from its inflated layout and clears
 * them again. The constructor finds each required view by id and casts it to the field's type,
 * failing with the field's name in the error if the view is absent or of another type. unbind
 * nulls every field and works only once.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CircleIndicator;
import com.garvevik.xiaoyingschedule.customview.CustomAutofitViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerVisitFragment_ViewBinding implements Unbinder {
  private CustomerVisitFragment target;

  @UiThread
  public CustomerVisitFragment_ViewBinding(CustomerVisitFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_drafts, "field 'viewPager'", CustomAutofitViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.cl_indicator, "field 'indicator'", CircleIndicator.class);
    target.lvCustomerVisit = Utils.findRequiredViewAsType(source, R.id.lv_customer_visit, "field 'lvCustomerVisit'", ListView.class);
    target.rflCustomerVisitRecord = Utils.findRequiredViewAsType(source, R.id.rfl_customer_visit_record, "field 'rflCustomerVisitRecord'", SmartRefreshLayout.class);
    target.tvConnectionError = Utils.findRequiredViewAsType(source, R.id.tv_connection_error, "field 'tvConnectionError'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llDraftBar = Utils.findRequiredViewAsType(source, R.id.ll_draft_bar, "field 'llDraftBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.lvCustomerVisit = null;
    target.rflCustomerVisitRecord = null;
    target.tvConnectionError = null;
    target.ivNoData = null;
    target.llDraftBar = null;
  }
}
