/*
 * Collects a business trip request (start and end time, total days, destination, transport, reason
 * and hand-over notes) and serializes it as BusinessTripBean JSON for the shared apply flow.
 * initView binds the views and limits the days field to one decimal place. For an existing apply
 * it also fills every field from the parsed approval content, and keeps the loaded BusinessTrip,
 * or an empty one, as the baseline that isEdited compares against. Tapping either date row opens a
 * time picker that is built on first use; a chosen time is accepted only if start stays no later
 * than end. checkInfo must pass before setApplyOtherData, which parses the days text as a number.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ApplyCreateTravelFragment extends ApplyBasicFragment{

    private LinearLayout startDateLayout;
    private TextView startDateText;
    private LinearLayout endDateLayout;
    private TextView endDateText;
    //时间选择器
    private TimePickerView startTimePick;
    private TimePickerView endTimePick;
    /**
     * Baseline for isEdited: the trip loaded from applyDetail, or an empty BusinessTrip for a new
     * apply; it is not null once initView has run.
     */
    private ApplyTypeModel.BusinessTrip businessTrip;

    public static ApplyCreateTravelFragment newInstance(){
        return new ApplyCreateTravelFragment();
    }
    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_travel;
    }

    @Override
    protected void initView() {
        super.initView();
        startDateLayout = (LinearLayout)rootView.findViewById(R.id.start_date_layout);
        startDateText = (TextView)rootView.findViewById(R.id.start_date_text);
        endDateLayout = (LinearLayout)rootView.findViewById(R.id.end_date_layout);
        endDateText = (TextView)rootView.findViewById(R.id.end_date_text);
        getEdTimeOfTravel().setFilters(new InputFilter[] {
                // 小数点规则过滤
                new InputFilter() {
                    int DECIMAL_DIGITS = 1;
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend
                    ) {
                        // A bare "." typed into an empty field becomes "0.", so the value never
                        // starts with the point.
                        if (dest.length() == 0 && ".".equals(source)) {
                            return "0.";
                        }
                        // 已有一位小数时不再接受输入
                        String dValue = dest.toString();
                        // split drops a trailing empty part, so "2." gives one element and still
                        // takes a digit, while "2.5" gives ["2","5"] and refuses any further
                        // insertion wherever the cursor is. Deletions still pass, because their
                        // replacement text is already empty.
                        String[] splitArray = dValue.split("\\.");
                        if (splitArray.length > 1) {
                            String dotValue = splitArray[1];
                            if (dotValue.length() == DECIMAL_DIGITS) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.travel_label);
        businessTrip=new ApplyTypeModel.BusinessTrip();
        // Runs after the baseline is created, so initApplyDetailData can replace it with the
        // loaded trip.
        if (applyDetail!=null)
        initApplyDetailData(applyDetail);
    }

    /**
     * Parses approvalContent as a BusinessTripBean and copies each field into its view, with days
     * as plain text. A missing BusinessTrip leaves the views empty and resets the baseline to an
     * empty trip, which keeps isEdited from dereferencing null.
     */
    private void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson =new Gson();
        ApplyTypeModel.BusinessTripBean businessTripBean = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.BusinessTripBean.class);
        businessTrip = businessTripBean.getBusinessTrip();
        if(businessTrip!=null) {
            startDateText.setText(businessTrip.getStart());
            endDateText.setText(businessTrip.getEnd());
            getEdTimeOfTravel().setText(businessTrip.getDays());
            getEdDestinationOfTravel().setText(businessTrip.getDestination());
            getEdWayOfTravel().setText(businessTrip.getTraffic());
            getEtReasonTravel().setText(businessTrip.getReason());
            getEtHandOver().setText(businessTrip.getDetail());
        } else {
            businessTrip = new ApplyTypeModel.BusinessTrip();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
    }

    /**
     * Each getter looks the view up in rootView on every call instead of caching it, so it works
     * only after the root view is inflated.
     */
    private EditText getEdTimeOfTravel(){
        return (EditText)rootView.findViewById(R.id.ed_time_of_travel);
    }
    private EditText getEdDestinationOfTravel(){
        return (EditText)rootView.findViewById(R.id.ed_destination_of_travel);
    }
    private EditText getEdWayOfTravel(){
        return (EditText)rootView.findViewById(R.id.ed_way_of_travel);
    }
    private EditText getEtReasonTravel(){
        return (EditText)rootView.findViewById(R.id.et_reason_travel);
    }
    private EditText getEtHandOver(){
        return (EditText)rootView.findViewById(R.id.et_hand_over);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.start_date_layout:
                initStartTimePopupWindow();
                break;
            case R.id.end_date_layout:
                initEndTimePopupWindow();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and toasts only the first failure: start, end, days present,
     * days in range, then destination. The days value parsed from the field must be non-zero and
     * no more than getDaysDifference of the chosen times. Transport, reason and hand-over are
     * optional.
     */
    @Override
    public boolean checkInfo() {
        boolean isMessageComplete=false;
        if(TextUtils.isEmpty(startDateText.getText())){
            ToastUtil.showToast("请选择出差开始时间");
        }else if(TextUtils.isEmpty(endDateText.getText())){
            ToastUtil.showToast("请选择出差结束时间");
        } else if(TextUtils.isEmpty(getEdTimeOfTravel().getText())){
            ToastUtil.showToast("合计时长不能为空");
        }else if(parseDays(getEdTimeOfTravel().getText().toString())>getDaysDifference(startDateText.getText().toString(),endDateText.getText().toString())||parseDays(getEdTimeOfTravel().getText().toString())==0f){
            ToastUtil.showToast("请输入正确的合计时长");
        }else if(TextUtils.isEmpty(getEdDestinationOfTravel().getText())){
            ToastUtil.showToast("目的地不可为空");
        }else
            isMessageComplete=true;
        return isMessageComplete;


    }

    @Override
    public String applyContentToJson() {
        ApplyTypeModel.BusinessTripBean businessTripBean  = new ApplyTypeModel.BusinessTripBean();
        // A fresh BusinessTrip that shadows the field, so serializing never changes the baseline
        // used by isEdited.
        ApplyTypeModel.BusinessTrip businessTrip = new ApplyTypeModel.BusinessTrip();
        businessTrip.setStart(startDateText.getText().toString());
        businessTrip.setEnd(endDateText.getText().toString());
        businessTrip.setDays(getEdTimeOfTravel().getText().toString());
        businessTrip.setDestination(getEdDestinationOfTravel().getText().toString());
        // Optional fields are sent as empty strings when blank. Days and destination get no
        // default because checkInfo requires them.
        businessTrip.setTraffic(TextUtils.isEmpty(getEdWayOfTravel().getText())?"":getEdWayOfTravel().getText().toString());
        businessTrip.setReason(TextUtils.isEmpty(getEtReasonTravel().getText())?"":getEtReasonTravel().getText().toString());
        businessTrip.setDetail(TextUtils.isEmpty(getEtHandOver().getText())?"":getEtHandOver().getText().toString());
        businessTripBean.setBusinessTrip(businessTrip);
        Gson gson = new Gson();
        return gson.toJson(businessTripBean);
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        otherData.setStartTime(startDateText.getText().toString());
        otherData.setEndTime(endDateText.getText().toString());
        // Double.valueOf throws NumberFormatException on empty text, so this relies on checkInfo
        // having passed first.
        otherData.setDays(Double.valueOf(getEdTimeOfTravel().getText().toString()));
        otherData.setReason(getEtReasonTravel().getText().toString());
    }

    @Override
    protected boolean isEdited() {
        // True when any of the seven fields differs from the baseline under MyTextUtils.equals,
        // with the picker-set start and end texts compared the same way as the typed fields.
        if(!MyTextUtils.equals(businessTrip.getStart(),startDateText.getText())||!MyTextUtils.equals(businessTrip.getEnd(),endDateText.getText())||!MyTextUtils.equals(businessTrip.getDays(),getEdTimeOfTravel().getText())||!MyTextUtils.equals(businessTrip.getDestination(),getEdDestinationOfTravel().getText())||!MyTextUtils.equals(businessTrip.getTraffic(),getEdWayOfTravel().getText())||!MyTextUtils.equals(businessTrip.getReason(),getEtReasonTravel().getText())||!MyTextUtils.equals(businessTrip.getDetail(),getEtHandOver().getText())){
            return true;
        }else
            return false;
    }

    /**
     * 初始化时间选择器
     */
    protected final void initStartTimePopupWindow() {
        // The picker is built once and reused. Its listener reads endDateText at selection time,
        // so each choice is checked against the current end.
        if(startTimePick==null){
            startTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The candidate start is formatted and compared with the current end. On
                    // failure compareDate has already shown a toast, and the previous start text
                    // remains.
                    if(compareDate(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm),endDateText.getText().toString())){
                        startDateText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
                    }
                }
            });
        }
        // Preselects the start already shown, so reopening the picker resumes from it.
        if(!TextUtils.isEmpty(startDateText.getText())) {
            startTimePick.setDate(DateUtil.stringToCalendar(startDateText.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        startTimePick.show();
    }
    /**
     * Mirror of the start picker: the candidate end is checked against the current start, and
     * endDateText is set only when compareDate accepts it.
     */
    protected final void initEndTimePopupWindow() {
        if(endTimePick==null){
            endTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // With no start chosen yet, any end is accepted.
                    if(compareDate(startDateText.getText().toString(),DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm))){
                        endDateText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
                    }
                }
            });
        }
        if(!TextUtils.isEmpty(endDateText.getText())) {
            endTimePick.setDate(DateUtil.stringToCalendar(endDateText.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        endTimePick.show();
    }

    // 创建时间选择器
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener) {
        // Shows year, month, day, hour and minute, with seconds hidden, starting at the current
        // time. Both pickers share this setup and differ only in their listener.
        return new TimePickerView.Builder(getContext(),listener)
                // 年月日时分秒 的显示与否
                .setType(new boolean[] { true, true, true, true, true, false })
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY)
                .setContentSize(21) // 设置选项字体大小
                .setDate(Calendar.getInstance()) // 设置选中项的时间
                .setBackgroundId(0xFFFFFF) // 设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }
    /**
     * Returns true when startTime or endTime is empty or start is at or before end. It shows a
     * toast and returns false when start is later or either text cannot be parsed.
     */
    private boolean compareDate(String startTime, String endTime){
        boolean isRight=true;
        // Parses with yyyy-MM-dd HH:mm, so text in any other format takes the ParseException path
        // and is rejected with the toast.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            Date dt1= null;
            try {
                dt1 = df.parse(startTime);
                Date dt2 = df.parse(endTime);
                if (dt1.getTime() > dt2.getTime())
                {
                    ToastUtil.showToast("结束时间必须晚于开始时间");
                    isRight=false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtil.showToast("结束时间必须晚于开始时间");
                isRight=false;
            }

        }
        return isRight;
    }
    /**
     * Returns the largest allowed days total: the number of whole 24-hour spans between the two
     * times, plus one. It counts elapsed time, not calendar days touched, which is why checkInfo
     * caps the typed total with it.
     */
    protected int getDaysDifference(String startTime, String endTime){
        int days;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        long d1 = 0;
        long d2 = 0;
        try {
            d1 = df.parse(startTime).getTime();
            d2 = df.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates before the +1. For example, 09:00 to 18:00 two days later is
        // 57 hours, 57/24 is 2, so the result is 3; 18:00 to 09:00 the next day is 15 hours, so
        // the result is 0+1 = 1.
        days = (int) ((d2 - d1) / (24 * 60 * 60 * 1000)+1);
        return days;
    }
}
