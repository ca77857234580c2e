package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;


import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Customer management as a user reaches it: login, the Work tab, the "客户管理" tile. */
public abstract class CustomerTestBase extends AppTestBase {

    protected NewMainActivity main;

    /** Logged in as the phone's account, the Work tab's "客户管理" tile tapped. */
    protected CustomerManagementActivity openCustomers(String phone) throws Exception {
        loggedInAs(phone);
        main = openMain();
        click(workTile(main, "客户管理"));
        return follow(shadowOf(main).getNextStartedActivity(), CustomerManagementActivity.class);
    }

    /** Texts of every item of a list, as the user sees them when scrolling through it. */
    protected static List<String> items(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    static View row(AbsListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The row of the list whose texts hold the text. */
    static View rowWith(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + items(list));
    }

    /** Taps the row of the list whose texts hold the text. */
    protected static void tapRow(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row((AbsListView) list, i);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + items((AbsListView) list));
    }

    /** The view under the root showing exactly this text. */
    protected static View withText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        return v;
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> screen(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 3000);
        return texts(decor);
    }

    /** The activity the screen started for a result, started as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return follow(i, type);
    }

    /** Taps an item of the list dialog on screen (a platform or a support AlertDialog). */
    static void chooseItem(int position) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            shadowOf((android.app.AlertDialog) d).clickOnItem(position);
        } else {
            ListView items = ((android.support.v7.app.AlertDialog) d).getListView();
            items.performItemClick(items.getChildAt(position), position, position);
        }
        idle();
    }

    /** Runs the upload services the app started, as the system would. */
    protected static void runStartedServices() {
        runUploads();
        idle();
    }

    /** Hands the result of a finished activity back to the one that started it, as the system does. */
    protected static void returnResult(Activity from, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        assertNotNull(finished + " is not finishing", finished.isFinishing() ? s : null);
        shadowOf(from).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        idle();
    }
}
