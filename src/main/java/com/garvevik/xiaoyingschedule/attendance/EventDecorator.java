/*
 * Marks a set of calendar days with one of three background and text styles, chosen by an integer
 * type. The calendar asks shouldDecorate about each day; for days in the set it calls decorate,
 * which loads the drawable and text style for the type from context.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.TextAppearanceSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.garvevik.xiaoyingschedule.R;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator  implements DayViewDecorator{

    private  final int type;
    private  Drawable drawable;
    private HashSet<CalendarDay> dates;
    private Context context;
    private TextAppearanceSpan span;


    /**
     * Copies into a new HashSet, so later changes to the caller's collection do not reach the
     * decorator, and duplicate days collapse into one.
     */
    public void setDates(Collection<CalendarDay> dates) {
        this.dates = new HashSet<>(dates);
    }

    public EventDecorator(int type, Context context, Collection<CalendarDay> dates) {
        this.dates = new HashSet<>(dates);
        this.type = type;
        this.context = context;

    }
    @Override
    public boolean shouldDecorate(CalendarDay day) {

        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {

        // Types 1, 2 and 3 pick a style. Any other type leaves drawable and span as they were,
        // which is null if no earlier call matched.
        switch (type){
            case 1:
                drawable= ContextCompat.getDrawable(context,R.drawable.oval_fea000_ffffff);
                 span=new TextAppearanceSpan(context, R.style.TextAppearance_MaterialCalendarWidget_Date_Select);
                break;
            case 2:
                drawable=ContextCompat.getDrawable(context,R.drawable.oval_ffffff_fea000);
                span=new TextAppearanceSpan(context,R.style.TextAppearance_MaterialCalendarWidget_Date_Current);
                break;
            case 3:
                drawable=ContextCompat.getDrawable(context,R.drawable.oval_ffffff_f94040);
                span=new TextAppearanceSpan(context, R.style.TextAppearance_MaterialCalendarWidget_Date_Error);
                break;
        }
        view.setBackgroundDrawable(drawable);
        view.addSpan(span);
    }
}
