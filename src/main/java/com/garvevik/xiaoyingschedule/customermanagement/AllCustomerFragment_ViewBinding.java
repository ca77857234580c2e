/*
 * Binding class in the Butter Knife style for AllCustomerFragment. The constructor assigns the
 * five required views to the fragment's fields and forwards item clicks on the customer list to
 * onItemClick. It forwards debounced clicks from three optional views to onClick. It keeps each
 * view it attached a listener to, so unbind can null the fields, detach every listener and drop
 * those references.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCustomerFragment_ViewBinding implements Unbinder {
  private AllCustomerFragment target;

  private View allCustomerLvView;

  private View returnButtonView;

  private View rightTopImageOnBarView;

  private View customSearchLayoutLlView;

  @UiThread
  public AllCustomerFragment_ViewBinding(final AllCustomerFragment target, View source) {
    this.target = target;

    View view;
    target.searchTextTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchTextTv'", TextView.class);
    target.allCustomerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_customer_refresh_layout, "field 'allCustomerRefreshLayout'", SmartRefreshLayout.class);
    // The list view is required: if the id is absent, this call throws, naming both the field and
    // the click method in its message.
    view = Utils.findRequiredView(source, R.id.all_customer_lv, "field 'allCustomerLv' and method 'onItemClick'");
    target.allCustomerLv = Utils.castView(view, R.id.all_customer_lv, "field 'allCustomerLv'", ListView.class);
    allCustomerLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    // These ids are looked up with plain findViewById and may be absent from source; a null simply
    // leaves that click unbound, matching @Optional on onClick.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      returnButtonView = view;
      // The debouncing listener ignores a second click that arrives right after the first, so a
      // double tap pushes or pops only one fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_image_on_bar);
    if (view != null) {
      rightTopImageOnBarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.custom_search_layout_ll);
    if (view != null) {
      customSearchLayoutLlView = view;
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
    AllCustomerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextTv = null;
    target.allCustomerRefreshLayout = null;
    target.allCustomerLv = null;
    target.networkFailedTv = null;
    target.noDataIv = null;

    ((AdapterView<?>) allCustomerLvView).setOnItemClickListener(null);
    allCustomerLvView = null;
    if (returnButtonView != null) {
      returnButtonView.setOnClickListener(null);
      returnButtonView = null;
    }
    if (rightTopImageOnBarView != null) {
      rightTopImageOnBarView.setOnClickListener(null);
      rightTopImageOnBarView = null;
    }
    if (customSearchLayoutLlView != null) {
      customSearchLayoutLlView.setOnClickListener(null);
      customSearchLayoutLlView = null;
    }
  }
}
