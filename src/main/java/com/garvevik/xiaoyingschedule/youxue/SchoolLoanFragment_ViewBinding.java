/*
 * Connects up to four clickable views of SchoolLoanFragment to its single onClick handler, which
 * receives the clicked view: the return button, the qualification link, the company introduction
 * link and the bottom bar. Each view is looked up optionally, so a layout may omit any of them,
 * and a missing view is simply not wired. References to the wired views are kept only so unbind
 * can detach their listeners.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garvevik.xiaoyingschedule.R;

public class SchoolLoanFragment_ViewBinding implements Unbinder {
  private SchoolLoanFragment target;

  /**
   * Null when the layout has no return button; unbind checks this before detaching.
   */
  private View viewReturnButton;

  private View viewSchoolLoanApplyQualificationTv;

  private View viewSchoolLoanCompanyIntroductionTv;

  private View viewBottomBar;

  @UiThread
  public SchoolLoanFragment_ViewBinding(final SchoolLoanFragment target, View source) {
    this.target = target;

    View view;
    // findViewById is used instead of a required lookup: a missing view is allowed and just skips
    // the listener.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      // Debounced, so a quick double tap calls onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.school_loan_apply_qualification_tv);
    if (view != null) {
      viewSchoolLoanApplyQualificationTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.school_loan_company_introduction_tv);
    if (view != null) {
      viewSchoolLoanCompanyIntroductionTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.bottom_bar);
    if (view != null) {
      viewBottomBar = view;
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
    SchoolLoanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is null exactly when its view was absent at bind time, so these checks match
    // the constructor.
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
    if (viewSchoolLoanApplyQualificationTv != null) {
      viewSchoolLoanApplyQualificationTv.setOnClickListener(null);
      viewSchoolLoanApplyQualificationTv = null;
    }
    if (viewSchoolLoanCompanyIntroductionTv != null) {
      viewSchoolLoanCompanyIntroductionTv.setOnClickListener(null);
      viewSchoolLoanCompanyIntroductionTv = null;
    }
    if (viewBottomBar != null) {
      viewBottomBar.setOnClickListener(null);
      viewBottomBar = null;
    }
  }
}
