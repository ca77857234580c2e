/*
 * Extends the base title binding. The parent binds the shared title views first, and this class
 * then adds the tab indicator, the pager and the bottom button.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Connects TaskManagerFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class TaskManagerFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private TaskManagerFragment target;

  @UiThread
  public TaskManagerFragment_ViewBinding(TaskManagerFragment target, View source) {
    // The parent constructor runs before any of this class's fields are assigned, so the title
    // views are bound first.
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.task_manager_viewpager, "field 'viewPager'", ViewPager.class);
    target.btnBottom = Utils.findRequiredViewAsType(source, R.id.task_manager_bottom_btn, "field 'btnBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind throw before it can reach super.unbind a second
    // time.
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.btnBottom = null;

    // The parent's unbind runs last, after this class has cleared its own fields, which reverses
    // the constructor's order. Without it the title views would stay bound.
    super.unbind();
  }
}
