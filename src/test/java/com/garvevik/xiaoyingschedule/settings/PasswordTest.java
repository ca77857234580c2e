/*
 * Covers the two ways the password screen changes the login password: with the old password, or
 * with an SMS code followed by a new-password fragment. Both open the screen from the account
 * settings reached through the Me tab, keeping that activity in a field so the shared success
 * check can confirm it closes too. Validation errors are read from the last toast, and the server
 * account's password shows whether a change was stored.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the login password with the old one, reset it with an SMS code; both from "账号设置" → "修改密码". */
public class PasswordTest extends SettingsTestBase {

    /**
     * Set by openModifyPassword; assertBackToLogin reads it, so openModifyPassword must run first
     * in each test.
     */
    private AccountSettingActivity accountSetting;

    private ModifyPasswordActivity openModifyPassword(String phone) throws Exception {
        accountSetting = openFromMe(meTab(phone), R.id.account_setting_layout, AccountSettingActivity.class);
        return open(accountSetting, R.id.modify_password, ModifyPasswordActivity.class);
    }

    /**
     * Overwrites all three fields on every call, so each attempt starts from exactly the given
     * values.
     */
    private static void fill(View s, String old, String pwd, String confirm) {
        type(s, R.id.old_password_et, old);
        type(s, R.id.new_password_et, pwd);
        type(s, R.id.confirm_password_et, confirm);
    }

    /** The user is sent to log in again, and the settings and main screens are closed. */
    private void assertBackToLogin(ModifyPasswordActivity screen) {
        // Success needs the toast, a started LoginActivity, and the password screen, the account
        // settings and the main activity all finishing.
        waitFor("the success toast", () -> "密码修改成功".equals(lastToast()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing() && accountSetting.isFinishing() && main.isFinishing());
    }

    // the change, with the mistakes it checks for first: a new password without digits, a confirmation that differs,
    // and a wrong old password (refused by the server).
    @Test
    public void changePasswordWithOldOne() throws Exception {
        String phone = "13916000006";
        ModifyPasswordActivity screen = openModifyPassword(phone);
        View s = screen.getWindow().getDecorView();
        assertFalse(s.findViewById(R.id.confirm_password).isEnabled());

        // The new password "abcdefg" has no digit, so it fails the local format check before any
        // server call; the toast is asserted without waiting.
        fill(s, "abc123", "abcdefg", "abcdefg");
        click(s.findViewById(R.id.confirm_password));
        assertEquals("请输入正确的密码格式", lastToast());
        fill(s, "abc123", "abc1234", "abc1235");
        click(s.findViewById(R.id.confirm_password));
        assertEquals("两次输入密码不一致", lastToast());
        // A wrong old password passes the local checks and reaches the server, so its answer is
        // awaited; the unchanged stored password and the open screen show nothing was saved.
        fill(s, "wrong99", "abc1234", "abc1234");
        click(s.findViewById(R.id.confirm_password));
        waitFor("the server's answer", () -> "原密码错误".equals(lastToast()));
        assertEquals("abc123", account(phone).password);
        assertFalse(screen.isFinishing());

        fill(s, "abc123", "abc1234", "abc1234");
        click(s.findViewById(R.id.confirm_password));
        assertBackToLogin(screen);
        assertEquals("abc1234", account(phone).password);
    }

    // "忘记旧密码" → a code to my phone (a wrong code is refused) → the new password twice.
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        String phone = "13916000007";
        ModifyPasswordActivity screen = openModifyPassword(phone);
        // The forget link swaps in the code fragment within the same activity rather than starting
        // another one.
        click(screen.findViewById(R.id.forget_old_pwd));
        ModifyPasswordByCodeFragment byCode = screen.findFragment(ModifyPasswordByCodeFragment.class);
        assertNotNull(byCode);
        View s = byCode.getView();
        assertEquals(phone, text(s, R.id.phone));
        assertFalse(s.findViewById(R.id.confirm_code).isEnabled());

        click(s.findViewById(R.id.get_verification_code));
        String code = codeSentTo(phone);
        waitFor("the countdown", () -> !"获取验证码".equals(text(s, R.id.get_verification_code)));
        // Picks a code that differs from the real one: 000000, or 111111 if the sent code happens
        // to be 000000.
        type(s, R.id.verification_code_edit, "000000".equals(code) ? "111111" : "000000");
        click(s.findViewById(R.id.confirm_code));
        waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
        type(s, R.id.verification_code_edit, code);
        click(s.findViewById(R.id.confirm_code));

        // The new-password fragment appears only after the server accepts the code, so it is
        // awaited rather than looked up at once.
        waitFor("the new-password step", () -> screen.findFragment(ModifyPasswordByCodeNextFragment.class) != null);
        View next = screen.findFragment(ModifyPasswordByCodeNextFragment.class).getView();
        type(next, R.id.new_pwd_et, "reset888a");
        type(next, R.id.confirm_pwd_et, "reset888a");
        click(next.findViewById(R.id.reset_password));
        assertBackToLogin(screen);
        assertEquals("reset888a", account(phone).password);
    }
}
