/*
 * Connects ResumeLearningFragment to its views using the ButterKnife runtime. The constructor
 * looks up each required view by id in source, casts it and stores it in the fragment's field. It
 * sends clicks on six of those views to target.onViewClicked and keeps those six views in its own
 * fields. unbind must run once after binding: it clears the fragment's view fields and removes the
 * listeners, and a second call throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeLearningFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means this binding has already been released.
   */
  private ResumeLearningFragment target;

  /**
   * The six view fields below keep the clickable views so unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View viewResumeLearningTimeOfEnrollmentEt;

  private View viewResumeLearningComeDateIv;

  private View viewResumeLearningDateOfGraduationEt;

  private View viewResumeLearningLeaveDateIv;

  private View viewResumeLearningQualificationsEt;

  private View viewResumeLearningQualificationsIv;

  @UiThread
  public ResumeLearningFragment_ViewBinding(final ResumeLearningFragment target, View source) {
    this.target = target;

    View view;
    // Missing views or views of the wrong type throw an exception whose message includes the
    // quoted field description.
    target.resumeLearningSchoolNameEt = Utils.findRequiredViewAsType(source, R.id.resume_learning_school_name_et, "field 'resumeLearningSchoolNameEt'", EditText.class);
    target.resumeLearningProfessionalEt = Utils.findRequiredViewAsType(source, R.id.resume_learning_professional_et, "field 'resumeLearningProfessionalEt'", EditText.class);
    // Finding the view and casting it are separate steps so the same view can also be stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.resume_learning_time_of_enrollment_et, "field 'resumeLearningTimeOfEnrollmentEt' and method 'onViewClicked'");
    target.resumeLearningTimeOfEnrollmentEt = Utils.castView(view, R.id.resume_learning_time_of_enrollment_et, "field 'resumeLearningTimeOfEnrollmentEt'", TextView.class);
    viewResumeLearningTimeOfEnrollmentEt = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share onViewClicked, which gets the clicked view as p0 to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_learning_come_date_iv, "field 'resumeLearningComeDateIv' and method 'onViewClicked'");
    target.resumeLearningComeDateIv = Utils.castView(view, R.id.resume_learning_come_date_iv, "field 'resumeLearningComeDateIv'", ImageView.class);
    viewResumeLearningComeDateIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_learning_date_of_graduation_et, "field 'resumeLearningDateOfGraduationEt' and method 'onViewClicked'");
    target.resumeLearningDateOfGraduationEt = Utils.castView(view, R.id.resume_learning_date_of_graduation_et, "field 'resumeLearningDateOfGraduationEt'", TextView.class);
    viewResumeLearningDateOfGraduationEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_learning_leave_date_iv, "field 'resumeLearningLeaveDateIv' and method 'onViewClicked'");
    target.resumeLearningLeaveDateIv = Utils.castView(view, R.id.resume_learning_leave_date_iv, "field 'resumeLearningLeaveDateIv'", ImageView.class);
    viewResumeLearningLeaveDateIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_learning_qualifications_et, "field 'resumeLearningQualificationsEt' and method 'onViewClicked'");
    target.resumeLearningQualificationsEt = Utils.castView(view, R.id.resume_learning_qualifications_et, "field 'resumeLearningQualificationsEt'", TextView.class);
    viewResumeLearningQualificationsEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_learning_qualifications_iv, "field 'resumeLearningQualificationsIv' and method 'onViewClicked'");
    target.resumeLearningQualificationsIv = Utils.castView(view, R.id.resume_learning_qualifications_iv, "field 'resumeLearningQualificationsIv'", ImageView.class);
    viewResumeLearningQualificationsIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeLearningFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call is caught by the check above.
    this.target = null;

    // Drops the fragment's references to the views, so the fragment does not keep them after its
    // view is destroyed.
    target.resumeLearningSchoolNameEt = null;
    target.resumeLearningProfessionalEt = null;
    target.resumeLearningTimeOfEnrollmentEt = null;
    target.resumeLearningComeDateIv = null;
    target.resumeLearningDateOfGraduationEt = null;
    target.resumeLearningLeaveDateIv = null;
    target.resumeLearningQualificationsEt = null;
    target.resumeLearningQualificationsIv = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    viewResumeLearningTimeOfEnrollmentEt.setOnClickListener(null);
    viewResumeLearningTimeOfEnrollmentEt = null;
    viewResumeLearningComeDateIv.setOnClickListener(null);
    viewResumeLearningComeDateIv = null;
    viewResumeLearningDateOfGraduationEt.setOnClickListener(null);
    viewResumeLearningDateOfGraduationEt = null;
    viewResumeLearningLeaveDateIv.setOnClickListener(null);
    viewResumeLearningLeaveDateIv = null;
    viewResumeLearningQualificationsEt.setOnClickListener(null);
    viewResumeLearningQualificationsEt = null;
    viewResumeLearningQualificationsIv.setOnClickListener(null);
    viewResumeLearningQualificationsIv = null;
  }
}
