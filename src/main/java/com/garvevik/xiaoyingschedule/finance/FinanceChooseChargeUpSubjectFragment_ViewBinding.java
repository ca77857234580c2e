/*
 * Connects the chooser fragment's four bound fields to views found under a root view. The
 * constructor looks up each id under source, checks its type and assigns it to target. unbind
 * nulls those fields and drops the target reference. The constructor is marked to run on the UI
 * thread, and unbind may be called only once per binding.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinanceChooseChargeUpSubjectFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Its being null is what marks the binding as already cleared.
   */
  private FinanceChooseChargeUpSubjectFragment target;

  @UiThread
  public FinanceChooseChargeUpSubjectFragment_ViewBinding(FinanceChooseChargeUpSubjectFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted field name goes into that error message.
    target.customSearchLayoutIv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_iv, "field 'customSearchLayoutIv'", ImageView.class);
    target.customSearchLayoutTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'customSearchLayoutTv'", TextView.class);
    target.customSearchLayoutLl = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl'", LinearLayout.class);
    target.chargeUpSubjectGridView = Utils.findRequiredViewAsType(source, R.id.charge_up_subject_grid_view, "field 'chargeUpSubjectGridView'", CustomMyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceChooseChargeUpSubjectFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer keeps the fragment reachable, and
    // then each field is cleared through the local copy.
    this.target = null;

    target.customSearchLayoutIv = null;
    target.customSearchLayoutTv = null;
    target.customSearchLayoutLl = null;
    target.chargeUpSubjectGridView = null;
  }
}
