/*
 * Fills ScheduleFragment's five view fields from a source view and clears them again. The
 * constructor looks each field up by id and type, and unbind sets them all to null. A binding can
 * be unbound only once.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.garvevik.xiaoyingschedule.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field description goes into the error message.
    target.currentMonthTv = Utils.findRequiredViewAsType(source, R.id.current_month_date, "field 'currentMonthTv'", TextView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.today_date, "field 'todayTv'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarLayout'", CalendarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_bottom_bar_layout, "field 'bottomBarLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind call finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later call trips the check above.
    this.target = null;

    target.currentMonthTv = null;
    target.todayTv = null;
    target.calendarLayout = null;
    target.calendarView = null;
    target.bottomBarLayout = null;
  }
}
