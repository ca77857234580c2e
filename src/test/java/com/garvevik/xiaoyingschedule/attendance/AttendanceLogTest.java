/*
 * Tests the personal attendance log, both the day page with its calendar and the month figures, on
 * clock records and approved leave placed in last month through base-class helpers. openMine opens
 * the clock-in page, taps 我的 and waits until today's eight list items show, so the office-hours
 * rule must be set first. previousMonth clicks the left arrow and then runs the main looper for
 * 600 ms of simulated time, letting the month switch and its reload settle before checks. One test
 * recreates the activity to show that the log page and its two child pages come back without
 * duplicates.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.os.Looper;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My attendance by day (calendar) and my month in figures, on last month's records. */
public class AttendanceLogTest extends AttendanceTestBase {

    /** "我的" on the clock-in page: the day page of my records, this month loaded. */
    private AttendanceLogFragment openMine(String phone) throws Exception {
        AttendanceFragment page = openAttendance(phone);
        click(page.mySignIn);
        // Callers get only the log page back and fetch the day page themselves.
        AttendanceLogFragment log = top(act, AttendanceLogFragment.class);
        AttendanceDayFragment day = top(act, AttendanceDayFragment.class);
        // today is a work day of the rule: its four clock times are listed
        waitFor("today's clock times", () -> items(day.attendanceDayLv).size() == 8);
        return log;
    }

    private static void previousMonth(AttendanceLogFragment log) {
        click(log.attendanceDayMonthLeft);
        // Runs the main looper for 600 ms of simulated time so delayed work posted after the arrow
        // click completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void dayCalendar() throws Exception {
        // Under this rule a work day has four clock times, so each day lists eight items: a
        // heading and a result for each.
        officeHours("c1", "d2");
        // All four days fall in last month, one arrow step back from the month shown at first.
        LocalDate normal = lastMonth(10), lateEarly = lastMonth(11), missing = lastMonth(12), leave = lastMonth(13);
        // signed records clock slot k, 1 to 4, at the given time; this day has all four slots
        // within the rule.
        signed("p1", "c1", normal, 1, "08:55");
        signed("p1", "c1", normal, 2, "12:05");
        signed("p1", "c1", normal, 3, "13:20");
        signed("p1", "c1", normal, 4, "18:10");
        // 09:20 on slot 1 shows as late and 17:30 on slot 4 as early leave; the middle slots are
        // normal.
        signed("p1", "c1", lateEarly, 1, "09:20");
        signed("p1", "c1", lateEarly, 2, "12:00");
        signed("p1", "c1", lateEarly, 3, "13:25");
        signed("p1", "c1", lateEarly, 4, "17:30");
        // Only the morning slots are signed, so the two afternoon slots read 缺卡.
        signed("p1", "c1", missing, 1, "08:50");
        signed("p1", "c1", missing, 2, "12:01");
        // An approved one-day leave of Type 1; the day page is expected to list it as 年假.
        passed("13800000001", "tp-qj", "{\"Leave\":{\"Type\":\"1\",\"Start\":\"" + leave + " 09:00\",\"End\":\"" + leave
                + " 18:00\",\"Days\":\"1\",\"Reason\":\"探亲\"}}");

        AttendanceLogFragment log = openMine("13800000001");
        AttendanceDayFragment day = top(act, AttendanceDayFragment.class);
        assertEquals("https", server.schemes.get("/api/atd/person_month_detail_app"));
        // The header starts on the current month.
        assertEquals(LocalDate.now().getMonthValue() + "月", text(log.getView(), R.id.attendance_day_month));
        // the arrows move the day page's calendar
        previousMonth(log);
        assertEquals(normal.getMonthValue() + "月", text(log.getView(), R.id.attendance_day_month));

        tapDay(day.attendanceDayCalendarView, normal);
        waitFor("the normal day", () -> items(day.attendanceDayLv).equals(Arrays.asList(
                "签到------", "正常 08:55", "签退------", "正常 12:05", "签到------", "正常 13:20", "签退------", "正常 18:10")));
        // The error detail is hidden on a fully normal day and shows once a day has a missing
        // clock.
        assertEquals(View.GONE, day.attendanceDayErrorDetail.getVisibility());

        tapDay(day.attendanceDayCalendarView, lateEarly);
        assertEquals(Arrays.asList("签到------", "迟到 09:20", "签退------", "正常 12:00", "签到------", "正常 13:25", "签退------", "早退 17:30"),
                items(day.attendanceDayLv));

        tapDay(day.attendanceDayCalendarView, missing);
        assertEquals(Arrays.asList("签到------", "正常 08:50", "签退------", "正常 12:01", "签到------", "缺卡", "签退------", "缺卡"),
                items(day.attendanceDayLv));
        assertEquals(View.VISIBLE, day.attendanceDayErrorDetail.getVisibility());

        tapDay(day.attendanceDayCalendarView, leave);
        // The leave day lists a heading, then the leave kind, start--end and day count in one
        // item.
        assertTrue(items(day.attendanceDayLv).toString(), items(day.attendanceDayLv).containsAll(Arrays.asList(
                "请假------", "年假 " + leave + " 09:00--" + leave + " 18:00  1天")));
    }

    /** The screen made again (a setting changed while it shows): its own day and month pages come back, once each. */
    @Test
    public void recreatedKeepsItsPages() throws Exception {
        officeHours("c1", "d2");
        loggedInAs("13800000001");
        main = openMain();
        click(workTile(main, "考勤"));
        // Built with a controller instead of follow so the test can recreate it later; the intent
        // is the one the 考勤 tile started.
        ActivityController<AttendanceActivity> screen = Robolectric.buildActivity(AttendanceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        act = screen.get();
        AttendanceFragment page = top(act, AttendanceFragment.class);
        // An enabled clock button marks the clock-in page as loaded.
        waitFor("the day's clock times", () -> page.ivAttendance.isEnabled());
        click(page.mySignIn);
        waitFor("today's clock times", () -> items(top(act, AttendanceDayFragment.class).attendanceDayLv).size() == 8);

        // recreate destroys and rebuilds the activity from saved state; act must be fetched again
        // because the old instance is gone.
        screen.recreate();
        act = screen.get();
        idle();
        // the restored log page stays on top: no new clock-in page is loaded over it
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content) instanceof AttendanceLogFragment);
        // Exactly two child fragments, the restored day and month pages, so none is added a second
        // time on restore.
        assertEquals(2, top(act, AttendanceLogFragment.class).getChildFragmentManager().getFragments().size());
        AttendanceDayFragment day = top(act, AttendanceDayFragment.class);
        assertTrue(day.isVisible());
        waitFor("today's clock times again", () -> items(day.attendanceDayLv).size() == 8);
    }

    @Test
    public void monthSummary() throws Exception {
        // p3 works under rule d3, and each record below is checked against its four clock times.
        officeHours("c1", "d3");
        LocalDate normal = lastMonth(10), lateEarly = lastMonth(11), missing = lastMonth(12), rest = lastMonth(13);
        for (int k = 1; k <= 4; k++) {
            // The normal day signs all four slots from this array, indexed by k - 1.
            signed("p3", "c1", normal, k, new String[]{"08:55", "12:00", "13:30", "18:00"}[k - 1]);
        }
        // 09:05 on slot 1 counts as late and 17:45 on slot 4 as early leave.
        signed("p3", "c1", lateEarly, 1, "09:05");
        signed("p3", "c1", lateEarly, 2, "12:00");
        signed("p3", "c1", lateEarly, 3, "13:30");
        signed("p3", "c1", lateEarly, 4, "17:45");
        signed("p3", "c1", missing, 1, "08:59");
        signed("p3", "c1", missing, 2, "12:00");
        // An approved one-day leave of Type 4 for 调休, which the month counts both as one leave and
        // as 1.0 day of 调休.
        passed("13800000003", "tp-qj", "{\"Leave\":{\"Type\":\"4\",\"Start\":\"" + rest + " 09:00\",\"End\":\"" + rest
                + " 18:00\",\"Days\":\"1\",\"Reason\":\"调休\"}}");

        AttendanceLogFragment log = openMine("13800000003");
        // The title's right button switches the log to the month figures page.
        click(log.rightTitle);
        AttendanceMyMonthFragment month = top(act, AttendanceMyMonthFragment.class);
        assertTrue(month.isVisible());
        // this month so far: no record yet
        waitFor("this month", () -> String.valueOf(month.actualAttendance.getText()).equals("实际出勤：0天"));
        previousMonth(log);
        waitFor("last month", () -> String.valueOf(month.actualAttendance.getText()).equals("实际出勤：3天"));
        // signInAmount shows days signed over the month's length; a 30-day month gives 3/30.
        int days = normal.lengthOfMonth();
        assertEquals("3/" + days, String.valueOf(month.signInAmount.getText()));
        // Absence is the month's days minus four: the three signed days and the 调休 day are not
        // absent, so a 31-day month gives 旷工：27天. The two missing afternoon slots give 缺卡：2次.
        assertEquals(Arrays.asList("实际出勤：3天", "旷工：" + (days - 4) + "天", "请假：1.0次", "迟到：1次", "早退：1次",
                "缺卡：2次", "调休：1.0天", "加班：0.0次"), texts(month.getView()).subList(2, 10));
    }
}
