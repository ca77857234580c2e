/*
 * Builds a bottom dialog in code: a bar with cancel, title and submit, and a row of six wheels, of
 * which only those enabled in type are shown. Year, month and day wheels offer lists of Calendars
 * kept in dateItems, each truncated to its level and limited to the range; such a wheel's value is
 * an index into its list. Picking a year or month rebuilds the lower date wheels so they only
 * offer dates under the chosen parents, keeping the old pick where it still fits. Hour, minute and
 * second wheels hold the number itself, and submit combines all of them through
 * getSelectedCalendar.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom dialog for picking a date and time with wheels (year, month, day, hour, minute,
 * second; each can be hidden). The top bar has a cancel text, an optional title and a submit
 * text. Submit calls the OnTimeSelectListener and the yes listener with the picked Date; cancel
 * calls the no listener. Neither closes the dialog by itself: the listeners decide.
 * The range (setRangDate) limits the date part (year, month, day); hour, minute and second are
 * free.
 */
public class MeetingChooseTimePicker extends Dialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface onYesOnclickListener {
        void onYesClick(Date date);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * Levels index wheels, labels, type and CALENDAR_FIELDS alike; the levels below HOUR are date
     * levels with lists in dateItems.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    /**
     * All six are created even when hidden, because the time-wheel setup writes to every one of
     * them.
     */
    private final CustomNumberPickerView[] wheels = new CustomNumberPickerView[6];
    /** 每个日期滚轮当前可选的日期（已截断到该级别） */
    private final List<List<Calendar>> dateItems = new ArrayList<>();
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private TextView submitView;

    private MeetingChooseTimePicker(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // One list per date level, filled by refreshDateWheels.
        for (int i = 0; i < 3; i++) {
            dateItems.add(new ArrayList<Calendar>());
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            // Full width, height of the content, at the bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Fills the date wheels top-down once all wheels exist.
        refreshDateWheels(YEAR);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(15), 0, dp(15), 0);
        topBar.setBackgroundColor(ContextCompat.getColor(context, R.color._f8f8f8));

        TextView cancelView = new TextView(context);
        cancelView.setText(builder.cancelText);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelView.setTextColor(builder.cancelColor);
        cancelView.setGravity(Gravity.CENTER_VERTICAL);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        // Cancel only calls the no listener; closing the dialog is left to that listener.
        topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));

        TextView titleView = new TextView(context);
        titleView.setText(builder.titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        titleView.setTextColor(ContextCompat.getColor(context, R.color._848484));
        titleView.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the weighted space, so submit stays at the right edge.
        titleView.setVisibility(TextUtils.isEmpty(builder.titleText) ? View.INVISIBLE : View.VISIBLE);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        submitView = new TextView(context);
        submitView.setText(builder.submitText);
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitView.setTextColor(builder.submitColor);
        submitView.setGravity(Gravity.CENTER_VERTICAL);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder's listener and the yes listener get the same Date.
                Date date = getSelectedCalendar().getTime();
                if (builder.timeSelectListener != null) {
                    builder.timeSelectListener.onTimeSelect(date, v);
                }
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(date);
                }
            }
        });
        topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER_VERTICAL);
        wheelRow.setPadding(dp(10), dp(10), dp(10), dp(10));
        for (int i = 0; i < 6; i++) {
            final int level = i;
            CustomNumberPickerView wheel = new CustomNumberPickerView(context);
            wheel.setContentTextSize(builder.contentSize);
            wheel.setDividerColor(builder.dividerColor);
            wheels[i] = wheel;
            // Hidden wheels are configured but never added to the row.
            if (!builder.type[i]) {
                continue;
            }
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = builder.labels[i];
            // A centred label is one TextView after the wheel; otherwise format appends the label
            // to every item.
            if (builder.centerLabel && !TextUtils.isEmpty(label)) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize * 0.8f);
                labelView.setTextColor(ContextCompat.getColor(context, R.color._333333));
                wheelRow.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Only year and month changes cascade; the callback comes after the wheel settles and
            // rebuilds from the next level down.
            if (level < HOUR) {
                wheel.setOnValueChangedListener(new CustomNumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(CustomNumberPickerView picker, int oldVal, int newVal) {
                        refreshDateWheels(level + 1);
                    }
                });
            }
        }
        // 时、分、秒不受范围限制
        Calendar date = builder.date;
        for (int i = HOUR; i <= SECOND; i++) {
            // Hour runs 0..23 and minute and second 0..59, so a wheel's index equals its value.
            int max = i == HOUR ? 23 : 59;
            String[] values = new String[max + 1];
            for (int v = 0; v <= max; v++) {
                values[v] = format(i, v);
            }
            wheels[i].setDisplayedValues(values);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(max);
            // The initial time comes from the builder's date in 24-hour form.
            wheels[i].setValue(date.get(CALENDAR_FIELDS[i]));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private String format(int level, int value) {
        // Month and lower levels are padded to two digits, e.g. minute 5 shows as 05; years are
        // not padded.
        String text = (level >= MONTH && value < 10) ? "0" + value : String.valueOf(value);
        if (!builder.centerLabel && builder.labels[level] != null) {
            text += builder.labels[level];
        }
        return text;
    }

    /**
     * Returns a copy with the fields below level reset, e.g. 15 May 2020 14:30 at MONTH gives 1
     * May 2020 00:00, in the default time zone.
     */
    private static Calendar truncate(Calendar source, int level) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, source.get(Calendar.YEAR));
        if (level >= MONTH) {
            c.set(Calendar.MONTH, source.get(Calendar.MONTH));
        }
        if (level >= DAY) {
            c.set(Calendar.DAY_OF_MONTH, source.get(Calendar.DAY_OF_MONTH));
        }
        return c;
    }

    /** 当前选中的日期（截断到 level），该级不显示时取上级选中值或初始日期 */
    private Calendar selectedAt(int level) {
        // Walks up from level to the nearest visible wheel that has items.
        for (int l = level; l >= YEAR; l--) {
            if (builder.type[l] && !dateItems.get(l).isEmpty()) {
                Calendar item = dateItems.get(l).get(wheels[l].getValue());
                if (l == level) {
                    return item;
                }
                // 上级选中，下级取初始日期的值并限制在范围内
                Calendar c = (Calendar) item.clone();
                for (int f = l + 1; f <= level; f++) {
                    int field = CALENDAR_FIELDS[f];
                    // Lower fields take the initial date's values, capped by what the month
                    // allows, e.g. a month wheel on June with an initial day of 31 gives 30 June.
                    c.set(field, Math.min(builder.date.get(field), c.getActualMaximum(field)));
                }
                return clampToRange(c, level);
            }
        }
        // No visible date wheel has items: the initial date is used, truncated and clamped.
        return clampToRange(truncate(builder.date, level), level);
    }

    private Calendar clampToRange(Calendar c, int level) {
        // Both range ends are truncated to the same level, so a start of 10 March still lets March
        // itself through at month level.
        Calendar start = truncate(builder.rangeStart, level);
        Calendar end = truncate(builder.rangeEnd, level);
        if (c.before(start)) {
            return start;
        }
        if (c.after(end)) {
            return end;
        }
        return c;
    }

    /**
     * Rebuilds the visible date wheels from fromLevel down, keeping the current pick where it is
     * still in range.
     */
    private void refreshDateWheels(int fromLevel) {
        for (int level = fromLevel; level <= DAY; level++) {
            if (!builder.type[level]) {
                continue;
            }
            // The old pick is the initial date on the first build and the current selection
            // afterwards, then moved under the parents as they are now chosen.
            Calendar previous = keepFieldsUnderParents(dateItems.get(level).isEmpty()
                    ? clampToRange(truncate(builder.date, level), level) : selectedAt(level), level);
            List<Calendar> items = dateItems.get(level);
            items.clear();
            // Steps one unit of this level's field from the truncated start to the truncated end;
            // the day level walks every day of the range and keeps those under the chosen year and
            // month.
            Calendar cursor = truncate(builder.rangeStart, level);
            Calendar end = truncate(builder.rangeEnd, level);
            int field = CALENDAR_FIELDS[level];
            while (!cursor.after(end)) {
                if (matchesVisibleParents(cursor, level)) {
                    items.add((Calendar) cursor.clone());
                }
                cursor.add(field, 1);
            }
            // A wheel never ends up empty; the old pick becomes its only item.
            if (items.isEmpty()) {
                items.add(previous);
            }
            String[] values = new String[items.size()];
            int selected = 0;
            for (int i = 0; i < items.size(); i++) {
                Calendar item = items.get(i);
                // Calendar months are zero-based, so month items show the field plus one.
                int v = item.get(field) + (level == MONTH ? 1 : 0);
                values[i] = format(level, v);
                // 选中与原来相同的一项，没有时取它之前最近的一项
                if (item.getTimeInMillis() <= previous.getTimeInMillis()) {
                    // Items are in ascending order, so this ends on the last item not later than
                    // previous; if every item is later, index 0 stays.
                    selected = i;
                }
            }
            CustomNumberPickerView wheel = wheels[level];
            wheel.setDisplayedValues(values);
            // setValue does not call the wheel's listener, so lower levels are rebuilt by this
            // loop alone, which runs top-down so each level filters by freshly set parents.
            wheel.setMinValue(0);
            wheel.setMaxValue(values.length - 1);
            wheel.setValue(selected);
        }
    }

    /**
     * The old pick moved under the newly chosen parents: e.g. 15 May becomes 15 June when the
     * month wheel goes to June (31 becomes the last day of a shorter month).
     */
    private Calendar keepFieldsUnderParents(Calendar old, int level) {
        // 最近一级显示的上级滚轮选中的日期（含它隐藏的更上级）
        Calendar parent = null;
        int parentLevel = -1;
        // A parent item is truncated at its own level but carries all higher fields, e.g. a month
        // item holds its year even when the year wheel is hidden.
        for (int l = level - 1; l >= YEAR; l--) {
            if (builder.type[l] && !dateItems.get(l).isEmpty()) {
                parent = dateItems.get(l).get(wheels[l].getValue());
                parentLevel = l;
                break;
            }
        }
        int[] values = new int[3];
        for (int l = YEAR; l <= level; l++) {
            // With no visible parent, parentLevel is -1 and every field comes from old.
            values[l] = (l <= parentLevel ? parent : old).get(CALENDAR_FIELDS[l]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, values[YEAR]);
        if (level >= MONTH) {
            c.set(Calendar.MONTH, values[MONTH]);
        }
        if (level >= DAY) {
            // The day is capped by the month length, worked out after year and month are set.
            c.set(Calendar.DAY_OF_MONTH, Math.min(values[DAY], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    private boolean matchesVisibleParents(Calendar item, int level) {
        for (int parent = YEAR; parent < level; parent++) {
            if (builder.type[parent] && !dateItems.get(parent).isEmpty()) {
                Calendar chosen = dateItems.get(parent).get(wheels[parent].getValue());
                // The item truncated to the parent's level must equal the chosen parent in millis;
                // hidden parents do not filter.
                if (truncate(item, parent).getTimeInMillis() != chosen.getTimeInMillis()) {
                    return false;
                }
            }
        }
        return true;
    }

    private Calendar getSelectedCalendar() {
        Calendar result = selectedAt(DAY);
        // Cloned because selectedAt can return an item held in dateItems, which setting the time
        // fields would change.
        result = (Calendar) result.clone();
        for (int level = HOUR; level <= SECOND; level++) {
            int field = CALENDAR_FIELDS[level];
            // Hidden time wheels take the initial date's value for their field.
            result.set(field, builder.type[level] ? wheels[level].getValue() : builder.date.get(field));
        }
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Collects the settings; build() makes the dialog.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        /**
         * Indexed by level; setType replaces it only with a six-element array, stored as given.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private String cancelText = "取消";
        private int cancelColor;
        private String submitText = "确定";
        private int submitColor;
        private String titleText = "";
        private int titleSize = 14;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private Calendar date = Calendar.getInstance();
        private int backgroundColor = Color.TRANSPARENT;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
            // Default colour for both texts; setCancelColor and setSubmitColor take resource ids,
            // not colour values.
            cancelColor = ContextCompat.getColor(context, R.color._333333);
            submitColor = cancelColor;
        }

        /** 年、月、日、时、分、秒 是否显示 */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type;
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            // Null labels are allowed: format and the centred label both skip them.
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true：单位只在中间显示一次；false：每一项后面都带单位 */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** @param colorRes 颜色资源 id，例如 R.color._333333 */
        public Builder setCancelColor(int colorRes) {
            this.cancelColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** @param colorRes 颜色资源 id，例如 R.color._333333 */
        public Builder setSubmitColor(int colorRes) {
            this.submitColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText == null ? "" : titleText;
            return this;
        }

        /** 单位 sp */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** 滚轮文字大小，单位 sp */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** 可选日期的范围（只限制年月日） */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // Copies, so later changes to the caller's Calendars do not move the range.
            this.rangeStart = startDate == null ? null : (Calendar) startDate.clone();
            this.rangeEnd = endDate == null ? null : (Calendar) endDate.clone();
            return this;
        }

        /** 初始选中的时间 */
        public Builder setDate(Calendar date) {
            if (date != null) {
                // Copied; null keeps the current time as the initial value.
                this.date = (Calendar) date.clone();
            }
            return this;
        }

        /** 对话框窗口的背景色 */
        public Builder setBackgroundId(int backgroundColor) {
            // Takes a colour value, not a resource id; it becomes the window background.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The picker is a dialog of its own, so the decor view is not needed. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public MeetingChooseTimePicker build() {
            // Missing ends default to ten years on either side of the initial date; an end before
            // the start shrinks the range to the start alone.
            if (rangeStart == null) {
                rangeStart = (Calendar) date.clone();
                rangeStart.add(Calendar.YEAR, -10);
            }
            if (rangeEnd == null) {
                rangeEnd = (Calendar) date.clone();
                rangeEnd.add(Calendar.YEAR, 10);
            }
            if (rangeEnd.before(rangeStart)) {
                rangeEnd = (Calendar) rangeStart.clone();
            }
            return new MeetingChooseTimePicker(this);
        }
    }
}
