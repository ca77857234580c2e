/*
 * Runs a call as its host, 张三 (13800000001), with 李四 (p2) in the room and 王五 (p3) invited but
 * absent. Each host action is a tap on the call screen. The test waits until the pushed result
 * changes the screen, then checks the https request and the server's state for vm7. The picker
 * round trip pauses the call activity and resumes it with the intent the picker sends back. Pushes
 * for other profiles are read from the server, never delivered here.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** As the host: moderating the call, then ending it for everyone. */
public class ConferenceHostTest extends ConferenceTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void tapMember(VideoConferenceShowVideoActivity call, String name) {
        GridView members = call.findViewById(R.id.video_conference_show_top_member_gv);
        // The tap opens a popup for that member; its entries sit at the positional ids one, two
        // and three.
        tapRow(members, name);
    }

    private static JsonObject state(String videoMeetingId) throws Exception {
        // Reads vm7-style meeting state as 13800000002; the silence flag comes back under the key
        // IsSlience, spelled as it is.
        return http("http://webapi.meetingapp.example/api/videomeeting/vmmlist?Token=" + token("13800000002")
                + "&videoMeetingID=" + videoMeetingId, null).getAsJsonObject().getAsJsonObject("Data");
    }

    /** Mute all and back, everyone sees a member, call a member again, remove them, add them back; then end for all. */
    @Test
    public void moderateAndEnd() throws Exception {
        joinRoom("5120007", "p2", "李四");
        ActivityController<VideoConferenceShowVideoActivity> controller = ConferenceCallTest.enter("13800000001", "研发例会");
        VideoConferenceShowVideoActivity call = controller.get();
        assertEquals(View.VISIBLE, call.findViewById(R.id.video_conference_show_top_host).getVisibility());
        GridView members = call.findViewById(R.id.video_conference_show_top_member_gv);
        assertEquals(Arrays.asList("张三", "李四", "王五"), adapterTexts(members));
        // 王五 has not joined, so his tile shows 接通中... instead of video.
        assertEquals(Arrays.asList("李四", "接通中...", "王五"), ConferenceCallTest.tiles(call));

        // mute all: the server keeps it and pushes it to everyone, the host's button then offers to undo it
        View all = call.findViewById(R.id.video_conference_show_top_all_no_voice);
        click(all);
        // The icon only changes once the server's push comes back, so the test waits for it rather
        // than checking right after the tap.
        waitFor("mute all pushed", () -> "quanyuanjingyin_open".equals(ConferenceCallTest.icon(all)));
        assertEquals("https", server.schemes.get("/api/videomeeting/silence"));
        assertTrue(state("vm7").get("IsSlience").getAsBoolean());
        click(all);
        waitFor("unmute all pushed", () -> "quanyuanjingyin".equals(ConferenceCallTest.icon(all)));
        assertEquals("https", server.schemes.get("/api/videomeeting/cancelsilence"));
        assertFalse(state("vm7").get("IsSlience").getAsBoolean());

        // everyone sees 李四: the big view shows him
        tapMember(call, "李四");
        // For a member who has joined, entry one is the name and entry three is 全员看Ta.
        assertEquals(Arrays.asList("李四", "移出会议", "全员看Ta", "取消"), texts(popup(call, R.id.one).getRootView()));
        click(popup(call, R.id.three));
        TextView title = call.findViewById(R.id.video_conference_show_top_title_Actionbar);
        waitFor("focus pushed", () -> "李四".equals(title.getText().toString()));
        assertEquals("https", server.schemes.get("/api/videomeeting/focus"));
        assertEquals("p2", state("vm7").get("FocusProfileID").getAsString());
        // With 李四 in the big view, the host's own tile, 我, moves into the grid.
        assertTrue(ConferenceCallTest.tiles(call).contains("我"));

        // 王五 never came: call him again, then remove him
        tapMember(call, "王五");
        // For someone who never joined, the entries differ: two is 重新呼叫 and three is 移出会议.
        assertEquals(Arrays.asList("王五", "重新呼叫", "移出会议", "取消"), texts(popup(call, R.id.one).getRootView()));
        click(popup(call, R.id.two));
        // The recall is checked on the server, as a fresh invitation waiting for p3.
        waitForServer("invited again", () -> pushesFor("p3").contains("VIDEO_CONFERENCE_INVITATION_RESULT"));
        assertEquals("https", server.schemes.get("/api/videomeeting/recall"));
        tapMember(call, "王五");
        click(popup(call, R.id.three));
        waitFor("removal pushed", () -> adapterTexts(members).equals(Arrays.asList("张三", "李四")));
        assertEquals("https", server.schemes.get("/api/videomeeting/remove"));
        assertFalse(ConferenceCallTest.tiles(call).contains("王五"));

        // add him back through the people picker, which brings the call back with the people chosen
        click(call.findViewById(R.id.video_conference_show_top_add_member));
        // The picker takes over the screen, so the call is paused before it opens and resumed with
        // the intent the picker starts.
        controller.pause();
        ChosenPersonnelActivity picker = pickPeople(call, false);
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoConferenceShowVideoActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back).resume();
        waitFor("王五 back", () -> adapterTexts(members).equals(Arrays.asList("张三", "李四", "王五")));
        assertEquals("https", server.schemes.get("/api/videomeeting/addmember"));
        // The re-added member goes back to 待确认, and so does p2; only the host is 已接听.
        assertEquals(Arrays.asList("p1/已接听", "p2/待确认", "p3/待确认"), members("13800000002", "vm7"));
        assertTrue(ConferenceCallTest.tiles(call).contains("王五"));
        assertTrue(pushesFor("p3").contains("VIDEO_CONFERENCE_INVITATION_RESULT"));
        // what 李四's app was sent meanwhile
        assertEquals(Arrays.asList("VIDEO_CONFERENCE_PUSH_SILENCE_RESULT", "VIDEO_CONFERENCE_PUSH_NOSILENCE_RESULT",
                "VIDEO_CONFERENCE_PUSH_FOCUS_RESULT", "VIDEO_CONFERENCE_PUSH_REMOVE_RESULT", "VIDEO_CONFERENCE_PUSH_INVITE_RESULT"), pushesFor("p2"));

        // the host hangs up: the conference ends for everyone, with nothing thrown and 李四's video view taken off the screen
        hangUp(call, "是否返回会议？");
        assertEquals("https", server.schemes.get("/api/videomeeting/finish"));
        JsonObject room = http("http://conf.stub.example/conf/members?confId=5120007", null).getAsJsonObject();
        assertFalse(room.get("open").getAsBoolean());
        assertTrue(http("http://webapi.schedule.example/api/videomeeting/vmlist?Token=" + token("13800000002") + "&PageIndex=1&PageSize=20", null)
                .toString().contains("\"Title\":\"研发例会\",\"Creator\":\"张三\",\"CreatorId\":\"p1\",\"HeadCount\":3,\"StartTime\""));
        assertEquals("已结束", http("http://webapi.schedule.example/api/videomeeting/vmdetail?Token=" + token("13800000002")
                + "&videoMeetingID=vm7", null).getAsJsonObject().getAsJsonObject("Data").get("Status").getAsString());
    }

    /** The actions of the pushes waiting for another account (taken from the server, not delivered here). */
    static java.util.List<String> pushesFor(String profileId) throws Exception {
        // Same Route trimming as in the create test: only the text after the last dot is kept, and
        // the whole Route when it has no dot.
        java.util.List<String> actions = new java.util.ArrayList<>();
        http("http://webapi.meetingapp.example/stub/videomeeting/pushes?profileId=" + profileId, null).getAsJsonArray().forEach(e -> {
            String a = e.getAsJsonObject().get("Route").getAsString();
            actions.add(a.substring(a.lastIndexOf('.') + 1));
        });
        return actions;
    }
}
