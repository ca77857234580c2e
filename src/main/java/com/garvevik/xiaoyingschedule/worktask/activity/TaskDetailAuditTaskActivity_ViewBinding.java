/*
 * Binds TaskDetailAuditTaskActivity's audit result label, opinion field and two bottom buttons to
 * views found by id under a root view, and sends clicks on the label and on both buttons to the
 * activity's onViewClicked. The constructor first runs the base binding, then keeps each clicked
 * view so that unbind can detach its listener. unbind clears the activity's fields, then the
 * listeners, then the base bindings, and may be called only once.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class TaskDetailAuditTaskActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private TaskDetailAuditTaskActivity target;

  private View viewAuditResult;

  private View viewBottomLeftButton;

  private View viewBottomRightButton;

  @UiThread
  public TaskDetailAuditTaskActivity_ViewBinding(TaskDetailAuditTaskActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailAuditTaskActivity_ViewBinding(final TaskDetailAuditTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is missing from the
    // layout, so a missing or renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.audit_result, "field 'auditResult' and method 'onViewClicked'");
    target.auditResult = Utils.castView(view, R.id.audit_result, "field 'auditResult'", TextView.class);
    viewAuditResult = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so a
    // quick double tap calls onViewClicked once; that method receives the clicked view and can
    // tell the three views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The opinion field has no click handler, so only the field is assigned.
    target.auditOpinion = Utils.findRequiredViewAsType(source, R.id.audit_opinion, "field 'auditOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bottom_Left_button, "field 'bottomLeftButton' and method 'onViewClicked'");
    target.bottomLeftButton = Utils.castView(view, R.id.bottom_Left_button, "field 'bottomLeftButton'", TextView.class);
    viewBottomLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_right_button, "field 'bottomRightButton' and method 'onViewClicked'");
    target.bottomRightButton = Utils.castView(view, R.id.bottom_right_button, "field 'bottomRightButton'", TextView.class);
    viewBottomRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailAuditTaskActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditResult = null;
    target.auditOpinion = null;
    target.bottomLeftButton = null;
    target.bottomRightButton = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    viewAuditResult.setOnClickListener(null);
    viewAuditResult = null;
    viewBottomLeftButton.setOnClickListener(null);
    viewBottomLeftButton = null;
    viewBottomRightButton.setOnClickListener(null);
    viewBottomRightButton = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
