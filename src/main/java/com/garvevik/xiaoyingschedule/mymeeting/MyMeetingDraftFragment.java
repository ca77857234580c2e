/*
 * Shows the user's meeting drafts as a paged, pull-to-refresh list, where each row can be swiped
 * open to reveal a single delete action. initData creates the shared draftList and adapter and
 * requests page 1. A refresh resets pageIndex to 1 and a load-more increments it; the response
 * handler then replaces or appends rows and uses the page's size to decide whether more pages
 * exist. Tapping a row turns the draft into a ModelMyMeetingSimple and pushes the meeting editor,
 * unless a swipe menu is open. The existMenu flag records that open state and is updated by the
 * swipe listener, the touch handler and the delete action.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMeetingDetailsModel;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingSimple;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyMeetingDraftFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyMeetingDraftFragment extends BasicFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnTouchListener, BasicActivity.OnBackPressedListener {
    /**
     * Holding activity, cached in initView. Its bars, token and fragment manager are used
     * everywhere else, so initView must run before initData and before any request.
     */
    BasicActivity Act;
    /**
     * True while a row's swipe menu is open; onItemClick reads it to ignore taps.
     */
    boolean existMenu;
    /**
     * 1-based page number sent to the server. It is reset to 1 on refresh and incremented on
     * load-more.
     */
    int pageIndex = 1;
    /**
     * Page size sent with each request, and also the threshold used in update: a page shorter than
     * this means there is nothing more to load.
     */
    int pageSize = 10;
    @BindView(R.id.my_meeting_draft_custom_swipe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.meeting_draft_listview)
    CustomSwipeMenuListView meetingDraftListView;
    @BindView(R.id.meeting_draft_no_content_image)
    ImageView noDraftImage;
    @BindView(R.id.my_meeting_draft_content)
    FrameLayout frameLayout;
    /**
     * The same list instance the adapter reads, so it is changed in place rather than replaced.
     */
    private List<ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel> draftList;
    private MyMeetingDraftAdapter draftAdapter;

    public static MyMeetingDraftFragment newInstance() {
        Bundle args = new Bundle();
        MyMeetingDraftFragment fragment = new MyMeetingDraftFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting_draft;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Sets up the shared top bar for this screen: back icon and title shown, right text and
        // bottom bar hidden.
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.rightTopText.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);

        Act.titleOnBar.setText(R.string.mymeeting_draft_lib);
        Act.leftTopImage.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // The touch listener closes any open swipe menu when the user touches the refresh layout.
        smartRefreshLayout.setOnTouchListener(this);
        // Asks the parents of the refresh layout not to intercept its touch events.
        smartRefreshLayout.requestDisallowInterceptTouchEvent(true);
        // Registers this fragment so the activity routes back presses to onBackPress.
        Act.setOnBackPressedListener(this);

        initListView();
    }

    private void initListView() {

        // create creator
        SwipeMenuCreator creator = menu -> {
            // create "sign" item
            SwipeMenuItem signItem = new SwipeMenuItem(
                    Act.getApplicationContext());
            // set item background
            signItem.setBackground(R.color._fa4741);
            // set item width
            signItem.setWidth(dp2px(75));
            // set item title
            signItem.setTitle(R.string.str_work075);
            // set item title fontsize
            signItem.setTitleSize(14);
            // set item title font color
            signItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(signItem);
        };
// set creator
        meetingDraftListView.setMenuCreator(creator);

// item click listener
        meetingDraftListView.setOnItemClickListener(this);
// menu item click: the only item deletes the draft
        meetingDraftListView.setOnMenuItemClickListener((position, menu, index) -> {
            // The menu built above has a single item, so index 0 is the delete action. Clearing
            // existMenu first lets the next row tap open the editor.
            switch (index) {
                case 0:
                    existMenu = false;
                    deleteMeetingDraftForHttp(position);
                    break;
            }
        });

// track whether a swipe menu is open
        meetingDraftListView.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // A position of -1 is treated as a closed menu; any other position marks a menu as
                // open.
                if (position == -1) {
                    existMenu = false;
                } else {
                    existMenu = true;
                }
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current display; for example, 75 dp
     * becomes 150 px at density 2.0. The cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    @Override
    protected void initData() {
        // A new list is created and handed to a new adapter, so from here on both refer to the
        // same instance.
        draftList = new ArrayList<>();
        pageIndex = 1;
        draftAdapter = new MyMeetingDraftAdapter(Act, draftList);
        meetingDraftListView.setAdapter(draftAdapter);
        getMeetingDraftForHttp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                // The return button uses the back-press path, so both ways of leaving the screen
                // behave the same.
                onBackPress();
                break;
        }
    }

    @Override
    public void onBackPress() {
        // Unregisters first so later back presses are not routed here, then pops every back stack
        // entry, because a null name with POP_BACK_STACK_INCLUSIVE clears all states.
        Act.clearOnBackPressedListener();
        Act.fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch is not consumed and normal handling continues even after the
        // menu closes.
        if (meetingDraftListView.isMenuOpen()) {
            existMenu = false;
            meetingDraftListView.smoothCloseMenu();
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Does nothing once update or a failure has disabled paging, so pageIndex cannot advance
        // past the last page.
        if (refreshLayout.isEnableLoadMore()) {
            pageIndex++;
            getMeetingDraftForHttp();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the success handler clear the list instead of appending to
        // it.
        pageIndex = 1;
        getMeetingDraftForHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps are ignored while a swipe menu is open, so a tap meant to close the menu does not
        // open the editor.
        if (!existMenu) {
            pushFragment(MeetingCreateMyMeetingFragment.newInstance(1
                    , getModel(draftList.get(i))));
        }
    }

    /**
     * Copies the draft's meeting fields into the editor's model. The attendee count is the member
     * list's size, and each member becomes a Personnel built from its profile id, face URL and
     * name, in list order.
     */
    private ModelMyMeetingSimple getModel(ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel detailsModel) {

        List<ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel.MeetingMemberList> memberList = detailsModel.getMeetingMemberList();
        ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel.Meeting meeting = detailsModel.getMeeting();
        ModelMyMeetingSimple modelMyMeetingSimple = new ModelMyMeetingSimple();
        modelMyMeetingSimple.setMeetingId(meeting.getId());
        modelMyMeetingSimple.setTitle(meeting.getTitle());
        modelMyMeetingSimple.setMeetingTypeId(meeting.getMeetingTypeId());
        modelMyMeetingSimple.setMeetingTypeName(meeting.getMeetingTypeName());
        modelMyMeetingSimple.setMeetingContent(meeting.getMeetingContent());
        modelMyMeetingSimple.setRemindTime(meeting.getRemindTime());
        modelMyMeetingSimple.setRemark(meeting.getRemark());
        modelMyMeetingSimple.setNumOfPerson(memberList.size());
        List<Personnel> personnels = new ArrayList<>();
        for (ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel.MeetingMemberList member : memberList){
            Personnel personnel = new Personnel(member.getProfileId(), member.getFaceUrl(), member.getName());
            personnels.add(personnel);
        }
        modelMyMeetingSimple.setProfileIds(personnels);
        return modelMyMeetingSimple;
    }

    private void getMeetingDraftForHttp() {
        // Token, pageIndex and pageSize go into the query string. pageIndex is read at this
        // moment, so later changes do not affect this request.
        String url = "http://api.meeting-host.example/api/meeting/getmydraftV1?Token=" + Act.token
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;

        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<ApiResultOfListOfMeetingDetailsModel>() {
            @Override
            public void onFailure(Exception e) {
                // On failure both indicators are stopped and load-more is turned off; a later
                // successful refresh turns it back on through update.
                Act.runOnUiThread(() -> {
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setEnableLoadMore(false);
                });

            }

            @Override
            public void onSuccess(ApiResultOfListOfMeetingDetailsModel content) {
                Act.runOnUiThread(() -> {
                    // Page 1 replaces the list and later pages are appended. For example, a
                    // refresh followed by one load-more leaves the rows of page 1 and then page 2,
                    // in that order.
                    if (pageIndex == 1) {
                        draftList.clear();
                    }
                    draftList.addAll(content.getData());
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.finishRefresh();
                    // Passes the size of this page, not the running total, so only a short page
                    // turns load-more off.
                    update(content.getData().size());
                });
            }
        });
    }

    private void update(int newSize) {
        // With pageSize 10, a page of 7 turns load-more off and a page of 10 keeps it on. If the
        // last page is exactly full, the next load returns 0 rows before paging stops.
        if (newSize < pageSize) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        draftAdapter.notifyDataSetChanged();
        // The empty-state view is chosen from the adapter's total count after the rows are
        // refreshed.
        setNoContent(draftAdapter.getCount());
    }

    private void setNoContent(int totalCount) {
        // Zero rows shows the placeholder image and hides the list; any rows do the reverse.
        if (totalCount == 0) {
            noDraftImage.setVisibility(View.VISIBLE);
            meetingDraftListView.setVisibility(View.GONE);
        } else {
            noDraftImage.setVisibility(View.GONE);
            meetingDraftListView.setVisibility(View.VISIBLE);
        }
    }

    private void deleteMeetingDraftForHttp(int position) {
        // The meeting id is read when the request is built. The row at the same position is
        // removed only after the server reports success.
        String url = "http://api.meeting-host.example/api/meeting/canceldraftsave?Token=" + Act.token
                + "&meetingId=" + draftList.get(position).getMeeting().getId();
        OkHttp3Utils.getInstance(Act).doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<ApiResultOfBoolean>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfBoolean content) {
                Act.runOnUiThread(() -> {
                    // If the server reports failure, the list is left unchanged and the server's
                    // message is shown as a toast.
                    if (content.isSuccessful()) {
                        draftList.remove(position);
                        draftAdapter.notifyDataSetChanged();
                        setNoContent(draftAdapter.getCount());
                    } else {
                        ToastUtil.showToast(content.getMessage());
                    }
                });
            }
        });
    }
}
