package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Field visits as a user reaches them: login, the Work tab, the "外勤拜访" tile. */
public abstract class VisitTestBase extends AppTestBase {

    protected NewMainActivity main;
    protected CustomerVisitActivity host;

    /** Logged in as the phone's account, the Work tab's "外勤拜访" tile tapped: the visit records. */
    protected CustomerVisitFragment openVisits(String phone) throws Exception {
        loggedInAs(phone);
        main = openMain();
        Fragment work = shown(main, WorkFragment.class);
        ListView grid = work.getView().findViewById(R.id.new_work_list_view);
        View[] tile = new View[1];
        waitFor("the 外勤拜访 tile", () -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount() && tile[0] == null; i++) {
                tile[0] = tagged(laidOut(grid.getAdapter().getView(i, null, grid)), "外勤拜访");
            }
            return tile[0] != null;
        });
        click(tile[0]);
        host = follow(shadowOf(main).getNextStartedActivity(), CustomerVisitActivity.class);
        return top(CustomerVisitFragment.class);
    }

    private static View tagged(View v, String name) {
        if (v.getTag() instanceof MyMoreCommonAppBean.DataBean && name.equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fragment shown in the host once it is resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends BasicFragment> T top(Class<T> type) {
        return top(host, type);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends BasicFragment> T top(BasicActivity in, Class<T> type) {
        Object[] f = new Object[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = in.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && ((T) f[0]).isResumed());
        return (T) f[0];
    }

    static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** Texts of every row of a list, as the user sees them when scrolling through it. */
    static List<String> items(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(laidOut(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Taps the row of the list whose texts hold the text. */
    static void tapRow(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = laidOut(adapter.getView(i, null, list));
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + items((AbsListView) list));
    }

    /** The view under the root showing exactly this text. */
    static View withText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts on the whole screen, laid out on a tall screen. */
    static List<String> screen(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 3000);
        return texts(decor);
    }

    /** The activity the screen started, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return follow(i, type);
    }

    /** Hands the result of a finished activity back to the one that started it, as the system does. */
    static void returnResult(Activity from, Activity finished) {
        assertNotNull(finished + " is not finishing", finished.isFinishing() ? finished : null);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Runs the upload services the app started, as the system would. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(CustomUploadService.class.getName())) {
                Robolectric.buildService(CustomUploadService.class, intent).create().startCommand(0, 1);
            }
        }
        idle();
    }

    protected CustomerRoutes.Data customers() {
        return CustomerRoutes.data(server.store);
    }
}
