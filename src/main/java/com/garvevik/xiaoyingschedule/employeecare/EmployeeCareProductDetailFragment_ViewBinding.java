/*
 * Binds the product-detail fragment's fields to views found by id in the given root, and sends
 * clicks on eight of those views to the fragment's single onViewClicked handler. The constructor
 * looks up each view, casts it to the field's type and stores it on the target. Clickable views
 * are also kept in private fields here, so unbind can later detach their listeners. unbind must
 * run once, on teardown. After it, all of the target's view fields are null and no listener points
 * at the fragment.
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
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;

public class EmployeeCareProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EmployeeCareProductDetailFragment target;

  /**
   * Views that carry click listeners are kept here, apart from the target's fields, so unbind can
   * clear each listener after the target reference is dropped.
   */
  private View returnIvView;

  private View minusIvView;

  private View addIvView;

  private View clearCartTvView;

  private View bottomCartLayoutView;

  private View bottomCartIvView;

  private View bottomCartOrderTvView;

  private View cartViewTitleLlView;

  /**
   * Runs on the main thread, with source being the inflated root of the fragment's layout. A
   * lookup throws IllegalStateException naming the field when its id is absent, and castView
   * throws when the view has another type. A layout missing any of these ids therefore fails at
   * bind time.
   */
  @UiThread
  public EmployeeCareProductDetailFragment_ViewBinding(EmployeeCareProductDetailFragment target,
      View source) {
    this.target = target;

    target.marginTopLayout = Utils.findRequiredView(source, R.id.margin_top_layout, "field 'marginTopLayout'");
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", CustomZoomScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    // Looked up as a plain View first, so one reference can be cast into the field and also carry
    // the click listener. The quoted text names the field and method in the error raised if the id
    // is missing.
    View view = Utils.findRequiredView(source, R.id.title_return_iv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = Utils.castView(view, R.id.title_return_iv, "field 'returnIv'", ImageView.class);
    returnIvView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks and then forwards the
    // clicked view. One handler serves every clickable view here, so onViewClicked must go by p0
    // to tell which one was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topImage = Utils.findRequiredViewAsType(source, R.id.detail_top_image, "field 'topImage'", ImageView.class);
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'priceTv'", TextView.class);
    // The view variable is reused for each clickable view. Its previous value is already saved in
    // a field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.order_minus_iv, "field 'minusIv' and method 'onViewClicked'");
    target.minusIv = Utils.castView(view, R.id.order_minus_iv, "field 'minusIv'", ImageView.class);
    minusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_add_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.order_add_iv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'amountTv'", TextView.class);
    target.soldOutTv = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'soldOutTv'", TextView.class);
    target.detailImage = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'detailImage'", ImageView.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.backgroundBlackView = Utils.findRequiredView(source, R.id.background_black_view, "field 'backgroundBlackView'");
    target.shoppingCartLayout = Utils.findRequiredViewAsType(source, R.id.cart_view_ll, "field 'shoppingCartLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_view_clear_cart_tv, "field 'clearCartTv' and method 'onViewClicked'");
    target.clearCartTv = Utils.castView(view, R.id.cart_view_clear_cart_tv, "field 'clearCartTv'", TextView.class);
    clearCartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_view_rv, "field 'cartRecyclerView'", RecyclerView.class);
    target.cartAmountTv = Utils.findRequiredViewAsType(source, R.id.cart_amount_tv, "field 'cartAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_background, "field 'bottomCartLayout' and method 'onViewClicked'");
    target.bottomCartLayout = Utils.castView(view, R.id.bottom_background, "field 'bottomCartLayout'", LinearLayout.class);
    bottomCartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartImageLayout = Utils.findRequiredViewAsType(source, R.id.cart_image_layout, "field 'cartImageLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_cart_iv, "field 'bottomCartIv' and method 'onViewClicked'");
    target.bottomCartIv = Utils.castView(view, R.id.bottom_cart_iv, "field 'bottomCartIv'", ImageView.class);
    bottomCartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomCartTotalCountTv = Utils.findRequiredViewAsType(source, R.id.bottom_cart_amount_tv, "field 'bottomCartTotalCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_cart_order_tv, "field 'bottomCartOrderTv' and method 'onViewClicked'");
    target.bottomCartOrderTv = Utils.castView(view, R.id.bottom_cart_order_tv, "field 'bottomCartOrderTv'", TextView.class);
    bottomCartOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.bottom_total_price_tv, "field 'bottomTotalPriceTv'", TextView.class);
    target.bottomDeliverFeeTv = Utils.findRequiredViewAsType(source, R.id.bottom_deliver_fee_tv, "field 'bottomDeliverFeeTv'", TextView.class);
    target.bottomEmptyCartTv = Utils.findRequiredViewAsType(source, R.id.bottom_empty_cart_tv, "field 'bottomEmptyCartTv'", TextView.class);
    // This view gets only a click listener and no target field. unbind detaches its listener but
    // has nothing to null on the fragment.
    view = Utils.findRequiredView(source, R.id.cart_view_title_ll, "method 'onViewClicked'");
    cartViewTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCareProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the remaining lines work through the local copy.
    this.target = null;

    // Dropping the fragment's references lets the view tree be collected while the fragment
    // instance lives on.
    target.marginTopLayout = null;
    target.scrollLayout = null;
    target.titleLayout = null;
    target.returnIv = null;
    target.topImage = null;
    target.commodityNameTv = null;
    target.priceTv = null;
    target.minusIv = null;
    target.addIv = null;
    target.amountTv = null;
    target.soldOutTv = null;
    target.detailImage = null;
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

    // Listeners are set to null because each anonymous listener holds the fragment. Left in place,
    // a surviving view would keep the fragment reachable, and a click could still call
    // onViewClicked on an unbound fragment.
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    minusIvView.setOnClickListener(null);
    minusIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    clearCartTvView.setOnClickListener(null);
    clearCartTvView = null;
    bottomCartLayoutView.setOnClickListener(null);
    bottomCartLayoutView = null;
    bottomCartIvView.setOnClickListener(null);
    bottomCartIvView = null;
    bottomCartOrderTvView.setOnClickListener(null);
    bottomCartOrderTvView = null;
    cartViewTitleLlView.setOnClickListener(null);
    cartViewTitleLlView = null;
  }
}
