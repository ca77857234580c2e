/*
 * Robolectric tests of the task screens, run as the first seeded user p1 through the base-class
 * helpers that open the task activity, find its fragments and read its list rows as texts. One
 * test walks the status pager, checks each row's texts and filters through the search fragment,
 * whose nested task fragment shows the results. Another lists public tasks, joins one and checks
 * that the stub server's task now has p1 as a participant, then taps rows to see which detail mode
 * each opens. The last creates a task over HTTP as the second seeded user, then checks that p1
 * gets the reminder dialog and that opening the task marks it read on the server.
 */
package com.garvevik.xiaoyingschedule.worktask;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.MyWorkTaskBaseFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskSearchFragment;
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

/** My tasks by status and search, public tasks and joining one (张三, p1). */
public class MyTasksTest extends TaskTestBase {

    /**
     * Each pager page and each search result fragment holds its task rows in a RecyclerView with
     * this id.
     */
    private static RecyclerView list(android.support.v4.app.Fragment page) {
        return page.getView().findViewById(R.id.work_task_recycler);
    }

    /** My tasks open on 进行中; 全部 lists every status with its notes; the search narrows by name; a row opens its follow-up. */
    @Test
    public void myTasksByStatusAndSearch() throws Exception {
        // Opens the task screen as p1; both the title and the pager belong to fragments inside the
        // activity.
        WorkTaskActivity act = openMyTasks("13800000001");
        MyWorkTaskBaseFragment base = fragment(act, MyWorkTaskBaseFragment.class);
        assertEquals("工作任务", base.mTitleTxt.getText().toString());
        WorkTaskFragment tabs = fragment(act, WorkTaskFragment.class);
        ViewPager pager = tabs.getView().findViewById(R.id.my_work_task_viewpager);
        // The pager opens at page index 2, the 进行中 page, rather than on 全部.
        assertEquals(2, pager.getCurrentItem());
        RecyclerView ongoing = list(page(pager));
        // Rows load asynchronously, so the row count is polled until both ongoing tasks are there.
        waitFor("ongoing tasks", () -> titles(ongoing).size() == 2);
        assertEquals(Arrays.asList("修复登录问题", "整理需求文档"), titles(ongoing));
        // A row reads as title, priority, status, date range, the participant label and names, the
        // participant count and the progress.
        assertEquals(Arrays.asList("修复登录问题", "紧急", "进行中", "05-08 至 05-09", "参与人：", "张三", "(1人)", "30%"), rows(ongoing).get(0));
        assertEquals(Arrays.asList("整理需求文档", "重要", "进行中", "05-06 至 05-10", "参与人：", "张三、王五", "(2人)", "60%"), rows(ongoing).get(1));

        click(text(tabs.getView(), "全部"));
        assertEquals(0, pager.getCurrentItem());
        RecyclerView all = list(page(pager));
        // At least six, since the 全部 list may hold further tasks besides the six checked below.
        waitFor("all tasks", () -> titles(all).size() >= 6);
        List<String> titles = titles(all);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("编写接口文档", "修复登录问题", "整理需求文档", "季度工作总结", "客户回访整理", "技术分享会")));
        // A public task p1 has not joined is left out of p1's own tasks.
        assertFalse("not joined", titles.contains("年会节目筹备"));
        assertTrue(rows(all).toString(), rows(all).contains(Arrays.asList("编写接口文档", "新任务", "普通", "未开始", "06-01 至 06-10", "参与人：", "王五、张三", "(2人)", "0%")));
        assertTrue(texts(row(all, "季度工作总结")).contains("待审核"));
        assertTrue(texts(row(all, "客户回访整理")).contains("已完成"));

        // the search: the menu icon, then typing narrows the list of the shown status
        click(base.mMenuRl);
        TaskSearchFragment search = fragment(act, TaskSearchFragment.class);
        EditText box = search.getView().findViewById(R.id.task_search_custom_searchview_et);
        // Typing alone filters; the results are polled below until they match.
        box.setText("文档");
        // The search fragment embeds its own task fragment, and results appear on its current
        // pager page.
        WorkTaskFragment found = inner(search, WorkTaskFragment.class);
        ViewPager foundPager = found.getView().findViewById(R.id.my_work_task_viewpager);
        RecyclerView results = list(page(foundPager));
        waitFor("search results", () -> titles(results).size() == 2);
        assertEquals(Arrays.asList("编写接口文档", "整理需求文档"), titles(results));
        box.setText("没有这个任务");
        // With no match, the list shows a single row made of the empty-state text.
        waitFor("nothing found", () -> rows(results).equals(Arrays.asList(Arrays.asList("暂无任务"))));

        // a row opens the follow-up of my task
        box.setText("需求");
        waitFor("one result", () -> titles(results).equals(Arrays.asList("整理需求文档")));
        // Rows are started for a result, so the intent is read from the started-for-result queue.
        click(row(results, "整理需求文档"));
        ShadowActivity.IntentForResult detail = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(TaskDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // This activityType value and the task id are what the detail screen receives from a row
        // in my tasks.
        assertEquals(515, detail.intent.getIntExtra("activityType", 0));
        assertEquals("t-1", detail.intent.getStringExtra("taskId"));
    }

    /** The public tasks with 加入 / 已加入; joining one marks it and makes the user a participant; rows open their detail. */
    @Test
    public void publicTasksBrowseAndJoin() throws Exception {
        WorkTaskActivity act = openMyTasks("13800000001");
        MyWorkTaskBaseFragment base = fragment(act, MyWorkTaskBaseFragment.class);
        // The bottom button swaps the task screen to the public tasks, and the title changes with
        // it.
        click(base.getView().findViewById(R.id.my_work_public_task_bottom_btn));
        assertEquals("公共任务", base.mTitleTxt.getText().toString());
        PublicWorkTaskFragment pub = fragment(act, PublicWorkTaskFragment.class);
        RecyclerView list = pub.getView().findViewById(R.id.public_work_task_recycler);
        waitFor("public tasks", () -> titles(list).size() == 4);
        assertEquals(Arrays.asList("羽毛球比赛报名", "办公室绿植认养", "年会节目筹备", "技术分享会"), titles(list));
        // Public rows end with a join state instead of participants and progress: 加入 for tasks p1
        // has not joined.
        assertEquals(Arrays.asList("办公室绿植认养", "普通", "未开始", "07-01 至 07-31", "加入"), texts(row(list, "办公室绿植认养")));
        assertEquals(Arrays.asList("技术分享会", "紧急", "已完成", "02-01 至 02-28", "已加入"), texts(row(list, "技术分享会")));

        // Taps the 加入 text in that row, which sends the join to the server.
        click(text(row(list, "办公室绿植认养"), "加入"));
        waitFor("joined", () -> texts(row(list, "办公室绿植认养")).contains("已加入"));
        assertEquals("已加入任务", lastToast());
        // The stub server's task t-7 now lists p1 among its participants.
        assertTrue(task("t-7").parters.contains("p1"));

        // a joined task opens as joined, another one as not joined
        click(row(list, "办公室绿植认养"));
        ShadowActivity.IntentForResult joined = shadowOf(act).getNextStartedActivityForResult();
        // A joined task opens with activityType 895 and a not-joined one with 699, so the two
        // values tell the cases apart.
        assertEquals(895, joined.intent.getIntExtra("activityType", 0));
        assertEquals("t-7", joined.intent.getStringExtra("taskId"));
        click(row(list, "年会节目筹备"));
        assertEquals(699, shadowOf(act).getNextStartedActivityForResult().intent.getIntExtra("activityType", 0));

        // searching the public tasks
        click(base.mMenuRl);
        TaskSearchFragment search = fragment(act, TaskSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.task_search_custom_searchview_et)).setText("年会");
        // As with my tasks, the search embeds a public task fragment whose list shows the results.
        RecyclerView results = inner(search, PublicWorkTaskFragment.class).getView().findViewById(R.id.public_work_task_recycler);
        waitFor("search results", () -> titles(results).equals(Arrays.asList("年会节目筹备")));
    }

    /** A new task's reminder (IM, 提醒) asks at once and opens the stored task, which is then read. */
    @Test
    public void reminderOpensTheNewTask() throws Exception {
        // The task is created by the second seeded user, so p1 receives it as a new task from
        // someone else.
        String token = login("13800000002").getToken();
        // taskid=null with operation=add creates a new task rather than editing one.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://api-main.example/api/v2/task/OperateTask"
                + "?operation=add&taskid=null&request.token=" + token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // p1 is both manager and only participant, which is why the detail screen later shows one
        // participant.
        c.getOutputStream().write(("{\"Name\":\"整理周报\",\"TaskDescription\":\"本周工作\",\"ImportantDegree\":1,\"TaskType\":0,"
                + "\"TaskOnOff\":false,\"SpeedPercent\":0,\"BeginTime\":\"2030-05-06 09:00\",\"EndTime\":\"2030-05-08 18:00\","
                + "\"MangeProfileIdList\":[\"p1\"],\"ParticipateProfileIdList\":[\"p1\"]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A 200 status shows the stub server accepted the new task before p1 logs in.
        assertEquals(200, c.getResponseCode());

        openWork("13800000001", "今日任务");
        // The reminder dialog appears on its own after the Work tab opens, holding the notice text
        // and the task name.
        waitFor("the reminder", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("您有新的任务，请注意查看!", "整理周报")));
        // The dialog's right button starts the task detail from the main screen.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        TaskDetailActivity detail = follow(started(), TaskDetailActivity.class);
        waitFor("the stored task", () -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("任务跟进", "未开始", "整理周报", "紧急", "李四", "本周工作", "参与人（1）")));
        // The newest task in the stub server's list is the one created above.
        stubserver.TaskRoutes.Task created = stubserver.TaskRoutes.data(server.store).list.get(stubserver.TaskRoutes.data(server.store).list.size() - 1);
        assertEquals("整理周报", created.name);
        // Opening the detail marks the task as read by p1 on the server, which may happen after
        // the screen first shows.
        waitFor("read", () -> created.viewed.contains("p1"));
    }
}
