/*
 * Drives the make-up clock-in (补卡) form through the app's screens under Robolectric against the
 * stub server. Each test sets a two-pair office-hours rule and, where needed, clock-in records on
 * the 12th of last month, then reaches the form either from the attendance day page, through
 * lastMonthsDay and makeUp, or from the applications template chooser. The first test files the
 * application, passes it as 李四 with the base class's pass, and reopens the day to see the made-up
 * rows. The base class's dropTestData removes each rule, record and recorded application id after
 * the test.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyNewApplySelectTemplateActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ApprovalRoutes;
import stubserver.AttendanceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A make-up clock-in (补卡) applied for from a day of the calendar, its detail, and the day once it is passed. */
public class MakeUpClockInTest extends AttendanceTestBase {

    /** The day page of "我的", moved to last month and the day tapped. */
    private AttendanceDayFragment lastMonthsDay(String phone, LocalDate date) throws Exception {
        click(openAttendance(phone).mySignIn);
        AttendanceDayFragment day = top(act, AttendanceDayFragment.class);
        // Two clock-time pairs give eight rows: a header and a status for each of the four signs.
        // Waiting for all eight means today's list has loaded before the month is switched.
        waitFor("today's clock times", () -> items(day.attendanceDayLv).size() == 8);
        click(top(act, AttendanceLogFragment.class).attendanceDayMonthLeft);
        // Advances the main looper 600 ms so work delayed by the month switch runs before tapDay
        // lays out the calendar and looks for the day's cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tapDay(day.attendanceDayCalendarView, date);
        // The same eight-row count, now for the tapped day's rows.
        waitFor("the day's records", () -> items(day.attendanceDayLv).size() == 8);
        return day;
    }

    /** "补卡" on the day: the form, once it knows the approver. */
    private OffsetSignInFragment makeUp(AttendanceDayFragment day) {
        // The 补卡 entry must be showing for the tapped day; once the application is passed, the
        // first test expects it GONE.
        assertEquals(View.VISIBLE, day.attendanceDayErrorDetail.getVisibility());
        click(day.attendanceDayErrorDetail);
        OffsetSignInFragment form = top(act, OffsetSignInFragment.class);
        // The form is returned only after its approver list contains 李四, so a submit always has an
        // approver.
        waitFor("the approver", () -> items(form.getView().findViewById(R.id.lv_approver)).contains("李四"));
        return form;
    }

    @Test
    public void makeUpMissedClockOutsFromCalendar() throws Exception {
        // 09:00-12:00 and 13:30-18:00 for unit d2; p1 records only the morning pair, so signs 3
        // and 4 of that day show 缺卡.
        officeHours("c1", "d2");
        LocalDate missed = lastMonth(12);
        signed("p1", "c1", missed, 1, "08:50");
        signed("p1", "c1", missed, 2, "12:01");
        AttendanceDayFragment day = lastMonthsDay("13800000001", missed);
        assertEquals(Arrays.asList("签到------", "正常 08:50", "签退------", "正常 12:01", "签到------", "缺卡", "签退------", "缺卡"),
                items(day.attendanceDayLv));

        OffsetSignInFragment form = makeUp(day);
        View v = form.getView();
        assertEquals(missed.toString(), text(v, R.id.sign_in_time_text));
        GridView times = v.findViewById(R.id.offset_sign_in_grid);
        // The grid offers all four clock times of the day's rule, in sign order.
        assertEquals(Arrays.asList("09:00", "12:00", "13:30", "18:00"), items(times));

        // nothing given yet: the reason is asked for first
        click(v.findViewById(R.id.bottom_bar_single_tab));
        // With neither a reason nor a time given, the form's first complaint is the missing
        // reason.
        assertEquals("请填写事由", lastToast());
        // Positions 2 and 3 pick 13:30 and 18:00, the missed signs, which appear as Count 3 and 4
        // in the filed content below.
        times.performItemClick(null, 2, 2);
        times.performItemClick(null, 3, 3);
        ((EditText) v.findViewById(R.id.sign_in_remark)).setText("下午外出忘记打卡");
        // The count before submitting; the new application is read below at this index, as the
        // entry after the existing ones.
        int before = ApprovalRoutes.shared.applies.size();
        click(v.findViewById(R.id.bottom_bar_single_tab));

        // the new application's detail
        waitFor("the detail", () -> {
            // Until the detail is added, top fails its assertion or the view is still null; both
            // count as not yet.
            try {
                return texts(top(act, OffsetSignInDetailFragment.class).getView()).contains("下午外出忘记打卡");
            } catch (AssertionError | NullPointerException notYet) {
                return false;
            }
        });
        OffsetSignInDetailFragment detail = top(act, OffsetSignInDetailFragment.class);
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList(missed.toString(), "审批中")));
        assertEquals(Arrays.asList("13:30", "18:00"), items(detail.signInGridView));
        ApprovalRoutes.Apply filed = ApprovalRoutes.shared.applies.get(before);
        // Recorded so dropTestData removes the application after the test.
        applies.add(filed.id);
        // Only the picked times go into the content: the date, each time with its sign number, and
        // the reason.
        assertEquals("{\"Reissue\":{\"Date\":\"" + missed + "\",\"Sign\":[{\"SignTime\":\"13:30\",\"Count\":3},"
                + "{\"SignTime\":\"18:00\",\"Count\":4}],\"Reason\":\"下午外出忘记打卡\"}}", filed.contentText());

        // once 李四 agrees, the day shows the signs made up
        pass(filed.id);
        // The page is opened afresh, so the day's rows are loaded again after the pass.
        AttendanceDayFragment again = lastMonthsDay("13800000001", missed);
        assertEquals(Arrays.asList("签到------", "正常 08:50", "签退------", "正常 12:01", "签到------", "补签", "签退------", "补签"),
                items(again.attendanceDayLv));
        assertEquals(View.GONE, again.attendanceDayErrorDetail.getVisibility());
    }

    @Test
    public void anotherDayOffersItsClockTimes() throws Exception {
        // Unit d3 belongs to 王五 (p3), who has only the morning clock-in that day.
        officeHours("c1", "d3");
        LocalDate missed = lastMonth(12);
        signed("p3", "c1", missed, 1, "08:50");
        OffsetSignInFragment form = makeUp(lastMonthsDay("13800000003", missed));
        View v = form.getView();
        assertEquals(4, items(v.findViewById(R.id.offset_sign_in_grid)).size());

        // today 王五's unit has other clock times; picking the day offers all four
        rule("c1", "d3", 0, 8 * 3600 + 1800, 11 * 3600 + 1800, 13 * 3600, 17 * 3600 + 1800);
        // rule put the new times at the head of data.rules; confirming the picker's preselected
        // date, today, makes the form ask for today's times, which must be the new rule's.
        click(v.findViewById(R.id.sign_in_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals(LocalDate.now().toString(), text(v, R.id.sign_in_time_text));
        waitFor("today's clock times", () -> items(v.findViewById(R.id.offset_sign_in_grid))
                .equals(Arrays.asList("08:30", "11:30", "13:00", "17:30")));

        // a day with no rule for 王五: the other day's clock times go and cannot be applied for
        List<AttendanceRoutes.Rule> all;
        // The rules are copied and cleared under the list's lock and restored under it in the
        // finally block, so every rule, including those dropTestData removes, is back even if the
        // wait fails.
        synchronized (data.rules) {
            all = new ArrayList<>(data.rules);
            data.rules.clear();
        }
        try {
            click(v.findViewById(R.id.sign_in_layout));
            click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            // With no rule at all, the day's lookup answers with this toast.
            waitFor("the answer for the day", () -> "没有适用的考勤信息".equals(lastToast()));
        } finally {
            synchronized (data.rules) {
                data.rules.addAll(all);
            }
        }
        // The earlier day's times are cleared, not kept, so nothing can be picked.
        assertEquals(Collections.emptyList(), items(v.findViewById(R.id.offset_sign_in_grid)));
        ((EditText) v.findViewById(R.id.sign_in_remark)).setText("忘记打卡");
        click(v.findViewById(R.id.bottom_bar_single_tab));
        // A reason is given, but with no clock times the submit is refused for the missing rule.
        assertEquals("未设置考勤规则", lastToast());
    }

    /** The 补卡 form opened from 申请 → 新建: today and its four clock times of a two-pair day. */
    @Test
    public void makeUpFromApplications() throws Exception {
        officeHours("c1", "d2");
        loggedInAs("13800000001");
        main = openMain();
        click(workTile(main, "申请"));
        ApplyMainActivity apply = follow(shadowOf(main).getNextStartedActivity(), ApplyMainActivity.class);
        click(apply.findViewById(R.id.apply_menu_rl));
        ApplyNewApplySelectTemplateActivity a = follow(shadowOf(apply).getNextStartedActivity(), ApplyNewApplySelectTemplateActivity.class);
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        // The template groups load asynchronously; clicking before the adapter has items would
        // find no cell.
        waitFor("the templates", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        click(template(groups, "补卡"));
        OffsetSignInFragment form = top(a, OffsetSignInFragment.class);
        View v = form.getView();
        // Opened from applications, the form defaults to today and offers the rule's four times.
        waitFor("today's clock times", () -> items(v.findViewById(R.id.offset_sign_in_grid))
                .equals(Arrays.asList("09:00", "12:00", "13:30", "18:00")));
        assertEquals(LocalDate.now().toString(), text(v, R.id.sign_in_time_text));
        ((EditText) v.findViewById(R.id.sign_in_remark)).setText("忘记打卡");
        click(v.findViewById(R.id.bottom_bar_single_tab));
        // A reason but no picked time: the form asks for a time instead of filing.
        assertEquals("请选择补漏时间", lastToast());
    }

    /** The template cell of the chooser's grids with the name. */
    private static View template(RecyclerView groups, String name) {
        // The list is not laid out here, so each group's holder is created and bound by hand, then
        // each cell of its inner grid likewise, matching the cell's tag against the name.
        RecyclerView.Adapter outer = groups.getAdapter();
        for (int i = 0; i < outer.getItemCount(); i++) {
            RecyclerView.ViewHolder h = outer.createViewHolder(groups, outer.getItemViewType(i));
            outer.bindViewHolder(h, i);
            RecyclerView grid = h.itemView.findViewById(R.id.MyRecyclerView);
            for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder c = grid.getAdapter().createViewHolder(grid, 0);
                grid.getAdapter().bindViewHolder(c, p);
                if (name.equals(c.itemView.findViewById(R.id.apply_layout).getTag())) {
                    return c.itemView.findViewById(R.id.apply_layout);
                }
            }
        }
        // No cell had the name, so the test fails here with the template named.
        throw new AssertionError("no template " + name);
    }
}
