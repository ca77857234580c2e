/*
 * Connects the views of the activity's layout to the fields of NotificationManagementActivity for
 * ButterKnife, and forwards check changes on the six boxes to the activity's onCheckedChanged. The
 * constructor first lets the parent binding handle the inherited views. For each box it then looks
 * up the view by id, casts it into the activity field, keeps its own reference and attaches a
 * forwarding listener. unbind clears the activity fields, detaches the listeners, then hands off
 * to the parent binding.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class NotificationManagementActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private NotificationManagementActivity target;

  /**
   * These references are kept apart from the activity fields so that unbind can still detach
   * listeners after those fields are cleared.
   */
  private View receiveNewNotifyView;
  private View notificationSoundView;
  private View notificationVibrationView;
  private View attendanceNotifyView;
  private View attendanceSoundView;
  private View attendanceVibrationView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public NotificationManagementActivity_ViewBinding(NotificationManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationManagementActivity_ViewBinding(final NotificationManagementActivity target,
      View source) {
    // The parent binding runs first, so the inherited title-bar views are bound before this
    // screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message;
    // castView throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.receive_new_notification, "field 'receiveNewNotifyCB' and method 'onCheckedChanged'");
    target.receiveNewNotifyCB = Utils.castView(view, R.id.receive_new_notification, "field 'receiveNewNotifyCB'", CheckBox.class);
    receiveNewNotifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // The tip text gets no listener, so no separate view reference is kept for it.
    target.notificationTipText = Utils.findRequiredViewAsType(source, R.id.notification_tip_text, "field 'notificationTipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_sound, "field 'notificationSoundCB' and method 'onCheckedChanged'");
    target.notificationSoundCB = Utils.castView(view, R.id.notification_sound, "field 'notificationSoundCB'", CheckBox.class);
    notificationSoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.notification_vibration, "field 'notificationVibrationCB' and method 'onCheckedChanged'");
    target.notificationVibrationCB = Utils.castView(view, R.id.notification_vibration, "field 'notificationVibrationCB'", CheckBox.class);
    notificationVibrationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.attendance_notify, "field 'attendanceNotifyCB' and method 'onCheckedChanged'");
    target.attendanceNotifyCB = Utils.castView(view, R.id.attendance_notify, "field 'attendanceNotifyCB'", CheckBox.class);
    attendanceNotifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.attendance_sound, "field 'attendanceSoundCB' and method 'onCheckedChanged'");
    target.attendanceSoundCB = Utils.castView(view, R.id.attendance_sound, "field 'attendanceSoundCB'", CheckBox.class);
    attendanceSoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.attendance_vibration, "field 'attendanceVibrationCB' and method 'onCheckedChanged'");
    target.attendanceVibrationCB = Utils.castView(view, R.id.attendance_vibration, "field 'attendanceVibrationCB'", CheckBox.class);
    attendanceVibrationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
  }

  @Override
  public void unbind() {
    NotificationManagementActivity target = this.target;
    // A second unbind fails here rather than clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once so that any later call sees the binding as already spent.
    this.target = null;

    // Dropping the activity's view references lets the views be collected once the activity is
    // gone.
    target.receiveNewNotifyCB = null;
    target.notificationTipText = null;
    target.notificationSoundCB = null;
    target.notificationVibrationCB = null;
    target.attendanceNotifyCB = null;
    target.attendanceSoundCB = null;
    target.attendanceVibrationCB = null;

    ((CompoundButton) receiveNewNotifyView).setOnCheckedChangeListener(null);
    receiveNewNotifyView = null;
    ((CompoundButton) notificationSoundView).setOnCheckedChangeListener(null);
    notificationSoundView = null;
    ((CompoundButton) notificationVibrationView).setOnCheckedChangeListener(null);
    notificationVibrationView = null;
    ((CompoundButton) attendanceNotifyView).setOnCheckedChangeListener(null);
    attendanceNotifyView = null;
    ((CompoundButton) attendanceSoundView).setOnCheckedChangeListener(null);
    attendanceSoundView = null;
    ((CompoundButton) attendanceVibrationView).setOnCheckedChangeListener(null);
    attendanceVibrationView = null;

    // The parent's views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
