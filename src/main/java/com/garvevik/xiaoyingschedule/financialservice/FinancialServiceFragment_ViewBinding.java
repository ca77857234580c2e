/*
 * Binds the views of FinancialServiceFragment for Butterknife and later releases them. The
 * constructor looks up each view by id in the inflated layout, checks its type, and stores it in
 * the matching field of the fragment. unbind clears those fields and the kept reference so the
 * views can be freed. unbind may only be called once per binding.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.youth.banner.Banner;

public class FinancialServiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null on unbind, which marks the binding as
   * cleared.
   */
  private FinancialServiceFragment target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view has
   * a different type. The quoted field name is used in that error message.
   */
  @UiThread
  public FinancialServiceFragment_ViewBinding(FinancialServiceFragment target, View source) {
    this.target = target;

    target.financialServiceBanner = Utils.findRequiredViewAsType(source, R.id.financial_service_banner, "field 'financialServiceBanner'", Banner.class);
    target.financialServiceMoreTv = Utils.findRequiredViewAsType(source, R.id.financial_service_more_tv, "field 'financialServiceMoreTv'", TextView.class);
    target.financialServiceMoreIv = Utils.findRequiredViewAsType(source, R.id.financial_service_more_iv, "field 'financialServiceMoreIv'", ImageView.class);
    target.financialServiceNewsMoreTv = Utils.findRequiredViewAsType(source, R.id.financial_service_news_more_tv, "field 'financialServiceNewsMoreTv'", TextView.class);
    target.financialServiceNewsMoreIv = Utils.findRequiredViewAsType(source, R.id.financial_service_news_more_iv, "field 'financialServiceNewsMoreIv'", ImageView.class);
    target.financialServiceNewsLv = Utils.findRequiredViewAsType(source, R.id.financial_service_news_lv, "field 'financialServiceNewsLv'", CustomMyListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_module, "field 'linearLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_top_layout, "field 'topLayout'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.financial_service_return_button, "field 'back'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.myFinancialServiceTv = Utils.findRequiredViewAsType(source, R.id.financial_service_my, "field 'myFinancialServiceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local before clearing it. Calling unbind a second time throws
    // IllegalStateException rather than doing nothing.
    FinancialServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound view field back to null so the fragment keeps no reference to its old view
    // tree.
    target.financialServiceBanner = null;
    target.financialServiceMoreTv = null;
    target.financialServiceMoreIv = null;
    target.financialServiceNewsMoreTv = null;
    target.financialServiceNewsMoreIv = null;
    target.financialServiceNewsLv = null;
    target.linearLayout = null;
    target.topLayout = null;
    target.back = null;
    target.scrollView = null;
    target.myFinancialServiceTv = null;
  }
}
