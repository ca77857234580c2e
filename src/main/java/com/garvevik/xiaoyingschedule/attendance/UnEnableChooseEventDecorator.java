/*
 * Disables calendar days that cannot be picked: every day after today, plus each day in the given
 * set when one is supplied. MaterialCalendarView calls shouldDecorate for each day and applies
 * decorate to those that match.
 */
package com.garvevik.xiaoyingschedule.attendance;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

/**
 * 不可选择
 */

public class UnEnableChooseEventDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> dates;//不可选日期

    public UnEnableChooseEventDecorator() {

    }

    public UnEnableChooseEventDecorator(HashSet<CalendarDay> dates) {
        // The set is stored by reference, so later shouldDecorate calls see any changes made to
        // it.
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if (dates != null) {
            return notChooseFutureDayAndDates(day);
        } else {
            return notChooseFutureDay(day);
        }
    }

    private boolean notChooseFutureDayAndDates(CalendarDay day) {
        return dates.contains(day) || notChooseFutureDay(day);
    }

    /**
     * Year, month and day are compared with today. A future day is a later day of this month, any
     * day in a later month of this year, or any day in a later year. Today itself does not count.
     */
    private boolean notChooseFutureDay(CalendarDay day) {
        return (day.getYear() == CalendarDay.today().getYear() && day.getMonth() == CalendarDay.today().getMonth() && day.getDay() > CalendarDay.today().getDay())
                || (day.getYear() == CalendarDay.today().getYear() && day.getMonth() > CalendarDay.today().getMonth())
                || (day.getYear() > CalendarDay.today().getYear());
    }


    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }

}
