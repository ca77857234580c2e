/*
 * Shows one day's attendance statistics for a set of departments, with a calendar for picking the
 * day. Setup builds the calendar first and then fetches the user's departments. Once they arrive,
 * each date or department change calls getAttendanceStatisticsApi. It stores the result on the
 * hosting AttendanceActivity and, on the UI thread, refreshes the percentage circle, the sign-in
 * count and a tabbed pager of per-category fragments. Department choice goes out as a sticky
 * EventBus event to ChooseDepartmentActivity and comes back through chooseDepartmentResult. The
 * year and month arrows page the calendar, and onMonthChanged keeps the header text in step.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.choosedepartment.ChooseDepartmentActivity;
import com.garvevik.xiaoyingschedule.choosedepartment.ChooseDepartmentFragment;
import com.garvevik.xiaoyingschedule.customview.PercentCircle;
import com.garvevik.xiaoyingschedule.customview.ViewPagerForScrollView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAtdStatisMonthApp;
import com.garvevik.xiaoyingschedule.entity.ApplicantDepartmentInfo;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.EventDepartmentModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.StringFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own arrow and department views, to calendar page changes and to date taps, so all
 * user input comes through this one class.
 */
public class AttendanceStatisticsFragment extends BaseTitleFragment implements View.OnClickListener,OnMonthChangedListener,OnDateSelectedListener {

    @BindView(R.id.choose_department_name)
    TextView chooseDepartmentName;

    @BindView(R.id.choose_department)
    TextView chooseDepartment;

    @BindView(R.id.sign_in_label)
    TextView signInLabel;

    @BindView(R.id.attendance_day_year_left)
    ImageView attendanceDayYearLeft;

    @BindView(R.id.attendance_day_year_right)
    ImageView attendanceDayYearRight;

    @BindView(R.id.attendance_day_year)
    TextView attendanceDayYear;

    @BindView(R.id.attendance_day_month_left)
    ImageView attendanceDayMonthLeft;

    @BindView(R.id.attendance_day_month_right)
    ImageView attendanceDayMonthRight;

    @BindView(R.id.attendance_day_month)
    TextView attendanceDayMonth;

    @BindView(R.id.attendance_day_calendarView)
    MaterialCalendarView attendanceDayCalendarView;

    @BindView(R.id.actual_sign_in_layout)
    LinearLayout actualSignInLayout;

    @BindView(R.id.absence_sign_in_layout)
    LinearLayout absenceSignInLayout;

    @BindView(R.id.sign_in_amount)
    TextView signInAmount;

    @BindView(R.id.month_circle)
    PercentCircle month_circle;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Tab strip tied to viewPager in initViewPage, which rebuilds both whenever new statistics
     * arrive.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPagerForScrollView viewPager;
    /**
     * Today as computed in initCalendarView; onDateSelected compares against it to keep today
     * marked when another day is picked.
     */
    private CalendarDay todayCalendarDay;
    /**
     * Day whose statistics are requested; starts as today and is replaced on every date tap.
     */
    private CalendarDay chosenCalendarDay;
    /**
     * Host activity, set in onAttach; it supplies the token, company name and the shared
     * resultOfAtdStatisMonthApp field.
     */
    AttendanceActivity act;
    /**
     * Tab labels handed to the adapter; getAttendanceStatus replaces them with labels that carry a
     * head count for each category.
     */
    String[] titles;
    protected String TAG = "AttendanceStatisticsFragment";
    /**
     * Departments whose statistics are requested; stays null until the department list loads or a
     * choice comes back, and getAttendanceStatisticsApi does nothing while it is null.
     */
    private List<Department> initDepartments;
    String defaultChooseDepartment = "";

    /**
     * Every department the user may choose from, filled from the same response as initDepartments
     * and passed to the chooser.
     */
    private List<Department> allEnableDepartments = new ArrayList<>();
    /**
     * Single-entry list shared with selectDecorator, so clearing and refilling it changes which
     * day the decorator marks.
     */
    private List<CalendarDay> selectCalendars;
    private EventDecorator selectDecorator;

    /**
     * Per-day head counts from the latest response, read by initMonthCircle.
     */
    private ApiResultOfAtdStatisMonthApp.AtdStatisMonthAppNew.AtdDayPersonStatisBean atdDayPersonStatisBean;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to an AttendanceActivity; any other
        // host throws ClassCastException here.
        act = (AttendanceActivity)context;
    }

    public static AttendanceStatisticsFragment newInstance() {
        return new AttendanceStatisticsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_statistics_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The calendar must be set up before initLeaderDepartmentInfo, whose callback sends a
        // request that reads chosenCalendarDay.
        initCalendarView();
        initTitleBar();
        signInLabel.setText(R.string.attendance_count_person);
        titles = new String[]{"缺勤", "迟到", "早退", "漏打卡", "调休", "加班", "外出", "请假"};
        initLeaderDepartmentInfo();
        initEvents();
        // Registered last so chooseDepartmentResult only receives events once the views and fields
        // above are ready; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initCalendarView() {

        // Today is worked out as elapsed time since boot plus a stored offset, not from the wall
        // clock, so it depends on the saved timeDiff value.
        long timeDiff = SharedPreferencesUtil.readLong("timeDiff");
        Date todayDate = new Date(SystemClock.elapsedRealtime() + timeDiff);
        todayCalendarDay = CalendarDay.from(todayDate);
        chosenCalendarDay = CalendarDay.from(todayDate);

        // The built-in title bar is hidden because the year and month are shown by this fragment's
        // own header and arrows.
        attendanceDayCalendarView.setTopbarVisible(false);

        attendanceDayCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_DEFAULTS);

        attendanceDayCalendarView.setCurrentDate(todayCalendarDay);
        setTopYearAndMonth(attendanceDayCalendarView.getCurrentDate());

        // Clears old decorators before adding the disabled-day decorator and the selection
        // decorator, so the view does not stack them.
        attendanceDayCalendarView.removeDecorators();
        attendanceDayCalendarView.addDecorator(new UnEnableChooseEventDecorator());

        selectCalendars = new ArrayList<>();
        selectCalendars.add(chosenCalendarDay);
        // Type 1 marks the chosen day; the same decorator is reused later by updating the shared
        // selectCalendars list.
        selectDecorator = new EventDecorator(1,getContext(),selectCalendars);
        attendanceDayCalendarView.addDecorator(selectDecorator);

    }

    private void initMonthCircle() {

        // Sign-in count is total minus absentees. For example, 20 in all with 5 absent gives 15,
        // so 75 percent signed in and 25 for the rest.
        int attendanceCount = atdDayPersonStatisBean.getAllCount();
        int actuallyCount = atdDayPersonStatisBean.getAllCount() - atdDayPersonStatisBean.getAbsCount();
        float actuallyCountPercent;
        float otherCountPercent;
        if (attendanceCount!=0){
            actuallyCountPercent = (float) actuallyCount/attendanceCount * 100;
            otherCountPercent = 100- actuallyCountPercent;
        }else{
            // With no one counted, the circle is shown fully signed in rather than dividing by
            // zero.
            actuallyCountPercent = 100;
            otherCountPercent = 0;
            attendanceCount = 0;
        }
        // A negative count can only come from absentees exceeding the total; it is shown as 0.
        if (actuallyCount<0){
            actuallyCount = 0;
        }

        month_circle.setNewPercent(otherCountPercent);
        month_circle.setTargetPercent(actuallyCountPercent);
        month_circle.invalidate();
        // For 15 of 20 the text is "15/20", and the slash index, 2, is passed with two style ids
        // to StringFormatUtil so the two sides can be styled apart.
        String signInAmountString = actuallyCount + "/" + attendanceCount;
        int[] split = {signInAmountString.indexOf("/")};
        signInAmount.setText(StringFormatUtil.changeTextColor(act, signInAmountString, split, new int[]{R.style.text_style_18sp_a1e0fd, R.style.text_style_14sp_848484}));
    }

    private void initEvents() {
        attendanceDayYearLeft.setOnClickListener(this);
        attendanceDayYearRight.setOnClickListener(this);
        attendanceDayMonthLeft.setOnClickListener(this);
        attendanceDayMonthRight.setOnClickListener(this);
        // Opening the department chooser goes through onClick as well.
        chooseDepartment.setOnClickListener(this);
        attendanceDayCalendarView.setOnMonthChangedListener(this);
        attendanceDayCalendarView.setOnDateChangedListener(this);
    }

    private void initTitleBar() {
        // Only styles the shared title bar of BaseTitleFragment when hosted by AttendanceActivity.
        if (act instanceof AttendanceActivity) {
            mTotalRl.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
            mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
            setTitle(act.getString(R.string.attendance_statistics_title));
            setBackImage(R.drawable.arrow_white);
        }
    }

    private void initViewPage() {

        // A fresh adapter and fresh child fragments are built on each call, so the tabs always
        // match the latest titles.
        CommonDepartmentAdapter commonDepartmentAdapter = new CommonDepartmentAdapter(getChildFragmentManager(), titles);

        // Each child gets a category label and a numeric type; tabs follow the order of the
        // addFragment calls below.
        DepartmentCategoryFragment absenceDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("缺勤", 3);
        DepartmentCategoryFragment laterDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("迟到", 2);
        DepartmentCategoryFragment earlyLeaveDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("早退", 1);
        DepartmentCategoryFragment noneSignInDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("漏打卡", 4);
        DepartmentCategoryFragment.newInstance("调休", 5);
        DepartmentCategoryFragment overTimeDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("加班", 7);
        DepartmentCategoryFragment goOutDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("外出", 6);
        DepartmentCategoryFragment leaveDepartmentCategoryFragment = DepartmentCategoryFragment.newInstance("请假", 7);
        commonDepartmentAdapter.addFragment(absenceDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(laterDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(earlyLeaveDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(noneSignInDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(overTimeDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(goOutDepartmentCategoryFragment);
        commonDepartmentAdapter.addFragment(leaveDepartmentCategoryFragment);
        viewPager.setAdapter(commonDepartmentAdapter);
        // Tab labels come from the adapter's titles, so the count labels built in
        // getAttendanceStatus show here.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attendance_day_month_left:
                CalendarDay minusMonth;
                // Months are zero-based here, so month 0 wraps to month 11 of the previous year.
                // For example, January 2021 moves to December 2020, keeping the day number.
                if (attendanceDayCalendarView.getCurrentDate().getMonth() == 0) {
                    minusMonth = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() - 1, 11, attendanceDayCalendarView.getCurrentDate().getDay());
                } else {
                    minusMonth = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear(), attendanceDayCalendarView.getCurrentDate().getMonth() - 1, attendanceDayCalendarView.getCurrentDate().getDay());
                }
                attendanceDayCalendarView.setCurrentDate(minusMonth);
                break;
            case R.id.attendance_day_month_right:
                CalendarDay addMonth;
                // Month 11 wraps to month 0 of the next year; other months just add one.
                if (attendanceDayCalendarView.getCurrentDate().getMonth() == 11) {
                    addMonth = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() + 1, 0, attendanceDayCalendarView.getCurrentDate().getDay());
                } else {
                    addMonth = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear(), attendanceDayCalendarView.getCurrentDate().getMonth() + 1, attendanceDayCalendarView.getCurrentDate().getDay());
                }
                attendanceDayCalendarView.setCurrentDate(addMonth);
                break;
            case R.id.attendance_day_year_left:
                // The year arrows keep month and day and only shift the year.
                CalendarDay minusYear = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() - 1, attendanceDayCalendarView.getCurrentDate().getMonth(), attendanceDayCalendarView.getCurrentDate().getDay());
                attendanceDayCalendarView.setCurrentDate(minusYear);
                break;
            case R.id.attendance_day_year_right:
                CalendarDay addYear = CalendarDay.from(attendanceDayCalendarView.getCurrentDate().getYear() + 1, attendanceDayCalendarView.getCurrentDate().getMonth(), attendanceDayCalendarView.getCurrentDate().getDay());
                attendanceDayCalendarView.setCurrentDate(addYear);
                break;
            // Opens the department chooser; see chooseDepartment.
            case R.id.choose_department:
                chooseDepartment();
                break;
            default:
                break;
        }
    }



    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Fires for arrow taps and swipes alike, so the header always shows the visible page.
        setTopYearAndMonth(date);
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The built-in selection is cleared and the chosen day is drawn by selectDecorator
        // instead.
        attendanceDayCalendarView.clearSelection();
        selectCalendars.clear();
        selectCalendars.add(date);
        // Re-adding the decorator after updating its dates makes the calendar redraw with the new
        // day.
        selectDecorator.setDates(selectCalendars);
        attendanceDayCalendarView.addDecorator(selectDecorator);
        // When another day is picked, today keeps a type 2 marker so it stays visible.
        if (!date.equals(todayCalendarDay)){
            List<CalendarDay> calendars = new ArrayList<>();
            calendars.add(todayCalendarDay);
            attendanceDayCalendarView.addDecorator(new EventDecorator(2,getContext(),calendars));
        }

        chosenCalendarDay = date;
        // Each date tap triggers a new request for the chosen day.
        getAttendanceStatisticsApi();
    }

    private void getAttendanceStatus() {
        // Count labels and the circle are only refreshed when the response carries per-day person
        // statistics.
        if (act.resultOfAtdStatisMonthApp.getAtdDayPersonStatis() != null) {
            atdDayPersonStatisBean = act.resultOfAtdStatisMonthApp.getAtdDayPersonStatis();
            // Labels become name plus head count, such as a label followed by "(3人)" when 3 people
            // fall in that category.
            titles = new String[]{"缺勤(" + atdDayPersonStatisBean.getAbsCount() + "人)", "迟到(" + atdDayPersonStatisBean.getLateCount() + "人)", "早退(" + atdDayPersonStatisBean.getEarlyCount() + "人)", "漏打卡(" + atdDayPersonStatisBean.getMissCount() + "人)", "加班(" + atdDayPersonStatisBean.getOverCount() + "人)", "外出(" + atdDayPersonStatisBean.getOutCount() + "人)", "请假(" + atdDayPersonStatisBean.getLeaveCount() + "人)"};
            initMonthCircle();
        }


        // The pager is rebuilt whenever a result is stored, using whichever titles are current.
        if (act.resultOfAtdStatisMonthApp!=null){
            initViewPage();
        }
    }

    private void setTopYearAndMonth(CalendarDay date) {
        attendanceDayYear.setText(act.getString(R.string.string_to_year, date.getYear()));
        // Adds one because the calendar's month is zero-based while the header shows 1 to 12.
        attendanceDayMonth.setText(act.getString(R.string.string_to_month, date.getMonth() + 1));
    }

    private void chooseDepartment() {

        Intent intent = new Intent(act, ChooseDepartmentActivity.class);
        // The activity starts first; postSticky below keeps the event so the chooser still
        // receives it when it registers later.
        startActivity(intent);

        // If the department list has not loaded yet, every enabled department is offered as the
        // preselection.
        if (initDepartments==null){
            initDepartments = new ArrayList<>();
            initDepartments.addAll(allEnableDepartments);
        }

        // Tagged with ChooseDepartmentFragment's name so the chooser can tell the event is meant
        // for it; the reply comes back tagged with this class's name.
        EventDepartmentModel eventDepartmentModel = new EventDepartmentModel(initDepartments, ChooseDepartmentFragment.class.getSimpleName() );
        eventDepartmentModel.setEnableDepartments(allEnableDepartments);
        EventBus.getDefault().postSticky(eventDepartmentModel);

    }


    protected void initLeaderDepartmentInfo() {
        if (act != null) {

            // Requests the current user's jobs, which hold the departments they can view.
            String url = "https://webapi.example/api/Employee/myjobs?Token=" +  act.getToken();
            OkHttp3Utils.getInstance(act).doGet(url, null, null, new OkHttp3Utils.NetCallback() {

                @Override
                public void onFailure(IOException e) {
                    // A failure is only logged, leaving initDepartments null so no statistics
                    // request is made.
                    Log.e(TAG, "initApplicantDepartmentInfo.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.d(TAG, "initApplicantDepartmentInfo.onSuccess: " + content);
                    initDepartments = new ArrayList<>();
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // Departments are read from the "Data" array of the JSON response.
                    JsonArray array = parser.parse(content).getAsJsonObject().getAsJsonArray("Data");
                    // Both lists are rebuilt from scratch, so a repeated load does not duplicate
                    // entries.
                    allEnableDepartments.clear();
                    StringBuilder defaultChooseDepartmentBuilder = new StringBuilder();
                    for (int i = 0; i < array.size(); i++) {
                        ApplicantDepartmentInfo depart = gson.fromJson(array.get(i), ApplicantDepartmentInfo.class);
                        // A department with an empty name stands for the whole company and is
                        // labelled with the company name.
                        if ("".equals(depart.getDepartmentName())) {
                            depart.setDepartmentName(act.getCompanyName());
                        }
                        if (i != 0) {
                            // Names are joined with "、", so two departments show as "A、B".
                            defaultChooseDepartmentBuilder.append("、");
                        }
                        defaultChooseDepartmentBuilder.append(depart.getDepartmentName());
                        Department department = new Department(depart.getDepartmentId(), depart.getDepartmentName());
                        // The same Department object goes into both lists, so the first load
                        // selects every enabled department.
                        initDepartments.add(department);
                        allEnableDepartments.add(department);
                    }


                    defaultChooseDepartment = defaultChooseDepartmentBuilder.toString();
                    // View updates and the first statistics request run on the UI thread, after
                    // the department list is complete.
                    act.runOnUiThread(() -> {
                        chooseDepartmentName.setText(defaultChooseDepartment);
                        getAttendanceStatisticsApi();
                        // Scrolls back to the top once the label text and layout may have changed.
                        scrollView.scrollTo(0,0);
                    });
                }
            });

        }
    }

    private void getAttendanceStatisticsApi() {
        // Nothing is requested until departments are known, which covers date taps made before the
        // list loads.
        if (initDepartments == null) {
            return;
        }
        StringBuilder departmentIdsBuilder = new StringBuilder("");
        // Builds a comma list of ids; departments 12 and 15 become "12,15".
        for (int i = 0; i < initDepartments.size(); i++) {
            if (i != 0) {
                departmentIdsBuilder.append(",");
            }
            departmentIdsBuilder.append(initDepartments.get(i).getId());
        }
        String departmentIds = departmentIdsBuilder.toString();

        Calendar calendar = chosenCalendarDay.getCalendar();
        Date date = calendar.getTime();

        // The chosen day is sent as a year-month-day string in the format given by
        // DateUtil.yyyy_MM_dd.
        String dateString = DateUtil.dateToString(date, DateUtil.yyyy_MM_dd);

        String url = "http://webapi.example/api/atd/dept_day_statis_appV1?Token=" + act.getToken() + "&deptId=" + departmentIds + "&date=" + dateString;
        // the token is left out of the log
        LogUtils.v("url", "deptId:" + departmentIds + " date:" + dateString);
        OkHttp3Utils.getInstance(act).doGet(url, new HashMap(1), new ObjectCallBack<ApiResultOfAtdStatisMonthApp>() {
            @Override
            public void onFailure(Exception e) {
                // A network failure shows a toast and leaves the previous statistics on screen.
                act.runOnUiThread(() -> ToastUtil.showToast(R.string.rc_network_error));
            }

            @Override
            public void onSuccess(ApiResultOfAtdStatisMonthApp apiResultOfAtdStatisMonthApp) {
                // Only a non-null data block is stored on the activity, where getAttendanceStatus
                // reads it; view work is posted to the UI thread.
                if (apiResultOfAtdStatisMonthApp.getData() != null) {
                    act.resultOfAtdStatisMonthApp = apiResultOfAtdStatisMonthApp.getData();
                    act.runOnUiThread(() ->  getAttendanceStatus());
                }
            }
        });
    }

    @Subscribe
    public void chooseDepartmentResult(EventDepartmentModel departmentModel) {
        // Only events tagged with this class's name replace the selection and the label; others
        // leave them as they are.
        if (departmentModel.getTag().equals(AttendanceStatisticsFragment.class.getSimpleName())) {
            initDepartments = departmentModel.getDepartments();
            StringBuilder stringBuilder = new StringBuilder("");
            // The label joins the chosen titles with "、", the same way the initial list is shown.
            for (int i = 0; i < initDepartments.size(); i++) {
                if (i != 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(initDepartments.get(i).getTitle());
            }
            chooseDepartmentName.setText(stringBuilder.toString());
        }
        // Runs for every EventDepartmentModel received, tagged or not, and returns at once while
        // no departments are known.
        getAttendanceStatisticsApi();
    }
}
