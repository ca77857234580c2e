/*
 * Binds CustomerLabelFragment's list and network-failure text as required views, and hooks its
 * onClick to up to three optional bar views. Each optional view gets a listener only if the
 * inflated layout contains it. Its field stays null otherwise, which is why unbind checks each one
 * before detaching.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerLabelFragment_ViewBinding implements Unbinder {
  private CustomerLabelFragment target;

  private View viewBottomBar;

  private View viewRightTopTextOnBar;

  private View viewReturnButton;

  @UiThread
  public CustomerLabelFragment_ViewBinding(final CustomerLabelFragment target, View source) {
    this.target = target;

    View view;
    // These two views are required: a layout without either id throws here.
    target.mCustomerLabelLv = Utils.findRequiredViewAsType(source, R.id.customer_label_lv, "field 'mCustomerLabelLv'", ListView.class);
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    // Plain findViewById is used for the optional views, so a missing id simply skips that
    // binding.
    view = source.findViewById(R.id.bottom_bar);
    if (view != null) {
      viewBottomBar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three views share the fragment's onClick, which must dispatch on the view id.
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_text_on_bar);
    if (view != null) {
      viewRightTopTextOnBar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerLabelLv = null;
    target.networkFailedTv = null;
    // Null when the view was absent at bind time.
    if (viewBottomBar != null) {
      viewBottomBar.setOnClickListener(null);
      viewBottomBar = null;
    }
    if (viewRightTopTextOnBar != null) {
      viewRightTopTextOnBar.setOnClickListener(null);
      viewRightTopTextOnBar = null;
    }
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
  }
}
