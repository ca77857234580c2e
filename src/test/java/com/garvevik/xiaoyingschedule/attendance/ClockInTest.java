package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in and out on the attendance screen, by place and by Wi-Fi; a day without a rule; leaving while it loads. */
public class ClockInTest extends AttendanceTestBase {

    @Test
    public void clockInLateAndOutEarlyByPlace() throws Exception {
        // 张三's unit signs in from an hour ago to an hour from now, at the office
        rule("c1", "d2", 0, inMinutes(-60), inMinutes(60));
        System.setProperty("stub.location.lat", "31.230416");
        AttendanceFragment page;
        try {
            page = openAttendance("13800000001");
            View v = page.getView();
            assertEquals(Arrays.asList("签到------", "未打卡", "签退------", "未打卡"), items(page.lvAttendance));
            assertEquals("签到", text(v, R.id.tv_attendance));
            assertEquals(View.GONE, page.mMenuBtn.getVisibility());

            // away from the office: the reason is asked, then the clock-in refused
            click(page.ivAttendance);
            assertEquals("打卡迟到，请备注理由", text(popup(), R.id.text));
            click(popup().findViewById(R.id.edit_yes));
            waitFor("the refusal", () -> "不在考勤范围内".equals(popupText()));
            click(popup().findViewById(R.id.yes));
        } finally {
            System.clearProperty("stub.location.lat");
        }
        assertTrue(mine("p1").isEmpty());

        // located again at the office: late with a reason, then out early with one
        click(page.ibReset);
        click(page.ivAttendance);
        ((EditText) popup().findViewById(R.id.edit)).setText("地铁晚点");
        click(popup().findViewById(R.id.edit_yes));
        waitFor("signed in", () -> items(page.lvAttendance).get(1).startsWith("迟到 "));
        assertEquals("签退", text(page.getView(), R.id.tv_attendance));
        click(page.ivAttendance);
        assertEquals("打卡早退，请备注理由", text(popup(), R.id.text));
        ((EditText) popup().findViewById(R.id.edit)).setText("去医院");
        click(popup().findViewById(R.id.edit_yes));
        waitFor("signed out", () -> items(page.lvAttendance).get(3).startsWith("早退 "));
        List<Map<String, Object>> signs = mine("p1");
        assertEquals(2, signs.size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(signs.get(0).get("Slot"), signs.get(1).get("Slot")));
        assertEquals(Arrays.asList("地铁晚点", "去医院"), Arrays.asList(signs.get(0).get("Reason"), signs.get(1).get("Reason")));
        assertEquals(30.247794, (Double) signs.get(1).get("Latitude"), 1e-6);
    }

    /** Signed in and out for the morning, back early from lunch: the afternoon's clock-in is on time, no reason asked. */
    @Test
    public void backEarlyFromLunch() throws Exception {
        // the morning ended 10 minutes ago, the afternoon starts in 50 (lunch's first half until 20 minutes from now)
        rule("c1", "d2", 0, inMinutes(-60), inMinutes(-10), inMinutes(50), inMinutes(100));
        signed("p1", "c1", LocalDate.now(), 1, clock(inMinutes(-58)));
        signed("p1", "c1", LocalDate.now(), 2, clock(inMinutes(-9)));
        AttendanceFragment page = openAttendance("13800000001");
        assertEquals("签到", text(page.getView(), R.id.tv_attendance));

        try {
            click(page.ivAttendance);
            assertEquals("", popupText());
            waitFor("signed in", () -> items(page.lvAttendance).get(5).startsWith("正常 "));
            assertEquals(3, mine("p1").get(2).get("Slot"));
        } finally {
            // the clock-in the app made goes too
            data.signs.removeAll(mine("p1"));
        }
    }

    @Test
    public void clockInOnTimeByWifi() throws Exception {
        // 王五's unit signs in by Wi-Fi, in an hour
        rule("c1", "d3", 1, inMinutes(60), inMinutes(120));
        AttendanceFragment page = openAttendance("13800000003");
        assertEquals("无", text(page.getView(), R.id.attendance_wifi));
        click(page.ivAttendance);
        waitFor("the refusal", () -> "未连接考勤WiFi".equals(popupText()));
        click(popup().findViewById(R.id.yes));

        // the phone joins the office Wi-Fi
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("XY-Office");
        shadowOf(info).setBSSID("24:69:68:a0:b1:c9");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
        assertEquals("XY-Office", text(page.getView(), R.id.attendance_wifi));

        click(page.ivAttendance);
        waitFor("signed in", () -> items(page.lvAttendance).get(1).startsWith("正常 "));
        assertEquals("正常", lastToast());
        assertEquals("https", server.schemes.get("/api/atdsign/set_gosign"));
        assertEquals("https", server.schemes.get("/api/atdsign/get_atdsignstatusanddata"));
        Map<String, Object> sign = mine("p3").get(0);
        assertEquals("XY-Office", sign.get("WifiName"));
        assertEquals("24:69:68:a0:b1:c9", sign.get("WifiMac"));
    }

    @Test
    public void noRuleNoClockIn() throws Exception {
        // 晨星文化传媒 has no attendance rule
        AttendanceFragment page = openAttendance("13800000004");
        assertEquals(View.VISIBLE, page.attendanceCanNot.getVisibility());
        assertEquals("今天没有适用的考勤规则，无法打卡", text(page.getView(), R.id.attendance_can_not));
        assertFalse(page.ivAttendance.isEnabled());
        assertFalse("没有适用的考勤信息".equals(lastToast()));
    }

    @Test
    public void leaveWhileLoading() throws Exception {
        officeHours("c1", "d2");
        loggedInAs("13800000001");
        main = openMain();
        click(workTile(main, "考勤"));
        // the server is slow with the day's clock times (it waits for the clock-in records): the user leaves before
        synchronized (data.signs) {
            ActivityController<AttendanceActivity> screen = Robolectric.buildActivity(AttendanceActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            waitFor("the day's clock times asked", () -> asking("get_atdSignStatusAndData"));
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        waitFor("the late answer", () -> !asking("get_atdSignStatusAndData"));
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    private List<Map<String, Object>> mine(String profileId) {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (Map<String, Object> s : data.signs) {
            if (profileId.equals(s.get("profileId"))) {
                list.add(s);
            }
        }
        return list;
    }
}
