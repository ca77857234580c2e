package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.bluetoothunlock.bluetooth.enumtype.Operation;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.MeetingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse my meetings, details and attendees, the door lock and code, sharing the code (seeded meetings). */
public class MyMeetingBrowseTest extends MeetingTestBase {

    /** Both tabs of 我的会议, then a meeting's details, its attendees and documents, and back. */
    @Test
    public void listsMeetingsAndShowsDetails() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        assertEquals("我的会议", act.titleOnBar.getText().toString());
        assertEquals("草稿箱", act.rightTopText.getText().toString());

        List<String> open = rowTexts(meetingList(act, 0));
        assertTrue(open.toString(), open.containsAll(Arrays.asList("产品评审会", "未开始", "一号会议室", "研发周例会", "进行中", "洽谈室",
                "客户接待准备会", "大会议室")));
        assertFalse(open.contains("季度总结会") || open.contains("部门团建筹备会") || open.contains("年度预算讨论"));
        assertTrue(open.indexOf("研发周例会") < open.indexOf("客户接待准备会")
                && open.indexOf("客户接待准备会") < open.indexOf("产品评审会"));
        List<String> ended = rowTexts(meetingList(act, 1));
        assertTrue(ended.toString(), ended.containsAll(Arrays.asList("季度总结会", "已结束", "部门团建筹备会", "已取消")));
        assertFalse(ended.contains("产品评审会"));

        MyMeetingDetailsFragment details = openMeeting(act, 0, "产品评审会");
        View page = details.getView();
        waitFor("attendees", () -> texts(page).contains("王五"));
        assertTrue(texts(page).containsAll(Arrays.asList("未开始", "一号会议室", "项目评审", "评审新版本的需求与界面", "请提前阅读评审材料",
                "李四", "张三", "王五", "通知", "会议资料")));
        assertFalse(page.findViewById(R.id.my_meeting_details_end_file_space).isShown());
        assertEquals(Arrays.asList("评审材料.pdf", "20.00KB", "下载", "界面草图.png", "4.00KB", "下载"),
                rowTexts(page.findViewById(R.id.my_meeting_details_file_lv)));
        assertEquals(View.VISIBLE, act.twoTabsBar.getVisibility());
        assertEquals(Arrays.asList("返回", "开锁"), texts(act.twoTabsBar));

        waitFor("修改 for the caller", () -> act.rightTopText.isShown());
        click(page.findViewById(R.id.my_meeting_details_more));
        GridView members = top(act, MyMeetingMemberFragment.class).getView().findViewById(R.id.my_meeting_member_gv);
        assertEquals(Arrays.asList("李四", "张三", "王五"), adapterTexts(members));
        assertEquals("参会人员", act.titleOnBar.getText().toString());
        // the details' countdown to the start no longer shows 修改 here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, act.rightTopText.getVisibility());

        click(act.leftTopImage);
        click(act.leftTopImage);
        top(act, MyMeetingFragment.class);
        // back on the list, the detail's two buttons are gone and 创建会议 shows again
        assertEquals(View.GONE, act.twoTabsBar.getVisibility());
        assertEquals("创建会议", act.bottomText.getText().toString());

        // an ended meeting shows its minutes
        details = openMeeting(act, 1, "季度总结会");
        assertEquals("已结束", ((TextView) details.getView().findViewById(R.id.my_meeting_details_status)).getText().toString());
        assertEquals(Arrays.asList("会议纪要.docx", "2.00KB", "下载"), rowTexts(details.getView().findViewById(R.id.my_meeting_details_end_file_lv)));
    }

    /** The details for an attendee who did not call the meeting: a running meeting offers no 结束会议, no 通知 and no cancel. */
    @Test
    public void attendeeCannotEndOrNotify() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        MyMeetingDetailsFragment details = openMeeting(act, 0, "研发周例会");
        assertEquals("进行中", ((TextView) details.getView().findViewById(R.id.my_meeting_details_status)).getText().toString());
        assertEquals(View.GONE, act.rightTopText.getVisibility());
        assertFalse(details.getView().findViewById(R.id.my_meeting_details_notify).isShown());
        assertFalse(act.leftOfTwoTabs.isEnabled());

        // its room has no lock
        click(act.rightOfTwoTabs);
        assertEquals("该会议室无密码", ((TextView) popup(act, R.id.password_tv)).getText().toString());
        assertFalse(popup(act, R.id.left).isEnabled());
        click(popup(act, R.id.right));
    }

    /** The door code half an hour before the start, unlocking through the smart lock; not yet for a later one. */
    @Test
    public void showsDoorCodeAndUnlocks() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        openMeeting(act, 0, "产品评审会");
        click(act.rightOfTwoTabs);
        assertEquals("请与会议开始前半小时查看", ((TextView) popup(act, R.id.password_tv)).getText().toString());
        assertFalse(popup(act, R.id.left).isEnabled());
        click(popup(act, R.id.right));
        click(act.leftTopImage);

        openMeeting(act, 0, "客户接待准备会");
        click(act.rightOfTwoTabs);
        assertEquals("246810", ((TextView) popup(act, R.id.password_tv)).getText().toString());
        assertTrue(popup(act, R.id.share_iv).isShown());
        click(popup(act, R.id.left));
        waitFor("the lock's answer", () -> "开锁成功".equals(lastToast()));
        assertEquals(Operation.UNLOCK, BluetoothApplication.bleSession.getOperation());
        assertEquals("C1:5A:00:01:03:03", BluetoothApplication.bleSession.getLockmac());
    }

    /** The door code shared with a colleague (through the server) and to WeChat (a link to the code's page). */
    @Test
    public void sharesDoorCode() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        openMeeting(act, 0, "客户接待准备会");
        click(act.rightOfTwoTabs);
        click(popup(act, R.id.share_iv));
        click(popup(act, R.id.friend_text_view));
        pickPeople(act, person("p3", "王五"));
        waitFor("shared", () -> "分享成功".equals(lastToast()));
        assertEquals(Arrays.asList("客户接待准备会: 246810"), MeetingRoutes.keysSharedWith("p3"));
        assertEquals("https", server.schemes.get("/api/meeting/share_key"));

        click(act.rightOfTwoTabs);
        click(popup(act, R.id.share_iv));
        click(popup(act, R.id.we_chat_text_view));
        String page = http("http://share.meetings.example/SharePage/LockCoded_show?MeetingId=m5", null);
        assertTrue(page, page.contains("客户接待准备会") && page.contains("大会议室") && page.contains("密码: 246810"));
    }
}
