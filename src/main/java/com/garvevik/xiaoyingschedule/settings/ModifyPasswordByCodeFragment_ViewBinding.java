/*
 * Binds the five view fields of ModifyPasswordByCodeFragment after the base binding has run, and
 * routes three of them to its onClick. Each clickable view is found once, cast into its field,
 * kept for unbind, and given a DebouncingOnClickListener that forwards to target.onClick. unbind
 * nulls the fields, detaches the listeners, and then lets the base class unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class ModifyPasswordByCodeFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private ModifyPasswordByCodeFragment target;

  /**
   * The raw views are kept so unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View getCodeView;

  private View rememberPwdView;

  private View nextView;

  @UiThread
  public ModifyPasswordByCodeFragment_ViewBinding(final ModifyPasswordByCodeFragment target,
      View source) {
    // Binds the base title fields first.
    super(target, source);

    this.target = target;

    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'codeEt'", EditText.class);
    // One lookup serves both the field and the click handler; the text names both for the error
    // thrown if the id is missing.
    View view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_verification_code, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_old_pwd, "field 'rememberPwdTv' and method 'onClick'");
    target.rememberPwdTv = Utils.castView(view, R.id.remember_old_pwd, "field 'rememberPwdTv'", TextView.class);
    rememberPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_code, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.confirm_code, "field 'nextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordByCodeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.rememberPwdTv = null;
    target.nextTv = null;

    // Detaching the listeners stops the views from keeping the fragment referenced through the
    // forwarding closures.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    rememberPwdView.setOnClickListener(null);
    rememberPwdView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
