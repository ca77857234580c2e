/*
 * Binds the attendance screen's views into the fragment's fields once the base binding has bound
 * its own, and clears them again on unbind. The constructor looks up each required view in the
 * source view by resource id and expected type. unbind nulls the same fields, then hands off to
 * the superclass. Each instance can be unbound only once.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class AttendanceFragment_ViewBinding extends AttendanceBasicFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private AttendanceFragment target;

  @UiThread
  public AttendanceFragment_ViewBinding(AttendanceFragment target, View source) {
    // The superclass binds the inherited fields first, using the same target and source.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tvAttendanceDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_attendance_date_and_time, "field 'tvAttendanceDateAndTime'", TextView.class);
    target.ibReset = Utils.findRequiredViewAsType(source, R.id.ib_reset, "field 'ibReset'", ImageButton.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.attendance_map_view, "field 'mMapView'", MapView.class);
    target.attendanceWifiTip = Utils.findRequiredViewAsType(source, R.id.attendance_wifi_tip, "field 'attendanceWifiTip'", TextView.class);
    target.attendanceWifi = Utils.findRequiredViewAsType(source, R.id.attendance_wifi, "field 'attendanceWifi'", TextView.class);
    target.attendanceWifiIbArrow = Utils.findRequiredViewAsType(source, R.id.attendance_wifi_ib_arrow, "field 'attendanceWifiIbArrow'", ImageButton.class);
    target.attendanceWifiLayout = Utils.findRequiredViewAsType(source, R.id.attendance_wifi_layout, "field 'attendanceWifiLayout'", LinearLayout.class);
    target.lvAttendance = Utils.findRequiredViewAsType(source, R.id.lv_attendance, "field 'lvAttendance'", CustomMyListView.class);
    target.ivAttendance = Utils.findRequiredViewAsType(source, R.id.iv_attendance, "field 'ivAttendance'", ImageView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.attendanceCanNot = Utils.findRequiredViewAsType(source, R.id.attendance_can_not, "field 'attendanceCanNot'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceFragment target = this.target;
    // A second call fails here because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttendanceDateAndTime = null;
    target.ibReset = null;
    target.mMapView = null;
    target.attendanceWifiTip = null;
    target.attendanceWifi = null;
    target.attendanceWifiIbArrow = null;
    target.attendanceWifiLayout = null;
    target.lvAttendance = null;
    target.ivAttendance = null;
    target.tvAttendance = null;
    target.attendanceCanNot = null;

    // Base fields are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
