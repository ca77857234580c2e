/*
 * Drives LoginActivity under Robolectric against the stub server, whose in-memory store holds
 * accounts, issued tokens, SMS codes, companies and WeChat bindings. Setup snapshots the store
 * fields the tests change, builds the activity and sorts the pager's children into the password
 * page and the code page. Teardown puts those fields back and clears the WeChat system properties.
 * Each test types into a page, clicks, then waits for the activity to finish or for a toast or
 * popup to appear. It then checks the next started activity, the saved preferences and the store,
 * using the inherited helpers waitFor, click, idle, lastToast and codeSentTo.
 */
package com.garvevik.xiaoyingschedule.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, SMS code login, WeChat login (+ bind phone) and choosing the company, from LoginActivity. */
public class LoginTest extends AppTestBase {

    /**
     * Stub-store phone numbers. The first logs straight in. The second gets the company chooser
     * after login, and the chooser test expects its companies to be c1 and c2.
     */
    private static final String ONE_COMPANY = "13800000002";
    private static final String TWO_COMPANIES = "13800000001";

    private LoginActivity login;
    /** Server state these tests change (current company, WeChat binding), put back afterwards. */
    private String savedCompany;
    private String savedOpenId;
    private String savedUnionId;
    private View psdPage;
    private View codePage;

    @Before
    public void openLogin() {
        // The snapshot is taken before the activity is built, so it holds the values from before
        // any request this test makes.
        savedCompany = server.store.byPhone(TWO_COMPANIES).currentCompany;
        savedOpenId = server.store.byPhone(ONE_COMPANY).wechatOpenId;
        savedUnionId = server.store.byPhone(ONE_COMPANY).wechatUnionId;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the pager finish building its pages before they are searched.
        idle();
        ViewPager pager = login.findViewById(R.id.login_viewpager);
        // A child holding login_right_bottom_iv is taken as the password page, and every other
        // child as the code page. With more than two children, the last non-password child wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.login_right_bottom_iv) != null) {
                psdPage = page;
            } else {
                codePage = page;
            }
        }
        assertNotNull("password page shown", psdPage);
        assertNotNull("code page built", codePage);
    }

    @After
    public void restore() {
        // These properties are set by openBindPopup. Clearing them keeps one test's WeChat
        // identity out of the next test.
        System.clearProperty("stub.wechat.openid");
        System.clearProperty("stub.wechat.unionid");
        server.store.byPhone(TWO_COMPANIES).currentCompany = savedCompany;
        server.store.byPhone(ONE_COMPANY).wechatOpenId = savedOpenId;
        server.store.byPhone(ONE_COMPANY).wechatUnionId = savedUnionId;
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Runs the work queued by the text change, such as re-enabling the login button, before
        // the next step reads the screen.
        idle();
    }

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences file is the one named by the preference_system string resource, opened
        // through the application context.
        return app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE);
    }

    private static String pref(int key) {
        // The key is a string resource id. An absent entry reads as null, so comparing it with an
        // expected value fails.
        return prefs().getString(RuntimeEnvironment.getApplication().getString(key), null);
    }

    /** Waits until the login screen has started the main screen and closed itself. */
    private void waitForMain() {
        // Finishing is the signal that login succeeded. The intent started just before it is then
        // checked.
        waitFor("the main screen", login::isFinishing);
        // Reads the next intent the activity started. If none was started, the next line fails on
        // null.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Checks what saveLoginData stored for the account. */
    private void assertLoggedInAs(String phone) {
        Store.Account acc = server.store.byPhone(phone);
        // With no token saved, the "" default finds nothing in the server's token map, so the next
        // assertion fails.
        String token = prefs().getString("userData_Token", "");
        // The token map goes from token to profileId, so this proves the saved token is one the
        // server issued to this account.
        assertEquals(acc.profileId, server.store.tokens.get(token));
        assertEquals(phone, prefs().getString("userData_Username", null));
        assertEquals(acc.profileId, prefs().getString("userData_ProfileId", null));
        assertEquals(acc.nick, prefs().getString("person_nick", null));
        // The -1 default makes a missing company count fail even for an account with no
        // employments.
        assertEquals(acc.employments.size(), prefs().getInt(login.getString(R.string.myCompanysSize), -1));
        // The remembered login name is kept in a separate preferences file from the session data.
        SharedPreferences saved = login.getSharedPreferences(login.getString(R.string.save_account_sp), Context.MODE_PRIVATE);
        assertEquals(phone, saved.getString(login.getString(R.string.save_account), null));
    }

    private PopupWindow waitForPopup(String what) {
        // A one-element array lets the lambda hand out the popup it found, since a lambda can only
        // capture effectively final locals.
        PopupWindow[] p = new PopupWindow[1];
        // Only a popup that is still showing counts, so an earlier popup that was dismissed does
        // not satisfy the wait.
        waitFor(what, () -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing());
        return p[0];
    }

    private void passwordLogin(String phone, String password) {
        type(psdPage, R.id.number_et, phone);
        type(psdPage, R.id.login_et, password);
        // Failing here, before the click, makes a disabled button show up as an assertion error
        // rather than as a wait timeout.
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
        click(login.findViewById(R.id.login_bt));
    }

    // ---- log in with phone and password --------------------------------------------------------------------------

    @Test
    public void passwordLoginGoesToMain() {
        passwordLogin(ONE_COMPANY, "abc123");
        waitForMain();
        assertLoggedInAs(ONE_COMPANY);
        Store.Account acc = server.store.byPhone(ONE_COMPANY);
        assertEquals(acc.currentCompany, pref(R.string.companyId));
        assertEquals(server.store.company(acc.currentCompany).name, pref(R.string.companyName));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        passwordLogin(ONE_COMPANY, "wrong-password");
        waitFor("the server's answer", () -> lastToast().equals("账号或密码错误"));
        assertFalse(login.isFinishing());
        // The "" default means no token was saved after the refused login.
        assertEquals("", prefs().getString("userData_Token", ""));
    }

    // ---- log in with phone and SMS code --------------------------------------------------------------------------

    private void openCodePage() {
        click(login.findViewById(R.id.login_code_tv));
        idle();
    }

    @Test
    public void codeLoginGoesToMain() {
        openCodePage();
        // Drops any earlier code for this phone, so codeSentTo returns the code produced by this
        // click.
        server.store.codes.remove(ONE_COMPANY);
        type(codePage, R.id.number_et, ONE_COMPANY);
        click(codePage.findViewById(R.id.login_right_bottom_tv));
        String code = codeSentTo(ONE_COMPANY);
        // The send button turns disabled while the countdown runs, which shows the request was
        // accepted.
        waitFor("the countdown", () -> !codePage.findViewById(R.id.login_right_bottom_tv).isEnabled());
        type(codePage, R.id.login_et, code);
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
        click(login.findViewById(R.id.login_bt));
        waitForMain();
        assertLoggedInAs(ONE_COMPANY);
    }

    @Test
    public void codeForBadPhoneIsRefused() {
        openCodePage();
        // Ten digits: the phone check refuses it. The toast is read right after the click, before
        // any idle.
        server.store.codes.remove("1380000000");
        type(codePage, R.id.number_et, "1380000000");
        click(codePage.findViewById(R.id.login_right_bottom_tv));
        assertEquals("请输入正确的手机格式", lastToast());
        idle();
        // After idling, the store still has no code for the number, so no request reached the
        // server.
        assertNull(server.store.codes.get("1380000000"));
        assertTrue(codePage.findViewById(R.id.login_right_bottom_tv).isEnabled());
    }

    @Test
    public void codePageWithEmptyCodeKeepsLoginOff() {
        // Filling the password page first enables the login button. Switching pages must then
        // disable it again, because the code field is still empty.
        type(psdPage, R.id.number_et, ONE_COMPANY);
        type(psdPage, R.id.login_et, "abc123");
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
        openCodePage();
        assertFalse("a code login with an empty code", login.findViewById(R.id.login_bt).isEnabled());
    }

    // ---- log in with WeChat, binding the phone when the WeChat account is unbound -----------------------------------

    /** WeChat authorises a new WeChat user; the server answers 600002 and the app opens the bind-phone popup. */
    private View openBindPopup(String openid) {
        // The stub WeChat sign-in answers with these ids. A fresh openid is unbound, which leads
        // the app to the bind-phone popup.
        System.setProperty("stub.wechat.openid", openid);
        System.setProperty("stub.wechat.unionid", openid + "-union");
        click(login.findViewById(R.id.login_wx_layout));
        PopupWindow popup = waitForPopup("the bind-phone popup");
        View bind = popup.getContentView();
        assertNotNull(bind.findViewById(R.id.number_et));
        // Drops any earlier code, so the code read later is the one this bind popup requested.
        server.store.codes.remove(ONE_COMPANY);
        type(bind, R.id.number_et, ONE_COMPANY);
        click(bind.findViewById(R.id.login_right_bottom_tv));
        return bind;
    }

    @Test
    public void wechatLoginBindsPhoneAndGoesToMain() {
        // nanoTime gives each run an openid that no account is bound to yet.
        String openid = "wx-open-" + System.nanoTime();
        View bind = openBindPopup(openid);
        type(bind, R.id.login_et, codeSentTo(ONE_COMPANY));
        assertTrue(bind.findViewById(R.id.login_bt).isEnabled());
        click(bind.findViewById(R.id.login_bt));
        waitForMain();
        assertLoggedInAs(ONE_COMPANY);
        Store.Account acc = server.store.byPhone(ONE_COMPANY);
        assertEquals(openid, acc.wechatOpenId);
        assertEquals(openid + "-union", acc.wechatUnionId);
    }

    @Test
    public void wechatBindWithWrongCodeShowsServerMessage() {
        String openid = "wx-open-" + System.nanoTime();
        View bind = openBindPopup(openid);
        String code = codeSentTo(ONE_COMPANY);
        // Picks a code that differs from the sent one: "222222" when "111111" was sent, "111111"
        // otherwise.
        type(bind, R.id.login_et, code.equals("111111") ? "222222" : "111111");
        click(bind.findViewById(R.id.login_bt));
        waitFor("the server's answer", () -> lastToast().equals("验证码错误"));
        assertFalse(login.isFinishing());
        // The refused bind leaves the account's WeChat openid as it was.
        assertNotEquals(openid, server.store.byPhone(ONE_COMPANY).wechatOpenId);
    }

    // ---- choose the working company after login --------------------------------------------------------------------

    private View openCompanyChooser() {
        passwordLogin(TWO_COMPANIES, "abc123");
        return waitForPopup("the company chooser").getContentView();
    }

    @Test
    public void chosenCompanyIsSwitchedAndSaved() {
        View chooser = openCompanyChooser();
        ListView wheel = chooser.findViewById(R.id.wheelview);
        Store.Account acc = server.store.byPhone(TWO_COMPANIES);
        // With companies c1 and c2, this picks whichever one is not current, so the switch is
        // always a real change.
        String other = acc.currentCompany.equals("c1") ? "c2" : "c1";
        int row = -1;
        // Renders each adapter row and keeps the index of the row whose texts include the other
        // company's name. If several rows match, the last one wins.
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            if (texts(wheel.getAdapter().getView(i, null, wheel)).contains(server.store.company(other).name)) {
                row = i;
            }
        }
        assertTrue("the other company is offered", row >= 0);
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View rowView = wheel.getChildAt(row - wheel.getFirstVisiblePosition());
        wheel.performItemClick(rowView, row, wheel.getAdapter().getItemId(row));
        click(chooser.findViewById(R.id.confirm));
        waitForMain();
        // acc is the store's live object, so this reads the company the server switched to during
        // login.
        assertEquals(other, acc.currentCompany);
        assertEquals(other, pref(R.string.companyId));
        assertEquals(server.store.company(other).name, pref(R.string.companyName));
        assertLoggedInAs(TWO_COMPANIES);
    }

    @Test
    public void cancelledChooserKeepsCurrentCompany() {
        Store.Account acc = server.store.byPhone(TWO_COMPANIES);
        String current = acc.currentCompany;
        click(openCompanyChooser().findViewById(R.id.cancel));
        waitForMain();
        // Cancelling still leads to the main screen, and the server's current company stays
        // unchanged.
        assertEquals(current, acc.currentCompany);
        assertEquals(current, pref(R.string.companyId));
    }
}
