/*
 * Links ModifyPasswordByOldFragment's annotated fields to views found under the given root, and
 * sends clicks on eight of those views to the fragment's onClick. The constructor looks up each
 * view and stores it in the fragment. For each clickable view it also keeps its own reference and
 * installs a debouncing listener. unbind reverses this: it clears the fragment's fields and
 * detaches the listeners before the base binding releases its own bindings.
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

public class ModifyPasswordByOldFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already released.
   */
  private ModifyPasswordByOldFragment target;

  /**
   * References to the eight clickable views, kept only so unbind can remove their listeners after
   * the fragment's fields are cleared.
   */
  private View oldVisibleView;
  private View newVisibleView;
  private View confirmVisibleView;
  private View forgetOldPwdView;
  private View commitPasswordView;
  private View oldPwdClearView;
  private View newPwdClearView;
  private View confirmPwdClearView;

  /**
   * The base constructor runs first, so inherited views are bound before these. findRequiredView
   * throws if an id is missing from source, and castView throws if a view has the wrong type. A
   * layout lacking any of these ids therefore fails here rather than later in the fragment.
   */
  @UiThread
  public ModifyPasswordByOldFragment_ViewBinding(final ModifyPasswordByOldFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    // One lookup serves both the field and the click binding: the view is cast for the field and
    // kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.old_password_visible, "field 'oldVisibleIv' and method 'onClick'");
    target.oldVisibleIv = Utils.castView(view, R.id.old_password_visible, "field 'oldVisibleIv'", ImageView.class);
    oldVisibleView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run, so events queued together reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditText fields need no listener and are bound by a single typed lookup; the clickable
    // views repeat the pattern above.
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_password_visible, "field 'newVisibleIv' and method 'onClick'");
    target.newVisibleIv = Utils.castView(view, R.id.new_password_visible, "field 'newVisibleIv'", ImageView.class);
    newVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_password_visible, "field 'confirmVisibleIv' and method 'onClick'");
    target.confirmVisibleIv = Utils.castView(view, R.id.confirm_password_visible, "field 'confirmVisibleIv'", ImageView.class);
    confirmVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_old_pwd, "field 'forgetOldPwdTv' and method 'onClick'");
    target.forgetOldPwdTv = Utils.castView(view, R.id.forget_old_pwd, "field 'forgetOldPwdTv'", TextView.class);
    forgetOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view has id confirm_password but is bound to commitPassword; the fragment's
    // switch submits on this id.
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'commitPassword' and method 'onClick'");
    target.commitPassword = Utils.castView(view, R.id.confirm_password, "field 'commitPassword'", TextView.class);
    commitPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_pwd_clear, "field 'oldPwdClearImg' and method 'onClick'");
    target.oldPwdClearImg = Utils.castView(view, R.id.old_pwd_clear, "field 'oldPwdClearImg'", ImageView.class);
    oldPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_clear, "field 'newPwdClearImg' and method 'onClick'");
    target.newPwdClearImg = Utils.castView(view, R.id.new_pwd_clear, "field 'newPwdClearImg'", ImageView.class);
    newPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pwd_clear, "field 'confirmPwdClearImg' and method 'onClick'");
    target.confirmPwdClearImg = Utils.castView(view, R.id.confirm_pwd_clear, "field 'confirmPwdClearImg'", ImageView.class);
    confirmPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because the first one nulls target. Fields are cleared first, then all
   * eight listeners are set to null so the released views stop calling into the fragment, and
   * super.unbind runs last.
   */
  @Override
  public void unbind() {
    ModifyPasswordByOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEt = null;
    target.oldVisibleIv = null;
    target.newPasswordEt = null;
    target.newVisibleIv = null;
    target.confirmPasswordEt = null;
    target.confirmVisibleIv = null;
    target.forgetOldPwdTv = null;
    target.commitPassword = null;
    target.oldPwdClearImg = null;
    target.newPwdClearImg = null;
    target.confirmPwdClearImg = null;

    oldVisibleView.setOnClickListener(null);
    oldVisibleView = null;
    newVisibleView.setOnClickListener(null);
    newVisibleView = null;
    confirmVisibleView.setOnClickListener(null);
    confirmVisibleView = null;
    forgetOldPwdView.setOnClickListener(null);
    forgetOldPwdView = null;
    commitPasswordView.setOnClickListener(null);
    commitPasswordView = null;
    oldPwdClearView.setOnClickListener(null);
    oldPwdClearView = null;
    newPwdClearView.setOnClickListener(null);
    newPwdClearView = null;
    confirmPwdClearView.setOnClickListener(null);
    confirmPwdClearView = null;

    super.unbind();
  }
}
