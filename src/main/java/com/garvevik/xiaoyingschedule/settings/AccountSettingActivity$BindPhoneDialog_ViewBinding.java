/*
 * Connects the bind-phone dialog's four view fields to views looked up by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the dialog window's decor
 * view as that root. Each lookup is required, so a layout without one of these ids fails at bind
 * time with a message naming the field.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AccountSettingActivity$BindPhoneDialog_ViewBinding implements Unbinder {
  private AccountSettingActivity.BindPhoneDialog target;

  @UiThread
  public AccountSettingActivity$BindPhoneDialog_ViewBinding(
      AccountSettingActivity.BindPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife.bind(this, mView) in BindPhoneDialog reaches this constructor with the inflated
   * content view as source.
   */
  @UiThread
  public AccountSettingActivity$BindPhoneDialog_ViewBinding(AccountSettingActivity.BindPhoneDialog target,
      View source) {
    this.target = target;

    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    // The field names differ from the ids they are read from (codeEt from login_et, bindTv from
    // login_bt), so check the ids here when changing the layout.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.login_et, "field 'codeEt'", EditText.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.login_right_bottom_tv, "field 'getCodeTv'", TextView.class);
    target.bindTv = Utils.findRequiredViewAsType(source, R.id.login_bt, "field 'bindTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity.BindPhoneDialog target = this.target;
    // Unbind is allowed once: it drops the target, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.bindTv = null;
  }
}
