/*
 * Gives the meeting tests a way into MyMeetingActivity and ways to act on its screens.
 * openMyMeetings logs in and taps the Work tab tile, and top, meetingList and openMeeting find the
 * fragment currently in the activity's container. layout, touch, popup and confirm let a test tap
 * real coordinates and answer popups. Row views are built fresh from adapters and measured 320 px
 * wide, so their texts and tags exist even when the list itself was never laid out. book and http
 * create meetings directly at the meeting server, and pickPeople answers the colleague picker as
 * its confirm button would.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the meeting tests: the way in from the Work tab, the screens of MyMeetingActivity and its popups. */
public abstract class MeetingTestBase extends AppTestBase {

    /**
     * Being a long, it keeps products such as 90 * MINUTE in long arithmetic.
     */
    static final long MINUTE = 60 * 1000L;

    /** Logs in, opens the main screen and taps the Work tab's "我的会议" tile. */
    static MyMeetingActivity openMyMeetings(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        Fragment work = shown(main, WorkFragment.class);
        ListView workList = work.getView().findViewById(R.id.new_work_list_view);
        waitFor("the 我的会议 tile", () -> rowTexts(workList).contains("我的会议"));
        View tile = null;
        // The loop ends at the first row that holds the tile or at the last row; when no row has
        // it, tile stays null.
        for (int i = 0; tile == null && i < workList.getAdapter().getCount(); i++) {
            View row = workList.getAdapter().getView(i, null, workList);
            // Each row is measured 320 px wide with unbounded height and laid out before it is
            // searched, so views created during measure or layout are there to be found.
            row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            // The tile is matched by the name in its tag bean, not by the text it displays.
            tile = find(row, v -> v.getTag() instanceof MyMoreCommonAppBean.DataBean
                    && "我的会议".equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName()));
        }
        click(tile);
        // follow creates MyMeetingActivity from the intent the main screen started.
        return follow(shadowOf(main).getNextStartedActivity(), MyMeetingActivity.class);
    }

    static View find(View v, Predicate<View> p) {
        // The search is depth-first and checks a view before its children; the first match in
        // child order wins, and null means no match.
        if (p.test(v)) {
            return v;
        }
        // The instanceof test in the condition lets leaf views end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // Only an exact match of the whole text counts, not a substring.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(MyMeetingActivity act, Class<T> type) {
        // idle runs pending fragment transactions first, so the container holds the fragment the
        // last tap switched to.
        idle();
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        // On a mismatch the message names the fragment actually shown.
        assertTrue("showing " + f, type.isInstance(f));
        return (T) f;
    }

    /** The rows of a tab of 我的会议 (0 未结束, 1 已结束), once loaded. */
    static ListView meetingList(MyMeetingActivity act, int tab) {
        MyMeetingFragment home = top(act, MyMeetingFragment.class);
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // The page is then taken by its index in the child fragment manager, so the pager's
        // fragments must sit there in tab order.
        pager.setCurrentItem(tab);
        Fragment page = home.getChildFragmentManager().getFragments().get(tab);
        ListView list = page.getView().findViewById(R.id.my_meeting_lv);
        // The wait needs at least one row; a tab with no meetings never satisfies it.
        waitFor("meetings", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Texts of every item of a list or grid, each as the adapter makes it. */
    static List<String> adapterTexts(AbsListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yields an empty result instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            out.addAll(texts(row));
        }
        return out;
    }

    /** Taps the row that shows the text. */
    static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are matched on unmeasured views and only the first matching row is tapped; the
            // failure message lists every text via adapterTexts.
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + adapterTexts(list));
    }

    /** Opens the meeting from the 未结束 (0) or 已结束 (1) tab and waits for its details. */
    static MyMeetingDetailsFragment openMeeting(MyMeetingActivity act, int tab, String title) {
        // Tapping a row swaps in the details fragment, which top then asserts.
        tapRow(meetingList(act, tab), title);
        MyMeetingDetailsFragment details = top(act, MyMeetingDetailsFragment.class);
        TextView shown = details.getView().findViewById(R.id.my_meeting_details_title);
        // The title is filled after the details load, so the wait compares it with the tapped
        // title.
        waitFor("details of " + title, () -> title.equals(shown.getText().toString()));
        return details;
    }

    /** Lays the screen out as a 320x470 phone would, so views have places to tap. */
    static void layout(Activity act) {
        View decor = act.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        // After this every view has real bounds, which touch needs to compute its coordinates.
        decor.layout(0, 0, 320, 470);
    }

    /** A finger down (and up) in the middle of the child, delivered through the parent as the system does. */
    static void touch(ViewGroup parent, View child, boolean up) {
        // getLeft and getTop are in the parent's coordinates, so the point is the child's centre
        // as the parent sees it; it is only meaningful after layout.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching through the parent lets its interception and touch routing run as on a
        // device.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (up) {
            // The up follows 60 ms after the down; with up false only the down is sent, leaving
            // the gesture open for the caller.
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    static View item(RecyclerView list, int position) {
        // Only holders of bound, laid-out positions are found; other positions give null, which
        // the assert reports.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    /** A view of a shown popup window (the newest one that has it). */
    static View popup(Activity act, int id) {
        idle();
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        // The window manager shadow lists every view added as a window; popups appear there after
        // the activity's own window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Walking from the end tries the newest window first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            // A detached or hidden view is skipped, so popups already dismissed do not match.
            if (v != null && windows.get(i).isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no popup shows " + act.getResources().getResourceEntryName(id));
    }

    /** Confirms the newest yes/no popup and checks its question. */
    static void confirm(Activity act, String question) {
        assertEquals(question, ((TextView) popup(act, R.id.dialog_custom_hint)).getText().toString());
        click(popup(act, R.id.dialog_custom_confirm));
    }

    /**
     * The colleague picker the screen started (request 1000) returns the people chosen, as its confirm button
     * does (its own screen belongs to the people-picker module).
     */
    static Intent pickPeople(Activity act, Personnel... chosen) {
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull("no picker was started", started);
        assertEquals(ChooseAttendMeetingPeopleActivity.class.getName(), started.intent.getComponent().getClassName());
        // The chosen people travel under "Member" as a ListMember built from a new list of them.
        Intent result = new Intent().putExtra("Member", new VideoConferenceModel.ListMember(new ArrayList<>(Arrays.asList(chosen))));
        // receiveResult delivers the answer to the screen's onActivityResult for the started
        // intent with RESULT_OK.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        // The picker's intent is returned so the caller can check the extras it was started with.
        return started.intent;
    }

    static Personnel person(String profileId, String name) {
        return new Personnel(profileId, "", name);
    }

    static String time(long millis) {
        // The time is formatted in the default time zone, the same way the body's StartTime and
        // EndTime are written.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A meeting booked at the server as the app's 预订 does (ProfileIds: the others), for a test that changes it. */
    static void book(String phone, String title, long start, long end, long roomId, String... others) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (String id : others) {
            // The ids become quoted, comma-separated JSON strings; no others gives an empty array.
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(id).append('"');
        }
        // NumOfPerson counts the others plus the booker: two other ids give 3.
        String body = "{\"MeetingId\":\"\",\"Title\":\"" + title + "\",\"MeetingTypeId\":\"mt1\",\"StartTime\":\"" + time(start)
                + "\",\"EndTime\":\"" + time(end) + "\",\"NumOfPerson\":" + (others.length + 1)
                + ",\"MeetingContent\":\"\",\"RemindTime\":15,\"Remark\":\"\",\"FileIDs\":\"\",\"MeetingRoomId\":"
                + (roomId == 0 ? "\"UzgF\"" : String.valueOf(roomId)) + ",\"MeetingAddress\":\"三楼茶水间\",\"ProfileIds\":[" + ids + "]}";
        String reply = http("http://webapi.meeting-app.example/api/meeting/createV1?Token=" + login(phone).getToken(), body);
        // Success is checked by finding "Code":0 in the raw reply, which is printed on failure.
        assertTrue(reply, reply.contains("\"Code\":0"));
    }

    static String http(String url, String postBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without a body the connection stays a GET, the HttpURLConnection default.
        if (postBody != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(postBody.getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder out = new StringBuilder();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            char[] b = new char[4096];
            // A read of -1 at end of stream ends the loop; the whole body is returned as text.
            for (int n; (n = in.read(b)) > 0; ) {
                out.append(b, 0, n);
            }
        }
        return out.toString();
    }
}
