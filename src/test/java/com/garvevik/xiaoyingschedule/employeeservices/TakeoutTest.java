/*
 * Exercises the takeout screens for two seeded accounts: a front-desk account that lists, searches
 * and signs takeouts, and a member who registers and deletes their own. Rows carry a hidden swipe
 * menu. `swipe` sends a synthetic left drag so the menu's buttons become visible and clickable.
 * `shown` rebuilds each row from the adapter to read only its visible content. Every server effect
 * is checked on `data()`, the stub's shared records, and list changes are awaited, because
 * requests finish on later looper turns.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.takeout.AddTakeoutFragment;
import com.garvevik.xiaoyingschedule.takeout.MyTakeoutFragment;
import com.garvevik.xiaoyingschedule.takeout.SearchTakeoutFragment;
import com.garvevik.xiaoyingschedule.takeout.TakeoutActivity;
import com.garvevik.xiaoyingschedule.takeout.TakeoutDetailFragment;
import com.garvevik.xiaoyingschedule.takeout.TakeoutFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.ServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The front desk's takeout list (refresh, sign), one's own takeouts (delete) and registering one. */
public class TakeoutTest extends ServiceTestBase {

    /**
     * Blocks until the adapter exists and has at least one row, then lays the activity out. After
     * that, `getChildAt` and `row` can return real child views for swiping and clicking.
     */
    private static ListView list(TakeoutActivity act, int id) {
        ListView list = act.findViewById(id);
        waitFor("the takeouts", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        layOut(act);
        return list;
    }

    /** The texts of each row as shown, without the swipe menu's buttons hidden beside it. */
    private static List<String> shown(ListView list) {
        // Each row is built fresh with a null convert view, so rows scrolled out of view are
        // included and nothing stale from recycled children is read.
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only child 0 of the row's group is read.
            out.addAll(texts(((android.view.ViewGroup) row).getChildAt(0)));
        }
        return out;
    }

    /** Swipes the row left, as a finger does, and lets its menu slide open. */
    private static void swipe(ListView list, View row) {
        // The drag runs through the row's vertical centre, so every event hits the same row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Goes down at x=400, then moves left in 20-pixel steps from 380 to 160. That is 12 moves
        // covering 240 pixels, with event times rising from t+20 to t+240 so the list sees a
        // steady drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 160; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at t+300 ends the gesture. The 300 ms of idle lets the menu's slide animation
        // finish before anything is clicked.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 160, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Returns the first takeout whose shop name matches and fails the test if none does. The tests
     * rely on shop names being unique in the seeded data.
     */
    private static ServiceRoutes.Takeout takeout(ServiceRoutes data, String shop) {
        for (ServiceRoutes.Takeout t : data.takeouts) {
            if (t.TheShopName.equals(shop)) {
                return t;
            }
        }
        throw new AssertionError("no takeout from " + shop);
    }

    @Test
    public void frontDeskSignsForATakeoutAndSeesNewOnes() throws Exception {
        // Account 13915000003 sees the desk list with everyone's takeouts, waiting ones first in
        // this data.
        TakeoutActivity act = openTile("13915000003", "外卖", TakeoutActivity.class);
        TakeoutFragment desk = top(act, TakeoutFragment.class);
        assertEquals("外卖列表", act.titleOnBar.getText().toString());
        assertEquals("姓名/手机号/店家", text(desk.getView(), R.id.custom_search_layout_tv));
        ListView rows = list(act, R.id.takeout_custom_listview);
        List<String> shown = shown(rows);
        // One row reads as five texts: orderer, status, "店家：" plus shop, phone and time.
        assertEquals(Arrays.asList("韩一", "待签收", "店家：兰州拉面", "13915000001", "12:00"), shown.subList(0, 5));
        assertTrue(shown.containsAll(Arrays.asList("店家：老王面馆", "店家：沙县小吃", "已签收")));

        // swipe a waiting takeout, then 签收
        swipe(rows, rows.getChildAt(0));
        click(withText(rows.getChildAt(0), "签收"));
        // Signing is confirmed by the stored status changing to 2, then by the first row's status
        // text turning to 已签收.
        waitFor("the signing", () -> takeout(data(), "兰州拉面").Status == 2);
        waitFor("the row", () -> shown(rows).subList(0, 2).equals(Arrays.asList("韩一", "已签收")));

        // a new takeout at the desk: the next poll reloads the list
        ServiceRoutes.Takeout pizza = new ServiceRoutes.Takeout();
        pizza.Id = "t590";
        pizza.companyId = "s15";
        pizza.profileId = "s15p6";
        pizza.TheName = "秦六";
        pizza.TheShopName = "必胜客";
        pizza.ThePhone = "13915000006";
        pizza.TheTime = "11:50";
        pizza.TheRemark = "";
        // The add holds the list's monitor, so it cannot interleave with other code that locks the
        // same list.
        synchronized (data().takeouts) {
            data().takeouts.add(pizza);
        }
        // The fragment's private handler is read by reflection, and message 1 is posted to it. The
        // reload the test waits for then happens now instead of after the poll's delay.
        Handler poll = ReflectionHelpers.getField(desk, "handler");
        poll.sendEmptyMessage(1);
        waitFor("the new takeout", () -> shown(rows).contains("店家：必胜客"));
        // The added takeout is expected as the first row once the list reloads.
        assertEquals("秦六", shown(rows).get(0));
    }

    @Test
    public void frontDeskFindsATakeoutAndSignsInItsDetail() throws Exception {
        TakeoutActivity act = openTile("13915000003", "外卖", TakeoutActivity.class);
        TakeoutFragment desk = top(act, TakeoutFragment.class);
        list(act, R.id.takeout_custom_listview);
        click(desk.getView().findViewById(R.id.custom_search_layout_ll));
        SearchTakeoutFragment search = top(act, SearchTakeoutFragment.class);
        ((EditText) search.getView().findViewById(R.id.search_takeout_et)).setText("没有这家");
        waitFor("nothing found", () -> search.getView().findViewById(R.id.search_takeout_empty_tv).getVisibility() == View.VISIBLE);
        ((EditText) search.getView().findViewById(R.id.search_takeout_et)).setText("老王");
        ListView found = search.getView().findViewById(R.id.search_takeout_lv);
        waitFor("the takeout", () -> rowTexts(found).contains("店家：老王面馆"));
        assertEquals(Arrays.asList("秦六", "待签收", "店家：老王面馆", "13915000006", "11:45"), rowTexts(found));
        // The activity is laid out before the click so that `found` has a child at index 0 to pass
        // to `performItemClick`.
        layOut(act);
        found.performItemClick(found.getChildAt(0), 0, 0);

        TakeoutDetailFragment detail = top(act, TakeoutDetailFragment.class);
        assertEquals("外卖详情", act.titleOnBar.getText().toString());
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("秦六", "老王面馆", "13915000006", "11:45", "不要香菜", "签收")));
        click(detail.getView().findViewById(R.id.tv_sign_delete));
        // After signing in the detail, the stored status becomes 2 and the back stack returns to
        // the search, the last fragment in the manager's list.
        waitFor("the signing", () -> takeout(data(), "老王面馆").Status == 2);
        waitFor("back at the search", () -> act.getSupportFragmentManager().getFragments().get(
                act.getSupportFragmentManager().getFragments().size() - 1) instanceof SearchTakeoutFragment);
    }

    /** Nothing in the app opens the user's own takeouts (see the report); the host's pushFragment stands in for it. */
    private MyTakeoutFragment mine(TakeoutActivity act) {
        // Waits for the desk fragment first, so the pushed fragment lands above a settled stack.
        top(act, TakeoutFragment.class);
        act.pushFragment(new MyTakeoutFragment());
        return top(act, MyTakeoutFragment.class);
    }

    @Test
    public void registersAndDeletesOwnTakeouts() throws Exception {
        TakeoutActivity act = openTile("13915000004", "外卖", TakeoutActivity.class);
        MyTakeoutFragment mine = mine(act);
        assertEquals("我的外卖", act.titleOnBar.getText().toString());
        ListView rows = list(act, R.id.my_takeout_listview);
        // The stub server records the scheme of each path it served, so this checks the own-list
        // request went over https.
        assertEquals("https", server.schemes.get("/api/takeout/list_own"));
        assertEquals(Arrays.asList("尤四", "待签收", "店家：麦当劳", "13915000004", "12:00",
                "尤四", "已签收", "店家：肯德基", "13915000004", "11:30"), shown(rows));

        click(mine.getView().findViewById(R.id.tv_add_takeout));
        AddTakeoutFragment add = top(act, AddTakeoutFragment.class);
        View form = add.getView();
        assertEquals("外卖登记", act.titleOnBar.getText().toString());
        click(form.findViewById(R.id.tv_post_takeout));
        // With nothing filled in, the orderer name is the first field reported.
        assertEquals("请输入点单人", lastToast());
        ((EditText) form.findViewById(R.id.ed_takeout_name)).setText("尤四");
        ((EditText) form.findViewById(R.id.ed_takeout_store)).setText("真功夫");
        ((EditText) form.findViewById(R.id.ed_takeout_phone)).setText("1391500000");
        click(form.findViewById(R.id.tv_post_takeout));
        // A 10-digit phone number is rejected as malformed.
        assertEquals("手机号格式不正确", lastToast());
        ((EditText) form.findViewById(R.id.ed_takeout_phone)).setText("13915000004");
        ((EditText) form.findViewById(R.id.ed_takeout_remark)).setText("放前台");
        // a time outside 11:30-12:00 becomes 12:00
        click(form.findViewById(R.id.add_takeout_choose_time));
        // `picker` is kept across both openings of the time popup. The second opening works with
        // the same reference only because the same popup content is shown again.
        View picker = latestPopup().getContentView();
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(13);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(15);
        click(picker.findViewById(R.id.confirm));
        // 13:15 lies outside 11:30–12:00, so the form shows 12:00 instead.
        assertEquals("12:00", text(form, R.id.add_takeout_time));
        click(form.findViewById(R.id.add_takeout_choose_time));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(11);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(40);
        click(picker.findViewById(R.id.confirm));
        // A time inside the window closes the popup on confirm.
        assertFalse(latestPopup().isShowing());
        assertEquals("11:40", text(form, R.id.add_takeout_time));
        click(form.findViewById(R.id.tv_post_takeout));

        waitFor("my takeouts again", () -> act.getSupportFragmentManager().getFragments().get(
                act.getSupportFragmentManager().getFragments().size() - 1) instanceof MyTakeoutFragment);
        waitFor("the new takeout", () -> shown(rows).contains("店家：真功夫"));
        ServiceRoutes.Takeout added = takeout(data(), "真功夫");
        // The stored record keeps the typed fields, and its company id is not typed anywhere on
        // the form.
        assertEquals(Arrays.asList("尤四", "13915000004", "11:40", "放前台", "s15b"),
                Arrays.asList(added.TheName, added.ThePhone, added.TheTime, added.TheRemark, added.companyId));
        assertEquals(Arrays.asList("尤四", "待签收", "店家：真功夫", "13915000004", "11:40"), shown(rows).subList(0, 5));

        // 删除 from the swipe menu
        layOut(act);
        swipe(rows, row(rows, "店家：麦当劳"));
        click(withText(row(rows, "店家：麦当劳"), "删除"));
        waitFor("the deletion", () -> !shown(rows).contains("店家：麦当劳"));
        assertEquals("https", server.schemes.get("/api/takeout/del_own"));
        // The seeded 麦当劳 takeout is expected to be stored under id t505, and after the swipe
        // deletion no record with that id is left.
        assertTrue(data().takeout("t505") == null);

        // 删除 in the detail
        layOut(act);
        // The activity is laid out again first, so `row` finds the new takeout's view for the item
        // click.
        rows.performItemClick(row(rows, "店家：真功夫"), 0, 0);
        TakeoutDetailFragment detail = top(act, TakeoutDetailFragment.class);
        // For one's own takeout, the detail's action reads 删除 instead of 签收.
        assertEquals("删除", text(detail.getView(), R.id.tv_sign_delete));
        click(detail.getView().findViewById(R.id.tv_sign_delete));
        waitFor("the deletion", () -> data().takeout(added.Id) == null);
        assertEquals("https", server.schemes.get("/api/takeout/del_own"));
        waitFor("my takeouts without it", () -> act.getSupportFragmentManager().getFragments().get(
                act.getSupportFragmentManager().getFragments().size() - 1) instanceof MyTakeoutFragment
                && !shown(rows).contains("店家：真功夫") && shown(rows).contains("店家：肯德基"));

        // more than a page: after a deletion the next page still brings every other takeout
        for (int i = 1; i <= 11; i++) {
            // After the two deletions only 肯德基 is left, so these 11 make 12 own takeouts, more
            // than the 10-row page the list loads.
            ServiceRoutes.Takeout t = new ServiceRoutes.Takeout();
            t.Id = "t59" + i;
            t.companyId = added.companyId;
            t.profileId = added.profileId;
            t.TheName = "尤四";
            t.TheShopName = "店铺" + i;
            t.ThePhone = "13915000004";
            t.TheTime = "11:45";
            t.TheRemark = "";
            synchronized (data().takeouts) {
                data().takeouts.add(t);
            }
        }
        // Calls the refresh listener directly with a null argument to reload the first page.
        mine.onRefresh(null);
        waitFor("a full page", () -> rows.getAdapter().getCount() == 10 && shown(rows).contains("店家：店铺11"));
        layOut(act);
        swipe(rows, row(rows, "店家：店铺11"));
        click(withText(row(rows, "店家：店铺11"), "删除"));
        // With 12 takeouts, deleting 店铺11 leaves 11. A count still at 10 shows the list reloaded a
        // full page, rather than dropping a row and keeping 9.
        waitFor("a full page without it", () -> !shown(rows).contains("店家：店铺11") && rows.getAdapter().getCount() == 10);
        pullUp(rows);
        waitFor("the rest", () -> shown(rows).contains("店家：肯德基"));
        assertTrue(shown(rows).contains("店家：店铺1"));
        // Loading the next page brings exactly one more row, 11 in total. So no takeout was
        // skipped or repeated when the deletion shifted the page boundary.
        assertEquals(11, rows.getAdapter().getCount());
    }
}
