/*
 * Binds SetServiceAgreementFragment's WebView field to the view with id set_service_agreement_wv
 * and sets it back to null on unbind. The base title-fragment binding handles the inherited views,
 * so both the constructor and unbind call through to it.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class SetServiceAgreementFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private SetServiceAgreementFragment target;

  @UiThread
  public SetServiceAgreementFragment_ViewBinding(SetServiceAgreementFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name appears in that error message.
    target.service_agreement = Utils.findRequiredViewAsType(source, R.id.set_service_agreement_wv, "field 'service_agreement'", WebView.class);
  }

  @Override
  public void unbind() {
    SetServiceAgreementFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_agreement = null;

    super.unbind();
  }
}
