/*
 * Fills the four view fields of a ResumeSkillAdapter.ViewHolder from one inflated skill row, and
 * clears them again on unbind. Each lookup throws, naming the field, if the id is absent or the
 * view has another type. A second unbind call throws because the first one nulls target.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeSkillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResumeSkillAdapter.ViewHolder target;

  @UiThread
  public ResumeSkillAdapter$ViewHolder_ViewBinding(ResumeSkillAdapter.ViewHolder target,
      View source) {
    // Kept only until unbind; it is null afterwards, which is what the guard in unbind checks.
    this.target = target;

    target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'skillName'", TextView.class);
    target.skillLevel = Utils.findRequiredViewAsType(source, R.id.skill_level, "field 'skillLevel'", TextView.class);
    target.skillDelete = Utils.findRequiredViewAsType(source, R.id.skill_delete, "field 'skillDelete'", TextView.class);
    target.levelSeekBar = Utils.findRequiredViewAsType(source, R.id.skill_level_seek_bar, "field 'levelSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSkillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the holder's fields are null, so any later code that reads them through
    // this holder gets null.
    target.skillName = null;
    target.skillLevel = null;
    target.skillDelete = null;
    target.levelSeekBar = null;
  }
}
