/*
 * Walks the "更多" screen for a user with no common apps. It checks the grouped full list, ticks one
 * app there and one from a name search, reorders the two on the sort page and saves. It then
 * checks the order the server stored and the order the Work grid shows after the result comes
 * back. The screen's pages are fragments of one activity, shown in turn, so `top` picks the
 * visible one of a type. `tick` clicks a check box by building adapter rows directly. The server's
 * module list for p5 is reset to empty at the end, even if an assertion fails.
 */
package com.garvevik.xiaoyingschedule.work;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.work.MoreCommonAppActivity;
import com.garvevik.xiaoyingschedule.main.fragment.work.EditMyCommonAppFragment;
import com.garvevik.xiaoyingschedule.main.fragment.work.MoreCommonAppFragment;
import com.garvevik.xiaoyingschedule.main.fragment.work.MoreCommonSearchFragment;
import com.jallarix.studyabroad.MainActivity1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "更多" lists every app by group; ticking, searching and sorting make my common apps, saved and shown on the grid. */
public class CommonAppsTest extends WorkTestBase {

    /**
     * Search and sort pages open over the list page, so only an added, non-hidden fragment counts;
     * the first match wins, and having none throws AssertionError.
     */
    private static <T extends Fragment> T top(MoreCommonAppActivity more, Class<T> type) {
        for (Fragment f : more.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Ticks the app's check box in the list, as the user taps it. */
    private static void tick(ListView list, String name) {
        // Rows are built fresh from the adapter with no recycled view, so an app is found even
        // when its row is off screen; only the first row containing the name is ticked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                click(row.findViewById(R.id.item_more_common_app_check_box));
                return;
            }
        }
        throw new AssertionError("no app " + name);
    }

    @Test
    public void tickSearchSortAndSaveCommonApps() throws Exception {
        WorkRoutes.Work data = WorkRoutes.work(server.store);
        try {
            // 孙七 has no common apps yet: the grid has only "更多"
            openWork("13800000005", "更多");
            // The grid must not yet show an app that only appears after saving.
            assertFalse(dashboard().contains("考勤"));
            itemWith("更多").findViewById(R.id.item_new_work_common_app_image).performClick();
            Intent started = started();
            MoreCommonAppActivity more = follow(started, MoreCommonAppActivity.class);
            MoreCommonAppFragment all = top(more, MoreCommonAppFragment.class);
            ListView apps = all.getView().findViewById(R.id.more_app_common_list_view);
            // A count above 20 marks the full grouped list as loaded rather than just partly
            // filled in.
            waitFor("all apps", () -> apps.getAdapter() != null && apps.getAdapter().getCount() > 20);
            List<String> rows = rowTexts(apps);
            assertTrue(rows.containsAll(Arrays.asList("日常办公", "考勤", "公告", "团队管理", "任务管理", "生活服务", "出国旅游")));
            // Row texts are flattened, so the text right after an app's name is its status label.
            assertEquals("委派 is being upgraded", "升级中", rows.get(rows.indexOf("委派") + 1));
            tick(apps, "公告");

            // search by name, tick a result, back to the groups
            click(all.getView().findViewById(R.id.more_app_common_search_linear));
            MoreCommonSearchFragment search = top(more, MoreCommonSearchFragment.class);
            ListView found = search.getView().findViewById(R.id.new_work_search_rcl_work_item_list);
            ((EditText) search.getView().findViewById(R.id.new_work_search_custom_searchview_et)).setText("旅游");
            // Typing filters the search list, waiting until the result is exactly the one travel
            // app.
            waitFor("search result", () -> rowTexts(found).equals(Arrays.asList("出国旅游")));
            tick(found, "出国旅游");
            click(search.getView().findViewById(R.id.new_work_search_custom_searchview_cancel_tv));
            // Cancel removes the search fragment, leaving the list page on top again.
            waitFor("back to all apps", () -> !search.isAdded());

            // sort: my two apps, the second moved first, saved
            click(all.getView().findViewById(R.id.fragment_base_menu_rl));
            EditMyCommonAppFragment sort = top(more, EditMyCommonAppFragment.class);
            android.support.v7.widget.RecyclerView mine = sort.getView().findViewById(R.id.edit_my_common_app_recycle_view);
            // The sort page holds the ticked apps in ticking order: first from the list, then from
            // the search.
            assertEquals(Arrays.asList("公告", "出国旅游"), recyclerTexts(mine));
            // Drives the drag callback directly, moving the item at index 1 to index 0.
            sort.itemTouchOnMove(1, 0);
            click(sort.getView().findViewById(R.id.fragment_base_menu_rl));
            // Saving finishes the activity, so finishing marks the save as done.
            waitFor("sorted and saved", () -> more.isFinishing());
            // The server stores the module ids of p5's apps in the new order.
            assertEquals(Arrays.asList(17, 4), new ArrayList<>(data.myModules.get("p5")));

            // the Work tab saves what came back and shows it on the grid
            result(started, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
            List<String> grid = dashboard();
            // The grid follows the saved order, with "更多" kept after both apps.
            assertTrue(grid.indexOf("出国旅游") < grid.indexOf("公告") && grid.indexOf("公告") < grid.indexOf("更多"));
            itemWith("出国旅游").findViewById(R.id.item_new_work_common_app_image).performClick();
            // Tapping the travel app on the grid must start its own activity.
            assertEquals(MainActivity1.class.getName(), started().getComponent().getClassName());
        } finally {
            data.myModules.put("p5", new ArrayList<>());
        }
    }
}
