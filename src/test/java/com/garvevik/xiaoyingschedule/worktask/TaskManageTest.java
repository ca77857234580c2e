/*
 * Runs the task-manager screens under Robolectric with two accounts. The second account holds the
 * module right: it sees the create button and can edit and audit. The first does not: its button
 * is hidden, and its direct server calls to audit or to submit below 100% are refused. openManager
 * keeps the list activity and its manager fragment in fields, and tab, detail and screen read
 * lists and texts from them. The pick, sheet and tap helpers drive forms by finding rows whose
 * texts match, and picker results are fed back by hand. api skips the UI and posts straight to the
 * server as a given account.
 */
package com.garvevik.xiaoyingschedule.worktask;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatChooseColleagueFragment;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskCreateActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailAuditTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskManagerFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskSearchFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.TaskRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks I manage (module right), create and edit a task, audit a submitted one. */
public class TaskManageTest extends TaskTestBase {

    /**
     * Set by openManager at the start of each test; the tab and detail helpers and the search
     * steps read through these two fields.
     */
    private WorkTaskActivity act;
    private TaskManagerFragment manager;
    /**
     * One-slot holder that next fills with the started-for-result intent and back reads to deliver
     * the child's result.
     */
    private final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];

    private void openManager(String phone) throws Exception {
        act = openTaskManager(phone);
        manager = fragment(act, TaskManagerFragment.class);
    }

    private RecyclerView tab(String status) {
        // Tapping the status label switches the pager. The recycler returned belongs to the page
        // the pager shows after that tap, so a tab's list must be fetched after switching to it.
        click(text(manager.getView().findViewById(R.id.magic_indicator), status));
        ViewPager pager = manager.getView().findViewById(R.id.task_manager_viewpager);
        return page(pager).getView().findViewById(R.id.work_task_recycler);
    }

    /** The task's row in the status tab opened: the manager's detail. */
    private TaskDetailActivity detail(String status, String title) {
        RecyclerView list = tab(status);
        waitFor(title + " listed", () -> titles(list).contains(title));
        click(row(list, title));
        // The detail is taken from the next started activity with follow, so nothing is recorded
        // in request.
        TaskDetailActivity detail = follow(shadowOf(act).getNextStartedActivity(), TaskDetailActivity.class);
        waitFor("the detail", () -> screen(detail).contains(title));
        return detail;
    }

    private static List<String> screen(Activity a) {
        idle();
        return texts(a.getWindow().getDecorView());
    }

    /** Ticks the colleagues in the picker's company tree (department path, then names) and confirms. */
    private static void pick(Activity caller, String[] path, String... names) {
        // The caller must have just started the picker for a result; the same intent is used to
        // deliver the picker's result back.
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        ChooseColleaguesActivity picker = follow(r.intent, ChooseColleaguesActivity.class);
        View page = fragment(picker, GroupChatChooseColleagueFragment.class).getView();
        ListView departments = page.findViewById(R.id.department_list);
        // The department rows are tapped only after the adapter has rows.
        waitFor("the company tree", () -> departments.getAdapter() != null && departments.getAdapter().getCount() > 0);
        // Department names are tapped in the given order, one level each, before the person list
        // is searched.
        for (String d : path) {
            tap(departments, d);
        }
        ListView persons = page.findViewById(R.id.person_list);
        for (String name : names) {
            // Each name is ticked through its check icon inside the row, not by a row click.
            tap(persons, name, R.id.person_check_iv);
        }
        click(picker.findViewById(R.id.confirm));
        // The picker's result code and intent are delivered to the caller by hand; idle then lets
        // the form redraw its counts.
        shadowOf(caller).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Acts on the first row whose texts contain the text. With a child id it clicks that view
     * inside the row; otherwise it performs an item click, using the row's index as both position
     * and id.
     */
    private static void tap(ListView list, String text, int... child) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so every adapter position is searched,
            // whether or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                if (child.length > 0) {
                    click(row.findViewById(child[0]));
                } else {
                    list.performItemClick(row, i, i);
                    idle();
                }
                return;
            }
        }
        // When nothing matches, the error names the text and lists the rows' texts.
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    /** Picks the choice on the form's choice sheet. */
    private static void sheet(String choice) {
        // The sheet is the application's latest popup window. It must be showing before the tap
        // and closed after it, so a choice that leaves it open fails.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        tap(p.getContentView().findViewById(R.id.lv), choice);
        assertFalse(p.isShowing());
    }

    /** With the right, the create button shows; the lists by status, the search, and a row's detail offer 编辑任务 / 审核. */
    @Test
    public void manageWithPermission() throws Exception {
        openManager("13800000002");
        assertEquals("任务管理", manager.mTitleTxt.getText().toString());
        View create = manager.getView().findViewById(R.id.task_manager_bottom_btn);
        // The button shows only after the right has been determined, so the test waits for it;
        // isFunction then reads true.
        waitFor("the create button", () -> create.getVisibility() == View.VISIBLE);
        assertTrue(act.isFunction);
        RecyclerView all = tab("全部");
        // Ten tasks are listed for this account, and the first five titles fix their order.
        waitFor("all tasks", () -> titles(all).size() == 10);
        assertEquals(Arrays.asList("羽毛球比赛报名", "办公室绿植认养", "年会节目筹备", "编写接口文档", "修复登录问题"), titles(all).subList(0, 5));
        assertEquals(Arrays.asList("季度工作总结", "更新员工手册"), titles(tab("待审核")));

        TaskDetailActivity ongoing = detail("进行中", "修复登录问题");
        assertTrue(screen(ongoing).containsAll(Arrays.asList("任务详情", "编辑任务")));
        // The manager's detail of an ongoing task offers 编辑任务 but keeps the progress bar disabled.
        assertFalse(ongoing.findViewById(R.id.task_progress).isEnabled());
        assertTrue(screen(detail("待审核", "更新员工手册")).contains("审核"));

        // The menu opens the search fragment, which hosts its own TaskManagerFragment; typing 手册
        // narrows it to one task.
        click(manager.mMenuRl);
        TaskSearchFragment search = fragment(act, TaskSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.task_search_custom_searchview_et)).setText("手册");
        RecyclerView found = inner(search, TaskManagerFragment.class).getView().findViewById(R.id.work_task_recycler);
        waitFor("found", () -> titles(found).equals(Arrays.asList("更新员工手册")));
    }

    /** A search that found nothing ends the paging; clearing it lists every task again, and pulling up at the end brings the next page. */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void searchAfterNothingFoundLoadsMore() throws Exception {
        openManager("13800000002");
        click(manager.mMenuRl);
        TaskSearchFragment search = fragment(act, TaskSearchFragment.class);
        EditText box = search.getView().findViewById(R.id.task_search_custom_searchview_et);
        RecyclerView found = inner(search, TaskManagerFragment.class).getView().findViewById(R.id.work_task_recycler);
        box.setText("没有这个任务");
        // An empty result shows the single placeholder row 暂无任务.
        waitFor("nothing found", () -> rows(found).equals(Arrays.asList(Arrays.asList("暂无任务"))));
        box.setText("");
        // Clearing the box lists ten rows, one page. The pull-up must then add more, so the empty
        // search must not have ended the paging for good.
        waitFor("the first ten", () -> found.getAdapter().getItemCount() == 10);
        pullUp(found);
        waitFor("the next page", () -> found.getAdapter().getItemCount() > 10);
    }

    /** Lays the list out on the screen, scrolls it to its end and pulls it up, as a user asks for more. */
    private static void pullUp(RecyclerView list) {
        // The layout and frames come before the scroll so rows are measured; scrolling to the last
        // position puts the list at its end before the pull is made on its parent.
        list.requestLayout();
        frames();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        pullUpAtEnd((View) list.getParent());
    }

    /** Without the right: no create button, a detail without actions; the server refuses creating and auditing. */
    @Test
    public void manageWithoutPermission() throws Exception {
        // Without the right, this account sees only the tasks it manages, and 采购办公设备 is not among
        // them.
        openManager("13800000001");
        RecyclerView all = tab("全部");
        waitFor("my managed tasks", () -> titles(all).containsAll(Arrays.asList("修复登录问题", "整理需求文档", "季度工作总结", "客户回访整理")));
        assertFalse("not managed by 张三", titles(all).contains("采购办公设备"));
        assertEquals(View.GONE, manager.getView().findViewById(R.id.task_manager_bottom_btn).getVisibility());
        assertFalse(act.isFunction);
        TaskDetailActivity detail = detail("进行中", "修复登录问题");
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_button).getVisibility());

        // The audit call through the server is refused with Code 1 and adds no audit record to
        // t-4.
        int audits = task("t-4").audits.size();
        assertEquals(1, api("13800000001", "v2/task/AuditTask", "{\"TaskId\":\"t-4\",\"AuditStatus\":1,\"Contect\":\"好\"}").get("Code").getAsInt());
        assertEquals(audits, task("t-4").audits.size());
        // the leader may not submit below 100%
        assertEquals(1, api("13800000001", "v2/task/SubmitTaskAudit?taskId=t-1", "").get("Code").getAsInt());
        assertEquals(1, task("t-1").status);
    }

    /** A new task (required fields checked in order), managers and participants from the colleague picker; the list follows. */
    @Test
    public void createTask() throws Exception {
        openManager("13800000002");
        click(manager.getView().findViewById(R.id.task_manager_bottom_btn));
        TaskCreateActivity form = follow(shadowOf(act).getNextStartedActivity(), TaskCreateActivity.class);
        assertEquals("创建任务", form.mTitleTxt.getText().toString());
        // Checks run in order: an empty name is reported first, then a missing urgency once the
        // name and description are set.
        click(form.findViewById(R.id.task_create_confirm));
        assertEquals("请输入任务名称", lastToast());
        ((EditText) form.findViewById(R.id.task_name)).setText("筹备产品发布会");
        ((EditText) form.findViewById(R.id.task_describe)).setText("场地、嘉宾和演示");
        click(form.findViewById(R.id.task_create_confirm));
        assertEquals("请选择任务紧要程度", lastToast());
        click(form.findViewById(R.id.task_urgency_tv));
        sheet("重要且紧急");
        click(form.findViewById(R.id.task_nature_iv));
        sheet("指派任务");
        click(form.findViewById(R.id.task_start_tv));
        // The start date dialog is accepted as offered.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(form.findViewById(R.id.task_end_tv));
        Dialog end = ShadowDialog.getLatestDialog();
        // The end wheel is turned one step past its current item so the end falls later than the
        // start, as asserted after saving.
        turn(wheel(end.getWindow().getDecorView()), wheel(end.getWindow().getDecorView()).getCurrentItem() + 1);
        click(text(end.getWindow().getDecorView(), "确定"));

        click(form.findViewById(R.id.task_manager_add_tv));
        // Picking a manager also adds that colleague to the participants, so both counts read 1.
        pick(form, new String[]{"总经办", "研发部"}, "张三");
        assertTrue(screen(form).containsAll(Arrays.asList("负责人(1)", "参与人(1)", "张三")));
        click(form.findViewById(R.id.task_personnel_add_tv));
        // The second colleague is added as a participant only, which brings the count to 2.
        pick(form, new String[]{"总经办", "销售部"}, "王五");
        assertTrue(screen(form).contains("参与人(2)"));
        click(form.findViewById(R.id.task_switch_iv));
        click(form.findViewById(R.id.task_create_confirm));
        waitFor("saved", form::isFinishing);
        assertEquals("操作成功", lastToast());

        // The new task is the last entry in the server's list. Its managers hold only p1, and its
        // participants hold p3 then p1.
        List<TaskRoutes.Task> stored = TaskRoutes.data(server.store).list;
        TaskRoutes.Task saved = stored.get(stored.size() - 1);
        assertEquals("筹备产品发布会", saved.name);
        assertEquals(Arrays.asList("p1"), saved.managers);
        assertEquals(Arrays.asList("p3", "p1"), saved.parters);
        // 重要且紧急 is stored as degree 3, and the new task starts with status 1.
        assertEquals(3, saved.importantDegree);
        assertEquals(1, saved.status);
        assertTrue(saved.end.compareTo(saved.begin) > 0);
        RecyclerView all = tab("全部");
        // The 全部 tab shows the new task first.
        waitFor("the new task listed", () -> titles(all).get(0).equals("筹备产品发布会"));
    }

    /** Edit: the form comes filled; a changed participant asks before leaving; the saved name shows. */
    @Test
    public void editTask() throws Exception {
        openManager("13800000002");
        TaskDetailActivity detail = detail("未开始", "采购办公设备");
        click(detail.findViewById(R.id.bottom_button));
        TaskCreateActivity form = follow(shadowOf(detail).getNextStartedActivity(), TaskCreateActivity.class);
        // The edit form is filled from t-12: name, description, urgency, nature, both dates, and
        // one manager and one participant.
        waitFor("the form filled", () -> screen(form).containsAll(Arrays.asList("编辑任务", "采购办公设备", "采购新员工的电脑", "紧急", "指派任务",
                "2030-08-01 09:00", "2030-08-10 18:00", "负责人(1)", "参与人(1)", "王五")));
        click(form.findViewById(R.id.task_personnel_add_tv));
        pick(form, new String[]{"总经办", "研发部"}, "张三");
        assertTrue(screen(form).contains("参与人(2)"));
        // With a participant changed, back shows a confirm popup; cancelling it keeps the form
        // open with the change.
        form.onBackPressed();
        idle();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a changed participant asks before leaving", ask.isShowing());
        click(ask.getContentView().findViewById(R.id.dialog_custom_cancel));
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.task_name)).setText("采购办公电脑");
        click(form.findViewById(R.id.task_create_confirm));
        waitFor("saved", form::isFinishing);
        // Saving stores the new name and both participants; their order is not checked.
        assertEquals("采购办公电脑", task("t-12").name);
        assertEquals(2, task("t-12").parters.size());
        assertTrue(task("t-12").parters.containsAll(Arrays.asList("p1", "p3")));
    }

    /** The audit asks for a result and an opinion; agreeing ends the task, refusing puts it back with 审核未通过. */
    @Test
    public void auditTask() throws Exception {
        openManager("13800000002");
        TaskDetailActivity detail = detail("待审核", "季度工作总结");
        click(text(detail.getWindow().getDecorView(), "审核"));
        TaskDetailAuditTaskActivity audit = next(detail, TaskDetailAuditTaskActivity.class, request);
        assertTrue(screen(audit).containsAll(Arrays.asList("审核任务", "[请选择]", "[请输入审核意见]")));
        // Save checks the result before the opinion.
        click(audit.findViewById(R.id.bottom_right_button));
        assertEquals("请选择审核结果", lastToast());
        click(audit.findViewById(R.id.audit_result));
        choose("同意");
        click(audit.findViewById(R.id.bottom_right_button));
        assertEquals("请填写审核意见", lastToast());
        ((EditText) audit.findViewById(R.id.audit_opinion)).setText("总结清楚");
        click(audit.findViewById(R.id.bottom_right_button));
        waitFor("audited", audit::isFinishing);
        // The agreed audit's result goes to the detail, which then finishes; t-4 ends with status
        // 3 and appears under 已完成.
        back(detail, request[0], audit);
        assertTrue(detail.isFinishing());
        assertEquals(3, task("t-4").status);
        RecyclerView over = tab("已完成");
        waitFor("ended", () -> titles(over).contains("季度工作总结"));

        TaskDetailActivity other = detail("待审核", "更新员工手册");
        click(text(other.getWindow().getDecorView(), "审核"));
        TaskDetailAuditTaskActivity refuse = next(other, TaskDetailAuditTaskActivity.class, request);
        click(refuse.findViewById(R.id.audit_result));
        choose("拒绝");
        ((EditText) refuse.findViewById(R.id.audit_opinion)).setText("缺少新制度的条款");
        click(refuse.findViewById(R.id.bottom_right_button));
        waitFor("audited", refuse::isFinishing);
        // A refusal sets t-13 back to status 1. The ongoing tab is pulled down to reload before
        // its row, tagged 审核未通过, is read.
        assertEquals(1, task("t-13").status);
        RecyclerView ongoing = tab("进行中");
        pullDown((View) ongoing.getParent());
        waitFor("back in progress", () -> titles(ongoing).contains("更新员工手册"));
        assertTrue(texts(row(ongoing, "更新员工手册")).contains("审核未通过"));
    }

    /** Calls the app server as the account would; returns the reply. */
    private static com.google.gson.JsonObject api(String phone, String path, String body) throws Exception {
        // The token comes from logging in as that account.
        String token = login(phone).getToken();
        // The token goes in the query, joined with & when the path already has one. For example,
        // v2/task/SubmitTaskAudit?taskId=t-1 gets &request.token=… appended.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://api-main.example/api/" + path
                + (path.contains("?") ? "&" : "?") + "request.token=" + token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The body is always written; an empty string sends zero bytes in the POST.
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            // The reply is read as UTF-8 and parsed as one JSON object. Callers read its Code
            // field, where 1 is the refusal in these tests.
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
