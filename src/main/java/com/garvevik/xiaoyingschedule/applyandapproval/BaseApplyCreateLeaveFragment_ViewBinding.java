/*
 * Binds the fragment's views from the inflated root into its fields and routes taps on both date
 * rows through debounced listeners to onViewClicked. The superclass binding is set up first and
 * released last. unbind clears every field and listener and may run only once per binding.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class BaseApplyCreateLeaveFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private BaseApplyCreateLeaveFragment target;

  private View startDateLayoutView;
  private View endDateLayoutView;

  @UiThread
  public BaseApplyCreateLeaveFragment_ViewBinding(final BaseApplyCreateLeaveFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails using this description if the layout lacks the id. The same view is
    // then cast and stored in the field.
    view = Utils.findRequiredView(source, R.id.start_date_layout, "field 'startDateLayout' and method 'onViewClicked'");
    target.startDateLayout = Utils.castView(view, R.id.start_date_layout, "field 'startDateLayout'", LinearLayout.class);
    // Kept so unbind can detach the click listener, which holds a reference to the fragment.
    startDateLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_layout, "field 'endDateLayout' and method 'onViewClicked'");
    target.endDateLayout = Utils.castView(view, R.id.end_date_layout, "field 'endDateLayout'", LinearLayout.class);
    endDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edTimeOfLeave = Utils.findRequiredViewAsType(source, R.id.ed_time_of_leave, "field 'edTimeOfLeave'", EditText.class);
    target.edReason = Utils.findRequiredViewAsType(source, R.id.ed_leave_reason, "field 'edReason'", EditText.class);
    target.startDateText = Utils.findRequiredViewAsType(source, R.id.start_date_text, "field 'startDateText'", TextView.class);
    target.endDateText = Utils.findRequiredViewAsType(source, R.id.end_date_text, "field 'endDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseApplyCreateLeaveFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateLayout = null;
    target.endDateLayout = null;
    target.edTimeOfLeave = null;
    target.edReason = null;
    target.startDateText = null;
    target.endDateText = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment before the
    // view references are released.
    startDateLayoutView.setOnClickListener(null);
    startDateLayoutView = null;
    endDateLayoutView.setOnClickListener(null);
    endDateLayoutView = null;

    super.unbind();
  }
}
