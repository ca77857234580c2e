/*
 * Connects the fragment's four view fields to views found by id in the inflated layout, and clears
 * them on unbind. The constructor must run before the fragment uses those fields. unbind may run
 * only once, because a second call throws.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFinancialServiceListFragment_ViewBinding implements Unbinder {
  private MyFinancialServiceListFragment target;

  @UiThread
  public MyFinancialServiceListFragment_ViewBinding(MyFinancialServiceListFragment target,
      View source) {
    this.target = target;

    // Butter Knife throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_financial_service_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recordsListView = Utils.findRequiredViewAsType(source, R.id.my_financial_service_listview, "field 'recordsListView'", ListView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.my_financial_service_no_content_layout, "field 'noContentLayout'", LinearLayout.class);
    target.recordsLayout = Utils.findRequiredViewAsType(source, R.id.my_financial_service_list_layout, "field 'recordsLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFinancialServiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the exception above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recordsListView = null;
    target.noContentLayout = null;
    target.recordsLayout = null;
  }
}
