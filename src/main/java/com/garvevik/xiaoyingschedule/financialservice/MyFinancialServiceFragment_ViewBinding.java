/*
 * Butter Knife view binding for MyFinancialServiceFragment. The constructor finds the five views
 * by id in the inflated layout and stores them in the fragment's fields. unbind nulls those fields
 * and the target.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;

public class MyFinancialServiceFragment_ViewBinding implements Unbinder {
  private MyFinancialServiceFragment target;

  @UiThread
  public MyFinancialServiceFragment_ViewBinding(MyFinancialServiceFragment target, View source) {
    this.target = target;

    target.returnIv = Utils.findRequiredViewAsType(source, R.id.my_financial_service_return_button, "field 'returnIv'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.my_financial_service_top_layout, "field 'topLayout'", FrameLayout.class);
    target.cline = Utils.findRequiredViewAsType(source, R.id.my_financial_service_line, "field 'cline'", CustomContactLineView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_financial_service_pages, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.my_financial_service_titles, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFinancialServiceFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above catches any later call.
    this.target = null;

    target.returnIv = null;
    target.topLayout = null;
    target.cline = null;
    target.viewPager = null;
    target.titleLayout = null;
  }
}
