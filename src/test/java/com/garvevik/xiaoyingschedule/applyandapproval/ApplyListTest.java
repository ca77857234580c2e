/*
 * Robolectric tests that sign in as one of the shared phone users, open 申请, 审批 or 申请凭证 from the
 * Work tab, and check what the tabs of ApplyMainActivity show. Each tab's RecyclerView is found
 * through list(activity, tab), and waitFor polls because rows arrive asynchronously from the
 * server. Some tests first file an application and decide it over HTTP, and only then open the
 * screens. ApplyTestBase drops those filed applications after each test, so the seeded lists
 * asserted here stay the same from test to test. shownRow and touch work on rows laid out on
 * screen, so a real swipe gesture can be replayed.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplySearchActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListSearchFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application, approval and voucher lists, their type filter, text search and deleting a finished record. */
public class ApplyListTest extends ApplyTestBase {

    /** 申请 from the Work tab lists my applications under 进行中 and 已结束, with their status once ended. */
    @Test
    public void myApplicationsByTab() throws Exception {
        // The user is chosen before openMain, so the main screen that opens belongs to P1.
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        assertTrue(texts(apply.getWindow().getDecorView()).containsAll(Arrays.asList("申请", "新建", "进行中", "已结束")));
        RecyclerView ongoing = list(apply, 0);
        // Polls until the ongoing tab has loaded; the first argument names the wait in its failure
        // message.
        waitFor("ongoing", () -> recyclerTexts(ongoing).containsAll(Arrays.asList("请假", "请假类型：年假", "请假事由：回老家探亲", "外出", "外出地点：客户公司")));
        // Ongoing rows carry no status label; a status appears only on ended rows.
        assertFalse(recyclerTexts(ongoing).contains("审批中"));
        RecyclerView ended = list(apply, 1);
        // Tab 1 holds ended applications, each shown with its outcome, passed or refused.
        waitFor("ended", () -> recyclerTexts(ended).containsAll(Arrays.asList("报销", "报销金额：420.50元", "已通过", "通用", "已拒绝", "采购")));
        // No leave application has ended in the seeded data.
        assertFalse(recyclerTexts(ended).contains("请假"));
    }

    /** 审批 lists what waits for my decision (with the applicant) and what I decided; 申请凭证 lists passed ones copied to me. */
    @Test
    public void approvalsAndVouchers() throws Exception {
        loggedInAs(P2);
        ApplyMainActivity approvals = follow(tapWorkApp(openMain(), "审批"), ApplyMainActivity.class);
        assertTrue(texts(approvals.getWindow().getDecorView()).containsAll(Arrays.asList("审批", "待我审批", "我已审批")));
        // On the approver's screen this menu area stays hidden, so there is no 新建 entry.
        assertEquals(View.GONE, approvals.findViewById(R.id.apply_menu_rl).getVisibility());
        // Pending rows also name the applicant, which the applicant's own list does not need.
        waitFor("pending", () -> recyclerTexts(list(approvals, 0)).containsAll(Arrays.asList("请假类型：年假", "外出地点：客户公司", "张三")));
        waitFor("decided", () -> recyclerTexts(list(approvals, 1)).containsAll(Arrays.asList("报销金额：420.50元", "已拒绝", "采购类型：电子设备")));

        loggedInAs(P3);
        // 申请凭证 is reached by calling the Work tab's tile listener directly, with a bean carrying
        // that name.
        ApplyMainActivity vouchers = follow(tapWorkAppNamed(openMain(), "申请凭证"), ApplyMainActivity.class);
        // The voucher screen has a single list, so the tab indicator is hidden and only tab 0 is
        // read.
        assertEquals(View.GONE, vouchers.findViewById(R.id.apply_main_magic_indicator).getVisibility());
        waitFor("vouchers", () -> recyclerTexts(list(vouchers, 0)).containsAll(Arrays.asList("报销", "采购", "张三")));
        List<String> t = recyclerTexts(list(vouchers, 0));
        // The whole list goes into the failure message; only passed applications copied to P3
        // should appear.
        assertFalse(t.toString(), t.contains("通用") || t.contains("请假"));
        // openRow clicks the first child of a freshly bound row and follows the intent it starts.
        ApplyDetailActivity d = openRow(vouchers, 0, "报销金额：420.50元");
        shows(d, ApplyDetailsFragment.class, "同意报销");
    }

    /** The filter panel offers the server's types; choosing 请假 filters both tabs; 全部 clears the choice. */
    @Test
    public void filterByType() throws Exception {
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        // Waiting for the unfiltered list first means the later absence of 外出 proves the filter
        // worked, not that the list had not loaded yet.
        waitFor("ongoing", () -> recyclerTexts(list(apply, 0)).contains("外出"));
        click(apply.findViewById(R.id.apply_select_image));
        // The panel is a PopupWindow, and the shadow application keeps the most recently shown
        // one.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = panel.getContentView().findViewById(R.id.apply_main_menu_recycle_view);
        assertTrue(recyclerTexts(types).containsAll(Arrays.asList("全部", "请假", "开票", "物品领用", "领料")));
        tapText(types, "请假");
        // Confirming applies the chosen type and closes the panel.
        click(panel.getContentView().findViewById(R.id.apply_main_menu_sure_btn));
        assertFalse(panel.isShowing());
        waitFor("only leave", () -> !recyclerTexts(list(apply, 0)).contains("外出") && recyclerTexts(list(apply, 0)).contains("请假"));
        // With the leave filter on, the ended tab has nothing left and shows its empty
        // placeholder.
        waitFor("no ended leave", () -> recyclerTexts(list(apply, 1)).contains("暂无数据"));
    }

    /** The search bar opens the search screen; the text narrows the list of the tab it came from. */
    @Test
    public void searchByText() throws Exception {
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        click(apply.findViewById(R.id.apply_search_text_layout));
        // getNextStartedActivity takes the intent the search bar started, and follow launches that
        // activity.
        ApplySearchActivity search = follow(shadowOf(apply).getNextStartedActivity(), ApplySearchActivity.class);
        // The result list is the first child fragment of the search fragment.
        ApplyListFragment results = (ApplyListFragment) top(search, ApplyListSearchFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = results.getView().findViewById(R.id.fragment_apply_list_recycle_view);
        waitFor("all ongoing", () -> recyclerTexts(rv).containsAll(Arrays.asList("请假", "外出")));
        ((EditText) search.findViewById(R.id.apply_list_search_custom_searchview_et)).setText("探亲");
        // Typing 探亲 keeps only the leave whose reason contains it.
        waitFor("the match", () -> recyclerTexts(rv).contains("请假事由：回老家探亲") && !recyclerTexts(rv).contains("外出"));
        // The clear icon appears once the field holds text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.apply_list_search_custom_searchview_clear_iv).getVisibility());
    }

    /** A finished record is deleted from 已结束 (mine) and from 我已审批 (the approver's); ongoing ones stay. */
    @Test
    public void deleteFinished() throws Exception {
        // Filed over HTTP as P1 with the general template and p2 as approver; the returned id is
        // used for the decision.
        String id = fileApply(P1, "tp-ty", general("更换办公椅"), "p2");
        // SkipType 3 refuses, which ends the application; Code 0 means the server accepted the
        // decision.
        assertEquals(0, decide(P2, id, 3, "暂不更换").get("Code").getAsInt());
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        // row binds a fresh holder for the matching adapter position, and clicking its delete area
        // runs the adapter's delete handling.
        click(row(list(apply, 1), "审批事项：更换办公椅").findViewById(R.id.item_apply_delete_rl));
        // Other general records must remain, showing that only the one record was deleted and the
        // list was not simply emptied.
        waitFor("gone from mine", () -> !recyclerTexts(list(apply, 1)).contains("审批事项：更换办公椅") && recyclerTexts(list(apply, 1)).contains("通用"));
        click(row(list(apply, 0), "请假类型：年假").findViewById(R.id.item_apply_delete_rl));
        // An ongoing application is not deleted by the same tap.
        assertTrue(recyclerTexts(list(apply, 0)).contains("请假类型：年假"));

        loggedInAs(P2);
        ApplyMainActivity approvals = follow(tapWorkApp(openMain(), "审批"), ApplyMainActivity.class);
        // The approver deletes the same finished record from 我已审批.
        click(row(list(approvals, 1), "审批事项：更换办公椅").findViewById(R.id.item_apply_delete_rl));
        waitFor("gone from the approver's", () -> !recyclerTexts(list(approvals, 1)).contains("审批事项：更换办公椅"));
    }

    /** A finished record swiped open and deleted from its menu; the next tap on another row opens that row. */
    @Test
    public void tapAfterSwipeDelete() throws Exception {
        String id = fileApply(P1, "tp-ty", general("更换办公椅"), "p2");
        assertEquals(0, decide(P2, id, 3, "暂不更换").get("Code").getAsInt());
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        RecyclerView ended = list(apply, 1);
        // Unlike row, this returns the attached child, so its position and scroll offset are the
        // real ones on screen.
        View row = shownRow(ended, "审批事项：更换办公椅");
        // The vertical centre of the row in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(ended, MotionEvent.ACTION_DOWN, ended.getWidth() - 10, y);
        // The drag moves left in 30-pixel steps; for a width of 480 it goes down at 470, then
        // moves at 440, 410, … down to 20.
        for (int x = ended.getWidth() - 40; x > 0; x -= 30) {
            touch(ended, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(ended, MotionEvent.ACTION_UP, 0, y);
        // A positive scroll offset means the row slid left and revealed its menu.
        assertTrue(row.getScrollX() > 0);
        click(row.findViewById(R.id.item_apply_delete_rl));
        waitFor("gone from mine", () -> !recyclerTexts(ended).contains("审批事项：更换办公椅"));
        View other = shownRow(ended, "报销金额：420.50元");
        // A plain tap, down then up, inside the other row, 20 pixels below its top.
        touch(ended, MotionEvent.ACTION_DOWN, 50, other.getTop() + 20);
        touch(ended, MotionEvent.ACTION_UP, 50, other.getTop() + 20);
        // Runs pending main-looper work so the click handler posted by the tap executes.
        idle();
        // The detail screen must open, so the earlier swipe left no state that swallows this tap.
        follow(shadowOf(apply).getNextStartedActivity(), ApplyDetailActivity.class);
    }

    /** The row of the list, as laid out on screen, that shows the text (waits for it). */
    static View shownRow(RecyclerView list, String text) {
        // A one-element array lets the lambda store the match, because captured locals must be
        // effectively final.
        View[] row = new View[1];
        waitFor("a row on screen showing " + text, () -> {
            // Only attached children are scanned, and the loop stops at the first row showing the
            // text.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : null;
            }
            // Returning false keeps waitFor polling until such a row is laid out.
            return row[0] != null;
        });
        return row[0];
    }

    static void touch(RecyclerView list, int action, float x, float y) {
        // Down time and event time are both now, and the list dispatches the single-pointer event
        // just as it would a finger touch.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
