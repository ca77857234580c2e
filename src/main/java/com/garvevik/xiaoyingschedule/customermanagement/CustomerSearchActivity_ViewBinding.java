/*
 * Wires the search screen's views into its fields and hooks the cancel text to onViewClicked, on
 * top of the views the base screen binding handles. unbind nulls the fields, removes the click
 * listener and then lets the base binding clear its own part; it can run only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerSearchActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CustomerSearchActivity target;

  private View searchCancelTv;

  @UiThread
  public CustomerSearchActivity_ViewBinding(CustomerSearchActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // layout must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSearchActivity_ViewBinding(final CustomerSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.emptyContentLayout = Utils.findRequiredViewAsType(source, R.id.empty_content_layout, "field 'emptyContentLayout'", LinearLayout.class);
    target.emptyContentTip = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'emptyContentTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onViewClicked'");
    searchCancelTv = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has moved past
    // the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv = null;
    target.searchEt = null;
    target.emptyContentLayout = null;
    target.emptyContentTip = null;

    // The listener is removed through the view kept at bind time, so that view no longer holds
    // this binding's callback.
    searchCancelTv.setOnClickListener(null);
    searchCancelTv = null;

    super.unbind();
  }
}
