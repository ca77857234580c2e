package com.garvevik.xiaoyingschedule.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.InitActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.ScheduleFragment;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: the main screen's five tabs with what each loads from the server at start, and leaving with Back twice. */
public class MainScreenTest extends AppTestBase {

    /** What Picasso's own manifest provider (PicassoProvider, not in the app manifest) does on a device. */
    @Before
    public void picassoContext() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /** Logs in at the server's login endpoint and stores the reply as LoginActivity.saveLoginData does. */
    private static void loggedInAs(String phone) throws Exception {
        URL url = new URL("http://api-main.example/api/v2/Account/login?username=" + phone + "&pwd=abc123");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        ApiResultOfAccountLoginV2 reply;
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            reply = new Gson().fromJson(in, ApiResultOfAccountLoginV2.class);
        }
        Robolectric.buildActivity(LoginActivity.class).get().saveLoginData(reply.getData());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.FirstStart), false).commit();
    }

    /** The main screen as InitActivity opens it for a logged-in user. */
    private static NewMainActivity openMain() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        return follow(next, NewMainActivity.class);
    }

    private static void tapTab(NewMainActivity main, int index) {
        ViewGroup nav = main.findViewById(R.id.new_main_fragment_navigation_view);
        click(nav.getChildAt(index));
    }

    private static Fragment shown(NewMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Texts of every row of a list, as the user sees them when scrolling through it. */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            out.addAll(texts(row));
        }
        return out;
    }

    private static boolean showsText(Fragment f, String text) {
        return f.isVisible() && texts(f.getView()).contains(text);
    }

    @Test
    public void tabsShowServerDataAndBackTwiceExits() throws Exception {
        loggedInAs("13800000004");
        NewMainActivity main = openMain();

        // Work tab is selected at start: company header and the common-app grid (J16)
        Fragment work = shown(main, WorkFragment.class);
        ListView workList = work.getView().findViewById(R.id.new_work_list_view);
        try { waitFor("work dashboard", () -> showsText(work, "晨星文化传媒有限公司") && rowTexts(workList).contains("考勤")); }
        catch (AssertionError e) { System.out.println("DEBUG visible=" + work.isVisible() + " " + texts(work.getView()) + rowTexts(workList)); throw e; }
        List<String> workTexts = rowTexts(workList);
        System.out.println("work: " + workTexts);
        assertTrue(workTexts.contains("设计部"));
        assertTrue(workTexts.contains("审批"));

        // Messages tab (J13)
        tapTab(main, 0);
        Fragment info = shown(main, NewInfoFragment.class);
        assertTrue(info.isVisible());
        assertFalse(work.isVisible());
        System.out.println("messages: " + texts(info.getView()));

        // Schedule tab (J27)
        tapTab(main, 1);
        Fragment schedule = shown(main, ScheduleFragment.class);
        assertTrue(schedule.isVisible());
        System.out.println("schedule: " + texts(schedule.getView()));

        // Contacts tab (J28): a department of the company and the friend
        tapTab(main, 3);
        Fragment contacts = shown(main, AddressBookFragment.class);
        waitFor("contacts", () -> showsText(contacts, "行政部") && texts(contacts.getView()).contains("孙七"));
        System.out.println("contacts: " + texts(contacts.getView()));

        // Me tab (J40): the nickname from the server's profile
        tapTab(main, 4);
        Fragment me = shown(main, MeInfoFragment.class);
        waitFor("me header", () -> showsText(me, "赵六"));
        System.out.println("me: " + texts(me.getView()));

        // Back twice within 2 s leaves the app
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void singleBackShowsHintAndStays() throws Exception {
        loggedInAs("13800000004");
        NewMainActivity main = openMain();
        main.onBackPressed();
        idle();
        assertEquals(main.getString(R.string.double_click), lastToast());
        assertFalse(main.isFinishing());
    }
}
