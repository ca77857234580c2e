/*
 * Binds the four header views of a PersonnelFinanceFragment from its root view and later clears
 * them. The constructor must run on the UI thread before the fragment reads those fields, and
 * unbind works once per binding.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PersonnelFinanceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private PersonnelFinanceFragment target;

  @UiThread
  public PersonnelFinanceFragment_ViewBinding(PersonnelFinanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the field name appears in the error message.
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelFinanceFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBack = null;
    target.titleLayout = null;
    target.titleLinearLayout = null;
    target.topLayout = null;
  }
}
