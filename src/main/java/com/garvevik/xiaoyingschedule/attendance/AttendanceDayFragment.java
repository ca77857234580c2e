/*
 * Shows one month of the user's attendance in a calendar and lists the selected day's sign rows,
 * leaves, outings, overtime and reissued signs. At setup, today is taken from a stored server time
 * offset and selected, and setDay requests that month's records when the parent fragment has a
 * rule. getDayDetail stores the response in myAtdDays only if the calendar still shows the
 * requested month, then marks abnormal and non-duty days and calls setData to rebuild the list for
 * selectDateString. Month changes, made by swiping or by the parent's arrows, clear the old data
 * after a 500 ms delay and reload. isDateChanging blocks further arrow clicks during that delay. A
 * button to open the make-up sign screen is shown only when setData finds a missed sign.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMyAtdDay;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMyAtdDay.MyAtdDay;
import com.garvevik.xiaoyingschedule.entity.ModelAttendanceDayDetail;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModelBean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements OnClickListener so it can receive clicks from the parent fragment's year and month
 * arrows as well as from its own error-detail view. It must be attached to an AttendanceActivity
 * and nested in an AttendanceLogFragment, because both are cast directly.
 */
public class AttendanceDayFragment extends BaseTitleFragment implements View.OnClickListener {
    MaterialCalendarView attendanceDayCalendarView;
    ImageView attendanceDayIv;
    TextView attendanceDayErrorTv;
    TextView attendanceDayErrorDetail;
    LinearLayout attendanceDayErrorLayout;
    CustomMyListView attendanceDayLv;
    private AttendanceLogFragment parentFragment;
    private List<CalendarDay> selectCalendars;//最新选中的日期
    private EventDecorator selectDecorator;//最新选中的日期
    private CalendarDay today;//今天
    /**
     * Holds the per-day records from the last accepted response. It is null before data arrives
     * and while a month change is pending, and setData does nothing while it is null.
     */
    private List<ApiResultOfListOfMyAtdDay.MyAtdDay> myAtdDays;
    private AttendanceActivity Act;
    /**
     * Starts as the list handed to the adapter's constructor. setData later replaces it with a new
     * list, and a month change clears it in place.
     */
    private List<ModelAttendanceDayDetail> details = new ArrayList<>();
    private AttendanceDayDetailAdapter adapter;
    private String selectDateString;//选择的日期
    /**
     * Set to true as soon as the calendar reports a month change, and reset in setDay after the
     * delay. While it is true, onClick ignores the year and month arrows.
     */
    private boolean isDateChanging;
    private boolean hasMissSigns;//是否有漏勤
    /**
     * ymd must match the server's day strings, because the code compares those strings with equals
     * against formatted dates.
     */
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Added to SystemClock.elapsedRealtime() to get the current instant. For the sum to be epoch
     * milliseconds, the stored value must be the epoch time minus elapsedRealtime at the moment it
     * was saved. This makes "now" independent of the device's clock setting.
     */
    private long timeDiff;
    /**
     * Set by setData to the record matching the selected day. It supplies the rule times for miss
     * detection and for the make-up screen. If a later selection has no record, it keeps the
     * earlier day's record.
     */
    private MyAtdDay currentMyAtdDay;

    /**
     * Stores the flag in the argument bundle so it survives fragment recreation.
     */
    public static AttendanceDayFragment newInstance(boolean hasRule) {
        final Bundle args = new Bundle();
        args.putBoolean("hasRule", hasRule);
        final AttendanceDayFragment fragment = new AttendanceDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (AttendanceActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_day;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // timeDiff is read before initView(view) because initCalendarView computes today from it.
        // parentFragment is set first because setDay writes the parent's year and month labels.
        timeDiff = SharedPreferencesUtil.readLong("timeDiff");
        parentFragment = (AttendanceLogFragment) getParentFragment();
        initView(view);
        init();
        // The adapter is created after the first request has been sent. This relies on the
        // response reaching setData only after this method returns.
        adapter = new AttendanceDayDetailAdapter(mActivity, details);
        attendanceDayLv.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    /**
     * setOnClickListener keeps one listener per view, so calling init again when the fragment is
     * shown makes it the receiver of the parent's arrow clicks again. CalendarDay months start at
     * zero here, hence the +1 in the month label.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
            parentFragment.attendanceDayYear.setText(attendanceDayCalendarView.getCurrentDate().getYear() + "年");
            parentFragment.attendanceDayMonth.setText((attendanceDayCalendarView.getCurrentDate().getMonth() + 1) + "月");
        } else {
            parentFragment.removeTileEvent();
        }
    }

    protected void initView(View view) {
        attendanceDayCalendarView = view.findViewById(R.id.attendance_day_calendarView);
        attendanceDayIv = view.findViewById(R.id.attendance_day_iv);
        attendanceDayErrorTv = view.findViewById(R.id.attendance_day_error_tv);
        attendanceDayErrorDetail = view.findViewById(R.id.attendance_day_error_detail);
        attendanceDayErrorLayout = view.findViewById(R.id.attendance_day_error_layout);
        attendanceDayLv = view.findViewById(R.id.attendance_day_lv);
        attendanceDayErrorDetail.setBackgroundResource(R.drawable.rectangle_ffffff_fea000);
        initCalendarView();
        initTop();
        //选中日期
        attendanceDayCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            removeSelectDateStatus();
            setSelectDateStatus(date);
            setData();
        });
        //月份切换
        attendanceDayCalendarView.setOnMonthChangedListener((widget, date) -> {
            isDateChanging = true;
            new Handler().postDelayed(() -> {
                myAtdDays = null;
                details.clear();
                adapter.notifyDataSetChanged();
                removeSelectDateStatus();
                setDay(date,false);
            }, 500);
        });
    }

    private void removeSelectDateStatus() {
        attendanceDayCalendarView.clearSelection();
    }

    /**
     * selectCalendars is the list that selectDecorator holds, so it is changed in place and the
     * decorator is added again. selectDateString uses the yyyy-MM-dd form that setData compares
     * with each record's date. When the chosen day is not today, a type 2 decorator keeps today
     * marked.
     */
    private void setSelectDateStatus(CalendarDay date) {
        selectDateString = ymd.format(date.getDate());
        selectCalendars.clear();
        selectCalendars.add(date);
        selectDecorator.setDates(selectCalendars);
        attendanceDayCalendarView.addDecorator(selectDecorator);
        if (!date.equals(today)) {
            List<CalendarDay> calendars = new ArrayList<>();
            calendars.add(today);
            attendanceDayCalendarView.addDecorator(new EventDecorator(2,mActivity, calendars));
        }
    }

    private void initTop() {
        // Hides the base fragment's title area, since the parent fragment shows the year and
        // month.
        mTotalRl.setVisibility(View.GONE);
    }

    protected void init() {
        parentFragment.attendanceDayYearLeft.setOnClickListener(this);
        parentFragment.attendanceDayYearRight.setOnClickListener(this);
        parentFragment.attendanceDayMonthLeft.setOnClickListener(this);
        parentFragment.attendanceDayMonthRight.setOnClickListener(this);
        attendanceDayErrorDetail.setOnClickListener(this);
    }

    /**
     * Decorators are removed before any are added, so the calendar starts with only the empty
     * weekend decorator and the selection. setDay(today, true) then selects today and loads the
     * current month.
     */
    private void initCalendarView() {
        attendanceDayCalendarView.setTopbarVisible(false);
        attendanceDayCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_DEFAULTS);
        today = CalendarDay.from(new Date(timeDiff + SystemClock.elapsedRealtime()));
        attendanceDayCalendarView.setCurrentDate(today);
        attendanceDayCalendarView.removeDecorators();
        attendanceDayCalendarView.addDecorator(new HighlightWeekendsDecorator(new ArrayList<CalendarDay>()));
        selectCalendars = new ArrayList<>();
        selectCalendars.add(today);
        selectDecorator = new EventDecorator(1, mActivity, selectCalendars);
        attendanceDayCalendarView.addDecorator(selectDecorator);
        setDay(today,true);
    }

    /**
     * month is 1-based: setDay passes the calendar's zero-based month plus one, so January is sent
     * as 1. A failed request changes nothing on screen.
     */
    private void getDayDetail(int year, int month) {
        String url = "https://service.example/api/atd/person_month_detail_app?Token=" + mActivity.getToken()
                + "&year=" + year + "&month=" + month;

        OkHttp3Utils.getInstance(mActivity).doGet(url, new HashMap(), new ObjectCallBack<ApiResultOfListOfMyAtdDay>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfListOfMyAtdDay listOfMyAtdDay) {
                mActivity.runOnUiThread(() -> {
                    // Drops responses that arrive after the user has moved away. For example, if a
                    // request for month 3 is still running when the calendar moves to month 4,
                    // then 4 != 3 and the result is ignored, so it cannot overwrite the newer
                    // month.
                    CalendarDay shown = attendanceDayCalendarView.getCurrentDate();
                    if (shown.getYear() != year || shown.getMonth() + 1 != month) {
                        return;
                    }
                    myAtdDays = listOfMyAtdDay.getData();
                    if (myAtdDays != null) {
                        // The error and disabled decorators are added before setData fills the
                        // list. An empty data field leaves the screen untouched.
                        setDatesError();
                        setDatesDisabled();
                        setData();
                    }
                });
            }
        });
    }

    /**
     * Looks for the record whose date string equals selectDateString. It builds sign rows first,
     * in server order, then leave rows (type 5), outing rows (type 6) and overtime rows (type 7),
     * and then lets reissued signs overwrite sign rows. If no record matches, the adapter keeps
     * its old list. Afterwards the error-detail view is shown only if a row was judged missed.
     */
    private void setData() {

        if (myAtdDays != null) {
            hasMissSigns = false;
            for (int i = 0; i < myAtdDays.size(); i++) {

                if (myAtdDays.get(i).getDate().equals(selectDateString)) {
                    currentMyAtdDay = myAtdDays.get(i);
                    List<ModelAttendanceDayDetail> list = new ArrayList<>();

                    List<MyAtdDay.AtdDayList> dayLists = myAtdDays.get(i).getAtdDayList();
                    // Computed once per matched day in GMT+8, as minutes since midnight, so every
                    // row on today is judged against the same moment.
                    int minuteOfDay = getMinuteCurrent();
                    for (int j = 0; j < dayLists.size(); j++) {
                        ModelAttendanceDayDetail detail = new ModelAttendanceDayDetail();
                        detail.setType(dayLists.get(j).getSignTimes());
                        // Only the parity of signTimes decides the row type: 3 gives type 1 and 4
                        // gives type 0.
                        if (dayLists.get(j).getSignTimes() % 2 == 1) {
                            detail.setType(1);
                        } else {
                            detail.setType(0);
                        }
                        String time = dayLists.get(j).getSignTime();
                        String resultTime = "";
                        // The clock part 08:59:30 becomes 08:59 through parse and format. If
                        // parsing fails, the fallback keeps the string minus its last three
                        // characters. A time of three characters or fewer gives an empty string.
                        if (time.length() > 3) {
                            resultTime = time.substring(0, time.length() - 3);
                            try {
                                resultTime = hm.format(sdf.parse(time));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        String content = "";
                        //Status: 0未签 1正常 2迟到 3早退
                        switch (dayLists.get(j).getStatus()) {
                            // An unsigned row on any day other than today (by server time) is
                            // counted as missed at once. On today it shows as not yet signed until
                            // that row's deadline passes. Rule times are seconds since midnight,
                            // so they are divided by 60 to compare with minuteOfDay. For example,
                            // a fstOut of 43200 s is 720 minutes, so row 0 becomes missed from
                            // 12:01 (721).
                            case 0:
                                if (ymd.format(new Date(timeDiff + SystemClock.elapsedRealtime())).equals(myAtdDays.get(i).getDate())) {
                                    content = mActivity.getString(R.string.attendance_no);
                                    switch (j) {
                                        case 0:
                                            if (minuteOfDay > currentMyAtdDay.getAtdRuleApiModel().getFstOut() / 60) {
                                                content = mActivity.getString(R.string.attendance_miss);
                                            }
                                            break;
                                        case 1:
                                            // The deadline is the midpoint of fstOut and lstSign,
                                            // using integer division. For example, 43200 and 48600
                                            // give 91800 / 2 / 60 = 765 minutes, which is 12:45.
                                            // Rows from index 3 upward have no case and stay "not
                                            // signed" today.
                                            if (currentMyAtdDay.getAtdRuleApiModel().getLstSign() != -1) {//有四次签到
                                                if (minuteOfDay > (currentMyAtdDay.getAtdRuleApiModel().getLstSign()
                                                        + currentMyAtdDay.getAtdRuleApiModel().getFstOut()) / 2 / 60) {
                                                    content = mActivity.getString(R.string.attendance_miss);
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (minuteOfDay > currentMyAtdDay.getAtdRuleApiModel().getLstOut() / 60) {
                                                content = mActivity.getString(R.string.attendance_miss);
                                            }
                                            break;
                                    }

                                } else {
                                    content = mActivity.getString(R.string.attendance_miss);
                                }
                                break;
                            case 1:
                                content = mActivity.getString(R.string.attendance_ok) + " " + resultTime;
                                break;
                            case 2:
                                content = mActivity.getString(R.string.attendance_late) + " " + resultTime;
                                break;
                            case 3:
                                content = mActivity.getString(R.string.attendance_early) + " " + resultTime;
                                break;
                        }
                        // The missed state is detected by comparing the shown text, so only status
                        // 0 rows can set the flag.
                        if (mActivity.getString(R.string.attendance_miss).equals(content)) {
                            hasMissSigns = true;
                        }
                        detail.setContent(content);
                        list.add(detail);
                    }
                    List<MyAtdDay.Leave> leaves = myAtdDays.get(i).getLeave();
                    for (MyAtdDay.Leave leave : leaves) {
                        ModelAttendanceDayDetail detail = new ModelAttendanceDayDetail();
                        String content = leave.getName() + " " + leave.getStart() + "--" + leave.getEnd() + "  " + leave.getDays() + "天";
                        detail.setType(5);
                        detail.setContent(content);
                        detail.setStartDate(leave.getStart());
                        list.add(detail);
                    }
                    List<MyAtdDay.Out> outs = myAtdDays.get(i).getOut();
                    for (MyAtdDay.Out out : outs) {
                        ModelAttendanceDayDetail detail = new ModelAttendanceDayDetail();
                        String content = out.getName() + " " + out.getStart() + "--" + out.getEnd() + "  " + out.getDays() + "天";
                        detail.setType(6);
                        detail.setContent(content);
                        detail.setStartDate(out.getStart());
                        list.add(detail);
                    }
                    List<MyAtdDay.Over> overs = myAtdDays.get(i).getOver();
                    for (MyAtdDay.Over over : overs) {
                        ModelAttendanceDayDetail detail = new ModelAttendanceDayDetail();
                        String content = over.getName() + " " + over.getStart() + "--" + over.getEnd() + "  " + over.getDays() + "天";
                        detail.setType(7);
                        detail.setContent(content);
                        detail.setStartDate(over.getStart());
                        list.add(detail);
                    }
                    // Each sign's count is a 1-based position in the rows built so far, and it
                    // must lie between 1 and the list size. The row keeps its type but gets the
                    // insert text and the reissue time. hasMissSigns was already decided above, so
                    // this replacement does not change it.
                    List<MyAtdDay.Reissue> reissues = myAtdDays.get(i).getReissue();
                    for (MyAtdDay.Reissue reissue : reissues) {
                        for (int j = 0; j < reissue.getSign().size(); j++) {
                            System.out.println("j111:"+j);
                            //insertSign
                            ModelAttendanceDayDetail detail = list.get(reissue.getSign().get(j).getCount() - 1);
                            detail.setContent(mActivity.getString(R.string.attendance_insert));
                            detail.setStartDate(reissue.getSign().get(j).getSignTime());
                            list.set(reissue.getSign().get(j).getCount() - 1, detail);
                        }
                    }
                    // The adapter is handed the new list explicitly, because the list it received
                    // in its constructor is no longer the one in use.
                    details = list;
                    adapter.setDetails(details);
                    adapter.notifyDataSetChanged();
                }
            }
            System.out.println("hasMissSigns:"+hasMissSigns);
            // This runs only when records are loaded. While myAtdDays is null, the view keeps
            // whatever visibility it had before.
            if (hasMissSigns) {
                attendanceDayErrorDetail.setVisibility(View.VISIBLE);
            } else {
                attendanceDayErrorDetail.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Marks with a type 3 decorator each duty day whose record is not normal, leaving out today
     * (by server time) and the selected day. selectDateString is always set by the first
     * setDay(today, true) before any response arrives, so the equals call has a value.
     */
    private void setDatesError() {

        List<CalendarDay> calendarsError = new ArrayList<>();
        for (int i = 0; i < myAtdDays.size(); i++) {
            if (!ymd.format(new Date(timeDiff + SystemClock.elapsedRealtime())).equals(myAtdDays.get(i).getDate()) &&
                    !selectDateString.equals(myAtdDays.get(i).getDate())) {
                if (myAtdDays.get(i).isIsDuty()) {
                    if (!myAtdDays.get(i).isIsNormal()) {
                        Date date = null;
                        try {
                            date = ymd.parse(myAtdDays.get(i).getDate());
                        } catch (ParseException e) {
                            ToastUtil.showToast("格式不对");
                            e.printStackTrace();
                        }
                        calendarsError.add(CalendarDay.from(date));
                    }
                }
            }
        }
        attendanceDayCalendarView.addDecorator(new EventDecorator(3,mActivity, calendarsError));
    }

    /**
     * Passes the days whose records say they are not duty days to HighlightWeekendsDecorator. A
     * date that fails to parse is skipped after a toast.
     */
    private void setDatesDisabled() {
        List<CalendarDay> calendarsNotEnable = new ArrayList<>();
        for (int i = 0; i < myAtdDays.size(); i++) {
            if (!myAtdDays.get(i).isIsDuty()) {
                Date date;
                try {
                    date = ymd.parse(myAtdDays.get(i).getDate());
                    calendarsNotEnable.add(CalendarDay.from(date));
                } catch (ParseException e) {
                    ToastUtil.showToast("格式不对");
                    e.printStackTrace();
                }
            }
        }

        attendanceDayCalendarView.addDecorator(new HighlightWeekendsDecorator(calendarsNotEnable));
    }

    /**
     * Uses a fixed GMT+8 zone whatever the device's zone, so a server time of 09:30 there returns
     * 9 * 60 + 30 = 570.
     */
    private int getMinuteCurrent() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        c.setTimeInMillis(timeDiff + SystemClock.elapsedRealtime());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int minuteOfDay = hour * 60 + minute;
        return minuteOfDay;

    }

    /**
     * The arrows keep the day of the month and wrap at year ends. Month index 0 going left becomes
     * index 11 of the previous year, and index 11 going right becomes index 0 of the next year.
     * setCurrentDate then triggers the month-changed listener, which reloads after its delay.
     */
    @Override
    public void onClick(View v) {
        CalendarDay day = null;
        switch (v.getId()) {
            case R.id.attendance_day_month_left:
                if (!isDateChanging) {
                    if (attendanceDayCalendarView.getCurrentDate().getMonth() == 0) {
                        day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() - 1, 11, attendanceDayCalendarView.getCurrentDate().getDay());
                    } else {
                        day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear(), attendanceDayCalendarView.getCurrentDate().getMonth() - 1, attendanceDayCalendarView.getCurrentDate().getDay());
                    }
                    attendanceDayCalendarView.setCurrentDate(day);
                }
                break;
            case R.id.attendance_day_month_right:
                if (!isDateChanging) {
                    if (attendanceDayCalendarView.getCurrentDate().getMonth() == 11) {
                        day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() + 1, 0, attendanceDayCalendarView.getCurrentDate().getDay());
                    } else {
                        day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear(), attendanceDayCalendarView.getCurrentDate().getMonth() + 1, attendanceDayCalendarView.getCurrentDate().getDay());
                    }
                    attendanceDayCalendarView.setCurrentDate(day);
                }
                break;
            case R.id.attendance_day_year_left:
                if (!isDateChanging) {
                    day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() - 1, attendanceDayCalendarView.getCurrentDate().getMonth(), attendanceDayCalendarView.getCurrentDate().getDay());
                    attendanceDayCalendarView.setCurrentDate(day);
                }
                break;
            case R.id.attendance_day_year_right:
                if (!isDateChanging) {
                    day = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() + 1, attendanceDayCalendarView.getCurrentDate().getMonth(), attendanceDayCalendarView.getCurrentDate().getDay());
                    attendanceDayCalendarView.setCurrentDate(day);
                }
                break;
            // Builds signTimes * 2 numbered entries, converting the rule's seconds with
            // DateUtil.secToDate. Only numbers 1 to 4 have cases, so signTimes 1 gives fstSign and
            // fstOut, and 2 adds lstSign and lstOut. The screen opens for the currently selected
            // date.
            case R.id.attendance_day_error_detail:
                if (currentMyAtdDay == null || currentMyAtdDay.getAtdRuleApiModel() == null) {
                    ToastUtil.showToast("未获取到相关数据");
                } else {
                    OffsetSignInModelBean signInModelBean = new OffsetSignInModelBean();
                    List<OffsetSignInModel> signInModels = new ArrayList<>();
                    for (int i = 1; i <= currentMyAtdDay.getAtdRuleApiModel().getSignTimes() * 2; i++) {
                        switch (i) {
                            case 1:
                                signInModels.add(new OffsetSignInModel(i, DateUtil.secToDate(currentMyAtdDay.getAtdRuleApiModel().getFstSign()), false));
                                break;
                            case 2:
                                signInModels.add(new OffsetSignInModel(i, DateUtil.secToDate(currentMyAtdDay.getAtdRuleApiModel().getFstOut()), false));
                                break;
                            case 3:
                                signInModels.add(new OffsetSignInModel(i, DateUtil.secToDate(currentMyAtdDay.getAtdRuleApiModel().getLstSign()), false));
                                break;
                            case 4:
                                signInModels.add(new OffsetSignInModel(i, DateUtil.secToDate(currentMyAtdDay.getAtdRuleApiModel().getLstOut()), false));
                                break;
                        }

                    }
                    signInModelBean.setOffsetSignInModels(signInModels);
                    start(OffsetSignInFragment.newInstance(selectDateString, signInModelBean));
                }
                break;
        }
    }

    /**
     * Fetches the month the calendar currently shows, not necessarily the month of day. Without a
     * rule nothing is requested, so myAtdDays stays null and the list stays empty. Resetting
     * isDateChanging here is what re-enables the arrows after a month change.
     */
    private void setDay(CalendarDay day,boolean isSelect) {
        isDateChanging = false;
        if (day != null) {
            removeSelectDateStatus();
            if (isSelect){
                setSelectDateStatus(day);
            }
            parentFragment.attendanceDayYear.setText(day.getYear() + "年");
            parentFragment.attendanceDayMonth.setText(day.getMonth() + 1 + "月");
            if (parentFragment.hasRule) {
                getDayDetail(attendanceDayCalendarView.getCurrentDate().getYear(), attendanceDayCalendarView.getCurrentDate().getMonth() + 1);
            }
        }
    }
}
