/*
 * Butter Knife binding for EnterpriseFinanceFragment. The constructor finds each bound view in
 * source by id and casts it to the field's type. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and names the quoted field in the message. Because every product
 * layout from the factory is inflated into this one fragment, each layout needs all five ids.
 * unbind nulls the fields and the target, and a second call throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.financialservice.enterprisefinance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EnterpriseFinanceFragment_ViewBinding implements Unbinder {
  private EnterpriseFinanceFragment target;

  @UiThread
  public EnterpriseFinanceFragment_ViewBinding(EnterpriseFinanceFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFinanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.scrollView = null;
    target.returnBack = null;
    target.titleLayout = null;
    target.titleLinearLayout = null;
    target.topLayout = null;
  }
}
