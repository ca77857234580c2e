/*
 * Helpers for Robolectric tests of the work-task screens. They open 我的任务 or 任务管理 from the Work tab
 * set up by WorkTestBase, find fragments, list rows, dialogs and picker wheels in the view tree,
 * and drive them with clicks and synthetic touch streams. Before each test the default EventBus is
 * dropped, so that test gets a new bus. Most lookups call idle() before reading views, and
 * RecyclerView rows are read only after a forced 400 by 3000 layout. A screen opened for a result
 * is followed with next() and later answered with back(), the two sharing the request through a
 * one-element array, while task() reads a task as the stub server's store holds it.
 */
package com.garvevik.xiaoyingschedule.worktask;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.work.WorkTestBase;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.TaskRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work tasks as a user reaches them from the Work tab (seed: data.json "tasks", company c1). */
public abstract class TaskTestBase extends WorkTestBase {

    /** Screens of earlier tests are never destroyed: a fresh EventBus keeps their lists from reloading on this test's events. */
    @Before
    public void freshEventBus() throws Exception {
        // The field is private and static, so setAccessible is required and the instance argument
        // to set is ignored; with it null, the next EventBus.getDefault() builds a new bus with no
        // subscribers from earlier tests.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logged in, the Work tab's 今日任务 title tapped: 我的任务. */
    protected WorkTaskActivity openMyTasks(String phone) throws Exception {
        openWork(phone, "今日任务");
        notFast();
        // The title row is looked up in the Work tab's list, and the activity it starts is then
        // created through follow().
        click(list.findViewById(R.id.new_work_have_company_today_task_title_rl));
        return follow(started(), WorkTaskActivity.class);
    }

    /** Logged in, the Work tab's common app 任务管理 tapped. */
    protected WorkTaskActivity openTaskManager(String phone) throws Exception {
        openWork(phone, "今日任务");
        // A lambda can only capture effectively final locals, so the predicate writes its hit into
        // this one-slot array and the code after waitFor reads it back.
        View[] tile = new View[1];
        // Each check searches the whole list again from its root, so a tile that only appears
        // after a later load is still found.
        waitFor("the 任务管理 tile", () -> (tile[0] = tile(list)) != null);
        click(tile[0]);
        return follow(started(), WorkTaskActivity.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View tile(View v) {
        dashboard();
        // A view matches only when its tag is a DataBean named 任务管理; a null tag or any other tag
        // type falls through to the searches below.
        if (v.getTag() instanceof MyMoreCommonAppBean.DataBean && "任务管理".equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName())) {
            return v;
        }
        // Grid rows that are not attached are not children of the grid, so every adapter position
        // is bound into a new ViewHolder and searched; a hit is a view of that detached holder,
        // not a view drawn in the grid, and clicking it works only through the listeners set
        // during binding.
        if (v instanceof RecyclerView) {
            RecyclerView grid = (RecyclerView) v;
            RecyclerView.Adapter adapter = grid.getAdapter();
            // A grid with no adapter runs no iterations.
            for (int j = 0; adapter != null && j < adapter.getItemCount(); j++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(j));
                adapter.bindViewHolder(holder, j);
                View found = tagged(holder.itemView);
                if (found != null) {
                    return found;
                }
            }
        }
        // Then depth-first over real children, which also visits the rows a RecyclerView has
        // attached.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tile(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same tag test as tile(), used inside a bound holder: it recurses over plain children only,
     * without expanding nested RecyclerViews or calling dashboard().
     */
    private static View tagged(View v) {
        if (v.getTag() instanceof MyMoreCommonAppBean.DataBean && "任务管理".equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fragment of the type the activity shows (at any depth). */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        idle();
        T f = find(a.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), f);
        return f;
    }

    /** The fragment of the type inside the host fragment (at any depth). */
    protected static <T extends Fragment> T inner(Fragment host, Class<T> type) {
        idle();
        T f = find(host.getChildFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName() + " in " + host.getClass().getSimpleName(), f);
        return f;
    }

    /**
     * Depth-first search: a fragment of the type counts only when visible; otherwise its child
     * fragments are searched, but only for an added fragment, since a fragment that is not added
     * has no usable child manager.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The page the pager shows now. */
    protected static Fragment page(ViewPager pager) {
        // The adapter's getItem is called for the current index, so the result is whatever getItem
        // returns for that position; an adapter that is not a FragmentPagerAdapter fails the cast.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Lays the list out as on a tall screen and gives its rows' texts, row by row. */
    protected static List<List<String>> rows(RecyclerView list) {
        layout(list);
        List<List<String>> out = new ArrayList<>();
        // Only attached children are read: rows lying below 3000 px are missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The titles (first text) of the list's rows. */
    protected static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(list)) {
            // A row with no text gives "", so index i still matches row i of rows().
            out.add(row.isEmpty() ? "" : row.get(0));
        }
        return out;
    }

    /** The laid-out row showing the text. */
    protected static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every laid-out row's texts, which is why rows() lays the list
        // out a second time.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    private static void layout(RecyclerView list) {
        idle();
        // Exact specs make the list 400 wide and 3000 tall whatever its parent; with 100 px rows,
        // for example, about 30 rows get attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 3000);
    }

    /** The view under the root showing exactly the text. */
    protected static View text(View root, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches too;
        // partial text does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the activity started for a result last, created as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type, ShadowActivity.IntentForResult[] request) {
        // The request is consumed from the shadow's queue, so a second call sees the next one; the
        // caller keeps request[0] for back().
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), request[0]);
        // Fails when the last start for a result went to another screen class.
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        return follow(request[0].intent, type);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void back(Activity from, ShadowActivity.IntentForResult request, Activity finished) {
        // The finished screen's result code and data go to the starting activity's
        // onActivityResult, and idle() lets any work this queues run.
        shadowOf(from).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps 确定 on the showing confirm dialog. */
    protected static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        click(text(d.getWindow().getDecorView(), "确定"));
    }

    /** Picks the item on the showing picker's first wheel as a finger turns it, then 确定. */
    protected static void choose(String item) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", d);
        WheelView wheel = wheel(d.getWindow().getDecorView());
        int target = -1;
        // The loop does not stop at a hit, so when two items show the same text the last one is
        // picked.
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (item.equals(WheelView.getContentText(wheel.getAdapter().getItem(i)))) {
                target = i;
            }
        }
        // Fails early rather than turning the wheel forever toward index -1.
        assertTrue("no " + item + " on the wheel", target >= 0);
        turn(wheel, target);
        click(text(d.getWindow().getDecorView(), "确定"));
    }

    protected static WheelView wheel(View v) {
        if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) {
            return (WheelView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void turn(WheelView wheel, int target) {
        if (wheel.getCurrentItem() == target) {
            return;
        }
        // All events share one time stamp and x = 0; only y changes.
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        while (wheel.getCurrentItem() != target) {
            // Moving the finger down (y up) turns toward earlier items, up toward later ones: from
            // item 0 to item 3, y goes 996, 992, … until the wheel reports 3, and the finger is
            // lifted at that y.
            y += wheel.getCurrentItem() > target ? 4 : -4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Drags the bar's thumb to the percent, as a finger does. */
    protected static void drag(SeekBar bar, int percent) {
        // With zero width the thumb positions below would all equal the left padding, so the drag
        // would do nothing.
        assertTrue("the bar is laid out", bar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Example: width 500 with 20 px padding on each side gives 460; progress 30 of max 100
        // gives from = 20 + 138 = 158, and percent 80 gives to = 20 + 368 = 388.
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The int product available * progress is taken first, then divided as float, so the
        // thumb's start is not truncated.
        float from = bar.getPaddingLeft() + available * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + available * percent / 100f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // One stop halfway (273 in the example) and then the end point, 50 ms apart, so the bar
        // sees a drag and not a jump.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    /** The stored task. */
    protected TaskRoutes.Task task(String id) {
        // Linear search of the stored list; the first task with the id wins, and an unknown id
        // fails the test instead of giving null.
        for (TaskRoutes.Task t : TaskRoutes.data(server.store).list) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new AssertionError("no task " + id);
    }
}
