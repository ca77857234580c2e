/*
 * Connects a SearchCustomerFragment to views found under a source view. The constructor looks up
 * six required views and stores them in the fragment's fields. It sends debounced clicks on the
 * cancel text to the fragment's onClick, and list row taps to its onItemClick. unbind undoes this
 * once: it nulls the fragment fields and detaches both listeners, and a second call throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchCustomerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private SearchCustomerFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the cancel view.
   */
  private View view2131297495;

  /**
   * Kept so that unbind can detach the item click listener from the list view.
   */
  private View view2131299929;

  @UiThread
  public SearchCustomerFragment_ViewBinding(final SearchCustomerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.custom_searchview_cancel_tv, "field 'searchCustomerCancelTv'");
    target.searchCustomerCancelTv = Utils.castView(view, R.id.custom_searchview_cancel_tv, "field 'searchCustomerCancelTv'", TextView.class);
    view2131297495 = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchCustomerEt = Utils.findRequiredViewAsType(source, R.id.custom_searchview_et, "field 'searchCustomerEt'", EditText.class);
    target.searchCustomerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_customer_refresh_layout, "field 'searchCustomerRefreshLayout'", SmartRefreshLayout.class);
    // The list is fetched as a plain View so that one reference can be cast to ListView for the
    // field and to AdapterView for the item listener.
    view = Utils.findRequiredView(source, R.id.search_customer_lv, "field 'searchCustomerLv' and method 'onItemClick'");
    target.searchCustomerLv = Utils.castView(view, R.id.search_customer_lv, "field 'searchCustomerLv'", ListView.class);
    view2131299929 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCustomerFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCustomerCancelTv = null;
    target.searchCustomerEt = null;
    target.searchCustomerRefreshLayout = null;
    target.searchCustomerLv = null;
    target.networkFailedTv = null;
    target.noDataIv = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from keeping
    // it reachable.
    view2131297495.setOnClickListener(null);
    view2131297495 = null;
    ((AdapterView<?>) view2131299929).setOnItemClickListener(null);
    view2131299929 = null;
  }
}
