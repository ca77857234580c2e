// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date/time picker: one wheel per column switched on by Builder.setType (year, month, day, hour,
 * minute, second). Columns that are not shown keep the value of the initial date. Month and day
 * wheels follow the chosen year/month and the range of setRangDate.
 * With setLayoutRes the app's layout is used: its wheels are looked up by the id names
 * year / month / day / hour / min / second inside the view with id name "timepicker" (or the
 * layout root); missing wheels are created there.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] ID_NAMES = {"year", "month", "day", "hour", "min", "second"};

    private final OnTimeSelectListener timeSelectListener;
    private final boolean[] type;
    private final WheelView[] wheels = new WheelView[6];
    /** year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    TimePickerView(Builder builder) {
        super(builder.context);
        this.timeSelectListener = builder.timeSelectListener;
        this.type = builder.type;
        this.startDate = builder.startDate != null ? builder.startDate : dateOf(1900, 1, 1);
        this.endDate = builder.endDate != null ? builder.endDate : dateOf(2100, 12, 31);

        View content;
        ViewGroup wheelRow;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, new FrameLayout(context), false);
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
            View container = findByIdName(content, "timepicker");
            if (container instanceof ViewGroup) {
                wheelRow = (ViewGroup) container;
            } else if (content instanceof ViewGroup) {
                wheelRow = (ViewGroup) content;
            } else {
                FrameLayout frame = new FrameLayout(context);
                frame.addView(content);
                content = frame;
                wheelRow = frame;
            }
        } else {
            LinearLayout root = new LinearLayout(context);
            wheelRow = createDefaultLayout(root, 0xFF057DFF, 0xFF057DFF);
            content = root;
        }

        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            View found = findByIdName(wheelRow, ID_NAMES[i]);
            WheelView wheel;
            if (found instanceof WheelView) {
                wheel = (WheelView) found;
            } else {
                wheel = new WheelView(context);
                addWheel(wheelRow, wheel);
            }
            wheel.setCyclic(builder.cyclic);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextSize(builder.contentSize);
            wheel.isCenterLabel(builder.centerLabel);
            if (builder.labels != null && builder.labels[i] != null && builder.labels[i].length() > 0) {
                wheel.setLabel(builder.labels[i]);
            }
            final int column = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelSelected(column, index);
                }
            });
            wheels[i] = wheel;
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
        setContentView(content);
    }

    private View findByIdName(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /** Presets the wheels to the given date; a day outside the range is moved to its nearer end. */
    public void setDate(Calendar date) {
        Calendar day = date;
        if (dayKey(date) < dayKey(startDate)) {
            day = startDate;
        } else if (dayKey(date) > dayKey(endDate)) {
            day = endDate;
        }
        values[0] = day.get(Calendar.YEAR);
        values[1] = day.get(Calendar.MONTH) + 1;
        values[2] = day.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        for (int column = 0; column < 6; column++) {
            refreshColumn(column);
        }
    }

    private static int dayKey(Calendar c) {
        return (c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH)) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private List<Integer> columnItems(int column) {
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int endYear = endDate.get(Calendar.YEAR);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        int first;
        int last;
        switch (column) {
            case 0:
                first = startYear;
                last = endYear;
                break;
            case 1:
                first = values[0] == startYear ? startMonth : 1;
                last = values[0] == endYear ? endMonth : 12;
                break;
            case 2:
                Calendar month = dateOf(values[0], values[1], 1);
                int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                first = values[0] == startYear && values[1] == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
                last = values[0] == endYear && values[1] == endMonth
                        ? Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH)) : maxDay;
                break;
            case 3:
                first = 0;
                last = 23;
                break;
            default:
                first = 0;
                last = 59;
                break;
        }
        List<Integer> items = new ArrayList<>();
        for (int v = first; v <= last; v++) {
            items.add(v);
        }
        return items;
    }

    /** Rebuilds a column's items for the current year/month and keeps its value inside them. */
    private void refreshColumn(int column) {
        List<Integer> items = columnItems(column);
        if (items.isEmpty()) {
            return;
        }
        int first = items.get(0);
        int last = items.get(items.size() - 1);
        values[column] = Math.max(first, Math.min(last, values[column]));
        WheelView wheel = wheels[column];
        if (wheel != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            wheel.setCurrentItem(values[column] - first);
        }
    }

    private void onWheelSelected(int column, int index) {
        Object item = wheels[column].getAdapter().getItem(index);
        if (item instanceof Integer) {
            values[column] = (Integer) item;
        }
        // Month and day items depend on the chosen year and month.
        for (int c = Math.max(column + 1, 1); c <= 2; c++) {
            refreshColumn(c);
        }
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private boolean centerLabel = true;
        private boolean cyclic = false;
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Earliest and latest selectable dates; null keeps the default (1900 / 2100). */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Colour of the shade outside the picker; the dialog keeps the system dim. */
        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        /** The picker is shown as a dialog, so no host view is needed. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
