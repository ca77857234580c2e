/*
 * Backs a work-experience resume form with company, job, start month, leave month and content
 * fields. Tapping the start-date text or its icon opens a year-month picker capped one month
 * before the leave month shown; the leave-date picker starts one month after the start month
 * shown. Both pickers come from createTimeSelectPopupWindow, which turns "yyyy-MM" strings into
 * calendar bounds and falls back to 1980-01 for the minimum and the current time for the maximum
 * and the selection. Each pick is written back as "yyyy-MM" into its text view, and the other
 * picker reads that text.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Abstract base, so a subclass must supply what BasicFragment leaves open beyond the layout id.
 */
public abstract class ResumeCustomFragment extends BasicFragment {

    /**
     * Host activity, set in onAttach; a host that is not a TitleActivity makes that cast throw
     * ClassCastException.
     */
    TitleActivity Act;
    @BindView(R.id.resume_work_company_name_et)
    EditText resumeWorkCompanyNameEt;
    @BindView(R.id.resume_work_job_et)
    EditText resumeWorkJobEt;
    @BindView(R.id.resume_work_come_date_et)
    TextView resumeWorkComeDateEt;
    @BindView(R.id.resume_work_come_date_iv)
    ImageView resumeWorkComeDateIv;
    @BindView(R.id.resume_work_leave_date_et)
    TextView resumeWorkLeaveDateEt;
    @BindView(R.id.resume_work_leave_date_iv)
    ImageView resumeWorkLeaveDateIv;
    @BindView(R.id.resume_work_content_et)
    EditText resumeWorkContentEt;
    @BindView(R.id.resume_work_count)
    TextView resumeWorkCount;
    @BindView(R.id.resume_title)
    TextView resumeTitle;
    @BindView(R.id.resume_name_tv)
    TextView resumeNameTv;
    @BindView(R.id.resume_job)
    TextView resumeJob;
    @BindView(R.id.resume_come)
    TextView resumeCome;
    @BindView(R.id.resume_leave)
    TextView resumeLeave;
    @BindView(R.id.resume_content)
    TextView resumeContent;
    /**
     * Hold the most recently built pickers; each click builds a new one, replacing the reference.
     */
    private TimePickerView endTimePick;
    private TimePickerView startTimePick;


    public ResumeCustomFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (TitleActivity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_resume;
    }


    /**
     * The text view and its icon in each pair open the same picker.
     */
    @OnClick({R.id.resume_work_come_date_et, R.id.resume_work_come_date_iv, R.id.resume_work_leave_date_et, R.id.resume_work_leave_date_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resume_work_come_date_et:
            case R.id.resume_work_come_date_iv:
                initStartTimePopupWindow();
                break;
            case R.id.resume_work_leave_date_et:
            case R.id.resume_work_leave_date_iv:
                initEndTimePopupWindow();
                break;
        }
    }



    /**
     * Builds a year-month picker whose bounds and initial position come from "yyyy-MM" strings, or
     * from defaults when a string is null or empty. For example, ("2015-06", null, "2018-02")
     * selects June 2015 and allows 1980-01 through 2018-02.
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener onTimeSelectListener,
                                                       String selectedDate, String minDate, String maxDate) {
        Calendar selectedDateCalendar = null;
        Calendar minDateCalendar = null;
        Calendar maxDateCalendar = null;

        // Every input string must follow this pattern to parse.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM");

        try {
            Date date;
            if (!TextUtils.isEmpty(minDate)) {
                date = sdf.parse(minDate);
                minDateCalendar = Calendar.getInstance();
                minDateCalendar.setTime(date);
            } else {
                Date tempData = sdf.parse("1980-01");
                minDateCalendar = Calendar.getInstance();
                minDateCalendar.setTime(tempData);
            }


            if (!TextUtils.isEmpty(maxDate)) {
                date = sdf.parse(maxDate);
                maxDateCalendar = Calendar.getInstance();
                maxDateCalendar.setTime(date);
            } else {
                maxDateCalendar = Calendar.getInstance();
            }


            if (!TextUtils.isEmpty(selectedDate)) {
                date = sdf.parse(selectedDate);
                selectedDateCalendar = Calendar.getInstance();
                selectedDateCalendar.setTime(date);
            } else {
                selectedDateCalendar = Calendar.getInstance();
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only the year and month columns are shown, so each picked Date falls in the chosen month
        // and is formatted back as "yyyy-MM".
        return new TimePickerView.Builder(getContext(), onTimeSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分","")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDateCalendar)
                .setRangDate(minDateCalendar, maxDateCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * The lowest month this picker offers is 1980-01, so a leave month of 1980-01 would leave no
     * earlier start month; in that case a toast is shown and no picker opens.
     */
    protected final void initStartTimePopupWindow() {
        if ("1980-01".equals(resumeWorkLeaveDateEt.getText().toString())) {
            ToastUtil.showToast("请重新选择时间");
            return;
        } else {
            String maxDate = null;
            // With a leave month such as "2018-03", the start picker's maximum becomes "2018-02",
            // keeping the start strictly before the leave month. With no leave month, the maximum
            // defaults to now.
            if (!TextUtils.isEmpty(resumeWorkLeaveDateEt.getText().toString())) {
                Date date = DateUtil.stringToDate(resumeWorkLeaveDateEt.getText().toString(),
                        DateUtil.yyyy_MM);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, -1);
                maxDate = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM);
            }
            // The current start text becomes the initial selection, so reopening the picker lands
            // on the earlier choice; an empty text selects now.
            startTimePick = createTimeSelectPopupWindow((dates, v) -> resumeWorkComeDateEt.setText(DateUtil.dateToString(dates, DateUtil.yyyy_MM)), resumeWorkComeDateEt.getText().toString(), null, maxDate);
            startTimePick.show();
        }
    }

    /**
     * Opens the leave-month picker. A start of "2018-03" gives a minimum of "2018-04". The
     * picker's maximum is now, so if the month after the start month is later than the present
     * moment, a toast is shown instead. That happens when the start month is the current month.
     */
    protected final void initEndTimePopupWindow() {
        String minDate = null;
        if (!TextUtils.isEmpty(resumeWorkComeDateEt.getText().toString())) {
            Date date = DateUtil.stringToDate(resumeWorkComeDateEt.getText().toString(),
                    DateUtil.yyyy_MM);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 1);
            if (calendar.after(Calendar.getInstance())) {
                ToastUtil.showToast("请重新选择时间");
                return;
            }
            minDate = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM);
        }
        // The maximum is passed as null, so the leave month can go up to the current time. The
        // selection starts at the current leave text.
        endTimePick = createTimeSelectPopupWindow((dates, v) -> resumeWorkLeaveDateEt.setText(DateUtil.dateToString(dates, DateUtil.yyyy_MM)), resumeWorkLeaveDateEt.getText().toString(), minDate, null);
        endTimePick.show();
    }

}
