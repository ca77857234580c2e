/*
 * Runs the in-call screen of a video conference: it loads the member list from the web API, joins
 * through the conference SDK, and keeps a large main view, a grid of video tiles and a strip of
 * member avatars in step with SDK callbacks and push broadcasts. onCreate initialises the
 * conference module and registers the receiver; the member request's success path chains
 * initMembers, the permission check and createConf, and OnMeetingJoined starts local video, the
 * timer and the silence state. Host actions are posted to the server and take effect locally when
 * the matching push arrives. Leaving, removal and failures all end by leaving the conference.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customclass.SetMiuiPermission;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceMemberData;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceSharePhoto;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.whitebroadabout.ObserverCloseWhiteBroadListener;
import com.garvevik.xiaoyingschedule.whitebroadabout.ObserverCloseWhiteBroadManager;
import com.garvevik.xiaoyingschedule.whitebroadabout.VideoConferenceChooseSharePhotosActivity;
import com.tb.conf.api.struct.CTBUserEx;
import com.umeng.socialize.utils.ContextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIConfSYNCListener;

/**
 * Implements the SDK audio, video and meeting listener interfaces, the click and grid callbacks,
 * popup dismissal, whiteboard-close notifications and permission results, so one object receives
 * every event of the call screen.
 */
public class VideoConferenceShowFragment extends BasicOldFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, ObserverCloseWhiteBroadListener, AudioListener.ConfAudioListener, ConfExportListener.ConfMeetingListener,
        VideoListener.ConfVideoListener, RxPermissionsUtils.RequestPermissionListener {
    private static final String TAG = "VideoConferenceShowFragment";
    /**
     * Host activity, cast in onCreateView; it supplies the token, profileId, profileName and the
     * stashed onActivityIntent that this fragment reads.
     */
    VideoConferenceShowVideoActivity Act;
    View view;
    private FrameLayout viewLayout;
    private FrameLayout allLayout;
    GridView memberGv, viewGv;
    LinearLayout myselfLayout;
    CustomCircleImageView myselfNoVoice, myselfCancel, myselfSwichView;
    TextView time, status, title, Sharing;
    LinearLayout topBar;
    CustomCircleImageView allNoVoice, addMembers;
    LinearLayout hostLayout;
    /**
     * bottomLayout is the large main video view; its uid, channel, personnel and status fields
     * record who is shown there and are read by the swap and status methods. locationUserView is
     * where the local camera preview goes when the camera is switched on, either bottomLayout or a
     * view added to the user's own grid tile.
     */
    LocalUserView bottomLayout, locationUserView;
    VideoConferenceShowMemberAdapter showMemberAdapter;
    VideoConferenceShowViewAdapter showViewAdapter;
    /**
     * Model of the signed-in user, set in initMembers; it stays null until the member list has
     * loaded, which toolsVisibleStatus treats as a failure.
     */
    public VideoConferenceModel.ConfMemberModel iMemberModel;
    /**
     * Snapshot of a grid tile taken just before a swap, because the tile's own model is then
     * overwritten with the main view's data and this snapshot is what the main view takes.
     */
    private VideoConferenceModel.ConfMemberModel currentFinalMemberModel;
    /**
     * memberModels backs the avatar strip and includes the user; viewMemberModels backs the video
     * grid of other members; initMemberModels is the last known member set used to tell which
     * chosen people are new. initMembers puts separate model objects into the first two lists, so
     * a status change to one does not show in the other.
     */
    List<VideoConferenceModel.ConfMemberModel> memberModels = new ArrayList<>();
    List<VideoConferenceModel.ConfMemberModel> viewMemberModels = new ArrayList<>();
    List<VideoConferenceModel.ConfMemberModel> initMemberModels = new ArrayList<>();
    public VideoConferenceDetail conferenceDetail = null;
    /**
     * Set by pushMemberKeepOut on the host when someone is removed, so the next OnUserLeft only
     * clears it instead of marking that member as left.
     */
    public boolean isPushMemberOut;
    /**
     * Selectors for setGvStatus telling which of a member's three status values to change.
     */
    public final int TYPE_STATUS_COF = 1, TYPE_STATUS_VIDEO = 2, TYPE_STATUS_VOICE = 3;
    /**
     * Added to 77 this gives 78, the result code onActivityResult treats as a picture selection.
     */
    public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_PIC = 1;
    private boolean isSwitch;
    /**
     * True while the module reported by the sync listener is one of the types that count as an
     * active share.
     */
    private boolean mbIsAddAntView = false;
    VideoConferenceShowReceiver mReceiver;
    private FrameLayout video_conference_white_broad;
    /**
     * Passed to the whiteboard activity: 0 after a whiteboard share, 1 after a picture share.
     */
    private int fullScreenType = 0;
    /**
     * Result of initialising the conference module in onCreate; it gates joining and decides
     * whether failed() leaves the conference.
     */
    private boolean isInit;
    /**
     * True after smallView started the floating window service, cleared by SmallViewCancel.
     */
    private boolean isSmallView;
    /**
     * Holds whichever popup was shown last; click handlers dismiss through this field, so they act
     * on the popup currently showing.
     */
    private PopupWindow popupWindow;
    /**
     * Paths picked in the photo chooser, handed back to it as the initial selection on the next
     * share.
     */
    private ArrayList<String> selectedDataList = new ArrayList<>();
    private ArrayList<VideoConferenceSharePhoto> sharePhotos = new ArrayList<>();
    /**
     * Profile id sent to the whiteboard activity; refreshed from canSharePerson before each
     * launch.
     */
    private String creatorProfileId = "";
    /**
     * Whether the whole meeting is silenced; set from the member list and by the silence pushes,
     * and read by the host's silence button to choose between silencing and cancelling.
     */
    private boolean isAllNovoice = false;
    /**
     * Profile id of the member everyone is told to watch, taken from the member list; empty or
     * null means no focused member.
     */
    private String isFocusProfileId = null;
    /**
     * Member allowed to start a share: the focused member, otherwise the creator. The share menu
     * item is enabled only for this person.
     */
    private Personnel canSharePerson;
    /**
     * False while someone is sharing; it disables the share menu item and keeps the sharing banner
     * visible whenever the toolbars are shown.
     */
    private Boolean isCanShare = true;
    /**
     * Current speaker state, used to label the speaker item in the menu.
     */
    private boolean mbSpeakerOn;

    /**
     * Whiteboard-close observer callback; this fragment takes no action on it.
     */
    @Override
    public void observerUpData(String content) {

    }

    /**
     * Meeting-event listener handed to preJoinConf in createConf; it reports join, leave and user
     * events back to this fragment.
     */
    ConfExportListener exportListener;
    /**
     * Kept so the camera toggle in onClick can register the same listener again before switching
     * the camera.
     */
    VideoListener videoListener;

    /**
     * Views are found and wired before getData starts the member request, because that request's
     * UI-thread callback fills those views. The SDK video, audio and conference-sync listeners are
     * registered here so callbacks reach this fragment, and the whiteboard observer added here is
     * removed in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (VideoConferenceShowVideoActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_video_conference_show_video, container, false);
        initView();
        getData();
        initEvent();
        initTop();
        videoListener = new VideoListener(Act, this);
        RENMELIO.getInstance().getVideoModuleKit().setTBUIVideoListener(videoListener);
        RENMELIO.getInstance().getAudioModuleKit().setAudioModuleListener(new AudioListener(this));
        ObserverCloseWhiteBroadManager.getInstance().add(this);
        Log.v(TAG, "注册添加监听事件");
        RENMELIO.getInstance().getConfUIModuleKit().setConfUISYNCListener(new MyConfSYNCListener());

        return view;
    }

    /**
     * Receives the SDK notice that a shared module was shown or hidden and turns it into the
     * sharing banner and the share permission flags.
     */
    public class MyConfSYNCListener implements ITBUIConfSYNCListener {
        @Override
        public void TbConfNotification_showModule(int dwModuleType, boolean bIsShow, boolean bCloseAll) {
            Log.v(TAG, "moduleType:" + dwModuleType + "hasSynchr:" + bIsShow + "closeAllDocs:" + bCloseAll);
            Log.v(TAG, "有人分享白板");
            // Reset on every notice so that module types not listed below are treated as the end
            // of a share.
            mbIsAddAntView = false;
            switch (dwModuleType) {
                case 0:
                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                    // For these types a show without closing everything returns at once, leaving
                    // the banner and share state as they were; a hide, or a show with bCloseAll,
                    // falls through as a share ending.
                    if (bIsShow) {
                        if (bCloseAll) {
                            mbIsAddAntView = false;
                        } else {

                            return;
                        }
                    } else {
                        mbIsAddAntView = false;
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 12:
                    // These module types count as an active share.
                    mbIsAddAntView = true;
                    break;
                default:
                    break;
            }


            // Only types 2 and 4 pick a label and a full-screen mode; for 3 and 12 the banner
            // shows just the sharer's name and fullScreenType keeps its previous value. The sharer
            // is taken to be canSharePerson, not read from the notice.
            if (mbIsAddAntView) {
                String type = "";
                if (dwModuleType == 2) {
                    type = "正在分享白板";
                    fullScreenType = 0;
                } else if (dwModuleType == 4) {
                    type = "正在分享图片";
                    fullScreenType = 1;
                }
                String creatorName = canSharePerson.getEmployeeName();
                creatorProfileId = canSharePerson.getProfileId();
                Sharing.setText(creatorName + type);
                isCanShare = false;
                // The banner appears right away only when the toolbar is up; otherwise
                // toolsVisibleStatus shows it the next time the toolbars appear, since isCanShare
                // is now false.
                if (topBar.getVisibility() == View.VISIBLE) {
                    Sharing.setVisibility(View.VISIBLE);
                }
            } else {
                // When a share ends, share rights return to the focused member if one is known,
                // and the whiteboard observers are told the board was removed.
                if (isFocusProfileId != null) {
                    setCanSharePerson(isFocusProfileId);
                }
                isCanShare = true;
                Log.v(TAG, "白板被人移除");
                Sharing.setVisibility(View.GONE);
                ObserverCloseWhiteBroadManager.getInstance().notifyObserver("白板移除");
            }
        }
    }


    /**
     * onCreate runs before onCreateView, so isInit is set before the member request's callback
     * reads it. The receiver registered on the activity here listens for the six push actions
     * handled by VideoConferenceShowReceiver and is unregistered in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = new TBConfManager()._initConfModule("lx.techbridge-inc.com");
        mReceiver = new VideoConferenceShowReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VideoConferenceShowReceiver.PUSH_INVITE_RESULT);
        filter.addAction(VideoConferenceShowReceiver.PUSH_NOSILENCE_RESULT);
        filter.addAction(VideoConferenceShowReceiver.PUSH_SILENCE_RESULT);
        filter.addAction(VideoConferenceShowReceiver.PUSH_REMOVE_RESULT);
        filter.addAction(VideoConferenceShowReceiver.PUSH_FOCUS_RESULT);
        filter.addAction(VideoConferenceShowReceiver.PUSH_REFUSE_RESULT);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Undoes what was set up: the receiver, the progress dialog, the whiteboard observer, the call
     * timer and any pending toolbar-hide message, then leaves the conference through the SDK
     * helper.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
        mReceiver = null;
        Log.v(getTag(), "destroy");
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        ObserverCloseWhiteBroadManager.getInstance().remove(this);
        handler.removeCallbacks(runnable);
        toolsHandler.removeCallbacksAndMessages(null);
        TBConfUtils.leaveConf(false);
    }


    /**
     * Loads members only when the arguments carry a "detail" entry; without it conferenceDetail
     * stays null and no join is attempted.
     */
    private void getData() {
        if (getArguments() != null && getArguments().containsKey("detail")) {
            conferenceDetail = (VideoConferenceDetail) getArguments().get("detail");
            getAllMembers(conferenceDetail.getVideoMeetingId());
        }
    }

    /**
     * Fetches the member list with a GET; both callbacks hop to the UI thread before touching
     * views, and a network failure closes the screen through failed().
     */
    private void getAllMembers(String videoMeetingID) {
        String url = "https://webapi.meetingapp.example/api/videomeeting/vmmlist?Token=" + Act.token + "&videoMeetingID=" + videoMeetingID;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "getAllMembers.onFailure: ", e);
                Act.runOnUiThread(() -> failed());
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "getAllMembers.onSuccess: " + content);
                Act.runOnUiThread(() -> {
                    Gson gson = new Gson();
                    // The response gives the meeting-wide silence flag, the focused member id and
                    // the member list, which replaces the list in conferenceDetail before
                    // initMembers builds the models.
                    VideoConferenceMemberData memberData = gson.fromJson(content, VideoConferenceMemberData.class);
                    isAllNovoice = memberData.getData().isIsSlience();
                    isFocusProfileId = memberData.getData().getFocusProfileID();
                    List<VideoConferenceDetail.MemberBean> allMembers = memberData.getData().getList();
                    conferenceDetail.setMember(allMembers);
                    initMembers();
                    // Share rights go to the focused member if one is set, else to the creator;
                    // initMembers must run first because setCanSharePerson searches memberModels
                    // and initMembers may update the creator.
                    if (!isFocusProfileId.isEmpty()) {
                        setCanSharePerson(isFocusProfileId);
                    } else {
                        setCanSharePerson(conferenceDetail.getCreator().getProfileId());
                    }
                    // Joining proceeds only when the module initialised in onCreate;
                    // setSpeakerOn(false) starts the call with the speaker off.
                    if (isInit) {
                        create();
                        setSpeakerOn(false);
                    } else {
                        Act.finish();
                        ToastUtil.showToast("初始化会控模块失败");
                    }
                });
            }
        });
    }

    /**
     * Turns each server member into a Personnel and into models: the signed-in user gets one model
     * in memberModels only, every other member gets two separate models, one for the avatar strip
     * and one for the video grid. The member flagged as creator becomes conferenceDetail's
     * creator. Afterwards the member set is snapshotted, the strip resized, and host controls
     * shown or hidden; for non-hosts setHostIsVisible also empties the grid list, which then fills
     * only as users join.
     */
    private void initMembers() {
        for (int i = 0; i < conferenceDetail.getMember().size(); i++) {
            Personnel personnel = new Personnel();
            personnel.setProfileId(conferenceDetail.getMember().get(i).getProfileId());
            personnel.setFaceUrl(conferenceDetail.getMember().get(i).getFaceUrl());
            personnel.setEmployeeName(conferenceDetail.getMember().get(i).getName());
            System.out.println("initMembers:" + conferenceDetail.getMember().get(i).getProfileId() + "," + Act.profileId);
            if (conferenceDetail.getMember().get(i).isIsCreator()) {
                conferenceDetail.setCreator(conferenceDetail.getMember().get(i));
            }
            if (conferenceDetail.getMember().get(i).getProfileId().equals(Act.profileId)) {
                iMemberModel = new VideoConferenceModel.ConfMemberModel(personnel);
                iMemberModel.setCreator(conferenceDetail.getMember().get(i).isIsCreator());
                System.out.println("iMemberModel:" + conferenceDetail.getMember().get(i).isIsCreator());
                memberModels.add(iMemberModel);
            } else {
                VideoConferenceModel.ConfMemberModel memberModel = new VideoConferenceModel.ConfMemberModel(personnel);
                memberModel.setCreator(conferenceDetail.getMember().get(i).isIsCreator());
                VideoConferenceModel.ConfMemberModel viewMemberModel = new VideoConferenceModel.ConfMemberModel(personnel);
                viewMemberModel.setCreator(conferenceDetail.getMember().get(i).isIsCreator());
                viewMemberModels.add(viewMemberModel);
                memberModels.add(memberModel);
            }
        }
        initMemberModels.clear();
        initMemberModels.addAll(memberModels);
        horizontal_layout(memberModels.size());
        setHostIsVisible(iMemberModel.isCreator());
    }

    /**
     * Picks up any intent the activity stashed, chosen members or picked photos, and clears it so
     * it is handled once; then stops the floating window service, since coming back here ends
     * small-window mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onNewIntent:" + Act.onActivityIntent);
        updateReturnData(Act.onActivityIntent);
        WhiteBroadResult(Act.onActivityIntent);
        Act.onActivityIntent = null;
        SmallViewCancel();
        // Rebinds the main view after returning: the user's own preview only when the camera is on
        // (this code treats isVideoInputDevice() true as off), otherwise the remote member's
        // stream.
        if (bottomLayout.getPersonnel() != null) {
            if (bottomLayout.getPersonnel().getProfileId().equals(Act.profileId)) {
                if (!RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice()) {
                    RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(bottomLayout);
                }
            } else {
                reBindRemote(bottomLayout);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Records host status on the user's model and shows or hides the host bar; losing host status
     * also empties the video grid list, though its adapter is not refreshed here.
     */
    public void setHostIsVisible(boolean isVisible) {
        iMemberModel.setCreator(isVisible);
        if (isVisible) {
            hostLayout.setVisibility(View.VISIBLE);
        } else {
            viewMemberModels.clear();
            hostLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the back button, which switches to small-window mode, and the menu button; the title
     * view is filled later by setBottomLayoutTitleAndStatus.
     */
    private void initTop() {
        ImageView left = (ImageView) view.findViewById(R.id.video_conference_show_top_return_button);
        ImageView right = (ImageView) view.findViewById(R.id.video_conference_show_top_right_top_image_on_bar);
        title = (TextView) view.findViewById(R.id.video_conference_show_top_title_Actionbar);
        right.setImageResource(R.drawable.more_white);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    /**
     * Creates the main LocalUserView in code and adds it to the bottom frame; the same object
     * starts out as the local preview target.
     */
    private void initView() {
        viewLayout = (FrameLayout) view.findViewById(R.id.video_conference_show_bottom_layout);
        bottomLayout = new LocalUserView(Act);
        locationUserView = bottomLayout;
        viewLayout.addView(bottomLayout);
        allLayout = (FrameLayout) view.findViewById(R.id.video_conference_show_all_layout);
        myselfLayout = (LinearLayout) view.findViewById(R.id.video_conference_show_top_myself_liner);
        topBar = (LinearLayout) view.findViewById(R.id.video_conference_show_top_topbar);
        Sharing = (TextView) view.findViewById(R.id.video_conference_show_top_sharing);
        status = (TextView) view.findViewById(R.id.video_conference_show_top_status);
        time = (TextView) view.findViewById(R.id.video_conference_show_top_time);
        hostLayout = (LinearLayout) view.findViewById(R.id.video_conference_show_top_host);
        allNoVoice = (CustomCircleImageView) view.findViewById(R.id.video_conference_show_top_all_no_voice);
        addMembers = (CustomCircleImageView) view.findViewById(R.id.video_conference_show_top_add_member);
        myselfNoVoice = (CustomCircleImageView) view.findViewById(R.id.video_conference_show_top_myself_no_voice);
        myselfCancel = (CustomCircleImageView) view.findViewById(R.id.video_conference_show_top_myself_cancel);
        myselfSwichView = (CustomCircleImageView) view.findViewById(R.id.video_conference_show_top_myself_switch_perspective);
        memberGv = (GridView) view.findViewById(R.id.video_conference_show_top_member_gv);
        viewGv = (GridView) view.findViewById(R.id.video_conference_show_top_show_all_view_gv);
        video_conference_white_broad = (FrameLayout) view.findViewById(R.id.video_conference_white_broad);

    }

    /**
     * The adapters are built over the same list objects the fragment later mutates, which is why
     * later changes need only notifyDataSetChanged.
     */
    private void initEvent() {
        allLayout.setOnClickListener(this);
        allNoVoice.setOnClickListener(this);
        addMembers.setOnClickListener(this);
        myselfNoVoice.setOnClickListener(this);
        myselfNoVoice.setEnabled(true);
        myselfCancel.setOnClickListener(this);
        myselfSwichView.setOnClickListener(this);
        memberGv.setOnItemClickListener(this);
        viewGv.setOnItemClickListener(this);
        Sharing.setOnClickListener(this);
        Sharing.setVisibility(View.GONE);
        // Runs before any members are loaded; the strip is sized again in initMembers and
        // addMembersOk.
        horizontal_layout(memberModels.size());
        showMemberAdapter = new VideoConferenceShowMemberAdapter(Act, memberModels);
        memberGv.setAdapter(showMemberAdapter);
        showViewAdapter = new VideoConferenceShowViewAdapter(Act, viewMemberModels);
        viewGv.setAdapter(showViewAdapter);
        // Waits for the first layout so the board frame has a width, then fixes its height at 16:9
        // and pins it to the bottom (gravity 80 is Gravity.BOTTOM); for a width of 1080 pixels the
        // height is 1080*1080/1920 = 607. The listener removes itself so the resize happens once.
        video_conference_white_broad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                //按16:9设置白板区域的高度，靠底部显示
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(video_conference_white_broad.getWidth(), video_conference_white_broad.getWidth() * 1080 / 1920, 80);
                video_conference_white_broad.setLayoutParams(layoutParams);
                //设置完成后，需要将监听移除
                video_conference_white_broad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Copies uid, channel, person and the three statuses from a model onto a view;
     * setMemberProperty copies the same six fields the other way. Both must change together if a
     * field is added, since the swap methods rely on them being mirror images.
     */
    public void setLayoutProperty(LocalUserView userView, VideoConferenceModel.ConfMemberModel confMemberModel) {
        userView.setUid(confMemberModel.getUid());
        userView.setChannelId(confMemberModel.getChanneId());
        userView.setPersonnel(confMemberModel.getPersonnel());
        userView.setStatusCof(confMemberModel.getStatusCof());
        userView.setStatuVideo(confMemberModel.getStatuVideo());
        userView.setStatusVioce(confMemberModel.getStatusVioce());
    }

    public void setMemberProperty(VideoConferenceModel.ConfMemberModel confMemberModel, LocalUserView userView) {
        confMemberModel.setChanneId(userView.getChannelId());
        confMemberModel.setUid(userView.getUid());
        confMemberModel.setPersonnel(userView.getPersonnel());
        confMemberModel.setStatusCof(userView.getStatusCof());
        confMemberModel.setStatuVideo(userView.getStatuVideo());
        confMemberModel.setStatusVioce(userView.getStatusVioce());
    }

    /**
     * Fills the main view's status line. Conference status 0 is connecting, 2 waiting for
     * confirmation, 3 refused, 4 left; for status 1 the text is cleared, then video 0 shows a
     * voice-only label and voice 0 a muted label, written last so it wins. Example: (1, 0, 0) ends
     * as the muted label, (1, 1, 1) as empty text.
     */
    public void setStatus(int statusCof, int statusVideo, int statusVioce) {
        switch (statusCof) {
            case 0:
                status.setText("接通中...");
                break;
            case 1:
                status.setText("");
                switch (statusVideo) {
                    case 0:
                        status.setText("语音中");
                        break;
                    default:
                        break;
                }
                switch (statusVioce) {
                    case 0:
                        status.setText("静音中");
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                status.setText("待确认");
                break;
            case 3:
                status.setText("已拒绝");
                break;
            case 4:
                status.setText("已离开");
                break;
            default:
                break;
        }

    }

    /**
     * Updates one status value for the member with this profile id in up to two places. The strip
     * model is found through the member adapter, whose data is memberModels. In the grid a
     * matching tile is updated and refreshed; with no tile but an id matching the person in the
     * main view, the main view is updated and its status text redrawn, and a video or voice change
     * there also sets conference status 1. Ids found nowhere change nothing.
     */
    public void setGvStatus(String content, int type, int statu) {
        int thisPosition = showMemberAdapter.getPositionItemById(content);
        System.out.println("thisPosition:"+thisPosition);
        if (thisPosition != -1) {
            // The strip model is changed without refreshing its adapter, so the new value shows on
            // the strip's next redraw.
            VideoConferenceModel.ConfMemberModel confMemberModel1 = memberModels.get(thisPosition);
            switch (type) {
                case TYPE_STATUS_COF:
                    confMemberModel1.setStatusCof(statu);
                    break;
                case TYPE_STATUS_VIDEO:
                    confMemberModel1.setStatuVideo(statu);
                    break;
                case TYPE_STATUS_VOICE:
                    confMemberModel1.setStatusVioce(statu);
                    break;
                default:
                    break;
            }
        }
        if (viewGv != null) {
            int position = showViewAdapter.getPositionItemById(content);
            if (position == -1) {
                System.out.println("statu111:" + statu);
                if (content.equals(bottomLayout.getPersonnel().getProfileId())) {
                    switch (type) {
                        case TYPE_STATUS_COF:
                            bottomLayout.setStatusCof(statu);
                            break;
                        case TYPE_STATUS_VIDEO:
                            bottomLayout.setStatusCof(1);
                            bottomLayout.setStatuVideo(statu);
                            break;
                        case TYPE_STATUS_VOICE:
                            bottomLayout.setStatusCof(1);
                            bottomLayout.setStatusVioce(statu);
                            break;
                        default:
                            break;
                    }
                    System.out.println("statu1:" + bottomLayout.getStatusCof() + "," + bottomLayout.getStatuVideo() + "," + bottomLayout.getStatusVioce());
                    setStatus(bottomLayout.getStatusCof(), bottomLayout.getStatuVideo(), bottomLayout.getStatusVioce());
                }

            } else {
                VideoConferenceModel.ConfMemberModel confMemberModel = showViewAdapter.getItem(position);
                switch (type) {
                    case TYPE_STATUS_COF:
                        confMemberModel.setStatusCof(statu);
                        break;
                    case TYPE_STATUS_VIDEO:
                        confMemberModel.setStatuVideo(statu);
                        break;
                    case TYPE_STATUS_VOICE:
                        confMemberModel.setStatusVioce(statu);
                        break;
                    default:
                        break;
                }
                showViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置GridView参数
     */
    public void horizontal_layout(int size) {
        DisplayMetrics dm = new DisplayMetrics();
        Act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Sizes the avatar strip to fit exactly, with 35 dp items and 10 dp counted per gap.
        // Example at density 3 with 4 members: 4*35*3 + 3*10*3 = 420 + 90 = 510 pixels wide with
        // 105-pixel items; one column per member keeps the strip to a single row.
        int gridWidth = (int) (size * 35 * density + (size - 1) * 10 * density);
        int itemWidth = (int) ((35) * density);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        memberGv.setLayoutParams(params);
        memberGv.setColumnWidth(itemWidth);
        memberGv.setHorizontalSpacing(10);
        memberGv.setStretchMode(GridView.NO_STRETCH);
        memberGv.setNumColumns(size);
    }

    /**
     * Full-screen share chooser whose three items, cancel, picture share and whiteboard, are
     * handled by onClick through their ids; the transparent background drawable lets outside
     * touches dismiss it.
     */
    @SuppressLint("WrongConstant")
    private void ShowSharePopupwindow(View parent) {
        View view = Act.getLayoutInflater().inflate(R.layout.popupwindow_video_conference_share, null);
        TextView deleteTxv = (TextView) view.findViewById(R.id.tv_cancle);
        TextView takePhoto = (TextView) view.findViewById(R.id.tv_document);
        TextView choosePhoto = (TextView) view.findViewById(R.id.tv_whiteboard);
        deleteTxv.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        choosePhoto.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(17);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * On the SDK's report that local audio is enabled, unmutes the mic and marks the user as
     * speaking (voice 1); a disable report changes nothing here.
     */
    @Override
    public void onMyAudioEnabled(boolean enabled) {
        if (enabled) {
            RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute(false);
            myselfNoVoice.setImageResource(R.drawable.jingyin);
            setGvStatus(Act.profileId, TYPE_STATUS_VOICE, 1);
        }
    }

    /**
     * The SDK's mute state is stored as the voice status unchanged, keyed by the user's registered
     * name, which this code treats as the profile id.
     */
    @Override
    public void UserAudioChangeStatus(CTBUserEx ctbUserEx, int nMuteState) {
        setGvStatus(ctbUserEx.szRegUsername, TYPE_STATUS_VOICE, nMuteState);
    }

    /**
     * Result 0 means joined: the local camera is bound to the main view, which is tagged with the
     * local uid, channel and the user's own person, so the main view starts on the user. Then the
     * progress dialog closes, the timer starts, the toolbar hide countdown begins and the
     * meeting's silence state is applied. Any other result closes the screen.
     */
    @Override
    public void OnMeetingJoined(long res) {
        if (res == 0) {
            ToastUtil.showToast("加会成功");
            RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(bottomLayout);
            bottomLayout.setChannelId(TBConfManager.locationChannelId);
            bottomLayout.setUid(TBConfManager.locationUid);
            bottomLayout.setStatusCof(1);
            bottomLayout.setStatusVioce(1);
            bottomLayout.setPersonnel(new Personnel(Act.profileId, Act.profileName));
            endProgressbar();
            setTime();
            setToolsGone();
            initVoice();
        } else {
            ToastUtil.showToast("加会失败");
            failed();
        }
    }

    /**
     * Releases the local preview and closes the screen; the unbind result is only logged.
     */
    @Override
    public void OnMeetingLeft(boolean bRestart) {
        int nRet = RENMELIO.getInstance().getVideoModuleKit().unbindLocalVideoView();
        if (nRet == 0) {
            System.out.println("解绑本地视频成功");
        }
        failed();
    }

    /**
     * For a non-host, a joining user other than the one in the main view is added as a video tile,
     * reusing the strip model when there is one so both places share one object; an unknown user
     * gets a fresh model. For the host the grid already lists everyone, so only the conference
     * status is set to 1.
     */
    @Override
    public void OnUserJoined(CTBUserEx ctbUserEx) {
        if (!iMemberModel.isCreator() && !bottomLayout.getPersonnel().getProfileId().equals(ctbUserEx.szRegUsername)) {
            System.out.println("TbConfNotification_OnUserJoined非主持人");
            int position = showMemberAdapter.getPositionItemById(ctbUserEx.szRegUsername);
            VideoConferenceModel.ConfMemberModel memberModel;
            if (position != -1) {
                memberModel = showMemberAdapter.getItem(position);
            } else {
                memberModel = new VideoConferenceModel.ConfMemberModel(new Personnel(ctbUserEx.szRegUsername, ctbUserEx.name));
            }
            memberModel.setStatusCof(1);
            viewMemberModels.add(memberModel);
            showViewAdapter.notifyDataSetChanged();
        } else {
            setGvStatus(ctbUserEx.szRegUsername, TYPE_STATUS_COF, 1);

        }
    }

    /**
     * For a non-host the leaver's tile is removed. If the leaver has no tile they are taken to be
     * in the main view: their stream is stopped and unbound there, and if the user's own tile
     * exists it moves into the main view with the local preview, after which that tile is removed.
     * For the host, a leave caused by a removal push only clears isPushMemberOut; any other leave
     * marks the member as left (status 4).
     */
    @Override
    public boolean OnUserLeft(CTBUserEx ctbUserEx) {
        if (!iMemberModel.isCreator()) {
            int position = showViewAdapter.getPositionItemById(ctbUserEx.szRegUsername);
            if (position == -1) {
                position = showViewAdapter.getPositionItemById(Act.profileId);
                RENMELIO.getInstance().getVideoModuleKit().stopVideo(ctbUserEx.uid, bottomLayout.getChannelId());
                RENMELIO.getInstance().getVideoModuleKit().unbindVideoView(ctbUserEx.uid, bottomLayout.getChannelId());
                if (position != -1) {
                    VideoConferenceModel.ConfMemberModel memberModel = viewMemberModels.get(position);
                    setLayoutProperty(bottomLayout, memberModel);
                    RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(bottomLayout);
                    setBottomLayoutTitleAndStatus();
                }
            }
            if (position != -1) {
                VideoConferenceModel.ConfMemberModel memberModel = showViewAdapter.getItem(position);
                memberModel.setStatusCof(0);
                memberModel.setStatusVioce(0);
                memberModel.setStatuVideo(0);
                viewMemberModels.remove(position);
                showViewAdapter.notifyDataSetChanged();
            }
        } else {
            if (isPushMemberOut) {
                isPushMemberOut = false;
            } else {
                setGvStatus(ctbUserEx.szRegUsername, TYPE_STATUS_COF, 4);
            }
        }
        return true;
    }

    @Override
    public void OnUserVideoOpen(CTBUserEx ctbUserEx, int channel) {
        // Video is attached after a delay; see delayedItemViewNotify.
        delayedItemViewNotify(ctbUserEx, channel);
    }

    /**
     * 在指定布局中展示用户视频
     */
    public void showVideo(CTBUserEx ctbUserEx, int channel, ViewGroup viewGroup) {
        // Each call adds a new LocalUserView to the container; it gets the user's data and starts
        // playing only when binding returns 0, and the toast appears only when playback also
        // returns 0.
        final LocalUserView userView = new LocalUserView(Act);
        viewGroup.addView(userView);
        int nRet = RENMELIO.getInstance().getVideoModuleKit().bindVideoView(ctbUserEx.uid, channel, userView);
        System.out.println("TBUIVideoDelegate_UserVideoOpen:" + nRet);
        if (nRet == 0) {
            userView.setUid(ctbUserEx.uid);
            userView.setChannelId(channel);
            userView.setPersonnel(new Personnel(ctbUserEx.szRegUsername, ctbUserEx.name));
            userView.setStatusCof(1);
            nRet = RENMELIO.getInstance().getVideoModuleKit().playVideo(ctbUserEx.uid, channel);
            if (nRet == 0) {
                System.out.println("TBUIVideoDelegate_UserVideoOpen:" + RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice());
                ToastUtil.showToast(ctbUserEx.name + "开启了视频");
            }
        }
    }

    /**
     * Waits one second before attaching a newly opened video, giving the grid time to lay out the
     * tile. The user's tile model gets uid, channel and status 1; if the tile's view does not
     * exist yet, the whole step is posted again after another second, repeating until it does.
     * Users without a tile are shown in the main view. Either way the video status is set to 1
     * before the stream is bound.
     */
    private void delayedItemViewNotify(CTBUserEx ctbUserEx, int channel) {
        new Handler().postDelayed(() -> {
            ViewGroup viewGroup;
            if (viewGv != null) {
                int position = ((VideoConferenceShowViewAdapter) viewGv.getAdapter()).getPositionItemById(ctbUserEx.szRegUsername);
                if (position != -1) {
                    VideoConferenceModel.ConfMemberModel memberModel = ((VideoConferenceShowViewAdapter) viewGv.getAdapter()).getItem(position);
                    memberModel.setUid(ctbUserEx.uid);
                    memberModel.setChanneId(channel);
                    memberModel.setStatusCof(1);
                    System.out.println("TBUIVideoDelegate_UserVideoOpen:" + position);
                    View itemView = viewGv.getChildAt(position);
                    if (itemView == null) {
                        delayedItemViewNotify(ctbUserEx, channel);
                        return;
                    }
                    viewGroup = (FrameLayout) viewGv.getChildAt(position).findViewById(R.id.video_conference_item_view_layout);
                } else {
                    viewGroup = bottomLayout;
                    bottomLayout.setStatusCof(1);
                }
            } else {
                viewGroup = bottomLayout;
                bottomLayout.setStatusCof(1);
            }
            if (viewGroup == null) {
                ToastUtil.showToast("noViewGroup");
                return;
            } else {
                setGvStatus(ctbUserEx.szRegUsername, TYPE_STATUS_VIDEO, 1);
                showVideo(ctbUserEx, channel, viewGroup);
            }
        }, 1000);
    }

    @Override
    public void OnUserVideoChangeStatus(String userID, int status) {
        // Records video status 0 for the user, whatever status value the SDK passed.
        setGvStatus(userID, TYPE_STATUS_VIDEO, 0);
    }

    /**
     * Binds the local preview into whichever view the camera toggle chose (locationUserView) and
     * tags it with the local uid and channel, then calls videoInputDevice(false), which this code
     * uses to mean the camera is on.
     */
    @Override
    public void OnLocalCameraEnable(short nUid, int channelId) {
        if (locationUserView != null) {
            locationUserView.setUid(nUid);
            locationUserView.setChannelId(channelId);
            locationUserView.setStatusCof(1);
            locationUserView.setStatuVideo(1);
            RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(locationUserView);
            RENMELIO.getInstance().getVideoModuleKit().videoInputDevice(false);
            setGvStatus(Act.profileId, TYPE_STATUS_VIDEO, 1);
        }

    }

    @Override
    public void OnLocalCameraDisable() {
        setGvStatus(Act.profileId, TYPE_STATUS_VIDEO, 0);
    }

    /**
     * Reuses a generic top-right menu layout: the first item becomes share, the second the speaker
     * toggle and the third the camera toggle, and one row is hidden. Labels reflect current state,
     * with the camera offered as "turn on" when isVideoInputDevice() is true. Clicks reach onClick
     * through the layout's original ids.
     */
    private void ShowMenuPopupwindow(View parent) {
        View view = Act.getLayoutInflater().inflate(R.layout.popupwindow_custom_right_top_menu, null);
        TextView contact_menu_addfriends = (TextView) view.findViewById(R.id.contact_menu_add_friend);
        contact_menu_addfriends.setOnClickListener(this);
        TextView contact_menu_scan = (TextView) view.findViewById(R.id.contact_menu_scan);
        contact_menu_scan.setOnClickListener(this);

        TextView contact_menu_discussion_group = (TextView) view.findViewById(R.id.contact_menu_dicussion);
        contact_menu_discussion_group.setOnClickListener(this);
        TextView contact_menu_anonymous = (TextView) view.findViewById(R.id.contact_menu_anonymous);
        LinearLayout contact_menu_none = (LinearLayout) view.findViewById(R.id.contact_menu_none);
        contact_menu_none.setOnClickListener(this);
        LinearLayout contact_menu_liner = (LinearLayout) view.findViewById(R.id.contact_menu_liner);
        LinearLayout contact_menu_04 = (LinearLayout) view.findViewById(R.id.contact_menu_04);
        contact_menu_04.setVisibility(View.GONE);
        contact_menu_liner.setBackgroundColor(ContextCompat.getColor(Act, R.color.translucent_black));
        contact_menu_addfriends.setText("共享");
        contact_menu_addfriends.setEnabled(true);
        contact_menu_scan.setText("免提");
        if (mbSpeakerOn) {
            contact_menu_scan.setText("关闭免提");
        } else {
            contact_menu_scan.setText("免提");
        }
        if (RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice()) {
            contact_menu_discussion_group.setText("开启摄像头");
        } else {
            contact_menu_discussion_group.setText("关闭摄像头");
        }
        setMoreStatus(contact_menu_addfriends, contact_menu_scan, contact_menu_discussion_group);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(parent);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Share is enabled only for canSharePerson and only while nobody is sharing; in every other
     * case it is dimmed to half opacity and disabled. The speaker and camera items are always
     * drawn fully opaque.
     */
    private void setMoreStatus(TextView contact_menu_addfriends, TextView contact_menu_scan, TextView contact_menu_discussion) {
        if (canSharePerson.getProfileId().equals(iMemberModel.getPersonnel().getProfileId())) {
            if (isCanShare) {
                contact_menu_addfriends.setAlpha(1f);
                contact_menu_addfriends.setEnabled(true);
            } else {
                contact_menu_addfriends.setAlpha(0.5f);
                contact_menu_addfriends.setEnabled(false);
            }
        } else {
            contact_menu_addfriends.setAlpha(0.5f);
            contact_menu_addfriends.setEnabled(false);
        }
        contact_menu_scan.setAlpha(1f);
        contact_menu_discussion.setAlpha(1f);
    }

    /**
     * The layout's ids are offset against the variable names: id "one" is the title and ids "two"
     * to "five" are the actions one to four, with four always acting as cancel. For the user's own
     * entry only "everyone watch me" is offered. For another member in the call (conference status
     * 1) the options are remove and "everyone watch them", with set-host built but hidden; for any
     * other status they are call again and remove.
     */
    private void ShowMemberItemPopupwindow(VideoConferenceModel.ConfMemberModel memberModel) {
        View view = Act.getLayoutInflater().inflate(R.layout.popupwindow_conference_member_item, null);
        TextView title = (TextView) view.findViewById(R.id.one);
        TextView one = (TextView) view.findViewById(R.id.two);
        TextView two = (TextView) view.findViewById(R.id.three);
        TextView three = (TextView) view.findViewById(R.id.four);
        TextView four = (TextView) view.findViewById(R.id.five);
        title.setText(memberModel.getPersonnel().getEmployeeName());
        if (iMemberModel.getPersonnel().getProfileId().equals(memberModel.getPersonnel().getProfileId())) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setText("全员看我");
            three.setVisibility(View.VISIBLE);
            three.setOnClickListener(v -> {
                popupWindow.dismiss();
                allSeeTa(memberModel);
            });
        } else {
            switch (memberModel.getStatusCof()) {
                case 1:
                    one.setText("移出会议");
                    two.setText("全员看Ta");
                    three.setText("设为主持人");
                    three.setVisibility(View.GONE);
                    one.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        memberKeepOut(memberModel);
                    });
                    two.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        allSeeTa(memberModel);
                    });
                    three.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        setHost(memberModel);
                    });
                    break;
                default:
                    one.setVisibility(View.VISIBLE);
                    one.setText("重新呼叫");
                    two.setText("移出会议");
                    three.setVisibility(View.GONE);
                    one.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        reCall(memberModel);
                    });
                    two.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        memberKeepOut(memberModel);
                    });
                    break;
            }
        }
        four.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Confirmation dialog for hanging up; confirming calls leaveHttp with isClose, which is true
     * only for the host, who posts to the finish endpoint rather than the leave endpoint.
     */
    private void ShowLeaveCofPopupwindow(String content, boolean isClose) {
        View view = Act.getLayoutInflater().inflate(R.layout.popupwindow_conference_leave_cof, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView yes = (TextView) view.findViewById(R.id.yes);
        TextView no = (TextView) view.findViewById(R.id.no);
        title.setText(content);
        yes.setOnClickListener(v -> {
            leaveHttp(isClose);
            popupWindow.dismiss();
        });
        no.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(this.view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(this);
    }


    /**
     * 设置屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window and adds the dim-behind flag.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Every popup hides the soft keyboard when dismissed.
     */
    @Override
    public void onDismiss() {
        Act.hideInputMethod();
    }

    /**
     * Every click first hides the keyboard and restarts the 7.5-second toolbar-hide countdown,
     * then dispatches on the view id, covering the top bar, the host and personal buttons, and the
     * items of the menu and share popups.
     */
    @Override
    public void onClick(View v) {
        Act.hideInputMethod();
        setToolsGone();
        switch (v.getId()) {
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            case R.id.tv_document:
                initShareDocument();
                popupWindow.dismiss();
                break;
            case R.id.tv_whiteboard:
                initShareWhiteBroad();
                popupWindow.dismiss();
                break;
            case R.id.video_conference_show_top_return_button:
                smallView();
                break;
            case R.id.video_conference_show_top_right_top_image_on_bar:
                ShowMenuPopupwindow(topBar);

                break;
            case R.id.video_conference_show_top_sharing:
                skipToWhiteBroad();
                break;
            case R.id.contact_menu_add_friend://共享
                Log.v(TAG, "共享");
                popupWindow.dismiss();
                ShowSharePopupwindow(view);
                break;
            case R.id.contact_menu_dicussion: {
                System.out.println("关闭自己摄像头:" + RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice());
                // If the main view shows another member, the local preview is placed in a new view
                // inside the user's own grid tile; otherwise it goes to the main view.
                // OnLocalCameraEnable binds into whichever view is chosen here.
                if (bottomLayout.getPersonnel() != null && !bottomLayout.getPersonnel().getProfileId().equals(Act.profileId)) {
                    int thePosition = showViewAdapter.getPositionItemById(Act.profileId);
                    ViewGroup viewGroup = (FrameLayout) viewGv.getChildAt(thePosition).findViewById(R.id.video_conference_item_view_layout);
                    locationUserView = new LocalUserView(Act);
                    viewGroup.addView(locationUserView);
                } else {
                    locationUserView = bottomLayout;
                }
                RENMELIO.getInstance().getVideoModuleKit().setTBUIVideoListener(videoListener);
                // Toggles the camera by inverting isVideoInputDevice(); the video listener is
                // registered again first so the enable callback comes back to this fragment.
                if (RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice()) {
                    RENMELIO.getInstance().getVideoModuleKit().videoInputDevice(false);
                } else {
                    RENMELIO.getInstance().getVideoModuleKit().videoInputDevice(true);
                }
                popupWindow.dismiss();
                break;
            }
            case R.id.contact_menu_scan: {
                setSpeakerOn(!mbSpeakerOn);
                popupWindow.dismiss();
                break;
            }
            case R.id.contact_menu_anonymous:
            case R.id.contact_menu_none:
                popupWindow.dismiss();
                break;
            case R.id.video_conference_show_all_layout:
                // Tapping the background toggles the toolbars; once shown they hide again on their
                // own when the countdown ends.
                if (topBar.getVisibility() == View.VISIBLE) {
                    toolsVisibleStatus(View.GONE);
                } else {
                    setToolsGone();
                    toolsVisibleStatus(View.VISIBLE);
                }
                break;
            case R.id.video_conference_show_top_add_member:
                addMembers();
                break;
            case R.id.video_conference_show_top_all_no_voice:
                // The host's button posts silence or cancel to the server according to
                // isAllNovoice; the icon and flag change only in pushNoVoice and
                // pushNoVoiceCancel.
                if (isAllNovoice) {
                    noAllVoiceCancel();
                } else {
                    noAllVoice();
                }
                break;
            case R.id.video_conference_show_top_myself_no_voice:
                // Toggles the user's own mic and records voice 1 for unmuted and 0 for muted,
                // which the status line shows as the muted label.
                if (RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute()) {
                    RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute(false);
                    myselfNoVoice.setImageResource(R.drawable.jingyin);
                    setGvStatus(Act.profileId, TYPE_STATUS_VOICE, 1);
                } else {
                    RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute(true);
                    myselfNoVoice.setImageResource(R.drawable.jingyin_open);
                    setGvStatus(Act.profileId, TYPE_STATUS_VOICE, 0);
                }
                break;
            case R.id.video_conference_show_top_myself_cancel:
                String content = Act.getString(R.string.video_conference_leave_conf);
                boolean isClose = false;
                // Hosts get a different confirmation message and isClose true.
                if (iMemberModel.isCreator()) {
                    isClose = true;
                    content = Act.getString(R.string.video_conference_return_conf);
                }
                System.out.println("挂断isClose:" + isClose);
                ShowLeaveCofPopupwindow(content, isClose);
                break;
            case R.id.video_conference_show_top_myself_switch_perspective:
                // isSwitch only tracks which icon to show; the camera is switched on every tap.
                RENMELIO.getInstance().getVideoModuleKit().switchCamera();
                if (isSwitch) {
                    isSwitch = false;
                    myselfSwichView.setImageResource(R.drawable.qiehuan);
                } else {
                    isSwitch = true;
                    myselfSwichView.setImageResource(R.drawable.qiehuan_open);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores the speaker state for the menu label and sets output mode 2 when on and mode 1 when
     * off; every branch of the off path, headset or not, passes mode 1.
     */
    public void setSpeakerOn(boolean bSpeakerOn) {
        mbSpeakerOn = bSpeakerOn;
        System.out.println("mbSpeakerOn:" + mbSpeakerOn);
        if (mbSpeakerOn) {
            RENMELIO.getInstance().getAudioModuleKit().audioOutputDeviceMode(2);
        } else {
            if (isBluetoothHeadsetConnected()) {
                RENMELIO.getInstance().getAudioModuleKit().audioOutputDeviceMode(1);
            } else if (isWiredHeadsetConnected(Act)) {
                RENMELIO.getInstance().getAudioModuleKit().audioOutputDeviceMode(1);
            } else {
                RENMELIO.getInstance().getAudioModuleKit().audioOutputDeviceMode(1);
            }
        }
    }

    /**
     * Reads the wired headset state from AudioManager.
     */
    public static boolean isWiredHeadsetConnected(Context context) {
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audiomanage.isWiredHeadsetOn();
    }

    /**
     * True only when a Bluetooth adapter exists and its headset profile reports STATE_CONNECTED; a
     * device without Bluetooth gives false.
     */
    @TargetApi(14)
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }

    /**
     * Opens the person chooser with the current strip members passed in; the chosen list comes
     * back to updateReturnData through onActivityResult or the activity's stashed intent.
     */
    private void addMembers() {
        List<Personnel> addMembers = new ArrayList<>();
        for (VideoConferenceModel.ConfMemberModel memberModel : memberModels) {
            addMembers.add(memberModel.getPersonnel());
        }
        ChosenPersonnelActivity.startChosenPersonnelActivityForResultVideoConference(this, addMembers, 1, false);
    }

    private void initShareDocument() {
        sharePicByPic(Act);
    }

    /**
     * Opens the photo chooser with the previous selection pre-checked and a limit of two pictures.
     * It is started with startActivity, so this fragment's onActivityResult does not receive its
     * result; WhiteBroadResult, called from onResume with the activity's stashed intent, is the
     * other path that reads the "dataList" key.
     */
    private void sharePicByPic(Activity activity) {
        Intent intent = new Intent(Act, VideoConferenceChooseSharePhotosActivity.class);
        Bundle bundle = new Bundle();
        // 默认选择图片集合
        bundle.putStringArrayList("dataList", selectedDataList);
        //每次限制2张照片的数量选择
        bundle.putInt("limit", 2);
        intent.putExtras(bundle);
        // 打开视频会议的选择图片界面
        startActivity(intent);
    }

    /**
     * Asks the SDK for a new whiteboard page; on 0 the whiteboard screen opens in whiteboard mode,
     * on 6 a toast reports that a board already exists, and other codes are only logged.
     */
    private void initShareWhiteBroad() {
        int nRet = RENMELIO.getInstance().getWBUIModuleKit().addNewWhiteBoardPage();
        Log.v(TAG, "nRet:" + nRet);
        fullScreenType = 0;
        if (nRet == 6) {
            ToastUtil.showToast(",已创建1张白板，可删除后再发起");
        }
        if (nRet == 0) {
            skipToWhiteBroad();
        }
    }

    /**
     * Opens the whiteboard screen only after smallView succeeded, so the call continues in the
     * floating window; the sharer's id sent along is refreshed from canSharePerson first.
     */
    private void skipToWhiteBroad() {
        if (smallView()) {
            Intent intent = new Intent(Act, VideoConferenceWhiteBroadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fullScreenType", fullScreenType);
            creatorProfileId = canSharePerson.getProfileId();
            bundle.putString("creatorProfileId", creatorProfileId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Moves the call into a floating window. Without the float permission it sends the user to a
     * permission screen and returns false: gotoMiuiPermission below Android M, the overlay
     * settings page on M and later when drawing over apps is not allowed. Otherwise it closes any
     * open whiteboard screen, sends the task to the back and starts the floating window service
     * with the main view's profile id, uid and channel so the window can show the same person,
     * then returns true.
     */
    public boolean smallView() {
        SetMiuiPermission setMiuiPermission = new SetMiuiPermission();
        if (!setMiuiPermission.isFloatWindowOpAllowed(Act)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                gotoMiuiPermission();
                return false;
            } else {
                if (!Settings.canDrawOverlays(Act)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ContextUtil.getPackageName()));
                    Act.startActivity(intent);
                    return false;
                }
            }
        }
        WhiteBroadCancel();
        Act.moveTaskToBack(true);
        Intent intent = new Intent(Act, VideoConferenceShowVoipFloatService.class);
        Bundle b = new Bundle();
        if (bottomLayout.getPersonnel() != null) {
            b.putString("currentProfileId", bottomLayout.getPersonnel().getProfileId());
            b.putShort("currentUid", bottomLayout.getUid());
            b.putInt("currentChannelId", bottomLayout.getChannelId());
        }
        intent.putExtras(b);
        Act.startService(intent);
        isSmallView = true;
        return true;
    }

    /**
     * Finishes the whiteboard activity if the activity manager has one registered.
     */
    public void WhiteBroadCancel() {
        System.out.println("act:" + AppManager.getInstance().getActivity(VideoConferenceWhiteBroadActivity.class));
        if (AppManager.getInstance().getActivity(VideoConferenceWhiteBroadActivity.class) != null) {
            AppManager.getInstance().finishActivity(AppManager.getInstance().getActivity(VideoConferenceWhiteBroadActivity.class));
        }

    }

    /**
     * Stops the floating window service if it is running; called on resume and on failure.
     */
    public void SmallViewCancel() {
        isSmallView = false;
        if (ServiceManager.getInstance().getService(VideoConferenceShowVoipFloatService.class) != null) {
            ServiceManager.getInstance().stopService(VideoConferenceShowVoipFloatService.class);
        }

    }

    /**
     * Avatar taps open the member actions popup. Tile taps swap that tile with the main view: the
     * tile's data is snapshotted first because the swap overwrites the tile's model with the main
     * view's data, and the snapshot is what the main view takes. The branch depends on whether the
     * tile is the user's own preview or a remote stream.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setToolsGone();
        VideoConferenceModel.ConfMemberModel memberModel;
        switch (parent.getId()) {
            case R.id.video_conference_show_top_member_gv:
                System.out.println(showMemberAdapter.getCount() + "," + showMemberAdapter.getItem(position).getPersonnel().getProfileId());
                ShowMemberItemPopupwindow(showMemberAdapter.getItem(position));
                break;
            case R.id.video_conference_show_top_show_all_view_gv:
                memberModel = showViewAdapter.getItem(position);
                currentFinalMemberModel = new VideoConferenceModel.ConfMemberModel(memberModel.getPersonnel());
                currentFinalMemberModel.setPersonnel(memberModel.getPersonnel());
                currentFinalMemberModel.setUid(memberModel.getUid());
                currentFinalMemberModel.setChanneId(memberModel.getChanneId());
                currentFinalMemberModel.setStatusCof(memberModel.getStatusCof());
                currentFinalMemberModel.setStatusVioce(memberModel.getStatusVioce());
                currentFinalMemberModel.setStatuVideo(memberModel.getStatuVideo());
                if (memberModel.getPersonnel().getProfileId().equals(Act.profileId)) {
                    itemViewLocationToRemote(memberModel, position);
                } else {
                    itemViewRemoteToLocation(memberModel, position);
                }
                showViewAdapter.notifyDataSetChanged();
                setBottomLayoutTitleAndStatus();
                break;
            default:
                break;
        }


    }

    /**
     * Shows "me" as the title when the main view holds the user and the member's name otherwise,
     * and redraws the status line from the main view's fields.
     */
    public void setBottomLayoutTitleAndStatus() {
        setStatus(bottomLayout.getStatusCof(), bottomLayout.getStatuVideo(), bottomLayout.getStatusVioce());
        if (bottomLayout.getPersonnel().getProfileId().equals(Act.profileId)) {
            title.setText("我");
        } else {
            title.setText(bottomLayout.getPersonnel().getEmployeeName());
        }
    }

    /**
     * Swap for a tap on the user's own tile while the main view shows a remote member: the remote
     * stream and the local preview are released, the tile's model takes the main view's data, a
     * new view in the tile is bound to that remote stream, and the local preview is rebound to the
     * main view. The main view's fields take the snapshot only when that rebind returns 0, which
     * also happens when the camera is off and nothing is bound.
     */
    private void itemViewLocationToRemote(VideoConferenceModel.ConfMemberModel currentMemberModel, int position) {
        int stopVideo = RENMELIO.getInstance().getVideoModuleKit().stopVideo(bottomLayout.getUid(), bottomLayout.getChannelId());
        System.out.println("onItemClick:" + stopVideo);
        RENMELIO.getInstance().getVideoModuleKit().unbindVideoView(bottomLayout.getUid(), bottomLayout.getChannelId());
        RENMELIO.getInstance().getVideoModuleKit().unbindLocalVideoView();
        setMemberProperty(currentMemberModel, bottomLayout);
        ViewGroup viewGroup = (FrameLayout) viewGv.getChildAt(position).findViewById(R.id.video_conference_item_view_layout);
        LocalUserView userView = new LocalUserView(Act);

        viewGroup.addView(userView);
        setLayoutProperty(userView, currentMemberModel);
        reBindRemote(userView);
        if (reBindLocation(bottomLayout) == 0) {
            bottomLayout.setUid(currentFinalMemberModel.getUid());
            bottomLayout.setChannelId(currentFinalMemberModel.getChanneId());
            bottomLayout.setPersonnel(currentFinalMemberModel.getPersonnel());
            bottomLayout.setStatusCof(currentFinalMemberModel.getStatusCof());
            bottomLayout.setStatuVideo(currentFinalMemberModel.getStatuVideo());
            bottomLayout.setStatusVioce(currentFinalMemberModel.getStatusVioce());
            System.out.println("重新绑定大窗口视频成功");
        }
    }

    /**
     * Swap for a tap on a remote tile: that stream is released, the tile's model takes the main
     * view's data and reSmallBind draws the main view's person into the tile. reSmallBind must run
     * before the main view takes the snapshot, because it checks the main view's current person to
     * choose a local or remote bind. Then the tapped member's stream is bound and played in the
     * main view.
     */
    private void itemViewRemoteToLocation(VideoConferenceModel.ConfMemberModel currentMemberModel, int position) {
        System.out.println("onItemClick:" + currentMemberModel.getUid() + "," + currentMemberModel.getChanneId());
        int stopVideo = RENMELIO.getInstance().getVideoModuleKit().stopVideo(currentMemberModel.getUid(), currentMemberModel.getChanneId());
        System.out.println("onItemClick:" + stopVideo);
        RENMELIO.getInstance().getVideoModuleKit().unbindVideoView(currentMemberModel.getUid(), currentMemberModel.getChanneId());
        setMemberProperty(currentMemberModel, bottomLayout);
        if (reSmallBind(position, currentMemberModel) == 0) {
            currentMemberModel.setStatusCof(bottomLayout.getStatusCof());
        }
        setLayoutProperty(bottomLayout, currentFinalMemberModel);
        int bind = RENMELIO.getInstance().getVideoModuleKit().bindVideoView(bottomLayout.getUid(), bottomLayout.getChannelId(), bottomLayout);
        System.out.println("bind:" + bind + "," + currentFinalMemberModel.getUid() + "," + currentFinalMemberModel.getChanneId() + "," + currentFinalMemberModel.getPersonnel().getProfileId());
        if (bind == 0) {
            int nRet = RENMELIO.getInstance().getVideoModuleKit().playVideo(bottomLayout.getUid(), bottomLayout.getChannelId());
            if (nRet == 0) {
                System.out.println("重新绑定大窗口视频成功");
            }
        }

    }

    /**
     * Adds a new view to the tile at this position, copies the model onto it and binds the local
     * preview if the main view currently holds the user, otherwise the remote stream; returns the
     * bind result. The position is used as a child index of the grid.
     */
    private int reSmallBind(int position, VideoConferenceModel.ConfMemberModel currentMemberModel) {
        int result;
        ViewGroup viewGroup = (FrameLayout) viewGv.getChildAt(position).findViewById(R.id.video_conference_item_view_layout);
        LocalUserView userView = new LocalUserView(Act);
        viewGroup.addView(userView);
        setLayoutProperty(userView, currentMemberModel);
        if (bottomLayout.getPersonnel().getProfileId().equals(Act.profileId)) {
            result = reBindLocation(userView);
        } else {
            result = reBindRemote(userView);
        }
        return result;
    }

    /**
     * Returns 0 without binding when isVideoInputDevice() is true (camera off); otherwise moves
     * the local preview from its current view to this one and returns the bind result.
     */
    private int reBindLocation(LocalUserView userView) {
        int result;
        if (RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice()) {
            result = 0;
        } else {
            int unbindLocation = RENMELIO.getInstance().getVideoModuleKit().unbindLocalVideoView();
            System.out.println("重新绑定本地:" + unbindLocation);
            result = RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(userView);
        }
        return result;
    }

    /**
     * Binds and plays the stream named by the view's uid and channel; returns -1 when binding
     * fails, else the play result.
     */
    private int reBindRemote(LocalUserView userView) {
        int result = -1;
        int bind = RENMELIO.getInstance().getVideoModuleKit().bindVideoView(userView.getUid(), userView.getChannelId(), userView);
        if (bind == 0) {
            result = RENMELIO.getInstance().getVideoModuleKit().playVideo(userView.getUid(), userView.getChannelId());
        }
        return result;
    }

    /**
     * The chooser's result is used only with result code -1 (Activity.RESULT_OK); for other
     * request codes a result code of 78 is treated as a picture pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("whiteBroad", "requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == ChosenPersonnelActivity.REQUESTCODE) {
            if (resultCode == -1) {
                updateReturnData(data);
            }
        } else {
            if (resultCode == TB_CONF_SEND_PIC_SOURCE_TYPE_PIC + 77) {
                WhiteBroadResult(data);
            }
        }
    }

    private void WhiteBroadResult(Intent data) {
        int nRetSharePic = -1;
        if (data != null) {
            if (data.getExtras() != null) {
                if (data.getExtras().containsKey("dataList")) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Set before sharing so the whiteboard screen opens in picture mode.
                    fullScreenType = 1;
                    selectedDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    List<VideoConferenceSharePhoto> sharePhotos = new ArrayList<>();
                    for (int i = 0; i < selectedDataList.size(); i++) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        String pathName = selectedDataList.get(i).replace("file://", "");
                        //获取到这个图片的原始宽度和高度
                        BitmapFactory.decodeFile(pathName, opt);
                        Log.v("white", "BitmapFactory filePath:" + pathName + "width:" + opt.outWidth + "height" + opt.outHeight);
                        sharePhotos.add(new VideoConferenceSharePhoto(pathName, opt.outWidth, opt.outHeight));
                    }
                    for (int i = 0; i < sharePhotos.size(); i++) {
                        VideoConferenceSharePhoto sharePhoto = sharePhotos.get(i);
                        nRetSharePic = RENMELIO.getInstance().getDSModuleKit().sharePicture(sharePhoto.getFilePath(), sharePhoto.getWidth(), sharePhoto.getHeight());
                        Log.v("white", "nRetSharePic" + nRetSharePic);
                        if (nRetSharePic == 7) {
                            ToastUtil.showToast(",已创建2张图片，可删除后再发起");
                        }
                    }
                    if (nRetSharePic == 0) {
                        skipToWhiteBroad();
                    }
                }
            }
        }
    }

    /**
     * Chooses a decode sample size from an image's bounds. The lower bound keeps the pixel count
     * under maxNumOfPixels, the upper bound keeps both sides at least minSideLength, and -1 turns
     * either limit off. Example: 4000x3000 with a limit of 1,000,000 pixels gives ceil(sqrt(12)) =
     * 4; adding minSideLength 500 gives an upper bound of min(8, 6) = 6, which is returned. With
     * both limits off it returns 1.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
                * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Retries create() on any permission result, whatever the outcome, before passing the result
     * on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        create();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the chosen members from either the "Member" serializable extra or the extras bundle
     * and keeps only people not in the last known member set. Friends and colleagues go into
     * separate id lists for the add request, and the user is left out of the colleague list.
     */
    private void updateReturnData(Intent data) {
        if (data != null && (data.getSerializableExtra("Member") != null || data.getExtras() != null)) {
            VideoConferenceModel.ListMember member;
            if (data.getSerializableExtra("Member") == null) {
                member = (VideoConferenceModel.ListMember) data.getExtras().get("Member");
            } else {
                member = (VideoConferenceModel.ListMember) data.getSerializableExtra("Member");
            }
            if (member != null) {
                System.out.println("data111:" + member.getPersonnels().size());
                List<String> addMemberFriendIds = new ArrayList<>();
                List<String> addMemberColleagueIds = new ArrayList<>();
                List<String> initMemberIds = new ArrayList<>();
                for (int i = 0; i < initMemberModels.size(); i++) {
                    initMemberIds.add(initMemberModels.get(i).getPersonnel().getProfileId());
                }
                for (int i = 0; i < member.getPersonnels().size(); i++) {
                    if (!initMemberIds.contains(member.getPersonnels().get(i).getProfileId())) {
                        if (member.getPersonnels().get(i).isFriend()) {
                            addMemberFriendIds.add(member.getPersonnels().get(i).getProfileId());
                        } else if (!Act.profileId.equals(member.getPersonnels().get(i).getProfileId())) {
                            addMemberColleagueIds.add(member.getPersonnels().get(i).getProfileId());
                        }
                    }
                }
                httpAddMembers(conferenceDetail.getVideoMeetingId(), addMemberColleagueIds, addMemberFriendIds, member, initMemberIds);
            }
        }
    }

    /**
     * Posts the new colleague and friend ids, each list joined into one query parameter. On
     * success the UI is updated on the UI thread from the full chosen list and the old id set; a
     * failure is only logged, so the screen stays unchanged.
     */
    private void httpAddMembers(String videoMeetingId, List<String> companyIDs, List<String> friendsIDs, VideoConferenceModel.ListMember member, List<String> initMemberIds) {
        String companyProfileIDs = GlobeData.appendListBySign(companyIDs, ",");
        String friendsProfileIDs = GlobeData.appendListBySign(friendsIDs, ",");
        String url = "https://webapi.meetingapp.example/api/videomeeting/addmember?Token=" + Act.token + "&videoMeetingId=" + videoMeetingId + "&companyProfileIDs="
                + companyProfileIDs + "&friendsProfileIDs=" + friendsProfileIDs;
        System.out.println("url:" + url);
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.v(getTag(), "访问失败");
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "httpAddMembers.onSuccess: " + content);

                Act.runOnUiThread(() -> addMembersOk(member, initMemberIds));
            }
        });
    }

    /**
     * Adds a strip model and a separate grid model for every chosen person whose id was not in the
     * old set, then snapshots the member set again, resizes the strip and refreshes both adapters.
     * Because the snapshot is updated, a person picked again later is not added a second time.
     */
    private void addMembersOk(VideoConferenceModel.ListMember member, List<String> initMemberIds) {
        System.out.println("initMemberIds1:" + initMemberIds);
        System.out.println("initMemberIds1234:" + memberModels.size());
        for (int i = 0; i < member.getPersonnels().size(); i++) {
            System.out.println("initMemberIds12:" + member.getPersonnels().get(i).getProfileId());
            if (!initMemberIds.contains(member.getPersonnels().get(i).getProfileId())) {
                System.out.println("initMemberIds123:" + member.getPersonnels().get(i).getProfileId());
                memberModels.add(new VideoConferenceModel.ConfMemberModel(member.getPersonnels().get(i)));
                viewMemberModels.add(new VideoConferenceModel.ConfMemberModel(member.getPersonnels().get(i)));
            }
        }
        System.out.println("initMemberIds1234:" + memberModels.size());
        initMemberModels.clear();
        initMemberModels.addAll(memberModels);
        horizontal_layout(memberModels.size());
        showMemberAdapter.notifyDataSetChanged();
        showViewAdapter.notifyDataSetChanged();
    }


    /**
     * From Android M the camera and microphone are requested first; createConf runs right away
     * only when the helper returns true, otherwise the permission callbacks call create again.
     */
    private void create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RxPermissionsUtils.requestPermissions(Act, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            }, 4, this)) {
                createConf();
            }
        } else {
            createConf();
        }
    }

    /**
     * Per-permission results are not used; the overall result in requestPermissionsResponse drives
     * the retry.
     */
    @Override
    public void requestEachPermissionsResponse(int requestCode, int requestCodeResult, String msg) {

    }

    /**
     * Calls create again whether or not the permissions passed, so the check is repeated.
     */
    @Override
    public void requestPermissionsResponse(int requestCode, boolean isPassed) {
        create();
    }

    /**
     * Tries a vendor permission-editor activity for this package; if starting it throws, for
     * example because it is not installed, it falls back to the system app details settings page.
     */
    private void gotoMiuiPermission() {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", Act.getPackageName());
            Act.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", Act.getPackageName(), null);
            intent.setData(uri);
            Act.startActivity(intent);
        }
    }

    public void startProgressbar() {
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
    }

    public void endProgressbar() {
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }


    /**
     * Shows the progress dialog, which OnMeetingJoined closes, and starts joining with a command
     * line built from the meeting code, password and the user's name and id. The export listener
     * created here delivers the join and user callbacks to this fragment. Without meeting details
     * the screen closes.
     */
    private void createConf() {
        startProgressbar();
        if (conferenceDetail != null) {
            exportListener = new ConfExportListener(Act, this);
            TBConfUtils.preJoinConf(exportListener, TBConfUtils.toJsonForJoinConfCmdLine(conferenceDetail.getMeetingCode(), conferenceDetail.getMeetingPassword(), Act.profileName, Act.profileId, null, null, null));
        } else {
            ToastUtil.showToast("没有会议");
            failed();
        }
    }

    /**
     * Applies the meeting's silence flag after joining; the non-silenced path also unmutes the
     * local mic.
     */
    public void initVoice() {
        if (isAllNovoice) {
            pushNoVoice();
        } else {
            pushNoVoiceCancel();
        }
    }

    /**
     * When the given user is the focused member, the main view is switched to them through
     * pushAllSeeTa.
     */
    public void initPoint(String userId) {
        if (userId.equals(isFocusProfileId)) {
            if (isFocusProfileId != null) {
                pushAllSeeTa(isFocusProfileId);
            }
        }
    }

    /**
     * Message 1 hides the toolbars; setToolsGone keeps at most one such message pending.
     */
    Handler toolsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toolsVisibleStatus(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restarts the auto-hide countdown: any pending hide is dropped and a new one queued for 15 *
     * 500 = 7500 ms.
     */
    public void setToolsGone() {
        toolsHandler.removeMessages(1);
        toolsHandler.sendEmptyMessageDelayed(1, 15 * 500);
    }

    /**
     * Shows or hides the top bar, timer, personal buttons, video grid and status line together.
     * The sharing banner ignores the requested state and follows isCanShare, and the host bar is
     * touched only for the host. An open popup is dismissed unless the activity is finishing.
     * Without iMemberModel the member list never loaded, so the screen is closed.
     */
    private void toolsVisibleStatus(int visibleStatus) {
        if (iMemberModel == null) {
            failed();
            return;
        }
        topBar.setVisibility(visibleStatus);
        time.setVisibility(visibleStatus);
        myselfLayout.setVisibility(visibleStatus);
        viewGv.setVisibility(visibleStatus);
        status.setVisibility(visibleStatus);
        if (isCanShare) {
            Sharing.setVisibility(View.GONE);
        } else {
            Sharing.setVisibility(View.VISIBLE);
        }
        if (iMemberModel.isCreator()) {
            hostLayout.setVisibility(visibleStatus);
        }
        if (popupWindow != null && !Act.isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /*时分秒*/
    Handler handler = new Handler();
    /**
     * Call timer: each run adds one second, redraws the time and schedules itself again, so it
     * ticks once a second from setTime until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen++;
            time.setText(formartTime(recLen));
            handler.postDelayed(this, 1000);
        }
    }; //每隔1s执行

    /**
     * Seconds elapsed since the meeting was joined.
     */
    int recLen;

    public void setTime() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Formats seconds as hours:minutes:seconds with each part padded to two digits; 3725 gives
     * 01:02:05. Hours past 99 keep all their digits, so 360000 gives 100:00:00.
     */
    private String formartTime(int second) {
        String time = "";
        String hs = second / 3600 + "";
        String ms = (second % 3600) / 60 + "";
        String ss = (second % 3600) % 60 + "";
        if (hs.length() == 1) {
            hs = "0" + hs;
        }
        if (ms.length() == 1) {
            ms = "0" + ms;
        }
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        time = hs + ":" + ms + ":" + ss;
        return time;
    }

    /**
     * Tells the server the host finished the meeting (isClose) or the user left, then leaves the
     * SDK conference on both success and failure, so the local side leaves even when the request
     * fails.
     */
    public void leaveHttp(boolean isClose) {
        String url;
        if (isClose) {
            url = "https://webapi.meetingapp.example/api/videomeeting/finish?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId();
        } else {
            url = "https://webapi.meetingapp.example/api/videomeeting/leave?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId();
        }
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "leaveHttp.onFailure: ", e);
                TBConfUtils.leaveConf(isClose);
            }

            @Override
            public void onSuccess(String content) {
                TBConfUtils.leaveConf(isClose);
            }
        });
    }

    /**
     * Common exit: stops the floating window, leaves the SDK conference only when the module was
     * initialised, finishes the activity and tells whiteboard observers the meeting was left.
     */
    public void failed() {
        SmallViewCancel();
        if (isInit) {
            TBConfUtils.leaveConf(false);
        }
        Act.finish();
        ObserverCloseWhiteBroadManager.getInstance().notifyObserver("离开会议");
    }

    /**
     * Asks the server to silence the meeting; nothing changes locally here, since the flag and
     * icons change only in pushNoVoice.
     */
    private void noAllVoice() {
        String url = "https://webapi.meetingapp.example/api/videomeeting/silence?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "noAllVoice.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "noAllVoice.onSuccess: " + content);
                Log.d(TAG, "noAllVoice.onSuccess: 全员静音");
            }
        });
    }

    /**
     * Asks the server to lift the silence; the local state changes only in pushNoVoiceCancel.
     */
    private void noAllVoiceCancel() {
        String url = "https://webapi.meetingapp.example/api/videomeeting/cancelsilence?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "noAllVoiceCancel.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "noAllVoiceCancel.onSuccess: " + content);
                Log.d(TAG, "noAllVoiceCancel.onSuccess: 取消全员静音");
            }
        });
    }


    /**
     * Handles the meeting push broadcasts; it is an inner class so it can act directly on this
     * fragment's lists and views.
     */
    public class VideoConferenceShowReceiver extends BroadcastReceiver {
        public static final String PUSH_INVITE_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_INVITE_RESULT";
        public static final String PUSH_NOSILENCE_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_NOSILENCE_RESULT";
        public static final String PUSH_SILENCE_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_SILENCE_RESULT";
        public static final String PUSH_REMOVE_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_REMOVE_RESULT";
        public static final String PUSH_FOCUS_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_FOCUS_RESULT";
        public static final String PUSH_REFUSE_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_REFUSE_RESULT";


        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes the stored push messages that GlobeData maps to this action before acting on
            // it.
            GlobeData.removePush(GlobeData.getMsgIdsByRoute(intent.getAction()));
            switch (intent.getAction()) {
                case PUSH_INVITE_RESULT:
                    Personnel personnel = (Personnel) intent.getSerializableExtra("personnel");
                    // A host only logs the invitation; a non-host adds the invited person to the
                    // avatar strip.
                    if (iMemberModel.isCreator()) {
                        System.out.println("url:自己收到邀请" + personnel.getEmployeeName());
                    } else {
                        pushAddMembers(personnel);
                    }
                    break;
                case PUSH_NOSILENCE_RESULT:
                    pushNoVoiceCancel();
                    break;
                case PUSH_SILENCE_RESULT:
                    intent.getStringExtra("videoMeetingId");
                    pushNoVoice();
                    break;
                case PUSH_REMOVE_RESULT:
                    String outProfileId = intent.getStringExtra("profileId");
                    pushMemberKeepOut(outProfileId);
                    break;
                case PUSH_FOCUS_RESULT:
                    String seeTaProfileId = intent.getStringExtra("profileId");
                    pushAllSeeTa(seeTaProfileId);
                    break;
                case PUSH_REFUSE_RESULT:
                    String refuseId = intent.getStringExtra("profileId");
                    pushRefuse(refuseId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the member as refused (conference status 3).
     */
    private void pushRefuse(String refuseId) {
        setGvStatus(refuseId, TYPE_STATUS_COF, 3);
    }

    /**
     * Both roles record the meeting as silenced and show the active icon; only non-hosts have
     * their mic muted, the mic button grayed and disabled and their voice status set to 0, so the
     * host can still speak.
     */
    private void pushNoVoice() {
        System.out.println("全员静音");
        if (iMemberModel.isCreator()) {
            allNoVoice.setImageResource(R.drawable.quanyuanjingyin_open);
            isAllNovoice = true;
        } else {
            allNoVoice.setImageResource(R.drawable.quanyuanjingyin_open);
            isAllNovoice = true;
            RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute(true);
            myselfNoVoice.setImageResource(R.drawable.jingyin_gray);
            myselfNoVoice.setEnabled(false);
            setGvStatus(Act.profileId, TYPE_STATUS_VOICE, 0);
        }
    }

    /**
     * Unmutes the local mic and re-enables its button for every role, including users who had
     * muted themselves before the silence.
     */
    private void pushNoVoiceCancel() {
        System.out.println("全员取消静音");
        RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute(false);
        myselfNoVoice.setImageResource(R.drawable.jingyin);
        allNoVoice.setImageResource(R.drawable.quanyuanjingyin);
        isAllNovoice = false;
        myselfNoVoice.setEnabled(true);
    }

    /**
     * Adds only an avatar strip model; the grid gets a tile for this person through OnUserJoined.
     */
    private void pushAddMembers(Personnel personnel) {
        VideoConferenceModel.ConfMemberModel memberModel = new VideoConferenceModel.ConfMemberModel(personnel);
        memberModels.add(memberModel);
        showMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to focus everyone on this member; the local switch happens in pushAllSeeTa.
     */
    private void allSeeTa(VideoConferenceModel.ConfMemberModel confMemberModel) {
        String url = "https://webapi.meetingapp.example/api/videomeeting/focus?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId() + "&profileId=" + confMemberModel.getPersonnel().getProfileId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "allSeeTa.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "allSeeTa.onSuccess: " + content);
                Log.d(TAG, "allSeeTa.onSuccess: 全员看TA");
            }
        });
    }

    /**
     * Gives share rights to the first member with this id in memberModels; with no match
     * canSharePerson keeps its previous value.
     */
    private void setCanSharePerson(String isFocusProfileId) {
        for (VideoConferenceModel.ConfMemberModel member : memberModels) {
            if (member.getPersonnel().getProfileId().equals(isFocusProfileId)) {
                canSharePerson = member.getPersonnel();
                break;
            }
        }
    }

    /**
     * Gives the focused member share rights and, if they have a video tile, swaps them into the
     * main view the same way a tile tap does. With no tile nothing is swapped: they are already in
     * the main view or not in the grid.
     */
    public void pushAllSeeTa(String seeTaProfileId) {
        setCanSharePerson(seeTaProfileId);
        int position = showViewAdapter.getPositionItemById(seeTaProfileId);
        if (position == -1) {
            System.out.println("全员看TA,无此视频或者正在看TA");
        } else {
            VideoConferenceModel.ConfMemberModel memberModel = showViewAdapter.getItem(position);
            currentFinalMemberModel = new VideoConferenceModel.ConfMemberModel(memberModel.getPersonnel());
            currentFinalMemberModel.setUid(memberModel.getUid());
            currentFinalMemberModel.setChanneId(memberModel.getChanneId());
            currentFinalMemberModel.setStatusCof(memberModel.getStatusCof());
            currentFinalMemberModel.setStatusVioce(memberModel.getStatusVioce());
            currentFinalMemberModel.setStatuVideo(memberModel.getStatuVideo());
            if (memberModel.getPersonnel().getProfileId().equals(Act.profileId)) {
                itemViewLocationToRemote(memberModel, position);
            } else {
                itemViewRemoteToLocation(memberModel, position);
            }
            showViewAdapter.notifyDataSetChanged();
            setBottomLayoutTitleAndStatus();
        }
    }

    /**
     * Asks the server to remove the member; the local lists change in pushMemberKeepOut.
     */
    private void memberKeepOut(VideoConferenceModel.ConfMemberModel confMemberModel) {
        String url = "https://webapi.meetingapp.example/api/videomeeting/remove?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId() + "&profileId=" + confMemberModel.getPersonnel().getProfileId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "memberKeepOut.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "memberKeepOut.onSuccess: " + content);
                Log.d(TAG, "memberKeepOut.onSuccess: 移出会议");
            }
        });
    }

    /**
     * For another member, removes their strip model and snapshots the member set again; each loop
     * stops right after removing, so no list is iterated after being changed. The host also
     * removes their tile and sets isPushMemberOut so the following leave event is not shown as a
     * normal leave. If the removed member is the user, a toast is shown and the conference is
     * left.
     */
    private void pushMemberKeepOut(String out) {
        if (!out.equals(Act.profileId)) {
            for (VideoConferenceModel.ConfMemberModel memberModel : memberModels) {
                if (out.equals(memberModel.getPersonnel().getProfileId())) {
                    memberModels.remove(memberModel);
                    initMemberModels.clear();
                    initMemberModels.addAll(memberModels);
                    showMemberAdapter.notifyDataSetChanged();
                    break;
                }
            }
            if (iMemberModel.isCreator()) {
                isPushMemberOut = true;
                for (VideoConferenceModel.ConfMemberModel memberModel : viewMemberModels) {
                    if (out.equals(memberModel.getPersonnel().getProfileId())) {
                        viewMemberModels.remove(memberModel);
                        showViewAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            ToastUtil.showToast("您已被移除会议");
            TBConfUtils.leaveConf(false);
        }

    }

    /**
     * Asks the server to call the member again, passing one profile id as the members parameter.
     */
    private void reCall(VideoConferenceModel.ConfMemberModel confMemberModel) {
        String url = "https://webapi.meetingapp.example/api/videomeeting/recall?Token=" + Act.token + "&videoMeetingId=" + conferenceDetail.getVideoMeetingId() + "&members=" + confMemberModel.getPersonnel().getProfileId();
        System.out.println("url:" + url);
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "reCall.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "reCall.onSuccess: " + content);
                Log.d(TAG, "reCall.onSuccess: 重新呼叫");
            }
        });
    }

    /**
     * Gives up host controls locally: the host bar is hidden and the grid list emptied; there is
     * no server request here.
     */
    private void setHost(VideoConferenceModel.ConfMemberModel confMemberModel) {
        setHostIsVisible(false);
    }
}
