/*
 * Fills the skill list view and add-skill layout fields of ResumeSkillFragment from its root view,
 * and clears them on unbind. Both lookups throw if a view is missing or has another type. A second
 * unbind throws because the first one nulls target.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ResumeSkillFragment_ViewBinding implements Unbinder {
  private ResumeSkillFragment target;

  @UiThread
  public ResumeSkillFragment_ViewBinding(ResumeSkillFragment target, View source) {
    // Kept until unbind; null then marks the binding as cleared.
    this.target = target;

    target.skillListView = Utils.findRequiredViewAsType(source, R.id.resume_skill_list_view, "field 'skillListView'", CustomMyListView.class);
    target.addSkillLayout = Utils.findRequiredViewAsType(source, R.id.add_skill_layout, "field 'addSkillLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's skillListView and addSkillLayout are null.
    target.skillListView = null;
    target.addSkillLayout = null;
  }
}
