/*
 * Connects FinanceFragment's fields to views found by id in the given root view. The constructor
 * looks up each view, checks its type and assigns it to the fragment's package-visible field.
 * unbind clears the stored target and nulls every field, so the fragment no longer holds those
 * views; it may be called only once.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;

public class FinanceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private FinanceFragment target;

  @UiThread
  public FinanceFragment_ViewBinding(FinanceFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.financeTotal = Utils.findRequiredViewAsType(source, R.id.finance_total, "field 'financeTotal'", TextView.class);
    target.financeIncome = Utils.findRequiredViewAsType(source, R.id.finance_income, "field 'financeIncome'", TextView.class);
    target.financeExpenditure = Utils.findRequiredViewAsType(source, R.id.finance_expenditure, "field 'financeExpenditure'", TextView.class);
    target.financeLv = Utils.findRequiredViewAsType(source, R.id.finance_lv, "field 'financeLv'", CustomMyListView.class);
    target.financeMain = Utils.findRequiredViewAsType(source, R.id.finance_main, "field 'financeMain'", FrameLayout.class);
    target.financeTimeSelectTv = Utils.findRequiredViewAsType(source, R.id.finance_time_select_tv, "field 'financeTimeSelectTv'", TextView.class);
    target.financeTimeSelectIv = Utils.findRequiredViewAsType(source, R.id.finance_time_select_iv, "field 'financeTimeSelectIv'", ImageView.class);
    target.financeTitleLayout = Utils.findRequiredViewAsType(source, R.id.finance_title_layout, "field 'financeTitleLayout'", FrameLayout.class);
    target.financeBack = Utils.findRequiredViewAsType(source, R.id.finance_back, "field 'financeBack'", ImageView.class);
    target.financeBg = Utils.findRequiredViewAsType(source, R.id.finance_bg, "field 'financeBg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomZoomScrollView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.finance_no_content_layout, "field 'noContent'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call hits the check above and throws.
    this.target = null;

    // Each field is nulled so the fragment keeps no reference to the views after unbinding.
    target.financeTotal = null;
    target.financeIncome = null;
    target.financeExpenditure = null;
    target.financeLv = null;
    target.financeMain = null;
    target.financeTimeSelectTv = null;
    target.financeTimeSelectIv = null;
    target.financeTitleLayout = null;
    target.financeBack = null;
    target.financeBg = null;
    target.scrollView = null;
    target.noContent = null;
    target.topLayout = null;
  }
}
