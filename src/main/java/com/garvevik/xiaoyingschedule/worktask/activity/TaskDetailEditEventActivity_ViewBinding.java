/*
 * Connects TaskDetailEditEventActivity's view fields to its layout and routes clicks on four of
 * those views to onViewClicked(View). The constructor finds each view by id and fails if a view is
 * missing or has the wrong type. It keeps a reference to each clickable view so that unbind can
 * later detach the listeners and clear every field.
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

/**
 * 添加事项
 */
public class TaskDetailEditEventActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private TaskDetailEditEventActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131297990;

  private View view2131297988;

  private View view2131297089;

  private View view2131297113;

  @UiThread
  public TaskDetailEditEventActivity_ViewBinding(TaskDetailEditEventActivity target) {
    // When only the activity is given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailEditEventActivity_ViewBinding(TaskDetailEditEventActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", EditText.class);
    target.eventDescribe = Utils.findRequiredViewAsType(source, R.id.event_describe, "field 'eventDescribe'", EditText.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a TextView.
    View view = Utils.findRequiredView(source, R.id.event_type, "field 'eventType' and method 'onViewClicked'");
    target.eventType = Utils.castView(view, R.id.event_type, "field 'eventType'", TextView.class);
    view2131297990 = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked,
    // which limits double taps on the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_status, "field 'eventStatus' and method 'onViewClicked'");
    target.eventStatus = Utils.castView(view, R.id.event_status, "field 'eventStatus'", TextView.class);
    view2131297988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_Left_button, "field 'bottomLeftButton' and method 'onViewClicked'");
    target.bottomLeftButton = Utils.castView(view, R.id.bottom_Left_button, "field 'bottomLeftButton'", TextView.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_right_button, "field 'bottomRightButton' and method 'onViewClicked'");
    target.bottomRightButton = Utils.castView(view, R.id.bottom_right_button, "field 'bottomRightButton'", TextView.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailEditEventActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventName = null;
    target.eventDescribe = null;
    target.eventType = null;
    target.eventStatus = null;
    target.bottomLeftButton = null;
    target.bottomRightButton = null;

    // Removing the listeners drops their references to the activity.
    view2131297990.setOnClickListener(null);
    view2131297990 = null;
    view2131297988.setOnClickListener(null);
    view2131297988 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;

    // The base class unbinds its own views last.
    super.unbind();
  }
}
