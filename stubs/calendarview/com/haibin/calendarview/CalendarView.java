// Stand-in for CalendarView (huanghaibin; not served by any registry): minimal replacement written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Month grid (weeks start on Sunday) with a week-day bar. Tapping a day selects it
 * (OnDateSelectedListener, isClick true; a day of the next/previous month also turns the month).
 * Swiping left/right turns to the next/previous month (OnMonthChangeListener), selecting its first
 * day, or today in the current month (OnDateSelectedListener, isClick false).
 */
public class CalendarView extends FrameLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * The week bar and its Sunday start are fixed here, and the constructor passes the
     * AttributeSet only to FrameLayout; the library reads the week start, colors and text sizes
     * from XML attributes, but in this stub such XML settings have no effect.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final LinearLayout[] rows = new LinearLayout[ROWS];
    private final TextView[] cells = new TextView[ROWS * 7];
    private final Calendar today;
    private final int touchSlop;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private boolean weekOnly;
    private float downX;
    private float downY;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showYear = today.getYear();
        showMonth = today.getMonth();
        selected = today;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setTextColor(0xFF333333);
            tv.setText(name);
            weekBar.addView(tv, new LinearLayout.LayoutParams(0, dp(32), 1f));
        }
        root.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < ROWS; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(15);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick((Calendar) v.getTag());
                    }
                });
                cells[r * 7 + c] = cell;
                rows[r].addView(cell, new LinearLayout.LayoutParams(0, dp(44), 1f));
            }
            root.addView(rows[r], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        render();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Shows only the week of the selected day (CalendarLayout.shrink) or the whole month. */
    void setWeekOnly(boolean weekOnly) {
        // The grid drops to one row at once; the library's CalendarLayout animates the fold
        // between month and week.
        this.weekOnly = weekOnly;
        render();
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        java.util.Calendar day = (java.util.Calendar) first.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        int selectedRow = -1;
        for (int i = 0; i < cells.length; i++) {
            Calendar cal = new Calendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                    day.get(java.util.Calendar.DAY_OF_MONTH));
            boolean inMonth = cal.getMonth() == showMonth;
            boolean isSelected = cal.equals(selected);
            TextView cell = cells[i];
            cell.setTag(cal);
            cell.setText(String.valueOf(cal.getDay()));
            if (isSelected && inMonth) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFFF57C00);
                cell.setBackground(circle);
                cell.setTextColor(0xFFFFFFFF);
                selectedRow = i / 7;
            } else {
                cell.setBackground(null);
                cell.setTextColor(!inMonth ? 0xFFCCCCCC : cal.equals(today) ? 0xFFF57C00 : 0xFF333333);
            }
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int weekRow = selectedRow >= 0 ? selectedRow : 0;
        for (int r = 0; r < ROWS; r++) {
            boolean hasMonthDay = ((Calendar) cells[r * 7].getTag()).getMonth() == showMonth
                    || ((Calendar) cells[r * 7 + 6].getTag()).getMonth() == showMonth;
            boolean visible = weekOnly ? r == weekRow : hasMonthDay;
            rows[r].setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void onDayClick(Calendar cal) {
        selected = cal;
        if (cal.getYear() != showYear || cal.getMonth() != showMonth) {
            showYear = cal.getYear();
            showMonth = cal.getMonth();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(showYear, showMonth);
            }
        }
        render();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(cal, true);
        }
    }

    private void turnMonth(int delta) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        month.set(showYear, showMonth - 1 + delta, 1);
        showYear = month.get(java.util.Calendar.YEAR);
        showMonth = month.get(java.util.Calendar.MONTH) + 1;
        selected = showYear == today.getYear() && showMonth == today.getMonth() ? today : new Calendar(showYear, showMonth, 1);
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selected, false);
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return isHorizontalSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (isHorizontalSwipe(ev)) {
                    // The month turns at once on release, with no sliding page; the library turns
                    // months with a sliding month pager.
                    turnMonth(ev.getX() < downX ? 1 : -1);
                }
                return true;
            default:
                return true;
        }
    }
}
