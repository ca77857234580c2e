package com.garvevik.xiaoyingschedule.main;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.InitActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.ScheduleFragment;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.main.widget.BottomNavigation.BottomNavigationView;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's five tabs with what each loads from the server at start, and leaving with Back twice. */
public class MainScreenTest extends AppTestBase {

    /** Another user sends a text message through the chat server. */
    private static void chatMessage(String fromPhone, String toProfileId, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://im.stub.example/im/send?token=" + login(fromPhone).getToken()
                + "&type=PRIVATE&targetId=" + toProfileId + "&objectName=RC:TxtMsg").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"content\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private static boolean showsText(Fragment f, String text) {
        return f.isVisible() && texts(f.getView()).contains(text);
    }

    @Test
    public void tabsShowServerDataAndBackTwiceExits() throws Exception {
        chatMessage("13800000005", "p4", "下午三点开会");
        loggedInAs("13800000004");
        NewMainActivity main = openMain();

        // Work tab is selected at start: company header, the common-app grid and the sections
        BottomNavigationView nav = main.findViewById(R.id.new_main_fragment_navigation_view);
        assertEquals(2, nav.getCurrentItem());
        Fragment work = shown(main, WorkFragment.class);
        ListView workList = work.getView().findViewById(R.id.new_work_list_view);
        waitFor("work dashboard", () -> work.isVisible() && rowTexts(workList).contains("今日会议"));
        List<String> workTexts = rowTexts(workList);
        assertTrue(workTexts.containsAll(Arrays.asList("晨星文化传媒有限公司", "赵六", "设计部", "设计师", "考勤", "审批", "更多", "待我审批", "今日暂无会议")));

        // Messages tab
        tapTab(main, 0);
        Fragment info = shown(main, NewInfoFragment.class);
        assertTrue(info.isVisible());
        assertFalse(work.isVisible());
        ListView conversations = findList(info.getView());
        waitFor("conversation list", () -> rowTexts(conversations).containsAll(Arrays.asList("孙七", "下午三点开会")));
        waitFor("unread badge", () -> texts(nav.getChildAt(0)).equals(Arrays.asList("1", "消息")));

        // Schedule tab
        tapTab(main, 1);
        Fragment schedule = shown(main, ScheduleFragment.class);
        assertTrue(schedule.isVisible() && !info.isVisible());
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertTrue(texts(schedule.getView()).contains(String.format("%d年%02d月", now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1)));

        // Contacts tab: the friend, and the company's top department once the structure is opened
        tapTab(main, 3);
        Fragment contacts = shown(main, AddressBookFragment.class);
        ListView departments = contacts.getView().findViewById(R.id.my_struct_department_list);
        waitFor("contacts", () -> showsText(contacts, "孙七") && departments.getAdapter().getCount() > 0);
        assertFalse(texts(contacts.getView()).contains("行政部"));
        click(contacts.getView().findViewById(R.id.spread_structure_text_view));
        assertTrue(texts(contacts.getView()).contains("行政部"));

        // Me tab: the header, after the server's profile was saved
        tapTab(main, 4);
        Fragment me = shown(main, MeInfoFragment.class);
        waitFor("my profile", () -> "p4".equals(SharedPreferencesUtil.readString("person_profiled")));
        assertTrue(showsText(me, "赵六") && showsText(me, "设计改变生活"));

        // Back twice within 2 s leaves the app
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The main screen made again (a setting changed while it shows): its five tabs come back, once each. */
    @Test
    public void recreatedKeepsItsTabs() throws Exception {
        loggedInAs("13800000004");
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class,
                shadowOf(init).getNextStartedActivity()).setup();
        idle();

        screen.recreate();
        NewMainActivity main = screen.get();
        idle();
        Fragment work = shown(main, WorkFragment.class);
        assertEquals(5, work.getParentFragment().getChildFragmentManager().getFragments().size());
        ListView workList = work.getView().findViewById(R.id.new_work_list_view);
        waitFor("work dashboard", () -> work.isVisible() && rowTexts(workList).contains("今日会议"));
    }

    /** A single Back press (or a second one after more than 2 s) only shows the hint; the app stays open. */
    @Test
    public void singleBackShowsHintAndStays() throws Exception {
        loggedInAs("13800000004");
        NewMainActivity main = openMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click), lastToast());
        assertFalse(main.isFinishing());

        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(2100); // the app measures the 2 s with the wall clock
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }
}
