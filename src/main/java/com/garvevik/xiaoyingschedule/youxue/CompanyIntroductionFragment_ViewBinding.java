/*
 * Wires an optional return_button in the fragment's view tree to target.onClick, and detaches that
 * listener on unbind. A missing button is skipped rather than raising an error, matching the
 * @Optional on onClick.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garvevik.xiaoyingschedule.R;

public class CompanyIntroductionFragment_ViewBinding implements Unbinder {
  private CompanyIntroductionFragment target;

  /**
   * Keeps the button that got the listener so unbind can detach it. It stays null when the layout
   * has no such view.
   */
  private View view2131299839;

  @UiThread
  public CompanyIntroductionFragment_ViewBinding(final CompanyIntroductionFragment target,
      View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      view2131299839 = view;
      // DebouncingOnClickListener drops a click that follows too soon after another, so a double
      // tap does not pop twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // This check covers layouts that had no return_button.
    if (view2131299839 != null) {
      view2131299839.setOnClickListener(null);
      view2131299839 = null;
    }
  }
}
