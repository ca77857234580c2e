/*
 * Robolectric tests that drive the Work tab of the main screen against the in-process stub server
 * and check what the dashboard shows after each user action. Each test logs in by phone, waits for
 * a marker text via the base class's openWork, then asserts on the flat list of texts that
 * dashboard() lays out on a 400 by 3000 canvas. Extra data is created by posting JSON to the stub
 * server the way the app would, and removed in finally blocks so the seeded approvals stay the
 * same for every test. Before each test the first seeded account is pinned to company c1, and
 * afterwards its earlier company is put back.
 */
package com.garvevik.xiaoyingschedule.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailsFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalAgreeOrRefuseApplyFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListFragment;
import com.garvevik.xiaoyingschedule.customermanagement.ChooseFollowTypeActivity;
import com.garvevik.xiaoyingschedule.main.fragment.work.CustomWorkFragment;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.ApprovalRoutes;
import stubserver.MeetingRoutes;
import stubserver.Store;
import stubserver.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Work dashboard, its company switch, clock-in, meeting confirmation, rows and sections. */
public class WorkDashboardTest extends WorkTestBase {

    /**
     * The seeded account found by the first test phone, kept so the company can be reset after the
     * test.
     */
    private Store.Account zhang;
    /**
     * The account's company before the test; null is a valid value here and is restored as is.
     */
    private String zhangCompany;

    /**
     * Tests that switch company or clear it change the account object in the server's store, so
     * each test starts from c1 whatever ran before.
     */
    @Before
    public void inFirstCompany() {
        // The phone must exist in the seeded store; otherwise the next line throws a
        // NullPointerException.
        zhang = server.store.byPhone("13800000001");
        zhangCompany = zhang.currentCompany;
        zhang.currentCompany = "c1";
    }

    @After
    public void restoreCompany() {
        // Runs even when a test fails, so a switch to c2 or a null company does not carry over
        // into the next test.
        zhang.currentCompany = zhangCompany;
    }

    /** Header and sections from the server, at most three rows each with the count; a pull reloads. */
    @Test
    public void dashboardLoadsAndPullRefreshes() throws Exception {
        // 张三's meetings of today as the meeting module keeps them: seeded around the server's start, so late in the
        // evening some of them fall on tomorrow
        List<Object> meetings = MeetingRoutes.today(zhang);
        // Requires at least one meeting today; the first title is the text openWork waits for, so
        // the meetings section must have loaded before any assertion.
        String meeting = String.valueOf(((Map<?, ?>) meetings.get(0)).get("Title"));
        openWork("13800000001", meeting);
        List<String> t = dashboard();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("小盈科技有限公司", "张三", "研发部", "工程师",
                "考勤", "审批", "我的会议", "更多", "王五", "请假", "李四", "报销", "出差", "(4)",
                "整理需求文档", "修复登录问题", "陈经理", "刘总")));
        // Four approvals are seeded but only the first three rows are drawn, so the fourth must be
        // absent while the count still reads (4).
        assertFalse("only three approvals are shown", t.contains("采购"));
        // The count label is the text laid out directly after the section heading.
        assertEquals("(" + meetings.size() + ")", t.get(t.indexOf("今日会议") + 1));
        // Checks up to three titles: with five meetings only the first three, with two both of
        // them.
        for (Object m : meetings.subList(0, Math.min(3, meetings.size()))) {
            assertTrue(t.contains(String.valueOf(((Map<?, ?>) m).get("Title"))));
        }
        // Fixes the section order on screen: the approval count comes before the meetings, which
        // come before the tasks, which come before the customer follow-ups.
        assertTrue(t.indexOf("(4)") < t.indexOf(meeting) && t.indexOf(meeting) < t.indexOf("整理需求文档")
                && t.indexOf("整理需求文档") < t.indexOf("陈经理"));
        // Opening the dashboard stores the current company's id in the shared preferences.
        assertEquals("c1", SharedPreferencesUtil.readString(main.getString(R.string.companyId)));

        // an application filed for 张三 meanwhile shows first after pulling the list down
        String id = fileApply("13800000003", "外出培训", "p1");
        try {
            pullDown(work.getView().findViewById(R.id.new_work_smart_refresh));
            // The new application sorts first, so its 通用 row appearing shows the list was reloaded
            // from the server.
            waitFor("refreshed", () -> dashboard().contains("通用"));
            assertEquals("刷新成功", lastToast());
            assertTrue(dashboard().contains("(5)"));
            // With five pending and room for three rows, the new first row pushes the former third
            // row (出差) off the list.
            assertFalse(dashboard().contains("出差"));
            // The stub server records the scheme of each path it served; the company request must
            // have come over HTTPS.
            assertEquals("https", server.schemes.get("/api/company/mycompany"));
        } finally {
            // Removing the application here keeps the seeded four approvals for the other tests
            // even when an assertion fails.
            drop(id);
        }
    }

    /** The company popup lists my companies; picking one switches and reloads, and both prefs follow. */
    @Test
    public void switchCompanyReloadsDashboard() throws Exception {
        openWork("13800000001", "小盈科技有限公司");
        // Tapping the company name in the header opens the company popup.
        withText("小盈科技有限公司").performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView companies = popup.getContentView().findViewById(R.id.lv);
        assertEquals(Arrays.asList("小盈科技有限公司", "盈创贸易有限公司"), rowTexts(companies).subList(0, 2));
        // Item position 1 is the second company in the list, 盈创贸易有限公司.
        companies.performItemClick(null, 1, 1);
        idle();
        // The popup closes as soon as a company is picked, before the reload finishes.
        assertFalse(popup.isShowing());
        waitFor("second company", () -> dashboard().containsAll(Arrays.asList("盈创贸易有限公司", "今日暂无会议")));
        // The second company has no pending approvals, so the approvals section shows its
        // placeholder text instead.
        assertTrue(dashboard().containsAll(Arrays.asList("业务部", "顾问", "暂无待审批")));
        // The switch reaches the server, which now stores c2 on the account; the @After method
        // resets it.
        assertEquals("c2", zhang.currentCompany);
        assertEquals("c2", SharedPreferencesUtil.readString(main.getString(R.string.companyId)));
        assertEquals("盈创贸易有限公司", SharedPreferencesUtil.readString(main.getString(R.string.companyName)));
    }

    /** With companies but none chosen: the Work tab chooses the first one and shows its dashboard. */
    @Test
    public void dashboardChoosesFirstCompanyWhenNoneIsCurrent() throws Exception {
        // The account still belongs to companies but has none selected; restoreCompany brings back
        // the earlier value.
        zhang.currentCompany = null;
        openWork("13800000001", "研发部");
        waitFor("common apps", () -> dashboard().containsAll(Arrays.asList("小盈科技有限公司", "考勤", "更多")));
        // The choice of the first company is also saved on the server.
        assertEquals("c1", zhang.currentCompany);
    }

    /** The clock-in button locates, reads the network time and signs in at the server, ringing as set by default. */
    @Test
    public void oneTapClockIn() throws Exception {
        // The location permission is granted up front so the locate step of the clock-in does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the app creates from here on, so the ring can
        // be checked afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openWork("13800000002", "李四");
        // the tab reads the network time (over HTTPS) as it opens
        waitFor("the network time", () -> SharedPreferencesUtil.readLong("timeDiff") > 0);
        List<Map<String, Object>> signs = WorkRoutes.work(server.store).signs;
        // The list length before the tap, so signs.get(before) below is the record the tap added.
        int before = signs.size();
        // Lays out the list so the clock-in button inside its header can be found and clicked.
        dashboard();
        list.findViewById(R.id.new_work_have_company_join_company_btn).performClick();
        waitFor("sign toast", () -> "打卡成功".equals(lastToast()));
        Map<String, Object> sign = signs.get(before);
        assertEquals("p2", sign.get("profileId"));
        // Compared with a tolerance of one millionth of a degree, since the value is a double.
        assertEquals(30.247794, (Double) sign.get("Latitude"), 1e-6);
        assertFalse(String.valueOf(sign.get("SignTime")).isEmpty());
        // the default settings: the phone rings its notification sound and does not vibrate
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED
                && p.getDataSource().equals(DataSource.toDataSource(main, NOTIFICATION_SOUND))));
        // Default settings ring but do not vibrate, so the vibrator shadow must report it is idle.
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** Confirming today's meeting takes it off the list, also on the server; the last one leaves the placeholder. */
    @Test
    public void confirmMeetingReplacesRow() throws Exception {
        // 孙七 calls two meetings with 赵六 for today (晨星文化 has no others), one for tomorrow
        String token = login("13800000005").getToken();
        // Two meetings today, at 10:00 and 16:00, and one tomorrow at 09:00, each an hour long,
        // with p4 invited.
        book(token, "品牌提案会", 0, 10);
        book(token, "预算沟通会", 0, 16);
        book(token, "年度设计评审", 1, 9);
        // Logs in as the invitee p4, whose list has only these meetings, and waits for the 16:00
        // one.
        openWork("13800000004", "预算沟通会");
        assertTrue(dashboard().containsAll(Arrays.asList("品牌提案会", "(2)")));
        // Tomorrow's meeting is left out of today's section.
        assertFalse(dashboard().contains("年度设计评审"));
        itemWith("预算沟通会").findViewById(R.id.item_new_work_today_meeting_btn).performClick();
        // The row goes at once, without a pull-to-refresh, and the count drops from (2) to (1).
        waitFor("confirmed", () -> !dashboard().contains("预算沟通会"));
        assertTrue(dashboard().containsAll(Arrays.asList("品牌提案会", "(1)")));
        // Reloading from the server shows the confirmation was stored there, not only removed on
        // screen.
        pullDown(work.getView().findViewById(R.id.new_work_smart_refresh));
        waitFor("refreshed", () -> "刷新成功".equals(lastToast()));
        assertTrue(dashboard().containsAll(Arrays.asList("品牌提案会", "(1)")));
        assertFalse(dashboard().contains("预算沟通会"));

        itemWith("品牌提案会").findViewById(R.id.item_new_work_today_meeting_btn).performClick();
        // Confirming the last remaining meeting swaps the section to its empty placeholder text.
        waitFor("the placeholder", () -> dashboard().contains("今日暂无会议"));
    }

    /** An approval, task or follow-up opens its screen; handled on return, its row goes and the next one moves up. */
    @Test
    public void rowsOpenDetailsAndGoWhenHandled() throws Exception {
        // A fifth approval filed for p1, which sorts first and so gives a known top row.
        String id = fileApply("13800000003", "借用投影仪", "p1");
        try {
            openWork("13800000001", "通用");
            assertTrue(dashboard().containsAll(Arrays.asList("通用", "请假", "报销", "(5)")));
            itemWith("通用").performClick();
            Intent approval = started();
            assertEquals(ApplyDetailActivity.class.getName(), approval.getComponent().getClassName());
            // The detail screen gets the application id and the id of its first approval flow
            // step, read from the stub server's stored copy.
            assertEquals(id, approval.getStringExtra("applyId"));
            assertEquals(filed(id).items.get(0).flows.get(0).id, approval.getStringExtra("approvalID"));
            assertEquals(ApplyListFragment.FROM_EXAMINATION, approval.getIntExtra("type", 0));

            // the detail shows the stored application; agreeing there hands the result back and the row goes
            ApplyDetailActivity detail = follow(approval, ApplyDetailActivity.class);
            // The detail activity stacks fragments; this waits until the newest one is the
            // application detail showing the filed title.
            waitFor("the application", () -> top(detail) instanceof ApplyDetailsFragment && texts(top(detail).getView()).contains("借用投影仪"));
            click(top(detail).getView().findViewById(R.id.bottom_bar_two_tabs_the_left));
            // The left bottom button opens a dialog of choices; this picks agree-and-approve,
            // which leads to the decision fragment.
            click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并通过"));
            waitFor("the decision", () -> top(detail) instanceof ApprovalAgreeOrRefuseApplyFragment);
            // The menu area of the decision fragment submits the approval to the server.
            click(((ApprovalAgreeOrRefuseApplyFragment) top(detail)).mMenuRl);
            waitFor("agreed", () -> "审批成功".equals(lastToast()));
            // Hands the detail activity's own result intent to the main screen, as the system
            // would on return.
            result(approval, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
            assertFalse(dashboard().contains("通用"));
            // After the handled row goes, the remaining rows shift up, so 出差 comes back into the
            // three shown and the count is (4).
            assertTrue(dashboard().containsAll(Arrays.asList("请假", "报销", "出差", "(4)")));
            // A reload must not bring the approved application back, so the approval was stored on
            // the server.
            pullDown(work.getView().findViewById(R.id.new_work_smart_refresh));
            waitFor("reloaded", () -> "刷新成功".equals(lastToast()));
            assertFalse(dashboard().contains("通用"));
        } finally {
            drop(id);
        }

        // Each task row has its own button, which opens the task detail for task t-1.
        itemWith("整理需求文档").findViewById(R.id.item_new_work_today_task_btn).performClick();
        Intent task = started();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("t-1", task.getStringExtra("taskId"));
        // Result code 3 carrying taskid t-1 takes that task row off the dashboard, and the next
        // task stays.
        result(task, 3, new Intent().putExtra("taskid", "t-1"));
        assertFalse(dashboard().contains("整理需求文档"));
        assertTrue(dashboard().contains("修复登录问题"));

        // The customer follow-up row button opens the follow-up type chooser for customer cu-2.
        itemWith("刘总").findViewById(R.id.item_new_work_custom_follow_btn).performClick();
        Intent follow = started();
        assertEquals(ChooseFollowTypeActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("cu-2", follow.getStringExtra("CUSTOMER_ID"));
        // Result code 4 carrying remindid cu-2 takes that customer row off the dashboard.
        result(follow, 4, new Intent().putExtra("remindid", "cu-2"));
        assertFalse(dashboard().contains("刘总"));
    }

    /** The sections screen moves a section out, saves the order and the dashboard follows; unsaved changes ask first. */
    @Test
    public void chooseSections() throws Exception {
        // The stub server's work data, whose sections map holds each profile's saved section
        // order.
        WorkRoutes.Work data = WorkRoutes.work(server.store);
        try {
            openWork("13800000003", "今日会议");
            // The customize icon in the dashboard header opens the section editor as a fragment of
            // the main screen.
            main.findViewById(R.id.new_work_have_company_custom_image).performClick();
            idle();
            // Throws if no CustomWorkFragment was added by the click.
            CustomWorkFragment custom = (CustomWorkFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CustomWorkFragment).findFirst().get();
            RecyclerView added = custom.getView().findViewById(R.id.work_custom_add_recyclerView);
            RecyclerView notAdded = custom.getView().findViewById(R.id.work_custom_not_add_recyclerView);
            assertEquals(Arrays.asList("待审批", "今日会议", "今日任务", "客户跟进"), recyclerTexts(added));

            // moving a section out and going back asks before dropping the change
            notFast();
            // Binds the item at position 1 of the added list, 今日会议, and taps its remove image,
            // which moves it to the not-added list.
            click(bound(added, 1).findViewById(R.id.item_custom_work_added_image));
            assertEquals(Arrays.asList("今日会议"), recyclerTexts(notAdded));
            // Going back with an unsaved change shows a confirm dialog; its cancel button keeps
            // the editor open with the change.
            main.onBackPressed();
            idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.work_custom_dialog_cancel_btn));

            // The menu area of the editor saves the order to the server.
            click(custom.getView().findViewById(R.id.fragment_base_menu_rl));
            waitFor("saved", () -> "保存成功".equals(lastToast()));
            // The server now stores three section ids for p3, in the order 1, 3, 4.
            assertEquals(Arrays.asList(1, 3, 4), data.sections.get("p3"));
            // Saving closes the editor, and the dashboard redraws without the meetings section.
            waitFor("dashboard without meetings", () -> !custom.isAdded() && !dashboard().contains("今日会议"));
            assertTrue(dashboard().containsAll(Arrays.asList("待我审批", "今日任务", "客户跟进")));
        } finally {
            // Dropping p3's saved order makes later tests see the default sections again.
            data.sections.remove("p3");
        }
    }

    /** Files a 通用 application with the approver, as the applicant's app sends it; returns its id. */
    private static String fileApply(String phone, String title, String approver) throws Exception {
        // One approver entry: profile p-id of the approver and department d3.
        JsonObject a = new JsonObject();
        a.addProperty("ApprovalProfileId", approver);
        a.addProperty("DepartmentId", "d3");
        JsonArray approvers = new JsonArray();
        approvers.add(a);
        JsonObject body = new JsonObject();
        body.addProperty("TypeID", "tp-ty");
        // ApprovalContent is itself a JSON string, with the title used for both Title and Content.
        body.addProperty("ApprovalContent", "{\"General\":{\"Title\":\"" + title + "\",\"Content\":\"" + title + "\"}}");
        body.add("Approvers", approvers);
        // The server replies with the new application's id under Data.Id, which the caller needs
        // in order to drop it.
        return post("api/v2/Apply/CreateApply?request.token=" + login(phone).getToken(), body).getAsJsonObject("Data").get("Id").getAsString();
    }

    /** Books an hour's meeting with 赵六 at an address, days from today at the hour, as the caller's app sends it. */
    private static void book(String token, String title, int days, int hour) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Title", title);
        body.addProperty("MeetingTypeId", "mt1");
        // days times one day in milliseconds from now, formatted as the date: 0 gives today, 1
        // tomorrow.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000L));
        // For example hour 16 gives a StartTime of that date at 16:00:00 and an EndTime at
        // 17:00:00.
        body.addProperty("StartTime", String.format("%s %02d:00:00", day, hour));
        body.addProperty("EndTime", String.format("%s %02d:00:00", day, hour + 1));
        body.addProperty("MeetingAddress", "三楼会议区");
        JsonArray people = new JsonArray();
        // p4 is the only invitee.
        people.add("p4");
        body.add("ProfileIds", people);
        // Code 0 in the reply means the server accepted the meeting; anything else fails the test
        // at once.
        assertEquals(0, post("api/meeting/createV1?Token=" + token, body).get("Code").getAsInt());
    }

    /**
     * Sends the body as UTF-8 JSON to the stub server at the given path and parses the reply as a
     * JSON object.
     */
    private static JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api-main.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws an IOException when the server answers with an error status, so a
        // rejected request fails the test here.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Locks the shared approval data while searching it; findFirst().get() throws if no
     * application has this id.
     */
    private static ApprovalRoutes.Apply filed(String id) {
        synchronized (ApprovalRoutes.shared) {
            return ApprovalRoutes.shared.applies.stream().filter(a -> a.id.equals(id)).findFirst().get();
        }
    }

    /** The application a test filed goes again, so every test sees the seeded approvals. */
    private static void drop(String id) {
        synchronized (ApprovalRoutes.shared) {
            // removeIf does nothing when the id is no longer there, so dropping twice is harmless.
            ApprovalRoutes.shared.applies.removeIf(a -> a.id.equals(id));
        }
    }

    /**
     * Returns the last entry of the activity's fragment list, or null when it has none yet, which
     * the callers' instanceof checks treat as not ready.
     */
    private static android.support.v4.app.Fragment top(ApplyDetailActivity a) {
        List<android.support.v4.app.Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Without a company: the join/create header and four cards that ask for a company first; "+" opens the main menu. */
    @Test
    public void dashboardWithoutCompany() throws Exception {
        // Registers the user only when the phone is unknown, so repeated runs against the same
        // store do not register it twice.
        if (server.store.byPhone("13900000016") == null) {
            server.store.register("13900000016", "abc123", "新同学");
        }
        openWork("13900000016", "您还没有加入公司");
        assertTrue(dashboard().containsAll(Arrays.asList("新同学", "加入公司", "创建公司", "待我审批", "暂无待审批", "今日会议", "今日任务", "客户跟进")));
        // Any card of the no-company dashboard answers with a toast asking for a company first
        // instead of opening a screen.
        click(list.findViewById(R.id.item_new_work_no_company_all_rl));
        assertEquals("您还没有加入公司，暂无公司名片", lastToast());
        click(withText("加入公司"));
        // The join button starts the join-company activity from the main screen.
        assertEquals(com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyJoinActivity.class.getName(), started().getComponent().getClassName());
        // The plus image in the no-company header opens the main menu popup.
        click(list.findViewById(R.id.new_work_no_company_add_image));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof com.garvevik.xiaoyingschedule.main.fragment.MainMenuPopupWindow && menu.isShowing());
    }
}
