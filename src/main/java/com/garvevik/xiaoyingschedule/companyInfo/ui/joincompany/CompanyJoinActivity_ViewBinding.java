/*
 * Connects the layout views to CompanyJoinActivity's @BindView fields, routes clicks on the scan
 * icon and the search button to onViewClicked, and undoes all of it in unbind. Each lookup is
 * required, so a missing id or a wrong view type fails at construction with a message naming the
 * field. The two clickable views are kept in fields so unbind can remove their listeners.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class CompanyJoinActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CompanyJoinActivity target;

  private View view2131300698;

  private View view2131300707;

  @UiThread
  public CompanyJoinActivity_ViewBinding(CompanyJoinActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyJoinActivity_ViewBinding(final CompanyJoinActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.workJoinCompanySearchInputId = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_input_id, "field 'workJoinCompanySearchInputId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.work_join_company_search_scan, "field 'workJoinCompanySearchScan' and method 'onViewClicked'");
    target.workJoinCompanySearchScan = Utils.castView(view, R.id.work_join_company_search_scan, "field 'workJoinCompanySearchScan'", ImageView.class);
    view2131300707 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workJoinCompanySearchLayout = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_layout, "field 'workJoinCompanySearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.work_join_company_search_button, "field 'workJoinCompanySearchButton' and method 'onViewClicked'");
    target.workJoinCompanySearchButton = Utils.castView(view, R.id.work_join_company_search_button, "field 'workJoinCompanySearchButton'", TextView.class);
    view2131300698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workJoinCompanySearchFragment = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_fragment, "field 'workJoinCompanySearchFragment'", LinearLayout.class);
    target.companyListRecyclerView = Utils.findRequiredViewAsType(source, R.id.companyListRecyclerView, "field 'companyListRecyclerView'", RecyclerView.class);
    target.companyListLinearLayout = Utils.findRequiredViewAsType(source, R.id.company_list_linear_layout, "field 'companyListLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workJoinCompanySearchInputId = null;
    target.workJoinCompanySearchScan = null;
    target.workJoinCompanySearchLayout = null;
    target.workJoinCompanySearchButton = null;
    target.workJoinCompanySearchFragment = null;
    target.companyListRecyclerView = null;
    target.companyListLinearLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131300707.setOnClickListener(null);
    view2131300707 = null;
    view2131300698.setOnClickListener(null);
    view2131300698 = null;

    super.unbind();
  }
}
