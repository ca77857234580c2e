/*
 * Drives the main screen's Schedule and Me tabs after openWork signs an account in, then checks
 * the shown texts and the shared preferences. cellWithDay and all walk the view tree so a test can
 * click a calendar day without knowing how the calendar library lays out its cells.
 * meHeaderAndRefresh edits an account held in server.store and puts its nick and fullname back in
 * finally, so later tests see the account as it was. logOut checks which preferences logging out
 * clears and which it keeps.
 */
package com.garvevik.xiaoyingschedule.work;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.ScheduleFragment;
import com.garvevik.xiaoyingschedule.settings.PersonalInformationActivity;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Schedule tab's calendar, the Me tab's header and its refresh, logging out. */
public class MeAndScheduleTest extends WorkTestBase {

    /**
     * Returns the first matching cell in depth-first order from root. A cell matches when its text
     * equals day, its tag is a calendar-library day and its parent is visible, so the same number
     * in a hidden part of the calendar is passed over. With no match it throws AssertionError,
     * which fails the test and names the day.
     */
    private static View cellWithDay(View root, String day) {
        for (View v : all(root)) {
            if (v instanceof TextView && day.contentEquals(((TextView) v).getText()) && v.getTag() instanceof com.haibin.calendarview.Calendar
                    && ((View) v.getParent()).getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Flattens the tree under v depth-first, each parent before its children; a view that is not a
     * ViewGroup gives a one-item list.
     */
    private static java.util.List<View> all(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        // The instanceof check sits in the loop condition, so for a plain View the loop runs zero
        // times and the cast is never reached.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Swipe to the next month, pick a day, shrink the calendar to its week and expand it again. */
    @Test
    public void calendarMonthsDaysAndShrink() throws Exception {
        openWork("13800000002", "李四");
        tapTab(main, 1);
        ScheduleFragment schedule = (ScheduleFragment) shown(main, ScheduleFragment.class);
        CalendarView calendar = schedule.getView().findViewById(R.id.calendar_view);
        // Only the year and month of next are read later; setting day 1 first keeps the date
        // inside the following month.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);

        // One gesture from x 300 to x 20, with every event sharing down time t and 50 ms between
        // events, is a right-to-left swipe to the next month.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 105, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 110, 0));
        // Lets the calendar settle and its title update before the texts are read.
        idle();
        // Calendar.MONTH is zero-based, so month index 2 becomes "03月" after the +1 and the %02d
        // padding.
        String month = String.format("%d年%02d月", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        assertTrue(texts(schedule.getView()).contains(month));

        click(cellWithDay(calendar, "15"));
        // The picked day's label has an unpadded month, so index 2 gives "3月15日".
        assertTrue(texts(schedule.getView()).contains((next.get(Calendar.MONTH) + 1) + "月15日"));

        View bar = schedule.getView().findViewById(R.id.calendar_bottom_bar_layout);
        // The bar shrinks the calendar to one week. The 1st and the 15th are 14 days apart, so
        // they never share a week, and "1" must vanish while "15" stays.
        click(bar);
        assertFalse(texts(calendar).contains("1"));
        assertTrue(texts(calendar).contains("15"));
        click(bar);
        // Expanded again, the calendar shows the whole month; every month has a 1st, a 15th and a
        // 28th.
        assertTrue(texts(calendar).containsAll(java.util.Arrays.asList("1", "15", "28")));
    }

    /** The header comes from the server's profile; after the personal info screen it is redrawn and the Work header reloaded. */
    @Test
    public void meHeaderAndRefresh() throws Exception {
        // The test writes this account's fields directly, so the values the server returns change
        // with them; the originals are kept for the finally block.
        Store.Account wang = server.store.byPhone("13800000003");
        String nick = wang.nick;
        String fullname = wang.fullname;
        try {
            // An empty nick sends the Me tab down its default-name path.
            wang.nick = "";
            openWork("13800000003", "王五");
            tapTab(main, 4);
            MeInfoFragment me = (MeInfoFragment) shown(main, MeInfoFragment.class);
            // Waits until the Me tab's profile fetch has stored this account in the preferences;
            // the header checks below depend on that write.
            waitFor("profile saved", () -> "p3".equals(SharedPreferencesUtil.readString("person_profiled")));
            // no nickname: the default one is shown and kept
            assertTrue(texts(me.getView()).contains("小赢计划用户"));
            assertEquals("小赢计划用户", SharedPreferencesUtil.readString("person_nick"));
            assertEquals("13800000003", SharedPreferencesUtil.readString(main.getString(R.string.person_mobile)));

            click(me.getView().findViewById(R.id.user_info_layout));
            // started() gives the intent the Me tab launched for the personal info screen.
            Intent info = started();
            assertEquals(PersonalInformationActivity.class.getName(), info.getComponent().getClassName());
            // the personal info screen changed the name on the server and in the prefs
            wang.nick = "小王";
            wang.fullname = "王小五";
            SharedPreferencesUtil.writeString("person_nick", "小王");
            // Returns from the personal info screen with result code 0 (Activity.RESULT_CANCELED);
            // the header is still expected to redraw from the preferences.
            result(info, 0, new Intent());
            assertTrue(texts(me.getView()).contains("小王"));
            // The Work header shows fullname, so seeing the new one proves it was fetched again
            // from the server.
            waitFor("work header reloaded", () -> dashboard().contains("王小五"));
        } finally {
            wang.nick = nick;
            wang.fullname = fullname;
        }
    }

    /** Logging out asks first, wipes the session but keeps the device id and the last account, and goes to login. */
    @Test
    public void logOut() throws Exception {
        openWork("13800000004", "赵六");
        Context app = RuntimeEnvironment.getApplication();
        // Read before logging out so the value can be compared once the session is wiped.
        String uuid = SharedPreferencesUtil.readString(app.getString(R.string.UUID));
        tapTab(main, 4);
        MeInfoFragment me = (MeInfoFragment) shown(main, MeInfoFragment.class);

        click(me.getView().findViewById(R.id.login_out_layout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否确定退出当前账号?"));
        // The left button cancels: the dialog closes, the screen stays and the token is still
        // there.
        click(ask.findViewById(R.id.left_button));
        assertFalse(ask.isShowing() || main.isFinishing());
        assertFalse(SharedPreferencesUtil.readString("userData_Token").isEmpty());

        click(me.getView().findViewById(R.id.login_out_layout));
        // The right button confirms and goes to LoginActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtil.readString("userData_Token"));
        assertEquals("", SharedPreferencesUtil.readString(app.getString(R.string.companyId)));
        assertEquals(uuid, SharedPreferencesUtil.readString(app.getString(R.string.UUID)));
        // Passing true as the default makes a missing FirstStart key fail the check, so only a
        // stored false passes.
        assertFalse(app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.FirstStart), true));
        // The last account is kept in its own preferences file for the login screen.
        assertEquals("13800000004", app.getSharedPreferences(app.getString(R.string.save_account_sp), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.save_account), ""));
    }
}
