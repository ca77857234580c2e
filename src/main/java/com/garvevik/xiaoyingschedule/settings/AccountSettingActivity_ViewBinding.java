/*
 * The constructor finds each required view in source and assigns it to the activity's field. For
 * the two clickable views it also keeps the view and sends its clicks to target.onClick. The
 * one-argument form binds against the window's decor view. unbind clears the fields and listeners
 * exactly once, and a second call throws.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * Connects AccountSettingActivity's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class AccountSettingActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Non-null while the views are bound, and unbind uses it as its already-cleared check.
   */
  private AccountSettingActivity target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View viewLinkWechatCheck;
  private View viewModifyPassword;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.modify_password, "field 'modifyPwdTv' and method 'onClick'");
    target.modifyPwdTv = Utils.castView(view, R.id.modify_password, "field 'modifyPwdTv'", TextView.class);
    viewModifyPassword = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run,
    // so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_wechat_check, "field 'linkWechatCheckBox' and method 'onClick'");
    target.linkWechatCheckBox = Utils.castView(view, R.id.link_wechat_check, "field 'linkWechatCheckBox'", CheckBox.class);
    viewLinkWechatCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only view bound without a listener, so unbind only nulls its field.
    target.wechatNickTv = Utils.findRequiredViewAsType(source, R.id.user_wechat_nick, "field 'wechatNickTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the exception above.
    this.target = null;

    target.modifyPwdTv = null;
    target.linkWechatCheckBox = null;
    target.wechatNickTv = null;

    viewLinkWechatCheck.setOnClickListener(null);
    viewLinkWechatCheck = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;

    // The base binding then clears its own fields.
    super.unbind();
  }
}
