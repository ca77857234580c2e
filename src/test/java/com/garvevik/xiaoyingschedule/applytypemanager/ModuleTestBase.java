package com.garvevik.xiaoyingschedule.applytypemanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the approval-type and announcement tests: Work-tab tiles, Fragmentation stacks, rows, dialogs, server calls. */
abstract class ModuleTestBase extends AppTestBase {

    static final String P1 = "13800000001";
    static final String P2 = "13800000002";

    /** Taps the common-app tile with the name on the Work tab and returns the intent it starts. */
    static Intent tapWorkApp(NewMainActivity main, String name) {
        click(workTile(main, name));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The topmost fragment of the type on the activity's Fragmentation stack, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(FragmentActivity a, Class<T> type) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
        }
        return null;
    }

    /** Waits until a fragment of the type shows on top with its view, and returns it. */
    static <T extends Fragment> T showing(FragmentActivity a, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            T f = top(a, type);
            return f != null && f.isVisible() && f.getView() != null;
        });
        return top(a, type);
    }

    /** The row of the list showing the text, built as the list builds it. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    /** Texts of the row showing the text among those the list shows now (its laid-out children), as the user sees it. */
    static List<String> shownRow(ListView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return texts(list.getChildAt(i));
            }
        }
        throw new AssertionError("the list shows no row " + text);
    }

    /** Taps the row of the list showing the text. */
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

    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p;
    }

    /** Calls the stand-in server as the account's app would; returns the reply envelope. */
    static JsonObject call(String phone, String method, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "Token=" + login(phone).getToken()).openConnection();
        c.setRequestMethod(method);
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        assertEquals(200, c.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
