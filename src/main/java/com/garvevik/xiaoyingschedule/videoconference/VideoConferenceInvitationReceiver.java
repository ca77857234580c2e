/*
 * Listens for the invitation broadcast, clears the matching pending pushes held by GlobeData, and
 * opens VideoConferenceInvitationActivity with the broadcast's "param" JSON.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvevik.xiaoyingschedule.GlobeData;

/**
 * 会议邀请广播
 */
public class VideoConferenceInvitationReceiver extends BroadcastReceiver {
    public static final String INVITATION_RESULT = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_INVITATION_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(INVITATION_RESULT)) {
            GlobeData.removePush(GlobeData.getMsgIdsByRoute(INVITATION_RESULT));
            String param = intent.getStringExtra("param");
            Intent intent1 = VideoConferenceInvitationActivity.newIntent(context, param);
            // A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from it.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
