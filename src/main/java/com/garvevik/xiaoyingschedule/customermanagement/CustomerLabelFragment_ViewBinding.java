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

  private View view0;

  private View view1;

  private View view2;

  @UiThread
  public CustomerLabelFragment_ViewBinding(final CustomerLabelFragment target, View source) {
    this.target = target;

    View view;
    target.mCustomerLabelLv = Utils.findRequiredViewAsType(source, R.id.customer_label_lv, "field 'mCustomerLabelLv'", ListView.class);
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    view = source.findViewById(R.id.bottom_bar);
    if (view != null) {
      view0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_text_on_bar);
    if (view != null) {
      view1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      view2 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerLabelLv = null;
    target.networkFailedTv = null;
    if (view0 != null) {
      view0.setOnClickListener(null);
      view0 = null;
    }
    if (view1 != null) {
      view1.setOnClickListener(null);
      view1 = null;
    }
    if (view2 != null) {
      view2.setOnClickListener(null);
      view2 = null;
    }
  }
}
