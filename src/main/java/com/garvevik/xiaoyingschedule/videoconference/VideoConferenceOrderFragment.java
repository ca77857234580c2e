/*
 * Runs the screen for booking a video conference inside VideoConferenceActivity. It takes over the
 * host's top and bottom bars and collects a title, details, start time, duration, attendees, and
 * voice, image, video and file attachments, then posts them as JSON to the meeting service.
 * Attachments go into four lists that each back an adapter; each picked file starts uploading at
 * once and reports progress through uploadHandler, while mHandler controls the upload button.
 * Attendees live in attendConferencePeoples, whose last entry is always a blank placeholder
 * Personnel; ChosenPersonnelActivity edits them and returns them through onActivityResult. Tapping
 * the bottom bar checks the attendee count and running uploads before the request is built, and
 * destroying the view deletes cached recordings and cancels every upload.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalFileAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalPictureAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalVideoAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalVoiceAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalVoiceUtil;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customclass.GregorianLunarCalendarView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.customview.recordvoice.RecorderStatusDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingIdsModel;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.entity.VideoMeetingAddRequest;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.showoptions.ShowVideosActivity;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, item-click and touch listener and also the attendee grid's
 * choose-people callback, so each handler switches on the view or parent id to tell the sources
 * apart.
 */
public class VideoConferenceOrderFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, VideoConferenceHasChoosePersonAdapter.OnChoosePeopleClickListener {
    protected String TAG = VideoConferenceOrderFragment.class.getSimpleName();
    /**
     * Host activity, set in onAttach; its bars, token, profile fields and fragment manager are
     * used throughout this class.
     */
    VideoConferenceActivity Act;
    /**
     * Holds whichever popup was shown last: the upload chooser, the start-time picker or the
     * duration picker. The dismiss cases in onClick act on that last one.
     */
    public PopupWindow mPopupWindow;
    private LinearLayout rlTitle;
    private EditText conferenceTitle;
    private LinearLayout rlContent;
    private EditText conferenceContent;
    private Button tvVoice;
    private ListView lvVoice;
    private ImageButton ibUpload;
    private GridView gvImage;
    private GridView gvVideo;
    private ListView lvFile;
    private TextView tv_empty;
    private LinearLayout startConferenceLinearlayout;
    private TextView startConferenceText;
    private LinearLayout estimateTimeLinearLayout;
    private TextView estimateTime;
    /**
     * Zero-padded labels filled in initView, "00" to "23" and "00" to "59"; a picker value is the
     * index into these arrays.
     */
    String[] estimateHoursDateList = new String[24];
    String[] estimateMinuteDateList = new String[60];
    /**
     * Parallel arrays: a label's index selects its duration in seconds in the next array. For
     * example, index 3 "1小时" maps to 3600, so both arrays must keep the same length and order.
     */
    String[] estimateTimesList = {"15分钟", "30分钟", "45分钟", "1小时", "1.5小时", "2小时", "2.5小时"};
    long[] estimateTimesListByLong = {900, 1800, 2700, 3600, 5400, 7200, 9000};
    /**
     * Index last confirmed in the duration picker and used as the picker's starting value; the
     * request's duration comes from defaultTimeId, not from this field.
     */
    int estimateTimesType = 0;
    private CustomMyGridView gvAttendConferencePeople;
    VideoConferenceHasChoosePersonAdapter videoConferenceHasChoosePersonAdapter;

    private ApprovalVoiceAdapter voiceAdapter;
    private ApprovalPictureAdapter imageAdapter;
    private ApprovalVideoAdapter videoAdapter;
    private ApprovalFileAdapter fileAdapter;
    /**
     * Attachment lists shared with their adapters; they are checked before submit and walked by
     * stopAllUpload.
     */
    public List<ApplyVoice> applyVoices;
    public List<ApplyImage> applyImages;
    public List<ApplyVideo> applyVideos;
    public List<ApplyFile> applyFiles;

    /**
     * Created anew for each recording on an accepted ACTION_DOWN and used by the later MOVE, UP
     * and CANCEL events of the same press.
     */
    private ApprovalVoiceUtil approvalVoiceUtil;
    /**
     * Time of the last accepted press; a new press within 400 ms of it is ignored.
     */
    private long lastTouchTime = 0;
    /**
     * firstTouchTime marks the accepted press and secondTouchTime the ACTION_CANCEL, so the
     * handler can measure how long the press lasted before it was cancelled.
     */
    private long firstTouchTime = 0;
    private long secondTouchTime = 0;
    /**
     * True from an accepted ACTION_DOWN until the recording is finished; MOVE and UP leave the
     * recorder alone while it is false.
     */
    private boolean pressDown;

    RecorderStatusDialog recorderStatusDialog;
    /**
     * Minutes added to the current time for the default start, used both by the start text and by
     * the picker's initial values.
     */
    public static final int DEFAULT_DELAY_CHOOSE_TIME = 15;
    /**
     * Index into estimateTimesListByLong that is sent as the duration. initView sets it to 1, so
     * until the duration picker is confirmed the request carries 1800 seconds.
     */
    int defaultTimeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_video_conference, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment only works inside VideoConferenceActivity; any other host
        // throws ClassCastException here.
        Act = (VideoConferenceActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the bars are set first, initView then looks up the views and fills the
        // time arrays, and initViewEvents binds adapters and listeners to those views.
        initTopAndBottom();
        initView(view);
        initViewEvents();
    }

    //顶部条
    private void initTopAndBottom() {
        // Reuses the host activity's shared bars. The left text becomes a cancel button and the
        // bottom bar a confirm button, both routed to onClick here, and the activity's tab strip
        // is hidden while this screen shows.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(Act.getString(R.string.string_top_order_video_conference_title));
        Act.leftTopImage.setVisibility(View.GONE);
        Act.leftTopExitText.setVisibility(View.VISIBLE);
        Act.leftTopExitText.setOnClickListener(this);
        Act.leftTopExitText.setText(Act.getString(R.string.cancle));
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.videoConferenceBottomTab.setVisibility(View.GONE);
        Act.bottomBar.setOnClickListener(this);
        Act.bottomText.setText(Act.getString(R.string.confirm_team3));
    }

    private void initView(View view) {
        rlTitle = (LinearLayout) view.findViewById(R.id.rl_title);
        conferenceTitle = (EditText) view.findViewById(R.id.conference_title_content);
        // The hint doubles as the default title: when the title field is empty,
        // createVideoConferenceBeanToJson sends the hint, which is the stored full name followed
        // by "的会议".
        String personFullName = SharedPreferencesUtil.readString("userData_Fullname","");
        conferenceTitle.setHint(personFullName+"的会议");
        rlContent = (LinearLayout) view.findViewById(R.id.rl_content);
        conferenceContent = (EditText) view.findViewById(R.id.conference_content_detail);
        lvVoice = (ListView) view.findViewById(R.id.lv_voice);
        tvVoice = (Button) view.findViewById(R.id.tv_voice_button);
        ibUpload = (ImageButton) view.findViewById(R.id.ib_apply_upload);
        gvImage = (GridView) view.findViewById(R.id.gv_image_upload);
        gvVideo = (GridView) view.findViewById(R.id.gv_video_upload);
        lvFile = (ListView) view.findViewById(R.id.lv_file_upload);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);

        startConferenceLinearlayout = (LinearLayout) view.findViewById(R.id.start_conference_linearlayout);
        startConferenceText = (TextView) view.findViewById(R.id.start_conference_text);

        estimateTimeLinearLayout = (LinearLayout) view.findViewById(R.id.estimateTimeLinearLayout);
        estimateTime = (TextView) view.findViewById(R.id.estimateTime);

        gvAttendConferencePeople = (CustomMyGridView) view.findViewById(R.id.gv_attend_conference_people);

        // Pads single digits so every label has two characters, e.g. 7 becomes "07". The
        // start-time confirm handler copies these labels straight into the HH:mm text.
        for (int i = 0; i < estimateHoursDateList.length; i++) {
            if (i < 10) {
                estimateHoursDateList[i] = "0" + i;
            } else {
                estimateHoursDateList[i] = i + "";
            }
        }

        for (int i = 0; i < estimateMinuteDateList.length; i++) {
            if (i < 10) {
                estimateMinuteDateList[i] = "0" + i;
            } else {
                estimateMinuteDateList[i] = i + "";
            }
        }

        // The start text gets a value before any picker opens, so submitting without touching it
        // uses now plus 15 minutes.
        initStarTime();
        defaultTimeId = 1;
    }

    /**
     * Returns true for control characters other than tab, line feed and carriage return, and for
     * surrogate chars in 0xD800–0xDFFF. Characters outside the Basic Multilingual Plane, most emoji
     * among them, arrive as two such surrogate chars, so each half matches.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA)
                && (codePoint != 0xD) && ((codePoint < 0x20) || ((codePoint >= 0xD800) && (codePoint <= 0xDFFF)))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private void initStarTime(){
        // For example, at 09:50 this shows 10:05 on the same day. At 23:50 it shows 00:05 on the
        // next day, because the whole timestamp is formatted, not just the time.
        long afterDelayTime = Calendar.getInstance().getTimeInMillis() + DEFAULT_DELAY_CHOOSE_TIME * 60 * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String afterDelayTimeString = simpleDateFormat.format(afterDelayTime);
        startConferenceText.setText(afterDelayTimeString);
    }

    private void initViewEvents() {

        // The lists are created here, before the adapters that wrap them. Later additions go
        // directly into these lists and are followed by notifyDataSetChanged.
        applyVoices = new ArrayList<>();
        applyImages = new ArrayList<>();
        applyVideos = new ArrayList<>();
        applyFiles = new ArrayList<>();

        // mHandler is passed to every adapter so they can post messages that
        // mHandler.handleMessage processes.
        voiceAdapter = new ApprovalVoiceAdapter(Act, applyVoices, mHandler);
        imageAdapter = new ApprovalPictureAdapter(Act, applyImages, mHandler);
        videoAdapter = new ApprovalVideoAdapter(Act, applyVideos, mHandler);
        fileAdapter = new ApprovalFileAdapter(Act, applyFiles, mHandler);

        lvVoice.setAdapter(voiceAdapter);
        lvVoice.setOnItemClickListener(this);
        gvImage.setAdapter(imageAdapter);
        gvImage.setOnItemClickListener(this);
        gvVideo.setAdapter(videoAdapter);
        gvVideo.setOnItemClickListener(this);
        // The file list gets no item-click listener, so onItemClick only ever sees voices, images
        // and videos.
        lvFile.setAdapter(fileAdapter);

        // All four lists share one empty view, so its visibility follows whichever list last
        // updated its empty state.
        lvVoice.setEmptyView(tv_empty);
        gvImage.setEmptyView(tv_empty);
        gvVideo.setEmptyView(tv_empty);
        lvFile.setEmptyView(tv_empty);

        // Press and hold on this button records voice; the whole gesture is handled in onTouch.
        tvVoice.setOnTouchListener(this);

        // Returning false lets the EditText still handle every event; only the parent's
        // interception is toggled, so the details box can scroll inside the page.
        conferenceContent.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 主要按下的时候执行这行
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // 当手松开时让父View也获取Touch事件,这行是关键
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return false;
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Checks only the char just before the cursor, the last one typed or pasted.
                // Deleting from the Editable fires this watcher again, so once one half of a
                // surrogate pair is removed, the other half is checked on the next pass.
                int index = conferenceTitle.getSelectionStart() - 1;
                // The index is -1 when the cursor sits at the start, for example after the field
                // is cleared, and charAt(-1) would throw.
                if (index >= 0) {
                    Log.v("表情", "editable.charAt(index):" + editable.charAt(index));
                    if (isEmojiCharacter(editable.charAt(index))) {
                        Editable edit = conferenceTitle.getText();
                        edit.delete(index, index + 1);
                    }
                }
            }
        };

        TextWatcher textWatcherContent = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as the title watcher, applied to the details field.
                int index = conferenceContent.getSelectionStart() - 1;
                if (index >= 0) {
                    if (isEmojiCharacter(editable.charAt(index))) {
                        Editable edit = conferenceContent.getText();
                        edit.delete(index, index + 1);
                    }
                }
            }
        };

        conferenceTitle.addTextChangedListener(textWatcher);
        conferenceContent.addTextChangedListener(textWatcherContent);
        ibUpload.setOnClickListener(this);
        startConferenceLinearlayout.setOnClickListener(this);
        estimateTimeLinearLayout.setOnClickListener(this);

        // The current user is always the first attendee. The blank Personnel after it is the
        // placeholder that stays last in the list.
        attendConferencePeoples.add(new Personnel(Act.profileId, Act.personImageUri, Act.profileName));
        attendConferencePeoples.add(new Personnel());

        videoConferenceHasChoosePersonAdapter = new VideoConferenceHasChoosePersonAdapter(Act, attendConferencePeoples);

        gvAttendConferencePeople.setAdapter(videoConferenceHasChoosePersonAdapter);
        videoConferenceHasChoosePersonAdapter.setOnChoosePeopleClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the host bars, the popup buttons and the start-time and duration
        // rows; popup button ids only arrive while their popup is shown.
        switch (v.getId()) {
            case R.id.bottom_bar:
                // Both checks must pass: at least two real attendees and no attachment in
                // APPLY_UPLOADING. Each check shows its own toast when it fails.
                if (judgeInputComplete()&&isAttachmentsUploadComplete()){
                    Log.v(getTag(), "提交");
                    orderVideoConferenceByJson();
                }
                break;
            case R.id.document_pop_push_exit:
                mPopupWindow.dismiss();
                break;
            case R.id.left_top_exit_text_on_bar:
                // Cancel leaves by popping the host's back stack immediately; onDestroyView then
                // cancels any uploads still running.
                Act.fragmentManager.popBackStackImmediate();
                break;
            case R.id.ib_apply_upload:
                ShowPushPopupwindow(v);
                break;
            case R.id.start_conference_linearlayout:
                // Dims the activity window before a picker appears; the picker's dismiss listener
                // restores alpha 1.0.
                setBackgroundAlpha(0.5f);
                initConferenceEstimateTimePopupWindow();
                break;
            case R.id.estimateTimeLinearLayout:
                setBackgroundAlpha(0.5f);
                initOrderConferenceContinueTimePopupWindow();
                break;
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            // Each chooser option launches its picker and closes the popup; the result arrives in
            // onActivityResult with request code 1688.
            case R.id.tv_image:
                choosePicture();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_video:
                chooseVideo();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_file:
                chooseFile();
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requires more than two entries because the list always ends with the blank placeholder. The
     * user plus the placeholder make 2, so at least one other attendee must be chosen to reach 3.
     */
    public Boolean judgeInputComplete(){
        Boolean flg = true;
        if (attendConferencePeoples != null&&attendConferencePeoples.size()>2){

        }
        else {
            ToastUtil.showToast("至少要选中两个人才能预约会议");
            flg = false;
        }
        return flg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the id of the list that was tapped.
        switch (parent.getId()) {
            case R.id.gv_image_upload:
                showPictures();
                break;

            case R.id.gv_video_upload:
                // Videos are handed to the viewer as a JSON array string built by
                // videosListToJson, not as objects.
                String videosData = videosListToJson(applyVideos);
                Intent intent = new Intent(Act, ShowVideosActivity.class);
                intent.putExtra("videosData", videosData);
                startActivity(intent);
                break;

            case R.id.lv_voice:
                // The tapped row view is passed along so its play icon can be animated or reset.
                playVoice(voiceAdapter.getItem(position), view);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles by comparing the tapped file with the one VoicePlayUtil holds. The same file playing
     * is paused and the same file paused is resumed. Another file playing is stopped before the
     * tapped one starts, and with nothing playing or paused the tapped file starts.
     */
    private void playVoice(ApplyVoice applyVoice, View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.apply_item_voice_play);
        // Sets the playing drawable first; the pause branch replaces it with the static icon
        // straight after.
        imageView.setImageResource(R.drawable.voice_playing);
        if (VoicePlayUtil.isPlayingVoice()) {
            if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.pause();
                stopPlayingAnimation(imageView);
            } else {
                VoicePlayUtil.stop();
                voicePlay(imageView, applyVoice);
            }
        } else if (VoicePlayUtil.isPause()) {
            if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.resume();
                startPlayingAnimation(imageView);
            } else {
                voicePlay(imageView, applyVoice);
            }
        } else {
            voicePlay(imageView, applyVoice);
        }
    }

    private void startPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_playing);
        // The cast assumes voice_playing is an animation drawable. start() must come after
        // setImageResource so the newly set drawable is the one that animates.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void stopPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.yuyin_three_lv);
    }

    private void voicePlay(ImageView imageView, ApplyVoice applyVoice) {
        startPlayingAnimation(imageView);
        // The stop listener is replaced on every play, so only the latest row's icon is reset when
        // VoicePlayUtil stops.
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        VoicePlayUtil.playSound(applyVoice
                        .getPath(),
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On natural completion the player is released and the row's icon goes
                        // back to the static image.
                        VoicePlayUtil.release();
                        imageView.setImageResource(R.drawable.yuyin_three_lv);
                        stopPlayingAnimation(imageView);
                    }
                });
    }

    /**
     * Shows a toast and opens nothing when the list is null or empty. Otherwise each image's URI
     * is passed as a string under "imagePaths".
     */
    private void showPictures() {
        if (applyImages == null) {
            ToastUtil.showToast("error");
        } else {
            if (applyImages.size() == 0) {
                ToastUtil.showToast("noPicture");
            } else {
                List<String> imagespath = new ArrayList<>();
                for (int i = 0; i < applyImages.size(); i++) {
                    imagespath.add(applyImages.get(i).getUri().toString());
                }
                Intent intent = new Intent(Act, ShowPicturesViewPagerActivity.class);
                intent.putStringArrayListExtra("imagePaths" , (ArrayList<String>) imagespath);
                startActivity(intent);
            }
        }
    }

    /**
     * Keys come from string resources. A JSONException from put yields "[]" instead of a partial
     * array.
     */
    private String videosListToJson(List<ApplyVideo> applyVideos) {
        String videoListString;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray();
            for (ApplyVideo applyVideo : applyVideos) {

                JSONObject object = new JSONObject();
                object.put(getString(R.string.file_id), applyVideo.getId());
                object.put(getString(R.string.file_name), applyVideo.getName());
                object.put(getString(R.string.file_save_url), applyVideo.getPath());
                object.put(getString(R.string.file_image_url), applyVideo.getThumbnailUrl());
                jsonArray.put(object);
            }

            videoListString = jsonArray.toString();
        } catch (JSONException e) {
            videoListString = "[]";
            e.printStackTrace();
        }
        return videoListString;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles the hold-to-record gesture. Returning false at the end lets the Button's own
        // touch handling run as well.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String[] permissionList = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO
                };

                // At most five voice recordings: at five or more the press is refused before any
                // permission request.
                if(applyVoices!=null&&applyVoices.size()>=5){
                    ToastUtil.showToast(getString(R.string.applybasicfragment_voices_max_push_toast));
                    Log.v(TAG, "语音不可用");
                }else{
                    // The storage and microphone runtime permissions and the system audio check
                    // must all pass; otherwise a no-permission toast is shown.
                    if (RxPermissionsUtils.requestPermissions(Act, permissionList, 0, null)&&RxPermissionsUtils.checkLocalSystemAudioPermission()) {
                        Log.d(TAG, "MotionEvent.ACTION_DOWN");
                        Log.v(TAG, "当前时间:" + Calendar.getInstance().getTimeInMillis());
                        Log.v(TAG, "上次点击时间:" + lastTouchTime);
                        Log.v(TAG, "" + (Calendar.getInstance().getTimeInMillis() - lastTouchTime));
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // Debounce: a press 250 ms after the last accepted one, for example,
                        // starts nothing and leaves pressDown false.
                        if ((currentTime - lastTouchTime) > 400) {
                            // Stops the parent scroll container from taking MOVE events while the
                            // finger is held; ACTION_UP re-enables it.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Any playing voice is stopped so playback does not overlap the
                            // recording.
                            VoicePlayUtil.stop();
                            lastTouchTime = currentTime;
                            pressDown = true;
                            // The dialog is placed from the button's screen coordinates returned
                            // by getRecorderButtonXY.
                            recorderStatusDialog = new RecorderStatusDialog(Act, R.style.Dialog, getRecorderButtonXY(tvVoice));
                            recorderStatusDialog.show();
                            // A fresh recorder helper gets the voice list, adapter and handler for
                            // this recording. beginY is the finger's y within the button at press
                            // time.
                            approvalVoiceUtil = new ApprovalVoiceUtil(Act, recorderStatusDialog, applyVoices, voiceAdapter, TAG, mHandler);
                            approvalVoiceUtil.beginY = (int) event.getY();
                            approvalVoiceUtil.startRecordVoice();
                            firstTouchTime = Calendar.getInstance().getTimeInMillis();
                            Log.d(TAG, "MotionEvent.ACTION_DOWN :time:" + Calendar.getInstance().getTimeInMillis());
                            tvVoice.setText(getString(R.string.release_to_finish));
                        }
                    }else {
                        ToastUtil.showToast(R.string.no_audio_permission);
                        Log.v(TAG, "没有录音权限");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressDown) {
                    Log.d(TAG, "MotionEvent.ACTION_MOVE");
                    approvalVoiceUtil.endY = (int) event.getY();
                    // Dragging up more than 50 px from the press point shows the cancel label. For
                    // example, beginY 80 and endY 20 give 60. The same beginY and endY stay on the
                    // helper when recordingCompleted runs.
                    if (approvalVoiceUtil.beginY - approvalVoiceUtil.endY > 50) {
                        tvVoice.setText("取消上传");
                    } else {
                        tvVoice.setText(getString(R.string.release_to_finish));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Interception is re-enabled on every release, even when no recording started.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                Log.d(TAG, "MotionEvent.ACTION_UP");
                if (pressDown) {
                    Log.d(TAG, "MotionEvent.ACTION_UP");
                    // endY is updated before recordingCompleted so the helper sees the finger's
                    // final position.
                    approvalVoiceUtil.endY = (int) event.getY();
                    approvalVoiceUtil.recordingCompleted();
                    pressDown = false;
                    if (recorderStatusDialog != null) {
                        recorderStatusDialog.dismiss();
                        recorderStatusDialog = null;
                    }
                }
                // The label resets on every UP, including presses refused for the limit,
                // permissions or the debounce.
                tvVoice.setText(getString(R.string.press_to_record));
                break;
            case MotionEvent.ACTION_CANCEL:
                // Without an active recording, a cancel only closes a dialog that may still be
                // open.
                if (!pressDown) {
                    Log.d(TAG, "false MotionEvent.ACTION_CANCEL");
                    if (recorderStatusDialog != null) {
                        recorderStatusDialog.dismiss();
                        recorderStatusDialog = null;
                    }
                }
                if (pressDown) {
                    Log.d(TAG, "MotionEvent.ACTION_CANCEL :time:" + Calendar.getInstance().getTimeInMillis());
                    secondTouchTime = Calendar.getInstance().getTimeInMillis();
                    // A cancel more than 100 ms after the press is ignored, and the recording
                    // continues with pressDown still true. A cancel within 100 ms, e.g. at 60 ms,
                    // finishes the recording the way an UP would.
                    if (secondTouchTime - firstTouchTime > 100) {

                    } else {
                        approvalVoiceUtil.endY = (int) event.getY();
                        approvalVoiceUtil.recordingCompleted();
                        pressDown = false;
                        if (recorderStatusDialog != null) {
                            recorderStatusDialog.dismiss();
                            recorderStatusDialog = null;
                        }
                    }
                }
                Log.d(TAG, "MotionEvent.ACTION_CANCEL111");
                break;
        }
        return false;
    }

    /**
     * Fills a two-element array with the view's position on screen: x at index 0 and y at index 1.
     */
    public int[] getRecorderButtonXY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Full-screen chooser for image, video or file upload; its buttons route to onClick, and it
     * replaces mPopupWindow. Unlike the two time pickers it does not dim the window, and its
     * dismiss listener does nothing.
     */
    @SuppressLint("WrongConstant")
    protected void ShowPushPopupwindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = Act.getLayoutInflater().inflate(
                R.layout.popup_window_apply_choose_upload_file, null);
        TextView exit = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView pushImage = (TextView) contentView.findViewById(R.id.tv_image);
        TextView pushVideo = (TextView) contentView.findViewById(R.id.tv_video);
        TextView pushFile = (TextView) contentView.findViewById(R.id.tv_file);
        exit.setOnClickListener(this);
        pushImage.setOnClickListener(this);
        pushVideo.setOnClickListener(this);
        pushFile.setOnClickListener(this);
        // -1 is MATCH_PARENT for both width and height.
        mPopupWindow = new PopupWindow(contentView, -1, -1);

        // 在用户触摸屏幕弹出消失,必须有背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置touchable属性
        mPopupWindow.setTouchable(true);
        // 设置焦点，否则按返回键无法dimiss
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(17);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new poponDismissListener());
    }
    /**
     * Attendee list shown in the grid. Its final element is always a blank Personnel placeholder,
     * so loops that read real attendees stop at size() - 1.
     */
    List<Personnel> attendConferencePeoples = new ArrayList<>();
    /**
     * Opens the attendee picker with the current attendees, minus the trailing placeholder,
     * wrapped in ListMember. The chosen list comes back to onActivityResult under
     * ChosenPersonnelActivity.REQUESTCODE and replaces the current one in getResultData.
     */
    @Override
    public void onChoosePeopleClick() {
        Intent intent = new Intent(Act, ChosenPersonnelActivity.class);
        List<Personnel> personnels = new ArrayList<>();

        for(int i=0;i<attendConferencePeoples.size()-1;i++){
            personnels.add(attendConferencePeoples.get(i));
        }
        VideoConferenceModel.ListMember listMember = new VideoConferenceModel.ListMember(personnels);

        Bundle bundle = new Bundle();
        bundle.putSerializable("Member", listMember);
        bundle.putBoolean("isCreate", true);
        bundle.putInt("type",1);
        intent.putExtras(bundle);
        startActivityForResult(intent , ChosenPersonnelActivity.REQUESTCODE);
    }

    protected void choosePicture() {
        String[] permissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (RxPermissionsUtils.requestPermissions(Act, permissionList
                , 10, null)) {
            // Caps images at nine in total: with seven already attached, Matisse allows two more,
            // and at nine the picker does not open.
            int maxnum = 9 - applyImages.size();
            if (maxnum <= 0) {
                ToastUtil.showToast("最多只能选择9张图片");
                return;
            }
            // Results return with request code 1688, the same code the video and file pickers use.
            // onActivityResult tells them apart by whether data.getData() carries a single URI.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.garvevik.xiaoyingschedule.fileprovider"))
                    .maxSelectable(maxnum)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(1688);
        } else {
            ToastUtil.showToast(R.string.no_storage_permission);
        }
    }

    protected void chooseVideo() {
        String[] permissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (RxPermissionsUtils.requestPermissions(Act, permissionList
                , 10, null)) {
            // Uses the system content picker restricted to video types; the single chosen URI is
            // read from data.getData().
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1688);
        } else {
            ToastUtil.showToast(R.string.no_storage_permission);
        }
    }

    protected void chooseFile() {
        String[] permissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (RxPermissionsUtils.requestPermissions(Act, permissionList
                , 10, null)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Accepts any MIME type. Whether the pick lands among images, videos or files is
            // decided later by CustomThreadForTeam6.determineType, not by which option was tapped.
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1688);
        } else {
            ToastUtil.showToast(R.string.no_storage_permission);
        }
    }

    /**
     * Dismiss listener for the upload chooser; it takes no action, and that popup never dims the
     * window.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
        }
    }
    //set estimate time
    private void initOrderConferenceContinueTimePopupWindow() {
        // Shows the duration picker at the bottom of the screen. Only the confirm button changes
        // the chosen duration; cancel, back or an outside tap just close it, and the dismiss
        // listener restores the window alpha.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_window_video_conference_choose_continued_time, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //解决弹出无背景导致无法响应点击事件的情况
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        CustomNumberPickerView leaveTypeNumberPicker = (CustomNumberPickerView) popupView.findViewById(R.id.video_conference_continued_time_number_picker);
        leaveTypeNumberPicker.setDisplayedValues(estimateTimesList);
        leaveTypeNumberPicker.setMinValue(0);
        leaveTypeNumberPicker.setMaxValue(estimateTimesList.length - 1);
        // Reopens on the index last confirmed, which is 0 on first use.
        leaveTypeNumberPicker.setValue(estimateTimesType);

        FrameLayout frameLayout = (FrameLayout) popupView.findViewById(R.id.bottom_bar);
        frameLayout.setVisibility(View.VISIBLE);

        FrameLayout twoTabsFrameLayout = (FrameLayout) frameLayout.findViewById(R.id.bottom_bar_two_tabs);
        twoTabsFrameLayout.setVisibility(View.VISIBLE);

        TextView leaveConfirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView leaveCancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);

        leaveConfirm.setText(getResources().getString(R.string.zwh_confirm));

        leaveConfirm.setTextColor(ContextCompat.getColor(Act, R.color._333333));
        leaveCancel.setTextColor(ContextCompat.getColor(Act, R.color._333333));

        leaveConfirm.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // The picker's index selects both the label shown and, through defaultTimeId, the
            // seconds sent. For example, index 4 shows "1.5小时" and submits 5400.
            estimateTimesType = leaveTypeNumberPicker.getValue();
            defaultTimeId = estimateTimesType;

            estimateTime.setText(estimateTimesList[estimateTimesType]);
            estimateTime.setTextColor(ContextCompat.getColor(Act,R.color._333333));
            estimateTime.setTextSize(16);
        });

        leaveCancel.setOnClickListener(v -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        });
    }

    private void initConferenceEstimateTimePopupWindow() {
        // Builds the start-time picker from a date view plus hour and minute pickers, all starting
        // at now plus 15 minutes.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_window_video_conference_choose_estimate_time, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //解决弹出无背景导致无法响应点击事件的情况
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));

        GregorianLunarCalendarView conferenceStartDateDatePicker = (GregorianLunarCalendarView) popupView.findViewById(R.id.conference_start_date_date_picker);
        CustomNumberPickerView hourNumberPickView = (CustomNumberPickerView) popupView.findViewById(R.id.video_conference_start_hour_time_picker);
        CustomNumberPickerView minuteNumberPickView = (CustomNumberPickerView) popupView.findViewById(R.id.video_conference_start_minute_time_picker);

        // Same default as initStarTime, recomputed so the picker starts from the current clock
        // rather than from when the screen opened.
        long afterDelayTime = Calendar.getInstance().getTimeInMillis() + DEFAULT_DELAY_CHOOSE_TIME * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(afterDelayTime);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);

        conferenceStartDateDatePicker.init(calendar);
        // The year column is hidden, so the confirm handler takes the year from the current date
        // instead of the picker, moving to the next year for a month and day already past.
        conferenceStartDateDatePicker.setNumberPickerYearVisibility(View.GONE);

        hourNumberPickView.setDisplayedValues(estimateHoursDateList);
        hourNumberPickView.setMinValue(0);
        hourNumberPickView.setMaxValue(23);
        // The hour itself is the picker value, because index i holds the label for hour i.
        hourNumberPickView.setValue(h);

        minuteNumberPickView.setDisplayedValues(estimateMinuteDateList);
        minuteNumberPickView.setMinValue(0);
        minuteNumberPickView.setMaxValue(59);
        minuteNumberPickView.setValue(m);

        FrameLayout frameLayout = (FrameLayout) popupView.findViewById(R.id.bottom_bar);
        frameLayout.setVisibility(View.VISIBLE);

        FrameLayout twoTabsFrameLayout = (FrameLayout) frameLayout.findViewById(R.id.bottom_bar_two_tabs);
        twoTabsFrameLayout.setVisibility(View.VISIBLE);

        TextView leaveConfirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView leaveCancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);

        leaveConfirm.setText(getResources().getString(R.string.zwh_confirm));
        leaveConfirm.setTextColor(ContextCompat.getColor(Act, R.color._333333));
        leaveCancel.setTextColor(ContextCompat.getColor(Act, R.color._333333));

        leaveConfirm.setOnClickListener(v -> {
            // For example, with the current month 12 and day 20, picking month 1 day 5 rolls to
            // next year. Picking month 12 day 20 stays in this year, because only earlier days
            // roll over.
            GregorianLunarCalendarView.CalendarData calendarData = conferenceStartDateDatePicker.getCalendarData();
            Calendar calendar1 = calendarData.getCalendar();
            Calendar c = Calendar.getInstance();
            int yearG = c.get(Calendar.YEAR);
            int monthG = calendar1.get(Calendar.MONTH) + 1;
            int dayG = calendar1.get(Calendar.DAY_OF_MONTH);
            if (monthG < c.get(Calendar.MONTH) + 1
                    || (monthG == c.get(Calendar.MONTH) + 1 && dayG < c.get(Calendar.DAY_OF_MONTH))) {
                yearG++;
            }

            // Zero-pads month and day, so month 3 day 7 becomes "-03-07" after the year.
            String dateShow = new StringBuilder().append(yearG).append(monthG < 10 ? "-0" : "-").append(monthG).append(dayG < 10 ? "-0" : "-").append(dayG).toString();
            int hourIndex = hourNumberPickView.getValue();
            String hours = hourNumberPickView.getDisplayedValues()[hourIndex];
            int minuteIndex = minuteNumberPickView.getValue();
            String minutes = minuteNumberPickView.getDisplayedValues()[minuteIndex];
            String timeShow = new StringBuilder().append(hours).append(":").append(minutes).toString();

            long currentTime = Calendar.getInstance().getTimeInMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String afterDelayTimeString = simpleDateFormat.format(currentTime);

            // Compares against the current minute, not against now plus 15. At 10:30:45 the
            // current string ends "10:30", so 10:30 is rejected and 10:31 accepted. A rejected
            // time keeps the popup open.
            if (compareDate(afterDelayTimeString, new StringBuilder().append(dateShow).append(" ").append(timeShow).toString())) {
                startConferenceText.setText(new StringBuilder().append(dateShow).append(" ").append(timeShow).toString());
                mPopupWindow.dismiss();
            } else {
                ToastUtil.showToast("选择时间必须大于当前时间");
            }
        });

        leaveCancel.setOnClickListener(v -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Parses both "yyyy-MM-dd HH:mm" strings with DateUtil and returns true only when s1 is
     * strictly earlier; equal minutes give false.
     */
    private boolean compareDate(String s1,String s2){
        Date d1 = DateUtil.stringToDate(s1,DateUtil.yyyy_MM_dd_HH_mm);
        Date d2 = DateUtil.stringToDate(s2,DateUtil.yyyy_MM_dd_HH_mm);
        return d1.before(d2);
    }

    /**
     * Sets the activity window's alpha: 0.5 dims it behind a picker and 1.0 restores it.
     * FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Nothing happens when data is null, which includes a cancelled picker; super is not called in
     * that case either. Request 1688 covers all three pickers: a single URI comes from the system
     * picker and a list from Matisse.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Log.v("ApprovalAgreeOrRefuseApplyFragment", "requestCode:" + requestCode + " resultCode:" + resultCode);
            if (requestCode == 1688) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    String filepath = FileUtil.getFileAbsolutePath(Act, uri,false);
                    uploadPhoto(uri, filepath);
                } else {
                    // Matisse's URI list and path list are read in parallel by index, so both must
                    // have the same order and length.
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        uploadPhoto(Matisse.obtainResult(data).get(i), Matisse.obtainPathResult(data).get(i));
                    }
                }
            }else if(requestCode==ChosenPersonnelActivity.REQUESTCODE){
                if(resultCode==Activity.RESULT_OK){
                    if(data==null||data.getExtras()==null||!data.getExtras().containsKey("Member")){
                        return;
                    }
                    getResultData(data);
                }
            }
        super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sorts the file by CustomThreadForTeam6.determineType: 2 becomes a video, 1 an image, and
     * anything else a file. The item starts as APPLY_UPLOAD_PRESTART, is shown in its list and
     * begins uploading with the host's token, with progress sent to uploadHandler.
     */
    private void uploadPhoto(Uri uri, String filepath) {
        Log.v("ApprovalAgreeOrRefuseApplyFragment", "uri:" + uri);
        File file = new File(filepath);
        String filename = file.getName();
        int type = CustomThreadForTeam6.determineType(file);
        if (type == 2) {
            Log.d("ApprovalAgreeOrRefuseApplyFragment", "filename:" + filename + "   uri" + uri.toString() + "   filepath" + filepath);
            ApplyVideo applyVideo = new ApplyVideo(file.getName(), uri, filepath);
            applyVideo.setDocumentType(2);
            applyVideo.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyVideos.size() != 0) {
                for (ApplyObject Obj : applyVideos) {
                    // Duplicates are matched by file name only. A second file with the same name
                    // is refused with a toast and nothing uploads.
                    if (Obj.getName().equals(applyVideo.getName())) {
                        ToastUtil.showToast(Act.getString(R.string.already_in_list));
                        return;
                    }
                }
                applyVideos.add(applyVideo);
                videoAdapter.notifyDataSetChanged();
                applyVideo.startUpload(Act, Act.token, uploadHandler);
            } else {
                applyVideos.add(applyVideo);
                videoAdapter.notifyDataSetChanged();
                applyVideo.startUpload(Act, Act.token, uploadHandler);
            }
        } else if (type == 1) {
            ApplyImage applyImage = new ApplyImage(file.getName(), uri, filepath);
            applyImage.setDocumentType(1);
            applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyImages.size() != 0) {
                for (ApplyObject Obj : applyImages) {
                    if (Obj.getName().equals(applyImage.getName())) {
                        ToastUtil.showToast(Act.getString(R.string.already_in_list));
                        return;
                    }
                }
                applyImages.add(applyImage);
                imageAdapter.notifyDataSetChanged();
                applyImage.startUpload(Act, Act.token, uploadHandler);
            } else {
                applyImages.add(applyImage);
                imageAdapter.notifyDataSetChanged();
                applyImage.startUpload(Act, Act.token, uploadHandler);
            }
        } else {
            ApplyFile applyFile = new ApplyFile(file.getName(), uri, filepath);
            applyFile.setDocumentType(3);
            // Only generic files are classified; images and videos skip this step.
            applyFile.classify();
            applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyFiles.size() != 0) {
                for (ApplyObject applyObject : applyFiles) {
                    if (applyObject.getName().equals(applyFile.getName())) {
                        ToastUtil.showToast(Act.getString(R.string.already_in_list));
                        return;
                    }
                }
                applyFiles.add(applyFile);
                fileAdapter.notifyDataSetChanged();
                applyFile.startUpload(Act, Act.token, uploadHandler);
            } else {
                applyFiles.add(applyFile);
                fileAdapter.notifyDataSetChanged();
                applyFile.startUpload(Act, Act.token, uploadHandler);
            }
        }
        // refresh whether more attachments may be uploaded
        Message message = new Message();
        // Not reached when a duplicate returned early above, so the button state is then left as
        // it was.
        message.what = 4;
        mHandler.sendMessage(message);
    }

    /**
     * Replaces the attendees with the picker's list and re-appends the blank placeholder.
     * setAdapter is called again with the same adapter to redraw the grid.
     */
    private void getResultData(Intent data) {
        VideoConferenceModel.ListMember lisMemberA = (VideoConferenceModel.ListMember) data.getExtras().get("Member");
        attendConferencePeoples.clear();
        attendConferencePeoples.addAll(lisMemberA.getPersonnels());
        attendConferencePeoples.add(new Personnel());
        gvAttendConferencePeople.setAdapter(videoConferenceHasChoosePersonAdapter);
    }

    /**
     * Returns false at the first attachment still in APPLY_UPLOADING, checking voices, images,
     * videos and files in that order, with a toast naming the kind. Items waiting to start or that
     * failed do not block here.
     */
    private boolean isAttachmentsUploadComplete(){
        boolean isClickable = true;
            if (applyVoices != null && applyVoices.size() > 0) {
                for (int i = 0; i < applyVoices.size(); i++) {
                    ApplyVoice applyVoice = applyVoices.get(i);
                    if (applyVoice.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                        ToastUtil.showToast("语音没传完");
                        return false;
                    }
                }
            }
            if (applyImages != null && applyImages.size() > 0) {
                for (int i = 0; i < applyImages.size(); i++) {
                    ApplyImage applyImage = applyImages.get(i);
                    if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                        ToastUtil.showToast("图片没传完");
                        return false;
                    }
                }
            }
            if (applyVideos != null && applyVideos.size() > 0) {
                for (int i = 0; i < applyVideos.size(); i++) {
                    ApplyVideo applyVideo = applyVideos.get(i);
                    if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                        ToastUtil.showToast("视频没传完");
                        return false;
                    }
                }
            }
            if (applyFiles != null && applyFiles.size() > 0) {
                for (int i = 0; i < applyFiles.size(); i++) {
                    ApplyFile applyFile = applyFiles.get(i);
                    if (applyFile.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                        ToastUtil.showToast("文件没传完");
                        return false;
                    }
                }
            }
        return isClickable;
    }

    /**
     * Receives messages from this class, the adapters and the voice helper on the looper of the
     * thread that created the fragment. what 4 recomputes the upload button state, and 1, 2 and 3
     * only log.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // Voices are not counted: images, videos and files together are capped at 20,
                    // so 9 images plus 11 files, for example, disables the button.
                    if ((applyImages.size() + applyVideos.size() + applyFiles.size()) >= 20) {
                        ibUpload.setEnabled(false);
                        ibUpload.setImageResource(R.drawable.shangchuan_gray);
                    } else {
                        ibUpload.setEnabled(true);
                        ibUpload.setImageResource(R.drawable.shangchuan_black);
                    }
                    break;
                case 1:
                    Log.v(getTag(), "获取部门成功");
                    break;
                case 2:
                    Log.v(getTag(), "获取员工成功");
                    break;

                case 3:
                    if (applyVoices == null || applyVoices.size() >= 5) {
                        Log.v(getTag(), "语音不可用");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Upload callbacks carry the ApplyObject under "applyObject" in the message bundle; messages
     * without one are dropped.
     */
    private Handler uploadHandler = new UploaderHandler() {
        @Override
        protected void updateProgress(Message msg) {
            ApplyObject obj = (ApplyObject) msg.getData().get("applyObject");
            if (obj != null) {
                VideoConferenceOrderFragment.this.updateProgress(obj);
            }
        }
    };

    /**
     * Updates only a row currently on screen: the item's index minus the first visible position
     * gives the child view, whose tag is the adapter's ViewHolder. An item scrolled off screen, or
     * no longer in its list (index -1), returns without change.
     */
    public void updateProgress(ApplyObject obj) {
        Log.d(TAG, "!!!!!!!!!!!!!!!!!!!!!!!progress!!!!!!!!!!!!!!!!"+obj.getProgress());
        Log.d(TAG, "!!!!!!!!!!!!!!!!!!!!!!!obj.name!!!!!!!!!!!!!!!!"+obj.getName());
        int firstpage;
        int lastpage;
        int index;
        if (obj.getDocumentType() == 1) {
            index = applyImages.indexOf(obj);
            firstpage = gvImage.getFirstVisiblePosition();
            lastpage = gvImage.getLastVisiblePosition();
            // For example, with first visible 3 and item index 5, child 2 is updated; an item at
            // index 1 is off screen and skipped.
            if (index < firstpage || index > lastpage) {
                return;
            }
            // Images only update the bar and mark failure; videos and files also mark success.
            ApprovalPictureAdapter.ViewHolder viewHolder = (ApprovalPictureAdapter.ViewHolder) gvImage.getChildAt(index - firstpage).getTag();
            viewHolder.progressBar.setProgress(obj.getProgress());
            if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                viewHolder.uploadFail();
            }
        } else if (obj.getDocumentType() == 2) {
            index = applyVideos.indexOf(obj);
            firstpage = gvVideo.getFirstVisiblePosition();
            lastpage = gvVideo.getLastVisiblePosition();
            if (index < firstpage || index > lastpage) {
                return;
            }
            ApprovalVideoAdapter.ViewHolder viewHolder = (ApprovalVideoAdapter.ViewHolder) gvVideo.getChildAt(index - firstpage).getTag();
            viewHolder.progressBar.setProgress(obj.getProgress());
            if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                viewHolder.uploadSucess();
            }
            if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                viewHolder.uploadFail();
            }
        } else if (obj.getDocumentType() == 3) {
            index = applyFiles.indexOf(obj);
            firstpage = lvFile.getFirstVisiblePosition();
            lastpage = lvFile.getLastVisiblePosition();
            if (index < firstpage || index > lastpage) {
                return;
            }
            ApprovalFileAdapter.ViewHolder viewHolder = (ApprovalFileAdapter.ViewHolder) lvFile.getChildAt(index - firstpage).getTag();
            viewHolder.progressBar.setProgress(obj.getProgress());
            // Files also show the percentage as text formatted with R.string.format_progress.
            String formatProgressText = String.format(getString(R.string.format_progress), obj.getProgress());
            viewHolder.progressText.setText(formatProgressText);
            if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                viewHolder.uploadSuccess();
            }
            if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                viewHolder.uploadFail();
            }
        }
    }

    //---------------------------------------submit---------------------------//
    protected String voiceIDs;
    /**
     * voiceIDs and these three hold each kind's comma-separated uploaded ids, refreshed on every
     * submission; a kind is null when one of its items is still pending.
     */
    protected String photoIDs;
    protected String videoIDs;
    protected String fileIDs;

    /**
     * Rebuilt on every submission by createVideoConferenceBeanToJson.
     */
    VideoMeetingAddRequest videoMeetingAddRequest = null;

    /**
     * Assembles the request from the form: the title or its hint, the start text plus seconds, the
     * duration in seconds, the details, the attachment id strings and the attendee ids split into
     * friends and colleagues. The request is then serialised with Gson.
     */
    private String createVideoConferenceBeanToJson() {

        videoMeetingAddRequest = new VideoMeetingAddRequest();

        // Six-digit random password: nextInt(900000) gives 0 to 899999, so the result runs from
        // 100000 to 999999.
        videoMeetingAddRequest.setMeetingPassword(String.valueOf(100000 + new SecureRandom().nextInt(900000)));

        if (conferenceTitle.getText() != null && conferenceTitle.getText().length() > 0) {
            videoMeetingAddRequest.setTitle(conferenceTitle.getText().toString());
        } else {
            videoMeetingAddRequest.setTitle(conferenceTitle.getHint().toString());
        }

        // The start text is "yyyy-MM-dd HH:mm", so appending ":00" adds seconds, ending for
        // example in "10:05:00".
        videoMeetingAddRequest.setStartTime(startConferenceText.getText().toString() + ":00");

        // defaultTimeId indexes the seconds array; for example, 1 gives 1800.
        videoMeetingAddRequest.setDuration(estimateTimesListByLong[defaultTimeId]);

        videoMeetingAddRequest.setStatus(1);

        videoMeetingAddRequest.setMeetingContent(conferenceContent.getText().toString());

        voiceIDs = getIDtoString(applyVoices);
        photoIDs = getIDtoString(applyImages);
        videoIDs = getIDtoString(applyVideos);
        fileIDs = getIDtoString(applyFiles);

        videoMeetingAddRequest.setVoiceIDs(voiceIDs);
        videoMeetingAddRequest.setPhotoIDs(photoIDs);
        videoMeetingAddRequest.setVideoIDs(videoIDs);
        videoMeetingAddRequest.setFileIDs(fileIDs);

        List<String> ColleagueIdsList = new ArrayList<>();
        List<String> FriendIdsList = new ArrayList<>();

        // Skips the trailing placeholder and the current user, so only other attendees are sent,
        // split by isFriend.
        for(int i = 0;i<attendConferencePeoples.size()-1;i++){
            if(!Act.profileId.equals(attendConferencePeoples.get(i).getProfileId())) {
                if (attendConferencePeoples.get(i).isFriend()) {
                    FriendIdsList.add(attendConferencePeoples.get(i).getProfileId());
                } else {
                    ColleagueIdsList.add(attendConferencePeoples.get(i).getProfileId());
                }
            }
        }

        videoMeetingAddRequest.setCompanyProfileIds(ColleagueIdsList);
        videoMeetingAddRequest.setFriendsProfileIds(FriendIdsList);

        String JsonDate = null;
        if (videoMeetingAddRequest != null) {
            Gson gson = new Gson();
            JsonDate = gson.toJson(videoMeetingAddRequest);
        }

        return JsonDate;
    }

    //文件格式化上传参数
    private String getIDtoString(List<? extends ApplyObject> objectlist) {
        // Returns "" for an empty list, and null as soon as any item is APPLY_UPLOAD_PRESTART or
        // APPLY_UPLOADING. Failed items and items without an id are skipped, so ids a, then a
        // failed item, then c give "a,c".
        String IDtoString = null;
        if (objectlist.size() != 0) {
            StringBuilder ID = new StringBuilder();
            for (ApplyObject obj : objectlist) {
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART ||
                        obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    return null;
                }
                if (obj.getId() == null || obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    ID.append("");
                    continue;
                }
                // A comma goes only between ids, never first, because skipped items add nothing.
                if (ID.length() == 0) {
                    ID.append(obj.getId());
                } else {
                    ID.append(",");
                    ID.append(obj.getId());
                }
            }
            IDtoString = ID.toString();
        } else {
            IDtoString = "";
        }
        return IDtoString;
    }

    /**
     * Posts the request JSON to the create endpoint with the token as a query parameter. A failure
     * is only logged, a reply without data shows a failure toast, and a reply with data closes
     * this screen; UI changes go through runOnUiThread.
     */
    public void orderVideoConferenceByJson() {
        String json = createVideoConferenceBeanToJson();

        Log.d(TAG, "json:" + json);

        //api/videomeeting/create
        String url = "https://webapi.meeting-service.example/api/videomeeting/create" + "?Token=" + Act.token;

        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "orderVideoConferenceByJson.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "orderVideoConferenceByJson.onSuccess: " + content);
                Gson gson = new Gson();
                ApiResultOfVideoMeetingIdsModel apiResultOfVideoConferenceApplyForModel = gson.fromJson(content, ApiResultOfVideoMeetingIdsModel.class);
                if (apiResultOfVideoConferenceApplyForModel == null || apiResultOfVideoConferenceApplyForModel.getData() == null) {
                    Act.runOnUiThread(() -> ToastUtil.showToast("预约会议失败"));
                    return;
                }
                Act.runOnUiThread(() -> {
                    Act.fragmentManager.popBackStackImmediate();
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses so audio does not carry on after the screen is
        // left.
        if (VoicePlayUtil.isPlayingVoice()) {
            VoicePlayUtil.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player, deletes recorded .mp3 files from the recordings cache folder and
        // cancels every upload once the view is gone.
        VoicePlayUtil.release();
        Log.v(TAG, "onDestroyView");
        String filespath = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath()
                + "/xiaoyingschedule/cache/recordings/";
        File dir = new File(filespath);
        if (dir.exists()) {
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Matches any name containing ".mp3", not only names ending with it; other
                    // files are kept.
                    if (pathname.getName().lastIndexOf(".mp3") == -1) {
                        return false;
                    }
                    return true;
                }
            });
            // listFiles returns null when the directory cannot be listed, so the loop is skipped.
            if (null != files)
                for (File f : files) {
                    f.delete();
                }
        }
        stopAllUpload();
    }

    /**
     * Calls cancleUpload on every voice, image, video and file attachment, whatever its state. The
     * lists must be non-null, which holds once initViewEvents has run.
     */
    private void stopAllUpload() {
        List<List<? extends ApplyObject>> list = new ArrayList<>();
        list.add(applyVoices);
        list.add(applyImages);
        list.add(applyVideos);
        list.add(applyFiles);
        for (List<? extends ApplyObject> arr : list) {
            for (ApplyObject obj : arr) {
                obj.cancleUpload();
            }
        }
    }
}
