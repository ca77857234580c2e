/*
 * Shared helpers for the video conference tests. The UI helpers build list rows through their
 * adapters and measure them at a fixed 320-pixel width, search view trees depth first, and find
 * popup windows through Robolectric's window manager shadow, newest first. The network helpers
 * send plain HTTP GETs or JSON POSTs and parse the replies with Gson; they cover the schedule
 * server's conference and member lists and the conference room service's join, leave and member
 * calls. pickPeople and hangUp each drive a multi-step flow: choosing attendees in the people
 * picker, and leaving a call while checking stderr output and the video views.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenColleagueFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenFriendFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import renmelio.core.video.view.VideoRenderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the video conference tests: the Work-tab tiles, lists, popups, and the stand-in server's other side. */
public abstract class ConferenceTestBase extends AppTestBase {

    /** Logs in, opens the main screen and taps the Work tab's tile; returns the main screen. */
    static NewMainActivity tapTile(String phone, String name) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        Fragment work = shown(main, WorkFragment.class);
        ListView workList = work.getView().findViewById(R.id.new_work_list_view);
        // The Work list fills asynchronously, so this waits until some row shows the tile's name.
        waitFor("the " + name + " tile", () -> rowTexts(workList).contains(name));
        View tile = null;
        // Rows are built one at a time, and the loop stops at the first row whose subtree holds a
        // view tagged with a DataBean of that name; if no row matches, tile stays null.
        for (int i = 0; tile == null && i < workList.getAdapter().getCount(); i++) {
            View row = workList.getAdapter().getView(i, null, workList);
            // Measured and laid out at a 320-pixel width so the built row's views have sizes, as
            // they would on screen.
            measure(row);
            tile = find(row, v -> v.getTag() instanceof MyMoreCommonAppBean.DataBean
                    && name.equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName()));
        }
        click(tile);
        return main;
    }

    /** The 视频会议 screen as the tile opens it, its lists loaded. */
    static VideoConferenceActivity openConferences(String phone) throws Exception {
        NewMainActivity main = tapTile(phone, "视频会议");
        // The tile's start intent is taken from the main screen's queue and launched as the
        // conference screen.
        VideoConferenceActivity act = follow(shadowOf(main).getNextStartedActivity(), VideoConferenceActivity.class);
        VideoConferenceFragment home = top(act, VideoConferenceFragment.class);
        // Waits until any of the three adapters has a row, so an account with no conferences at
        // all would never satisfy it.
        waitFor("the conferences", () -> home.videoConferenceIsDoingAdapter.getCount()
                + home.videoConferenceUndoAdapter.getCount() + home.videoConferenceDoneAdapter.getCount() > 0);
        return act;
    }

    /** waitFor with a condition that asks the server. */
    static void waitForServer(String what, java.util.concurrent.Callable<Boolean> condition) {
        // Checked exceptions from a server call are rethrown wrapped in RuntimeException, so such
        // a call can serve as waitFor's condition.
        waitFor(what, () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static void measure(View row) {
        // The width is exactly 320 and the height is unspecified, so the row takes its natural
        // height; the layout then places it at the origin.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    /** Lays the screen out as a 320x470 phone would. */
    static void layout(Activity act) {
        View decor = act.getWindow().getDecorView();
        // Both dimensions are exact, so every screen gets the same 320x470 frame whatever its
        // content.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    static View find(View v, Predicate<View> p) {
        // A depth-first, pre-order search: the view itself is tested first, then its children in
        // index order. It returns the first match, or null.
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // isShown rejects views that are invisible or gone, either themselves or through a parent,
        // so hidden copies with the same text do not match.
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(Activity act, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the container is read.
        idle();
        // The activity must be a support FragmentActivity, and the shown fragment is whichever one
        // sits in main_activity_container.
        Fragment f = ((android.support.v4.app.FragmentActivity) act).getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        assertTrue("showing " + f, type.isInstance(f));
        return (T) f;
    }

    /** Texts of every item of a list or grid, each as the adapter makes it. */
    static List<String> adapterTexts(AbsListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yields an empty list rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            measure(row);
            out.addAll(texts(row));
        }
        return out;
    }

    /** The row showing the text, as the list makes it. */
    static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // The failure message lists every text in the list, to make a missing row easy to
        // diagnose.
        throw new AssertionError("no row " + text + " in " + adapterTexts(list));
    }

    static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                // Position and id are both i; the listener receives the adapter-built row, not a
                // view attached to the list.
                list.performItemClick(row, i, i);
                // Idles so the click's effects, such as a fragment change or a request, have run
                // before returning.
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + adapterTexts(list));
    }

    /** The newest shown popup window's view with the id. */
    static View popup(Activity act, int id) {
        // Popups are separate views in the window manager. Searching from newest to oldest, and
        // requiring the view to be attached and VISIBLE, keeps dismissed or hidden popups from
        // earlier steps from matching.
        idle();
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && windows.get(i).isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no popup shows " + act.getResources().getResourceEntryName(id));
    }

    private static <T extends Fragment> T page(ChosenPersonnelActivity picker, Class<T> type) {
        // The picker's pages are child fragments of the fragment tagged "ChosenPersonnelFragment";
        // the first one of the requested type is returned.
        Fragment host = picker.getSupportFragmentManager().findFragmentByTag("ChosenPersonnelFragment");
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The people picker (type 1) the screen started: 王五 from 总经办/销售部 (and, with the friend, 李四 from the
     * friends) are ticked and confirmed; its result goes back to the screen (when it answers with one).
     */
    static ChosenPersonnelActivity pickPeople(Activity caller, boolean withFriend) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // The same start also sits in the plain start queue; this assertion takes it off so later
        // checks of that queue are not misled.
        assertEquals(request.intent, shadowOf(caller).getNextStartedActivity());
        // The picker must have been started with type 1; a missing extra reads as 0 and fails.
        assertEquals(1, request.intent.getIntExtra("type", 0));
        ChosenPersonnelActivity picker = follow(request.intent, ChosenPersonnelActivity.class);
        assertEquals("邀请参会人", picker.titleOnBar.getText().toString());
        View colleagues = page(picker, ChosenColleagueFragment.class).getView();
        ListView units = colleagues.findViewById(R.id.contact_discussion_choice_colleague_listview);
        // Units load asynchronously, so this waits until 总经办 appears.
        waitFor("units", () -> rowTexts(units).contains("总经办"));
        for (String unit : new String[]{"总经办", "销售部"}) {
            // For each unit, the first row showing its name is clicked on its
            // enterprise_item_architecture_liner view, and break stops after that match.
            for (int i = 0; i < units.getAdapter().getCount(); i++) {
                View row = units.getAdapter().getView(i, null, units);
                if (texts(row).contains(unit)) {
                    click(row.findViewById(R.id.enterprise_item_architecture_liner));
                    break;
                }
            }
        }
        tapRow(colleagues.findViewById(R.id.contact_discussion_choice_colleague_personnel_listview), "王五");
        if (withFriend) {
            ListView friends = findList(page(picker, ChosenFriendFragment.class).getView());
            waitFor("friends", () -> rowTexts(friends).contains("李四"));
            tapRow(friends, "李四");
        }
        // Confirming through the bottom bar must finish the picker.
        click(picker.bottomBar);
        assertTrue(picker.isFinishing());
        // The result is forwarded only when the picker set RESULT_OK; otherwise the caller
        // receives nothing.
        if (shadowOf(picker).getResultCode() == Activity.RESULT_OK) {
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            idle();
        }
        return picker;
    }

    static Personnel person(String profileId, String name) {
        // The middle argument is left empty.
        return new Personnel(profileId, "", name);
    }

    /** Calls the stand-in server as the account's app would (GET, or POST with the body). */
    static JsonElement http(String url, String postBody) throws Exception {
        // A GET by default; only a non-null body switches to a JSON POST, with the body written as
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (postBody != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(postBody.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, HttpURLConnection.getInputStream throws IOException, so a failed
        // call surfaces as an exception rather than as a parsed body.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    static String token(String phone) throws Exception {
        // Logs in again on every call to obtain the account's current token.
        return login(phone).getToken();
    }

    /** A conference's members as the server keeps them: "profileId/status" each. */
    static List<String> members(String phone, String videoMeetingId) throws Exception {
        // Members are read from Data.List; each entry gives "ProfileId/Status" in the order the
        // server returns them.
        JsonObject data = http("http://webapi.meetingapp.example/api/videomeeting/vmmlist?Token=" + token(phone)
                + "&videoMeetingID=" + videoMeetingId, null).getAsJsonObject().getAsJsonObject("Data");
        List<String> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("List")) {
            out.add(e.getAsJsonObject().get("ProfileId").getAsString() + "/" + e.getAsJsonObject().get("Status").getAsString());
        }
        return out;
    }

    /** Another member's device in the conference room (the SDK's conference service). */
    static void joinRoom(String code, String profileId, String name) throws Exception {
        // The name is URL-encoded because it is Chinese text; the code and profile id are passed
        // as they are.
        http("http://conf.stub.example/conf/join?confId=" + code + "&user=" + profileId + "&name="
                + java.net.URLEncoder.encode(name, "UTF-8"), null);
    }

    static void leaveRoom(String code, String profileId) throws Exception {
        http("http://conf.stub.example/conf/leave?confId=" + code + "&user=" + profileId, null);
    }

    static List<String> room(String code) throws Exception {
        List<String> out = new ArrayList<>();
        // The room service answers with a "members" array of plain strings.
        for (JsonElement e : http("http://conf.stub.example/conf/members?confId=" + code, null).getAsJsonObject().getAsJsonArray("members")) {
            out.add(e.getAsString());
        }
        return out;
    }

    static void assertShown(String text, View root) {
        assertTrue(text + " in " + texts(root), texts(root).contains(text));
    }

    static void assertText(String expected, View v) {
        assertEquals(expected, ((TextView) v).getText().toString());
    }

    /** Hangs up with the top bar's button once the others' video plays, answering the question with yes: nothing is
     *  printed as thrown meanwhile (OkHttp3Utils prints to System.err what its callbacks throw), and the SDK, clearing
     *  the others on the main thread, has taken their video views off the screen. */
    static void hangUp(Activity call, String question) {
        ConferenceCallTest.later();
        View decor = call.getWindow().getDecorView();
        // Requires some other participant's video view before hanging up; otherwise the check at
        // the end would prove nothing.
        assertNotNull(find(decor, v -> v instanceof VideoRenderView));
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stderr is captured into a buffer with autoflush, and the finally block restores it even
        // when an assertion fails.
        System.setErr(new PrintStream(printed, true));
        try {
            click(call.findViewById(R.id.video_conference_show_top_myself_cancel));
            assertText(question, popup(call, R.id.title));
            click(popup(call, R.id.yes));
            waitFor("left", call::isFinishing);
        } finally {
            System.setErr(err);
        }
        // Any captured text containing "Exception" fails the test, and the full captured text is
        // shown in the failure message.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
        // Once the call screen has finished, no video render view may remain in its window.
        assertNull(find(decor, v -> v instanceof VideoRenderView));
    }
}
