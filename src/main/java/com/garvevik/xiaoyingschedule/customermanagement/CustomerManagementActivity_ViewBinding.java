/*
 * Connects CustomerManagementActivity to its layout. The constructor looks up each bound view in
 * the source view and assigns it to the matching field. For the search box and the three customer
 * entries, it also attaches click handlers that forward to the activity's onClick. Those four
 * views are kept in this object's own fields so unbind can detach their listeners. unbind clears
 * the activity's fields, removes the listeners and then lets the base binding finish; it may run
 * only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerManagementActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CustomerManagementActivity target;

  private View searchLayoutView;

  private View myCustomersView;

  private View allCustomersView;

  private View nearbyCustomersView;

  @UiThread
  public CustomerManagementActivity_ViewBinding(CustomerManagementActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerManagementActivity_ViewBinding(final CustomerManagementActivity target,
      View source) {
    // The base binding runs first; this constructor then fills only the fields declared in
    // CustomerManagementActivity.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the given description, so a layout
    // mismatch shows up at bind time rather than as a later null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.customer_management_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_search_layout_ll, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.custom_search_layout_ll, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchTextLayout = Utils.findRequiredViewAsType(source, R.id.search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
    target.searchHintTextView = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchHintTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.customer_management_my_customer_ll, "field 'myCustomersLayout' and method 'onClick'");
    target.myCustomersLayout = Utils.castView(view, R.id.customer_management_my_customer_ll, "field 'myCustomersLayout'", LinearLayout.class);
    myCustomersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_management_all_customer_ll, "field 'allCustomersLayout' and method 'onClick'");
    target.allCustomersLayout = Utils.castView(view, R.id.customer_management_all_customer_ll, "field 'allCustomersLayout'", LinearLayout.class);
    allCustomersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_management_nearby_customer_ll, "field 'nearbyCustomersLayout' and method 'onClick'");
    target.nearbyCustomersLayout = Utils.castView(view, R.id.customer_management_nearby_customer_ll, "field 'nearbyCustomersLayout'", LinearLayout.class);
    nearbyCustomersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.followCustomersListView = Utils.findRequiredViewAsType(source, R.id.customer_management_follow_customer_lv, "field 'followCustomersListView'", CustomMyListView.class);
    target.emptyContentLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyContentLayout'", ScrollView.class);
    target.emptyContentTip = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'emptyContentTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerManagementActivity target = this.target;
    // A second unbind call throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.searchLayout = null;
    target.searchTextLayout = null;
    target.searchHintTextView = null;
    target.scrollView = null;
    target.myCustomersLayout = null;
    target.allCustomersLayout = null;
    target.nearbyCustomersLayout = null;
    target.followCustomersListView = null;
    target.emptyContentLayout = null;
    target.emptyContentTip = null;

    // Removing the listeners stops these views from holding the activity through the click
    // handlers after unbinding.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    myCustomersView.setOnClickListener(null);
    myCustomersView = null;
    allCustomersView.setOnClickListener(null);
    allCustomersView = null;
    nearbyCustomersView.setOnClickListener(null);
    nearbyCustomersView = null;

    // The base class clears its own fields last, after this class's fields and listeners are gone.
    super.unbind();
  }
}
