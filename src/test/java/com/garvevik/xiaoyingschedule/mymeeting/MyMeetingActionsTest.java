/*
 * Exercises the actions on a meeting's details page: cancelling, ending early and notifying again.
 * Each test first books its own meetings through the base class, opens the my-meetings screen for
 * a caller, and drives the details page through clicks and confirm dialogs. It then checks the
 * result in three places: tab 0 of the list holds meetings still open, tab 1 holds finished ones,
 * and `server.schemes` records the URL scheme each API path was called with.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeetingRoutes;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancel a meeting / end it early, notify the attendees again (meetings the tests book themselves). */
public class MyMeetingActionsTest extends MeetingTestBase {

    /**
     * Row texts are flattened with each title directly followed by its status, so the status is
     * the entry after the title. If the title is absent, `indexOf` gives -1 and entry 0 is
     * returned.
     */
    private static String status(List<String> rows, String title) {
        return rows.get(rows.indexOf(title) + 1);
    }

    /** The caller cancels an upcoming meeting and ends a running one early; both move to 已结束. */
    @Test
    public void cancelsAndEndsMeetings() throws Exception {
        long now = System.currentTimeMillis();
        // Booked far enough ahead to be upcoming, so the details page offers cancel.
        book("13800000002", "待取消的评审", now + 26 * 60 * MINUTE, now + 27 * 60 * MINUTE, 0, "p1");
        // Started 10 MINUTE before now and ends 50 MINUTE after it, so the details show it as
        // running.
        book("13800000002", "正在开的站会", now - 10 * MINUTE, now + 50 * MINUTE, 0, "p3");
        MyMeetingActivity act = openMyMeetings("13800000002");

        MyMeetingDetailsFragment details = openMeeting(act, 0, "待取消的评审");
        assertEquals("https", server.schemes.get("/api/meeting/getmeetingdetails"));
        assertEquals("三楼茶水间", ((TextView) details.getView().findViewById(R.id.my_meeting_details_location_name)).getText().toString());
        // The left tab cancels the meeting; it is enabled for the upcoming meeting and checked
        // disabled for the running one below.
        assertTrue(act.leftOfTwoTabs.isEnabled());
        click(act.leftOfTwoTabs);
        confirm(act, "是否选择取消该会议");
        // Waits until the container shows the list again, so the tabs read next belong to the
        // refreshed list.
        waitFor("back on the list", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof MyMeetingFragment);
        // A cancelled meeting leaves tab 0 and reappears in tab 1 with the status 已取消.
        waitFor("cancelled", () -> !rowTexts(meetingList(act, 0)).contains("待取消的评审"));
        assertEquals("已取消", status(rowTexts(meetingList(act, 1)), "待取消的评审"));
        assertEquals("https", server.schemes.get("/api/meeting/cancel"));

        details = openMeeting(act, 0, "正在开的站会");
        assertEquals("进行中", ((TextView) details.getView().findViewById(R.id.my_meeting_details_status)).getText().toString());
        assertEquals("结束会议", act.rightTopText.getText().toString());
        assertFalse(act.leftOfTwoTabs.isEnabled());
        click(act.rightTopText);
        confirm(act, "是否需要提前结束会议");
        waitFor("back on the list", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof MyMeetingFragment);
        waitFor("ended", () -> !rowTexts(meetingList(act, 0)).contains("正在开的站会"));
        assertEquals("已结束", status(rowTexts(meetingList(act, 1)), "正在开的站会"));
        assertEquals("https", server.schemes.get("/api/meeting/over"));
    }

    /** The caller notifies the attendees again; a second time within 30 minutes is refused. */
    @Test
    public void notifiesAttendeesOncePerHalfHour() throws Exception {
        long now = System.currentTimeMillis();
        book("13800000002", "需要提醒的会", now + 30 * 60 * MINUTE, now + 31 * 60 * MINUTE, 0, "p1", "p3");
        book("13800000002", "一小时前提醒过的会", now + 32 * 60 * MINUTE, now + 33 * 60 * MINUTE, 0, "p1");
        // Marks the second meeting as reminded 60 MINUTE ago, beyond the 30-minute window, so its
        // first notify is accepted.
        MeetingRoutes.remindedBefore("一小时前提醒过的会", 60 * MINUTE);
        MyMeetingActivity act = openMyMeetings("13800000002");
        MyMeetingDetailsFragment details = openMeeting(act, 0, "需要提醒的会");
        View notify = details.getView().findViewById(R.id.my_meeting_details_notify);
        assertTrue(notify.isShown());
        click(notify);
        confirm(act, "是否确认再次通知所有参会人员");
        waitFor("sent", () -> "已发送通知".equals(lastToast()));
        assertEquals("https", server.schemes.get("/api/meeting/remindagainv1"));
        // A second tap right after sending is refused with a toast, without a confirm dialog.
        click(notify);
        assertEquals("距离上次通知还未到30分钟", lastToast());

        // the server keeps when it was sent: the details opened again still refuse
        click(act.leftTopImage);
        details = openMeeting(act, 0, "需要提醒的会");
        // The toast count must rise by exactly one, so the refusal comes as a toast after the
        // details reload rather than a new send.
        int toasts = ShadowToast.shownToastCount();
        click(details.getView().findViewById(R.id.my_meeting_details_notify));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("距离上次通知还未到30分钟", lastToast());

        // reminded an hour ago: it is sent again, and a second time right after is refused
        click(act.leftTopImage);
        details = openMeeting(act, 0, "一小时前提醒过的会");
        notify = details.getView().findViewById(R.id.my_meeting_details_notify);
        click(notify);
        confirm(act, "是否确认再次通知所有参会人员");
        waitFor("sent", () -> "已发送通知".equals(lastToast()));
        click(notify);
        assertEquals("距离上次通知还未到30分钟", lastToast());
    }
}
