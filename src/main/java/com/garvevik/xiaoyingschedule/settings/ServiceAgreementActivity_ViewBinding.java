/*
 * Binds the WebView of ServiceAgreementActivity by id after the base binding has run, and on
 * unbind clears it before handing over to the base unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ServiceAgreementActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ServiceAgreementActivity target;

  @UiThread
  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target) {
    // The window's decor view is used as the root to search for the WebView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.agreementView = Utils.findRequiredViewAsType(source, R.id.set_service_agreement_wv, "field 'agreementView'", WebView.class);
  }

  @Override
  public void unbind() {
    ServiceAgreementActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementView = null;

    super.unbind();
  }
}
