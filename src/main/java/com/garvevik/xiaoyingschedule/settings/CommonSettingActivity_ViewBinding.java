/*
 * Binds CommonSettingActivity's annotated fields to views in its layout and sends clicks on four
 * of those views to the activity's onClick. The constructor first lets the base binding run, then
 * looks up each id, casts the view to the field's type, and keeps the clickable views so their
 * listeners can be removed later. unbind clears the fields and listeners and may run only once; a
 * second call throws.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class CommonSettingActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CommonSettingActivity target;

  private View notificationManageView;
  private View wifiAttendanceView;
  private View clearCacheLayoutView;
  private View aboutJallarixView;

  @UiThread
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    // The base binding runs first and binds its own fields before this class binds the screen's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.notification_management, "field 'notificationManageLayout' and method 'onClick'");
    target.notificationManageLayout = Utils.castView(view, R.id.notification_management, "field 'notificationManageLayout'", TextView.class);
    notificationManageView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_attendance, "field 'wifiAttendanceLayout' and method 'onClick'");
    target.wifiAttendanceLayout = Utils.castView(view, R.id.wifi_attendance, "field 'wifiAttendanceLayout'", TextView.class);
    wifiAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets no listener here; the activity attaches its change listener itself.
    target.strangerCheckBox = Utils.findRequiredViewAsType(source, R.id.stranger_can_search_me, "field 'strangerCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", LinearLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_jallarix, "field 'aboutJallarixLayout' and method 'onClick'");
    target.aboutJallarixLayout = Utils.castView(view, R.id.about_jallarix, "field 'aboutJallarixLayout'", TextView.class);
    aboutJallarixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clearingCacheImage = Utils.findRequiredViewAsType(source, R.id.clearCache, "field 'clearingCacheImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled, so a repeated unbind finds null and
    // throws.
    CommonSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationManageLayout = null;
    target.wifiAttendanceLayout = null;
    target.strangerCheckBox = null;
    target.clearCacheLayout = null;
    target.cacheSizeTv = null;
    target.aboutJallarixLayout = null;
    target.clearingCacheImage = null;

    // The views were kept in fields so their listeners can be removed even after the target's
    // fields are nulled above.
    notificationManageView.setOnClickListener(null);
    notificationManageView = null;
    wifiAttendanceView.setOnClickListener(null);
    wifiAttendanceView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    aboutJallarixView.setOnClickListener(null);
    aboutJallarixView = null;

    // Base fields are released last, reversing the order in which the constructor bound them.
    super.unbind();
  }
}
