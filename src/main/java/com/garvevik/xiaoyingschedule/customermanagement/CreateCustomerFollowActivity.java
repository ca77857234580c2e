/*
 * Builds and submits one follow-up record for a customer. The record holds typed content, or for
 * field visits a visit note with the current time and a located address. It also holds up to five
 * held-to-record voice clips, up to nine images and up to three files, each uploaded as soon as it
 * is chosen, plus an optional reminder time. Intent extras read in initViews decide the follow
 * type and the time mode, and so which widgets appear. The three attachment lists are shared with
 * their adapters, and upload progress comes back through updateProgressHandler, which refreshes
 * the lists and the uploaded/total counter. The menu button runs addFollow, which refuses while
 * any attachment is still pending, joins the uploaded ids into comma-separated strings and posts
 * the form; the success reply sets RESULT_OK and closes the screen.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;
import com.garvevik.xiaoyingschedule.utils.VoiceRecordUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own callback for location results, permission results, record-button
 * touches, voice-list clicks and long clicks, and delete notices from the image and file adapters,
 * so all of these update the same fields.
 */
public class CreateCustomerFollowActivity extends BaseNewActivity implements LocationUtils.LocationListener, RxPermissionsUtils.RequestPermissionListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CreateCustomerImageAdapter.OnDeleteImageListener,CustomerFollowFileAdapter.OnFileDeleteListener {

    /**
     * Intent extra key for the customer id; addFollow sends the value as CustomerId, and
     * getStringExtra yields null when the extra is absent.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";

    /**
     * Intent extra key for the follow type; initThisView maps values 0 to 3 to a title and layout,
     * and addFollow maps them to the Status codes "3" to "6".
     */
    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public static final int FOLLOW_CHAT = 0;//会话
    public static final int FOLLOW_NET = 1;//网上
    public static final int FOLLOW_OTHER = 2;//其他
    public static final int FOLLOW_VISIT = 3;//外勤

    /**
     * Intent extra key for the time mode; only CUSTOM_FOLLOW_TIME shows the next-follow-time row
     * and builds the picker, and any unknown value is reset to UNITE_FOLLOW_TIME.
     */
    public static final String FOLLOW_TIME_TYPE = "FOLLOW_TIME_TYPE";// 时间选择类型
    public static final int UNITE_FOLLOW_TIME = 1;// 普通跟进时间
    public static final int CUSTOM_FOLLOW_TIME = 2;// 自定义跟进时间（需要选择下次跟进时间）

    /**
     * Normalized by initThisView, so later switches on these two fields see only declared values.
     */
    private int followTimeType;
    private int followType;
    /**
     * Passed to VoiceRecordUtil as its tag.
     */
    private final String tag = "CreateCustomerFollowActivity";

    @BindView(R.id.next_follow_time_layout)
    LinearLayout nextFollowTimeLayout;
    @BindView(R.id.next_follow_time)
    TextView nextFollowTimeTv;
    /**
     * Built only in CUSTOM_FOLLOW_TIME mode; the row that opens it is visible only in that mode.
     */
    private FollowTimePickerView datePicker;
    /**
     * Holds the picker's getCurrentTime value and stays empty until the user confirms a time;
     * addFollow parses it as yyyy_MM_dd_HH_mm and reformats it with seconds.
     */
    private String selectNextFollowTime = "";

    private String customerId;
    @BindView(R.id.common_et)
    EditText commonContentEt;
    @BindView(R.id.gv_image_upload)
    CustomMyGridView imageGridView;
    private CreateCustomerImageAdapter imageAdapter;
    @BindView(R.id.uploaded_count)
    TextView uploadedFileCountTv;
    /**
     * Created lazily on the first storage-permission grant and reused afterwards.
     */
    private ImageOrFileDialog uploadDialog;
    @BindView(R.id.upload_file_img)
    ImageView uploadFileImg;
    private VoiceRecordUtil recordUtil;
    /**
     * Set each time the recording popup is built; the touch handler swaps its image between the
     * recording animation and the cancel image.
     */
    private ImageView ivVoiceStatus;
    /**
     * Non-null only while the recording popup is showing; ACTION_UP and ACTION_CANCEL dismiss it
     * and clear the field.
     */
    private PopupWindow recordingPopupWindow;
    private PopupWindow deleteRecordPopupWindow;
    private CustomerFollowVoiceAdapter voiceAdapter;
    @BindView(R.id.voice_list_view)
    CustomMyListView voiceListView;
    @BindView(R.id.click_to_record)
    TextView recordButton;
    private CustomerFollowFileAdapter fileAdapter;
    @BindView(R.id.file_list_view)
    CustomMyListView fileListView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Session token, used both to start each upload and to build the add-follow API path.
     */
    private String token;

    // 外勤拜访
    @BindView(R.id.visit_follow_special_layout)
    LinearLayout visitSpecialLayout;
    @BindView(R.id.visit_et)
    EditText visitContentEt;
    @BindView(R.id.visit_time)
    TextView visitTimeTv;
    @BindView(R.id.visit_location)
    TextView visitLocationTv;
    /**
     * These stay 0, 0 and empty unless a location fix arrives, and addFollow posts the longitude
     * and latitude for every follow type.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;
    private String mLocation = "";

    /**
     * Request codes that route each permission result in requestPermissionsResponse.
     */
    private static final int REQUEST_RECORD = 100;
    private static final int REQUEST_STORAGE = 101;
    private static final int REQUEST_LOCATION = 102;

    private final int MAX_RECORD = 5;
    private final int MAX_IMAGE = 9;
    private final int MAX_FILE = 3;
    private final int CHOOSE_IMAGE_RESULT = 1000;
    private final int CHOOSE_FILE_RESULT = 1001;
    /**
     * totalCount counts the images and files added, and uploadedCount counts the upload-complete
     * reports; both feed the "已上传 x/y" label, and the delete callbacks decrement them.
     */
    private int totalCount = 0, uploadedCount = 0;

    /**
     * Each is null when its list still has an attachment that is waiting or uploading; getIDString
     * refreshes all three on every submit.
     */
    private String fileIDs, voiceIDs, imageIDs;
    /**
     * The same list instance is handed to voiceAdapter and recordUtil, so clips the recorder adds
     * show in the list once the adapter is notified.
     */
    public List<ApplyVoice> applyVoices = new ArrayList<>();
    /**
     * Time of the last recording start; a new press starts recording only after more than 400 ms
     * have passed.
     */
    private long lastTouchTime;
    /**
     * True while the finger has moved above the record button's top; on release it chooses
     * cancelRecord over finishRecord.
     */
    private boolean isCancelRecord = false;

    /**
     * Shared with imageAdapter and fileAdapter; the adapters and afterGetResult work on these same
     * lists.
     */
    public List<ApplyImage> applyImages = new ArrayList<>();
    public List<ApplyFile> applyFiles = new ArrayList<>();

    @Override
    protected int addContentView() {
        return R.layout.activity_create_customer_follow;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The extras must be read before initThisView, which switches on them, and voiceAdapter
        // must exist before recordUtil, which receives it.
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "完成", 2, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);

        statusBarRl.setVisibility(View.VISIBLE);

        customerId = getIntent().getStringExtra(CUSTOMER_ID);
        followTimeType = getIntent().getIntExtra(FOLLOW_TIME_TYPE, UNITE_FOLLOW_TIME);
        followType = getIntent().getIntExtra(FOLLOW_TYPE, FOLLOW_CHAT);

        token = getToken();

        initThisView();

        recordButton.setOnTouchListener(this);
        voiceAdapter = new CustomerFollowVoiceAdapter(this, applyVoices);
        voiceListView.setAdapter(voiceAdapter);
        voiceListView.setOnItemClickListener(this);
        voiceListView.setOnItemLongClickListener(this);
        // recordUtil gets the shared clip list, its adapter and updateStatusHandler; a
        // CHECK_VOICE_UPLOAD_MAX message on that handler re-runs checkVoiceMaxNum.
        recordUtil = new VoiceRecordUtil(this, applyVoices, voiceAdapter, updateStatusHandler, tag);

        initFileSection();
        initImageSection();
    }

    /**
     * Two independent switches configure the time row and the content area. An unknown value falls
     * to default: for example FOLLOW_TYPE 7 becomes FOLLOW_CHAT with the chat layout, but no title
     * is set.
     */
    private void initThisView() {
        switch (followTimeType) {
            case UNITE_FOLLOW_TIME:
                nextFollowTimeLayout.setVisibility(View.GONE);
                break;
            case CUSTOM_FOLLOW_TIME:
                nextFollowTimeLayout.setVisibility(View.VISIBLE);
                initDatePopupWindow();
                break;
            default:
                followTimeType = UNITE_FOLLOW_TIME;
                nextFollowTimeLayout.setVisibility(View.GONE);
                break;
        }

        switch (followType) {
            case FOLLOW_CHAT:
                setTitle("添加会话沟通");
                visitSpecialLayout.setVisibility(View.GONE);
                commonContentEt.setVisibility(View.VISIBLE);
                break;
            case FOLLOW_NET:
                setTitle("添加网上沟通");
                visitSpecialLayout.setVisibility(View.GONE);
                commonContentEt.setVisibility(View.VISIBLE);
                break;
            case FOLLOW_OTHER:
                setTitle("添加其他沟通");
                visitSpecialLayout.setVisibility(View.GONE);
                commonContentEt.setVisibility(View.VISIBLE);
                break;
            case FOLLOW_VISIT:
                setTitle("添加外勤拜访");
                visitSpecialLayout.setVisibility(View.VISIBLE);
                commonContentEt.setVisibility(View.GONE);
                break;
            default:
                followType = FOLLOW_CHAT;
                visitSpecialLayout.setVisibility(View.GONE);
                commonContentEt.setVisibility(View.VISIBLE);
                break;
        }

        // Only field visits need a location and a prefilled visit time.
        if (followType == FOLLOW_VISIT) {
            initVisitData();
        }
    }

    /**
     * When requestPermissions returns true, the location lookup starts here. Otherwise the toast
     * shows, and requestPermissionsResponse with REQUEST_LOCATION starts the same lookup once the
     * user grants.
     */
    private void initVisitData() {
        // 位置
        // 定位
        if (RxPermissionsUtils.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION, this)) {
            LocationUtils util = new LocationUtils();
            util.getLocation(getApplication());
            util.setLocationListener(this);
        } else {
            ToastUtil.showToast("没有定位权限");
        }

        // 时间
        Date date = Calendar.getInstance().getTime();
        visitTimeTv.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        addFollow();
    }

    @OnClick({R.id.upload_file_img, R.id.next_follow_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_follow_time_layout:
                // datePicker exists here because this row is visible only in CUSTOM_FOLLOW_TIME
                // mode, where initThisView built it.
                datePicker.show();
                break;

            case R.id.upload_file_img:
                // Same grant-now-or-later pattern as location; if the permission is granted later,
                // requestPermissionsResponse opens the dialog.
                if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE,
                        this)) {

                    if (uploadDialog == null) {
                        uploadDialog = new ImageOrFileDialog(this);
                    }
                    uploadDialog.show();
                } else {
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mLocation = location.getCity() + location.getDistrict() + (location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName());
        visitLocationTv.post(new Runnable() {
            @Override
            public void run() {
                visitLocationTv.setText(mLocation);
            }
        });
    }

    @Override
    public void onLocationFail() {
        ToastUtil.showToast("定位失败");
    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (isGranted) {
                    if (uploadDialog == null) {
                        uploadDialog = new ImageOrFileDialog(this);
                    }
                    uploadDialog.show();
                } else {
                    ToastUtil.showToast("没有SD卡权限");
                }
                break;

            case REQUEST_LOCATION:
                if (isGranted) {
                    LocationUtils util = new LocationUtils();
                    util.getLocation(getApplication());
                    util.setLocationListener(this);
                } else {
                    ToastUtil.showToast("没有定位权限");
                }
                break;
        }
    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.voice_list_view:
                playRecord(view, position);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteRecordPopupWindow(view, position);
        return true;
    }

    /**
     * 播放录音
     */
    private void playRecord(final View view, final int position) {
        final ApplyVoice applyVoice = applyVoices.get(position);
        final ImageView imageView = (ImageView) view
                .findViewById(R.id.iv_item_voice_play);
        imageView
                .setImageResource(R.drawable.voice_playing_white);
        if (VoicePlayUtil.isPlayingVoice()) {
            if (TextUtils.equals(applyVoice.getPath(),
                    VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.pause();
                stopAnimation(imageView, R.drawable.icon_voice_3);
            } else {
                VoicePlayUtil.stop();
                voicePlay(imageView, applyVoice);
            }
        } else if (VoicePlayUtil.isPause()) {
            if (TextUtils.equals(applyVoice.getPath(),
                    VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.resume();
                startAnimation(imageView,
                        R.drawable.voice_playing_white);
            } else {
                voicePlay(imageView, applyVoice);
            }
        } else {
            voicePlay(imageView, applyVoice);
        }
    }

    /**
     * The resource must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    private void startAnimation(ImageView imageView, int animDrawable) {
        imageView.setImageResource(animDrawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getDrawable();
        animationDrawable.start();
    }

    private void stopAnimation(ImageView imageView, int defaultDrawable) {
        imageView.setImageResource(defaultDrawable);
    }

    /**
     * The stop listener resets this row's icon when playback is stopped from elsewhere, for
     * example when another clip is tapped. The completion listener releases the player and resets
     * the icon when the clip ends.
     */
    private void voicePlay(final ImageView imageView, ApplyVoice applyVoice) {
        startAnimation(imageView, R.drawable.voice_playing_white);
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopAnimation(imageView, R.drawable.icon_voice_3);
            }
        });
        playVoice(applyVoice, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VoicePlayUtil.release();
                stopAnimation(imageView, R.drawable.icon_voice_3);
            }
        });
    }

    /**
     * 播放录音
     *
     * @param applyVoice 本地路径或网络地址的录音
     */
    private void playVoice(ApplyVoice applyVoice, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (applyVoice.getPath() != null && !applyVoice.getPath().equals("")) {
            File file = new File(applyVoice.getPath());
            if (file.exists()) {
                VoicePlayUtil.playSound(applyVoice.getPath(), onCompletionListener);
            }
        } else if (applyVoice.getURL() != null && !applyVoice.getURL().equals("")) {
            VoicePlayUtil.playerWebSound("http://img.files.example/" + applyVoice.getURL(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VoicePlayUtil.release();
                }
            });
        }
    }

    /**
     * 显示删除录音的popupwindow
     */
    private void showDeleteRecordPopupWindow(final View view, final int position) {
        final ImageView voiceRecordIcon = (ImageView) view.findViewById(R.id.voice_icon);
        voiceRecordIcon.setImageResource(R.drawable.voice_p);

        View contentView = getLayoutInflater().inflate(R.layout.popup_window_delete_voice_record, null);
        FrameLayout deleteLayout = (FrameLayout) contentView.findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the clip can drop the count below five, so checkVoiceMaxNum runs
                // afterwards to re-enable the record button.
                applyVoices.remove(position);
                voiceAdapter.notifyDataSetChanged();

                deleteRecordPopupWindow.dismiss();
                checkVoiceMaxNum();
            }
        });

        deleteRecordPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteRecordPopupWindow.setTouchable(true);
        deleteRecordPopupWindow.setFocusable(false);
        // A background drawable lets the outside-touch setting dismiss the popup.
        deleteRecordPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        deleteRecordPopupWindow.setOutsideTouchable(true);

        // measure(0, 0) uses UNSPECIFIED specs to get the popup's natural size before it is shown.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the bubble just above the row. For example, a row at screen x 0, y 800 with
        // width 1080 and a 200x100 bubble gives x = 0 + 540 - 100 = 440 and y = 800 - 100 = 700.
        deleteRecordPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
                + view.getWidth() / 2
                - popupWidth / 2, location[1] - popupHeight);
        deleteRecordPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                voiceRecordIcon.setImageResource(R.drawable.voice);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        String[] mPermissionList = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
        if (RxPermissionsUtils.requestPermissions(this, mPermissionList, REQUEST_RECORD, this)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 检查系统录音权限
                    if (!RxPermissionsUtils.checkLocalSystemAudioPermission()) {
                        Log.d("requestPermissions", "System denied");
                        // Returns early, before any recording state changes, when the system audio
                        // check fails.
                        return result;
                    }
                    // Debounce: a press at t = 1000 ms starts recording, and a second press at t =
                    // 1300 ms only relabels the button.
                    if ((System.currentTimeMillis() - lastTouchTime) > 400) {
                        //停止播放录音
                        VoicePlayUtil.stop();
                        showVoiceStatusPopupWindow();
                        recordUtil.startRecord();
                        lastTouchTime = System.currentTimeMillis();
                        // 录音60秒后强制停止
                        recordUtil.delayStopRecord(1000 * 60, getString(R.string.applybasicfragment_voices_too_long));
                    }
                    // 松开结束
                    recordButton.setText(getString(R.string.release_to_finish));
                    // request parent to not intercept onTouchEvent
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // 如果滑动到上方松开取消
                    if (event.getY() < recordButton.getTop() && !isCancelRecord) {
                        stopAnimation(ivVoiceStatus, R.drawable.cancelsend_4);
                        isCancelRecord = true;
                    } else if (event.getY() >= recordButton.getTop() && isCancelRecord) {
                        startAnimation(ivVoiceStatus, R.drawable.voice_recording_anim);
                        isCancelRecord = false;
                    }
                    return result;
                case MotionEvent.ACTION_UP:
                    // The popup may be absent, for example when the debounce skipped the start, so
                    // it is dismissed only if present.
                    if (recordingPopupWindow != null) {
                        stopAnimation(ivVoiceStatus, R.drawable.cancelsend_4);
                        recordingPopupWindow.dismiss();
                        recordingPopupWindow = null;
                    }
                    if (isCancelRecord) {
                        recordUtil.cancelRecord();
                    } else {
                        recordUtil.finishRecord();
                    }
                    // 按住说话
                    recordButton.setText(getString(R.string.press_to_record));
                    // After a clip is finished, the count may reach five, which disables the
                    // button.
                    checkVoiceMaxNum();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // stop anim and recording
                    if (recordingPopupWindow != null) {
                        stopAnimation(ivVoiceStatus, R.drawable.cancelsend_4);
                        recordingPopupWindow.dismiss();
                        recordingPopupWindow = null;
                    }
                    recordUtil.cancelRecord();
                    recordButton.setText(getString(R.string.press_to_record));
                    break;
            }
        }
        // Reached after ACTION_UP, after ACTION_CANCEL, and when permissions are missing; it hands
        // scrolling back to the ScrollView.
        scrollView.requestDisallowInterceptTouchEvent(false);
        return false;
    }

    /**
     * 显示录音状态弹出框
     */
    private void showVoiceStatusPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_voice_record_icon, null);

        ivVoiceStatus = (ImageView) contentView.findViewById(R.id.iv_voice_record_dialog_img);
        startAnimation(ivVoiceStatus, R.drawable.voice_recording_anim);
        recordingPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background.
        recordingPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        recordingPopupWindow.setTouchable(false);
        recordingPopupWindow.setFocusable(false);
        recordingPopupWindow.setOutsideTouchable(true);
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        float density = MeasureUtil.getDensity(this);
        int[] location = new int[2];
        recordButton.getLocationOnScreen(location);
        recordingPopupWindow
                .showAtLocation(recordButton,
                        Gravity.NO_GRAVITY,
                        location[0] + recordButton.getWidth() / 2
                                - popupWidth / 2,
                        (int) (location[1] - 40 * density - popupHeight));
        // The dismiss listener does nothing.
        recordingPopupWindow
                .setOnDismissListener(new PopOnDismissListener());
    }

    /**
     * 判断录音是否超过最大数
     */
    private void checkVoiceMaxNum() {
        if (applyVoices != null) {
            if (applyVoices.size() >= 5) {
                recordButton.setEnabled(false);
            } else {
                recordButton.setEnabled(true);
            }
        }
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * 删除图片的回调，用于更新上传计数
     */
    @Override
    public void onImageDeleted(int position, boolean uploaded) {
        totalCount--;
        if (uploaded){
            uploadedCount--;
        }
        if (totalCount == 0) {
            uploadedFileCountTv.setVisibility(View.INVISIBLE);
        } else {
            uploadedFileCountTv.setVisibility(View.VISIBLE);
            uploadedFileCountTv.setText("已上传 " + uploadedCount + "/" + totalCount);
        }
        if (imageAdapter.getCount() <= 0) {
            imageGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 删除文件的回调，用于更新上传计数
     */
    @Override
    public void onFileDeleted(int position, boolean uploaded) {
        totalCount--;
        if (uploaded){
            uploadedCount--;
        }
        if (totalCount == 0) {
            uploadedFileCountTv.setVisibility(View.INVISIBLE);
        } else {
            uploadedFileCountTv.setVisibility(View.VISIBLE);
            uploadedFileCountTv.setText("已上传 " + uploadedCount + "/" + totalCount);
        }
        if (fileAdapter.getCount() <= 0) {
            fileListView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化文件组件
     */
    private void initFileSection() {
        fileAdapter = new CustomerFollowFileAdapter(this, applyFiles , this);
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * 初始化图片组件
     */
    private void initImageSection() {
        // The adapter gets the shared applyImages list and this activity as its delete listener.
        imageAdapter = new CreateCustomerImageAdapter(this, applyImages , this);
        imageGridView.setAdapter(imageAdapter);
    }

    /**
     * 图片选择
     */
    private void chooseImage() {
        if (applyImages.size() >= 9) {
            ToastUtil.showToast("最多上传9张图片");
        } else {
            int maxSize = 9 - applyImages.size();
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.garvevik.xiaoyingschedule.fileprovider"))
                    .maxSelectable(maxSize)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(CHOOSE_IMAGE_RESULT);
            uploadDialog.dismiss();
        }
    }

    /**
     * 文件选择
     */
    private void chooseFile() {
        if (applyFiles.size() >= 3) {
            ToastUtil.showToast("最多上传3个文件");
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, CHOOSE_FILE_RESULT);
            uploadDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getData() != null) {
                Uri uri = data.getData();
                String filepath = FileUtil.getFileAbsolutePath(this, uri, false);
                afterGetResult(uri, filepath);
            } else {
                for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                    afterGetResult(Matisse.obtainResult(data).get(i), Matisse.obtainPathResult(data).get(i));
                }
            }

        }
    }

    /**
     * Rejects files over 100 * 1024 * 1024 = 104,857,600 bytes. Type 1 from determineType files
     * the item as an image (document type 1); anything else becomes a file (document type 3). A
     * null filepath makes the File constructor throw NullPointerException, which is caught and
     * shown as a read failure.
     */
    private void afterGetResult(Uri uri, String filepath) {
        File file;
        try {
            file = new File(filepath);
        } catch (Exception e) {
            ToastUtil.showToast("文件读取失败");
            e.printStackTrace();
            return;
        }
        if (file.length() > 100 * 1024 * 1024) {
            ToastUtil.showToast("上传文件体积过大");
        } else {
            if (CustomThreadForTeam6.determineType(file) == 1) {
                if (applyImages.size() >= 9) {
                    ToastUtil.showToast("最多上传9张图片");
                } else {
                    ApplyImage image = new ApplyImage(file.getName(), uri, filepath);
                    image.setDocumentType(1);
                    image.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);

                    // A name already in the list returns before the add, so no upload starts and
                    // the counters stay unchanged.
                    if (applyImages.size() != 0) {
                        for (ApplyObject Obj : applyImages) {
                            if (Obj.getName().equals(image.getName())) {
                                ToastUtil.showToast(getString(R.string.already_in_list));
                                return;
                            }
                        }
                        applyImages.add(image);
                    } else {
                        applyImages.add(image);
                    }
                    imageGridView.setVisibility(View.VISIBLE);
                    // Once the grid is laid out, the square item height is computed. For example,
                    // width 1000, spacing 20 and 4 columns give (1000 - 60) / 4 = 235. The
                    // listener removes itself, so it runs once per added image.
                    imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int totalWidth = imageGridView.getWidth();
                                    int cloumnWidth = (totalWidth - imageGridView.getVerticalSpacing() * (imageGridView.getNumColumns() - 1)) / imageGridView.getNumColumns();
                                    imageAdapter.setItemHeight(cloumnWidth);

                                    imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                    imageAdapter.notifyDataSetChanged();
                    // The upload starts immediately; its progress comes back through
                    // updateProgressHandler, and totalCount grows only after the item is accepted.
                    image.startUpload(this, token, updateProgressHandler);

                    totalCount++;
                    uploadedFileCountTv.setVisibility(View.VISIBLE);
                    uploadedFileCountTv.setText("已上传 " + uploadedCount + "/" + totalCount);
                }
            } else {
                // The file branch has no count check here; the three-file limit is enforced when
                // chooseFile opens the picker.
                ApplyFile applyFile = new ApplyFile(file.getName(), uri, filepath);
                applyFile.setDocumentType(3);
                applyFile.setFileType();
                applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);

                if (applyFiles.size() != 0) {
                    for (ApplyObject Obj : applyFiles) {
                        if (Obj.getName().equals(applyFile.getName())) {
                            ToastUtil.showToast(getString(R.string.already_in_list));
                            return;
                        }
                    }
                    applyFiles.add(applyFile);
                } else {
                    applyFiles.add(applyFile);
                }
                fileListView.setVisibility(View.VISIBLE);
                fileAdapter.notifyDataSetChanged();

                applyFile.startUpload(this, token, updateProgressHandler);

                totalCount++;
                uploadedFileCountTv.setVisibility(View.VISIBLE);
                uploadedFileCountTv.setText("已上传 " + uploadedCount + "/" + totalCount);
            }
        }
    }

    /**
     * 上传件更新进度条
     *
     * @param obj 正在上传的附件
     */
    public void updateUploadProgress(ApplyObject obj) {
        voiceAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();

        // 9656: 上传完成
        if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            uploadedCount++;
            uploadedFileCountTv.setText("已上传 " + uploadedCount + "/" + totalCount);
        }
    }

    /**
     * 添加跟进记录
     */
    private void addFollow() {
        Map<String, String> map = new ArrayMap<>();
        String remindTime = "";
        if (followTimeType == CUSTOM_FOLLOW_TIME) {
            remindTime = DateUtil.stringToFormatString(selectNextFollowTime, DateUtil.yyyy_MM_dd_HH_mm, DateUtil.yyyy_MM_dd_HH_mm_ss);
        }

        String content = commonContentEt.getText().toString().trim();
        String followTime = DateUtil.dateToString(Calendar.getInstance().getTime(), DateUtil.yyyy_MM_dd_HH_mm_ss);
        String status = "";
        switch (followType) {
            case FOLLOW_CHAT:
                status = "3";
                break;
            case FOLLOW_NET:
                status = "4";
                break;
            case FOLLOW_OTHER:
                status = "5";
                break;
            case FOLLOW_VISIT:
                status = "6";
                // Field visits replace both the content and the follow time with the visit fields;
                // the time text is converted from yyyy_MM_dd_HH_mm to the pattern with seconds.
                content = visitContentEt.getText().toString().trim();
                followTime = DateUtil.stringToFormatString(visitTimeTv.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm, DateUtil.yyyy_MM_dd_HH_mm_ss);
                break;
            default:
                status = "5";
                break;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("跟进内容不能为空");
            return;
        }

        // Must run before the null check below, because it recomputes all three id strings from
        // the current upload states.
        getIDString();

        if (voiceIDs == null || fileIDs == null || imageIDs == null) {
            ToastUtil.showToast("附件上传中，请等待");
            return;
        }

        map.put("CustomerId", customerId);
        map.put("Status", status);//跟进类型编号
        map.put("FollowTime", followTime);//跟进时间
        map.put("Content", content);//跟进类容
        map.put("PhotoIds", imageIDs);//跟进图片ID集合以逗号分隔
        map.put("VoiceIds", voiceIDs);//跟进语音ID集合以逗号分隔
        map.put("FileIds", fileIDs);//跟进附件集合以逗号分隔
        map.put("RemindTime", remindTime);//提醒跟进时间

        // 外勤拜访
        map.put("Longitude", String.valueOf(mLongitude));
        map.put("Latitude", String.valueOf(mLatitude));
        map.put("Location", visitLocationTv.getText().toString());

        Log.d("postFollow", map.toString());

        Api.doPost(this, Api.API_ADD_CUSTOMER_FOLLOW, mHandler, false, Api.apiPathBuild().addCustomerFollow(token),
                map);
    }

    /**
     * 得到上传的附件ID
     */
    public void getIDString() {
        voiceIDs = getIDtoString(applyVoices);
        imageIDs = getIDtoString(applyImages);
        fileIDs = getIDtoString(applyFiles);
    }

    // 有附件仍在等待或上传中时返回 null
    private String getIDtoString(List<? extends ApplyObject> objectlist) {
        if (objectlist.size() != 0) {
            StringBuilder sb = new StringBuilder();

            for (ApplyObject Obj : objectlist) {
                if (Obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART
                        || Obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    return null;
                }

                if ((Obj.getId() == null) || (Obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL)){
                    continue;
                }

                if (sb.length() == 0) {
                    sb.append(Obj.getId());
                } else {
                    sb.append(",");
                    sb.append(Obj.getId());
                }
            }

            return sb.toString();

        } else {
            return "";
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_ADD_CUSTOMER_FOLLOW:
                ToastUtil.showToast("操作成功");
                setResult(RESULT_OK, new Intent());
                onBackClick();
                break;
        }
    }

    /**
     * 时分选择器
     */
    protected final void initDatePopupWindow() {
        if (datePicker == null) {
            // 时间选择器初始化
            datePicker = createTimeSelectPopupWindow(new FollowTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    nextFollowTimeTv.setText(datePicker.getCurrentFormatTime());
                    selectNextFollowTime = datePicker.getCurrentTime();
                }
            });
        }
    }

    /**
     * The range runs from now to December 31 of the following year; month 11 is December because
     * Calendar months start at 0.
     */
    private FollowTimePickerView createTimeSelectPopupWindow(FollowTimePickerView.OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 1, 11, 31);
        // 时间选择器
        return new FollowTimePickerView.Builder(this, listener)
                .setType(new boolean[]{false, true, false, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#00ffffff"))
                .setContentSize(19)
                .setTitleText("设置时间")
                .setTitleColor(getResources().getColor(R.color._1A1A1A))
                .setCancelColor(getResources().getColor(R.color._1A1A1A))
                .setSubmitColor(getResources().getColor(R.color._1A1A1A))
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(17)
                .setSubCalSize(15)
                .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                .isCyclic(false)// 是否循环滚动
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Bottom-anchored chooser that reuses the album/camera layout, relabeled so the first entry
     * picks images and the second picks files. As an inner class it calls the activity's
     * chooseImage and chooseFile, which dismiss it after launching a picker.
     */
    class ImageOrFileDialog extends Dialog {
        private View mView;
        @BindView(R.id.popup_window_album_tv)
        TextView imageTv;
        @BindView(R.id.popup_window_camera_tv)
        TextView fileTv;
        @BindView(R.id.popup_window_cancel_tv)
        TextView cancelTv;

        public ImageOrFileDialog(Context context) {
            super(context, R.style.Dialog);
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_album_or_camera, null, false);
            setContentView(mView);
            ButterKnife.bind(this, mView);
            setCancelable(true);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);
            imageTv.setText("图片");
            fileTv.setText("文件");
        }

        @OnClick({R.id.popup_window_album_tv, R.id.popup_window_camera_tv, R.id.popup_window_cancel_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.popup_window_album_tv:
                    chooseImage();
                    break;
                case R.id.popup_window_camera_tv:
                    chooseFile();
                    break;
                case R.id.popup_window_cancel_tv:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Attached to the recording popup, where it does nothing.
     */
    class PopOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Handler given to recordUtil, running on the main looper; only CHECK_VOICE_UPLOAD_MAX is
     * acted on, by rechecking the five-clip limit.
     */
    private Handler updateStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int statusCode = msg.what;
            switch (statusCode) {
                case ApplyBasicFragment.CHECK_VOICE_UPLOAD_MAX:
                    checkVoiceMaxNum();
                    break;

            }
        }
    };

    /**
     * Handed to each image and file upload. It reads the reporting ApplyObject from the message
     * bundle under the key "applyObject" and passes it to updateUploadProgress.
     */
    private Handler updateProgressHandler = new UploaderHandler() {

        @Override
        protected void updateProgress(Message msg) {
            ApplyObject obj = (ApplyObject) msg.getData().get("applyObject");
            Log.d("updateProgressHandler", " = " + obj.getProgress() + " / " + obj.getUploadingState());

            if (obj != null) {
                updateUploadProgress(obj);
            }
        }
    };
}
