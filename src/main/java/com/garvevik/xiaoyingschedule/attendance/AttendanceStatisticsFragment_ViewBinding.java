/*
 * Connects an AttendanceStatisticsFragment to the views of its inflated layout and later
 * disconnects them. The constructor first lets the parent binding handle its own views. It then
 * looks up each view by id in source and assigns it, cast to the expected class, to a field of the
 * target. unbind reverses this: it clears the stored target, nulls every field and finally
 * delegates to the parent. The target reference held between the two calls is the only state, and
 * it records whether the binding is still live.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.PercentCircle;
import com.garvevik.xiaoyingschedule.customview.ViewPagerForScrollView;

public class AttendanceStatisticsFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private AttendanceStatisticsFragment target;

    /**
     * Runs on the UI thread while source still holds the fragment's layout. An id missing from
     * source, or bound to a view of another class, makes the lookup throw, so the layout and the
     * field types here must stay in step.
     */
    @UiThread
    public AttendanceStatisticsFragment_ViewBinding(AttendanceStatisticsFragment target, View source) {
        // The parent binds its fields first, so the base class's views are ready before these are
        // assigned.
        super(target, source);
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails; it has no
        // effect on a successful bind.
        target.attendanceDayYearLeft = Utils.findRequiredViewAsType(source, R.id.attendance_day_year_left, "field 'attendanceDayYearLeft'", ImageView.class);
        target.attendanceDayYear = Utils.findRequiredViewAsType(source, R.id.attendance_day_year, "field 'attendanceDayYear'", TextView.class);
        target.attendanceDayYearRight = Utils.findRequiredViewAsType(source, R.id.attendance_day_year_right, "field 'attendanceDayYearRight'", ImageView.class);
        target.attendanceDayMonthLeft = Utils.findRequiredViewAsType(source, R.id.attendance_day_month_left, "field 'attendanceDayMonthLeft'", ImageView.class);
        target.attendanceDayMonth = Utils.findRequiredViewAsType(source, R.id.attendance_day_month, "field 'attendanceDayMonth'", TextView.class);
        target.attendanceDayMonthRight = Utils.findRequiredViewAsType(source, R.id.attendance_day_month_right, "field 'attendanceDayMonthRight'", ImageView.class);
        target.attendanceDayCalendarView = Utils.findRequiredViewAsType(source, R.id.attendance_day_calendarView, "field 'attendanceDayCalendarView'", MaterialCalendarView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.chooseDepartmentName = Utils.findRequiredViewAsType(source, R.id.choose_department_name, "field 'chooseDepartmentName'", TextView.class);
        target.chooseDepartment = Utils.findRequiredViewAsType(source, R.id.choose_department, "field 'chooseDepartment'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerForScrollView.class);
        target.month_circle = Utils.findRequiredViewAsType(source, R.id.month_circle, "field 'month_circle'", PercentCircle.class);
        target.signInAmount = Utils.findRequiredViewAsType(source, R.id.sign_in_amount, "field 'signInAmount'", TextView.class);
        target.signInLabel = Utils.findRequiredViewAsType(source, R.id.sign_in_label, "field 'signInLabel'", TextView.class);
        target.actualSignInLayout = Utils.findRequiredViewAsType(source, R.id.actual_sign_in_layout, "field 'actualSignInLayout'", LinearLayout.class);
        target.absenceSignInLayout = Utils.findRequiredViewAsType(source, R.id.absence_sign_in_layout, "field 'absenceSignInLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceStatisticsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old view hierarchy be released while the fragment
        // object itself lives on.
        target.attendanceDayYearLeft = null;
        target.attendanceDayYear = null;
        target.attendanceDayYearRight = null;
        target.attendanceDayMonthLeft = null;
        target.attendanceDayMonth = null;
        target.attendanceDayMonthRight = null;
        target.attendanceDayCalendarView = null;
        target.scrollView = null;
        target.chooseDepartmentName = null;
        target.chooseDepartment = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.month_circle = null;
        target.signInAmount = null;
        target.signInLabel = null;
        target.actualSignInLayout = null;
        target.absenceSignInLayout = null;

        // The parent is cleared last, mirroring the constructor, where it was bound first.
        super.unbind();
    }
}
