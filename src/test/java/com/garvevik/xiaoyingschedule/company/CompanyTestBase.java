package com.garvevik.xiaoyingschedule.company;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.CompanyRoutes;
import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of joining and creating companies, enterprise information and units share. */
abstract class CompanyTestBase extends AppTestBase {

    /** An account of this test's own, in no company yet. */
    Store.Account newUser(String phone, String nick) {
        Store.Account acc = server.store.byPhone(phone);
        return acc != null ? acc : server.store.register(phone, "abc123", nick);
    }

    /** An account of this test's own that administers a company of this test's own. */
    Store.Account newBoss(String phone, String nick, String companyName) {
        Store.Account acc = newUser(phone, nick);
        if (acc.employments.isEmpty()) {
            CompanyRoutes.newCompany(server.store, acc, companyName);
        }
        return acc;
    }

    /** Logs in and opens the main screen on its Work tab, once the tab has loaded. */
    NewMainActivity openWork(String phone, int shownView) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        View work = shown(main, WorkFragment.class).getView();
        waitFor("the work tab", () -> work.findViewById(shownView) != null);
        return main;
    }

    /** A server answer, read as the app would get it. */
    static JsonObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A field of an app object that no view shows (e.g. whether a reply has arrived). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T waitForDialog(String what, Class<T> type) {
        Dialog[] d = new Dialog[1];
        waitFor(what, () -> type.isInstance(d[0] = ShadowDialog.getLatestDialog()) && d[0].isShowing());
        return (T) d[0];
    }

    static PopupWindow waitForPopup(String what) {
        PopupWindow[] p = new PopupWindow[1];
        waitFor(what, () -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing());
        return p[0];
    }

    /** The item view of a RecyclerView row, laid out as on a screen so that its clicks reach the adapter. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
