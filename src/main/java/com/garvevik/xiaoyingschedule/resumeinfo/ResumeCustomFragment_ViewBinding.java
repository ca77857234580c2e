/*
 * Connects ResumeCustomFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. The four date views also get click listeners that
 * forward to onViewClicked. unbind undoes both steps: it nulls the fields and detaches the
 * listeners. The four clickable views are kept in fields of their own so their listeners can be
 * removed later. Each lookup carries the field name so a missing or mistyped view can be reported.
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

public class ResumeCustomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private ResumeCustomFragment target;

  /**
   * These four fields keep the come-date text view, come-date icon, leave-date text view and
   * leave-date icon, in that order, for listener removal in unbind.
   */
  private View view2131299830;

  private View view2131299831;

  private View view2131299836;

  private View view2131299837;

  /**
   * Expects the fragment and the root view of its layout, and must run on the UI thread.
   */
  @UiThread
  public ResumeCustomFragment_ViewBinding(final ResumeCustomFragment target, View source) {
    this.target = target;

    View view;
    target.resumeWorkCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.resume_work_company_name_et, "field 'resumeWorkCompanyNameEt'", EditText.class);
    target.resumeWorkJobEt = Utils.findRequiredViewAsType(source, R.id.resume_work_job_et, "field 'resumeWorkJobEt'", EditText.class);
    // The view is found untyped first because it serves both as a field and as a click source;
    // castView then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.resume_work_come_date_et, "field 'resumeWorkComeDateEt' and method 'onViewClicked'");
    target.resumeWorkComeDateEt = Utils.castView(view, R.id.resume_work_come_date_et, "field 'resumeWorkComeDateEt'", TextView.class);
    view2131299830 = view;
    // The debouncing listener filters rapid repeated clicks before handing the view to
    // onViewClicked, which picks the picker by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_work_come_date_iv, "field 'resumeWorkComeDateIv' and method 'onViewClicked'");
    target.resumeWorkComeDateIv = Utils.castView(view, R.id.resume_work_come_date_iv, "field 'resumeWorkComeDateIv'", ImageView.class);
    view2131299831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_work_leave_date_et, "field 'resumeWorkLeaveDateEt' and method 'onViewClicked'");
    target.resumeWorkLeaveDateEt = Utils.castView(view, R.id.resume_work_leave_date_et, "field 'resumeWorkLeaveDateEt'", TextView.class);
    view2131299836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_work_leave_date_iv, "field 'resumeWorkLeaveDateIv' and method 'onViewClicked'");
    target.resumeWorkLeaveDateIv = Utils.castView(view, R.id.resume_work_leave_date_iv, "field 'resumeWorkLeaveDateIv'", ImageView.class);
    view2131299837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound only as fields, with no listeners.
    target.resumeWorkContentEt = Utils.findRequiredViewAsType(source, R.id.resume_work_content_et, "field 'resumeWorkContentEt'", EditText.class);
    target.resumeWorkCount = Utils.findRequiredViewAsType(source, R.id.resume_work_count, "field 'resumeWorkCount'", TextView.class);
    target.resumeTitle = Utils.findRequiredViewAsType(source, R.id.resume_title, "field 'resumeTitle'", TextView.class);
    target.resumeNameTv = Utils.findRequiredViewAsType(source, R.id.resume_name_tv, "field 'resumeNameTv'", TextView.class);
    target.resumeJob = Utils.findRequiredViewAsType(source, R.id.resume_job, "field 'resumeJob'", TextView.class);
    target.resumeCome = Utils.findRequiredViewAsType(source, R.id.resume_come, "field 'resumeCome'", TextView.class);
    target.resumeLeave = Utils.findRequiredViewAsType(source, R.id.resume_leave, "field 'resumeLeave'", TextView.class);
    target.resumeContent = Utils.findRequiredViewAsType(source, R.id.resume_content, "field 'resumeContent'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target was nulled by the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resumeWorkCompanyNameEt = null;
    target.resumeWorkJobEt = null;
    target.resumeWorkComeDateEt = null;
    target.resumeWorkComeDateIv = null;
    target.resumeWorkLeaveDateEt = null;
    target.resumeWorkLeaveDateIv = null;
    target.resumeWorkContentEt = null;
    target.resumeWorkCount = null;
    target.resumeTitle = null;
    target.resumeNameTv = null;
    target.resumeJob = null;
    target.resumeCome = null;
    target.resumeLeave = null;
    target.resumeContent = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, from views that
    // may outlive the binding.
    view2131299830.setOnClickListener(null);
    view2131299830 = null;
    view2131299831.setOnClickListener(null);
    view2131299831 = null;
    view2131299836.setOnClickListener(null);
    view2131299836 = null;
    view2131299837.setOnClickListener(null);
    view2131299837 = null;
  }
}
