/*
 * Builds a horizontal row of three equal-width number wheels for year, month and day, and keeps
 * the day wheel's range in step with the chosen year and month. Every constructor runs initViews,
 * which fills the year wheel with 1901–2100 and the month wheel with 1–12, hooks one shared
 * listener onto both, then selects today through init. A change of year or month rebuilds the day
 * list through refreshDayPicker, passing the current day so it is kept where the new month allows.
 * getCalendarData reads the three wheel values back as a Calendar.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;

import java.util.Calendar;

/**
 * Date picker made of three wheels: year, month and day. The day wheel follows the length of the
 * chosen month. Dates are Gregorian (the only mode the app uses: setGregorian(true, …)).
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * Inclusive range of the year wheel; init clamps any other year to it, so 1850 shows as 1901.
     */
    private static final int YEAR_START = 1901;
    private static final int YEAR_END = 2100;

    /**
     * The picked date.
     */
    public static class CalendarData {
        private final Calendar calendar;

        /**
         * month is 1-based as on the wheel and is turned into Calendar's 0-based month; clear()
         * first zeroes the time fields, so the result is midnight of that day.
         */
        CalendarData(int year, int month, int day) {
            calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private CustomNumberPickerView yearPicker;
    private CustomNumberPickerView monthPicker;
    private CustomNumberPickerView dayPicker;

    public GregorianLunarCalendarView(Context context) {
        super(context);
        initViews(context);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearPicker = new CustomNumberPickerView(context);
        monthPicker = new CustomNumberPickerView(context);
        dayPicker = new CustomNumberPickerView(context);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // 200 labels, one per year from 1901 to 2100, each the number followed by a suffix.
        String[] years = new String[YEAR_END - YEAR_START + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (YEAR_START + i) + "年";
        }
        yearPicker.setDisplayedValues(years);
        yearPicker.setMinValue(YEAR_START);
        yearPicker.setMaxValue(YEAR_END);

        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        monthPicker.setDisplayedValues(months);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        // Both year and month can change a month's length (February in a leap year), so either
        // wheel rebuilds the day wheel.
        CustomNumberPickerView.OnValueChangeListener refreshDays = new CustomNumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(CustomNumberPickerView picker, int oldVal, int newVal) {
                refreshDayPicker(dayPicker.getValue());
            }
        };
        yearPicker.setOnValueChangedListener(refreshDays);
        monthPicker.setOnValueChangedListener(refreshDays);
        init();
    }

    /** 初始化为今天 */
    public void init() {
        init(Calendar.getInstance());
    }

    /**
     * Year and month must be set before refreshDayPicker, which reads them back from the wheels to
     * size the day list.
     */
    public void init(Calendar calendar) {
        int year = Math.max(YEAR_START, Math.min(YEAR_END, calendar.get(Calendar.YEAR)));
        yearPicker.setValue(year);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        refreshDayPicker(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The wheels always show Gregorian dates, which is what the app asks for
     * (setGregorian(true, …)); lunar dates are not offered.
     *
     * @param isGregorian must be true
     * @param anim        not used: the wheels do not change
     */
    public void setGregorian(boolean isGregorian, boolean anim) {
        if (!isGregorian) {
            throw new UnsupportedOperationException("农历模式未提供");
        }
    }

    public void setNumberPickerYearVisibility(int visibility) {
        yearPicker.setVisibility(visibility);
    }

    public CalendarData getCalendarData() {
        return new CalendarData(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    /**
     * Rebuilds the day wheel for the month now on the year and month wheels and selects day,
     * lowered to the month's last day: for 2023 and month 2 the list has 28 entries, and a
     * requested 31 becomes 28.
     */
    private void refreshDayPicker(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, yearPicker.getValue());
        c.set(Calendar.MONTH, monthPicker.getValue() - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDay];
        for (int i = 0; i < maxDay; i++) {
            days[i] = (i + 1) + "日";
        }
        dayPicker.setDisplayedValues(days);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(Math.min(day, maxDay));
    }
}
