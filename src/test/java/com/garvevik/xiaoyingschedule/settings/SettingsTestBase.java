package com.garvevik.xiaoyingschedule.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens are reached from the Me tab. The accounts 1391600000x are seeded for these tests only
 * (data.json "settings"), so each test changes only its own account.
 */
public abstract class SettingsTestBase extends AppTestBase {

    protected NewMainActivity main;

    /** Logs in, opens the main screen and the Me tab, and waits until the tab has stored the server's profile. */
    protected MeInfoFragment meTab(String phone) throws Exception {
        loggedInAs(phone);
        main = openMain();
        tapTab(main, 4);
        MeInfoFragment me = (MeInfoFragment) shown(main, MeInfoFragment.class);
        String profileId = account(phone).profileId;
        waitFor("my profile", () -> profileId.equals(SharedPreferencesUtil.readString("person_profiled")));
        return me;
    }

    /** Taps a row of the Me tab and follows the screen it starts. */
    protected <T extends Activity> T openFromMe(MeInfoFragment me, int row, Class<T> type) {
        click(me.getView().findViewById(row));
        return follow(shadowOf(main).getNextStartedActivity(), type);
    }

    /** Taps a row of a screen and follows the screen it starts. */
    protected static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        click(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return follow(next, type);
    }

    protected Store.Account account(String phone) {
        return server.store.byPhone(phone);
    }

    protected static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The dialog on top, which must be showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        return d;
    }
}
