/*
 * A ButterKnife view binding for CreateCompanyNextFragment. The constructor looks up each
 * annotated view by id in the inflated layout, assigns it to the matching fragment field, and
 * connects the confirm button's clicks to onViewClicked. unbind later clears those fields and the
 * listener, then lets the base binding clear its own. The constructor must run before the fragment
 * uses its views, and unbind may run only once.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class CreateCompanyNextFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Held so that unbind can clear the fragment's fields; setting it to null marks the bindings as
   * released.
   */
  private CreateCompanyNextFragment target;

  /**
   * Kept separately so that unbind can detach the click listener after the fragment's field is
   * cleared.
   */
  private View determineView;

  @UiThread
  public CreateCompanyNextFragment_ViewBinding(final CreateCompanyNextFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has the wrong view
    // type. The quoted description names the field in that error.
    target.workCreateCompanySecuritySettingQuestionTv = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_question_tv, "field 'workCreateCompanySecuritySettingQuestionTv'", TextView.class);
    target.workCreateCompanySecuritySettingQuestionEt = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_question_et, "field 'workCreateCompanySecuritySettingQuestionEt'", EditText.class);
    target.workCreateCompanySecuritySettingAnswerTv = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_answer_tv, "field 'workCreateCompanySecuritySettingAnswerTv'", TextView.class);
    target.workCreateCompanySecuritySettingAnswerEt = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_answer_et, "field 'workCreateCompanySecuritySettingAnswerEt'", EditText.class);
    target.workCreateCompanySecuritySettingPasswordTv = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_password_tv, "field 'workCreateCompanySecuritySettingPasswordTv'", TextView.class);
    target.workCreateCompanySecuritySettingPasswordEt = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_password_et, "field 'workCreateCompanySecuritySettingPasswordEt'", EditText.class);
    target.workCreateCompanySecuritySettingPasswordError = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_password_error, "field 'workCreateCompanySecuritySettingPasswordError'", ImageView.class);
    target.workCreateCompanySecuritySettingConfirmPasswordTv = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_confirm_password_tv, "field 'workCreateCompanySecuritySettingConfirmPasswordTv'", TextView.class);
    target.workCreateCompanySecuritySettingConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_confirm_password_et, "field 'workCreateCompanySecuritySettingConfirmPasswordEt'", EditText.class);
    target.workCreateCompanySecuritySettingConfirmPasswordError = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_confirm_password_error, "field 'workCreateCompanySecuritySettingConfirmPasswordError'", ImageView.class);
    // Looked up first as a plain View so the same instance can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.work_create_company_security_setting_determine, "field 'workCreateCompanySecuritySettingDetermine' and method 'onViewClicked'");
    target.workCreateCompanySecuritySettingDetermine = Utils.castView(view, R.id.work_create_company_security_setting_determine, "field 'workCreateCompanySecuritySettingDetermine'", TextView.class);
    determineView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession, so
    // one tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.workCreateCompanySecuritySettingFragment = Utils.findRequiredViewAsType(source, R.id.work_create_company_security_setting_fragment, "field 'workCreateCompanySecuritySettingFragment'", FrameLayout.class);
  }

  /**
   * Fields are cleared before the listener is removed, and this class's bindings are released
   * before super.unbind clears the base class's.
   */
  @Override
  public void unbind() {
    CreateCompanyNextFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workCreateCompanySecuritySettingQuestionTv = null;
    target.workCreateCompanySecuritySettingQuestionEt = null;
    target.workCreateCompanySecuritySettingAnswerTv = null;
    target.workCreateCompanySecuritySettingAnswerEt = null;
    target.workCreateCompanySecuritySettingPasswordTv = null;
    target.workCreateCompanySecuritySettingPasswordEt = null;
    target.workCreateCompanySecuritySettingPasswordError = null;
    target.workCreateCompanySecuritySettingConfirmPasswordTv = null;
    target.workCreateCompanySecuritySettingConfirmPasswordEt = null;
    target.workCreateCompanySecuritySettingConfirmPasswordError = null;
    target.workCreateCompanySecuritySettingDetermine = null;
    target.workCreateCompanySecuritySettingFragment = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    determineView.setOnClickListener(null);
    determineView = null;

    super.unbind();
  }
}
