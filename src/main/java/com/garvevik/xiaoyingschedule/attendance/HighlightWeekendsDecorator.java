/*
 * Disables calendar days that are in the given set or fall after today. It also gives those days
 * the color drawable built once in the constructor as their background.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

public class HighlightWeekendsDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> dates;

    private static int color = Color.parseColor("#228BC34A");
    private final Calendar calendar = Calendar.getInstance();

    private final Drawable highlightDrawable;

    public HighlightWeekendsDecorator(Collection<CalendarDay> dates) {
        color = Color.parseColor("#00CCCCCC");
        color = Color.parseColor("#00000000");
        highlightDrawable = new ColorDrawable(color);
        this.dates = new HashSet<>(dates);
    }

    // Disables the given dates and every day after today
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Dates are compared field by field against today. If today is day 15 of a month, day 16
        // of that month, any day of a later month in the same year, and any day of a later year
        // all match. Day 14 matches only when it is in dates.
        return dates.contains(day) || (day.getYear() == CalendarDay.today().getYear() && day.getMonth() == CalendarDay.today().getMonth() && day.getDay() > CalendarDay.today().getDay())
                || (day.getYear() == CalendarDay.today().getYear() && day.getMonth() > CalendarDay.today().getMonth())
                || (day.getYear() > CalendarDay.today().getYear())
                ;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Disabled days cannot be selected in the calendar.
        view.setDaysDisabled(true);
        view.setBackgroundDrawable(highlightDrawable);
    }


}
