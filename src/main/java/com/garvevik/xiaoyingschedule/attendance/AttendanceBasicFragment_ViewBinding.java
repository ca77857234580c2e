/*
 * Binds twelve views from a fragment's inflated layout onto fields of an AttendanceBasicFragment,
 * after the base class binds its own title views. The constructor must run first; unbind then
 * clears the same fields and hands off to the base class. Calling unbind a second time throws,
 * because the stored target is gone.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class AttendanceBasicFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Kept only so unbind can reach the bound fields; it is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private AttendanceBasicFragment target;

  @UiThread
  public AttendanceBasicFragment_ViewBinding(AttendanceBasicFragment target, View source) {
    // The base binding runs before any field here is set, so the base class's title views are
    // bound first.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType looks the id up in source and fails with an exception naming the
    // field (the string argument) if the view is absent. It does the same if the view is not the
    // given class, so a layout lacking any of these twelve ids cannot be bound.
    target.attendanceDayYearLeft = Utils.findRequiredViewAsType(source, R.id.attendance_day_year_left, "field 'attendanceDayYearLeft'", ImageView.class);
    target.attendanceDayYear = Utils.findRequiredViewAsType(source, R.id.attendance_day_year, "field 'attendanceDayYear'", TextView.class);
    target.attendanceDayYearRight = Utils.findRequiredViewAsType(source, R.id.attendance_day_year_right, "field 'attendanceDayYearRight'", ImageView.class);
    target.attendanceDayMonthLeft = Utils.findRequiredViewAsType(source, R.id.attendance_day_month_left, "field 'attendanceDayMonthLeft'", ImageView.class);
    target.attendanceDayMonth = Utils.findRequiredViewAsType(source, R.id.attendance_day_month, "field 'attendanceDayMonth'", TextView.class);
    target.attendanceDayMonthRight = Utils.findRequiredViewAsType(source, R.id.attendance_day_month_right, "field 'attendanceDayMonthRight'", ImageView.class);
    target.attendanceContainer = Utils.findRequiredViewAsType(source, R.id.attendance_container, "field 'attendanceContainer'", LinearLayout.class);
    target.attendanceDateTop = Utils.findRequiredViewAsType(source, R.id.attendance_date_top, "field 'attendanceDateTop'", LinearLayout.class);
    target.signInText = Utils.findRequiredViewAsType(source, R.id.sign_in_text, "field 'signInText'", TextView.class);
    target.signInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
    target.mySignInText = Utils.findRequiredViewAsType(source, R.id.my_sign_in_text, "field 'mySignInText'", TextView.class);
    target.mySignIn = Utils.findRequiredViewAsType(source, R.id.my_sign_in, "field 'mySignIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceBasicFragment target = this.target;
    // A second unbind reaches this check with a null target and throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views; the local copy is what the following lines write
    // through.
    this.target = null;

    target.attendanceDayYearLeft = null;
    target.attendanceDayYear = null;
    target.attendanceDayYearRight = null;
    target.attendanceDayMonthLeft = null;
    target.attendanceDayMonth = null;
    target.attendanceDayMonthRight = null;
    target.attendanceContainer = null;
    target.attendanceDateTop = null;
    target.signInText = null;
    target.signInLayout = null;
    target.mySignInText = null;
    target.mySignIn = null;

    // The base class clears its own views last, after this subclass's fields are released.
    super.unbind();
  }
}
