/*
 * Binds the five views of TaskDetailEventDetailActivity by id and sends clicks on the bottom
 * button to its no-argument onViewClicked. A lookup fails if a view is missing or has the wrong
 * type. unbind clears the fields and the listener and may run only once.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * 事项详情
 */
public class TaskDetailEventDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private TaskDetailEventDetailActivity target;

  /**
   * Held so unbind can detach the button's click listener.
   */
  private View view2131297098;

  @UiThread
  public TaskDetailEventDetailActivity_ViewBinding(TaskDetailEventDetailActivity target) {
    // When only the activity is given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailEventDetailActivity_ViewBinding(TaskDetailEventDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", TextView.class);
    target.eventStatus = Utils.findRequiredViewAsType(source, R.id.event_status, "field 'eventStatus'", TextView.class);
    target.eventDescribe = Utils.findRequiredViewAsType(source, R.id.event_describe, "field 'eventDescribe'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
    view2131297098 = view;
    // The clicked view is not passed on because the target handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailEventDetailActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventName = null;
    target.eventType = null;
    target.eventStatus = null;
    target.eventDescribe = null;
    target.bottomButton = null;

    view2131297098.setOnClickListener(null);
    view2131297098 = null;

    super.unbind();
  }
}
