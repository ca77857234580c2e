/*
 * Shows the user's video meetings in three lists (in progress, not started, ended) inside a
 * pull-to-refresh layout, and lets the user open, delete, book or start a meeting. Paged list
 * requests fill the three lists through jsonData and dealGetMeetingList, which share the pageIndex
 * counter with the refresh and load-more callbacks. Starting a meeting runs from the personnel
 * picker's result through getResultData, initSdk and orderVideoConferenceByJson to
 * videoCreateSuccess, which opens the video screen. getResultData must run first, because later
 * steps read the member bundle and id lists it stores. The host activity's bars, token, profile
 * data and fragment-transaction fields are shared state used throughout.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.CustomAlterDialog;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.NoRollSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenu;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingIdsModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingQueueResultModel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.entity.VideoMeetingAddRequest;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoConferenceFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "VideoConferenceFragment";

    /**
     * Host activity, set in onAttach; nearly every method reads its views, token, profile fields
     * or fragment-transaction fields, so it must be set before onViewCreated runs.
     */
    VideoConferenceActivity Act;
    @BindView(R.id.apply_approval_custom_no_content_image)
    ImageView applyApprovalCustomNoContentImage;
    /**
     * Found by id in initView, unlike the image above, which ButterKnife binds in onCreateView.
     */
    FrameLayout apply_approval_custom_no_content;
    private SmartRefreshLayout conferenceSwipe;
    private ListView conferenceDoingList;
    private NoRollSwipeMenuListView conferenceUndoList;
    private NoRollSwipeMenuListView conferenceDoneList;

    /**
     * The three lists are handed to the adapters in initViewEvents and kept as the same instances.
     * They are only changed in place with clear, addAll and remove, so notifyDataSetChanged in
     * refreshAdapter shows the new contents; assigning a new list would leave an adapter showing
     * the old one.
     */
    List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> conferenceDoingLists = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();
    List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> conferenceUndoLists = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();
    List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> conferenceDoneLists = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();

    VideoConferenceIsDoingAdapter videoConferenceIsDoingAdapter;
    VideoConferenceUndoAndDoneAdapter videoConferenceUndoAdapter;
    VideoConferenceUndoAndDoneAdapter videoConferenceDoneAdapter;

    private CustomAlterDialog customAlterDialog;

    TextView tv_empty;

    /**
     * True while a swipe menu is open on a row. onItemClick reads it so that the first tap after a
     * swipe only resets it and does not open the meeting detail.
     */
    boolean existMenu;

    /**
     * Filled by getResultData and read later by videoCreateSuccess to build the member list, so
     * both must come from the same picker result.
     */
    private Bundle memberBundle;
    List<String> colleagueProfileIds;
    List<String> friendProfileIds;

    private ScrollView scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is attached to any other activity
        // type.
        Act=(VideoConferenceActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_video_conference, null);
        // Binds applyApprovalCustomNoContentImage; the other views are looked up by hand in
        // initView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView must find the views before initViewEvents attaches adapters and
        // listeners to them, and the swipe menus and first request need those listeners and
        // adapters in place. pageIndex is reset to 1 so the first response replaces the lists
        // rather than appending.
        initTopAndBottom();
        initView(view);
        initViewEvents();
        initialUnDoSwipeMenu();
        initialDoneSwipeMenu();
        pageIndex=1;
        getVideoMeetingListForHttp();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("getTag:VideoConferenceFragment");
    }

    /**
     * Reconfigures the host activity's shared top bar and bottom bars for this screen and routes
     * the back image and both bottom buttons to this fragment's onClick.
     */
    private void initTopAndBottom() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getString(R.string.string_top_video_conference_title));

        Act.leftTopExitText.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);

        Act.bottomTab.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.videoConferenceBottomTab.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.GONE);
        //底部按钮
        Act.orderConference.setOnClickListener(this);
        Act.startConference.setOnClickListener(this);
    }

    //初始化VIew
    private void initView(View view) {
        conferenceSwipe = (SmartRefreshLayout) view.findViewById(R.id.conference_swipe);
        conferenceDoingList = (ListView) view.findViewById(R.id.conference_doing_list);
        conferenceUndoList = (NoRollSwipeMenuListView) view.findViewById(R.id.conference_undo_list);
        conferenceDoneList = (NoRollSwipeMenuListView) view.findViewById(R.id.conference_done_list);
        apply_approval_custom_no_content=(FrameLayout)view.findViewById(R.id.apply_approval_custom_no_content);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
    }

    //初始化ViewEvent
    private void initViewEvents() {
        //设置滑动监听
        conferenceSwipe.setOnRefreshListener(this);
        conferenceSwipe.setOnLoadMoreListener(this);

        videoConferenceIsDoingAdapter = new VideoConferenceIsDoingAdapter(Act, conferenceDoingLists);
        conferenceDoingList.setAdapter(videoConferenceIsDoingAdapter);

        // All three lists share one empty-state view, so it is driven by whichever list last
        // changed its emptiness.
        conferenceDoingList.setEmptyView(tv_empty);
        conferenceDoingList.setOnItemClickListener(this);

        videoConferenceUndoAdapter = new VideoConferenceUndoAndDoneAdapter(Act, conferenceUndoLists);
        conferenceUndoList.setAdapter(videoConferenceUndoAdapter);

        conferenceUndoList.setEmptyView(tv_empty);
        conferenceUndoList.setOnItemClickListener(this);

        videoConferenceDoneAdapter = new VideoConferenceUndoAndDoneAdapter(Act, conferenceDoneLists);
        conferenceDoneList.setAdapter(videoConferenceDoneAdapter);

        conferenceDoneList.setEmptyView(tv_empty);
        conferenceDoneList.setOnItemClickListener(this);

        //设置禁止ListView嵌套ScrollView滑动，只能滑动设置监听的SmartRefreshLayout
        conferenceUndoList.setViewGroupView(conferenceSwipe);
        conferenceDoneList.setViewGroupView(conferenceSwipe);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the back button finishes the whole host activity, while booking
        // replaces this fragment and starting a meeting opens the personnel picker.
        switch (v.getId()) {
            case R.id.return_button:     //左上角返回按钮被点击
                Log.v(TAG, "回退");
                Act.finish();
                break;
            case R.id.order_conference:
                skipToEstimateConferenceFragment();
                break;

            case R.id.start_conference:
                skipToStartConferenceFragment();
                break;

            default:
                break;
        }
    }

    /**
     * 接收预约/即时发起回调的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with RESULT_OK and a "Member" extra goes on. If the floating
        // meeting service is still registered with ServiceManager, a toast reports that a meeting
        // is already in progress and nothing else happens.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode:" + requestCode + "," + resultCode);
        if (requestCode == ChosenPersonnelActivity.REQUESTCODE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Member")) {
            if (ServiceManager.getInstance().getService(VideoConferenceShowVoipFloatService.class)!=null){
                ToastUtil.showToast("正在会议中,无法发起新的会议");
            }else {
                //预约的list数据
                getResultData(data);
                initSdk();
            }
        }
    }

    /**
     * Splits the chosen people into two id lists. Friends always go to friendProfileIds, while
     * colleagues go to colleagueProfileIds unless the id equals the current user's. Example: picks
     * of self (colleague), colleague B and friend C give colleagues [B] and friends [C].
     */
    private void getResultData(Intent data) {
        // Kept so videoCreateSuccess can read the same "Member" object after the server request
        // completes.
        memberBundle = data.getExtras();
        //预约的profileId的list集合
        colleagueProfileIds = new ArrayList<>();
        friendProfileIds = new ArrayList<>();
        //预约的人员实体类
        VideoConferenceModel.ListMember member = (VideoConferenceModel.ListMember) data.getExtras().get("Member");
        for (int i = 0; i < member.getPersonnels().size(); i++) {
            if (member.getPersonnels().get(i).isFriend()) {
                friendProfileIds.add(member.getPersonnels().get(i).getProfileId());
            } else if (!Act.profileId.equals(member.getPersonnels().get(i).getProfileId())) {
                //过滤掉自己的id
                colleagueProfileIds.add(member.getPersonnels().get(i).getProfileId());
            }
        }
    }

    /**
     * The boolean from _initConfModule gates the whole creation flow; on false only a failure
     * toast is shown and no server request is sent.
     */
    private void initSdk() {
        TBConfManager tbConfManager = new TBConfManager();

        boolean isInit = tbConfManager._initConfModule("lx.techbridge-inc.com");
        if (isInit) {
            // nextInt(900000) returns 0 to 899999, so the password is always a six-digit number
            // from 100000 to 999999; for example, a draw of 23456 gives "123456".
            String node_meetingpwd = String.valueOf(100000 + new SecureRandom().nextInt(900000));// 会议密码
            String node_displayname = Act.profileName;// 用户别名
            String node_username = Act.profileId;// 用户名
            String node_meetingtopic = Act.profileName + "的会议";// 会议标题

            tbCreateConf(node_meetingpwd, node_displayname, node_username, node_meetingtopic);
        } else {
            ToastUtil.showToast("初始化视频会议模块失败");
        }
    }

    private void skipToStartConferenceFragment() {
        // The picker is started for a result with this fragment as the caller, so its answer
        // arrives in this fragment's onActivityResult with ChosenPersonnelActivity.REQUESTCODE.
        ChosenPersonnelActivity.startChosenPersonnelActivityForResultVideoConference(this, null, 1, false);
    }

    private void tbCreateConf(String node_meetingpwd, String node_displayname, String node_username, String node_meetingtopic) {
        // Of its parameters only the password and user name are forwarded; the id lists come from
        // the fields that getResultData filled.
        orderVideoConferenceByJson(node_meetingpwd,node_username,colleagueProfileIds,friendProfileIds);
    }
    /**
     * 根据条件创建会议请求实体并转换为json
     */
    private String createVideoConferenceBeanToJson(
            String title, String profileId, String startTime, List<String> colleagueProfileIds, List<String> friendProfileIds, String meetingPassword
    ) {

        // Status is fixed at 2 for every meeting created here, and the start time is supplied by
        // the caller as a formatted string.
        VideoMeetingAddRequest videoMeetingAddRequest = new VideoMeetingAddRequest();

        videoMeetingAddRequest.setTitle(title);
        videoMeetingAddRequest.setStartTime(startTime);
        videoMeetingAddRequest.setStatus(2);
        videoMeetingAddRequest.setCompanyProfileIds(colleagueProfileIds);
        videoMeetingAddRequest.setFriendsProfileIds(friendProfileIds);
        videoMeetingAddRequest.setMeetingPassword(meetingPassword);
        // 将meetingAdd 转换为 json 字符串
        String s;
        if (videoMeetingAddRequest != null) {
            Gson gson = new Gson();
            s = gson.toJson(videoMeetingAddRequest);
        } else {
            s = null;
        }
        return s;
    }

    /**
     * 预约会议
     * @param node_meetingpwd 会议密码
     * @param node_username   会议用户名
     */
    public void orderVideoConferenceByJson(
            final String node_meetingpwd, final String node_username, List<String> colleagueProfileIds, List<String> friendProfileIds
    ) {
        // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start time is "now" on the device clock, formatted in the device's default locale and
        // time zone with the pattern above.
        String startTime = sdf.format(Calendar.getInstance().getTimeInMillis());
        // 会议标题
        final String title = Act.profileName + "的会议";

        // 将 meeting 转换为 json 字符串
        final String json = createVideoConferenceBeanToJson(title,node_username, startTime, colleagueProfileIds, friendProfileIds, node_meetingpwd);

        Log.d(TAG, "orderVideoConferenceByJson.json: " + json);
        // The session token is appended to the query string, and the JSON body from
        // createVideoConferenceBeanToJson is posted.
        String url = "https://webapi.schedule.example/api/videomeeting/create?Token=" + Act.token;
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure is only logged; the user sees no message and no meeting screen
                // opens.
                Log.e(TAG, "orderVideoConferenceByJson.onFailure: ", e);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final String content) {
                Log.v(TAG, "orderVideoConferenceByJson.onSuccess: " + content);
                // Parsing and the follow-up work run on the UI thread because they show toasts and
                // start an activity.
                Act.runOnUiThread(() -> {
                    Gson gson = new Gson();


                    ApiResultOfVideoMeetingIdsModel apiResultOfVideoMeetingIdsModel = gson.fromJson(content, ApiResultOfVideoMeetingIdsModel.class);
                    // A missing result object or missing data both count as failure and stop here
                    // with a toast, so videoCreateSuccess only runs with a server-issued meeting
                    // code and id.
                    ApiResultOfVideoMeetingIdsModel.VideoMeetingIdsModel videoMeetingIdsModel = apiResultOfVideoMeetingIdsModel == null ? null : apiResultOfVideoMeetingIdsModel.getData();
                    if (videoMeetingIdsModel == null) {
                        ToastUtil.showToast("创建会议失败");
                        return;
                    }

                    Log.d(TAG, "meetingId: " + videoMeetingIdsModel.getVideoMeetingCode() + ", videoMeetingId: " + videoMeetingIdsModel.getVideoMeetingId());

                    // The meeting code and id from the server are passed on together with the
                    // locally generated password, which the server also received in the request
                    // body.
                    videoCreateSuccess(videoMeetingIdsModel.getVideoMeetingCode(), videoMeetingIdsModel.getVideoMeetingId(), node_meetingpwd);
                });
            }
        });
    }

    /**
     * Builds the detail passed to the video screen: the current user as creator plus every picked
     * person as a member. Unlike getResultData, the current user is not filtered out here; a
     * member whose id matches is flagged as creator instead.
     */
    private void videoCreateSuccess(String node_meetingid, String id, String pwd) {
        VideoConferenceDetail conferenceDetail = new VideoConferenceDetail();
        conferenceDetail.setVideoMeetingId(id);
        conferenceDetail.setMeetingCode(node_meetingid);
        conferenceDetail.setMeetingPassword(pwd);
        VideoConferenceDetail.MemberBean creatorBean = new VideoConferenceDetail.MemberBean();
        creatorBean.setName(Act.profileName);
        creatorBean.setProfileId(Act.profileId);
        creatorBean.setFaceUrl(Act.personImageUri);
        creatorBean.setIsCreator(true);
        conferenceDetail.setCreator(creatorBean);

        List<VideoConferenceDetail.MemberBean> memberBeanList = new ArrayList<>();
        // Reads the bundle stored by getResultData; if this ran without that call, memberBundle
        // would still be null.
        VideoConferenceModel.ListMember listMember = (VideoConferenceModel.ListMember) memberBundle.get("Member");
        for (int i = 0; i < listMember.getPersonnels().size(); i++) {
            VideoConferenceDetail.MemberBean memberBean = new VideoConferenceDetail.MemberBean();
            memberBean.setName(listMember.getPersonnels().get(i).getEmployeeName());
            memberBean.setProfileId(listMember.getPersonnels().get(i).getProfileId());
            memberBean.setFaceUrl(listMember.getPersonnels().get(i).getFaceUrl());
            if (listMember.getPersonnels().get(i).getProfileId().equals(Act.profileId)) {
                memberBean.setIsCreator(true);
            } else {
                memberBean.setIsCreator(false);
            }
            memberBeanList.add(memberBean);
        }

        conferenceDetail.setMember(memberBeanList);
        Intent intent=new Intent(Act, VideoConferenceShowVideoActivity.class);
        Bundle b = new Bundle();
        // The detail goes in as a Serializable under "detail", the key the video activity has to
        // read.
        b.putSerializable("detail", conferenceDetail);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Swaps the container's current fragment for the booking fragment on the back stack, so Back
     * brings this list back. An existing instance found by tag is reused; otherwise a new one is
     * added under that tag.
     */
    private void skipToEstimateConferenceFragment() {
        Act.fgRoot = Act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        Act.fg = Act.getSupportFragmentManager().findFragmentByTag("VideoConferenceOrderFragment");

        Act.Ft = Act.getSupportFragmentManager().beginTransaction();

        VideoConferenceOrderFragment videoConferenceOrderFragment = new VideoConferenceOrderFragment();
        if (Act.fg == null) {
            Act.Ft.remove(Act.fgRoot);
            Act.Ft.addToBackStack(null);
            Act.Ft.add(R.id.main_activity_container, videoConferenceOrderFragment, "VideoConferenceOrderFragment");
            Act.Ft.commit();
        } else {
            Act.Ft.remove(Act.fgRoot);
            Act.Ft.addToBackStack(null);
            Act.Ft.add(R.id.main_activity_container, Act.fg);
            Act.Ft.commit();
        }
    }

    //请求会议列表
    private void getVideoMeetingListForHttp() {
        // Requests one page using the current pageIndex and pageSize 10, with no extra headers.
        // Callers set pageIndex first: onRefresh and onViewCreated to 1, onLoadMore by
        // incrementing.
        String reqUrl;
        Map headers;
        headers = new HashMap();
        reqUrl = "https://webapi.schedule.example/api/videomeeting/vmlist?Token=" + Act.token+"&PageIndex="+pageIndex+"&PageSize="+pageSize;

        OkHttp3Utils.getInstance(Act).doGet(reqUrl, headers, new ObjectCallBack<ApiResultOfVideoMeetingQueueResultModel>() {
            @Override
            public void onSuccess(ApiResultOfVideoMeetingQueueResultModel apiResultOfVideoMeetingQueueResultModel) {
                Act.runOnUiThread(() -> {
                    // Both refresh and load-more animations are stopped whichever gesture started
                    // the request.
                    conferenceSwipe.finishRefresh(true);
                    conferenceSwipe.finishLoadmore();
                    jsonData(apiResultOfVideoMeetingQueueResultModel);
                });
            }

            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(() -> {
                    conferenceSwipe.finishRefresh(true);
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 is never decremented below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    conferenceSwipe.finishLoadmore(true);
                    refreshAdapter();
                });
                Log.e(TAG, "getVideoMeetingListForHttp: 获取列表失败: ", e);
            }
        });
    }

    /**
     * Three outcomes: a successful response with records merges them into the lists; a successful
     * response with no records clears the lists when on page 1 and turns load-more off; a failed
     * response turns load-more off and keeps the current lists.
     */
    private void jsonData(ApiResultOfVideoMeetingQueueResultModel apiResultOfVideoMeetingQueueResultModel) {
        if (apiResultOfVideoMeetingQueueResultModel.isSuccessful()) {
            Log.v(TAG, "isSuccessful");
            //会议所有数据的实体类
            ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel videoMeetingQueueResultModel = apiResultOfVideoMeetingQueueResultModel.getData();
            if (videoMeetingQueueResultModel.getRecords() != null &&videoMeetingQueueResultModel.getRecords().size()>0) {
                Log.v(TAG, "getRecords");
                List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> tempList = videoMeetingQueueResultModel.getRecords();

                // pageIndex is taken from the server's reply before dealGetMeetingList runs,
                // because that method uses it to decide whether to clear the lists.
                pageIndex=videoMeetingQueueResultModel.getPageIndex();
                dealGetMeetingList(tempList);
                Act.runOnUiThread(() -> {
                    Log.v(TAG, "refreshAdapter");
                    refreshAdapter();
                });
            }else {
                // An empty first page means no meetings at all, so earlier contents are dropped;
                // an empty later page keeps what is already shown.
                if (pageIndex == 1) {
                    conferenceDoingLists.clear();
                    conferenceUndoLists.clear();
                    conferenceDoneLists.clear();
                }
                Act.runOnUiThread(()->{
                    Log.v(TAG, "refreshAdapter");
                    conferenceSwipe.setEnableLoadMore(false);
                    refreshAdapter();
                });
            }
        }else {
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v(TAG, "refreshAdapter");
                    conferenceSwipe.setEnableLoadMore(false);
                    refreshAdapter();
                }
            });

        }
    }

    /**
     * 处理接收到的会议数据
     *
     * @param tempList 原始数据
     */
    private void dealGetMeetingList(List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> tempList) {
        Log.v(TAG, "dealGetMeetingList");
        List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> tempDoingList = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();
        List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> tempUnDoList = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();
        List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> tempDoneList = new ArrayList<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem>();

        // A full page of 10 or more items suggests more may follow, so load-more is enabled; a
        // short page disables it. Example: 7 records turn load-more off, 10 turn it on.
        if (tempList != null && tempList.size() >= 10) {
            conferenceSwipe.setEnableLoadMore(true);
        } else {
            conferenceSwipe.setEnableLoadMore(false);
        }
        if (tempList != null && tempList.size() > 0) {

            for (int i = 0; i < tempList.size(); i++) {
                ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem videoMeetingListItem=tempList.get(i);
                if ("进行中".equals(videoMeetingListItem.getStatus())) {
                    tempDoingList.add(tempList.get(i));
                } else if ("未进行".equals(videoMeetingListItem.getStatus())) {
                    tempUnDoList.add(tempList.get(i));
                } else if ("已结束".equals(videoMeetingListItem.getStatus())) {
                    tempDoneList.add(tempList.get(i));
                }

            }
            if (pageIndex==1) {
                conferenceDoingLists.clear();
                conferenceUndoLists.clear();
                conferenceDoneLists.clear();
            }
            conferenceDoingLists.addAll(tempDoingList);
            conferenceUndoLists.addAll(tempUnDoList);
            conferenceDoneLists.addAll(tempDoneList);

            Log.v(TAG, "conferenceDoingLists:" + conferenceDoingLists.size());
            Log.v(TAG, "conferenceUndoLists:" + conferenceUndoLists.size());
            Log.v(TAG, "conferenceDoneLists:" + conferenceDoneLists.size());
        }
    }

    //刷新列表
    private void refreshAdapter() {
        videoConferenceIsDoingAdapter.notifyDataSetChanged();
        videoConferenceUndoAdapter.notifyDataSetChanged();
        videoConferenceDoneAdapter.notifyDataSetChanged();
        if (conferenceDoingLists.size() == 0 && conferenceUndoLists.size() == 0 && conferenceDoneLists.size() == 0) {
            Log.v(getTag(), "显示空图");
            applyApprovalCustomNoContentImage.setVisibility(View.VISIBLE);
        } else {
            Log.v(getTag(), "隐藏空图");
            applyApprovalCustomNoContentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any progress dialog held by the shared manager so it does not outlive this view.
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap arriving while a swipe menu is open only clears the flag, so the user must tap
        // again to open the detail.
        if (existMenu) {
            existMenu = false;
        } else {
            String videoMeetingId="";
            // The id comes from the adapter of whichever list was tapped, identified by the list's
            // view id; if none match, the empty-string default is passed on.
            switch (parent.getId()) {
                case R.id.conference_doing_list:
                    videoMeetingId=videoConferenceIsDoingAdapter.getVideoMeetingId(position);
                    break;
                case R.id.conference_done_list:

                    videoMeetingId=videoConferenceDoneAdapter.getVideoMeetingId(position);
                    break;
                case R.id.conference_undo_list:

                    videoMeetingId=videoConferenceUndoAdapter.getVideoMeetingId(position);
                    break;
            }
            Fragment subFragment = VideoConferenceDetailFragment.newInstance(videoMeetingId);
            String fragmentName = "VideoConferenceDetailFragment";
            // Removes the current container fragment and replaces the container with the detail
            // fragment on the back stack, so Back returns to this screen.
            Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
            Act.Ft = Act.fragmentManager.beginTransaction();
            Act.Ft.remove(Act.fgRoot);
            Act.Ft.addToBackStack(null);
            Act.Ft.replace(R.id.main_activity_container, subFragment, fragmentName);
            Act.Ft.commit();
        }
    }



    /**
     * 设置未开始listview的侧滑菜单
     */
    private void initialUnDoSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createDeleteMenu(menu);
            }

            //创建删除菜单
            private void createDeleteMenu(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        Act.getApplicationContext());
                // Background color as RGB components, with the width converted from 60 dp to
                // pixels by dp2px for the current screen density.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(60));
                //设置删除文字
                deleteItem.setTitle(R.string.documents_354);
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                //添加至menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        conferenceUndoList.setMenuCreator(creator);

        // step 2. listener item click event
        conferenceUndoList.setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Tapping a menu button also ends the swipe state, so the next row tap opens the
                // detail.
                existMenu = false;

                // The branch follows the view type of the swiped row. Both types show a
                // confirmation dialog and call the same cancel request; they differ only in the
                // dialog text (cancelling and notifying attendees versus declining and notifying
                // the initiator).
                switch (menu.getViewType()) {
                    //侧滑删除按钮
                    case 0:
                        customAlterDialog = new CustomAlterDialog(Act, R.style.Dialog);
                        customAlterDialog.setTitle("这将取消“" + videoConferenceUndoAdapter.getVideoMeetingTitle(position) + "”安排，并通知给参会人员，是否确定删除？");
                        customAlterDialog.setYesOnclickListener("确定", () -> {
                            // position is the row index captured when the menu was tapped;
                            // cancelVideoMeetingForHttp later removes that same index from
                            // conferenceUndoLists.
                            cancelVideoMeetingForHttp(videoConferenceUndoAdapter.getVideoMeetingId(position), conferenceUndoLists, position);
                        });

                        customAlterDialog.setNoOnclickListener("取消", () -> customAlterDialog.dismiss());
                        customAlterDialog.show();
                        break;
                    case 1:
                        ToastUtil.showToast("点击了删除");
                        customAlterDialog = new CustomAlterDialog(Act, R.style.Dialog);
                        customAlterDialog.setTitle("这将拒绝“" + videoConferenceUndoAdapter.getVideoMeetingTitle(position) + "”安排，并通知给发起人，是否确定删除？");
                        customAlterDialog.setYesOnclickListener("确定", () -> {
                            cancelVideoMeetingForHttp(videoConferenceUndoAdapter.getVideoMeetingId(position), conferenceUndoLists, position);
                        });

                        customAlterDialog.setNoOnclickListener("取消", () -> customAlterDialog.dismiss());
                        customAlterDialog.show();
                        break;
                }
            }
        });

        conferenceUndoList.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                //刚滑动时
            }

            @Override
            public void onSwipeEnd(int position) {
                //滑动完成后
                if (position == -1) {
                    existMenu = false;
                } else {
                    existMenu = true;
                }
            }
        });

    }

    /**
     * 设置完成listview的侧滑菜单
     */
    private void initialDoneSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createDeleteMenu(menu);
            }

            //删除菜单
            private void createDeleteMenu(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        Act.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(60));
                //设置删除文字
                deleteItem.setTitle(R.string.documents_354);
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                //添加至menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        conferenceDoneList.setMenuCreator(creator);

        // step 2. listener item click event
        conferenceDoneList.setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                existMenu = false;

                // Unlike the not-started list, both view types here share one case and show the
                // same delete dialog.
                switch (menu.getViewType()) {
                    //侧滑删除按钮
                    case 0:
                    case 1:
                        customAlterDialog = new CustomAlterDialog(Act, R.style.Dialog);
                        customAlterDialog.setTitle("确定删除“" + videoConferenceDoneAdapter.getVideoMeetingTitle(position) + "”会议吗?");
                        customAlterDialog.setYesOnclickListener("确定", () -> {
                            //取消请求
                            cancelVideoMeetingForHttp(videoConferenceDoneAdapter.getVideoMeetingId(position), conferenceDoneLists, position);
                        });

                        customAlterDialog.setNoOnclickListener("取消", () -> customAlterDialog.dismiss());
                        customAlterDialog.show();
                        break;
                }
            }
        });

        conferenceDoneList.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                //刚滑动时
            }

            @Override
            public void onSwipeEnd(int position) {
                //滑动完成后
                if (position == -1) {
                    // Same rule as the not-started list: -1 means no menu is open.
                    existMenu = false;
                } else {
                    existMenu = true;
                }
            }
        });

    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics and then
     * truncates. Example: 60 dp at density 2.0 gives 120 px, and at 1.5 gives 90 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, dp,
                        getResources().getDisplayMetrics());
    }


    /**
     * Posts an empty JSON object with the meeting id in the query string. The dialog is dismissed
     * on every outcome; only a successful reply removes the row at position from the given list
     * and refreshes.
     */
    public void cancelVideoMeetingForHttp(String videoMeetingID, List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> list, int position) {
        String reqUrl;
        reqUrl = "https://webapi.schedule.example/api/videomeeting/cancel?Token=" + Act.token + "&videoMeetingID=" + videoMeetingID;
        JSONObject json = new JSONObject();
        OkHttp3Utils.getInstance(Act).doPostByJson(reqUrl, json.toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.v(getTag(), "访问失败");
                // On network failure the dialog is closed with no message, and the row stays in
                // the list.
                Act.runOnUiThread(() -> customAlterDialog.dismiss());
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "cancelVideoMeetingForHttp.onSuccess: " + content);
                // A reply that Gson parses to null, or one marked unsuccessful, counts as failure
                // and leaves the list untouched.
                ApiResultOfString apiResultOfString = new Gson().fromJson(content, ApiResultOfString.class);
                if (apiResultOfString != null && apiResultOfString.isSuccessful()) {
                    Act.runOnUiThread(() -> {
                        customAlterDialog.dismiss();
                        // Removal by index uses the position from when the menu was tapped, so the
                        // list must not have been reloaded in between for the right row to go.
                        list.remove(position);
                        refreshAdapter();
                    });
                    Log.v(TAG, "成功");

                } else {
                    Act.runOnUiThread(() -> {
                        customAlterDialog.dismiss();
                        ToastUtil.showToast("操作失败");
                    });
                }
            }
        });
    }

    /**
     * Current page number, shared by the request, the response handling and the refresh and
     * load-more callbacks; it starts at 1 and only the request sends pageSize.
     */
    int pageIndex = 1;
    int pageSize = 10;

    /**
     * Pull-to-refresh restarts from page 1, so the response replaces all three lists.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //初始化数据
        pageIndex = 1;
        getVideoMeetingListForHttp();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Moves to the next page before the request; a failed request rolls it back in the failure
        // callback.
        pageIndex++;
        getVideoMeetingListForHttp();
    }
}
