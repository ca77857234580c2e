/*
 * Binds the product-list fragment's fields to views in its inflated layout, and sends clicks on
 * four of the shopping-cart views to the fragment's onClick handler. It follows the same find,
 * cast, store and listen sequence as the detail fragment's binding and shares the cart-panel ids
 * with it. The four clickable views are remembered here. unbind, which may be called only once,
 * removes their listeners after nulling every bound field on the fragment.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.youth.banner.Banner;

public class EmployeeCareProductFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws because of it.
   */
  private EmployeeCareProductFragment target;

  /**
   * Only the cart views that receive clicks are tracked here. The banner and the two recycler
   * views have no listener to remove.
   */
  private View clearCartTvView;

  private View bottomCartLayoutView;

  private View bottomCartIvView;

  private View bottomCartOrderTvView;

  /**
   * Every lookup is required. A missing id throws IllegalStateException naming the field, and a
   * view of the wrong class fails the typed lookup, so the layout must contain all of these ids.
   */
  @UiThread
  public EmployeeCareProductFragment_ViewBinding(EmployeeCareProductFragment target, View source) {
    this.target = target;

    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.no_content_layout, "field 'noContentLayout'", FrameLayout.class);
    target.commodityLayout = Utils.findRequiredViewAsType(source, R.id.commodity_layout, "field 'commodityLayout'", LinearLayout.class);
    // The view with this id must be a Banner from the com.youth.banner library, or the lookup
    // throws.
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.store_banner, "field 'topBanner'", Banner.class);
    target.leftTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.double_recycler_view_left_rv, "field 'leftTypeRecyclerView'", RecyclerView.class);
    target.rightProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.double_recycler_view_right_rv, "field 'rightProductRecyclerView'", RecyclerView.class);
    target.backgroundBlackView = Utils.findRequiredView(source, R.id.background_black_view, "field 'backgroundBlackView'");
    target.shoppingCartLayout = Utils.findRequiredViewAsType(source, R.id.cart_view_ll, "field 'shoppingCartLayout'", LinearLayout.class);
    // Found untyped first, so one reference serves both the cast into clearCartTv and the listener
    // registration.
    View view = Utils.findRequiredView(source, R.id.cart_view_clear_cart_tv, "field 'clearCartTv' and method 'onClick'");
    target.clearCartTv = Utils.castView(view, R.id.cart_view_clear_cart_tv, "field 'clearCartTv'", TextView.class);
    clearCartTvView = view;
    // Each listener captures target and forwards the clicked view to onClick, which has to branch
    // on p0 to tell the four cart views apart. The debouncing base class filters quick repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_view_rv, "field 'cartRecyclerView'", RecyclerView.class);
    target.cartAmountTv = Utils.findRequiredViewAsType(source, R.id.cart_amount_tv, "field 'cartAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_background, "field 'bottomCartLayout' and method 'onClick'");
    target.bottomCartLayout = Utils.castView(view, R.id.bottom_background, "field 'bottomCartLayout'", LinearLayout.class);
    bottomCartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartImageLayout = Utils.findRequiredViewAsType(source, R.id.cart_image_layout, "field 'cartImageLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_cart_iv, "field 'bottomCartIv' and method 'onClick'");
    target.bottomCartIv = Utils.castView(view, R.id.bottom_cart_iv, "field 'bottomCartIv'", ImageView.class);
    bottomCartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomCartTotalCountTv = Utils.findRequiredViewAsType(source, R.id.bottom_cart_amount_tv, "field 'bottomCartTotalCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_cart_order_tv, "field 'bottomCartOrderTv' and method 'onClick'");
    target.bottomCartOrderTv = Utils.castView(view, R.id.bottom_cart_order_tv, "field 'bottomCartOrderTv'", TextView.class);
    bottomCartOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.bottom_total_price_tv, "field 'bottomTotalPriceTv'", TextView.class);
    target.bottomDeliverFeeTv = Utils.findRequiredViewAsType(source, R.id.bottom_deliver_fee_tv, "field 'bottomDeliverFeeTv'", TextView.class);
    target.bottomEmptyCartTv = Utils.findRequiredViewAsType(source, R.id.bottom_empty_cart_tv, "field 'bottomEmptyCartTv'", TextView.class);
  }

  /**
   * Once called, the binding cannot be reused: target is nulled first, and a repeat call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    EmployeeCareProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noContentLayout = null;
    target.commodityLayout = null;
    target.topBanner = null;
    target.leftTypeRecyclerView = null;
    target.rightProductRecyclerView = null;
    target.backgroundBlackView = null;
    target.shoppingCartLayout = null;
    target.clearCartTv = null;
    target.cartRecyclerView = null;
    target.cartAmountTv = null;
    target.bottomCartLayout = null;
    target.cartImageLayout = null;
    target.bottomCartIv = null;
    target.bottomCartTotalCountTv = null;
    target.bottomCartOrderTv = null;
    target.bottomTotalPriceTv = null;
    target.bottomDeliverFeeTv = null;
    target.bottomEmptyCartTv = null;

    // Removing the listeners matters because each one holds the fragment. Left in place, they
    // would keep it reachable from the views.
    clearCartTvView.setOnClickListener(null);
    clearCartTvView = null;
    bottomCartLayoutView.setOnClickListener(null);
    bottomCartLayoutView = null;
    bottomCartIvView.setOnClickListener(null);
    bottomCartIvView = null;
    bottomCartOrderTvView.setOnClickListener(null);
    bottomCartOrderTvView = null;
  }
}
