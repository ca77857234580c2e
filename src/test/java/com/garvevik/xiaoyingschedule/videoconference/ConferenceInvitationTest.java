/*
 * Drives the invitation flow end to end: a second account creates a conference that is already
 * running through the server API, the resulting push opens the invitation screen on the logged-in
 * device, and the test checks that screen's texts, its vibration, declining and answering. Camera
 * and audio permissions are granted before each test so that answering can go on to the call
 * screen. startedBy returns the meeting id, which members then uses to read each invitee's status
 * from the server. invitation waits for the queued activity start and builds that activity.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.settings.NotificationManagementActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An invitation to a conference that has started: answering it, or declining it. */
public class ConferenceInvitationTest extends ConferenceTestBase {

    @Before
    public void grant() {
        // Granted before each test, because answering opens the call screen, and that screen uses
        // the camera and microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Another account's app starts a conference at once with 张三 (as its 发起会议 does); returns its id. */
    private static String startedBy(String phone, String... others) throws Exception {
        // Builds the quoted, comma-separated CompanyProfileIds list: p1 and p3 give "p1","p3", and
        // no ids give an empty array.
        StringBuilder ids = new StringBuilder();
        for (String id : others) {
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(id).append('"');
        }
        // StartTime is set to the current time and Status to 2, so the conference is created as
        // already running and its invitations are pushed at once.
        JsonObject reply = http("http://webapi.schedule.example/api/videomeeting/create?Token=" + token(phone),
                "{\"Title\":\"临时沟通\",\"StartTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())
                        + "\",\"Status\":2,\"MeetingPassword\":\"1\",\"CompanyProfileIds\":[" + ids + "],\"FriendsProfileIds\":[]}").getAsJsonObject();
        // The whole reply is passed as the assertion message, so a non-zero Code shows what the
        // server answered.
        assertEquals(reply.toString(), 0, reply.get("Code").getAsInt());
        return reply.getAsJsonObject("Data").get("VideoMeetingId").getAsString();
    }

    /** The invitation screen the pushed invitation opens (through the app's push service and invitation receiver). */
    private static VideoConferenceInvitationActivity invitation() {
        // The push arrives asynchronously, so this polls until some activity start is queued and
        // only then takes it off the queue.
        waitFor("the invitation", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoConferenceInvitationActivity.class.getName(), next.getComponent().getClassName());
        return follow(next, VideoConferenceInvitationActivity.class);
    }

    /**
     * 李四 starts a conference: 张三's app rings with the invitation, he declines and the inviter's app is told;
     * with vibration switched off in the notification settings, 王五's one rings without it, he answers and is in.
     */
    @Test
    public void answerOrDecline() throws Exception {
        loggedInAs("13800000001");
        openMain();
        // The creating account is p2; p1, the logged-in account, and p3 are invited, which gives
        // the three attendees shown below.
        String id = startedBy("13800000002", "p1", "p3");
        VideoConferenceInvitationActivity invited = invitation();
        assertEquals(Arrays.asList("李四邀请您参加视频会议", "会议主题：临时沟通", "参会人数：3人", "参会人：李四、张三、王五", "拒绝", "接听"),
                texts(invited.getWindow().getDecorView()));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator runs while the invitation is shown and must stop once it is declined.
        assertTrue(shadowOf(vibrator).isVibrating());

        click(invited.findViewById(R.id.video_conference_invitation_refuse_iv));
        waitFor("declined", invited::isFinishing);
        assertFalse(shadowOf(vibrator).isVibrating());
        // Read back from the server in the order it keeps: the creator has answered, p1 has
        // refused, and p3 is still pending.
        assertEquals(Arrays.asList("p2/已接听", "p1/已拒绝", "p3/待确认"), members("13800000002", id));
        assertEquals(Arrays.asList("VIDEO_CONFERENCE_PUSH_REFUSE_RESULT"), ConferenceHostTest.pushesFor("p2"));

        NotificationManagementActivity settings = Robolectric.buildActivity(NotificationManagementActivity.class).setup().get();
        // Switches vibration off in the notification settings, so the next invitation rings
        // without vibrating.
        click(settings.findViewById(R.id.notification_vibration));
        String second = startedBy("13800000003", "p1");
        VideoConferenceInvitationActivity again = invitation();
        assertFalse(shadowOf(vibrator).isVibrating());
        click(again.findViewById(R.id.video_conference_invitation_answer_iv));
        // Answering finishes the invitation screen at once, before the call screen has shown its
        // join toast.
        assertTrue(again.isFinishing());
        VideoConferenceShowVideoActivity call = follow(shadowOf(again).getNextStartedActivity(), VideoConferenceShowVideoActivity.class);
        waitFor("joined", () -> "加会成功".equals(lastToast()));
        waitForServer("answered", () -> members("13800000003", second).contains("p1/已接听"));
        // The invitee is not the host, so the host-only control in the top bar stays hidden.
        assertEquals(View.GONE, call.findViewById(R.id.video_conference_show_top_host).getVisibility());
    }
}
