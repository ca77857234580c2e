/*
 * Base screen for creating or viewing a leave request, with start and end date rows, a
 * leave-duration field and a reason field. The two date TextViews hold the state as "yyyy-MM-dd
 * HH:mm" strings. Each pick from a date-time wheel is checked against the other row's text before
 * it replaces its own. onViewCreated fills in the default texts, limits the duration field to one
 * decimal place, and passes any existing applyDetail to the subclass's initApplyDetailData.
 * Helpers serialize an object to JSON and count inclusive days between two date strings.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseApplyCreateLeaveFragment extends ApplyBasicFragment {

    @BindView(R.id.start_date_layout)
    LinearLayout startDateLayout;
    @BindView(R.id.end_date_layout)
    LinearLayout endDateLayout;

    @BindView(R.id.ed_time_of_leave)
    EditText edTimeOfLeave;
    @BindView(R.id.ed_leave_reason)
    EditText edReason;
    @BindView(R.id.start_date_text)
    TextView startDateText;
    @BindView(R.id.end_date_text)
    TextView endDateText;

    public static final String APPLY_DETAIL = "applyDetail";
    public static final String TYPE_ID = "typeId";

    /**
     * Computed when the fragment object is constructed, so the start row shows that moment. The
     * end row starts empty, and compareDate treats an empty end as having no upper limit.
     */
    protected String defaultStartTime = getCalendarString(Calendar.getInstance());
    protected String defaultEndTime = "";
    private TimePickerView startTimePick;
    private TimePickerView endTimePick;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startDateText.setText(defaultStartTime);
        endDateText.setText(defaultEndTime);
        // Typing "." into an empty field becomes "0.". Once the text already has one digit after a
        // point, every further insertion anywhere is rejected. Returning null keeps the input
        // unchanged.
        edTimeOfLeave.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int DECIMAL_DIGITS = 1;
                String s = null;
                if (dest.length() == 0 && ".".equals(source)) {
                    s = "0.";
                } else {
                    // Splits on a literal dot, so "12.5" gives a fractional part "5" of length 1
                    // and blocks input. "12." gives only "12" because trailing empty strings are
                    // dropped, so one more digit is still allowed.
                    String[] splitArray = dest.toString().split("\\.");
                    if (splitArray.length > 1) {
                        String dotValue = splitArray[1];
                        if (dotValue.length() == DECIMAL_DIGITS) {
                            return "";
                        }
                    }
                }
                return s;
            }
        }});



        //如果假条不为空，做假条详情显示
        if(applyDetail!=null)
            initApplyDetailData(applyDetail);

    }


    /**
     * Called only when applyDetail is non-null, and after the default date texts are set, so the
     * subclass can overwrite them with the stored request.
     */
    protected abstract void initApplyDetailData(ApplyDetail applyDetail);

    protected String getCalendarString(Calendar time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return  sdf.format(time.getTime());
    }

    @OnClick({R.id.start_date_layout, R.id.end_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_date_layout:
                initStartTimePopupWindow();
                break;
            case R.id.end_date_layout:
                initEndTimePopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Shows year through minute with seconds hidden. The initial date is fixed when the picker is
     * built, and pickers are cached, so it is not refreshed on later shows.
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener){
        return   new TimePickerView.Builder(getContext(),listener).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "") .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21).setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF).setDecorView(null).build();
    }




    /**
     * The picker is built lazily once and reused. A selected time is applied only if it is not
     * later than the current end text.
     */
    protected final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            startTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (compareDate(getTime(date), endDateText.getText().toString()))
                        startDateText.setText(getTime(date));
                }
            });

        }
        startTimePick.show();
    }

    /**
     * Mirror of the start picker: a selected end time is applied only if the current start text is
     * not later than it.
     */
    protected final void initEndTimePopupWindow() {
        if (endTimePick == null) {
            endTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (compareDate(startDateText.getText().toString(), getTime(date)))
                        endDateText.setText(getTime(date));
                }
            });

        }
        endTimePick.show();
    }

    private String getTime(Date date) {// 可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Returns true when end is empty or start is at or before end, so equal times pass. For
     * example, start 09:30 and end 09:00 on the same day shows the toast and returns false. Text
     * that fails to parse also shows the toast and returns false.
     */
    private boolean compareDate(String start, String end) {
        boolean status = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());//设置日期格式

        if (!TextUtils.isEmpty(end)) {
            try {
                Date dt1 = df.parse(start);
                Date dt2 = df.parse(end);
                if (dt1.getTime() > dt2.getTime()) {
                    ToastUtil.showToast("结束时间必须晚于开始时间");
                    status = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtil.showToast("结束时间必须晚于开始时间");
                status = false;
            }
        }
        return status;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();

    }

    /**
     * Serializes any object with a default Gson instance, for example a leave entity being
     * submitted.
     */
    protected String getQjString(Object leave) {
        Gson gson = new Gson();
        return gson.toJson(leave);
    }

    /**
     * Counts whole 24-hour spans between the two instants, truncated toward zero, plus one. For
     * example, 09:00 to 08:00 the next day is 23 hours, giving 0 + 1 = 1. 09:00 to 10:00 the next
     * day is 25 hours, giving 2. The 86,400,000 ms divisor fits in an int.
     */
    protected int getDaysDifference(String start, String end) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        long from = 0, to = 0;
        try {
            from = df.parse(start).getTime();
            to = df.parse(end).getTime();
        } catch (ParseException e) {
            e.printStackTrace();


        }
        return (int) ((to - from) / (1000 * 60 * 60 * 24) +1);

    }
}
