package com.garvevik.xiaoyingschedule.resumeinfo;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.Fragment.ResumeFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The résumé as a user opens it: the Work tab's "个人简历" tile, then the hub screen with the server's résumé. */
public abstract class ResumeTestBase extends AppTestBase {

    private static final AtomicInteger USERS = new AtomicInteger();

    /** A new account of company c1 with no résumé yet, so a test changes only its own data. */
    protected String newUser(String name) {
        String phone = String.format("1392000%04d", USERS.incrementAndGet());
        Store.Account a = server.store.register(phone, "abc123", name);
        Store.Employment e = new Store.Employment();
        e.companyId = "c1";
        e.departmentId = "d2";
        e.job = "工程师";
        a.employments.add(e);
        a.currentCompany = "c1";
        return phone;
    }

    /** Logs in, opens the Work tab's "个人简历" tile and waits for the résumé hub to show the server's résumé. */
    protected ResumeInfoActivity openResume(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, "个人简历"));
        ResumeInfoActivity act = follow(shadowOf(main).getNextStartedActivity(), ResumeInfoActivity.class);
        waitFor("the résumé", () -> hubList(act).getAdapter() != null);
        return act;
    }

    protected static ListView hubList(ResumeInfoActivity act) {
        return act.findViewById(R.id.list_view_resume_info);
    }

    protected static ResumeFragment hub(ResumeInfoActivity act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResumeFragment) {
                return (ResumeFragment) f;
            }
        }
        return null;
    }

    /** The fragment on top of the résumé host. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(ResumeInfoActivity act, Class<T> type) {
        idle();
        List<Fragment> fragments = act.getSupportFragmentManager().getFragments();
        Fragment f = fragments.get(fragments.size() - 1);
        assertTrue("on top: " + f.getClass().getSimpleName(), type.isInstance(f));
        return (T) f;
    }

    /** The row of the hub list (header and footer included) that shows the text, as the list lays it out. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(list));
    }

    /** Lays the screen out as a phone shows it, so list rows exist. */
    protected static void layOut(android.app.Activity act) {
        View decor = act.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    protected static android.widget.PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses "确定" on the picker dialog shown last (keeping the choice it shows). */
    protected static void confirmPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        click(withText(d.getWindow().getDecorView(), "确定"));
    }

    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
