/*
 * Binds the view fields of the resume base-information fragment to its layout and wires nine views
 * to the fragment's onViewClicked. Each clickable view is found once, cast to its field type, kept
 * in a private field here, and given a debouncing listener that forwards the clicked view. The
 * remaining fields are plain lookups. unbind reverses both steps: it nulls the fragment's fields,
 * then detaches each stored listener, and it fails if called a second time.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeBaseInformationFragment_ViewBinding implements Unbinder {
  private ResumeBaseInformationFragment target;

  /**
   * The nine clickable views are held here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View birthDataView;
  private View nowInView;
  private View workExperienceView;
  private View resumeLearningQualificationsEtView;
  private View expectedCityView;
  private View jobHuntingStatusView;
  private View expectedIndustryView;
  private View workNatureView;
  private View expectedSalaryView;

  /**
   * target is final because the anonymous listeners capture it in order to call onViewClicked.
   */
  @UiThread
  public ResumeBaseInformationFragment_ViewBinding(final ResumeBaseInformationFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, and the message names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", RadioButton.class);
    target.girl = Utils.findRequiredViewAsType(source, R.id.girl, "field 'girl'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    // The field birhtDate is bound to R.id.date, while birthData is a separate LinearLayout bound
    // to R.id.birthData.
    target.birhtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'birhtDate'", TextView.class);
    // The message names both the field and the method because this view serves as each.
    // findRequiredView followed by castView keeps the plain View so that the same object can also
    // receive the listener.
    View view = Utils.findRequiredView(source, R.id.birthData, "field 'birthData' and method 'onViewClicked'");
    target.birthData = Utils.castView(view, R.id.birthData, "field 'birthData'", LinearLayout.class);
    birthDataView = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
    // Reuses the local view variable. Each view's reference is copied to its own field before the
    // variable moves on, and unbind depends on those copies.
    view = Utils.findRequiredView(source, R.id.nowIn, "field 'nowIn' and method 'onViewClicked'");
    target.nowIn = Utils.castView(view, R.id.nowIn, "field 'nowIn'", LinearLayout.class);
    nowInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", TextView.class);
    view = Utils.findRequiredView(source, R.id.workExperience, "field 'workExperience' and method 'onViewClicked'");
    target.workExperience = Utils.castView(view, R.id.workExperience, "field 'workExperience'", LinearLayout.class);
    workExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", EditText.class);
    // Here the clickable view is a TextView rather than a row layout. It shares the same handler,
    // so onViewClicked has to tell the views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.resume_learning_qualifications_et, "field 'resumeLearningQualificationsEt' and method 'onViewClicked'");
    target.resumeLearningQualificationsEt = Utils.castView(view, R.id.resume_learning_qualifications_et, "field 'resumeLearningQualificationsEt'", TextView.class);
    resumeLearningQualificationsEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resumeLearningQualificationsIv = Utils.findRequiredViewAsType(source, R.id.resume_learning_qualifications_iv, "field 'resumeLearningQualificationsIv'", ImageView.class);
    target.expectedCityTextView = Utils.findRequiredViewAsType(source, R.id.expected_city_text_view, "field 'expectedCityTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expected_city, "field 'expectedCity' and method 'onViewClicked'");
    target.expectedCity = Utils.castView(view, R.id.expected_city, "field 'expectedCity'", LinearLayout.class);
    expectedCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jobStatusTextView = Utils.findRequiredViewAsType(source, R.id.job_status_text_view, "field 'jobStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.job_hunting_status, "field 'jobHuntingStatus' and method 'onViewClicked'");
    target.jobHuntingStatus = Utils.castView(view, R.id.job_hunting_status, "field 'jobHuntingStatus'", LinearLayout.class);
    jobHuntingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expectedIndustryTextView = Utils.findRequiredViewAsType(source, R.id.expected_industry_text_view, "field 'expectedIndustryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expected_industry, "field 'expectedIndustry' and method 'onViewClicked'");
    target.expectedIndustry = Utils.castView(view, R.id.expected_industry, "field 'expectedIndustry'", LinearLayout.class);
    expectedIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // expectJobs gets no listener; only the views set up with setOnClickListener forward clicks.
    target.expectJobs = Utils.findRequiredViewAsType(source, R.id.expectJobs, "field 'expectJobs'", EditText.class);
    target.workN = Utils.findRequiredViewAsType(source, R.id.workN, "field 'workN'", TextView.class);
    view = Utils.findRequiredView(source, R.id.workNature, "field 'workNature' and method 'onViewClicked'");
    target.workNature = Utils.castView(view, R.id.workNature, "field 'workNature'", LinearLayout.class);
    workNatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expected = Utils.findRequiredViewAsType(source, R.id.expected, "field 'expected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expectedSalary, "field 'expectedSalary' and method 'onViewClicked'");
    target.expectedSalary = Utils.castView(view, R.id.expectedSalary, "field 'expectedSalary'", LinearLayout.class);
    expectedSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs at most once: the first call clears target, and a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeBaseInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first. The listeners are detached afterwards through the
    // views stored here, which do not depend on those fields.
    target.name = null;
    target.man = null;
    target.girl = null;
    target.rgGender = null;
    target.birhtDate = null;
    target.birthData = null;
    target.now = null;
    target.nowIn = null;
    target.work = null;
    target.workExperience = null;
    target.phone = null;
    target.emailAddress = null;
    target.resumeLearningQualificationsEt = null;
    target.resumeLearningQualificationsIv = null;
    target.expectedCityTextView = null;
    target.expectedCity = null;
    target.jobStatusTextView = null;
    target.jobHuntingStatus = null;
    target.expectedIndustryTextView = null;
    target.expectedIndustry = null;
    target.expectJobs = null;
    target.workN = null;
    target.workNature = null;
    target.expected = null;
    target.expectedSalary = null;

    // Removing each listener drops the anonymous object that holds target, so these views no
    // longer keep the fragment reachable.
    birthDataView.setOnClickListener(null);
    birthDataView = null;
    nowInView.setOnClickListener(null);
    nowInView = null;
    workExperienceView.setOnClickListener(null);
    workExperienceView = null;
    resumeLearningQualificationsEtView.setOnClickListener(null);
    resumeLearningQualificationsEtView = null;
    expectedCityView.setOnClickListener(null);
    expectedCityView = null;
    jobHuntingStatusView.setOnClickListener(null);
    jobHuntingStatusView = null;
    expectedIndustryView.setOnClickListener(null);
    expectedIndustryView = null;
    workNatureView.setOnClickListener(null);
    workNatureView = null;
    expectedSalaryView.setOnClickListener(null);
    expectedSalaryView = null;
  }
}
