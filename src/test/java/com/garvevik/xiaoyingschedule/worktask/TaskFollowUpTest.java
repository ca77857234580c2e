/*
 * Drives the task detail screens under Robolectric for the first test account: each test opens a
 * task list, taps a row, and checks both the texts the detail shows and the task records read back
 * through task(...). Most tests start from openOngoing, which keeps the list activity in the tasks
 * field and returns the started detail. The request slot carries each started-for-result intent
 * from next to back, so the child's result can be handed to the screen that started it. One test
 * changes a task's status directly and restores it in a finally block.
 */
package com.garvevik.xiaoyingschedule.worktask;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailAuditDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailEditEventActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailEventDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailPersonDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.MyWorkTaskBaseFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskDetailReviewHistoryFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskDetailTaskEventFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.WorkTaskFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail.PublicWorkTaskFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow-up of a task (progress, submit for audit, participants, audit history, joining) and its events. */
public class TaskFollowUpTest extends TaskTestBase {

    /**
     * The list activity opened by openOngoing or joinFromDetail; participantsAndAuditHistory
     * reuses it after a detail is open, to switch to the 待审核 tab.
     */
    private WorkTaskActivity tasks;
    /**
     * One-slot holder that next fills with the started-for-result intent and back reads to deliver
     * the child's result. Each next call overwrites it, so a test that goes two screens deep must
     * copy the slot first.
     */
    private final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];

    /** 张三's ongoing tasks; the row with the title opened. */
    private TaskDetailActivity openOngoing(String title) throws Exception {
        // The list activity goes in the field because later steps switch its tabs and read it
        // again after results come back.
        tasks = openMyTasks("13800000001");
        ViewPager pager = fragment(tasks, WorkTaskFragment.class).getView().findViewById(R.id.my_work_task_viewpager);
        // No tab is tapped here, so the recycler comes from whichever page the pager shows first.
        RecyclerView list = page(pager).getView().findViewById(R.id.work_task_recycler);
        // The list fills only after a server reply, so the row is looked up once the title has
        // appeared.
        waitFor("ongoing tasks", () -> titles(list).contains(title));
        click(row(list, title));
        // The detail is started for a result; its intent lands in request so the list can later
        // receive the detail's result.
        TaskDetailActivity detail = next(tasks, TaskDetailActivity.class, request);
        // Callers get the detail only once its title is among the texts, so they read filled
        // views.
        waitFor("the detail", () -> texts(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    private static List<String> screen(Activity a) {
        // idle() runs first so the texts are read after queued main-thread work has run.
        idle();
        return texts(a.getWindow().getDecorView());
    }

    /** The leader drags the progress to 100%, submits the task for audit and the list drops it. */
    @Test
    public void progressAndSubmitForAudit() throws Exception {
        // t-2 starts at 30%, and its progress bar is enabled for this account.
        TaskDetailActivity detail = openOngoing("修复登录问题");
        assertTrue(screen(detail).toString(), screen(detail).containsAll(Arrays.asList("任务跟进", "进行中", "修复登录问题", "紧急",
                "李四", "2024-05-07 09:00", "2030-05-09 18:00", "验证码登录偶尔失败", "30%", "参与人（1）", "任务事件", "审核历史", "添加事件")));
        // 提交审核 is absent at 30%; it is checked again after the drag to 100.
        assertFalse("no submit below 100%", screen(detail).contains("提交审核"));
        SeekBar progress = detail.findViewById(R.id.task_progress);
        assertTrue(progress.isEnabled());

        // a drag asks first; 取消 puts the bar back
        drag(progress, 80);
        // Cancelling the confirm dialog must leave both the bar and the server record at 30, so a
        // drag is never saved without assent.
        click(text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertEquals(30, progress.getProgress());
        assertEquals(30, task("t-2").speed);

        // Dragging to 100 and confirming saves speed 100 on the server, which turns the menu
        // button into a visible 提交审核.
        drag(progress, 100);
        confirm();
        waitFor("progress saved", () -> task("t-2").speed == 100);
        assertEquals("提交审核", detail.mMenuBtn.getText().toString());
        assertEquals(View.VISIBLE, detail.mMenuBtn.getVisibility());

        // Submitting ends the detail with result code 3 and moves the task's status from 1 to 2.
        click(detail.mMenuRl);
        confirm();
        waitFor("submitted", detail::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(2, task("t-2").status);
        assertEquals(3, shadowOf(detail).getResultCode());

        // Result code 3 goes back to the list; after that only 整理需求文档 remains on the first page.
        back(tasks, request[0], detail);
        ViewPager pager = fragment(tasks, WorkTaskFragment.class).getView().findViewById(R.id.my_work_task_viewpager);
        assertEquals(Arrays.asList("整理需求文档"), titles(page(pager).getView().findViewById(R.id.work_task_recycler)));
    }

    /** A progress the server refuses (the task was ended meanwhile) goes back on the bar, with the server's reason. */
    @Test
    public void refusedProgressGoesBack() throws Exception {
        // 整理需求文档 is t-1, whose bar starts at 60%.
        TaskDetailActivity detail = openOngoing("整理需求文档");
        SeekBar progress = detail.findViewById(R.id.task_progress);
        // Ending t-1 directly in the server data makes the next progress update fail. The finally
        // block puts status 1 back even if an assertion throws.
        task("t-1").status = 3;
        try {
            drag(progress, 80);
            confirm();
            // The toast carries the server's refusal text; the bar and the 60% label must be
            // restored rather than left at 80.
            waitFor("the refusal", () -> "当前任务不能调整进度".equals(lastToast()));
            assertEquals(60, progress.getProgress());
            assertTrue(screen(detail).contains("60%"));
        } finally {
            task("t-1").status = 1;
        }
    }

    /** The participants (the one in charge marked) and the audit history with an audit's detail. */
    @Test
    public void participantsAndAuditHistory() throws Exception {
        TaskDetailActivity detail = openOngoing("整理需求文档");
        // t-1 has two participants. The one in charge comes first, and only that row shows
        // principal_sign.
        assertTrue(screen(detail).contains("参与人（2）"));
        RecyclerView people = detail.findViewById(R.id.attend_people_recycler_view);
        assertEquals(Arrays.asList(Arrays.asList("张三"), Arrays.asList("王五")), rows(people));
        assertEquals(View.VISIBLE, people.getChildAt(0).findViewById(R.id.principal_sign).getVisibility());
        assertEquals(View.GONE, people.getChildAt(1).findViewById(R.id.principal_sign).getVisibility());
        // Tapping the participants block starts the full participant list, which must show the
        // same two rows.
        click(detail.findViewById(R.id.attend_people_linear_layout));
        TaskDetailPersonDetailActivity all = follow(shadowOf(detail).getNextStartedActivity(), TaskDetailPersonDetailActivity.class);
        assertEquals(Arrays.asList(Arrays.asList("张三"), Arrays.asList("王五")), rows(all.findViewById(R.id.attend_people_recycler_view)));

        // the submitted task's history: the earlier refusal, its detail
        ViewPager pager = fragment(tasks, WorkTaskFragment.class).getView().findViewById(R.id.my_work_task_viewpager);
        // The list activity, still alive under the detail, switches to 待审核; the pager fetched
        // before the click now shows that tab's page.
        click(text(fragment(tasks, WorkTaskFragment.class).getView(), "待审核"));
        RecyclerView auditing = page(pager).getView().findViewById(R.id.work_task_recycler);
        waitFor("tasks in audit", () -> titles(auditing).contains("季度工作总结"));
        click(row(auditing, "季度工作总结"));
        TaskDetailActivity submitted = next(tasks, TaskDetailActivity.class, request);
        waitFor("the detail", () -> screen(submitted).contains("季度工作总结"));
        // A task in audit is read-only: the progress bar is disabled and the bottom action bar is
        // gone.
        assertFalse(submitted.findViewById(R.id.task_progress).isEnabled());
        assertEquals(View.GONE, submitted.findViewById(R.id.bottom_button).getVisibility());
        click(text(submitted.findViewById(R.id.tab_layout), "审核历史"));
        RecyclerView history = fragment(submitted, TaskDetailReviewHistoryFragment.class).getView().findViewById(R.id.reviewHistoryListRecyclerView);
        // One earlier refusal, with auditor, time to the minute and opinion. Its audit detail
        // shows the time with seconds and 拒绝 as the result.
        assertEquals(Arrays.asList(Arrays.asList("李四", "2024-05-09 10:00", "数据不完整，请补充")), rows(history));
        click(history.getChildAt(0));
        TaskDetailAuditDetailActivity audit = follow(shadowOf(submitted).getNextStartedActivity(), TaskDetailAuditDetailActivity.class);
        assertTrue(screen(audit).containsAll(Arrays.asList("审核详情", "拒绝", "2024-05-09 10:00:00", "李四", "数据不完整，请补充")));
    }

    /** An event is added (name and type required), then edited from its detail; the list shows both changes. */
    @Test
    public void addAndEditEvent() throws Exception {
        TaskDetailActivity detail = openOngoing("整理需求文档");
        // t-1 has two events; row 0 is 整理初稿 with status 待办, its creator and its time.
        RecyclerView events = fragment(detail, TaskDetailTaskEventFragment.class).getView().findViewById(R.id.taskEventListRecyclerView);
        assertEquals(Arrays.asList("整理初稿", "需求调研"), titles(events));
        assertEquals(Arrays.asList("整理初稿", "待办", "张三", "2024-05-07 15:30"), rows(events).get(0));

        click(text(detail.getWindow().getDecorView(), "添加事件"));
        TaskDetailEditEventActivity add = next(detail, TaskDetailEditEventActivity.class, request);
        // The add form starts with bracketed placeholders for name and type.
        assertTrue(screen(add).containsAll(Arrays.asList("添加事件", "[请输入事件名称]", "[请选择]")));
        // Save checks the name first, then the type. Each failure is only a toast, and the form
        // stays open.
        click(add.findViewById(R.id.bottom_right_button));
        assertEquals("请输入事件名称", lastToast());
        ((EditText) add.findViewById(R.id.event_name)).setText("确认需求范围");
        click(add.findViewById(R.id.bottom_right_button));
        assertEquals("请选择事件类型", lastToast());
        click(add.findViewById(R.id.event_type));
        // A status and a description are set too, although only the name and type are required.
        choose("汇报");
        click(add.findViewById(R.id.event_status));
        choose("未完成");
        ((EditText) add.findViewById(R.id.event_describe)).setText("和产品确认本期范围");
        click(add.findViewById(R.id.bottom_right_button));
        waitFor("added", add::isFinishing);
        assertEquals("添加成功", lastToast());
        // The add result goes back to the detail, which reloads its events; the new one becomes
        // row 0.
        back(detail, request[0], add);
        waitFor("the new event", () -> titles(events).size() == 3);
        assertEquals(Arrays.asList("确认需求范围", "汇报", "张三"), rows(events).get(0).subList(0, 3));

        // its detail, 编辑事件, marked done under a new name
        click(events.getChildAt(0));
        TaskDetailEventDetailActivity shown = next(detail, TaskDetailEventDetailActivity.class, request);
        // The next call below overwrites request with the edit form's intent, so the detail's own
        // intent is kept here for the final back.
        ShadowActivity.IntentForResult toDetail = request[0];
        assertTrue(screen(shown).toString(), screen(shown).containsAll(Arrays.asList("事件详情", "确认需求范围", "汇报", "未完成", "和产品确认本期范围", "编辑事件")));
        // The bottom button is 编辑事件; the edit form opens with the current name filled in.
        click(shown.findViewById(R.id.bottom_button));
        TaskDetailEditEventActivity edit = next(shown, TaskDetailEditEventActivity.class, request);
        assertEquals("确认需求范围", ((EditText) edit.findViewById(R.id.event_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.event_name)).setText("确认二期需求范围");
        click(edit.findViewById(R.id.event_status));
        choose("已完成");
        click(edit.findViewById(R.id.bottom_right_button));
        waitFor("edited", edit::isFinishing);
        assertEquals("编辑成功", lastToast());
        // The edit result makes the event detail finish itself; its result is then passed on to
        // the task detail, which reloads the list.
        back(shown, request[0], edit);
        assertTrue(shown.isFinishing());
        back(detail, toDetail, shown);
        waitFor("the edited event", () -> titles(events).get(0).equals("确认二期需求范围"));
        // There are still three events on the server, so the edit changed one in place. The new
        // event is index 2 in the server's list while it shows as row 0.
        assertEquals(3, task("t-1").events.size());
        assertTrue(task("t-1").events.get(2).complete);
    }

    /** Tapping an event's status icon marks it done, on the server and in the row; a second tap undoes it. */
    @Test
    public void markEventDone() throws Exception {
        TaskDetailActivity detail = openOngoing("整理需求文档");
        RecyclerView events = fragment(detail, TaskDetailTaskEventFragment.class).getView().findViewById(R.id.taskEventListRecyclerView);
        // The status icon is compared by resource name: event_nochoose means not done,
        // event_choose means done.
        assertEquals("event_nochoose", status(events, "整理初稿"));
        click(row(events, "整理初稿").findViewById(R.id.task_event_status));
        waitFor("marked done", () -> "event_choose".equals(status(events, "整理初稿")));
        // 整理初稿 is index 1 in the server's list, though it is the first row on screen.
        assertTrue(task("t-1").events.get(1).complete);
        click(row(events, "整理初稿").findViewById(R.id.task_event_status));
        waitFor("marked not done", () -> "event_nochoose".equals(status(events, "整理初稿")));
        assertFalse(task("t-1").events.get(1).complete);
    }

    /**
     * Returns the resource entry name of the drawable the row's status icon was created from. This
     * tells the done and not-done icons apart without comparing bitmaps.
     */
    private static String status(RecyclerView events, String title) {
        ImageView icon = row(events, title).findViewById(R.id.task_event_status);
        return icon.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A public task opens with 参与; joining makes the user a participant once and offers 添加事件. */
    @Test
    public void joinFromDetail() throws Exception {
        // Joining needs a public task, reached through the base fragment's public-task button
        // rather than the ongoing list.
        tasks = openMyTasks("13800000001");
        MyWorkTaskBaseFragment base = fragment(tasks, MyWorkTaskBaseFragment.class);
        click(base.getView().findViewById(R.id.my_work_public_task_bottom_btn));
        RecyclerView list = fragment(tasks, PublicWorkTaskFragment.class).getView().findViewById(R.id.public_work_task_recycler);
        waitFor("public tasks", () -> titles(list).contains("羽毛球比赛报名"));
        click(row(list, "羽毛球比赛报名"));
        TaskDetailActivity detail = next(tasks, TaskDetailActivity.class, request);
        waitFor("the detail", () -> screen(detail).contains("羽毛球比赛报名"));
        // Before joining, the detail shows 任务详情, one participant and a 参与 button, with the
        // progress bar disabled.
        assertTrue(screen(detail).containsAll(Arrays.asList("任务详情", "参与人（1）", "参与")));
        assertFalse(detail.findViewById(R.id.task_progress).isEnabled());
        // The events page from before joining is kept to check that the reload replaced it.
        TaskDetailTaskEventFragment before = fragment(detail, TaskDetailTaskEventFragment.class);

        click(detail.findViewById(R.id.bottom_button));
        // Joining asks for confirmation. After the reload the count is 2, the joiner comes after
        // the existing participant, and the server lists p1 among t-9's participants.
        confirm();
        waitFor("joined", () -> screen(detail).contains("参与人（2）"));
        assertEquals(Arrays.asList(Arrays.asList("王五"), Arrays.asList("张三")), rows(detail.findViewById(R.id.attend_people_recycler_view)));
        assertTrue(screen(detail).contains("添加事件"));
        assertTrue(task("t-9").parters.contains("p1"));
        // the reloaded detail shows its own pages (now events of a joined task), not the earlier ones
        assertTrue(before != fragment(detail, TaskDetailTaskEventFragment.class));
        // not in charge: the progress stays the leader's
        assertFalse(detail.findViewById(R.id.task_progress).isEnabled());
    }
}
