package com.garvevik.xiaoyingschedule.youxue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 优学 as a user opens it: the Work tab's "优学" tile starts YouxueActivity on its home page. */
abstract class YouxueTestBase extends AppTestBase {

    /** Logs in as 张三, taps the Work tab's "优学" tile and follows it. */
    static YouxueActivity openYouxue() throws Exception {
        loggedInAs("13800000001");
        NewMainActivity main = openMain();
        click(workTile(main, "优学"));
        YouxueActivity act = follow(shadowOf(main).getNextStartedActivity(), YouxueActivity.class);
        top(act, YouxueFragment.class);
        return act;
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
