/*
 * Shows an incoming video-conference invitation as a full-screen page that wakes the screen and
 * vibrates until the user answers or refuses. onCreate binds the views, then initInfo parses the
 * JSON from the "param" extra into a VideoConferenceInvitation and fills the labels, then the
 * login token is read from shared preferences. Refusing closes the page only after the server
 * replies successfully. Answering sends its confirmation without waiting and opens
 * VideoConferenceShowVideoActivity at once with the meeting id, code and password.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceInvitation;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议邀请界面
 */
public class VideoConferenceInvitationActivity extends BasicOldActivity implements View.OnClickListener {
    private static final String TAG = "VideoConferenceInvitationActivity";
    TextView videoConferenceInvitationNumberOfPeopleTv;
    TextView videoConferenceInvitationTitleTv;
    TextView videoConferenceInvitationParticipatePeopleTv;
    CustomRoundImageView videoConferenceInvitationHostHeadIv;
    TextView videoConferenceInvitationHostHintTv;
    ImageView videoConferenceInvitationRefuseIv;
    ImageView videoConferenceInvitationAnswerIv;

    /**
     * Same action string as VideoConferenceInvitationReceiver.INVITATION_RESULT; the receiver
     * matches broadcasts on it and then launches this activity.
     */
    public static final String INVITATION_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_INVITATION_RESULT";

    /**
     * Builds the launch intent. initInfo reads param back under the same "param" key, so both
     * sides must keep that key in step.
     */
    public static Intent newIntent(Context value, String param) {
        Intent intent = new Intent(value, VideoConferenceInvitationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Both button handlers read the meeting id from this field, so they depend on initInfo having
     * found the "param" extra.
     */
    VideoConferenceInvitation mInvitation;
    /**
     * 会议id
     */
    public String mConferenceId;
    Vibrator mVibrator;
    /**
     * Read in onCreate with an empty-string default, then sent as a query parameter on both
     * endpoint calls.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags turn the screen on and show the page over the lock screen, so an
        // invitation is visible on an idle device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_video_conference_invitation);
        AppManager.getInstance().addActivity(this);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initView();
        initInfo();
        token = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE).getString("userData_Token", "");
        // With the pattern {1000, 1000} and repeat index 0, the device waits one second, vibrates
        // one second and loops until cancel is called.
        if (isShake) {
            mVibrator.vibrate(new long[]{1000, 1000}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        // Stopping the vibration here ends it however the page closes, including after answering
        // or pressing back.
        mVibrator.cancel();
        // If AppManager still holds a video screen that is not the current activity, that screen
        // is started again with FLAG_ACTIVITY_NEW_TASK. This brings an ongoing conference back to
        // the front when the invitation closes.
        if (AppManager.getInstance().getActivity(VideoConferenceShowVideoActivity.class) != null && !(AppManager.getInstance().currentActivity() instanceof VideoConferenceShowVideoActivity)) {
            Intent intent = new Intent(this, VideoConferenceShowVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_conference_invitation_answer_iv:
                //点击了“接听”
                answerInvitation();
                break;
            case R.id.video_conference_invitation_refuse_iv:
                //点击了“拒绝”
                refuseInvitation();
                break;
        }
    }

    /**
     * Posts an empty form with the token and meeting id in the query string. A failure is only
     * logged, so the page stays open and keeps vibrating, and the user can tap again.
     */
    private void refuseInvitation() {
        String url = "http://webapi.company.example/api/videomeeting/refused?Token=" + token + "&videoMeetingId=" + mInvitation.getVideoMeetingId();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        OkHttp3Utils.getInstance(this).doPost(url, params, headers, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "refuseInvitation.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "refuseInvitation.onSuccess: " + content);
                //响应成功后，就停止振动，并关闭界面
                mVibrator.cancel();
                finish();
            }
        });
    }

    /**
     * The confirm request only logs its result, and the move to the video screen does not wait for
     * it. The detail object carries the meeting id, code and password under the "detail" extra.
     * VideoConferenceShowVideoActivity passes that extra on to its fragment.
     */
    private void answerInvitation() {
        String url = "http://webapi.company.example/api/videomeeting/confirmed?Token=" + token + "&videoMeetingId=" + mInvitation.getVideoMeetingId();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        OkHttp3Utils.getInstance(this).doPost(url, params, headers, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "answerInvitation.onFailure: ", e);
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "answerInvitation.onSuccess: " + content);
            }
        });
        //跳转到VideoConferenceShowVideoActivity，以便开启视频会议
        VideoConferenceDetail detail = new VideoConferenceDetail();
        detail.setVideoMeetingId(mInvitation.getVideoMeetingId());
        detail.setMeetingCode(mInvitation.getMeetingCode());
        detail.setMeetingPassword(mInvitation.getMeetingPassword());

        Intent intent = new Intent(this, VideoConferenceShowVideoActivity.class);
        intent.putExtra("detail", detail);
        startActivity(intent);
        //finish当前这个界面
        finish();
    }

    /**
     * Must run after initView, because it writes into the views that initView looks up. Without
     * the "param" extra nothing is parsed, and the labels keep their layout defaults.
     */
    private void initInfo() {
        String json = getIntent().getStringExtra("param");
        if (json != null) {
            Log.i(TAG, "initInfo: json: " + json);
            mInvitation = new Gson().fromJson(json, VideoConferenceInvitation.class);
            mConferenceId = mInvitation.getVideoMeetingId();
            videoConferenceInvitationTitleTv.setText(String.format(getString(R.string.video_conference_invitation_title_format), mInvitation.getTitle()));
            videoConferenceInvitationNumberOfPeopleTv.setText(String.format(getString(R.string.video_conference_invitation_number_of_people_format), mInvitation.getHeadNumber()));
            videoConferenceInvitationParticipatePeopleTv.setText(String.format(getString(R.string.video_conference_invitation_people_format), mInvitation.getMembers()));
            // The host avatar path goes through formatIntentImages with argument 2 and is appended
            // to the image host base before loading.
            ImageLoader.displayImage("http://img.company.example/" + FormatImageUrlUtil.formatIntentImages(mInvitation.getMcFace(), 2), videoConferenceInvitationHostHeadIv);
            videoConferenceInvitationHostHintTv.setText(String.format(getString(R.string.video_conference_invitation_hint_format), mInvitation.getMcName()));
        }
    }

    private void initView() {
        videoConferenceInvitationNumberOfPeopleTv = (TextView) findViewById(R.id.video_conference_invitation_number_of_people_tv);
        videoConferenceInvitationTitleTv = (TextView) findViewById(R.id.video_conference_invitation_title_tv);
        videoConferenceInvitationParticipatePeopleTv = (TextView) findViewById(R.id.video_conference_invitation_participate_people_tv);
        videoConferenceInvitationHostHeadIv = (CustomRoundImageView) findViewById(R.id.video_conference_invitation_host_head_iv);
        videoConferenceInvitationHostHintTv = (TextView) findViewById(R.id.video_conference_invitation_host_hint_tv);
        videoConferenceInvitationRefuseIv = (ImageView) findViewById(R.id.video_conference_invitation_refuse_iv);
        videoConferenceInvitationAnswerIv = (ImageView) findViewById(R.id.video_conference_invitation_answer_iv);

        videoConferenceInvitationRefuseIv.setOnClickListener(this);
        videoConferenceInvitationAnswerIv.setOnClickListener(this);
    }
}
