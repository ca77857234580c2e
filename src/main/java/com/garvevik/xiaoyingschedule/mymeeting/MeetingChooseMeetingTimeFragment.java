/*
 * Lets the user pick one of the coming days and a contiguous run of half-hour slots, then sends
 * the meeting booking built from the host activity's draft. The slot grid is driven by a status
 * code on each OpenTime: 4 free, 3 already booked, 2 already past, 5 not reachable from the
 * current start, 6 start, 7 end, 8 between. A tap goes from the gesture detector to onItemClick,
 * which uses analyseOperation and analyseResult to pick a select, extend or clear step that
 * rewrites those codes. Day data comes from the server when a room is given, or is built locally
 * for seven open days when it is not. Day changes come back from the date adapter as messages to
 * OrderSelectHandler.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.OpenTime;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfMeetingTimeQueryResultModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfMeetingRoomQueryModel;
import com.garvevik.xiaoyingschedule.entity.UnusableTime;
import com.garvevik.xiaoyingschedule.globe.GlobalDataTwo;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.HourMinuteUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host must be MyMeetingActivity, which supplies the shared top and bottom bars, the meeting
 * draft, the token and the user's profile id.
 */
public class MeetingChooseMeetingTimeFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException.
     */
    private MyMeetingActivity Act;
    @BindView(R.id.rv_date_select)
    RecyclerView rvDateSelect;
    @BindView(R.id.rv_time_select)
    RecyclerView rvTimeSelect;
    @BindView(R.id.next_text_view)
    TextView nextTextView;
    @BindView(R.id.next_linear_layout)
    LinearLayout nextLinearLayout;
    @BindView(R.id.choose_time_text_view)
    TextView chooseTimeTextView;
    @BindView(R.id.custom_scroll)
    ScrollView customScroll;

    @BindView(R.id.meeting_room_name_label)
    TextView meetingRoomNameLabel;
    @BindView(R.id.meeting_room_icons)
    ImageView meetingRoomIconS;
    @BindView(R.id.meeting_room_name)
    TextView meetingRoomName;
    @BindView(R.id.meeting_attend_people_label)
    TextView meetingAttendPeopleLabel;
    @BindView(R.id.meeting_attend_people_sum)
    TextView meetingAttendPeopleSum;
    @BindView(R.id.meeting_address_name)
    EditText meetingAddressName;
    @BindView(R.id.meeting_room_linear_layout)
    LinearLayout meetingRoomLinearLayout;
    @BindView(R.id.meeting_address_linear_layout)
    LinearLayout meetingAddressLinearLayout;

    //预订会议时间选择----------------------------------------------------------------------------------
    private String Tag = "MeetingChooseMeetingTimeFragment";
    /**
     * Index of the chosen day within unusableTimes; starts at 0 (today) and is changed only by
     * OrderSelectHandler.
     */
    private int selectIndex;
    MeetingBookRoomDateSelectorAdapter meetingBookRoomDateSelectorAdapter;
    private BookRoomTimeSelectorAdapter bookRoomTimeSelectorAdapter;
    /**
     * One entry per selectable day; backs the date adapter and is the source each day's slot list
     * is copied from.
     */
    private List<UnusableTime> unusableTimes;
    /**
     * Slots of the currently selected day, backing the time grid adapter; every position-based
     * method below indexes into this list.
     */
    private List<OpenTime> openTimes;
    /**
     * Grid positions of the chosen range, -1 meaning none; after selectEndTime, startPosition is
     * never greater than endPosition.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private GestureDetector mGestureDetector;

    private Handler handler;
    /**
     * Last weekday, date and time text put in the title, kept so later calls that change only the
     * time part can reuse the day and date.
     */
    public String topWeekDay;
    public String topDate;
    public String topTime;
    /**
     * Date string of the selected day; it is the day part of StartTime and EndTime in the booking
     * JSON.
     */
    public String formatDate;
    /**
     * The currently selected day entry, whose slot list is read when building the end time shown
     * in the title.
     */
    UnusableTime unusableTime;
    //预订会议时间选择结束-------------------------------------------------------------------------------

    private int type;
    /**
     * Booking without a room: the user types an address and seven open days are generated locally.
     */
    public static final int NONE_ROOM = 1;
    /**
     * Booking a given room: the room card is shown and its booked times are fetched from the
     * server.
     */
    public static final int HAVE_ROOM = 2;

    private TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean meetingRoomModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (MyMeetingActivity) context;
    }

    public static MeetingChooseMeetingTimeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MeetingChooseMeetingTimeFragment meetingChooseMeetingTimeFragment = new MeetingChooseMeetingTimeFragment();
        meetingChooseMeetingTimeFragment.setArguments(bundle);
        return meetingChooseMeetingTimeFragment;
    }

    /**
     * The room travels as a Serializable argument so it survives fragment re-creation; initView
     * reads it back only when type is HAVE_ROOM.
     */
    public static MeetingChooseMeetingTimeFragment newInstance(TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean meetingRoomModel, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("meetingRoomModel", meetingRoomModel);
        MeetingChooseMeetingTimeFragment meetingChooseMeetingTimeFragment = new MeetingChooseMeetingTimeFragment();
        meetingChooseMeetingTimeFragment.setArguments(bundle);
        return meetingChooseMeetingTimeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_choose_meeting_date_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getBundle();
        // A missing argument falls back to NONE_ROOM.
        type = bundle.getInt("type", NONE_ROOM);
        if (type == HAVE_ROOM) {
            meetingRoomModel = (TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean) bundle.getSerializable("meetingRoomModel");
            meetingRoomLinearLayout.setVisibility(View.VISIBLE);
            meetingAddressLinearLayout.setVisibility(View.GONE);
        } else {
            meetingRoomLinearLayout.setVisibility(View.GONE);
            meetingAddressLinearLayout.setVisibility(View.VISIBLE);
        }
        // The top bar is set before the events so setDateTitle has a title view to write into;
        // initViewEvents then fills the lists.
        initTopBar();
        initViewEvents();
    }

    /**
     * Wires both lists, their adapters and the tap handling, then loads day data either locally
     * (NONE_ROOM) or from the server.
     */
    private void initViewEvents() {
        openTimes = new ArrayList<OpenTime>();

        //初始化日程选择
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDateSelect.setLayoutManager(linearLayoutManager);

        unusableTimes = new ArrayList<>();
        // The date adapter reports day taps by posting CHANGE_SELECT_DATE messages to this
        // handler.
        handler = new OrderSelectHandler();
        meetingBookRoomDateSelectorAdapter = new MeetingBookRoomDateSelectorAdapter(getHoldingActivity(), unusableTimes, handler);
        rvDateSelect.setAdapter(meetingBookRoomDateSelectorAdapter);

        //初始化时间选择
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getHoldingActivity(), 6);
        rvTimeSelect.setLayoutManager(gridLayoutManager);
        rvTimeSelect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Values are in pixels, giving each slot a 6 px gap above and below.
                outRect.top = 6;
                outRect.bottom = 6;
            }
        });
        ((SimpleItemAnimator) rvTimeSelect.getItemAnimator()).setSupportsChangeAnimations(false);

        if (null == bookRoomTimeSelectorAdapter) {
            bookRoomTimeSelectorAdapter = new BookRoomTimeSelectorAdapter(getContext(), openTimes);
            rvTimeSelect.setAdapter(bookRoomTimeSelectorAdapter);
        }


        //时间选择的点击手势初始化
        mGestureDetector = new GestureDetector(getHoldingActivity(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are resolved to the child under the finger and passed on by layout
                // position, which equals the index into openTimes.
                View view = rvTimeSelect.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int adaperPosition = rvTimeSelect.getChildLayoutPosition(view);
                    onItemClick(adaperPosition, view);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        rvTimeSelect.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning the detector's result lets a single tap be intercepted and handled
                // here while scrolls and flings still reach the list.
                return mGestureDetector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Without a room there are no bookings: seven days from today, each open 00:00 to 24:00
        // with an empty booked list.
        if (type == NONE_ROOM) {
            unusableTimes.clear();
            List<UnusableTime> catchUnusableTimeList = new ArrayList<>();

            for (int i = 0; i < 7; i++) {
                UnusableTime unusableTime = new UnusableTime();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, i);
                Date temp = calendar.getTime();
                String theData = DateUtil.dateToString(temp, DateUtil.yyyy_MM_dd);
                unusableTime.setTheDate(theData);
                unusableTime.setTimes(new ArrayList<String>());
                unusableTime.setOpenTime("00:00");
                unusableTime.setCloseTime("24:00");
                catchUnusableTimeList.add(unusableTime);
            }
            unusableTimes.addAll(catchUnusableTimeList);
            // Same steps as the server path: pick the selected day, build every day's slots, then
            // copy that day's slots into the grid list.
            unusableTime = unusableTimes.get(selectIndex);
            formatDate = unusableTime.getTheDate();
            updateTimes();
            openTimes.clear();
            openTimes.addAll(unusableTimes.get(selectIndex).getOpenTimes());

            setDateTitle();
            meetingBookRoomDateSelectorAdapter.notifyDataSetChanged();
            bookRoomTimeSelectorAdapter.notifyDataSetChanged();
        } else {
            apiGetMeetingRoomTime();
        }
    }

    /**
     * Configures the activity's shared bars; both the back image and the bottom text send their
     * clicks to onClick here.
     */
    private void initTopBar() {
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.create_new_meeeting_room);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setOnClickListener(this);
        getHoldingActivity().bottomText.setBackgroundResource(R.color._fea000);
        getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        getHoldingActivity().bottomText.setText(R.string.yuding);
        setDateTitle();
    }

    /**
     * Fills the room card when a room was passed: the first room image at full screen width and
     * 180 dp tall, or a placeholder drawable when there is no image, plus the name and capacity.
     */
    @Override
    protected void initData() {
        if (meetingRoomModel != null) {
            if (meetingRoomModel.getRoomUrl() != null && meetingRoomModel.getRoomUrl().size() > 0) {
                ImageLoader.displayImage("http://img.meeting-app.example/" + FormatImageUrlUtil.formatIntentImages(meetingRoomModel.getRoomUrl().get(0), 3),
                        meetingRoomIconS, (int) (MeasureUtil.getScreenSize(Act).x * MeasureUtil.getDensity(Act)), (int) (180 * MeasureUtil.getDensity(Act)));
                meetingRoomName.setText(MyTextUtils.isEmpty(meetingRoomModel.getName()));
                meetingAttendPeopleSum.setText(String.valueOf(meetingRoomModel.getSize()) + "人");
            } else {
                ImageLoader.displayImage("emptyUri", meetingRoomIconS, R.drawable.picture_big);
                meetingRoomName.setText(MyTextUtils.isEmpty(meetingRoomModel.getName()));
                meetingAttendPeopleSum.setText(String.valueOf(meetingRoomModel.getSize()) + "人");
            }
        }
    }

    /**
     * The bottom booking button checks the choice first; for a room, an invite list longer than
     * the room size asks for confirmation before booking.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                if (judgeHaveChooseOrderTime()) {
                    if (type == HAVE_ROOM) {
                        if (Act.modelMyMeetingSimple.getProfileIds().size() > meetingRoomModel.getSize()) {
                            initPeopleSumBiggerRoomSizePupWindow();
                        } else {
                            apiOrderMeeting();
                        }
                    } else {
                        apiOrderMeeting();
                    }
                }
                break;
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    /**
     * Confirm dialog shown when more people are invited than the room holds; only the yes button
     * goes on to book.
     */
    private void initPeopleSumBiggerRoomSizePupWindow() {
        final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity(), "参会人数超过该会议室上限人数,是否继续选择", "确定", "取消");
        popupWindow.setYesOnclickListerner(v -> {
            popupWindow.dismiss();
            apiOrderMeeting();
        });
        popupWindow.setNoOnclickListerner(v -> {
            popupWindow.dismiss();
        });

        popupWindow.show();
    }

    /**
     * Returns true only when a start slot is chosen and, without a room, an address is typed; an
     * end slot is optional, as a single slot books from its time to 30 minutes later.
     */
    private boolean judgeHaveChooseOrderTime() {
        if (type == NONE_ROOM) {
            if (meetingAddressName.getText() == null || meetingAddressName.getText().toString().length() == 0) {
                ToastUtil.showToast("请填写开会地点");
                return false;
            }
        }

        if (startPosition == -1) {
            ToastUtil.showToast("请预约开会时间");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Results 1 to 3 reuse the handler constants; 4 clears the whole choice, 5 starts a fresh
     * choice at the tapped slot, and 0 does nothing.
     */
    public void onItemClick(int position, View view) {
        int result = analyseResult(position);
        switch (result) {
            case OrderSelectHandler.SELECT_FIRST_TIME:
                selectStartTime(position);
                break;
            case OrderSelectHandler.CREAT_ORDER_:
                selectEndTime(position);
                break;
            case OrderSelectHandler.DESTORY_ORDER:
                clearStartTime(position);
                break;
            case 4:
                clearAllSelected();
                break;
            case 5:
                selectAfresh(position);
                break;
        }

    }

    private void selectStartTime(int position) {
        updateStartTime(position);
        bookRoomTimeSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * resetSelectedStatus drops only the positions; the old range statuses are overwritten because
     * updateStartTime rewrites every slot not blocked by status 1, 2 or 3.
     */
    private void selectAfresh(int position) {
        resetSelectedStatus();
        updateStartTime(position);
        bookRoomTimeSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the tapped slot as start and limits a later end to the run of slots around it that has
     * no status 1, 2 or 3. Example with statuses [2,2,4,4,3,4,4] and a tap at 3: the backward walk
     * stops at index 1, so first is 2, the forward walk stops at index 4, so last is 3; index 2
     * stays 4, index 3 becomes 6, and indexes 5 and 6 become 5.
     */
    private void updateStartTime(int position) {
        startPosition = position;
        int temp;
        int first, last;
        temp = position;
        while (true) {
            // Reaching the list start without a blocker makes the run start at slot 0.
            if (--temp < 0) {
                first = 0;
                break;
            }

            OpenTime tempTime = openTimes.get(temp);
            if (tempTime.getStatus() == 1
                    || tempTime.getStatus() == 2
                    || tempTime.getStatus() == 3) {
                first = temp + 1;
                break;
            }
        }

        temp = position;
        while (true) {
            // Reaching the list end without a blocker makes the run end at the last slot.
            if (++temp > openTimes.size() - 1) {
                last = openTimes.size() - 1;
                break;
            }

            OpenTime tempTime = openTimes.get(temp);
            if (tempTime.getStatus() == 1
                    || tempTime.getStatus() == 2
                    || tempTime.getStatus() == 3) {
                last = temp - 1;
                break;
            }
        }

        for (int i = 0; i < openTimes.size(); i++) {
            OpenTime openTime = openTimes.get(i);
            LogUtils.d(Tag, "i:" + i + ",selectStartTime_tempTime.getStatus():" + openTime.getStatus());
            if (i == position) {
                openTime.setStatus(6);
            } else {
                // Outside the run, only selectable or selected codes become 5; booked and past
                // slots keep their codes.
                if (i < first) {
                    switch (openTime.getStatus()) {
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                            openTime.setStatus(5);
                            break;
                    }
                } else if (first <= i && i <= last) {
                    openTime.setStatus(4);
                } else if (i > last) {
                    switch (openTime.getStatus()) {
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                            openTime.setStatus(5);
                            break;
                    }
                }
            }

            // Until an end is chosen the range is the single start slot.
            int endTempIndex;
            if (endPosition == -1) {
                endTempIndex = startPosition;
            } else {
                endTempIndex = endPosition;
            }
            // The shown end is the last slot's time plus 30 minutes, e.g. a start at 09:00 with no
            // end gives 09:00--09:30.
            String title = (openTimes.get(startPosition).getTime() + "--" +
                    HourMinuteUtil.formatMinutesToHHmm(HourMinuteUtil.formatHHmmToMinutes(unusableTime
                            .getOpenTimes()
                            .get(endTempIndex)
                            .getTime()) + 30));
            setDateTitleInfo(topWeekDay, topDate, title);
            LogUtils.d(Tag, "i:" + i + ",tempTime.getStatus():" + openTime.getStatus());
        }
    }


    /**
     * Completes the range. When the end is tapped before the start the two are swapped: start 5
     * and tap 2 gives start 2 (status 6), end 5 (status 7), and 3 and 4 become 8.
     */
    private void selectEndTime(int position) {
        endPosition = position;
        LogUtils.d(Tag, "openTimes.get(startPosition).getStatus():" + openTimes.get(startPosition).getStatus());
        if (startPosition > endPosition) {
            int temp = startPosition;
            startPosition = endPosition;
            endPosition = temp;
            openTimes.get(startPosition).setStatus(6);
        }
        openTimes.get(endPosition).setStatus(7);
        for (int i = startPosition + 1; i < endPosition; i++) {
            openTimes.get(i).setStatus(8);
        }
        // Only the slots from start to end changed, so only that range is redrawn.
        bookRoomTimeSelectorAdapter.notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);
        String title = (openTimes.get(startPosition).getTime() + "--" +
                HourMinuteUtil.formatMinutesToHHmm(HourMinuteUtil.formatHHmmToMinutes(unusableTime.getOpenTimes().get(endPosition).getTime()) + 30));
        setDateTitleInfo(topWeekDay, topDate, title);
    }

    /**
     * Drops the start and frees the tapped slot; other slots keep their 5 codes, which later route
     * a tap through selectAfresh.
     */
    public void clearStartTime(int position) {
        resetSelectedStatus();
        openTimes.get(position).setStatus(4);
        bookRoomTimeSelectorAdapter.notifyItemChanged(position);
    }

    /**
     * Chooses the step for a tap from the slot's status and the selection state: a free slot
     * follows analyseOperation except that with a full range it starts fresh; a booked or past
     * slot clears any choice; a start slot clears itself when no end exists; any other selected or
     * unreachable slot starts fresh. Other codes give 0.
     */
    private int analyseResult(int position) {
        OpenTime openTime = openTimes.get(position);
        int operation = analyseOperation(position);
        LogUtils.d(Tag, "analyseOperation(position):" + operation);
        int result = 0;
        switch (openTime.getStatus()) {
            case 4:
                switch (operation) {
                    case OrderSelectHandler.SELECT_FIRST_TIME:
                    case OrderSelectHandler.CREAT_ORDER_:
                    case OrderSelectHandler.DESTORY_ORDER:
                        result = operation;
                        break;
                    case 4:
                        result = 5;
                        break;
                }
                break;
            case 5:
                result = 5;
                break;
            case 2:
            case 3:
                if (startPosition != -1 || endPosition != -1) {
                    result = 4;
                }
                break;
            case 6:
                if (endPosition == -1) {
                    result = OrderSelectHandler.DESTORY_ORDER;
                } else {
                    result = 5;
                }
                break;
            case 7:
                result = 5;
                break;
            case 8:
                result = 5;
                break;
        }
        LogUtils.d(Tag, "analyseResult(operation)_result:" + result);
        return result;
    }

    /**
     * Gives 1 when nothing is chosen, 3 when the start itself is tapped again, 2 when another slot
     * follows a lone start, and 4 when both ends are set.
     */
    private int analyseOperation(int position) {
        return startPosition == -1 && endPosition == -1 ? OrderSelectHandler.SELECT_FIRST_TIME :
                startPosition != -1 && endPosition == -1 ? (position == startPosition ? OrderSelectHandler.DESTORY_ORDER : OrderSelectHandler.CREAT_ORDER_) :
                        4;
    }

    /**
     * Title for today plus selectIndex days; the weekday name is looked up by
     * Calendar.DAY_OF_WEEK, which runs 1 (Sunday) to 7 (Saturday).
     */
    private void setDateTitle() {
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, selectIndex);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekday = GlobalDataTwo.weekdayName[week];
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.CHINA);
        String date = format.format(calendar.getTime());
        setDateTitleInfo(weekday, date, "");
    }

    /**
     * Stores the three parts so callers that change only the time can pass the stored weekday and
     * date back in.
     */
    private void setDateTitleInfo(String weekDay, String date, String time) {
        topWeekDay = weekDay;
        topDate = date;
        topTime = time;
        chooseTimeTextView.setText(String.format(getHoldingActivity().getString(R.string.book_date_and_time)
                , topWeekDay, topDate, topTime));
    }

    private void setRestTime() {

    }

    /**
     * Frees the chosen range in openTimes; it does nothing when no start is set.
     */
    public void clearAllSelected() {
        if (startPosition != -1) {
            if (endPosition == -1) {
                openTimes.get(startPosition).setStatus(4);
            } else {
                for (int i = startPosition; i <= endPosition; i++) {
                    openTimes.get(i).setStatus(4);
                }
            }
            resetSelectedStatus();
            bookRoomTimeSelectorAdapter.notifyDataSetChanged();
        }
    }

    public void resetSelectedStatus() {
        startPosition = -1;
        endPosition = -1;
        setDateTitleInfo(topWeekDay, topDate, "");
    }


    /**
     * For each day: builds free slots from its hours, marks booked ones, then marks past ones. The
     * past step runs last, so a booked slot that is already past ends up as 2.
     */
    private void updateTimes() {
        for (UnusableTime unusableTime : unusableTimes) {
            unusableTime.setOpenTimes(updateOpenTime(unusableTime.getOpenTime(), unusableTime.getCloseTime()));
            updateOrderedTimes(unusableTime);
            updateOverdueTimes(unusableTime);
        }
    }

    /**
     * Keeps slots from the opening time on and stops at the first slot equal to the closing time,
     * so the closing slot itself is left out.
     */
    private List<OpenTime> updateOpenTime(String openTime, String closeTime) {
        String[] timesArray = getHoldingActivity().getResources().getStringArray(R.array.times_selector);
        List<OpenTime> openTimes = new ArrayList<>();
        for (String time : timesArray) {
            if (compareTime(HourMinuteUtil.formatHHmmToMinutes(time), HourMinuteUtil.formatHHmmToMinutes(openTime)) == 1) {
                continue;
            }
            if (compareTime(HourMinuteUtil.formatHHmmToMinutes(time), HourMinuteUtil.formatHHmmToMinutes(closeTime)) == 2) {
                break;
            }
            openTimes.add(new OpenTime(time, 4));
        }
        return openTimes;
    }

    /**
     * Returns 1 when time1 is earlier, 2 when equal and 3 when later.
     */
    private int compareTime(int time1, int time2) {
        return time1 < time2 ? 1 : time1 == time2 ? 2 : 3;
    }

    /**
     * Every slot whose time text equals one of the day's booked times becomes 3.
     */
    private void updateOrderedTimes(UnusableTime unusableTime) {
        for (String orderedTime : unusableTime.getTimes()) {
            for (OpenTime opentime : unusableTime.getOpenTimes()) {
                if (TextUtils.equals(orderedTime, opentime.getTime())) {
                    opentime.setStatus(3);
                }
            }
        }
    }

    /**
     * Only for today's entry, matched by its yyyy-MM-dd date string: slots up to and including the
     * current minute become 2. At 10:15 (615 minutes) a 10:00 slot becomes 2 and the walk stops at
     * 10:30.
     */
    private void updateOverdueTimes(UnusableTime unusableTime) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = format.format(c.getTime());
        if (TextUtils.equals(today, unusableTime.getTheDate())) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            Log.d("time", "hour:" + hour + ",minute:" + minute);

            int currentMinutes = hour * 60 + minute;
            LogUtils.d(Tag, "currentTime:" + currentMinutes);
            for (int i = 0; i < unusableTime.getOpenTimes().size(); i++) {
                OpenTime openTime = unusableTime.getOpenTimes().get(i);
                if (compareTime(HourMinuteUtil.formatHHmmToMinutes(openTime.getTime()), currentMinutes) == 3) {
                    break;
                }
                openTime.setStatus(2);
            }
        }
    }

    /**
     * Asks the server for this room's booked times, sending the current moment as theDate, and
     * rebuilds all days from the reply.
     */
    private void apiGetMeetingRoomTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String url = "http://webapi.meeting-app.example/api/meetingroom/used_times?roomId=" + meetingRoomModel.getId() + "&theDate=" + simpleDateFormat.format(date);
        OkHttp3Utils.getInstance().doGet(url, new HashMap<>(), new ObjectCallBack<TheResultOfListOfMeetingTimeQueryResultModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(TheResultOfListOfMeetingTimeQueryResultModel theResultOfListOfMeetingTimeQueryResultModel) {
                if (theResultOfListOfMeetingTimeQueryResultModel.isSuccessful() && theResultOfListOfMeetingTimeQueryResultModel.getData() != null) {
                    // The network callback is not guaranteed to run on the main thread, so the
                    // lists and adapters are changed on the UI thread.
                    getHoldingActivity().runOnUiThread(() -> {
                        unusableTimes.clear();
                        unusableTimes.addAll(theResultOfListOfMeetingTimeQueryResultModel.getData());

                        // Expects the reply to contain at least selectIndex + 1 days.
                        unusableTime = unusableTimes.get(selectIndex);
                        formatDate = unusableTime.getTheDate();
                        updateTimes();
                        openTimes.clear();
                        openTimes.addAll(unusableTimes.get(selectIndex).getOpenTimes());

                        setDateTitle();
                        meetingBookRoomDateSelectorAdapter.notifyDataSetChanged();
                        bookRoomTimeSelectorAdapter.notifyDataSetChanged();

                    });
                }
            }
        });

    }

    /**
     * Runs on the main looper, so date taps from the adapter change lists and views on the UI
     * thread.
     */
    public class OrderSelectHandler extends Handler {
        static final int CHANGE_SELECT_DATE = 0;
        /**
         * Codes 1 to 3 also serve as analyseResult values.
         */
        static final int SELECT_FIRST_TIME = 1;
        static final int CREAT_ORDER_ = 2;
        static final int DESTORY_ORDER = 3;


        OrderSelectHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_SELECT_DATE:
                    // Ignored before any day data exists.
                    if (unusableTimes.size() > 0) {
                        selectIndex = msg.arg1;
                        meetingBookRoomDateSelectorAdapter.setSelectIndex(msg.arg1);
                        unusableTime = unusableTimes.get(msg.arg1);
                        formatDate = unusableTime.getTheDate();
                        bookRoomTimeSelectorAdapter.setSelectIndex(msg.arg1);
                        bookRoomTimeSelectorAdapter.notifyDataSetChanged();

                        // The date adapter puts the weekday and date for the title and the booking
                        // date in the message data.
                        Bundle bundle = msg.getData();
                        String weekday = bundle.getString("dayOfWeek");
                        String date = bundle.getString("date");
                        formatDate = bundle.getString("formatDate");

                        setDateTitleInfo(weekday, date, "");
                        setRestTime();
                        // Clears the choice while openTimes still holds the previous day's slots,
                        // so those slots return to free before the new day is copied in.
                        clearAllSelected();

                        openTimes.clear();
                        openTimes.addAll(unusableTimes.get(msg.arg1).getOpenTimes());
                    }
                    break;
            }
        }
    }

    /**
     * Posts the booking with the token as a query parameter; without a draft model the body is an
     * empty string.
     */
    private void apiOrderMeeting() {
        String jsonModel = "";
        if (Act.modelMyMeetingSimple != null) {
            jsonModel = modelToJson();
        }
        String baseUrl = "https://webapi.meeting-app.example/api/meeting/createV1";
        String url = baseUrl + "?Token=" + getHoldingActivity().token;
        LogUtils.v(Tag, "url:" + baseUrl);
        OkHttp3Utils.getInstance().doPostByJson(url, jsonModel, new ObjectCallBack<ApiResult>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResult apiResult) {
                if (apiResult.isSuccessful()) {
                    Act.runOnUiThread(() -> {
                        ToastUtil.showToast("预定会议成功");
                        Act.modelMyMeetingSimple = null;
                        // After success the draft is dropped and the whole back stack is popped,
                        // leaving the booking flow.
                        Act.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    });
                }
            }
        });
    }

    /**
     * Builds the booking body from the draft and the chosen range. Times are the day string plus
     * seconds: slots 09:00 to 10:30 give StartTime "<day> 09:00:00" and EndTime "<day> 11:00:00".
     */
    private String modelToJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MeetingId", Act.modelMyMeetingSimple.getMeetingId());
            jsonObject.put("Title", Act.modelMyMeetingSimple.getTitle());
            jsonObject.put("MeetingTypeId", Act.modelMyMeetingSimple.getMeetingTypeId());

            jsonObject.put("StartTime", formatDate + " " + (openTimes.get(startPosition).getTime() + ":00"));
            int endTempIndex;
            if (endPosition == -1) {
                endTempIndex = startPosition;
            } else {
                endTempIndex = endPosition;
            }
            String endTime = HourMinuteUtil.formatMinutesToHHmm(
                    HourMinuteUtil.formatHHmmToMinutes(openTimes.get(endTempIndex)
                            .getTime()) + 30);
            jsonObject.put("EndTime", formatDate + " " + (endTime + ":00"));

            jsonObject.put("NumOfPerson", Act.modelMyMeetingSimple.getNumOfPerson());
            jsonObject.put("MeetingContent", Act.modelMyMeetingSimple.getMeetingContent());
            jsonObject.put("RemindTime", Act.modelMyMeetingSimple.getRemindTime());
            jsonObject.put("Remark", Act.modelMyMeetingSimple.getRemark());
            jsonObject.put("FileIDs", "");
            // Without a room a fixed room id is sent with the typed address; with a room, its id
            // and name.
            if (type == NONE_ROOM) {
                jsonObject.put("MeetingRoomId", "UzgF");
                jsonObject.put("MeetingAddress", meetingAddressName.getText().toString());
            } else {
                jsonObject.put("MeetingRoomId", meetingRoomModel.getId());
                jsonObject.put("MeetingAddress", meetingRoomModel.getName());
            }

            // Invitees are sent without the current user's own profile id.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < Act.modelMyMeetingSimple.getProfileIds().size(); i++) {
                if (!(Act.profileId.equals(Act.modelMyMeetingSimple.getProfileIds().get(i).getProfileId()))) {
                    jsonArray.put(Act.modelMyMeetingSimple.getProfileIds().get(i).getProfileId());
                }
            }
            jsonObject.put("ProfileIds", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
