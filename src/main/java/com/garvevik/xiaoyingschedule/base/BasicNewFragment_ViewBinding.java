/*
 * Fills BasicNewFragment's status bar field from a given root view, throwing if the id is missing,
 * and clears it again on unbind. A second unbind finds target null and throws
 * IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class BasicNewFragment_ViewBinding implements Unbinder {
  private BasicNewFragment target;

  @UiThread
  public BasicNewFragment_ViewBinding(BasicNewFragment target, View source) {
    this.target = target;

    target.fragmentNewStatusBar = Utils.findRequiredView(source, R.id.fragment_new_status_bar, "field 'fragmentNewStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNewStatusBar = null;
  }
}
