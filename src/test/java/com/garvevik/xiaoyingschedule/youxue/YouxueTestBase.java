package com.garvevik.xiaoyingschedule.youxue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 优学 as a user opens it: the Work tab's "优学" tile starts YouxueActivity on its home page. */
abstract class YouxueTestBase extends AppTestBase {

    /** Logs in as 张三, taps the Work tab's "优学" tile and follows it. */
    static YouxueActivity openYouxue() throws Exception {
        loggedInAs("13800000001");
        NewMainActivity main = openMain();
        ListView workList = shown(main, WorkFragment.class).getView().findViewById(R.id.new_work_list_view);
        View[] tile = new View[1];
        waitFor("the 优学 tile", () -> (tile[0] = tile(workList, "优学")) != null);
        click(tile[0]);
        YouxueActivity act = follow(shadowOf(main).getNextStartedActivity(), YouxueActivity.class);
        top(act, YouxueFragment.class);
        return act;
    }

    /** The common-app icon of the named app, bound as the Work tab's grid binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View tile(ListView workList, String name) {
        for (int i = 0; workList.getAdapter() != null && i < workList.getAdapter().getCount(); i++) {
            RecyclerView grid = find(workList.getAdapter().getView(i, null, workList), RecyclerView.class);
            RecyclerView.Adapter adapter = grid == null ? null : grid.getAdapter();
            for (int j = 0; adapter != null && j < adapter.getItemCount(); j++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(j));
                adapter.bindViewHolder(holder, j);
                View icon = withTag(holder.itemView, name);
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    private static View withTag(View v, String name) {
        if (v.getTag() instanceof MyMoreCommonAppBean.DataBean && name.equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withTag(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page on top of the 优学 host. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(YouxueActivity act, Class<T> type) {
        idle();
        List<Fragment> fragments = act.getSupportFragmentManager().getFragments();
        Fragment f = fragments.get(fragments.size() - 1);
        assertTrue("on top: " + f.getClass().getSimpleName(), type.isInstance(f));
        return (T) f;
    }

    /** The page the school-level pager shows now. */
    static Fragment page(SchoolDetailFragment detail) {
        idle();
        return ((SchoolDetailFragment.ViewpagerAdapter) detail.vpPages.getAdapter()).getCurrentFragment();
    }

    /** The titles the school-level page shows above its pager. */
    static List<String> titles(SchoolDetailFragment detail) {
        return texts(detail.llTitles);
    }

    /** Taps the list row showing the text, as a user taps it. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    /** Taps the title bar's back arrow. */
    static void back(YouxueActivity act) {
        click(act.leftTopImage);
    }
}
