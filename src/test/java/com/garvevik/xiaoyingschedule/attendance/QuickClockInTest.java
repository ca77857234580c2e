/*
 * Checks the Work tab's one-tap clock-in from start to finish. A schedule is set whose first time
 * is an hour ahead, and the user logs in and taps the dashboard button. The sign the stub data
 * records is then looked for on the clock-in page and on today's calendar, and the
 * minute-precision time cut from that sign links the three checks.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Work tab's one-tap clock-in (AttendanceManage) is a clock-in of the attendance: its screen and calendar show it. */
public class QuickClockInTest extends AttendanceTestBase {

    @Test
    public void oneTapClockInShowsInAttendance() throws Exception {
        // 小盈科技 signs in an hour from now
        rule("c1", "", 0, inMinutes(60), inMinutes(120), inMinutes(180), inMinutes(240));
        loggedInAs("13800000002");
        main = openMain();
        ListView dashboard = shown(main, WorkFragment.class).getView().findViewById(R.id.new_work_list_view);
        waitFor("the dashboard", () -> texts(layout(dashboard)).contains("李四"));
        click(dashboard.findViewById(R.id.new_work_have_company_join_company_btn));
        waitFor("signed", () -> "打卡成功".equals(lastToast()));
        // The tap's own sign is taken as the last entry of the recorded signs.
        Map<String, Object> sign = data.signs.get(data.signs.size() - 1);
        assertEquals("p2", sign.get("profileId"));
        assertEquals(1, sign.get("Slot"));
        // For a SignTime shaped like yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm, the form
        // the lists show after 正常.
        String time = String.valueOf(sign.get("SignTime")).substring(11, 16);

        // the clock-in page: signed in on time
        click(workTile(main, "考勤"));
        // The tile starts an activity, so the intent is taken from the main activity's shadow and
        // started for real.
        act = follow(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(), AttendanceActivity.class);
        AttendanceFragment page = top(act, AttendanceFragment.class);
        waitFor("the day's clock times", () -> page.ivAttendance.isEnabled());
        assertEquals("正常 " + time, items(page.lvAttendance).get(1));

        // my calendar, today
        click(page.mySignIn);
        AttendanceDayFragment day = top(act, AttendanceDayFragment.class);
        waitFor("today's records", () -> items(day.attendanceDayLv).size() == 8);
        assertEquals("正常 " + time, items(day.attendanceDayLv).get(1));
        // subList(2, 8) covers rows 2 through 7, and at least one of those rows after the signed
        // one must read 未打卡.
        assertTrue(items(day.attendanceDayLv).subList(2, 8).contains("未打卡"));
        assertEquals(View.GONE, day.attendanceDayErrorDetail.getVisibility());
    }
}
