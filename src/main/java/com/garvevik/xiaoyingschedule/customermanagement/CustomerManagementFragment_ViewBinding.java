/*
 * Connects CustomerManagementFragment's annotated fields and handlers to views under a given root.
 * The constructor looks up each view, casts it, stores it in the target, and installs listeners
 * that forward to target.onClick or target.onItemClick. The view fields keep every view that
 * received a listener so unbind can detach it. Views for return_button and right_top_image_on_bar
 * are looked up without a requirement and skipped when absent, matching @Optional. unbind clears
 * everything and may run only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerManagementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that bindings were already cleared.
   */
  private CustomerManagementFragment target;

  /**
   * Each of these view fields holds a view that got a listener, so unbind can remove it; the last
   * two stay null when their view is not in the layout.
   */
  private View view2131297493;

  private View view2131297565;

  private View view2131297561;

  private View view2131297566;

  private View view2131297567;

  private View view2131299839;

  private View view2131299856;

  /**
   * Must run on the UI thread. Each required lookup fails with an exception whose message uses the
   * quoted field description when the view is missing or has the wrong type.
   */
  @UiThread
  public CustomerManagementFragment_ViewBinding(final CustomerManagementFragment target,
      View source) {
    this.target = target;

    View view;
    // The search text view only gets its field set; it has no listener.
    target.searchTextTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_search_layout_ll, "field 'custom_search_layout_ll'");
    target.custom_search_layout_ll = Utils.castView(view, R.id.custom_search_layout_ll, "field 'custom_search_layout_ll'", LinearLayout.class);
    view2131297493 = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not call
    // onClick twice and push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerManagementRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customer_management_refresh_layout, "field 'mCustomerManagementRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.customer_management_my_customer_ll, "field 'mCustomerManagementMyCustomerLl'");
    target.mCustomerManagementMyCustomerLl = Utils.castView(view, R.id.customer_management_my_customer_ll, "field 'mCustomerManagementMyCustomerLl'", LinearLayout.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_management_all_customer_ll, "field 'mCustomerManagementAllCustomerLl'");
    target.mCustomerManagementAllCustomerLl = Utils.castView(view, R.id.customer_management_all_customer_ll, "field 'mCustomerManagementAllCustomerLl'", LinearLayout.class);
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_management_nearby_customer_ll, "field 'mCustomerManagementNearbyCustomerLl'");
    target.mCustomerManagementNearbyCustomerLl = Utils.castView(view, R.id.customer_management_nearby_customer_ll, "field 'mCustomerManagementNearbyCustomerLl'", LinearLayout.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list takes an item click listener rather than a click listener, so its description names
    // both the field and onItemClick.
    view = Utils.findRequiredView(source, R.id.customer_management_recent_contact_customer_lv, "field 'mCustomerManagementRecentContactCustomerLv' and method 'onItemClick'");
    target.mCustomerManagementRecentContactCustomerLv = Utils.castView(view, R.id.customer_management_recent_contact_customer_lv, "field 'mCustomerManagementRecentContactCustomerLv'", CustomMyListView.class);
    view2131297567 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // Plain findViewById is used because this id may be missing from the layout; a null result
    // just skips the listener.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      view2131299839 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_image_on_bar);
    if (view != null) {
      view2131299856 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * A second call throws IllegalStateException. Clears the target's view fields, then detaches
   * listeners so the views no longer reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextTv = null;
    target.custom_search_layout_ll = null;
    target.mCustomerManagementRefreshLayout = null;
    target.mCustomerManagementMyCustomerLl = null;
    target.mCustomerManagementAllCustomerLl = null;
    target.mCustomerManagementNearbyCustomerLl = null;
    target.mCustomerManagementRecentContactCustomerLv = null;

    // These four views and the list were always stored by the constructor, so they are not
    // null-checked.
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    ((AdapterView<?>) view2131297567).setOnItemClickListener(null);
    view2131297567 = null;
    // The optional views are detached only if the constructor found them.
    if (view2131299839 != null) {
      view2131299839.setOnClickListener(null);
      view2131299839 = null;
    }
    if (view2131299856 != null) {
      view2131299856.setOnClickListener(null);
      view2131299856 = null;
    }
  }
}
