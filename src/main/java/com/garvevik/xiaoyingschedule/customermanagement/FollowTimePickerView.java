/*
 * Builds a bottom-anchored dialog in code from a Builder: a top bar with cancel, title and
 * confirm, then a row of WheelViews. The date wheel comes from FollowTimeWheelAdapter over the
 * Builder's start and end dates. The hour, minute and second wheels use zero-padded number lists,
 * so each index equals its value. All wheels are created and preset from the Builder's date, but
 * only those enabled by type are shown. Confirm turns the wheel positions into a Calendar, stores
 * it in selectedCalendar and calls the listener; both buttons dismiss.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 下次跟进时间选择框（从底部弹出）：一个“M月d日”的日期滚轮（范围由 setRangDate 决定）
 * 加上时、分滚轮。点“确认”后回调 {@link OnTimeSelectListener}，之后可用
 * getCurrentFormatTime()（显示用，如“3月8日 09:30”）和 getCurrentTime()（yyyy-MM-dd HH:mm）取选中的时间。
 * setType 的6项依次为年、月、日、时、分、秒；年月日任一项为 true 时显示日期滚轮。
 */
public class FollowTimePickerView extends Dialog implements View.OnClickListener {

    /**
     * 选择完成的回调。
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Holds all settings. Its date is both the initial wheel position and the base calendar that
     * readWheels copies.
     */
    private final Builder builder;
    /**
     * Parallel year, month and day lists, indexed by the date wheel's position.
     */
    private FollowTimeWheelAdapter dateAdapter;
    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private TextView submitTv;
    private TextView cancelTv;
    /**
     * 最近一次确认的时间；未确认前为初始时间。
     */
    private Calendar selectedCalendar;

    private FollowTimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Cloning keeps selectedCalendar independent of the Calendar the caller passed to setDate.
        selectedCalendar = (Calendar) builder.date.clone();
        initView();
    }

    /**
     * Converts dp to whole pixels by truncation. For example, 15 dp at a density of 1.5 gives
     * 22.5, stored as 22.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private void initView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout topBar = new FrameLayout(context);
        cancelTv = new TextView(context);
        cancelTv.setText(builder.cancelText);
        cancelTv.setTextColor(builder.cancelColor);
        // TextView.setTextSize treats the value as sp, so a subCalSize of 15 means 15 sp.
        cancelTv.setTextSize(builder.subCalSize);
        cancelTv.setPadding(dp(15), dp(12), dp(15), dp(12));
        // Cancel and confirm share onClick, which tells them apart by reference.
        cancelTv.setOnClickListener(this);
        topBar.addView(cancelTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        TextView titleTv = new TextView(context);
        titleTv.setText(builder.titleText);
        titleTv.setTextColor(builder.titleColor);
        titleTv.setTextSize(builder.titleSize);
        topBar.addView(titleTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        submitTv = new TextView(context);
        submitTv.setText(builder.submitText);
        submitTv.setTextColor(builder.submitColor);
        submitTv.setTextSize(builder.subCalSize);
        submitTv.setPadding(dp(15), dp(12), dp(15), dp(12));
        submitTv.setOnClickListener(this);
        topBar.addView(submitTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        topBar.setBackgroundColor(0xfff5f5f5);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(dp(10), dp(10), dp(10), dp(10));

        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        // Calendar months are zero-based, hence the +1: a start date in March passes 3.
        dateAdapter = new FollowTimeWheelAdapter(start.get(Calendar.YEAR), end.get(Calendar.YEAR),
                start.get(Calendar.MONTH) + 1, end.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
        // The date wheel takes its label from labels[2], the day slot.
        dateWheel = createWheel(dateAdapter, builder.labels[2]);
        // The initial date is located by value, because the wheel's index depends on where the
        // range begins.
        dateWheel.setCurrentItem(findDateIndex(builder.date));
        // Any of year, month or day enables the single date wheel. With weight 2, it gets twice
        // the width of each time wheel.
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            wheels.addView(dateWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
        }
        // The hour wheel is built and preset even when hidden, so readWheels then returns the hour
        // of the initial date. The minute wheel behaves the same way.
        hourWheel = createWheel(new ArrayWheelAdapter<>(numbers(24)), builder.labels[3]);
        // Since numbers() puts value n at index n, the hour itself is the index: 9 selects "09".
        hourWheel.setCurrentItem(builder.date.get(Calendar.HOUR_OF_DAY));
        if (builder.type[3]) {
            wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        minuteWheel = createWheel(new ArrayWheelAdapter<>(numbers(60)), builder.labels[4]);
        minuteWheel.setCurrentItem(builder.date.get(Calendar.MINUTE));
        if (builder.type[4]) {
            wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Seconds are read only when type[5] is true. Otherwise readWheels sets them to 0.
        secondWheel = createWheel(new ArrayWheelAdapter<>(numbers(60)), builder.labels[5]);
        secondWheel.setCurrentItem(builder.date.get(Calendar.SECOND));
        if (builder.type[5]) {
            wheels.addView(secondWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the white root
            // sit as a sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Touching outside dismisses the dialog without calling the listener, just like cancel.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Applies the shared Builder settings to each wheel, so every column uses the same cyclic
     * flag, divider colour, text size and label centering.
     */
    private WheelView createWheel(com.bigkoo.pickerview.adapter.WheelAdapter adapter, String label) {
        WheelView wheelView = new WheelView(getContext());
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(builder.cyclic);
        wheelView.setDividerColor(builder.dividerColor);
        wheelView.setTextSize(builder.contentSize);
        wheelView.setLabel(label);
        wheelView.isCenterLabel(builder.centerLabel);
        return wheelView;
    }

    /**
     * Returns count strings from 00 upward, zero-padded to two digits. For example, numbers(24)
     * ends at 23 and lists 5 as 05.
     */
    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /**
     * 在日期滚轮中查找某一天；不在范围内时用滚轮默认选中的“今天”。
     */
    private int findDateIndex(Calendar calendar) {
        // Month and day are built without padding, such as 3 and 8, so a match requires the
        // adapter lists to hold the same unpadded form.
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < dateAdapter.getItemsCount(); i++) {
            if (year.equals(dateAdapter.yearList.get(i)) && month.equals(dateAdapter.monthList.get(i))
                    && day.equals(dateAdapter.dayList.get(i))) {
                return i;
            }
        }
        // No entry matched, for example when the initial date lies outside the range, so the
        // adapter's own initial index is used.
        return dateAdapter.getInitItem();
    }

    private Calendar readWheels() {
        // Starting from a clone of the initial date keeps any fields not set below and leaves the
        // Builder's date untouched.
        Calendar calendar = (Calendar) builder.date.clone();
        int index = dateWheel.getCurrentItem();
        // The date is overwritten only for a valid index. Otherwise the initial date's year, month
        // and day remain.
        if (index >= 0 && index < dateAdapter.getItemsCount()) {
            calendar.set(Calendar.YEAR, Integer.parseInt(dateAdapter.yearList.get(index)));
            // Subtracting 1 converts the wheel's 1-based month back to Calendar's zero-based one.
            calendar.set(Calendar.MONTH, Integer.parseInt(dateAdapter.monthList.get(index)) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateAdapter.dayList.get(index)));
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        calendar.set(Calendar.SECOND, builder.type[5] ? secondWheel.getCurrentItem() : 0);
        // Milliseconds are cleared, so the returned time is exact to the minute or second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public void onClick(View v) {
        // Only confirm reads the wheels and notifies the listener. Cancel just dismisses and
        // leaves selectedCalendar as it was.
        if (v == submitTv) {
            selectedCalendar = readWheels();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(selectedCalendar.getTime(), v);
            }
        }
        dismiss();
    }

    /**
     * 显示用的时间，例如“3月8日 09:30”。
     */
    public String getCurrentFormatTime() {
        // Uses selectedCalendar, so before any confirm it shows the initial date. Hour 9 and
        // minute 5 print as 09:05.
        return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(selectedCalendar.getTime());
    }

    /**
     * 提交用的时间，格式 yyyy-MM-dd HH:mm。
     */
    public String getCurrentTime() {
        // Formats the same selected time in the fixed submission pattern, which leaves out seconds
        // even when their wheel is shown.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(selectedCalendar.getTime());
    }

    /**
     * Collects the appearance and range settings. build fills in a missing range and creates the
     * dialog.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * The order is year, month, day, hour, minute, second. By default the date, hour and
         * minute wheels show and seconds stay hidden.
         */
        private boolean[] type = {true, true, true, true, true, false};
        /**
         * Labels use the same six-slot order, but only indexes 2 to 5 are read.
         */
        private String[] labels = {"", "", "", "", "", ""};
        private boolean centerLabel = true;
        private int dividerColor = 0xffd5d5d5;
        private int contentSize = 18;
        private String titleText = "";
        private int titleColor = 0xff1a1a1a;
        private int cancelColor = 0xff1a1a1a;
        private int submitColor = 0xff1a1a1a;
        private String cancelText = "取消";
        private String submitText = "确认";
        private int titleSize = 17;
        private int subCalSize = 15;
        /**
         * Defaults to the time the Builder was created.
         */
        private Calendar date = Calendar.getInstance();
        private boolean cyclic = false;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            // Null arrays or arrays of any other length are ignored, so the six indexes read in
            // initView stay valid.
            if (type != null && type.length == 6) {
                this.type = type;
            }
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

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            // A null date keeps the default. A given Calendar is stored by reference, not copied.
            if (date != null) {
                this.date = date;
            }
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * Either end of the range may be null, and build fills it in.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public FollowTimePickerView build() {
            // Without a start, the range begins at the moment build runs.
            if (startDate == null) {
                startDate = Calendar.getInstance();
            }
            if (endDate == null) {
                // Without an end, the range runs one year past the start: a start in March of one
                // year ends in March of the next.
                endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.YEAR, 1);
            }
            return new FollowTimePickerView(this);
        }
    }
}
