/*
 * Fills the public title-bar fields of BaseNewActivity by looking up each id in a view tree and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has another type, so every shell layout must contain all eight views. mContent is not among
 * them; onCreate looks it up itself. unbind nulls the fields and its own target reference, so a
 * second call throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class BaseNewActivity_ViewBinding implements Unbinder {
  private BaseNewActivity target;

  @UiThread
  public BaseNewActivity_ViewBinding(BaseNewActivity target) {
    // The decor view is the default search root, so ids in both the shell and the inflated content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNewActivity_ViewBinding(BaseNewActivity target, View source) {
    this.target = target;

    target.mMenuRl = Utils.findRequiredViewAsType(source, R.id.base_menu_rl, "field 'mMenuRl'", RelativeLayout.class);
    target.mBackRl = Utils.findRequiredViewAsType(source, R.id.base_back_rl, "field 'mBackRl'", RelativeLayout.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.base_back_btn, "field 'mBackBtn'", TextView.class);
    target.mMenuBtn = Utils.findRequiredViewAsType(source, R.id.base_menu_btn, "field 'mMenuBtn'", TextView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.base_middle_title, "field 'mTitleTxt'", TextView.class);
    target.mTitleBottomLine = Utils.findRequiredViewAsType(source, R.id.base_middle_title_bottom_line, "field 'mTitleBottomLine'", FrameLayout.class);
    target.mTotalRl = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTotalRl'", RelativeLayout.class);
    target.statusBarRl = Utils.findRequiredViewAsType(source, R.id.status_bar_bg_rl, "field 'statusBarRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNewActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuRl = null;
    target.mBackRl = null;
    target.mBackBtn = null;
    target.mMenuBtn = null;
    target.mTitleTxt = null;
    target.mTitleBottomLine = null;
    target.mTotalRl = null;
    target.statusBarRl = null;
  }
}
