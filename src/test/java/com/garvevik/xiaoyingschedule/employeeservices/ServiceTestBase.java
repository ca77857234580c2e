package com.garvevik.xiaoyingschedule.employeeservices;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.ServiceRoutes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Employee care, employee services, takeouts and software customisation as a user reaches them: logged in with one
 * of the accounts seeded for these tests (data.json "services"), then the Work tab's tile or the Me tab's row.
 */
public abstract class ServiceTestBase extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens a test opened (the takeout list's 60 s poll stops with its view). */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        idle();
    }

    protected ServiceRoutes data() {
        return ServiceRoutes.of(server);
    }

    /** Starts the activity of a started-activity intent, as the system would, and closes it after the test. */
    protected <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no activity was started", intent);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Logs in, opens the Work tab's tile and follows the intent it starts. */
    protected <T extends Activity> T openTile(String phone, String name, Class<T> type) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, name));
        return open(shadowOf(main).getNextStartedActivity(), type);
    }

    /** The fragment on top of a host screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(android.support.v4.app.FragmentActivity act, Class<T> type) {
        idle();
        List<Fragment> fragments = act.getSupportFragmentManager().getFragments();
        Fragment f = fragments.get(fragments.size() - 1);
        assertTrue("on top: " + f.getClass().getSimpleName(), type.isInstance(f));
        return (T) f;
    }

    /** Lays the screen out as a phone shows it, so list rows exist. */
    protected static void layOut(Activity act) {
        layOut(act, 1600);
    }

    protected static void layOut(Activity act, int height) {
        View decor = act.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, height);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The row of a list (as the list lays it out) that shows the text. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(list));
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
