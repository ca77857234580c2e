/*
 * Shows one person's attendance totals for a chosen month inside the attendance log page, and lets
 * the user step the month or year with arrow views owned by the parent fragment. When the view is
 * built, the chosen month starts at today and the parent's header shows it. A GET request then
 * fetches that month's totals, sending the activity's token, the year and the one-based month.
 * Each arrow click moves the chosen month, rewrites the header and fetches again. A reply is
 * applied on the UI thread only if it still matches the chosen month; it then fills the count rows
 * and the percent circle. The arrows are shared with another page, so this fragment binds them
 * only while it is visible.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.PercentCircle;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAtdMonthStatis;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.StringFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * Must be attached to an AttendanceActivity and nested in an AttendanceLogFragment, because both
 * are cast without any check.
 */
public class AttendanceMyMonthFragment extends BaseTitleFragment implements View.OnClickListener{
    PercentCircle monthCircle;

    TextView signInAmount;

    TextView signInLabel;

    LinearLayout actualSignInLayout;

    LinearLayout absenceSignInLayout;

    TextView actualAttendance;

    TextView stayAway;

    TextView askForLeave;

    TextView laterCome;

    TextView earlyLeave;

    TextView noneSignIn;

    TextView off;

    TextView overTime;

    /**
     * Month currently shown; its month field is zero-based (January is 0), so the header and the
     * request both add 1.
     */
    private CalendarDay chosenMonthCalendarDay;

    /**
     * Last totals accepted from the server; the field outlives a rebuilt view, so initView can
     * redraw them at once.
     */
    ApiResultOfAtdMonthStatis.AtdMonthStatis atdMonthStatis;

    private AttendanceLogFragment parentFragment;

    /**
     * Host activity set in onAttach; it supplies strings, the token and the UI thread for network
     * callbacks.
     */
    AttendanceActivity Act;

    /**
     * The arguments bundle is empty because the fragment needs no input: the month always starts
     * at today.
     */
    public static AttendanceMyMonthFragment newInstance() {
        Bundle args = new Bundle();
        AttendanceMyMonthFragment fragment = new AttendanceMyMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        Act=(AttendanceActivity)context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_my_month_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The parent must be read before initView(view), whose month setup writes into the
        // parent's header views and arrows.
        parentFragment=(AttendanceLogFragment)getParentFragment();
        initView(view);
    }

    @Override
    public void initData() {

    }

    /**
     * Binds the views first, because the month setup and the optional redraw below write into
     * them.
     */
    protected void initView(View view){
        monthCircle=(PercentCircle) view.findViewById(R.id.month_circle);
        signInAmount=(TextView) view.findViewById(R.id.sign_in_amount);
        signInLabel=(TextView) view.findViewById(R.id.sign_in_label);
        actualSignInLayout=(LinearLayout)view.findViewById(R.id.actual_sign_in_layout);
        absenceSignInLayout=(LinearLayout)view.findViewById(R.id.absence_sign_in_layout);
        actualAttendance=(TextView) view.findViewById(R.id.actual_attendance);
        stayAway=(TextView)view.findViewById(R.id.stay_away);
        askForLeave=(TextView)view.findViewById(R.id.ask_for_leave);
        laterCome=(TextView)view.findViewById(R.id.later_come);
        earlyLeave=(TextView)view.findViewById(R.id.early_leave);
        noneSignIn=(TextView)view.findViewById(R.id.none_sign_in);
        off=(TextView)view.findViewById(R.id.off);
        overTime=(TextView)view.findViewById(R.id.over_time);
        initTitleBar();
        initYearAndMonthEvents();
        // Non-null only when totals survived from an earlier view of this fragment; drawing them
        // now fills the page before the new request returns.
        if (atdMonthStatis!=null){
            initNetWorkData();
        }

    }


    /**
     * Both steps read the atdMonthStatis field, so callers must set it first.
     */
    private void initNetWorkData(){
        initSignInData(atdMonthStatis);
        initMonthCircle(atdMonthStatis);

    }

    private void initYearAndMonthEvents(){
        chosenMonthCalendarDay = CalendarDay.today();
        setTopYearAndMonth(chosenMonthCalendarDay);
        // The page is loaded hidden behind the day page, which owns the shared arrows until this
        // page is shown (onHiddenChanged).
        if (!isHidden()) {
            parentFragment.attendanceDayYearLeft.setOnClickListener(this);
            parentFragment.attendanceDayYearRight.setOnClickListener(this);
            parentFragment.attendanceDayMonthLeft.setOnClickListener(this);
            parentFragment.attendanceDayMonthRight.setOnClickListener(this);
        }
        // The fetch runs even while the page is hidden, so the totals are ready when it is shown.
        getMonthAttendanceStatus();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page takes the shared arrows back and rewrites the header from the kept
        // month; for example, month index 2 shows as 3月.
        if (!hidden) {
            //本fragment可见时调用，加载一些数据或更新界面
            parentFragment.attendanceDayYearLeft.setOnClickListener(this);
            parentFragment.attendanceDayYearRight.setOnClickListener(this);
            parentFragment.attendanceDayMonthLeft.setOnClickListener(this);
            parentFragment.attendanceDayMonthRight.setOnClickListener(this);

            parentFragment.attendanceDayYear.setText(chosenMonthCalendarDay.getYear() + "年");
            parentFragment.attendanceDayMonth.setText((chosenMonthCalendarDay.getMonth() + 1) + "月");

        } else {
            //本fragment不可见时调用
            parentFragment.removeTileEvent();

        }
    }

    /**
     * Fills the circle with the share of expected days that were signed in. For example, 18 actual
     * of 20 expected gives 90 as the target and 10 as the remainder.
     */
    private void initMonthCircle(ApiResultOfAtdMonthStatis.AtdMonthStatis atdMonthStatis){
        float otherCount=0;
        float actuallyCountPercent=0;
        int countRoot = atdMonthStatis.getAtdCount();
        int actuallyCount = atdMonthStatis.getActCount();
        if (countRoot > 0) {
            actuallyCountPercent = actuallyCount / (float) countRoot * 100;
            // (100 / 10) * 10 is integer arithmetic equal to 100, so the remainder is 100 minus
            // the sign-in percent.
            otherCount = (100 / 10) * 10 - actuallyCountPercent;
        } else {
            // With no expected days the circle shows 100 and the text reads actual/0; a negative
            // total is also shown as 0.
            actuallyCountPercent = 100;
            countRoot=0;
        }
        // Clamping happens after the percent is computed, so it changes only the displayed count.
        if (actuallyCount < 0) {
            actuallyCount = 0;
        }
        monthCircle.setNewPercent(otherCount);
        monthCircle.setTargetPercent(actuallyCountPercent);
        monthCircle.invalidate();
        // Builds text like 18/20 and passes the slash position (2 here) with two styles to
        // changeTextColor; the first style is the 18sp one, the second the 14sp one.
        String signInAmountString = actuallyCount + "/" + countRoot;
        int colorStyle[] = new int[2];
        colorStyle[0] = R.style.text_style_18sp_a1e0fd;
        colorStyle[1] = R.style.text_style_14sp_848484;
        int changeColor[] = {signInAmountString.indexOf("/")};
        signInAmount.setText(StringFormatUtil.changeTextColor(Act, signInAmountString, changeColor, colorStyle));

    }

    //设置头部年月
    private void setTopYearAndMonth(CalendarDay date) {
        // The formatted resource strings take the year and the one-based month.
        parentFragment.attendanceDayYear.setText(Act.getString(R.string.string_to_year, date.getYear()));
        parentFragment.attendanceDayMonth.setText(Act.getString(R.string.string_to_month, (date.getMonth() + 1)));
    }

    private void initTitleBar(){
        // mTotalRl comes from BaseTitleFragment; hiding it leaves the parent fragment's views as
        // this page's header.
        mTotalRl.setVisibility(View.GONE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
    }

    /**
     * Fills the seven count rows. A row whose count is above zero goes through changeTextColor
     * with the highlight styles, while a zero count is set as plain formatted text.
     */
    @SuppressLint("StringFormatMatches")
    private void initSignInData(ApiResultOfAtdMonthStatis.AtdMonthStatis atdMonthStatis) {
        // These arrays are the positions handed to changeTextColor; the missed sign-in row uses 3
        // where every other highlighted row uses 2.
        int viewId[] = new int[1];
        viewId[0] = 2;
        int viewId2[] = new int[1];
        viewId2[0] = 3;
        int colorStyle[] = new int[2];
        colorStyle[0] = R.style.text_style_14sp_848484;
        colorStyle[1] = R.style.text_style_14sp_fea000;
        actualAttendance.setText(Act.getString(R.string.string_offset_sign_in_actual, atdMonthStatis.getActCount()));
        if (atdMonthStatis.getAbsCount()>0) {
            stayAway.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_none_come, atdMonthStatis.getAbsCount()), viewId, colorStyle));
        } else {
            stayAway.setText(Act.getString(R.string.string_offset_sign_in_none_come, atdMonthStatis.getAbsCount()));
        }
        if (atdMonthStatis.getLeaveCount() > 0) {
            askForLeave.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_ask_for_leave, atdMonthStatis.getLeaveCount()), viewId, colorStyle));
        } else {
            askForLeave.setText(Act.getString(R.string.string_offset_sign_in_ask_for_leave, atdMonthStatis.getLeaveCount()));
        }
        if (atdMonthStatis.getLateCount()>0) {
            laterCome.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_later, atdMonthStatis.getLateCount()), viewId, colorStyle));
        } else {
            laterCome.setText(Act.getString(R.string.string_offset_sign_in_later, atdMonthStatis.getLateCount()));
        }
        if (atdMonthStatis.getEarlyCount()>0) {
            earlyLeave.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_early_leave, atdMonthStatis.getEarlyCount()), viewId, colorStyle));
        } else {
            earlyLeave.setText(Act.getString(R.string.string_offset_sign_in_early_leave, atdMonthStatis.getEarlyCount()));
        }
        if (atdMonthStatis.getMissCount()>0) {
            noneSignIn.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_none_sign_in, atdMonthStatis.getMissCount()), viewId2, colorStyle));
        } else {
            noneSignIn.setText(Act.getString(R.string.string_offset_sign_in_none_sign_in, atdMonthStatis.getMissCount()));
        }
        if (atdMonthStatis.getRestCount()>0) {
            off.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_off, atdMonthStatis.getRestCount()), viewId, colorStyle));
        } else {
            off.setText(Act.getString(R.string.string_offset_sign_in_off, atdMonthStatis.getRestCount()));
        }
        if (atdMonthStatis.getOverCount()>0) {
            overTime.setText(StringFormatUtil.changeTextColor(Act,
                    Act.getString(R.string.string_offset_sign_in_over_time, atdMonthStatis.getOverCount()), viewId, colorStyle));
        } else {
            overTime.setText(Act.getString(R.string.string_offset_sign_in_over_time, atdMonthStatis.getOverCount()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the four arrow ids change the month; any other id leaves it as it is but still
        // refreshes the header and fetches again.
        switch (v.getId()) {

            case R.id.attendance_day_month_left:
                // January (0) wraps to December (11) of the previous year, so year Y month 0
                // becomes year Y-1 month 11; the day of month is carried over unchanged.
                if (chosenMonthCalendarDay.getMonth() == 0) {
                    chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear() - 1, 11, chosenMonthCalendarDay.getDay());
                } else {
                    chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear(), chosenMonthCalendarDay.getMonth() - 1, chosenMonthCalendarDay.getDay());
                }
                break;
            case R.id.attendance_day_month_right:
                // December (11) wraps to January (0) of the next year.
                if (chosenMonthCalendarDay.getMonth() == 11) {
                    chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear() + 1, 0, chosenMonthCalendarDay.getDay());
                } else {
                    chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear(), chosenMonthCalendarDay.getMonth() + 1, chosenMonthCalendarDay.getDay());
                }
                break;
            // The year arrows keep the month and the day and shift only the year.
            case R.id.attendance_day_year_left:
                chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear() - 1, chosenMonthCalendarDay.getMonth(), chosenMonthCalendarDay.getDay());
                break;
            case R.id.attendance_day_year_right:
                chosenMonthCalendarDay = CalendarDay.from(chosenMonthCalendarDay.getYear() + 1, chosenMonthCalendarDay.getMonth(), chosenMonthCalendarDay.getDay());
                break;
        }
        // Guards a click that arrives before initYearAndMonthEvents has set the month.
        if (chosenMonthCalendarDay != null) {
            setTopYearAndMonth(chosenMonthCalendarDay);
            getMonthAttendanceStatus();
        }
    }

    /**
     * Requests the totals for the chosen month; it does nothing until onAttach has set the
     * activity.
     */
    private void getMonthAttendanceStatus() {
        if (Act!=null){
            // The month parameter is one-based, so index 0 is sent as month=1.
            String url="https://api.example/api/atd/person_month_statis_app?Token="+Act.getToken()+"&year="+chosenMonthCalendarDay.getYear()+"&month="+(chosenMonthCalendarDay.getMonth()+1);
            LogUtils.v("getMonthAttendanceStatus","year:"+chosenMonthCalendarDay.getYear()+" month:"+(chosenMonthCalendarDay.getMonth()+1));
            // Captured so a reply can be matched to the month it asked for; after quick arrow
            // taps, an older reply that arrives late is dropped.
            final CalendarDay requestedDay = chosenMonthCalendarDay;
            OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<ApiResultOfAtdMonthStatis>() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    // The toast is posted to the UI thread, as every view update in these
                    // callbacks is.
                    Act.runOnUiThread(() -> ToastUtil.showToast(Act.getString(R.string.network_failed)));
                }
                @Override
                public void onSuccess(ApiResultOfAtdMonthStatis apiResultOfAtdMonthStatis) {
                    // An unsuccessful result leaves the page unchanged and shows no message.
                    if (apiResultOfAtdMonthStatis.isSuccessful()) {
                        Act.runOnUiThread(() -> {
                            // The comparison runs inside the UI-thread task, so it checks the
                            // month chosen when the reply is applied rather than when it arrived.
                            if (apiResultOfAtdMonthStatis.getData()!=null && requestedDay.equals(chosenMonthCalendarDay)) {
                                atdMonthStatis=apiResultOfAtdMonthStatis.getData();
                                initNetWorkData();
                            }
                        });
                    }
                }
            });
        }
    }
}
