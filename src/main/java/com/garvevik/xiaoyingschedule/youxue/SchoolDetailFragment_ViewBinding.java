/*
 * Binds the three tab-screen views by id into SchoolDetailFragment's fields when its layout is
 * inflated, and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;

public class SchoolDetailFragment_ViewBinding implements Unbinder {
  private SchoolDetailFragment target;

  @UiThread
  public SchoolDetailFragment_ViewBinding(SchoolDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of a different type.
    target.llTitles = Utils.findRequiredViewAsType(source, R.id.ll_titles, "field 'llTitles'", LinearLayout.class);
    target.vpPages = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'vpPages'", ViewPager.class);
    target.linevLine = Utils.findRequiredViewAsType(source, R.id.linev_line, "field 'linevLine'", CustomContactLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitles = null;
    target.vpPages = null;
    target.linevLine = null;
  }
}
