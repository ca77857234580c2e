package com.garvevik.xiaoyingschedule.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebounceReset;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.settings.SetServiceAgreementFragment;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Experience account login, registering and resetting a forgotten password, each started from
 * LoginActivity's LoginFragment through its real entry view.
 */
public class AccountScreensTest extends AppTestBase {

    private LoginActivity login;

    private LoginFragment startLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        LoginFragment f = login.findFragment(LoginFragment.class);
        assertNotNull(f);
        return f;
    }

    private View entry(int id) {
        startLogin();
        return login.findViewById(id);
    }

    /** Clicks an entry of the login screen; returns the view of the screen it started (Fragmentation start()). */
    private <T extends Fragment> View open(View entry, Class<T> type) {
        click(entry);
        Fragment f = login.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName() + " was not started", f);
        assertTrue(f.isVisible());
        return f.getView();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private SharedPreferences system() {
        return login.getSharedPreferences(login.getString(R.string.preference_system), Context.MODE_PRIVATE);
    }

    private void assertWentToMain() {
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static String otherThan(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    // the visitor proves a phone with a code and is logged into the demo account.
    @Test
    public void experienceAccountLogsIntoDemoAccount() {
        View s = open(entry(R.id.login_fast_layout), QuicklyExperienceLoginFragment.class);
        type(s, R.id.phone_number_edit_text, "13912340007");
        click(s.findViewById(R.id.offer_identifying_code_text_view));
        type(s, R.id.identifying_code_edit_text, codeSentTo("13912340007"));
        assertTrue(s.findViewById(R.id.login_text_view).isEnabled());
        click(s.findViewById(R.id.login_text_view));

        assertWentToMain();
        assertEquals("https", server.schemes.get("/api/v2/account/submitappquick"));
        assertEquals("https", server.schemes.get("/api/v2/account/sendappquickcode"));
        assertEquals("13800000003", system().getString("userData_Username", ""));
        assertEquals("p3", system().getString("userData_ProfileId", ""));
        assertFalse(system().getString("userData_Token", "").isEmpty());
    }

    @Test
    public void experienceAccountWithWrongCodeShowsServerMessage() {
        View s = open(entry(R.id.login_fast_layout), QuicklyExperienceLoginFragment.class);
        type(s, R.id.phone_number_edit_text, "13912340008");
        click(s.findViewById(R.id.offer_identifying_code_text_view));
        type(s, R.id.identifying_code_edit_text, otherThan(codeSentTo("13912340008")));
        click(s.findViewById(R.id.login_text_view));

        waitFor("the server's message", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", system().getString("userData_Token", ""));
    }

    // the visitor leaves the experience screen when the server has answered the code, then the login, but before the
    // screen has handled the answer: the app stays up, on the login screen.
    @Test
    public void experienceAccountLeftBeforeTheAnswer() throws Exception {
        View s = open(entry(R.id.login_fast_layout), QuicklyExperienceLoginFragment.class);
        type(s, R.id.phone_number_edit_text, "13912340009");
        leaveOnAnswer(s.findViewById(R.id.offer_identifying_code_text_view), "/api/v2/Account/SendAppQuickCode");
        s = open(login.findViewById(R.id.login_fast_layout), QuicklyExperienceLoginFragment.class);
        type(s, R.id.phone_number_edit_text, "13912340009");
        type(s, R.id.identifying_code_edit_text, codeSentTo("13912340009"));
        leaveOnAnswer(s.findViewById(R.id.login_text_view), "/api/v2/Account/SubmitAppQuick");

        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findFragment(LoginFragment.class).isVisible());
    }

    /** Taps the view, lets the screen handle the answers until it asks the path, and once the server has answered
     *  that, before the screen handles it, goes back. */
    private void leaveOnAnswer(View button, String path) throws Exception {
        // the answer is held until the steps before it are done, so that the app can't handle it first
        CountDownLatch answered = new CountDownLatch(1);
        Semaphore held = new Semaphore(0);
        Field field = OkHttp3Utils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttp3Utils.getInstance());
        field.set(OkHttp3Utils.getInstance(), client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().toLowerCase().endsWith(path.toLowerCase())) {
                answered.countDown();
                held.acquireUninterruptibly();
            }
            return response;
        }).build());
        try {
            DebounceReset.reset();
            button.performClick();
            for (int i = 0; i < 500 && !answered.await(20, TimeUnit.MILLISECONDS); i++) {
                idle();
            }
            assertEquals(path + " answered", 0, answered.getCount());
        } finally {
            held.release();
            field.set(OkHttp3Utils.getInstance(), client);
        }
        // the app has the answer but hasn't handled it yet
        for (int i = 0; i < 500 && asking(path); i++) {
            Thread.sleep(20);
        }
        login.onBackPressed();
        login.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    // the new user leaves the registration when the server has answered the code, the code's check or the first login,
    // before the screen has handled it: the app stays up, on the login screen.
    @Test
    public void registerLeftBeforeTheAnswer() throws Exception {
        String phone = "13712340004";
        View s = open(entry(R.id.login_register_tv), RegisterFragment.class);
        type(s, R.id.phone_edit, phone);
        leaveOnAnswer(s.findViewById(R.id.send_verification_code), "/api/v2/Account/SendRegCode");
        s = registration(phone, codeSentTo(phone));
        leaveOnAnswer(s.findViewById(R.id.confirm_register), "/api/v2/Account/VerificatRegCode");
        assertNull(server.store.byPhone(phone));

        s = open(login.findViewById(R.id.login_register_tv), RegisterFragment.class);
        type(s, R.id.phone_edit, phone);
        click(s.findViewById(R.id.send_verification_code));
        s = registration(phone, codeSentTo(phone));
        leaveOnAnswer(s.findViewById(R.id.confirm_register), "/api/v2/Account/login");
        assertEquals("pass1234", server.store.byPhone(phone).password);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findFragment(LoginFragment.class).isVisible());
    }

    /** The registration screen opened from the login screen, filled in with the code. */
    private View registration(String phone, String code) {
        View s = open(login.findViewById(R.id.login_register_tv), RegisterFragment.class);
        type(s, R.id.phone_edit, phone);
        type(s, R.id.verification_code_edit, code);
        type(s, R.id.password_edit, "pass1234");
        type(s, R.id.confirm_password_edit, "pass1234");
        ((CheckBox) s.findViewById(R.id.submit_readContract)).setChecked(true);
        return s;
    }

    // register with phone, code and password (after reading the agreement), then log in automatically.
    @Test
    public void registerCreatesAccountAndLogsIn() {
        View s = open(entry(R.id.login_register_tv), RegisterFragment.class);
        click(s.findViewById(R.id.jallarix_contract));
        SetServiceAgreementFragment agreement = login.findFragment(SetServiceAgreementFragment.class);
        assertNotNull(agreement);
        WebView page = agreement.getView().findViewById(R.id.set_service_agreement_wv);
        assertEquals("http://agreement.example/service.html", shadowOf(page).getLastLoadedUrl());
        login.onBackPressed();
        idle();
        assertTrue(login.findFragment(RegisterFragment.class).isVisible());

        String phone = "13712340001";
        type(s, R.id.phone_edit, phone);
        click(s.findViewById(R.id.send_verification_code));
        type(s, R.id.verification_code_edit, codeSentTo(phone));
        type(s, R.id.password_edit, "pass1234");
        type(s, R.id.confirm_password_edit, "pass1234");
        ((CheckBox) s.findViewById(R.id.submit_readContract)).setChecked(true);
        assertTrue(s.findViewById(R.id.confirm_register).isEnabled());
        click(s.findViewById(R.id.confirm_register));

        assertWentToMain();
        assertEquals("https", server.schemes.get("/api/v2/account/sendregcode"));
        assertEquals("https", server.schemes.get("/api/v2/account/verificatregcode"));
        assertEquals("https", server.schemes.get("/api/v2/account/goregwithcode"));
        assertEquals("https", server.schemes.get("/api/v2/account/login"));
        Store.Account created = server.store.byPhone(phone);
        assertNotNull("account not created", created);
        assertEquals("pass1234", created.password);
        assertEquals(phone, system().getString("userData_Username", ""));
        assertEquals(created.profileId, system().getString("userData_ProfileId", ""));
    }

    // a phone number of the newer ranges (14x, 16x, 19x) gets its registration code like any other.
    @Test
    public void registerSendsCodeToNewerNumberRange() {
        View s = open(entry(R.id.login_register_tv), RegisterFragment.class);
        type(s, R.id.phone_edit, "19912340001");
        click(s.findViewById(R.id.send_verification_code));
        assertNotNull(codeSentTo("19912340001"));
    }

    @Test
    public void registerRefusesPasswordWithoutDigits() {
        String phone = "13712340002";
        register(phone, "password");

        assertEquals("密码必须包含数字", lastToast());
        assertNull(server.store.byPhone(phone));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerRefusesShortPassword() {
        String phone = "13712340003";
        register(phone, "ab12");

        assertEquals("密码由6-16位字母和数字组成", lastToast());
        assertNull(server.store.byPhone(phone));
    }

    /** Fills the registration form with a code and the password typed twice, accepts the terms and submits. */
    private void register(String phone, String password) {
        View s = open(entry(R.id.login_register_tv), RegisterFragment.class);
        type(s, R.id.phone_edit, phone);
        type(s, R.id.verification_code_edit, "123456");
        type(s, R.id.password_edit, password);
        type(s, R.id.confirm_password_edit, password);
        ((CheckBox) s.findViewById(R.id.submit_readContract)).setChecked(true);
        click(s.findViewById(R.id.confirm_register));
    }

    // reset a forgotten password over HTTPS (server.example), then back to the login screen.
    @Test
    public void forgottenPasswordIsReset() {
        String phone = "13512340001";
        Store.Account acc = server.store.register(phone, "old123", "");
        // "forgot password" is login_right_bottom_tv of the password page in the login ViewPager
        View s = open(startLogin().loginRightBottomTv, ForgetPasswordNewFragment.class);
        type(s, R.id.phone_number_edit_text, phone);
        click(s.findViewById(R.id.offer_identifying_code_text_view));
        type(s, R.id.identifying_code_edit_text, codeSentTo(phone));
        type(s, R.id.password_edit_text, "new456");
        type(s, R.id.ensure_password_edit_text, "new456");
        assertTrue(s.findViewById(R.id.ensure_text_view).isEnabled());
        click(s.findViewById(R.id.ensure_text_view));

        waitFor("the success toast", () -> "重置密码成功".equals(lastToast()));
        assertEquals("new456", acc.password);
        assertNull(login.findFragment(ForgetPasswordNewFragment.class));
        assertTrue(login.findFragment(LoginFragment.class).isVisible());
    }

    // the user leaves the password reset when the server has answered the code or the code's check, before the screen
    // has handled it: the app stays up, on the login screen.
    @Test
    public void forgottenPasswordLeftBeforeTheAnswer() throws Exception {
        String phone = "13512340003";
        Store.Account acc = server.store.register(phone, "old123", "");
        View s = open(startLogin().loginRightBottomTv, ForgetPasswordNewFragment.class);
        type(s, R.id.phone_number_edit_text, phone);
        leaveOnAnswer(s.findViewById(R.id.offer_identifying_code_text_view), "/api/v2/Account/reset_sendcode");
        s = reset(phone, codeSentTo(phone));
        leaveOnAnswer(s.findViewById(R.id.ensure_text_view), "/api/v2/Account/reset_validatecode");
        assertEquals("old123", acc.password);
        assertTrue(login.findFragment(LoginFragment.class).isVisible());
    }

    /** The reset screen opened from the login screen, filled in with the code. */
    private View reset(String phone, String code) {
        View s = open(login.findFragment(LoginFragment.class).loginRightBottomTv, ForgetPasswordNewFragment.class);
        type(s, R.id.phone_number_edit_text, phone);
        type(s, R.id.identifying_code_edit_text, code);
        type(s, R.id.password_edit_text, "new456");
        type(s, R.id.ensure_password_edit_text, "new456");
        return s;
    }

    @Test
    public void resetRefusesPasswordsThatDiffer() {
        String phone = "13512340002";
        Store.Account acc = server.store.register(phone, "old123", "");
        // "forgot password" is login_right_bottom_tv of the password page in the login ViewPager
        View s = open(startLogin().loginRightBottomTv, ForgetPasswordNewFragment.class);
        type(s, R.id.phone_number_edit_text, phone);
        type(s, R.id.identifying_code_edit_text, "123456");
        type(s, R.id.password_edit_text, "new456");
        type(s, R.id.ensure_password_edit_text, "new457");
        click(s.findViewById(R.id.ensure_text_view));

        assertEquals("两次密码不一致", lastToast());
        assertEquals("old123", acc.password);
        assertNotNull(login.findFragment(ForgetPasswordNewFragment.class));
    }
}
