/*
 * Shows a date picker dialog pinned to the bottom of the screen, preset from a Calendar given to
 * initDate before the view is built. On save it formats the picked date as yyyy-MM-dd. It then
 * sends empty message 0 to the optional Handler, passes the date with " 00:00:00" appended to the
 * optional listener, and writes the bare date into the optional target TextView. On discard it
 * rewrites the target's current text unchanged. The dialog dismisses after either button.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.Calendar;

public class SelectDateDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Gets only an empty message with what = 0, so it learns that a date was saved but not which
     * date.
     */
    Handler handler;
    private GregorianLunarCalendarView mGLCView;
    Calendar calendar;
    /**
     * Cast to TextView in onClick, so anything passed here must be a TextView.
     */
    View attendanceHistorySelectTimeBtn;
    TextView save, discard;
    String tempBirthday;
    private onClickTimeListener onClickTimeListener;

    /**
     * The framework uses the public no-arg constructor when it recreates fragments. In that case
     * handler and the target view are null, and only the null-checked paths run.
     */
    public SelectDateDialogFragment() {
    }

    public SelectDateDialogFragment(Handler handler, View attendanceHistorySelectTimeBtn) {
        this.handler = handler;
        this.attendanceHistorySelectTimeBtn = attendanceHistorySelectTimeBtn;
    }

    public SelectDateDialogFragment(View attendanceHistorySelectTimeBtn) {
        this.attendanceHistorySelectTimeBtn = attendanceHistorySelectTimeBtn;
    }

    public void setOnClickTimeListener(SelectDateDialogFragment.onClickTimeListener onClickTimeListener) {
        this.onClickTimeListener = onClickTimeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle takes effect only before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.fragment_attendance_dialog_date_select, container, false);
        mGLCView = dialogView.findViewById(R.id.calendar_view);
        // initDate must run before onCreateView for the preset date to apply. Otherwise the view's
        // no-argument init is used.
        if (calendar == null) {
            mGLCView.init();
        } else {
            mGLCView.init(calendar);
        }
        mGLCView.setGregorian(true, true);

        save = dialogView.findViewById(R.id.attendance_time_save_button);
        discard = dialogView.findViewById(R.id.attendance_time_discard_button);
        save.setOnClickListener(this);
        discard.setOnClickListener(this);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to the full display width and keeps the current height, and gravity
        // BOTTOM makes the dialog span the bottom edge. This is done in onStart because the dialog
        // window exists by then.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public void initDate(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        String SelectTime = null;
        switch (view.getId()) {
            case R.id.attendance_time_save_button:
                GregorianLunarCalendarView.CalendarData calendarData = mGLCView.getCalendarData();
                Calendar calendar = calendarData.getCalendar();
                int mYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, hence the +1. The padding below turns month 3
                // and day 5 into "03" and "05".
                int mMonth = calendar.get(Calendar.MONTH) + 1;
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                String month;
                String day;
                if (mMonth < 10)
                    month = "0" + mMonth;
                else
                    month = "" + mMonth;
                if (mDay < 10)
                    day = "0" + mDay;
                else
                    day = "" + mDay;
                SelectTime = mYear + "-" + month + "-" + day;
                // Only the listener receives the " 00:00:00" suffix. The target TextView gets the
                // date alone.
                tempBirthday = SelectTime + " 00:00:00";
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                if (onClickTimeListener != null) {
                    onClickTimeListener.clickTime(tempBirthday);
                }
                break;
            case R.id.attendance_time_discard_button:
                if (attendanceHistorySelectTimeBtn != null) {
                    SelectTime = ((TextView) attendanceHistorySelectTimeBtn).getText().toString();
                }
                break;
        }
        // After save this shows the new date. After discard it writes back the text just read,
        // leaving it unchanged.
        if (attendanceHistorySelectTimeBtn != null) {
            ((TextView) attendanceHistorySelectTimeBtn).setText(SelectTime);
        }
        dismiss();
    }

    /**
     * Callback for the save button. It receives the date formatted as yyyy-MM-dd 00:00:00.
     */
    public interface onClickTimeListener {
        void clickTime(String time);
    }
}
