package com.garvevik.xiaoyingschedule.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the messages/contacts tests. Every test uses the stand-in server's contacts seed (accounts 139000600xx of
 * 星河网络科技有限公司 and a few without company), so the shared seed accounts stay untouched.
 */
abstract class MessageTestBase extends AppTestBase {

    /** Screens of earlier tests are never destroyed: a fresh EventBus keeps them from receiving this test's events. */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static String phone(int n) {
        return String.format("139000600%02d", n);
    }

    /** Calls the app server as the account would (its token is added to the query). */
    static JsonObject api(int account, String method, String pathAndQuery, String body) throws Exception {
        String token = login(phone(account)).getToken();
        URL url = new URL("http://api-main.example/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "request.token=" + token + "&baseRequest.token=" + token);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("Code").getAsInt());
            return reply;
        }
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The account asks another for friendship, as the add-friend dialog does. */
    static void requestFriend(int from, int to, String reason) throws Exception {
        api(from, "POST", "api/v2/friend/RequestAdd", "{\"FriendProfileId\":\"ct" + to + "\",\"Reason\":\"" + reason + "\"}");
    }

    /** A new group chat of the account with the given members; returns its id. */
    static String createGroup(int owner, String name, int... members) throws Exception {
        StringBuilder ids = new StringBuilder("[");
        for (int m : members) {
            ids.append(ids.length() > 1 ? "," : "").append("\"ct").append(m).append('"');
        }
        return api(owner, "POST", "api/v2/Chat/CreateNewChatGroup?groupName=" + enc(name), ids + "]").get("Data").getAsString();
    }

    /** Another user sends a message through the chat server. */
    static void chat(int from, String type, String targetId, String objectName, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://im.stub.example/im/send?token=" + login(phone(from)).getToken()
                + "&type=" + type + "&targetId=" + enc(targetId) + "&objectName=" + enc(objectName)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    static NewMainActivity openMainAs(int account) throws Exception {
        loggedInAs(phone(account));
        return openMain();
    }

    /** Shows a main tab and returns its fragment once it is visible. */
    static <T extends Fragment> T tab(NewMainActivity main, int index, Class<T> type) {
        tapTab(main, index);
        T f = type.cast(shown(main, type));
        waitFor(type.getSimpleName(), f::isVisible);
        return f;
    }

    /** The activity the given one started last, created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return follow(intent, type);
    }

    static PopupWindow latestPopup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p;
    }

    /** Taps the "+" of the Messages or Contacts title and then a row of the main menu (R.id.menu_01..03). */
    static void mainMenu(BaseTitleFragment tab, int row) {
        click(tab.mMenuRl);
        click(latestPopup().getContentView().findViewById(row));
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setText(text);
        idle();
    }

    /** Taps the row of a list whose texts contain the text. */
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

    static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** Ticks the check mark of a person's row in a choose list. */
    static void tick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                View check = row.findViewById(R.id.person_check_iv);
                assertEquals(View.VISIBLE, check.getVisibility());
                click(check);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rowTexts(list));
    }
}
