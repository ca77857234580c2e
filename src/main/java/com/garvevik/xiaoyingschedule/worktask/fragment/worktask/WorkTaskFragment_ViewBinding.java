/*
 * Binds WorkTaskFragment's pager and indicator fields from the inflated root, and sets them back
 * to null on unbind. Both lookups are required, so a missing view or a view of the wrong type
 * fails here in the constructor.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorkTaskFragment_ViewBinding implements Unbinder {
  private WorkTaskFragment target;

  @UiThread
  public WorkTaskFragment_ViewBinding(WorkTaskFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_work_task_viewpager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.my_work_task_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTaskFragment target = this.target;
    // target is set to null after the first unbind, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
