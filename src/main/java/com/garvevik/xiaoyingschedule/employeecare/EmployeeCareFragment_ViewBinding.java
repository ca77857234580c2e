/*
 * Looks up the banner, scroll view and list view in the given root and writes them into the
 * fragment's fields. unbind clears those fields and can run only once.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.youth.banner.Banner;

/**
 * Connects EmployeeCareFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class EmployeeCareFragment_ViewBinding implements Unbinder {
  private EmployeeCareFragment target;

  @UiThread
  public EmployeeCareFragment_ViewBinding(EmployeeCareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time, not later.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", CustomMyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the fragment be collected even if this binder is still held.
    this.target = null;

    target.banner = null;
    target.scrollView = null;
    target.lv = null;
  }
}
