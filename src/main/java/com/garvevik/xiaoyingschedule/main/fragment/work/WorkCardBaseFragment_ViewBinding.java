package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

/**
 * Connects WorkCardBaseFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class WorkCardBaseFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCardBaseFragment target;

  @UiThread
  public WorkCardBaseFragment_ViewBinding(WorkCardBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.new_work_card_base_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WorkCardBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
