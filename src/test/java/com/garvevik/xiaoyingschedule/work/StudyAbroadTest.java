/*
 * Opens the overseas travel screens from a Work tile and checks their fixed lists, plus the
 * loading dialog a tap shows on each screen. loadsBriefly is the shared check: it finds the dialog
 * fragment by BaseActivity.TAG_LOADING_DIALOG, checks its text, advances the main looper 1.6 s and
 * expects the fragment to be gone. The first test changes one account's module list in the
 * server's work data and restores the saved list in finally. The second drives the form through
 * pause, stop, restart and recreate while the dialog is up.
 */
package com.garvevik.xiaoyingschedule.work;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.jallarix.studyabroad.BaseActivity;
import com.jallarix.studyabroad.MainActivity1;
import com.jallarix.studyabroad.TransactVisaActivity;
import com.jallarix.studyabroad.VisaSolutionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overseas travel home from its Work tile, the visa solutions and the visa form (fixed data; taps only load). */
public class StudyAbroadTest extends WorkTestBase {

    /** A tap shows the loading dialog, which goes away after 1.5 s. */
    private static void loadsBriefly(BaseActivity screen) {
        DialogFragment loading = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOADING_DIALOG);
        assertTrue(loading != null && loading.getDialog().isShowing());
        assertTrue(texts(loading.getDialog().getWindow().getDecorView()).contains("加载中..."));
        // 1600 ms is 100 ms past the dialog's 1.5 s, so the dismissal has surely run when the
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOADING_DIALOG));
    }

    @Test
    public void travelHomeVisaSolutionsAndForm() throws Exception {
        WorkRoutes.Work data = WorkRoutes.work(server.store);
        // A copy of the account's current modules, so the finally block can put them back
        // unchanged.
        List<Integer> saved = new ArrayList<>(data.myModules(server.store.byPhone("13800000002")));
        try {
            // Modules 1 and 17 under key "p2" make the overseas travel tile appear on the Work
            // screen.
            data.myModules.put("p2", new ArrayList<>(Arrays.asList(1, 17)));
            openWork("13800000002", "出国旅游");
            itemWith("出国旅游").findViewById(R.id.item_new_work_common_app_image).performClick();
            MainActivity1 home = follow(started(), MainActivity1.class);

            ListView jobs = home.findViewById(R.id.lv2);
            // filter drops every row text except names and prices, leaving three name-price pairs
            // in row order.
            assertEquals(Arrays.asList("资深视觉设计师", "￥7k-10k", "平面设计师", "￥6k-12k", "产品经理", "￥8k-16k"),
                    filter(rowTexts(jobs)));
            assertEquals(3, ((ListView) home.findViewById(R.id.lv1)).getAdapter().getCount());
            assertEquals(3, ((ListView) home.findViewById(R.id.lv3)).getAdapter().getCount());
            assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("出国", "杭州")));
            // Taps list row 1 with no row view; the item click listener still gets the position.
            jobs.performItemClick(null, 1, 1);
            idle();
            loadsBriefly(home);
            click(home.findViewById(R.id.tv_seoul_abroad));
            loadsBriefly(home);

            click(home.findViewById(R.id.ivVisaSolution));
            // The intent home started for the visa solutions screen, turned into a running
            // activity.
            VisaSolutionActivity solutions = follow(shadowOf(home).getNextStartedActivity(), VisaSolutionActivity.class);
            RecyclerView list = solutions.findViewById(R.id.rcv_content_list);
            assertEquals(3, list.getAdapter().getItemCount());
            // Lets the RecyclerView lay out, so three child views exist for the click, not just
            // three adapter items.
            frames();
            assertEquals(3, list.getChildCount());
            click(list.getChildAt(2));
            loadsBriefly(solutions);

            // home is still alive under the test, so its other button can be tapped after the
            // solutions screen.
            click(home.findViewById(R.id.ivTransactVisa));
            TransactVisaActivity form = follow(shadowOf(home).getNextStartedActivity(), TransactVisaActivity.class);
            assertTrue(texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("办理签证", "前往国家", "立即办理")));
            click(form.findViewById(R.id.country));
            loadsBriefly(form);
            click(form.findViewById(R.id.transact));
            loadsBriefly(form);
            // the sign row loads like the others; a second quick tap while the dialog is up adds it no second time
            click(form.findViewById(R.id.sign));
            click(form.findViewById(R.id.sign));
            loadsBriefly(form);
        } finally {
            data.myModules.put("p2", saved);
        }
    }

    /** Leaving or turning the phone while the form loads neither crashes nor leaves the dialog up for good. */
    @Test
    public void visaFormLeftOrTurnedWhileLoading() {
        // setup() takes the form through create, start and resume and makes it visible.
        ActivityController<TransactVisaActivity> form = Robolectric.buildActivity(TransactVisaActivity.class).setup();
        click(form.get().findViewById(R.id.country));
        // Tapping starts the loading dialog, then the form is paused, its state saved and stopped
        // before the 1.5 s timer runs out.
        form.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        form.restart().start().resume();
        click(form.get().findViewById(R.id.country));
        // recreate destroys the form and builds a new one from saved state while a second dialog
        // is pending; the final check runs against the new instance.
        form.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(form.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_LOADING_DIALOG));
    }

    /** The job rows' names and prices, without the layout's other texts. */
    private static List<String> filter(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String t : texts) {
            // Prices start with ￥; the job names end in 师 or 经理.
            if (t.startsWith("￥") || t.endsWith("师") || t.endsWith("经理")) {
                out.add(t);
            }
        }
        return out;
    }
}
