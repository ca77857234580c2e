/*
 * Shows one video meeting's details and lets the user join it; the meeting id arrives in the
 * fragment arguments. Each onResume fetches the detail over HTTP, fills mDetail and the four
 * attachment lists, and then, on the UI thread, fills the views and sets up the host activity's
 * bottom bar. Joining goes from onClick to create2. A meeting with no code is first created on the
 * server, then enterConference checks membership and starts the video activity. The fragment
 * writes into the host activity's shared title, bottom bar and bottom text, and it hides these
 * again in onDestroyView.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailsVoicePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingIdsModel;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsFile;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsImage;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.showoptions.ShowFilesActivity;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.showoptions.ShowVideosActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoConferenceDetailFragment extends BasicOldFragment implements View.OnKeyListener, View.OnClickListener {

    /**
     * Host activity set in onAttach; its token, profileId, fragment manager and bottom-bar views
     * are read and changed throughout.
     */
    VideoConferenceActivity mActivity;
    private static final String TAG = "VideoConferenceDetailFragment";

    ScrollView videoConferenceSv;
    ImageView videoConferenceStatusIv;
    TextView videoConferenceStatusTv;

    TextView videoConferenceTitleTv;
    TextView videoConferenceHostTv;
    TextView videoConferenceBeginTimeTv;
    TextView videoConferenceTimeTextTv;
    TextView videoConferenceTimeTv;
    TextView videoConferenceParticipatePeopleTv;
    LinearLayout videoConferenceContentLl;
    TextView videoConferenceContentTv;

    LinearLayout buttonSpace;
    ImageView fileButton;
    ImageView videoButton;
    ImageView pictureButton;
    ImageView voiceButton;

    /**
     * Parsed "Data" object of the latest detail response. It is cleared on every onResume and
     * replaced when the response arrives; orderCreate later fills in its meeting code.
     */
    VideoConferenceDetail mDetail;
    /**
     * Attachment lists parsed from Data.Doc. setAnnex and the show methods read them, and setAnnex
     * assumes all four are non-null.
     */
    List<ApplyDetailsFile> mDetailsFiles;
    List<ApplyDetailsImage> mDetailsImages;
    List<ApplyDetailsVideo> mDetailsVideos;
    List<ApplyDetailsVoice> mDetailsVoices;

    /**
     * Countdown that updates the bottom text for a meeting that has not started; only one is kept,
     * and onDestroyView cancels it.
     */
    CountDownTimer mCountDownTimer;

    /**
     * The id is stored under "videoMeetingId", the same key initConferenceInfo reads, so the
     * request can be rebuilt after the fragment is recreated.
     */
    public static VideoConferenceDetailFragment newInstance(String videoMeetingId){
        VideoConferenceDetailFragment fragment = new VideoConferenceDetailFragment();

        Bundle args = new Bundle();
        args.putString("videoMeetingId", videoMeetingId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a VideoConferenceActivity; any
        // other host throws ClassCastException here.
        mActivity = (VideoConferenceActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_conference_detail, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.titleOnBar.setText(mActivity.getString(R.string.video_conference_detail));
        mActivity.bottomBar.setVisibility(View.GONE);
        // Dropping the old detail and refetching on every resume keeps the page current after
        // returning from the meeting or a viewer. The bottom bar stays hidden until
        // setTopBottomBar shows it again.
        mDetail = null;
        initConferenceInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //附件
            case R.id.apply_details_normal_opinion_files_image:
                showFiles();
                break;
            case R.id.apply_details_normal_opinion_picture_image:
                showPictures();
                break;
            case R.id.apply_details_normal_opinion_video_image:
                showVideos();
                break;
            case R.id.apply_details_normal_opinion_voice_image:
                showVoices();
                break;
            //顶部返回
            case R.id.return_button:
                if (mActivity != null)
                    mActivity.fragmentManager.popBackStackImmediate();
                break;
            case R.id.bottom_bar:
                // A running floating-call service means a meeting is already active, so the tap
                // only shows a toast and no second join starts.
                if (ServiceManager.getInstance().getService(VideoConferenceShowVoipFloatService.class) != null) {
                    ToastUtil.showToast("正在会议中");
                    break;
                }
                // The bottom bar only gets this listener in setTopBottomBar, which runs after
                // mDetail has been parsed.
                create2(mDetail.getMeetingCode());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick from writing to the host's bottom text after this view is gone.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // The bottom bar, tab and text belong to the host activity and outlive this view, so they
        // are hidden here so other screens do not show them.
        mActivity.bottomBar.setVisibility(View.GONE);
        mActivity.videoConferenceBottomTab.setVisibility(View.GONE);
        mActivity.bottomText.setVisibility(View.GONE);
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is consumed, so the pop runs once per press;
        // other keys and a missing host return false and fall through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mActivity != null) {
                        mActivity.fragmentManager.popBackStackImmediate();
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * A non-empty meeting code means the server meeting already exists, so the user joins
     * directly; an empty one needs a create request first. The code must be non-null, because
     * isEmpty is called on it.
     */
    private void create2(String meetingCode) {
        if (!meetingCode.isEmpty()) {
            enterConference();
        } else orderCreate();
    }

    private void orderCreate() {
        // Both the token and the meeting id go in the query string, and the POST sends empty
        // header and body maps.
        String orderCreate = "https://api.meetings.example/api/videomeeting/create2?Token=" + mActivity.token
                + "&videoMeetingID=" + mDetail.getVideoMeetingId();

        OkHttp3Utils.getInstance(mActivity).doPost(orderCreate, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                // On failure the error is only logged: no toast is shown and nothing is entered.
                Log.e(TAG, "create2: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "create2: " + content);
                // The create response holds the new code at data.videoMeetingCode; storing it in
                // mDetail means later taps take the direct-join branch of create2.
                mDetail.setMeetingCode(new Gson().fromJson(content, ApiResultOfVideoMeetingIdsModel.class).getData().getVideoMeetingCode());
                // Entering is posted to the UI thread because it shows toasts and starts an
                // activity from a network callback.
                mActivity.runOnUiThread(() -> enterConference());
            }
        });
    }

    private void enterConference() {
        boolean isContain = false;
        // Linear scan over every member (no early exit) for the current user's profileId;
        // isContain ends true if any entry matches.
        for (int i = 0; i < mDetail.getMember().size(); i++) {
            if (mDetail.getMember().get(i).getProfileId().equals(mActivity.profileId))
                isContain = true;
        }
        if (!isContain) {
            ToastUtil.showToast("你已经被移出会议");
        } else {
            Intent intent = new Intent(mActivity, VideoConferenceShowVideoActivity.class);
            Bundle bundle = new Bundle();
            // The whole detail, meeting code included, goes to the video activity as a
            // Serializable under "detail".
            bundle.putSerializable("detail", mDetail);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

    private void initConferenceInfo() {
        // Key written by newInstance.
        String videoMeetingId = getArguments().getString("videoMeetingId");

        String url = "https://api.meetings.example/api/videomeeting/vmdetail"
                + "?Token=" + mActivity.token
                + "&videoMeetingID=" + videoMeetingId;
        // GET with no extra headers or parameters; on failure the screen keeps its previous
        // contents and the error is only logged.
        OkHttp3Utils.getInstance(mActivity).doGet(url, null, null, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "initConferenceInfo.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "initConferenceInfo.onSuccess: " + content);
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                // The response is parsed again for each of the five reads. The detail comes from
                // "Data", and each list comes from the matching array in Data.Doc.
                mDetail = gson.fromJson(jsonParser.parse(content).getAsJsonObject().getAsJsonObject("Data"), VideoConferenceDetail.class);

                mDetailsFiles = gson.fromJson(jsonParser.parse(content).getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Doc").getAsJsonArray("Files")
                        , new TypeToken<List<ApplyDetailsFile>>() {
                        }.getType());
                mDetailsVideos = gson.fromJson(jsonParser.parse(content).getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Doc").getAsJsonArray("Videos")
                        , new TypeToken<List<ApplyDetailsVideo>>() {
                        }.getType());
                mDetailsImages = gson.fromJson(jsonParser.parse(content).getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Doc").getAsJsonArray("Images")
                        , new TypeToken<List<ApplyDetailsImage>>() {
                        }.getType());
                mDetailsVoices = gson.fromJson(jsonParser.parse(content).getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("Doc").getAsJsonArray("Voices")
                        , new TypeToken<List<ApplyDetailsVoice>>() {
                        }.getType());

                // Every view change below happens on the UI thread.
                mActivity.runOnUiThread(() -> {
                    // Status stays -1 when the server's status text matches none of the three
                    // branches. In that case the bottom bar is hidden and the status icon and text
                    // keep their layout defaults.
                    int status = -1; // 1是进行中，0是未进行， -1是已经完成
                    if (mDetail.getStatus().equals(mActivity.getString(R.string.video_conference_complete))) { // is complete
                        status = -1;
                        videoConferenceStatusIv.setImageResource(R.drawable.bofang_gray);
                        videoConferenceStatusTv.setText(mActivity.getString(R.string.video_conference_complete));
                        videoConferenceStatusTv.setTextColor(Color.parseColor("#848484"));
                        videoConferenceTimeTextTv.setText(mActivity.getString(R.string.video_conference_spend_time));
                    } else if (mDetail.getStatus().equals("未进行")) { // is not yet
                        status = 0;
                        videoConferenceStatusIv.setImageResource(R.drawable.bofang_black);
                        videoConferenceStatusTv.setText(mActivity.getString(R.string.video_conference_not_started));
                        videoConferenceStatusTv.setTextColor(Color.parseColor("#333333"));
                        videoConferenceTimeTextTv.setText(mActivity.getString(R.string.video_conference_estimated_time));
                    } else if (mDetail.getStatus().equals("进行中")){ // in progress
                        status = 1;
                        videoConferenceStatusIv.setImageResource(R.drawable.bofang_orange);
                        videoConferenceStatusTv.setText(mActivity.getString(R.string.video_conference_in_progress));
                        videoConferenceStatusTv.setTextColor(Color.parseColor("#fea000"));
                        videoConferenceTimeTextTv.setText(mActivity.getString(R.string.video_conference_estimated_time));
                    }

                    String startTime = mDetail.getStartTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Milliseconds from now until the start, parsed in the device time zone.
                        // For example, a start 40 minutes ahead gives 2,400,000, and a start
                        // already past gives a negative value.
                        long timeLeft = df.parse(startTime).getTime() - System.currentTimeMillis();
                        System.out.println("df.parse(startTime).getTime(): " + df.parse(startTime).getTime());
                        System.out.println("System.currentTimeMillis(): " + System.currentTimeMillis());
                        System.out.println("timeLeft: " + timeLeft);

                        // If the start time cannot be parsed, setTopBottomBar is skipped, and the
                        // bottom bar stays hidden as onResume left it.
                        setTopBottomBar(status, timeLeft);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Title and head count are shown together: title "Review" with 12 members
                    // reads "Review(12人)".
                    videoConferenceTitleTv.setText(mDetail.getTitle() + "(" + mDetail.getHeadCount() + "人)");

                    videoConferenceHostTv.setText(mDetail.getCreator().getName());
                    videoConferenceBeginTimeTv.setText(startTime);

                    videoConferenceTimeTv.setText(mDetail.getDuration());

                    List<VideoConferenceDetail.MemberBean> members = mDetail.getMember();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Names are joined with the separator between neighbours only, so members A,
                    // B, C become "A、B、C" with nothing after the last.
                    for (int i=0; i<members.size(); i++) {
                        stringBuilder.append(members.get(i).getName());
                        if (i<members.size() - 1)
                            stringBuilder.append("、");
                    }
                    videoConferenceParticipatePeopleTv.setText(stringBuilder);
                    String content1 = mDetail.getMeetingContent();
                    // With text present, setAnnex still runs so the attachment buttons show. With
                    // no text, the block shows a pointer to the attachments if any exist;
                    // otherwise the whole content block is hidden.
                    if (!TextUtils.isEmpty(content1)) {
                        videoConferenceContentTv.setText(content1);
                        setAnnex();
                    } else {
                        if (setAnnex())
                            videoConferenceContentTv.setText(getString(R.string.video_conference_see_annex));
                        else videoConferenceContentLl.setVisibility(View.GONE);
                    }

                    // The view is reused across resumes, so scrolling back to the top keeps a
                    // refresh from opening halfway down.
                    videoConferenceSv.scrollTo(0, 0);
                });
            }
        });
    }

    /**
     * 通过判断有无附件，显示附件按钮
     */
    private boolean setAnnex() {
        // Reads all four lists, so a missing Doc array in the response would fail here.
        Log.d(TAG, "setAnnex: " + "files: " + mDetailsFiles.size() + ", videos: " + mDetailsVideos.size()
                + ", images: " + mDetailsImages.size() + ", voices: " + mDetailsVoices.size());
        boolean result = false;
        // The button row starts hidden and is shown as soon as any one kind of attachment is
        // present. The result is true when at least one of the four lists is non-empty.
        buttonSpace.setVisibility(View.GONE);
        if (mDetailsFiles.size() != 0) {
            buttonSpace.setVisibility(View.VISIBLE);
            fileButton.setVisibility(View.VISIBLE);
            result = true;
        } else
            fileButton.setVisibility(View.GONE);

        if (mDetailsVideos.size() != 0) {
            buttonSpace.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            result = true;
        } else
            videoButton.setVisibility(View.GONE);

        if (mDetailsImages.size() != 0) {
            buttonSpace.setVisibility(View.VISIBLE);
            pictureButton.setVisibility(View.VISIBLE);
            result = true;
        } else
            pictureButton.setVisibility(View.GONE);

        if (mDetailsVoices.size() != 0) {
            buttonSpace.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            result = true;
        } else
            voiceButton.setVisibility(View.GONE);
        return result;
    }

    /**
     * Sets the host's title and bottom bar from the meeting status. -1 hides the bar; 0 shows it
     * greyed out and counts down to the join window; 1 shows it ready to join. Both host views get
     * this fragment as their click listener.
     */
    private void setTopBottomBar(int status, long timeLeft) {
        mActivity.titleOnBar.setText(mActivity.getString(R.string.video_conference_detail));
        mActivity.videoConferenceBottomTab.setVisibility(View.GONE);
        mActivity.leftTopImage.setOnClickListener(this);
        mActivity.bottomBar.setOnClickListener(this);
        switch (status) {
            case -1:
                mActivity.bottomBar.setVisibility(View.GONE);
                break;
            case 0:
                mActivity.bottomBar.setVisibility(View.VISIBLE);
                mActivity.bottomText.setVisibility(View.VISIBLE);

                mActivity.bottomText.setTextColor(Color.parseColor("#848484"));
                mActivity.bottomText.setTextSize(16);
                // A meeting that has not started is not joinable until the countdown reaches its
                // window, so the bar is not clickable at first.
                mActivity.bottomBar.setClickable(false);

                if (timeLeft > 0) {
                    // Each resume calls this again, so the old timer is stopped first; otherwise
                    // two timers would write to the same text.
                    if (mCountDownTimer != null)
                        mCountDownTimer.cancel();
                    // Ticks once a second for the time until the start.
                    mCountDownTimer = new CountDownTimer(timeLeft, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long second = millisUntilFinished / 1000;
                            Log.d(TAG, "onTick: " + second);
                            // The window to join opens five minutes before the start (300 s).
                            // Above 36 minutes a fixed not-started text is shown.
                            if (second >= 36 * 60) { // 36 minutes or more before the start_time
                                mActivity.bottomText.setText(mActivity.getString(R.string.video_conference_bottom_not_started));
                            } else if (second >= 5 * 60 + 60) {
                                String timeLeftString = String.format(mActivity.getString(R.string.video_conference_bottom_minute_format), (second - 300) / 60);
                                mActivity.bottomText.setText(String.format(mActivity.getString(R.string.video_conference_bottom_format), timeLeftString));
                            } else if (second > 5 * 60) { // less than a minute until entering is allowed
                                String timeLeftString = String.format(mActivity.getString(R.string.video_conference_bottom_second_format), second - 300);
                                mActivity.bottomText.setText(String.format(mActivity.getString(R.string.video_conference_bottom_format), timeLeftString));
                            } else {
                                // At five minutes or less, the timer stops itself and the bar
                                // switches to the clickable join state, so onFinish has nothing
                                // left to do.
                                cancel();
                                mActivity.bottomText.setTextColor(Color.parseColor("#fea000"));
                                mActivity.bottomText.setText(mActivity.getString(R.string.video_conference_enter_conference));
                                mActivity.bottomBar.setClickable(true);
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    mCountDownTimer.start();
                }else{
                    mActivity.bottomText.setTextColor(Color.parseColor("#fea000"));
                    mActivity.bottomText.setText(mActivity.getString(R.string.video_conference_enter_conference));
                    mActivity.bottomBar.setClickable(true);
                }
                break;
            // A meeting already running is joinable at once, so the bar is made clickable before
            // it is shown.
            case 1: // 正在进行
                mActivity.bottomBar.setClickable(true);
                mActivity.bottomBar.setVisibility(View.VISIBLE);
                mActivity.bottomText.setVisibility(View.VISIBLE);

                mActivity.bottomText.setTextColor(Color.parseColor("#fea000"));
                mActivity.bottomText.setTextSize(16);
                mActivity.bottomText.setText(mActivity.getString(R.string.video_conference_enter_conference));
                break;
        }
    }

    private void showPictures() {
        System.out.println("click");
        ArrayList<String> list;
        // null means no detail has been parsed yet, which is shown differently from an empty list.
        if (mDetailsImages == null) {
            ToastUtil.showToast("error");
        } else if (mDetailsImages.size() == 0) {
            ToastUtil.showToast("noPicture");
        } else {
            list = new ArrayList<String>();
            for (int i = 0; i < mDetailsImages.size(); i++) {
                // Each stored path is relative and becomes a full URL by adding the image host in
                // front.
                list.add("http://img.meetings.example/" + mDetailsImages.get(i).getPath());
            }
            Intent intent = new Intent(mActivity, ShowPicturesViewPagerActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            startActivity(intent);
        }
    }

    private void showFiles() {
        if (mDetailsFiles == null) {
            ToastUtil.showToast("error");
        } else if (mDetailsFiles.size() == 0) {
            ToastUtil.showToast("noFile");
        } else {
            Intent intent = new Intent(mActivity, ShowFilesActivity.class);
            // The file list goes through a static setter on the target activity, not through
            // intent extras, and it must be set before the activity starts.
            ShowFilesActivity.setFiles(mDetailsFiles);
            startActivity(intent);
        }
    }

    private void showVideos() {
        if (mDetailsVideos == null) {
            ToastUtil.showToast("error");
        } else if (mDetailsVideos.size() == 0) {
            ToastUtil.showToast("noVideo");
        } else {
            // Videos are sent as one JSON string extra, built by videosListToJson.
            String videosData = videosListToJson(mDetailsVideos);
            Intent intent = new Intent(mActivity, ShowVideosActivity.class);
            intent.putExtra("videosData", videosData);
            startActivity(intent);
        }
    }

    private void showVoices() {
        //显示悬浮窗
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_apply_details_voice, null);
        // The voice list is passed as is, without the null and empty checks the other viewers
        // make, and the popup is anchored to this fragment's root view.
        ApplyDetailsVoicePopupWindow popupWindow = new ApplyDetailsVoicePopupWindow(mActivity, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDetailsVoices);
        popupWindow.initial();
        popupWindow.show(getView());
    }

    /**
     * 将视频列表转换为Json传递
     *
     * @param videoIDs 视频列表
     * @return videosData
     */
    private String videosListToJson(List<ApplyDetailsVideo> videoIDs) {
        JsonArray array = new JsonArray();
        for (ApplyDetailsVideo video : videoIDs) {
            JsonObject object = new JsonObject();
            object.addProperty(getString(R.string.file_id), video.getFileIDs());
            object.addProperty(getString(R.string.file_name), video.getFileName());
            object.addProperty(getString(R.string.file_exten), video.getExten());
            object.addProperty(getString(R.string.file_save_url), "http://api.meetings.example/bf" + video.getSaveUrl() + video.getFileName());
            object.addProperty(getString(R.string.file_image_url), video.getImageUrl());
            object.addProperty(getString(R.string.file_size), video.getSize());

            array.add(object);
            Log.d(TAG, "videosListToJson: video.getImageUrl(): " + video.getImageUrl());
        }
        return array.toString();
    }

    /**
     * Binds every view field and makes this fragment the click listener for the four attachment
     * buttons. It runs in onCreateView, before any response can reach setAnnex.
     */
    private void initView(View view) {
        videoConferenceSv = (ScrollView) view.findViewById(R.id.video_conference_sv);
        videoConferenceStatusIv = (ImageView) view.findViewById(R.id.video_conference_status_iv);
        videoConferenceStatusTv = (TextView) view.findViewById(R.id.video_conference_status_tv);
        videoConferenceTitleTv = (TextView) view.findViewById(R.id.video_conference_title_tv);
        videoConferenceHostTv = (TextView) view.findViewById(R.id.video_conference_host_tv);
        videoConferenceBeginTimeTv = (TextView) view.findViewById(R.id.video_conference_begin_time_tv);
        videoConferenceTimeTextTv = (TextView) view.findViewById(R.id.video_conference_time_text_tv);
        videoConferenceTimeTv = (TextView) view.findViewById(R.id.video_conference_time_tv);
        videoConferenceParticipatePeopleTv = (TextView) view.findViewById(R.id.video_conference_participate_people_tv);
        videoConferenceContentLl = (LinearLayout) view.findViewById(R.id.video_conference_content_ll);
        videoConferenceContentTv = (TextView) view.findViewById(R.id.video_conference_content_tv);

        buttonSpace = (LinearLayout) view.findViewById(R.id.apply_details_normal_opinion_button_space);
        fileButton = (ImageView) view.findViewById(R.id.apply_details_normal_opinion_files_image);
        videoButton = (ImageView) view.findViewById(R.id.apply_details_normal_opinion_video_image);
        pictureButton = (ImageView) view.findViewById(R.id.apply_details_normal_opinion_picture_image);
        voiceButton = (ImageView) view.findViewById(R.id.apply_details_normal_opinion_voice_image);

        fileButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

}
