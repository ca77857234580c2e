/*
 * Fills the five view fields of the add-skill popup from its content view, and clears them on
 * unbind. Each lookup throws, naming the field, when the id is missing or the view has another
 * type, so the popup's layout must contain all five. Unbinding twice throws, since the first call
 * nulls target.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeSkillFragment$AddSkillPopupWindow_ViewBinding implements Unbinder {
  private ResumeSkillFragment.AddSkillPopupWindow target;

  @UiThread
  public ResumeSkillFragment$AddSkillPopupWindow_ViewBinding(
      ResumeSkillFragment.AddSkillPopupWindow target, View source) {
    // Stored so that unbind can reach the same popup; null means the popup is already unbound.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_custom_title, "field 'title'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text, "field 'inputEdit'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.dialog_custom_cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.dialog_custom_confirm, "field 'confirm'", TextView.class);
    target.existText = Utils.findRequiredViewAsType(source, R.id.exist_skill_text, "field 'existText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSkillFragment.AddSkillPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the popup's view fields are null.
    target.title = null;
    target.inputEdit = null;
    target.cancel = null;
    target.confirm = null;
    target.existText = null;
  }
}
