/*
 * Drives the in-call screen as an ordinary member, alongside room participants that the tests add
 * and remove on the conference side. The static enter helper taps the conference in the
 * in-progress list, waits for the details to offer 进入会议 and builds the started call screen,
 * returning its controller so tests can pause, stop or resume it. Host actions reach the member
 * through server requests made with the host's token, and each test polls the call's widgets,
 * toasts and the SDK's audio and video modules until they follow. The host test reuses enter,
 * tiles and icon.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import renmelio.core.video.view.LocalVideoView;
import renmelio.core.video.view.VideoRenderView;
import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIAudioModuleKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a conference as a member. */
public class ConferenceCallTest extends ConferenceTestBase {

    @Before
    public void grant() {
        // Camera and microphone are granted to the application before each test, so the call
        // screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Enters the conference in progress from its details, as 进入会议 does, and waits until joined. */
    static ActivityController<VideoConferenceShowVideoActivity> enter(String phone, String title) throws Exception {
        VideoConferenceActivity act = openConferences(phone);
        tapRow(top(act, VideoConferenceFragment.class).getView().findViewById(R.id.conference_doing_list), title);
        VideoConferenceDetailFragment detail = top(act, VideoConferenceDetailFragment.class);
        // The details load asynchronously, so the test waits until they have set the bottom bar's
        // label before tapping it.
        waitFor("进入会议", () -> "进入会议".equals(act.bottomText.getText().toString()));
        click(act.bottomBar);
        ActivityController<VideoConferenceShowVideoActivity> call =
                Robolectric.buildActivity(VideoConferenceShowVideoActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        layout(call.get());
        // The join toast is the signal that the SDK has entered the room; tests only start
        // checking tiles after it.
        waitFor("joined", () -> "加会成功".equals(lastToast()));
        return call;
    }

    /**
     * Returns the show fragment on top of the call screen.
     */
    static VideoConferenceShowFragment shown(VideoConferenceShowVideoActivity call) {
        return top(call, VideoConferenceShowFragment.class);
    }

    /** The video tiles' names and states, as the grid shows them. */
    static List<String> tiles(VideoConferenceShowVideoActivity call) {
        // Lays the screen out on every call because tiles come and go while a test waits, and the
        // texts are read from the grid as it stands at that moment.
        layout(call);
        return adapterTexts(call.findViewById(R.id.video_conference_show_top_show_all_view_gv));
    }

    /** Lets a second pass (the SDK's delayed tile binding) run. */
    static void later() {
        // Moving the main looper's clock by 1100 ms runs every task posted with a delay up to
        // that, in order.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The host is in the room; the member comes in, sees the host's video, a third member joins and the host leaves. */
    @Test
    public void joinAndSeeOthers() throws Exception {
        // The host (p2, 李四) is placed in room 5120001 before the member enters, so the member
        // joins a room that already has someone in it.
        joinRoom("5120001", "p2", "李四");
        VideoConferenceShowVideoActivity call = enter("13800000001", "产品周会").get();
        // The room lists participants in join order: p2 first, then p1, the profile of
        // 13800000001.
        assertEquals(Arrays.asList("p2", "p1"), room("5120001"));
        // A member gets no host controls.
        assertEquals(View.GONE, call.findViewById(R.id.video_conference_show_top_host).getVisibility());
        waitFor("the host's tile", () -> tiles(call).contains("李四"));
        later();
        // This toast only appears after the delayed pass, which is why later() comes first.
        assertEquals("李四开启了视频", lastToast());
        // Child 0 is 李四's tile, as the only other participant at this point.
        View tile = ((GridView) call.findViewById(R.id.video_conference_show_top_show_all_view_gv)).getChildAt(0);
        // the host's video is a render view of the SDK's video module in the tile, mine the camera preview in the big view
        FrameLayout video = tile.findViewById(R.id.video_conference_item_view_layout);
        // The render view sits two levels down: the tile's frame holds a container, and that
        // container holds the view.
        assertTrue(((ViewGroup) video.getChildAt(0)).getChildAt(0) instanceof VideoRenderView);
        // The bottom layout's first child is a container whose first child is the local camera
        // preview.
        ViewGroup big = (ViewGroup) ((ViewGroup) call.findViewById(R.id.video_conference_show_bottom_layout)).getChildAt(0);
        assertTrue(big.getChildAt(0) instanceof LocalVideoView);

        joinRoom("5120001", "p3", "王五");
        waitFor("王五's tile", () -> tiles(call).contains("王五"));
        // Leaving as p2 removes the host's tile and produces a toast naming who left.
        leaveRoom("5120001", "p2");
        waitFor("李四 gone", () -> !tiles(call).contains("李四"));
        assertEquals("李四离开了会议", lastToast());
    }

    /** The host's app calls the server as 王五 (p3). */
    private static void host(String action, String query) throws Exception {
        // Every host action is sent with the token of 13800000003 for meeting vm11; the extra
        // query carries any target profile IDs.
        JsonObject reply = http("http://webapi.meetingapp.example/api/videomeeting/" + action + "?Token=" + token("13800000003")
                + "&videoMeetingId=vm11" + query, "").getAsJsonObject();
        // The whole reply is the failure message, so a Code other than 0 shows what the server
        // answered.
        assertEquals(reply.toString(), 0, reply.get("Code").getAsInt());
    }

    /**
     * As a member, each through the app's push service: the host mutes everyone and lets go again, has everyone
     * see them, adds a member and removes them, then ends the conference.
     */
    @Test
    public void moderatedByTheHost() throws Exception {
        // Here the host is 王五 (p3), already in room 5120011 when the member enters.
        joinRoom("5120011", "p3", "王五");
        VideoConferenceShowVideoActivity call = enter("13800000001", "客服周例会").get();
        waitFor("the host's tile", () -> tiles(call).contains("王五"));
        later();
        View mute = call.findViewById(R.id.video_conference_show_top_myself_no_voice);

        host("silence", "");
        // After silence the member's own mute button is disabled, the SDK's audio input is muted
        // and the icon turns gray.
        waitFor("muted by the host", () -> !mute.isEnabled());
        assertTrue(RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute());
        assertEquals("jingyin_gray", icon(mute));

        host("focus", "&profileId=p3");
        TextView title = call.findViewById(R.id.video_conference_show_top_title_Actionbar);
        // Once the focus arrives, the title shows the focused person and the member's own tile,
        // labelled 我, appears in the grid.
        waitFor("everyone sees 王五", () -> "王五".equals(title.getText().toString()));
        assertTrue(tiles(call).contains("我"));

        host("cancelsilence", "");
        // cancelsilence enables the button again and unmutes the audio input.
        waitFor("unmuted by the host", mute::isEnabled);
        assertFalse(RENMELIO.getInstance().getAudioModuleKit().audioInputDeviceMute());

        GridView members = call.findViewById(R.id.video_conference_show_top_member_gv);
        // Adding and removing p2 is seen through the member list grid, not the video tiles.
        host("addmember", "&companyProfileIDs=p2");
        waitFor("李四 added", () -> adapterTexts(members).contains("李四"));
        host("remove", "&profileId=p2");
        waitFor("李四 removed", () -> !adapterTexts(members).contains("李四"));

        // the host ends it: the server marks it ended, the host's device closes the room, the member's call closes
        host("finish", "");
        // close=1 closes the room as p3 leaves it; the member's call then finishes on its own and
        // shows 离开会议.
        http("http://conf.stub.example/conf/leave?confId=5120011&user=p3&close=1", null);
        waitFor("closed", call::isFinishing);
        assertEquals("离开会议", lastToast());
    }

    /** The drawable an image button shows. */
    static String icon(View v) {
        // Works only for a drawable made from a resource, whose id the Robolectric shadow records;
        // a drawable made any other way has no such id, so the name lookup fails.
        return v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
    }

    static List<String> menu(VideoConferenceShowVideoActivity call) {
        // Tapping the top-right icon opens the popup each time; the texts are read from its
        // contact_menu_liner container.
        click(call.findViewById(R.id.video_conference_show_top_right_top_image_on_bar));
        return texts(popup(call, R.id.contact_menu_liner));
    }

    /** Muting oneself, camera off and on, speaker, switching the camera, the toolbars and the call's timer. */
    @Test
    public void personalControls() throws Exception {
        joinRoom("5120009", "p3", "王五");
        VideoConferenceShowVideoActivity call = enter("13800000001", "市场推广会").get();
        ITBUIAudioModuleKit audio = RENMELIO.getInstance().getAudioModuleKit();
        TextView status = call.findViewById(R.id.video_conference_show_top_status);
        View mute = call.findViewById(R.id.video_conference_show_top_myself_no_voice);
        // The icon starts as jingyin, turns to jingyin_open while muted with the status 静音中, and
        // goes back on the second tap.
        assertEquals("jingyin", icon(mute));
        click(mute);
        assertTrue(audio.audioInputDeviceMute());
        assertEquals("jingyin_open", icon(mute));
        assertEquals("静音中", status.getText().toString());
        click(mute);
        assertFalse(audio.audioInputDeviceMute());
        assertEquals("jingyin", icon(mute));

        // The third entry toggles the camera, and its label says which way the next tap goes.
        assertEquals(Arrays.asList("共享", "免提", "关闭摄像头"), menu(call));
        click(popup(call, R.id.contact_menu_dicussion));
        // After 关闭摄像头 the SDK's video module reports isVideoInputDevice true, the status reads 语音中
        // and the local view holds no child.
        assertTrue(RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice());
        assertEquals("语音中", status.getText().toString());
        // The conditional gives -1 when the first child is not a LocalUserView, so the check fails
        // on the value instead of with a cast exception.
        assertEquals(0, ((ViewGroup) call.findViewById(R.id.video_conference_show_bottom_layout)).getChildAt(0) instanceof LocalUserView
                ? ((LocalUserView) ((ViewGroup) call.findViewById(R.id.video_conference_show_bottom_layout)).getChildAt(0)).getChildCount() : -1);
        assertEquals(Arrays.asList("共享", "免提", "开启摄像头"), menu(call));
        click(popup(call, R.id.contact_menu_dicussion));
        assertFalse(RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice());
        // Turning the camera back on puts one child into the local user view again.
        assertEquals(1, ((LocalUserView) ((ViewGroup) call.findViewById(R.id.video_conference_show_bottom_layout)).getChildAt(0)).getChildCount());

        // The menu is opened only so that its speaker entry can be tapped; afterwards the entry
        // reads 关闭免提.
        menu(call);
        click(popup(call, R.id.contact_menu_scan));
        assertEquals(Arrays.asList("共享", "关闭免提", "关闭摄像头"), menu(call));
        click(popup(call, R.id.contact_menu_none));

        View camera = call.findViewById(R.id.video_conference_show_top_myself_switch_perspective);
        click(camera);
        // Switching cameras turns the button's icon to qiehuan_open.
        assertEquals("qiehuan_open", icon(camera));

        // a tap on the video hides the controls, another shows them; the timer counts the seconds
        View bar = call.findViewById(R.id.video_conference_show_top_topbar);
        // A tap on the whole-screen layout hides both the top bar and the row of personal buttons;
        // a second tap brings the bar back.
        click(call.findViewById(R.id.video_conference_show_all_layout));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.video_conference_show_top_myself_liner).getVisibility());
        click(call.findViewById(R.id.video_conference_show_all_layout));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After the clock moves 3 s the timer reads 00:00:03, in hours, minutes and seconds; 8 s
        // more with no tap and the bar hides by itself.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:00:03", ((TextView) call.findViewById(R.id.video_conference_show_top_time)).getText().toString());
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Back shrinks the call to a floating window; a tap on it brings the call back; hanging up leaves. */
    @Test
    public void minimizeThenLeave() throws Exception {
        joinRoom("5120010", "p2", "李四");
        ActivityController<VideoConferenceShowVideoActivity> controller = enter("13800000001", "新人培训");
        VideoConferenceShowVideoActivity call = controller.get();
        waitFor("李四's tile", () -> tiles(call).contains("李四"));

        // Back starts the floating-window service with the caller's profile, p1, instead of
        // leaving the call.
        call.onBackPressed();
        Intent service = shadowOf(call).getNextStartedService();
        assertEquals(VideoConferenceShowVoipFloatService.class.getName(), service.getComponent().getClassName());
        assertEquals("p1", service.getStringExtra("currentProfileId"));
        // The activity is paused and stopped as if sent to the background; the service is then
        // built from the same intent and started with flags 0 and start id 1.
        controller.pause().stop();
        ServiceController<VideoConferenceShowVoipFloatService> floating =
                Robolectric.buildService(VideoConferenceShowVoipFloatService.class, service).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The Robolectric shadow of the window manager keeps every added view; the last one is the
        // floating window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View window = windows.get(windows.size() - 1);
        FrameLayout video = window.findViewById(R.id.video_conference_surfaceView);
        // The floating window's video frame holds a container with one child.
        assertEquals(1, ((ViewGroup) video.getChildAt(0)).getChildCount());
        // Minimizing does not leave the room: both participants are still in it.
        assertEquals(Arrays.asList("p2", "p1"), room("5120010"));

        click(window);
        // The tap on the window starts the call screen from the application context, and by then
        // the service is no longer registered in ServiceManager.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoConferenceShowVideoActivity.class.getName(), back.getComponent().getClassName());
        assertNull(ServiceManager.getInstance().getService(VideoConferenceShowVoipFloatService.class));
        floating.destroy();
        // The intent that was sent back reaches the same activity, which is restarted and resumed
        // the way it would be when brought back from the background.
        controller.newIntent(back).restart().resume();
        layout(call);
        assertTrue(tiles(call).contains("李四"));

        // The member's hang-up asks 确定离开会议吗？; confirming calls leave over https, takes p1 out of
        // the room and marks p1 as 已离开 in the member list.
        hangUp(call, "确定离开会议吗？");
        assertEquals("https", server.schemes.get("/api/videomeeting/leave"));
        assertEquals(Arrays.asList("p2"), room("5120010"));
        assertEquals(Arrays.asList("p2/已接听", "p1/已离开"), members("13800000002", "vm10"));
    }
}
