/*
 * Binds YouxueWorkPlanFragment's recyclerView from the given source view, throwing if that id is
 * not in the layout. unbind clears it again. A second unbind throws IllegalStateException, because
 * target is nulled on the first call.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class YouxueWorkPlanFragment_ViewBinding implements Unbinder {
  private YouxueWorkPlanFragment target;

  @UiThread
  public YouxueWorkPlanFragment_ViewBinding(YouxueWorkPlanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouxueWorkPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
