/*
 * Connects ModifyPasswordByCodeNextFragment's annotated fields to views in the inflated layout and
 * sends clicks on five of those views to its onClick. The constructor first lets the base binding
 * set up the title fields. For each id it then finds the required view, casts it to the field type
 * and assigns it to the fragment. Every clickable view is also kept in a field of its own, so that
 * unbind can later remove the listener it was given. unbind empties the fragment's fields,
 * detaches those listeners and then hands off to the base class; it works only once per binding.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class ModifyPasswordByCodeNextFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private ModifyPasswordByCodeNextFragment target;

  /**
   * Held only so unbind can remove the listener set on each of these views.
   */
  private View newPasswordVisibleView;
  private View confirmPasswordVisibleView;
  private View resetPasswordView;
  private View newPwdClearView;
  private View confirmPwdClearView;

  @UiThread
  public ModifyPasswordByCodeNextFragment_ViewBinding(final ModifyPasswordByCodeNextFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPasswordEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_password_visible, "field 'newVisibleIv' and method 'onClick'");
    target.newVisibleIv = Utils.castView(view, R.id.new_password_visible, "field 'newVisibleIv'", ImageView.class);
    newPasswordVisibleView = view;
    // A DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap on
    // reset does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_password_visible, "field 'confirmVisibleIv' and method 'onClick'");
    target.confirmVisibleIv = Utils.castView(view, R.id.confirm_password_visible, "field 'confirmVisibleIv'", ImageView.class);
    confirmPasswordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The reset button shares onClick with the other views; the fragment's switch picks
    // checkPasswordAndReset by id.
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'resetPasswordTv' and method 'onClick'");
    target.resetPasswordTv = Utils.castView(view, R.id.reset_password, "field 'resetPasswordTv'", TextView.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_clear, "field 'newPwdClearImg' and method 'onClick'");
    target.newPwdClearImg = Utils.castView(view, R.id.new_pwd_clear, "field 'newPwdClearImg'", ImageView.class);
    newPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pwd_clear, "field 'confirmPwdClearImg' and method 'onClick'");
    target.confirmPwdClearImg = Utils.castView(view, R.id.confirm_pwd_clear, "field 'confirmPwdClearImg'", ImageView.class);
    confirmPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    final ModifyPasswordByCodeNextFragment target = this.target;
    // Guards against a second unbind; target is cleared right after, so only the first call
    // passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordEt = null;
    target.newVisibleIv = null;
    target.confirmPasswordEt = null;
    target.confirmVisibleIv = null;
    target.resetPasswordTv = null;
    target.newPwdClearImg = null;
    target.confirmPwdClearImg = null;

    // Removing each listener stops the view from holding the anonymous listener, which refers to
    // the fragment.
    newPasswordVisibleView.setOnClickListener(null);
    newPasswordVisibleView = null;
    confirmPasswordVisibleView.setOnClickListener(null);
    confirmPasswordVisibleView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    newPwdClearView.setOnClickListener(null);
    newPwdClearView = null;
    confirmPwdClearView.setOnClickListener(null);
    confirmPwdClearView = null;

    // The base class unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
