/*
 * Binds the five view fields of ScanCompanyFragment by looking up each id in the given source
 * view, and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScanCompanyFragment_ViewBinding implements Unbinder {
  private ScanCompanyFragment target;

  @UiThread
  public ScanCompanyFragment_ViewBinding(ScanCompanyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.scanCompanyResultLogo = Utils.findRequiredViewAsType(source, R.id.scan_company_result_logo, "field 'scanCompanyResultLogo'", ImageView.class);
    target.scanCompanyResultName = Utils.findRequiredViewAsType(source, R.id.scan_company_result_name, "field 'scanCompanyResultName'", TextView.class);
    target.scanCompanyResultCreator = Utils.findRequiredViewAsType(source, R.id.scan_company_result_creator, "field 'scanCompanyResultCreator'", TextView.class);
    target.scanCompanyResultMessage = Utils.findRequiredViewAsType(source, R.id.scan_company_result_message, "field 'scanCompanyResultMessage'", EditText.class);
    target.scanCompanyResultButton = Utils.findRequiredViewAsType(source, R.id.scan_company_result_button, "field 'scanCompanyResultButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCompanyFragment target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds references to its old views.
    target.scanCompanyResultLogo = null;
    target.scanCompanyResultName = null;
    target.scanCompanyResultCreator = null;
    target.scanCompanyResultMessage = null;
    target.scanCompanyResultButton = null;
  }
}
