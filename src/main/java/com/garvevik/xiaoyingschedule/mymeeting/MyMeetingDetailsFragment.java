/*
 * Shows one meeting's details, fetched from the server by id, and sets the host activity's shared
 * title bar and two-tab bottom bar from the meeting's status and from whether the current user
 * created it. When the details response arrives, the model, creator id and status are stored, and
 * the views are then filled on the UI thread. For a meeting with status 3 that the user created, a
 * countdown toggles the edit actions and fetches the details again when it ends. Bar and popup
 * clicks all go through one click handler, which leads to confirm dialogs that end, cancel or
 * re-book the meeting, or to an unlock popup. That popup shows the keyboard password and unlocks a
 * Bluetooth lock through the TTLock API, whose scan and connect events come back through the
 * DeviceListener callbacks here. The password can also be shared through Umeng or posted to chosen
 * colleagues.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfMeetingDetailsModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingFile;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingSimple;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情
 */
public class MyMeetingDetailsFragment extends BasicFragment implements View.OnClickListener, TTUnlock.DeviceListener {
    /**
     * Host activity, set in onAttach. The fragment reads token, profileId and density from it and
     * writes straight to its title-bar and bottom-bar views, so the host must be a
     * MyMeetingActivity or the cast in onAttach throws ClassCastException.
     */
    private MyMeetingActivity Act;

    /**
     * Read from the arguments in initView, where newInstance stored it under "meetingId". It is
     * appended to every meeting request URL.
     */
    private String meetingId;

    /**
     * Status from the last details response. setStatusUi picks the status text and bar state from
     * it (2, 3, 4 or 5), and the top-right text click acts only for 2 or 3.
     */
    private int status;

    /**
     * Profile id of the meeting's creator. It is compared with Act.profileId to decide which
     * controls are creator-only.
     */
    private String createId;

    @BindView(R.id.my_meeting_details_title)
    TextView myMeetingDetailsTitle;

    @BindView(R.id.my_meeting_details_time)
    TextView myMeetingDetailsTime;

    @BindView(R.id.my_meeting_details_location_name)
    TextView myMeetingDetailsLocationName;

    @BindView(R.id.my_meeting_details_type)
    TextView myMeetingDetailsType;

    @BindView(R.id.my_meeting_details_content_space)
    LinearLayout myMeetingDetailsContentSpace;

    @BindView(R.id.my_meeting_details_content)
    TextView myMeetingDetailsContent;

    @BindView(R.id.my_meeting_details_content_other_space)
    LinearLayout myMeetingDetailsContentOtherSpace;

    @BindView(R.id.my_meeting_details_content_other)
    TextView myMeetingDetailsContentOther;

    @BindView(R.id.my_meeting_details_file_space)
    LinearLayout myMeetingDetailsFileSpace;

    @BindView(R.id.my_meeting_details_file_lv)
    CustomMyListView myMeetingDetailsFileLv;

    @BindView(R.id.my_meeting_details_end_file_space)
    LinearLayout myMeetingDetailsEndFileSpace;

    @BindView(R.id.my_meeting_details_end_file_lv)
    CustomMyListView myMeetingDetailsEndFileLv;

    @BindView(R.id.my_meeting_details_status)
    TextView myMeetingDetailsStatus;

    @BindView(R.id.my_meeting_details_notify)
    TextView myMeetingDetailsNotify;

    @BindView(R.id.my_meeting_details_more)
    TextView myMeetingDetailsMore;

    @BindView(R.id.my_meeting_details_person_show_layout)
    LinearLayout myMeetingDetailsPersonShowLayout;

    /**
     * Last fetched details. It stays null until the first successful response, and most click and
     * lock handlers read it, so they assume the fetch has already completed.
     */
    private ApiResultOfMeetingDetailsModel.MeetingDetailsModel detailsModel;
    /**
     * SimpleDateFormat.parse(String) reads from the start of the text and ignores whatever
     * follows. A server time that carries seconds, such as "yyyy-MM-dd 09:30:15", therefore parses
     * as 09:30 and the seconds are dropped.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Re-formats the server start time to minute precision, so "yyyy-MM-dd 09:30:15" becomes
     * "yyyy-MM-dd 09:30". If parsing fails, it prints the stack trace and returns "".
     */
    public String getStartTime(String input) {
        String end = "";
        try {
            end = format.format(format.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return end;
    }

    /**
     * Parses the full date-time but outputs only the clock time, so an end of "yyyy-MM-dd
     * 10:30:00" gives "10:30". It returns "" on a parse failure.
     */
    public String getEndTime(String input) {
        String end = "";
        try {
            end = hmFormat.format(format.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return end;
    }

    /**
     * Puts the id in the fragment arguments, where it survives recreation of the fragment.
     * initView reads it back under the same key.
     */
    public static MyMeetingDetailsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("meetingId", id);
        MyMeetingDetailsFragment meetingDetailsFragment = new MyMeetingDetailsFragment();
        meetingDetailsFragment.setArguments(bundle);
        return meetingDetailsFragment;
    }

    /**
     * Adapters for the two document lists, MDAM and MSAM. setFilesUi builds a new one on each
     * details load and only for a list that has files.
     */
    private MyMeetingFileAdapter fileAdapter1;
    private MyMeetingFileAdapter fileAdapter2;
    /**
     * Created in onCreate with a TTUnlock that reports back to this fragment. Scan callbacks, the
     * connect callback and the unlock button all share it, and onDestroy stops its scan.
     */
    private TTLockAPI mTTLockAPI;
    /**
     * Needs Act, so it can only run after onAttach; onCreate satisfies that order.
     */
    private void initTTLock() {
        mTTLockAPI = new TTLockAPI(Act, new TTUnlock(this));
    }

    /**
     * Ignores devices until details with key info have loaded. The operation comes from the static
     * BluetoothApplication.bleSession. For UNLOCK it connects only to a lock reporting isTouch().
     * For the listed management operations it connects only when the advertised address equals the
     * session's lock MAC. Any other operation connects to nothing.
     */
    @Override
    public void onFound(ExtendedBluetoothDevice extendedBluetoothDevice) {
        if (detailsModel != null && detailsModel.getKeyInfo() != null) {
            System.out.println("onFoundDevice__bleSession.getOperation():" + BluetoothApplication.bleSession.getOperation());
            switch (BluetoothApplication.bleSession.getOperation()) {
                case UNLOCK:
                    if (extendedBluetoothDevice.isTouch()) {
                        mTTLockAPI.connect(extendedBluetoothDevice);
                    }
                    break;
                case CLICK_UNLOCK:
                case SET_ADMIN_KEYBOARD_PASSWORD:
                case SET_DELETE_PASSWORD:
                case SET_LOCK_TIME:
                case RESET_KEYBOARD_PASSWORD:
                case RESET_EKEY:
                case RESET_LOCK:
                case GET_LOCK_TIME:
                case GET_OPERATE_LOG:
                    System.out.println("extendedBluetoothDevice.getAddress():" + extendedBluetoothDevice.getAddress());
                    System.out.println("bleSession.getLockmac():" + BluetoothApplication.bleSession.getLockmac());
                    if (extendedBluetoothDevice.getAddress().equals(BluetoothApplication.bleSession.getLockmac())) {
                        mTTLockAPI.connect(extendedBluetoothDevice);
                    }
                    break;
            }
        }
    }

    /**
     * Once a lock connects, the UNLOCK and CLICK_UNLOCK operations send the unlock command with
     * the loaded key info through UnlockUtils. Other operations do nothing here, and the result
     * arrives in onUnlock.
     */
    @Override
    public void onConnect(ExtendedBluetoothDevice extendedBluetoothDevice) {
        ApiResultOfMeetingDetailsModel.MeetingDetailsModel.KeyInfo localKey = detailsModel.getKeyInfo();
        if (detailsModel != null && detailsModel.getKeyInfo() != null) {
            System.out.println("localKey:" + localKey);
            System.out.println("onDeviceConnected__bleSession.getOperation():" + BluetoothApplication.bleSession.getOperation());
            switch (BluetoothApplication.bleSession.getOperation()) {
                case UNLOCK:
                case CLICK_UNLOCK:
                    if (localKey != null) {
                        UnlockUtils.unlock(mTTLockAPI, detailsModel.getKeyInfo());
                    }
                    break;
            }
        }
    }

    /**
     * Closes the progress dialog that the unlock button opened, then shows a toast. Only
     * Error.SUCCESS counts as success; every other error value shows the failure toast.
     */
    @Override
    public void onUnlock(com.ttlock.bl.sdk.entity.Error error) {
        System.out.println("开锁Error:" + error.getErrorMsg());
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        if (error == com.ttlock.bl.sdk.entity.Error.SUCCESS) {
            ToastUtil.showToast("开锁成功");
        } else {
            ToastUtil.showToast("开锁失败");
        }
    }

    /**
     * Also closes the progress dialog on disconnect, so the spinner does not stay up when no
     * unlock result is reported.
     */
    @Override
    public void onDisConnect(ExtendedBluetoothDevice extendedBluetoothDevice) {
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    /**
     * The cast fails with ClassCastException for any other host, and every Act use in this class
     * depends on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (MyMeetingActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTTLock();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting_details;
    }

    /**
     * Runs before initData, so the bars are in their default state and the meeting id is set
     * before the details request builds its URL.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        meetingId = getArguments().getString("meetingId");
        setTopAndBottom();
        myMeetingDetailsMore.setOnClickListener(this);
    }

    /**
     * Each data load issues a fresh details request, and the view fills only when it succeeds.
     */
    @Override
    protected void initData() {
        getHttpDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the countdown sets the shared title bar; it starts again when the details show again
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Stops any Bluetooth scan left running and cancels the countdown. The countdown may already
     * have been cancelled in onDestroyView, and cancelling it again has no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTTLockAPI != null) {
            mTTLockAPI.stopBTDeviceScan();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * GET request with the token and meeting id in the query. A failure is ignored, so the screen
     * keeps whatever it showed before. On success with non-null data, the model, creator id and
     * status are stored first, because setStatusUi and setCreatorUi read createId and status. The
     * four UI steps then run in one UI-thread block. The countdown's onFinish calls this again to
     * refresh the status.
     */
    private void getHttpDetails() {
        String url = "https://api.meetings.example/api/meeting/getmeetingdetails" + "?Token=" + Act.token + "&MeetingId="
                + meetingId;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap(), new ObjectCallBack<ApiResultOfMeetingDetailsModel>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfMeetingDetailsModel content) {
                detailsModel = content.getData();
                if (detailsModel != null) {
                    createId = detailsModel.getProfileId();
                    status = detailsModel.getMeeting().getStatus();
                    // The views are touched only inside runOnUiThread, because the response may
                    // arrive off the UI thread. The order matters: setStatusUi uses member data
                    // only indirectly, but setFilesUi runs last, after the header and status are
                    // shown.
                    Act.runOnUiThread(() -> {
                        setDataUi();
                        showMember();
                        setStatusUi();
                        setFilesUi();
                    });
                }
            }
        });
    }

    /**
     * Example: a start of "yyyy-MM-dd 09:30:00" and an end of "yyyy-MM-dd 10:30:00" show as
     * "yyyy-MM-dd 09:30~10:30". The location shows the room name, or the meeting address when the
     * name is null or empty. The content and remark sections are hidden when their text is null or
     * empty.
     */
    private void setDataUi() {
        String title = detailsModel.getMeeting().getTitle();
        myMeetingDetailsTitle.setText(title);
        String time = getStartTime(detailsModel.getMeeting().getStartTime()) + "~" + getEndTime(detailsModel.getMeeting().getEndTime());
        myMeetingDetailsTime.setText(time);
        String name = detailsModel.getMeeting().getMeetingRoomName();
        if (TextUtils.isEmpty(name)) {
            name = detailsModel.getMeeting().getMeetingAddress();
        }
        myMeetingDetailsLocationName.setText(name);
        myMeetingDetailsType.setText(detailsModel.getMeeting().getMeetingTypeName());
        if (TextUtils.isEmpty(detailsModel.getMeeting().getMeetingContent())) {
            myMeetingDetailsContentSpace.setVisibility(View.GONE);
        } else {
            myMeetingDetailsContentSpace.setVisibility(View.VISIBLE);
            myMeetingDetailsContent.setText(detailsModel.getMeeting().getMeetingContent());
        }
        if (TextUtils.isEmpty(detailsModel.getMeeting().getRemark())) {
            myMeetingDetailsContentOtherSpace.setVisibility(View.GONE);
        } else {
            myMeetingDetailsContentOtherSpace.setVisibility(View.VISIBLE);
            myMeetingDetailsContentOther.setText(detailsModel.getMeeting().getRemark());
        }
    }

    /**
     * Each of the two server document groups is copied field by field into ModelMyMeetingFile
     * items for MyMeetingFileAdapter. A group whose file list is empty hides its whole section and
     * keeps its old adapter. The two loops differ only in element type, Files versus FilesX,
     * because the server model declares separate classes for the groups.
     */
    private void setFilesUi() {
        if (detailsModel.getMeetingDocument().getMDAM().getFiles().isEmpty()) {
            myMeetingDetailsFileSpace.setVisibility(View.GONE);
        } else {
            myMeetingDetailsFileSpace.setVisibility(View.VISIBLE);
            List<ApiResultOfMeetingDetailsModel.MeetingDetailsModel.MeetingDocument.MDAM.Files>
                    mdamFiles = detailsModel.getMeetingDocument().getMDAM().getFiles();
            List<ModelMyMeetingFile> files = new ArrayList<>();
            for (int i = 0; i < mdamFiles.size(); i++) {
                ModelMyMeetingFile modelFile = new ModelMyMeetingFile(mdamFiles.get(i).getFileIDs(), mdamFiles.get(i).getFileName(),
                        mdamFiles.get(i).getExten(), mdamFiles.get(i).getSaveUrl(), mdamFiles.get(i).getImageUrl(), mdamFiles.get(i).getSize());
                files.add(modelFile);
            }
            fileAdapter1 = new MyMeetingFileAdapter(getHoldingActivity(), files);
            myMeetingDetailsFileLv.setAdapter(fileAdapter1);
        }
        if (detailsModel.getMeetingDocument().getMSAM().getFiles().isEmpty()) {
            myMeetingDetailsEndFileSpace.setVisibility(View.GONE);
        } else {
            myMeetingDetailsEndFileSpace.setVisibility(View.VISIBLE);
            List<ApiResultOfMeetingDetailsModel.MeetingDetailsModel.MeetingDocument.MSAM.FilesX>
                    msamFiles = detailsModel.getMeetingDocument().getMSAM().getFiles();
            List<ModelMyMeetingFile> files = new ArrayList<>();
            for (int i = 0; i < msamFiles.size(); i++) {
                ModelMyMeetingFile modelFile = new ModelMyMeetingFile(msamFiles.get(i).getFileIDs(), msamFiles.get(i).getFileName(),
                        msamFiles.get(i).getExten(), msamFiles.get(i).getSaveUrl(), msamFiles.get(i).getImageUrl(), msamFiles.get(i).getSize());
                files.add(modelFile);
            }
            fileAdapter2 = new MyMeetingFileAdapter(getHoldingActivity(), files);
            myMeetingDetailsEndFileLv.setAdapter(fileAdapter2);
        }
    }

    /**
     * Builds the summary model that the create screen and member screen receive. It returns null
     * when the member list is null. Otherwise it copies id, title, type, content, remind time and
     * remark, sets the person count to the member count, and maps each member to a Personnel of
     * profile id, face URL and name. Times and room are not copied.
     */
    private ModelMyMeetingSimple getModel() {
        ModelMyMeetingSimple modelMyMeetingSimple;
        List<ApiResultOfMeetingDetailsModel.MeetingDetailsModel.MeetingMemberList> memberList = detailsModel.getMeetingMemberList();
        if (memberList == null) {
            modelMyMeetingSimple = null;
        } else {
            ApiResultOfMeetingDetailsModel.MeetingDetailsModel.Meeting meeting = detailsModel.getMeeting();
            modelMyMeetingSimple = new ModelMyMeetingSimple();
            modelMyMeetingSimple.setMeetingId(meeting.getId());
            modelMyMeetingSimple.setTitle(meeting.getTitle());
            modelMyMeetingSimple.setMeetingTypeId(meeting.getMeetingTypeId());
            modelMyMeetingSimple.setMeetingTypeName(meeting.getMeetingTypeName());
            modelMyMeetingSimple.setMeetingContent(meeting.getMeetingContent());
            modelMyMeetingSimple.setRemindTime(meeting.getRemindTime());
            modelMyMeetingSimple.setRemark(meeting.getRemark());
            modelMyMeetingSimple.setNumOfPerson(memberList.size());
            List<Personnel> personnels = new ArrayList<>();
            for (ApiResultOfMeetingDetailsModel.MeetingDetailsModel.MeetingMemberList member : memberList) {
                personnels.add(new Personnel(member.getProfileId(), member.getFaceUrl(), member.getName()));
            }
            modelMyMeetingSimple.setProfileIds(personnels);
        }
        return modelMyMeetingSimple;
    }

    /**
     * The creator gets the notify button. Anyone else gets the top-right action hidden and the
     * left tab greyed and disabled. The notify listener is attached in both cases, but a hidden
     * view receives no clicks.
     */
    private void setCreatorUi() {
        if (Act.profileId.equals(createId)) {
            myMeetingDetailsNotify.setVisibility(View.VISIBLE);
        } else {
            myMeetingDetailsNotify.setVisibility(View.GONE);
            Act.rightTopText.setVisibility(View.GONE);
            Act.leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
            Act.leftOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
            Act.leftOfTwoTabs.setEnabled(false);
        }
        myMeetingDetailsNotify.setOnClickListener(this);
    }

    /**
     * Set by setCountTimeDown. onDestroyView and onDestroy cancel it, so it never ticks against a
     * destroyed view.
     */
    private CountDownTimer timer;

    /**
     * Ticks once a second for `time` milliseconds. While more than 10 minutes (600000 ms) remain,
     * the top-right edit action is shown and the left tab is enabled in orange. From then on both
     * are disabled. Example: with 15 minutes to go, the first 5 minutes of ticks enable the
     * actions and the last 10 disable them. onFinish reloads the details so the new status takes
     * effect.
     */
    private void setCountTimeDown(long time) {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 10 * 60 * 1000) {
                    Act.rightTopText.setVisibility(View.VISIBLE);
                    Act.rightTopText.setText(R.string.my_meeting_update);
                    Act.leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
                    Act.leftOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
                    Act.leftOfTwoTabs.setEnabled(true);
                } else {
                    Act.rightTopText.setVisibility(View.GONE);
                    Act.leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
                    Act.leftOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
                    Act.leftOfTwoTabs.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                getHttpDetails();
            }
        };
        timer.start();
    }


    /**
     * Starts from a baseline with the left tab disabled and the right tab enabled. Status 2 shows
     * the end action, greys the left tab, may hide creator-only controls, and always hides notify.
     * Status 3 enables the tabs' colours and starts the countdown for the creator. Statuses 4 and
     * 5 only set the text and hide the top-right action. Any other value keeps the baseline and
     * the defaults from setTopAndBottom.
     */
    private void setStatusUi() {
        Act.leftOfTwoTabs.setEnabled(false);
        Act.rightOfTwoTabs.setEnabled(true);
        switch (status) {
            case 2:
                myMeetingDetailsStatus.setText(R.string.my_meeting_ing);
                Act.bottomBar.setVisibility(View.VISIBLE);
                Act.leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
                Act.leftOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
                Act.rightOfTwoTabs.setBackgroundResource(R.color._fea000);
                Act.rightOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
                Act.leftOfTwoTabs.setEnabled(false);
                Act.rightTopText.setVisibility(View.VISIBLE);
                Act.rightTopText.setText(R.string.my_meeting_end);
                setCreatorUi();
                // Runs after setCreatorUi, overriding its visible state, so notify never shows for
                // status 2 even for the creator.
                myMeetingDetailsNotify.setVisibility(View.GONE);
                break;
            case 3:
                myMeetingDetailsStatus.setText(R.string.my_meeting_no_ing);
                Act.bottomBar.setVisibility(View.VISIBLE);
                Act.rightOfTwoTabs.setBackgroundResource(R.color._fea000);
                Act.rightOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
                setCreatorUi();
                if (Act.profileId.equals(createId)) {
                    // The start time is parsed with the seconds pattern here, unlike format.
                    // Example: a start 45 minutes ahead gives difTime = 2,700,000 ms and a
                    // 45-minute countdown. A start already passed gives zero or less, so no timer
                    // is started.
                    long startTime = DateUtil.stringToDate(detailsModel.getMeeting().getStartTime(),
                            DateUtil.yyyy_MM_dd_HH_mm_ss).getTime();
                    long currentTime = System.currentTimeMillis();
                    long difTime = startTime - currentTime;
                    if (difTime > 0) {
                        setCountTimeDown(difTime);
                    }
                }
                break;
            case 4:
                myMeetingDetailsStatus.setText(R.string.my_meeting_ed);
                Act.rightTopText.setVisibility(View.GONE);
                break;
            case 5:
                myMeetingDetailsStatus.setText(R.string.has_cancel);
                Act.rightTopText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears earlier rows, then adds at most the first four members, indices 0 to 3, with a 10 dp
     * right margin scaled by Act.getDensity(). The full list is reached through showMoreMember.
     * Each avatar URL is a fixed host prefix plus the path that FormatImageUrlUtil returns.
     */
    private void showMember() {
        myMeetingDetailsPersonShowLayout.removeAllViews();
        for (int i = 0; i < detailsModel.getMeetingMemberList().size(); i++) {
            View childView = LayoutInflater.from(Act).inflate(R.layout.item_my_meeting_member, null);
            CustomCircleImageView icon = (CustomCircleImageView) childView.findViewById(R.id.icon);
            TextView name = (TextView) childView.findViewById(R.id.name);

            ImageLoader.displayImage("http://img.meetings.example/" + FormatImageUrlUtil.formatIntentImages(detailsModel.getMeetingMemberList().get(i).getFaceUrl(),1), icon);
            name.setText(detailsModel.getMeetingMemberList().get(i).getName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) (10 * Act.getDensity()), 0);
            childView.setLayoutParams(lp);
            if (i < 4) {
                myMeetingDetailsPersonShowLayout.addView(childView);
            } else {
                break;
            }
        }
    }

    /**
     * Sets the default bar state shown before the details arrive: the top-right action is hidden
     * and the right tab is grey. The activity's shared views get this fragment as their click
     * listener, so their clicks land in onClick until another fragment replaces the listener.
     * setStatusUi later recolours the tabs per status.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(R.string.my_meeting_details);
        Act.rightTopText.setText(R.string.my_meeting_update);
        Act.rightTopText.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.rightTopText.setOnClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
        Act.twoTabsBar.setVisibility(View.VISIBLE);
        Act.leftOfTwoTabs.setText(R.string.my_meeting_return);
        Act.leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
        Act.leftOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
        Act.rightOfTwoTabs.setText(R.string.my_meeting_unlocked);
        Act.rightOfTwoTabs.setBackgroundResource(R.color._cccccc);
        Act.rightOfTwoTabs.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
        Act.leftOfTwoTabs.setOnClickListener(this);
        Act.rightOfTwoTabs.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The ids come both from this fragment's layout and from the activity
     * bars and share popup that registered this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_text_on_bar:
                // Status 3 offers the cancel-and-rebook dialog and status 2 the end-early dialog.
                // Any other status ignores the click.
                if (status == 3) {
                    showChangeMyMeetingPop(1);
                } else if (status == 2) {
                    showChangeMyMeetingPop(2);
                }
                break;
            case R.id.bottom_bar_two_tabs_the_left:
                showChangeMyMeetingPop(3);
                break;
            case R.id.bottom_bar_two_tabs_the_right:
                //开锁
                showUnlockedPop(detailsModel.getKeyInfo());
                break;
            case R.id.my_meeting_details_notify:
                // A notify sent less than 30 minutes after the previous one is refused. The
                // difference is truncated to whole minutes, so 29 minutes 59 seconds counts as 29
                // and is still refused, while exactly 30 is allowed. With no previous remind time,
                // the dialog opens directly.
                if (detailsModel.getRemindTime() != null && !detailsModel.getRemindTime().isEmpty()) {
                    Date currentDate = new Date();
                    Date lastDate = DateUtil.stringToDate(detailsModel.getRemindTime(), DateUtil.yyyy_MM_dd_HH_mm_ss);
                    System.out.println("距离上次通知还未到30分钟" + (currentDate.getTime() - lastDate.getTime()));
                    if ((currentDate.getTime() - lastDate.getTime()) / 1000 / 60 < 30) {
                        ToastUtil.showToast("距离上次通知还未到30分钟");
                        break;
                    }
                }
                showNotifyPop();
                break;
            case R.id.my_meeting_details_more:
            case R.id.my_meeting_details_person_show_layout:
                showMoreMember();
                break;
            case R.id.we_chat_text_view:
                // These ids exist only inside the share popup, so sharePopWindow has been created
                // by the time they are clicked.
                sharePopWindow.dismiss();//关闭菜单
                shareToWeChat();
                break;
            case R.id.friend_text_view:
                sharePopWindow.dismiss();//关闭菜单
                shareToColleague();
                break;
            case R.id.qq_text_view:
                sharePopWindow.dismiss();
                shareToQQ();
                break;
        }
    }

    /**
     * Type 1 cancels without notice and reopens the create screen, type 2 ends the meeting, and
     * type 3 cancels it. A type outside 1 to 3 shows an empty message, and confirming does
     * nothing. The dialog is dismissed before the request starts.
     */
    private void showChangeMyMeetingPop(int type) {
        String message = "";
        if (type == 1) {
            message = "该操作将会取消已预定会议室，是否继续";
        } else if (type == 2) {
            message = "是否需要提前结束会议";
        } else if (type == 3) {
            message = "是否选择取消该会议";
        }
        YesOrNoPopupWindow popupWindow =
                new YesOrNoPopupWindow(Act, message, "确认", "取消");
        popupWindow.setYesOnclickListerner(view -> {
            popupWindow.dismiss();
            if (type == 1) {
                deleteMyMeeting();
            } else if (type == 2) {
                finishMyMeeting();
            } else if (type == 3) {
                cancelMyMeeting();
            }
        });
        popupWindow.setNoOnclickListerner(view -> popupWindow.dismiss());
        popupWindow.show();
    }

    /**
     * On success the remind time is stamped locally with the current time, so the 30-minute check
     * in onClick applies without reloading the details. The body of the response is not inspected.
     */
    private void notifyMyMeeting() {
        String url = "https://api.meetings.example/api/meeting/remindagainV1" + "?Token="
                + Act.token + "&MeetingId=" + meetingId;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<String, String>(),
                new ObjectCallBack<ApiResult>() {

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResult content) {
                        //更新通知的那一刻起
                        Date date = new Date();
                        String dataStr = DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm_ss);
                        detailsModel.setRemindTime(dataStr);
                        System.out.println("dataStr:");
                        Act.runOnUiThread(() -> {
                            ToastUtil.showToast("已发送通知");
                        });
                    }
                });
    }

    /**
     * Calls the end-meeting endpoint and returns to the previous screen on success. A failure
     * leaves the screen unchanged with no message.
     */
    private void finishMyMeeting() {
        String url = "https://api.meetings.example/api/meeting/over" + "?Token="
                + Act.token + "&MeetingId=" + meetingId;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<String, String>(),
                new ObjectCallBack<ApiResult>() {

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResult content) {
                        Act.runOnUiThread(() -> {
                            popFragment();
                        });
                    }
                });
    }

    /**
     * Calls the cancel endpoint without the IsSend flag and pops back on success.
     */
    private void cancelMyMeeting() {
        String url = "https://api.meetings.example/api/meeting/cancel" + "?Token="
                + Act.token + "&MeetingId=" + meetingId;
        OkHttp3Utils.getInstance(Act).doGet(url,
                new HashMap<String, String>(),
                new ObjectCallBack<ApiResult>() {

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResult content) {
                        Act.runOnUiThread(() -> {
                            popFragment();
                        });
                    }
                });
    }

    /**
     * Uses the same cancel endpoint with IsSend=false, then pushes the create fragment in mode 2
     * with getModel(). detailsModel still holds the cancelled meeting, so the new booking starts
     * from its title, type, content, remark and members.
     */
    private void deleteMyMeeting() {
        String url = "https://api.meetings.example/api/meeting/cancel" + "?Token="
                + Act.token + "&MeetingId=" + meetingId + "&IsSend=false";
        OkHttp3Utils.getInstance(Act).doGet(url,
                new HashMap<String, String>(),
                new ObjectCallBack<ApiResult>() {

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResult content) {
                        Act.runOnUiThread(() -> {
                            pushFragment(MeetingCreateMyMeetingFragment.newInstance(
                                    2, getModel()));
                        });
                    }
                });
    }

    //开锁
    private void showUnlockedPop(ApiResultOfMeetingDetailsModel.MeetingDetailsModel.KeyInfo keyInfo) {
        // Chooses among three popup states. If the start is more than 30 minutes away, the state
        // is 2 and unlock is disabled. Otherwise, key info with a lock MAC gives state 1, which
        // shows the password, the share icon and the enabled button. Anything else gives state 3,
        // meaning no password. If the start time fails to parse, minutesToStart stays 0 and counts
        // as within the window.
        int unlockedStatus;
        Date currentDate = new Date();
        long minutesToStart = 0L;
        try {
            Date startDate = format.parse(detailsModel.getMeeting().getStartTime());
            // Whole minutes, truncated toward zero. A start 31 minutes 40 seconds away gives 31,
            // which is too early, while 30 minutes 59 seconds gives 30 and is allowed. After the
            // start the value is negative, so unlocking stays allowed.
            minutesToStart = (startDate.getTime() - currentDate.getTime()) / (1000 * 60);
            System.out.println("startDate:" + startDate + "," + minutesToStart + "," + currentDate + "," + detailsModel.getMeeting().getRemindTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (minutesToStart > 30) {
            //不能开锁
            unlockedStatus = 2;
        } else {
            if (keyInfo != null && keyInfo.getLockMac() != null) {
                //可以开锁
                unlockedStatus = 1;
            } else {
                //该会议室无密码
                unlockedStatus = 3;
            }
        }
        BasePopupWindow unLockPopupWindow = new BasePopupWindow(Act,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(Act).inflate(
                R.layout.pop_my_meeting_unlocked, null);
        unLockPopupWindow.setContentView(v);
        FrameLayout layout = (FrameLayout) v.findViewById(R.id.space);
        TextView passwordTv = (TextView) v.findViewById(R.id.password_tv);
        TextView ok = (TextView) v.findViewById(R.id.left);
        TextView no = (TextView) v.findViewById(R.id.right);
        ImageView shareIv = (ImageView) v.findViewById(R.id.share_iv);
        switch (unlockedStatus) {
            case 2:
                passwordTv.setText("请与会议开始前半小时查看");
                passwordTv.setTextSize(12);
                ok.setEnabled(false);
                ok.setBackgroundResource(R.color._ffffff);
                ok.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
                break;
            case 1:
                passwordTv.setTextSize(22);
                passwordTv.setText(keyInfo.getKeyBoardPwd());
                shareIv.setVisibility(View.VISIBLE);
                ok.setEnabled(true);
                ok.setBackgroundResource(R.color._fea000);
                ok.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
                break;
            case 3:
                passwordTv.setText("该会议室无密码");
                passwordTv.setTextSize(12);
                ok.setEnabled(false);
                ok.setBackgroundResource(R.color._ffffff);
                ok.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
                break;
        }

        // Opens a progress dialog that onUnlock or onDisConnect closes, then sends the unlock
        // through the shared TTLockAPI with the loaded key. The button is enabled only in state 1,
        // where that key and its MAC are non-null.
        ok.setOnClickListener(v1 -> {
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
            unLockPopupWindow.dismiss();
            UnlockUtils.unlock(mTTLockAPI, detailsModel.getKeyInfo());
        });
        no.setOnClickListener(v12 -> unLockPopupWindow.dismiss());
        // The share icon is visible only in state 1, so share() can rely on key info being
        // present.
        shareIv.setOnClickListener(v13 -> {
            unLockPopupWindow.dismiss();
            initSharePopWindow();
        });
        unLockPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirming sends the reminder request first and then dismisses the dialog.
     */
    private void showNotifyPop() {
        YesOrNoPopupWindow popupWindow =
                new YesOrNoPopupWindow(Act, "是否确认再次通知所有参会人员", "确认", "取消");
        popupWindow.setYesOnclickListerner(view -> {
            notifyMyMeeting();
            popupWindow.dismiss();
        });
        popupWindow.setNoOnclickListerner(view -> popupWindow.dismiss());
        popupWindow.show();
    }

    /**
     * Opens the member list only when a member list exists. getModel is called twice, so two
     * summary models are built for one click.
     */
    private void showMoreMember() {
        if (getModel() != null) {
            pushFragment(MyMeetingMemberFragment.newInstance(getModel().getProfileIds()));
        }
    }

    /**
     * Created again on every share-icon tap. onClick dismisses it before running the chosen share.
     */
    private PopupWindow sharePopWindow;

    /**
     * Shows a full-width menu at the bottom. Its three entries send clicks to this fragment's
     * onClick, which maps each entry id to a share target. The dismiss listener does nothing.
     */
    private void initSharePopWindow() {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_window_meeting_share_layout, null);
        sharePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setFocusable(true);// 取得焦点
        sharePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        sharePopWindow
                .setOnDismissListener(() -> {
                        }

                );

        TextView friendTextView = (TextView) popupView.findViewById(R.id.friend_text_view);
        TextView weChatFriendTextView = (TextView) popupView.findViewById(R.id.we_chat_text_view);
        TextView qqFriendTextView = (TextView) popupView.findViewById(R.id.qq_text_view);
        friendTextView.setOnClickListener(this);
        weChatFriendTextView.setOnClickListener(this);
        qqFriendTextView.setOnClickListener(this);
    }

    /**
     * The people picker is started for a result with this fragment as the caller, so the choice
     * returns to this fragment's onActivityResult. The picker starts with no people preselected.
     */
    private void shareToColleague() {
        ChooseAttendMeetingPeopleActivity.
                startChosenPersonnelActivityForResultCustom(this, new ArrayList(),
                        new ArrayList(), false, true, "选择要分享的人员");
    }

    /**
     * Only logs the outcome of a share; the UI is not updated.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("分享", "Share success:");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d("分享", "Share error:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d("分享", "Share canceled:");
        }
    };

    /**
     * Shares only when the WEIXIN client is installed, as reported by UMShareAPI; otherwise it
     * shows a toast asking the user to download it.
     */
    private void shareToWeChat() {
        if (UMShareAPI.get(Act).isInstall(Act, SHARE_MEDIA.WEIXIN)) {
            share(SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtil.showToast("请先下载微信");
        }
    }

    /**
     * Asks for external-storage write permission through RxPermissions before sharing to QQ. A
     * denial shows an empty toast and shares nothing.
     */
    private void shareToQQ() {
        if (UMShareAPI.get(Act).isInstall(Act, SHARE_MEDIA.QQ)) {
            RxPermissions rxPermissions = new RxPermissions(Act); // where this is an Activity instance
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    // Oups permission denied
                    ToastUtil.showToast("");
                }
            });
        } else {
            ToastUtil.showToast("请先下载qq");
        }
    }

    /**
     * Builds a web card whose link carries the meeting id, titled with the meeting title and
     * described as "密码:" plus the keyboard password, with the app logo as its thumbnail. The
     * result is logged by shareListener.
     */
    public void share(SHARE_MEDIA platform) {
        UMImage thumb = new UMImage(Act, R.drawable.xiaoyinglogo2);
        UMWeb web = new UMWeb("http://share.meetings.example/SharePage/LockCoded_show?MeetingId=" + detailsModel.getMeeting().getId(),
                detailsModel.getMeeting().getTitle(), "密码:" + detailsModel.getKeyInfo().getKeyBoardPwd(),
                thumb);
        new ShareAction(Act).setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Handles only the picker's request code. The result code is not checked; when getMember
     * returns null, nothing is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ChosenPersonnelActivity.REQUESTCODE:
                if (ChooseAttendMeetingPeopleActivity.getMember(data) != null) {
                    List<Personnel> chosenPersonnels = ChooseAttendMeetingPeopleActivity.getMember(data).getPersonnels();
                    apiShareToColleague(chosenPersonnels);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the chosen profile ids with the key and title as a JSON body, with the token in the
     * query. A null list sends an empty body. The success toast appears only when the response
     * reports isSuccessful(); a failure is silent.
     */
    private void apiShareToColleague(List<Personnel> personne) {
        String jsonModel = "";
        if (personne != null) {
            jsonModel = modelToJson(personne);
        }
        String baseUrl = "https://api.meetings.example/api/meeting/share_key";
        String url = baseUrl + "?Token=" + Act.token;
        LogUtils.v("分享", "url:" + baseUrl);
        OkHttp3Utils.getInstance().doPostByJson(url, jsonModel,
                new ObjectCallBack<ApiResultOfString>() {
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResultOfString apiResultOfString) {
                        if (apiResultOfString.isSuccessful()) {
                            Act.runOnUiThread(() -> ToastUtil.showToast("分享成功"));
                        }
                    }
                });
    }

    /**
     * Example body for two people: {"ProIdList":["a","b"],"Key":"<password>","Title":"<title>"}.
     * The key and title come from detailsModel. On a JSONException, the object built so far is
     * returned.
     */
    private String modelToJson(List<Personnel> personnels) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < personnels.size(); i++) {
                jsonArray.put(personnels.get(i).getProfileId());
            }
            jsonObject.put("ProIdList", jsonArray);
            jsonObject.put("Key", detailsModel.getKeyInfo().getKeyBoardPwd());
            jsonObject.put("Title", detailsModel.getMeeting().getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
