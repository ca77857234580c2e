/*
 * Shows a calendar with a year-month header and a selected-day label. initView fills both labels
 * from the calendar's current date and then registers this fragment for month changes, date
 * selection and bottom-bar clicks, after which onMonthChange and onDateSelected keep the labels in
 * step. A tap on the bottom bar toggles the calendar layout between expanded and shrunk. The
 * @BindView fields are filled by ScheduleFragment_ViewBinding before initView reads them.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;

public class ScheduleFragment extends BaseNewFragment implements CalendarView.OnMonthChangeListener, CalendarView.OnDateSelectedListener, View.OnClickListener {

    @BindView(R.id.current_month_date)
    TextView currentMonthTv;
    @BindView(R.id.today_date)
    TextView todayTv;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.calendar_layout)
    CalendarLayout calendarLayout;
    @BindView(R.id.calendar_bottom_bar_layout)
    FrameLayout bottomBarLayout;

    public static ScheduleFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_schedule;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();

        // The header pads the month to two digits, so 3 becomes "03" and 11 stays "11". The day
        // label below uses the month without padding.
        currentMonthTv.setText(
                mActivity.getResources().getString(R.string.schedule_year_month, String.valueOf(year), month >= 10 ? String.valueOf(month) : "0" + month));
        todayTv.setText(mActivity.getResources().getString(R.string.schedule_month_day, String.valueOf(month), String.valueOf(day)));

        // The listeners are registered only after both labels hold today's values.
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnDateSelectedListener(this);
        bottomBarLayout.setOnClickListener(this);

    }


    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown, it sets the activity title and hides both the activity's title
        // row and its status bar row.
        if (!hidden) {
            mActivity.setTitle("日程");
            mActivity.mTotalRl.setVisibility(View.GONE);
            mActivity.statusBarRl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onMonthChange(int year, int month) {
        // Uses the same padding as initView. The day label is not changed here; it only moves when
        // a date is selected.
        currentMonthTv.setText(
                mActivity.getResources().getString(R.string.schedule_year_month, String.valueOf(year), month >= 10 ? String.valueOf(month) : "0" + month));
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        Log.d("onDateSelected", " = " + isClick);
        // Called for both user taps and programmatic selection; isClick tells the two apart but is
        // only logged.
        todayTv.setText(getResources().getString(R.string.schedule_month_day, String.valueOf(calendar.getMonth()), String.valueOf(calendar.getDay())));
    }

    @Override
    public void onClick(View v) {
        // Only the bottom bar is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.calendar_bottom_bar_layout:
                if (calendarLayout.isExpand()) {
                    calendarLayout.shrink();
                } else {
                    calendarLayout.expand();
                }
                break;
        }
    }
}
