/*
 * Drives the account-settings screen under Robolectric through linking and unlinking a WeChat
 * identity, checking both the views and the server account kept in Store. Each test opens the
 * screen from the Me tab with the SettingsTestBase helpers, taps the link switch, answers the
 * dialogs it raises, and polls with waitFor until asynchronous replies reach the views. The WeChat
 * identity returned by authorization comes from two system properties that a test sets before
 * tapping and that the @After method clears.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Link or unlink my WeChat account on "账号设置" (the WeChat sign-in answers through the Umeng stand-in). */
public class AccountSettingTest extends SettingsTestBase {

    /**
     * Runs after every test, even a failing one, because system properties are JVM-wide; the
     * rollback test relies on no identity being set so that its authorization is cancelled.
     */
    @After
    public void noWeChatUser() {
        System.clearProperty("stub.wechat.openid");
        System.clearProperty("stub.wechat.name");
    }

    /**
     * Looks the switch up on each call, so the helper works for any screen instance, including the
     * one rebuilt later in the test.
     */
    private static CheckBox weChatSwitch(AccountSettingActivity screen) {
        return screen.findViewById(R.id.link_wechat_check);
    }

    /**
     * Reads the nickname label from the whole window; an empty string is how the tests detect the
     * unlinked state after unbinding.
     */
    private static String weChatName(AccountSettingActivity screen) {
        return text(screen.getWindow().getDecorView(), R.id.user_wechat_nick);
    }

    // Link: authorize in WeChat, prove the account's phone with an SMS code, and the WeChat name shows.
    // Opened again, the screen shows the link from the server; unlinking clears it.
    @Test
    public void linkThenUnlinkWeChat() throws Exception {
        // The phone picks which server account the Me tab signs in as; this one starts unlinked,
        // as the unchecked switch asserts.
        String phone = "13916000004";
        AccountSettingActivity screen = openFromMe(meTab(phone), R.id.account_setting_layout, AccountSettingActivity.class);
        assertEquals("账号设置", screen.mTitleTxt.getText().toString());
        assertFalse(weChatSwitch(screen).isChecked());

        // Set before the tap, so the authorization started by the dialog's open button finds a
        // user with this id and name; the same values are checked on the server account below.
        System.setProperty("stub.wechat.openid", "wx-open-s16p4");
        System.setProperty("stub.wechat.name", "冯四的微信");
        click(weChatSwitch(screen));
        Dialog ask = dialog();
        assertEquals("\"小赢计划\"想要打开\"微信\"", text(ask.getWindow().getDecorView(), R.id.title));
        click(ask.findViewById(R.id.right_button)); // 打开

        // this WeChat is bound to no phone yet: the bind dialog asks for the code sent to my phone
        waitFor("the bind dialog", () -> ShadowDialog.getLatestDialog() instanceof AccountSettingActivity.BindPhoneDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Fetched only after the wait because the bind dialog appears asynchronously; it is
        // prefilled with the signed-in phone, and its confirm button stays disabled until a code
        // is entered.
        View bind = dialog().getWindow().getDecorView();
        assertEquals(phone, text(bind, R.id.number_et));
        assertFalse(bind.findViewById(R.id.login_bt).isEnabled());
        // Requests the SMS code; the next line types whatever code was sent to that phone, so the
        // test never hard-codes one.
        click(bind.findViewById(R.id.login_right_bottom_tv));
        type(bind, R.id.login_et, codeSentTo(phone));
        click(bind.findViewById(R.id.login_bt));

        waitFor("the link", () -> "冯四的微信".equals(weChatName(screen)));
        assertFalse("the bind dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(weChatSwitch(screen).isChecked());
        Store.Account acc = account(phone);
        assertEquals("wx-open-s16p4", acc.wechatOpenId);
        assertEquals("冯四的微信", acc.wechatName);
        // The locally stored profile id must equal the server account's, showing the link kept the
        // user on the same profile.
        assertEquals(acc.profileId, SharedPreferencesUtil.readString("userData_ProfileId"));

        // A fresh instance built directly, not through the Me tab, shows the linked state is
        // loaded when the screen opens rather than kept in memory.
        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        waitFor("the link state", () -> weChatSwitch(again).isChecked() && "冯四的微信".equals(weChatName(again)));

        click(weChatSwitch(again));
        click(dialog().findViewById(R.id.popup_window_confirm)); // 解除绑定
        waitFor("the unlink", () -> acc.wechatOpenId == null);
        waitFor("the name cleared", () -> weChatName(again).isEmpty());
        assertFalse(weChatSwitch(again).isChecked());
    }

    // Rules: a dismissed dialog puts the switch back; a WeChat authorization that is cancelled unticks it.
    @Test
    public void dismissedDialogsAndCancelledAuthorizationRollBack() throws Exception {
        // This account starts already linked, so the first tap raises the unlink confirmation
        // rather than the authorization prompt.
        AccountSettingActivity screen = openFromMe(meTab("13916000009"), R.id.account_setting_layout, AccountSettingActivity.class);
        waitFor("the link state", () -> weChatSwitch(screen).isChecked() && "杨九的微信".equals(weChatName(screen)));

        // The tap unticks the switch at once; cancelling the popup must tick it back and leave the
        // server link untouched.
        click(weChatSwitch(screen));
        assertFalse(weChatSwitch(screen).isChecked());
        click(dialog().findViewById(R.id.popup_window_cancel));
        assertTrue(weChatSwitch(screen).isChecked());
        assertEquals("wx-open-s16p9", account("13916000009").wechatOpenId);

        // Unlinks for real so the following taps exercise the link path from an unlinked state.
        click(weChatSwitch(screen));
        click(dialog().findViewById(R.id.popup_window_confirm));
        waitFor("the unlink", () -> account("13916000009").wechatOpenId == null);

        // Tapping to link ticks the switch immediately; declining the open-app prompt must untick
        // it.
        click(weChatSwitch(screen));
        assertTrue(weChatSwitch(screen).isChecked());
        click(dialog().findViewById(R.id.left_button)); // 取消
        assertFalse(weChatSwitch(screen).isChecked());

        // no WeChat user signs in: the stand-in cancels the authorization
        click(weChatSwitch(screen));
        // No identity properties are set in this test, so pressing the open button ends in a
        // cancelled authorization; idle() lets that callback run before the checks.
        Dialog ask = dialog();
        click(ask.findViewById(R.id.right_button));
        idle();
        assertFalse(weChatSwitch(screen).isChecked());
        assertFalse(ask.isShowing());
        // The latest dialog still being the prompt shows that no bind dialog was created.
        assertEquals("no bind dialog", ask, ShadowDialog.getLatestDialog());
        assertNull(account("13916000009").wechatOpenId);
    }
}
