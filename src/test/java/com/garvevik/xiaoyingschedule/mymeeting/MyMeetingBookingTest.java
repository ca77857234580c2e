/*
 * Drives the full create-and-book flow of the meeting form, along with its drafts and
 * modification. Each test walks through the screens in order: the form (name, type, reminder,
 * attendees), then the room list, then the time screen of day and slot grids, and finally 预订,
 * which returns to the list. `act.bottomText` moves forward at each step. The helpers
 * `chooseTypeAndReminder`, `chooseAttendees` and `chooseSlots` keep this order and return with the
 * same screen on top. Slot states are read from the time fragment by reflection so the tests can
 * check which half-hours are already taken.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.entity.OpenTime;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Create and book, drafts, modify a booked meeting. */
public class MyMeetingBookingTest extends MeetingTestBase {

    /**
     * Builds tomorrow at the given hour and minute, with seconds and milliseconds cleared. For
     * example, `tomorrow(10, 0)` is the next day at 10:00:00.000, and `add` on DAY_OF_YEAR rolls
     * over into the next month or year.
     */
    private static Calendar tomorrow(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String rowTime(Calendar start, String end) {
        // Produces a list row's time text in the form "MM月dd日 HH:mm~end", using the CHINA locale
        // so the pattern's characters are printed unchanged.
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(start.getTime()) + "~" + end;
    }

    /** Picks the type and the reminder of the create form. */
    private static void chooseTypeAndReminder(MyMeetingActivity act, MeetingCreateMyMeetingFragment form, String type, String remind) {
        // Opens the type screen and waits for its adapter to be filled, because the types arrive
        // from the server.
        click(form.getView().findViewById(R.id.meeting_type_linear_layout));
        ListView types = top(act, MeetingChooseCreateMeetingTypeFragment.class).getView().findViewById(R.id.meeting_type_list_view);
        waitFor("meeting types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("部门例会", "项目评审", "客户沟通"), adapterTexts(types));
        tapRow(types, type);
        // Brings the form back on top after the type is tapped, before the form's type text is
        // checked.
        top(act, MeetingCreateMyMeetingFragment.class);
        assertEquals(type, ((TextView) form.getView().findViewById(R.id.meeting_type)).getText().toString());

        click(form.getView().findViewById(R.id.meeting_notice_linear_layout));
        // The reminder choices come up as a popup list rather than a fragment.
        ListView reminds = (ListView) popup(act, R.id.meeting_notice_time_list_view);
        waitFor("reminders", () -> reminds.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("提前5分钟", "提前15分钟", "提前30分钟", "提前1小时"), adapterTexts(reminds));
        tapRow(reminds, remind);
        assertEquals(remind, ((TextView) form.getView().findViewById(R.id.meeting_notice)).getText().toString());
    }

    /** Taps "+" of the attendees and returns the people from the picker. */
    private static void chooseAttendees(MyMeetingActivity act, MeetingCreateMyMeetingFragment form, Personnel... chosen) {
        GridView grid = form.getView().findViewById(R.id.attend_meeting_people_grid_view);
        // The grid's last cell is the "+" cell, so its view is built from the adapter to reach the
        // add icon.
        View plus = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        click(plus.findViewById(R.id.contact_group_set_item_icon));
        assertEquals("选择参会人员", ChooseAttendMeetingPeopleActivity.topTitle);
        pickPeople(act, chosen);
        // The "+" cell stays after the chosen people, so three people give four cells.
        assertEquals(chosen.length + 1, grid.getAdapter().getCount());
    }

    /** On the time screen: the day (0 today) and a start and an end slot; returns the slots' states. */
    private static List<OpenTime> chooseSlots(MyMeetingActivity act, int day, String from, String to) {
        MeetingChooseMeetingTimeFragment time = top(act, MeetingChooseMeetingTimeFragment.class);
        RecyclerView days = time.getView().findViewById(R.id.rv_date_select);
        RecyclerView slots = time.getView().findViewById(R.id.rv_time_select);
        // The room's week gives exactly seven day cells; slots must also be loaded before
        // touching.
        waitFor("the room's days", () -> days.getAdapter().getItemCount() == 7 && slots.getAdapter().getItemCount() > 0);
        // Lays out the views so that item views exist at their positions before the touch.
        layout(act);
        touch(days, item(days, day), false);
        layout(act);
        List<OpenTime> states = openTimes(time);
        // `from` is the start slot and `to` the end slot; each slot covers half an hour, so
        // choosing 10:00 and 11:00 yields 10:00--11:30.
        for (String slot : new String[]{from, to}) {
            int position = -1;
            // Keeps the last index whose time label matches; if none matches, `position` stays -1.
            for (int i = 0; i < states.size(); i++) {
                position = states.get(i).getTime().equals(slot) ? i : position;
            }
            // Scrolls first so the slot's view is laid out and can be touched.
            slots.scrollToPosition(position);
            layout(act);
            touch(slots, item(slots, position), true);
        }
        return states;
    }

    @SuppressWarnings("unchecked")
    private static List<OpenTime> openTimes(MeetingChooseMeetingTimeFragment time) {
        try {
            java.lang.reflect.Field f = MeetingChooseMeetingTimeFragment.class.getDeclaredField("openTimes");
            f.setAccessible(true);
            return (List<OpenTime>) f.get(time);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new meeting with three attendees in the two-seat 洽谈室 tomorrow 10:00-11:30. */
    @Test
    public void createsMeetingAndBooksRoom() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        click(act.bottomText);
        MeetingCreateMyMeetingFragment form = top(act, MeetingCreateMyMeetingFragment.class);
        assertEquals("新建会议", act.titleOnBar.getText().toString());
        EditText name = form.getView().findViewById(R.id.meeting_name);
        // For caller 13800000002 the name hint is 李四的会议; the caller is 李四, p2.
        assertEquals("李四的会议", name.getHint().toString());
        name.setText("新品发布筹备会");
        chooseTypeAndReminder(act, form, "项目评审", "提前15分钟");
        assertEquals("https", server.schemes.get("/api/meeting/getmeetingremindtype"));
        // Three attendees, caller included, for a two-seat room, which triggers the capacity
        // confirm below.
        chooseAttendees(act, form, person("p2", "李四"), person("p1", "张三"), person("p3", "王五"));

        click(act.bottomText);
        ListView rooms = top(act, MeetingChooseMeetingRoomFragment.class).getView().findViewById(R.id.meeting_room_list_view);
        waitFor("rooms", () -> rooms.getAdapter().getCount() == 3);
        // Each room row gives its name then its capacity.
        assertEquals(Arrays.asList("一号会议室", "10人", "洽谈室", "2人", "大会议室", "30人"), adapterTexts(rooms));
        tapRow(rooms, "洽谈室");

        List<OpenTime> slots = chooseSlots(act, 1, "10:00", "11:00");
        // the seeded 供应商对接会 holds 洽谈室 tomorrow 14:00-15:00
        assertEquals(OpenTime.ORDERED, slots.get(12).getStatus());
        assertEquals("14:30", slots.get(13).getTime());
        assertEquals(OpenTime.ORDERED, slots.get(13).getStatus());
        String chosen = ((TextView) top(act, MeetingChooseMeetingTimeFragment.class).getView()
                .findViewById(R.id.choose_time_text_view)).getText().toString();
        // The end slot 11:00 covers 11:00–11:30, so the shown range ends 11:30.
        assertTrue(chosen, chosen.endsWith(new SimpleDateFormat("MM/dd", Locale.CHINA).format(tomorrow(0, 0).getTime()) + " 10:00--11:30"));

        assertEquals("预订", act.bottomText.getText().toString());
        click(act.bottomText);
        // 3 attendees > 2 seats, so booking asks before continuing.
        confirm(act, "参会人数超过该会议室上限人数,是否继续选择");
        waitFor("booked", () -> "预定会议成功".equals(lastToast()));
        assertEquals("https", server.schemes.get("/api/meeting/createv1"));
        top(act, MyMeetingFragment.class);
        waitFor("the new meeting", () -> rowTexts(meetingList(act, 0)).contains("新品发布筹备会"));
        List<String> rows = rowTexts(meetingList(act, 0));
        // A list row reads title, status, time and room, in that order.
        assertEquals(Arrays.asList("新品发布筹备会", "未开始", rowTime(tomorrow(10, 0), "11:30"), "洽谈室"),
                rows.subList(rows.indexOf("新品发布筹备会"), rows.indexOf("新品发布筹备会") + 4));
    }

    /** A time window on the room screen tells which rooms are free then (the seeded meetings hold two of them). */
    @Test
    public void showsWhichRoomsAreFreeInTimeWindow() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        click(act.bottomText);
        MeetingCreateMyMeetingFragment form = top(act, MeetingCreateMyMeetingFragment.class);
        chooseTypeAndReminder(act, form, "部门例会", "提前5分钟");
        chooseAttendees(act, form, person("p2", "李四"), person("p1", "张三"));
        click(act.bottomText);
        MeetingChooseMeetingRoomFragment roomScreen = top(act, MeetingChooseMeetingRoomFragment.class);
        ListView rooms = roomScreen.getView().findViewById(R.id.meeting_room_list_view);
        waitFor("rooms", () -> rooms.getAdapter().getCount() == 3);
        // Before a time window is chosen, no room shows 可预订 or 不可预订.
        assertFalse(adapterTexts(rooms).contains("可预订"));

        // from now (the picker's first value) to an hour later
        click(roomScreen.getView().findViewById(R.id.meeting_time_linear_layout));
        // Accepts the start picker's first value, which is now, and moves to the end picker.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一步"));
        View end = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the wheels shown: month, day, hour, minute
        List<CustomNumberPickerView> wheels = new ArrayList<>();
        // The predicate returns false because `add` returns true, so the search walks the whole
        // tree and collects every picker in order.
        find(end, v -> v instanceof CustomNumberPickerView && !wheels.add((CustomNumberPickerView) v));
        CustomNumberPickerView hour = wheels.get(2);
        CustomNumberPickerView minute = wheels.get(3);
        // One hour later, or 23:59 when the hour is already 23, keeps the end on the same day and
        // after the start.
        if (hour.getValue() < 23) {
            hour.setValue(hour.getValue() + 1);
        } else {
            minute.setValue(59);
        }
        click(withText(end, "确定"));
        waitFor("free rooms", () -> adapterTexts(rooms).contains("可预订"));
        // With a window from now, only 一号会议室 is free; each row adds its availability after the
        // name and capacity.
        assertEquals(Arrays.asList("一号会议室", "10人", "可预订", "洽谈室", "2人", "不可预订", "大会议室", "30人", "不可预订"),
                adapterTexts(rooms));
        assertTrue(((TextView) roomScreen.getView().findViewById(R.id.meeting_time)).getText().toString().contains("~"));
    }

    /** What the form and the time screen ask for, and a booking without a room at an address. */
    @Test
    public void asksForMissingInputsAndBooksWithoutRoom() throws Exception {
        // Caller 13800000003 is 王五; no name is typed, so the meeting is booked under the hint
        // 王五的会议.
        MyMeetingActivity act = openMyMeetings("13800000003");
        click(act.bottomText);
        MeetingCreateMyMeetingFragment form = top(act, MeetingCreateMyMeetingFragment.class);
        // Pressing next with no type stays on the form and asks for one.
        click(act.bottomText);
        assertEquals("请选择会议类型", lastToast());
        top(act, MeetingCreateMyMeetingFragment.class);

        chooseTypeAndReminder(act, form, "部门例会", "提前5分钟");
        chooseAttendees(act, form, person("p3", "王五"), person("p2", "李四"));
        click(act.bottomText);
        // Choosing no room leads to the time screen without the room row; an address is required
        // instead.
        click(top(act, MeetingChooseMeetingRoomFragment.class).getView().findViewById(R.id.unnecessary_room_linear_layout));
        MeetingChooseMeetingTimeFragment time = top(act, MeetingChooseMeetingTimeFragment.class);
        assertFalse(time.getView().findViewById(R.id.meeting_room_linear_layout).isShown());
        click(act.bottomText);
        assertEquals("请填写开会地点", lastToast());
        ((EditText) time.getView().findViewById(R.id.meeting_address_name)).setText("三楼休息区");
        click(act.bottomText);
        assertEquals("请预约开会时间", lastToast());

        // Day 2 is two days from today; 08:00 and 08:30 are the first two slots, giving
        // 08:00–09:00.
        chooseSlots(act, 2, "08:00", "08:30");
        click(act.bottomText);
        waitFor("booked", () -> "预定会议成功".equals(lastToast()));
        top(act, MyMeetingFragment.class);
        waitFor("the new meeting", () -> rowTexts(meetingList(act, 0)).contains("王五的会议"));
        List<String> rows = rowTexts(meetingList(act, 0));
        // The address takes the room's place, three entries after the title.
        assertEquals("三楼休息区", rows.get(rows.indexOf("王五的会议") + 3));
    }

    /** Save the form as a draft, the draft library, open a draft to edit, delete it. */
    @Test
    public void savesOpensAndDeletesDrafts() throws Exception {
        MyMeetingActivity act = openMyMeetings("13800000002");
        click(act.bottomText);
        MeetingCreateMyMeetingFragment form = top(act, MeetingCreateMyMeetingFragment.class);
        ((EditText) form.getView().findViewById(R.id.meeting_name)).setText("渠道政策讨论");
        ((EditText) form.getView().findViewById(R.id.meeting_content_edit_text)).setText("讨论下半年渠道政策");
        chooseAttendees(act, form, person("p2", "李四"), person("p1", "张三"));
        assertEquals("保存", act.rightTopText.getText().toString());
        // 保存 stores the form as a draft and opens the draft library.
        click(act.rightTopText);

        waitFor("the draft library", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof MyMeetingDraftFragment);
        assertEquals("https", server.schemes.get("/api/meeting/saveasdraftv1"));
        CustomSwipeMenuListView drafts = top(act, MyMeetingDraftFragment.class).getView().findViewById(R.id.meeting_draft_listview);
        waitFor("drafts", () -> adapterTexts(drafts).contains("渠道政策讨论"));
        List<String> rows = adapterTexts(drafts);
        assertEquals("渠道政策讨论", rows.get(0));
        // The second text of a draft row starts with "编辑于 " and the first ten characters of
        // `time(now)`.
        assertTrue(rows.get(1).startsWith("编辑于 " + time(System.currentTimeMillis()).substring(0, 10)));
        // A seeded draft listed alongside the new one.
        assertTrue(rows.contains("年度预算讨论"));

        tapRow(drafts, "渠道政策讨论");
        MeetingCreateMyMeetingFragment edit = top(act, MeetingCreateMyMeetingFragment.class);
        assertEquals("编辑会议草稿", act.titleOnBar.getText().toString());
        assertEquals("存为草稿", act.rightTopText.getText().toString());
        assertEquals("讨论下半年渠道政策", ((TextView) edit.getView().findViewById(R.id.meeting_content_edit_text)).getText().toString());
        GridView people = edit.getView().findViewById(R.id.attend_meeting_people_grid_view);
        // Two people plus the "+" cell make three cells.
        assertEquals(3, people.getAdapter().getCount());
        act.onBackPressed();
        // Lets the back navigation finish before the draft list is read again.
        idle();

        CustomSwipeMenuListView list = top(act, MyMeetingDraftFragment.class).getView().findViewById(R.id.meeting_draft_listview);
        waitFor("drafts again", () -> adapterTexts(list).contains("渠道政策讨论"));
        int count = list.getAdapter().getCount();
        // Finds the new draft's row and clicks its "编辑" text; the test expects the draft count to
        // drop by one.
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("渠道政策讨论")) {
                click(find(row, v -> v instanceof TextView && "编辑".equals(((TextView) v).getText().toString())));
                break;
            }
        }
        waitFor("deleted", () -> list.getAdapter().getCount() == count - 1);
        assertFalse(adapterTexts(list).contains("渠道政策讨论"));
        // Asks the server directly for the caller's drafts, so the seeded draft is checked to
        // remain on the server and not just in the list.
        assertTrue(http("http://api.meeting-host.example/api/meeting/getmydraftV1?Token=" + login("13800000002").getToken()
                + "&pageIndex=1&pageSize=10", null).contains("年度预算讨论"));
    }

    /** The caller modifies a booked meeting: the old booking is let go and the same meeting is booked again. */
    @Test
    public void modifiesBookedMeeting() throws Exception {
        Calendar nine = tomorrow(9, 0);
        book("13800000002", "合同评审会", nine.getTimeInMillis(), nine.getTimeInMillis() + 60 * MINUTE, 103, "p1");
        MyMeetingActivity act = openMyMeetings("13800000002");
        openMeeting(act, 0, "合同评审会");
        waitFor("修改", () -> act.rightTopText.isShown());
        assertEquals("修改", act.rightTopText.getText().toString());
        // Modifying first cancels the booked room after a confirm, as the cancel call checked
        // below shows.
        click(act.rightTopText);
        confirm(act, "该操作将会取消已预定会议室，是否继续");

        waitFor("the form", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof MeetingCreateMyMeetingFragment);
        assertEquals("https", server.schemes.get("/api/meeting/cancel"));
        MeetingCreateMyMeetingFragment form = top(act, MeetingCreateMyMeetingFragment.class);
        assertEquals("修改会议", act.titleOnBar.getText().toString());
        // The two-button bar of the details page is hidden on the form.
        assertEquals(View.GONE, act.twoTabsBar.getVisibility());
        assertEquals("合同评审会", ((TextView) form.getView().findViewById(R.id.meeting_name)).getText().toString());
        assertEquals("部门例会", ((TextView) form.getView().findViewById(R.id.meeting_type)).getText().toString());
        waitFor("its reminder", () -> "提前15分钟".equals(((TextView) form.getView().findViewById(R.id.meeting_notice)).getText().toString()));

        click(act.bottomText);
        ListView rooms = top(act, MeetingChooseMeetingRoomFragment.class).getView().findViewById(R.id.meeting_room_list_view);
        waitFor("rooms", () -> rooms.getAdapter().getCount() == 3);
        tapRow(rooms, "大会议室");
        // Rebooks in 大会议室, 15:00–16:00.
        List<OpenTime> slots = chooseSlots(act, 1, "15:00", "15:30");
        // Index 2 is 09:00, the old booking's start; it is not ORDERED because the old booking was
        // released.
        assertEquals("09:00", slots.get(2).getTime());
        assertTrue(slots.get(2).getStatus() != OpenTime.ORDERED);
        click(act.bottomText);
        waitFor("booked", () -> "预定会议成功".equals(lastToast()));

        List<String> rows = rowTexts(meetingList(act, 0));
        assertEquals(rowTime(tomorrow(15, 0), "16:00"), rows.get(rows.indexOf("合同评审会") + 2));
        // First and last indexes match, so the meeting appears once and is not duplicated by the
        // rebooking.
        assertEquals(rows.indexOf("合同评审会"), rows.lastIndexOf("合同评审会"));
    }
}
