/*
 * Connects the unbind-WeChat dialog's cancel and confirm text views to views found by id under a
 * root view, and nulls them in unbind. Without an explicit root, the dialog window's decor view is
 * searched. A missing id makes binding fail with an exception naming the field.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AccountSettingActivity$UnbindWeChatDialog_ViewBinding implements Unbinder {
  private AccountSettingActivity.UnbindWeChatDialog target;

  @UiThread
  public AccountSettingActivity$UnbindWeChatDialog_ViewBinding(
      AccountSettingActivity.UnbindWeChatDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity$UnbindWeChatDialog_ViewBinding(
      AccountSettingActivity.UnbindWeChatDialog target, View source) {
    // UnbindWeChatDialog binds with its inflated mView as source, which lands here rather than in
    // the decor-view constructor.
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.popup_window_cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.popup_window_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity.UnbindWeChatDialog target = this.target;
    // A cleared binding holds no target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.confirm = null;
  }
}
