/*
 * Binds the qualification text into ApplyQualificationFragment. When the layout has a return
 * button, its clicks go to the fragment's onClick. unbind reverses both.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyQualificationFragment_ViewBinding implements Unbinder {
  private ApplyQualificationFragment target;

  private View viewReturnButton;

  @UiThread
  public ApplyQualificationFragment_ViewBinding(final ApplyQualificationFragment target, View source) {
    this.target = target;

    View view;
    target.applyQualificationTv = Utils.findRequiredViewAsType(source, R.id.apply_qualification_tv, "field 'applyQualificationTv'", TextView.class);
    // The return button is optional. findViewById returns null when the layout lacks it, so no
    // listener is set and viewReturnButton stays null.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyQualificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyQualificationTv = null;

    // This null check matches the optional lookup in the constructor, so a layout without the
    // button unbinds without error.
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
  }
}
