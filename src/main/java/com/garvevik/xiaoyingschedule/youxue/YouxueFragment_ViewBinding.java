/*
 * Attaches debounced click listeners to YouxueFragment's return button and its four entry rows:
 * school loan, middle school, high school and university. All of them forward to the fragment's
 * single onClick, which receives the clicked view. Every view is optional: each lookup uses
 * findViewById, and a missing view is skipped. unbind removes the listeners and drops both the
 * fragment and the view references, and a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garvevik.xiaoyingschedule.R;

public class YouxueFragment_ViewBinding implements Unbinder {
  private YouxueFragment target;

  /**
   * Each of these fields holds its view only if the view was found. They exist so unbind can
   * remove that view's listener.
   */
  private View viewReturnButton;

  private View viewYouxueSchoolLoanLl;

  private View viewYouxueMiddleSchoolLl;

  private View viewYouxueHighSchoolLl;

  private View viewYouxueUniversityLl;

  @UiThread
  public YouxueFragment_ViewBinding(final YouxueFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup reuses the local view, so each block stores its result in its own field before
    // the next lookup overwrites the local.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      // Each listener captures the final target, which is why the constructor parameter is final.
      // The view keeps the fragment reachable until unbind removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.youxue_school_loan_ll);
    if (view != null) {
      viewYouxueSchoolLoanLl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.youxue_middle_school_ll);
    if (view != null) {
      viewYouxueMiddleSchoolLl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.youxue_high_school_ll);
    if (view != null) {
      viewYouxueHighSchoolLl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.youxue_university_ll);
    if (view != null) {
      viewYouxueUniversityLl = view;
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
    YouxueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the views are detached, so a repeated call fails at the check
    // above.
    this.target = null;

    // These null checks mirror the optional lookups: a view absent at bind time has no listener to
    // detach.
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
    if (viewYouxueSchoolLoanLl != null) {
      viewYouxueSchoolLoanLl.setOnClickListener(null);
      viewYouxueSchoolLoanLl = null;
    }
    if (viewYouxueMiddleSchoolLl != null) {
      viewYouxueMiddleSchoolLl.setOnClickListener(null);
      viewYouxueMiddleSchoolLl = null;
    }
    if (viewYouxueHighSchoolLl != null) {
      viewYouxueHighSchoolLl.setOnClickListener(null);
      viewYouxueHighSchoolLl = null;
    }
    if (viewYouxueUniversityLl != null) {
      viewYouxueUniversityLl.setOnClickListener(null);
      viewYouxueUniversityLl = null;
    }
  }
}
