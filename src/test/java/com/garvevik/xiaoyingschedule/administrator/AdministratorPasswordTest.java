/*
 * Runs the administrator password flows end to end against the test server: setting the first
 * password for a manager who has none, entering with it, changing it with the old one, and
 * recovering it through the security question, the e-mail code and a new password. Tests open the
 * area either directly through openAdmin or from the main screen's work tile through openArea.
 * openArea keeps its ActivityController in the area field, stepOne and stepTwo build on openArea,
 * and leaveWhileAsking acts on whichever controller area last held. Success is checked by the
 * entry screen showing the new password prefilled, or by what the server and the stored
 * preferences then say.
 */
package com.garvevik.xiaoyingschedule.administrator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorActivity;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorAlterPasswordFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorAuthenticationFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorAuthenticationSetAdminPassFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorSecurityAlterStepOneFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorSecurityAlterStepThreeFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorSecurityAlterStepTwoFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first administrator password, entering with it, changing it and recovering it. */
public class AdministratorPasswordTest extends AdminTestBase {

    /**
     * Reads a TextView's current text in the fragment, to see what a screen shows or has
     * prefilled.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** A manager without a password sets one (the two must match), then enters with it, prefilled. */
    @Test
    public void firstPasswordThenEnter() throws Exception {
        AdministratorActivity act = openAdmin("13800018003");
        Fragment set = showing(act, AdministratorAuthenticationSetAdminPassFragment.class);
        assertEquals("设置管理员密码", act.titleOnBar.getText().toString());
        type(set, R.id.administratorPassword, "gy2024ab");
        type(set, R.id.confirmPassword, "gy2024ac");
        click(view(set, R.id.ensure_alter_pass));
        // A mismatch is refused before anything is sent, so the toast is checked at once, with no
        // wait.
        assertEquals("两次输入的密码不一致", lastToast());
        type(set, R.id.confirmPassword, "gy2024ab");
        click(view(set, R.id.ensure_alter_pass));

        // After a matching pair the screen moves to the entry fragment, and the set request went
        // over https.
        Fragment login = showing(act, AdministratorAuthenticationFragment.class);
        assertEquals("https", server.schemes.get("/api/auth/password"));
        assertEquals("gy2024ab", text(login, R.id.administratorPassword));
        click(view(login, R.id.application_entry));
        showing(act, AdministratorFragment.class);
        // The server now reports that this account needs no password, so the new one was stored
        // there, not only on the phone.
        assertFalse(ask("http://webapi.example/api/auth/needpassword", "13800018003").get("Data").getAsBoolean());
    }

    /** The company's leader enters with the company's administrator password; empty and wrong ones are refused. */
    @Test
    public void enterWithThePassword() throws Exception {
        AdministratorActivity act = openAdmin("13800018001");
        Fragment login = showing(act, AdministratorAuthenticationFragment.class);
        assertEquals("管理员身份验证", act.titleOnBar.getText().toString());
        // Entering with an empty field is refused on the phone with a toast.
        click(view(login, R.id.application_entry));
        assertEquals("密码不能为空", lastToast());
        enter(login, "hx2024");
        // The refusal of the wrong password comes back from the server, so the test waits for its
        // toast instead of reading it at once.
        waitFor("the refusal", () -> "管理员密码错误".equals(lastToast()));
        // Identity check: after the refusal the same fragment instance is still in the container,
        // not a replacement.
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) == login);
        enter(login, "hx2024admin");
        showing(act, AdministratorFragment.class);
        assertEquals("https", server.schemes.get("/api/auth/login"));
        assertEquals("管理员设置", act.titleOnBar.getText().toString());
    }

    /** A manager changes the password with the old one (a wrong old one is refused) and enters with the new one. */
    @Test
    public void changePassword() throws Exception {
        AdministratorActivity act = openAdmin("13800018002");
        click(view(showing(act, AdministratorAuthenticationFragment.class), R.id.update_password));
        Fragment alter = showing(act, AdministratorAlterPasswordFragment.class);
        type(alter, R.id.administrator_old_password, "lx2024xx");
        type(alter, R.id.administrator_new_password, "lx2025ab");
        type(alter, R.id.administrator_new_password_comfir, "lx2025ab");
        click(view(alter, R.id.ensure_alter_pass));
        // Every field is filled and the new ones match, so only the server's refusal of the old
        // password can stop the change.
        waitFor("the refusal", () -> "原密码错误".equals(lastToast()));
        // Only the old password is retyped; the new ones stay in their fields from before.
        type(alter, R.id.administrator_old_password, "lx2024ab");
        click(view(alter, R.id.ensure_alter_pass));
        waitFor("the tick", () -> view(alter, R.id.administrator_alter_success).getVisibility() == View.VISIBLE);
        assertEquals("https", server.schemes.get("/api/auth/modifypassword"));

        // Moves the main looper's clock on by one second so delayed work runs. After that, the
        // entry fragment is expected, prefilled with the new password.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment login = showing(act, AdministratorAuthenticationFragment.class);
        assertEquals("lx2025ab", text(login, R.id.administratorPassword));
        click(view(login, R.id.application_entry));
        showing(act, AdministratorFragment.class);
    }

    /** The security question's answer (a wrong one is refused) gives the e-mail, its code a new password. */
    @Test
    public void recoverPassword() throws Exception {
        AdministratorActivity act = openAdmin("13800018006");
        click(view(showing(act, AdministratorAuthenticationFragment.class), R.id.update_password));
        Fragment alter = showing(act, AdministratorAlterPasswordFragment.class);
        Context app = RuntimeEnvironment.getApplication();
        // Waits until the security question is stored under ask in the system preferences; only
        // then is step one opened and its question text checked.
        waitFor("the security question", () -> !app.getSharedPreferences(app.getString(R.string.preference_system), 0)
                .getString("ask", "").isEmpty());
        click(view(alter, R.id.administrator_security_alter_password));

        Fragment one = showing(act, AdministratorSecurityAlterStepOneFragment.class);
        assertEquals("公司成立于哪一年？", text(one, R.id.administrator_security_request));
        type(one, R.id.administrator_security_answer, "2011");
        click(view(one, R.id.administrator_security_alter_pass_next));
        // The wrong answer is refused by the server with a toast and the error image beside the
        // field.
        waitFor("the refusal", () -> "密保答案错误".equals(lastToast()));
        assertEquals("https", server.schemes.get("/api/auth/validateanswer"));
        assertEquals(View.VISIBLE, view(one, R.id.administrator_security_error_image).getVisibility());
        type(one, R.id.administrator_security_answer, "2010");
        click(view(one, R.id.administrator_security_alter_pass_next));

        Fragment two = showing(act, AdministratorSecurityAlterStepTwoFragment.class);
        // After the right answer, the second step shows the account's e-mail address.
        assertEquals("tangning@hengxin.example", text(two, R.id.administrator_security_step02_mailbox));
        click(view(two, R.id.administrator_security_step02_get_code));
        ((EditText) view(two, R.id.administrator_security_step02_code)).setText(codeSentTo("tangning@hengxin.example"));
        click(view(two, R.id.administrator_security_step02_comfir));

        Fragment three = showing(act, AdministratorSecurityAlterStepThreeFragment.class);
        type(three, R.id.administrator_security_step03_new_password, "tn2025ab");
        type(three, R.id.administrator_security_step03_new_password_comfir, "tn2025ab");
        click(view(three, R.id.administrator_security_step03_comfir));
        waitFor("the tick", () -> view(three, R.id.administrator_security_alter_success).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Fragment login = showing(act, AdministratorAuthenticationFragment.class);
        assertEquals("tn2025ab", text(login, R.id.administratorPassword));
        click(view(login, R.id.application_entry));
        showing(act, AdministratorFragment.class);
    }

    /** The phone turned at each step of the recovery: the question, the e-mail and the checked code stay and serve. */
    @Test
    public void recoverPasswordWhileTurning() throws Exception {
        // Logs in and starts from the main screen, because stepOne enters the area through the
        // work tile.
        loggedInAs("13800018006");
        stepOne(openMain());
        // Keeps the controller stepOne left in area. recreate swaps the activity inside it, so
        // screen.get() is read again after each turn.
        ActivityController<AdministratorActivity> screen = area;

        // recreate stands for the phone being turned: the activity is torn down and built again
        // from its saved state, here on step one.
        screen.recreate();
        Fragment one = showing(screen.get(), AdministratorSecurityAlterStepOneFragment.class);
        assertEquals("公司成立于哪一年？", text(one, R.id.administrator_security_request));
        type(one, R.id.administrator_security_answer, "2010");
        click(view(one, R.id.administrator_security_alter_pass_next));
        showing(screen.get(), AdministratorSecurityAlterStepTwoFragment.class);

        // Second turn, on step two: the e-mail must still show and the code check must work on the
        // rebuilt activity.
        screen.recreate();
        Fragment two = showing(screen.get(), AdministratorSecurityAlterStepTwoFragment.class);
        assertEquals("tangning@hengxin.example", text(two, R.id.administrator_security_step02_mailbox));
        click(view(two, R.id.administrator_security_step02_get_code));
        ((EditText) view(two, R.id.administrator_security_step02_code)).setText(codeSentTo("tangning@hengxin.example"));
        click(view(two, R.id.administrator_security_step02_comfir));
        showing(screen.get(), AdministratorSecurityAlterStepThreeFragment.class);

        // Third turn, on step three: the reset must still succeed and lead back to the entry
        // screen with the new password.
        screen.recreate();
        Fragment three = showing(screen.get(), AdministratorSecurityAlterStepThreeFragment.class);
        type(three, R.id.administrator_security_step03_new_password, "tn2026ab");
        type(three, R.id.administrator_security_step03_new_password_comfir, "tn2026ab");
        click(view(three, R.id.administrator_security_step03_comfir));
        waitFor("the tick", () -> view(three, R.id.administrator_security_alter_success).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment login = showing(screen.get(), AdministratorAuthenticationFragment.class);
        assertEquals("tn2026ab", text(login, R.id.administratorPassword));
    }

    /** Leaving the area while the server has a request of its password screens: the answer, arriving after, does not
     *  stop the app, and a password the server has set is the one kept. */
    @Test
    public void leaveTheAreaWhileTheServerAnswers() throws Exception {
        loggedInAs("13800018006");
        NewMainActivity main = openMain();
        // the home key while the server, slow, checks whether a password is set; then back to the area
        click(workTile(main, "综合管理"));
        // The area is built and sent to the background while this thread holds the lock on
        // server.store. The wait for the password check's answer starts only after the lock is
        // released.
        synchronized (server.store) {
            area = Robolectric.buildActivity(AdministratorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            area.pause().saveInstanceState(new Bundle()).stop();
        }
        // Waits until the password check is no longer in progress on the server, then runs the
        // looper so its answer reaches the stopped activity.
        waitFor("the password check answered", () -> !asking("/api/auth/needpassword"));
        idle();
        // Back in the foreground the entry screen must show, so the late answer was handled
        // without stopping the app.
        area.restart().resume();
        Fragment entry = showing(area.get(), AdministratorAuthenticationFragment.class);
        type(entry, R.id.administratorPassword, "tn2024xx");
        // A wrong password is sent and the area is left before the refusal arrives.
        leaveWhileAsking(view(entry, R.id.application_entry), "/api/auth/Login");

        // Each step is reached again from the tile, because leaveWhileAsking finishes and destroys
        // the area.
        Fragment one = stepOne(main);
        type(one, R.id.administrator_security_answer, "2011");
        // The wrong answer is left unanswered on screen, then the right one, so both the refusal
        // and the acceptance arrive after the area is gone.
        leaveWhileAsking(view(one, R.id.administrator_security_alter_pass_next), "/api/auth/validateAnswer");
        one = stepOne(main);
        type(one, R.id.administrator_security_answer, "2010");
        leaveWhileAsking(view(one, R.id.administrator_security_alter_pass_next), "/api/auth/validateAnswer");
        Fragment two = stepTwo(main);
        // Asks for a code and leaves. A new area is opened for step two and the code is read from
        // the server before confirming.
        leaveWhileAsking(view(two, R.id.administrator_security_step02_get_code), "/api/auth/sendcode");
        two = stepTwo(main);
        ((EditText) view(two, R.id.administrator_security_step02_code)).setText(codeSentTo("tangning@hengxin.example"));
        leaveWhileAsking(view(two, R.id.administrator_security_step02_comfir), "/api/auth/ValidateCode");
        two = stepTwo(main);
        // Moves the main looper's clock on by sixty seconds before a new code is asked for on this
        // still-open step two.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(view(two, R.id.administrator_security_step02_get_code));
        ((EditText) view(two, R.id.administrator_security_step02_code)).setText(codeSentTo("tangning@hengxin.example"));
        click(view(two, R.id.administrator_security_step02_comfir));
        // This time the code is confirmed with the area in front, so step three shows, and only
        // the reset itself is left to leaveWhileAsking.
        Fragment three = showing(area.get(), AdministratorSecurityAlterStepThreeFragment.class);
        type(three, R.id.administrator_security_step03_new_password, "tn2025ab");
        type(three, R.id.administrator_security_step03_new_password_comfir, "tn2025ab");
        leaveWhileAsking(view(three, R.id.administrator_security_step03_comfir), "/api/auth/resetPassword");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Context app = RuntimeEnvironment.getApplication();
        // The reset, answered after the area was destroyed, still updates the password kept under
        // adminPassword in the system preferences.
        assertEquals("tn2025ab", app.getSharedPreferences(app.getString(R.string.preference_system), 0).getString("adminPassword", ""));

        // Enters with the new password and leaves before the answer, checking that a late
        // successful login is also harmless.
        Fragment login = showing(openArea(main), AdministratorAuthenticationFragment.class);
        type(login, R.id.administratorPassword, "tn2025ab");
        leaveWhileAsking(view(login, R.id.application_entry), "/api/auth/Login");
        // Two changes, each left before its answer. The first uses an old password the server
        // never had, the second the right one, so only the second may change the kept password.
        for (String old : new String[] {"tn2024xx", "tn2025ab"}) {
            click(view(showing(openArea(main), AdministratorAuthenticationFragment.class), R.id.update_password));
            Fragment alter = showing(area.get(), AdministratorAlterPasswordFragment.class);
            type(alter, R.id.administrator_old_password, old);
            type(alter, R.id.administrator_new_password, "tn2026ab");
            type(alter, R.id.administrator_new_password_comfir, "tn2026ab");
            leaveWhileAsking(view(alter, R.id.ensure_alter_pass), "/api/auth/ModifyPassword");
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refused change left nothing behind, and the accepted one stored tn2026ab even though
        // its answer came after the area was destroyed.
        assertEquals("tn2026ab", app.getSharedPreferences(app.getString(R.string.preference_system), 0).getString("adminPassword", ""));
    }

    /**
     * Controller of the area opened last. openArea replaces it, and stepOne, stepTwo,
     * leaveWhileAsking and the tests read it, so it refers to the newest area after each openArea.
     */
    private ActivityController<AdministratorActivity> area;

    /** The area entered from the tile. */
    private AdministratorActivity openArea(NewMainActivity main) {
        click(workTile(main, "综合管理"));
        // Builds the area from the intent the tile tap recorded; setup takes it through creation
        // to a resumed, visible state.
        area = Robolectric.buildActivity(AdministratorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return area.get();
    }

    /** The area entered from the tile, then its way to the security question's step. */
    private Fragment stepOne(NewMainActivity main) {
        // Opens the change screen from the entry fragment, which is where the way to the security
        // question starts.
        click(view(showing(openArea(main), AdministratorAuthenticationFragment.class), R.id.update_password));
        Context app = RuntimeEnvironment.getApplication();
        waitFor("the security question", () -> !app.getSharedPreferences(app.getString(R.string.preference_system), 0)
                .getString("ask", "").isEmpty());
        click(view(showing(area.get(), AdministratorAlterPasswordFragment.class), R.id.administrator_security_alter_password));
        return showing(area.get(), AdministratorSecurityAlterStepOneFragment.class);
    }

    /**
     * Reaches step two from a freshly opened area by giving the answer the server accepts.
     */
    private Fragment stepTwo(NewMainActivity main) {
        Fragment one = stepOne(main);
        type(one, R.id.administrator_security_answer, "2010");
        click(view(one, R.id.administrator_security_alter_pass_next));
        return showing(area.get(), AdministratorSecurityAlterStepTwoFragment.class);
    }

    /** Taps the button and, before its answer is handled, goes back out of the area; then lets the answer arrive. */
    private void leaveWhileAsking(View button, String path) {
        // Cleared so that the path's key can appear only once this request has been answered.
        server.schemes.clear();
        button.performClick();
        // One back press may only pop a fragment, so it repeats, running pending transactions each
        // time, until the activity itself is finishing.
        while (!area.get().isFinishing()) {
            area.get().onBackPressed();
            area.get().getSupportFragmentManager().executePendingTransactions();
        }
        // The controller then takes the activity through pause, stop and destroy, so an answer
        // arriving later finds it gone.
        area.pause().stop().destroy();
        // schemes is read by lowercased path, as elsewhere in these tests, so /api/auth/Login is
        // found under /api/auth/login. The wait also needs the server to have finished the
        // request.
        waitFor(path + " answered", () -> server.schemes.containsKey(path.toLowerCase()) && !asking(path));
        // Runs the looper so the answer's handling reaches the destroyed activity before the test
        // goes on.
        idle();
    }
}
