/*
 * Connects CustomerListActivity's annotated fields to views in its layout and routes clicks on the
 * search layout to onViewClicked. The constructor looks up each required view by id, fails if one
 * is absent, and stores it in the activity's field. unbind reverses this by nulling every field
 * and removing the click listener, and it may run only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomIndexView;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.PinnedHeaderListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerListActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CustomerListActivity target;

  /**
   * Keeps the search layout view so unbind can detach the click listener set on it.
   */
  private View view7f09017a;

  @UiThread
  public CustomerListActivity_ViewBinding(CustomerListActivity target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerListActivity_ViewBinding(final CustomerListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the searchLayout field and the onViewClicked handler, hence the
    // combined description used in the failure message.
    view = Utils.findRequiredView(source, R.id.custom_search_layout_ll, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.custom_search_layout_ll, "field 'searchLayout'", LinearLayout.class);
    view7f09017a = view;
    // Butter Knife's debouncing listener filters quick repeated clicks before calling
    // onViewClicked, so a fast double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchTextLayout = Utils.findRequiredViewAsType(source, R.id.search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
    target.searchHintTextView = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchHintTextView'", TextView.class);
    target.pinnedListView = Utils.findRequiredViewAsType(source, R.id.pinned_header_list_view, "field 'pinnedListView'", PinnedHeaderListView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'indexView'", CustomIndexView.class);
    target.indexTipTv = Utils.findRequiredViewAsType(source, R.id.index_tip_text, "field 'indexTipTv'", TextView.class);
    target.emptyContentLayout = Utils.findRequiredViewAsType(source, R.id.empty_content_layout, "field 'emptyContentLayout'", LinearLayout.class);
    target.emptyContentTip = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'emptyContentTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.searchLayout = null;
    target.searchTextLayout = null;
    target.searchHintTextView = null;
    target.pinnedListView = null;
    target.indexView = null;
    target.indexTipTv = null;
    target.emptyContentLayout = null;
    target.emptyContentTip = null;

    view7f09017a.setOnClickListener(null);
    view7f09017a = null;

    super.unbind();
  }
}
