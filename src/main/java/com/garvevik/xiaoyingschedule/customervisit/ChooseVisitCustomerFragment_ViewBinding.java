/*
 * Binds five required view fields of a ChooseVisitCustomerFragment from a source view. Where they
 * are present, it sends debounced clicks on the return button and the search area to the
 * fragment's onClick. unbind nulls the fields, detaches whichever listeners were set, and throws
 * if it is called twice.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseVisitCustomerFragment_ViewBinding implements Unbinder {
  private ChooseVisitCustomerFragment target;

  /**
   * Stays null when the layout has no return_button, which is why unbind checks it.
   */
  private View view2131299839;

  /**
   * Stays null when the layout has no search area, which unbind also checks.
   */
  private View view2131297493;

  @UiThread
  public ChooseVisitCustomerFragment_ViewBinding(final ChooseVisitCustomerFragment target,
      View source) {
    this.target = target;

    View view;
    target.searchTextTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchTextTv'", TextView.class);
    target.allCustomerLv = Utils.findRequiredViewAsType(source, R.id.all_customer_lv, "field 'allCustomerLv'", ListView.class);
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    target.allCustomerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_customer_refresh_layout, "field 'allCustomerRefreshLayout'", SmartRefreshLayout.class);
    // Fetched with findViewById rather than findRequiredView because the click method is
    // @Optional, so a missing view is skipped instead of throwing.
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
    view = source.findViewById(R.id.custom_search_layout_ll);
    if (view != null) {
      view2131297493 = view;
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
    ChooseVisitCustomerFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextTv = null;
    target.allCustomerLv = null;
    target.networkFailedTv = null;
    target.noDataIv = null;
    target.allCustomerRefreshLayout = null;

    // Only views found in the constructor received a listener, so only those are cleared.
    if (view2131299839 != null) {
      view2131299839.setOnClickListener(null);
      view2131299839 = null;
    }
    if (view2131297493 != null) {
      view2131297493.setOnClickListener(null);
      view2131297493 = null;
    }
  }
}
