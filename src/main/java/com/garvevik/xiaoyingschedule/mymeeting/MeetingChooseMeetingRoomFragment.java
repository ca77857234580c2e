/*
 * Shows a list of meeting rooms for the user to pick, optionally filtered by a start and end time
 * chosen in two chained picker dialogs. When the view is set up, it registers click listeners and
 * gives the adapter a list that the network callbacks later fill in place. It then fetches rooms
 * with empty time bounds. Confirming a valid start and end time stores both dates, shows the
 * range, turns on room status display and fetches again. Tapping a room, or the row for not
 * needing a room, pushes the time-choosing fragment with mode 2 or 1. Each network result updates
 * the views inside runOnUiThread.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.MeetingChooseTimePicker;
import com.garvevik.xiaoyingschedule.entity.TheResultOfMeetingRoomQueryModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 选择会议室
 */
public class MeetingChooseMeetingRoomFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.meeting_room_list_view)
    ListView meetingRoomListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.meeting_time)
    TextView meetingTime;
    @BindView(R.id.meeting_time_linear_layout)
    LinearLayout meetingTimeLinearLayout;
    @BindView(R.id.unnecessary_room_linear_layout)
    LinearLayout unnecessaryRoomLinearLayout;

    /**
     * Serves as the initial date of both pickers and as both range bounds of the end picker; it is
     * moved to the chosen start when the start picker is confirmed.
     */
    private Calendar startCalendar;
    /**
     * Both dates stay null until the pickers set them; while a date is null, the query sends an
     * empty string for that bound.
     */
    private Date startDate;
    private Date endDate;
    private int peopleSum;
    /**
     * Each picker field is non-null only while its dialog exists; it is set back to null on
     * dismiss, so the next open rebuilds the dialog with the current startCalendar.
     */
    private MeetingChooseTimePicker startTimePick;
    private MeetingChooseTimePicker endTimePick;
    /**
     * The adapter holds this same instance, so the list is only cleared and refilled in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean> meetingRoomList;
    private MeetingChooseRoomAdapter meetingChooseRoomAdapter;
    /**
     * Stays false for the first query, which has no time range; it becomes true once a valid range
     * is confirmed and is passed to the adapter before a non-empty result is shown.
     */
    private Boolean isShowMeetingRoomStatus=false;


    /**
     * Stores peopleSum in the arguments under the key "peopleSum", which initView reads back.
     */
    public static MeetingChooseMeetingRoomFragment newInstance(int peopleSum) {
        Bundle args = new Bundle();
        args.putInt("peopleSum", peopleSum);

        MeetingChooseMeetingRoomFragment fragment = new MeetingChooseMeetingRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_choose_meeting_room_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // This must exist before any picker is built, because createTimeSelectPopupWindow reads it
        // for the title and the initial date.
        startCalendar = Calendar.getInstance();
        peopleSum = getBundle().getInt("peopleSum");
        initTopBar();
        initViewEvents();
    }

    private void initViewEvents() {
        meetingTimeLinearLayout.setOnClickListener(this);
        unnecessaryRoomLinearLayout.setOnClickListener(this);
        // The list and adapter have to be in place before apiGetMeetingRoom runs, since its
        // callbacks clear and fill this list.
        meetingRoomList = new ArrayList<>();
        meetingChooseRoomAdapter = new MeetingChooseRoomAdapter(getHoldingActivity(), meetingRoomList);
        meetingRoomListView.setAdapter(meetingChooseRoomAdapter);

        emptyView.setVisibility(View.GONE);
        meetingRoomListView.setOnItemClickListener(this);
        // No time has been chosen yet, so this first fetch sends empty beginTime and endTime
        // values.
        apiGetMeetingRoom();
    }

    private void initTopBar() {
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.create_new_meeeting_room);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        getHoldingActivity().bottomText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The dates are set only by the end picker, so on first load this is skipped and the time
        // text keeps its layout default.
        if (startDate != null && endDate != null) {
            meetingTime.setText(DateUtil.dateToString(startDate, "MM月dd日  HH:mm") + "~" + DateUtil.dateToString(endDate, "HH:mm"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.meeting_time_linear_layout:
                initStartTimePopupWindow();
                break;
            case R.id.unnecessary_room_linear_layout:
                // Mode 1 opens the time screen without a room.
                pushFragment(MeetingChooseMeetingTimeFragment.newInstance(1));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped room record and mode 2.
        pushFragment(MeetingChooseMeetingTimeFragment.newInstance(meetingChooseRoomAdapter.getItem(position),2));
    }

    /**
     * Queries page 1 with up to 100 rooms, using the activity's token and the optional time
     * bounds. On failure, a null record list or an empty one, the list is cleared and the empty
     * view shows none_create_meeting_room. On a non-empty result, the records are copied into the
     * list and the list view is shown. When isSuccessful() is false, nothing changes on screen.
     */
    private void apiGetMeetingRoom() {
        String startDateString = "";
        String endDateString = "";

        if (startDate != null) {
            startDateString = DateUtil.dateToString(startDate, DateUtil.yyyy_MM_dd_HH_mm_ss);
        }

        if (endDate != null) {
            endDateString = DateUtil.dateToString(endDate, DateUtil.yyyy_MM_dd_HH_mm_ss);
        }
        String url = "http://api.example/api/meetingroom/getroomlist?Token=" + getHoldingActivity().token + "&pageIndex=1&pageSize=100&beginTime=" + startDateString + "&endTime=" + endDateString;
        OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<>(), new ObjectCallBack<TheResultOfMeetingRoomQueryModel>() {
            @Override
            public void onFailure(Exception e) {
                // View changes are posted to the UI thread rather than assuming which thread the
                // callback runs on.
                getHoldingActivity().runOnUiThread(() -> {
                    meetingRoomList.clear();
                    meetingRoomListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.none_create_meeting_room);
                    meetingChooseRoomAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onSuccess(TheResultOfMeetingRoomQueryModel theResultOfMeetingRoomQueryModel) {
                if (theResultOfMeetingRoomQueryModel.isSuccessful()) {
                    if (theResultOfMeetingRoomQueryModel.getData().getRecords() != null) {
                        if (theResultOfMeetingRoomQueryModel.getData().getRecords().size() == 0) {
                            getHoldingActivity().runOnUiThread(() -> {
                                meetingRoomList.clear();
                                meetingRoomListView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.none_create_meeting_room);
                                meetingChooseRoomAdapter.notifyDataSetChanged();
                            });
                        } else {
                            getHoldingActivity().runOnUiThread(() -> {
                                // The status flag is set before notifyDataSetChanged so the redraw
                                // already uses it.
                                meetingChooseRoomAdapter.setMeetingRoomStatusShowOrHide(isShowMeetingRoomStatus);
                                meetingRoomList.clear();
                                for (int i = 0; i < theResultOfMeetingRoomQueryModel.getData().getRecords().size(); i++) {
                                    TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean meetingRoomModel = theResultOfMeetingRoomQueryModel.getData().getRecords().get(i);
                                    meetingRoomList.add(meetingRoomModel);
                                }

                                if (meetingRoomList.size() > 0) {
                                    meetingRoomListView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    meetingRoomListView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText(R.string.none_bigger_meeting_room);
                                }
                                meetingChooseRoomAdapter.notifyDataSetChanged();
                            });
                        }
                    } else {
                        getHoldingActivity().runOnUiThread(() -> {
                            meetingRoomList.clear();
                            meetingRoomListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.none_create_meeting_room);
                            meetingChooseRoomAdapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        });
    }


    /**
     * Builds a picker with four enabled columns labelled month, day, hour and minute. The title
     * shows the current startCalendar only when isShowTitle is true. Selection is limited to
     * rangDateStart through rangDateStop, and the picker starts at startCalendar. The cancel and
     * submit texts come from the caller.
     */
    private MeetingChooseTimePicker createTimeSelectPopupWindow(MeetingChooseTimePicker.OnTimeSelectListener startTimeSelectListener, String cancelText, String subText, boolean isShowTitle, Calendar rangDateStart, Calendar rangDateStop) {
        return new MeetingChooseTimePicker.Builder(getContext(), startTimeSelectListener)
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setCancelText(cancelText)
                .setCancelColor(R.color._333333)
                .setSubmitText(subText)
                .setSubmitColor(R.color._333333)
                .setTitleText(isShowTitle ? "开始时间:" + DateUtil.calendarToString(startCalendar, DateUtil.yyyy_MM_dd_HH_mm) : "")
                .setTitleSize(12)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(rangDateStart, rangDateStop)
                .setDate(startCalendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * The start picker allows times from now to six days ahead. Confirming stores the start, moves
     * startCalendar, closes the dialog and opens the end picker. Cancelling closes it and leaves
     * the dates unchanged.
     */
    protected final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            Calendar selectedDate = Calendar.getInstance();
            // For example, opened at 10:15 on day D, the latest selectable moment is 10:15 on day
            // D+6.
            selectedDate.add(Calendar.DAY_OF_YEAR, 6);
            startTimePick = createTimeSelectPopupWindow((date, v) -> {
            }, "取消", "下一步", false, Calendar.getInstance(), selectedDate);
            startTimePick.setYesOnclickListener(new MeetingChooseTimePicker.onYesOnclickListener() {
                @Override
                public void onYesClick(Date date) {
                    startDate = date;
                    startCalendar.setTime(date);
                    startTimePick.dismiss();
                    // This is cleared before initEndTimePopupWindow, so reopening later builds a
                    // fresh start picker.
                    startTimePick = null;
                    initEndTimePopupWindow();
                }
            });
            startTimePick.setNoOnclickListener(new MeetingChooseTimePicker.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    startTimePick.dismiss();
                    startTimePick = null;
                }
            });
        }
        startTimePick.show();
    }

    /**
     * Both range bounds of the end picker are startCalendar, the start just confirmed. Confirming
     * accepts only an end strictly after the start. Going back closes this picker and reopens the
     * start picker.
     */
    protected final void initEndTimePopupWindow() {
        if (endTimePick == null) {

            endTimePick = createTimeSelectPopupWindow(new MeetingChooseTimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                }
            }, "返回", "确定", true, startCalendar, startCalendar);

            endTimePick.setYesOnclickListener(new MeetingChooseTimePicker.onYesOnclickListener() {
                @Override
                public void onYesClick(Date date) {
                    endDate = date;
                    // Equal times are rejected too: with a start of 09:00, an end of 09:00 shows
                    // the toast and the dialog stays open, while 09:30 is accepted. endDate is
                    // assigned before this check, so a rejected value stays in the field.
                    if (startDate.getTime() >= endDate.getTime()) {
                        ToastUtil.showToast("开始时间不能大于结束时间");
                    } else {
                        endTimePick.dismiss();
                        endTimePick = null;
                        meetingTime.setText(DateUtil.dateToString(startDate, "MM月dd日  HH:mm") + "~" + DateUtil.dateToString(endDate, "HH:mm"));
                        // From now on, query results are shown with room status.
                        isShowMeetingRoomStatus=true;
                        apiGetMeetingRoom();
                    }
                }
            });
            endTimePick.setNoOnclickListener(new MeetingChooseTimePicker.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    endTimePick.dismiss();
                    endTimePick = null;
                    // Going back from the end picker returns the user to the start picker instead
                    // of leaving the flow.
                    initStartTimePopupWindow();
                }
            });
        }
        endTimePick.show();
    }


}
