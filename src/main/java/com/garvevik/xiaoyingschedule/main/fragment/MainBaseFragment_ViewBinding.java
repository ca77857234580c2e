/*
 * Binds MainBaseFragment's bottom navigation bar and content container from the given root view,
 * after the base title bindings. unbind nulls both fields and then unbinds the base, and may run
 * only once.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.main.widget.BottomNavigation.BottomNavigationView;

public class MainBaseFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private MainBaseFragment target;

  @UiThread
  public MainBaseFragment_ViewBinding(MainBaseFragment target, View source) {
    // Base title views are bound first.
    super(target, source);

    this.target = target;

    target.mNavigationMenu = Utils.findRequiredViewAsType(source, R.id.new_main_fragment_navigation_view, "field 'mNavigationMenu'", BottomNavigationView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.new_main_fragment_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainBaseFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the unread-count observer in MainBaseFragment sees a null bar and skips its
    // updates.
    target.mNavigationMenu = null;
    target.mContent = null;

    super.unbind();
  }
}
