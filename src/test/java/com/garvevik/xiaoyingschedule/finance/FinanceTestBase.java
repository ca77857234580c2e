package com.garvevik.xiaoyingschedule.finance;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance screens are reached from a Work-tab tile. The accounts 1391400000x and their companies are seeded
 * for these tests only (data.json "finance"), so each test works on records no other test uses.
 */
public abstract class FinanceTestBase extends AppTestBase {

    /** Lets the last replies arrive, and leaves no progress dialog of these screens to the next test. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    /** Logs in, opens the main screen, taps the Work-tab tile and follows the screen it starts. */
    protected static <T extends Activity> T openTile(String phone, String tile, Class<T> type) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, tile));
        return follow(shadowOf(main).getNextStartedActivity(), type);
    }

    /** Every view of the type in the tree, in order. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> List<V> findAll(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add((V) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            findAll(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** The visible text view that shows exactly this text. */
    protected static TextView withText(View root, String text) {
        for (TextView t : findAll(root, TextView.class, new ArrayList<>())) {
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** Texts of every item of a list or grid, each as the user sees it when scrolled into view. */
    protected static List<String> itemTexts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
        }
        return out;
    }

    /** Taps an item of a list or grid. */
    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        idle();
    }

    /** The fragment the holding activity shows now. */
    protected static Fragment current(BasicActivity act) {
        idle();
        return act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        return d;
    }

    protected static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        assertTrue("popup not showing", p.isShowing());
        return p;
    }

    /** Picks year and month on the date picker dialog, as a finger drags each wheel, and confirms. */
    protected static void pickMonth(int year, int month) {
        Dialog d = dialog();
        List<WheelView> wheels = findAll(d.getWindow().getDecorView(), WheelView.class, new ArrayList<>());
        turn(wheels.get(0), year);
        turn(wheels.get(1), month);
        click(withText(d.getWindow().getDecorView(), "确定"));
    }

    private static void turn(WheelView wheel, int value) {
        int target = -1;
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (Integer.valueOf(value).equals(wheel.getAdapter().getItem(i))) {
                target = i;
            }
        }
        assertTrue("no " + value + " on the wheel", target >= 0);
        if (wheel.getCurrentItem() == target) {
            return;
        }
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        while (wheel.getCurrentItem() != target) {
            y += wheel.getCurrentItem() > target ? 4 : -4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
