/*
 * Checks the new-colleague screens reached from the personnel menu. It covers the request list
 * loaded over HTTPS, deleting entries with the swipe menu's button, and admitting a requester
 * through the record form and then the authority screen. It also covers inviting someone by
 * JallaRix code or by a scanned QR card. Each test logs in with openPersonnel, opens the list
 * through openNewColleagues, and reads the list through list(act) inside waits. Results are
 * checked through list texts, toasts, the test server's store, and its HTTP APIs.
 */
package com.garvevik.xiaoyingschedule.personmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.verificationidcard.IdNumberItemLayout;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAddNewMemberFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAuthoritySetFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEditMessageFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementNewColleagueAddByJallaRixFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementNewColleagueFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementSelectGenderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing new-colleague requests, admitting a new colleague, inviting one by JallaRix code or QR scan. */
public class NewColleagueTest extends PersonnelTestBase {

    /**
     * Taps the new-colleague tile in the menu grid and returns the list fragment that opens.
     */
    private static PersonnelManagementNewColleagueFragment openNewColleagues(PersonnelAdministrationActivity act) {
        tapRow(view(menu(act), R.id.personnelGridView), "新同事");
        return showing(act, PersonnelManagementNewColleagueFragment.class);
    }

    /**
     * Looks the list up from whichever new-colleague fragment is showing on each call rather than
     * caching it, so each wait checks the list on screen at that moment.
     */
    private static ListView list(PersonnelAdministrationActivity act) {
        return view(showing(act, PersonnelManagementNewColleagueFragment.class), R.id.newColleagueList);
    }

    /** The waiting and the withdrawn requests; refusing one, deleting a withdrawn one (the swipe menu's button). */
    @Test
    public void refuseAndDeleteRequests() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openNewColleagues(act);
        ListView list = list(act);
        // One wait covers a withdrawn request with its withdrawn label, a handled one with its
        // time, and another still listed; the single server call behind them is then checked for
        // HTTPS.
        waitFor("the requests", () -> items(list).containsAll(Arrays.asList("卫青", "我是卫青", "对方已撤回申请", "蒋涛", "我是蒋涛", "2024-05-08 14:00", "许诺")));
        assertEquals("https", server.schemes.get("/api/company/newcolleagues"));
        assertEquals("新同事", act.titleOnBar.getText().toString());

        // rowWith finds the row holding the name and withText its delete button, which is clicked
        // directly without any swipe gesture.
        click(withText(rowWith(list, "蒋涛"), "删除"));
        // Another request must still be there, so only the deleted row went away and the list was
        // not simply emptied.
        waitFor("the refused request gone", () -> !items(list(act)).contains("蒋涛") && items(list(act)).contains("许诺"));
        // The list is looked up again because the first delete may have rebuilt it.
        click(withText(rowWith(list(act), "卫青"), "删除"));
        waitFor("the withdrawn request gone", () -> !items(list(act)).contains("卫青"));
    }

    /** An application to join the company, sent from the join screen's request, waits in the new-colleague list. */
    @Test
    public void applicationToJoinWaitsAmongNewColleagues() throws Exception {
        // The application is posted straight to the server with another user's token, outside the
        // app, so the test only checks that it reaches the leader's list.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://api-main.example/api/v2/company/Apply?token=" + login("13800000001").getToken()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The body gives the company code and a remark; the list must later show that remark under
        // the applicant's name.
        c.getOutputStream().write("{\"CompanyCode\":\"c19\",\"Remark\":\"我是张三\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openNewColleagues(act);
        waitFor("the application", () -> items(list(act)).containsAll(Arrays.asList("张三", "我是张三")));
    }

    /**
     * A request opens the admission form; saving needs a name (the mistake), gender, unit, position and a valid ID
     * number; the leader may hand out modules, so the next step is 权限设置, and the colleague gets the modules ticked there.
     */
    @Test
    public void admitANewColleague() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openNewColleagues(act);
        waitFor("the requests", () -> items(list(act)).contains("褚云"));
        tapRow(list(act), "褚云");
        PersonnelManagementAddNewMemberFragment form = showing(act, PersonnelManagementAddNewMemberFragment.class);
        // The form opened from a request shows the requester's name and phone and has no resign
        // option.
        assertTrue(texts(form.getView()).containsAll(Arrays.asList("褚云", "13800019006")));
        assertFalse(texts(form.getView()).contains("离职"));

        // Save is refused for an empty name even though the requester's name appears on the form,
        // until a name is entered through the edit field.
        click(act.rightTopText);
        assertEquals("姓名不能为空", lastToast());
        click(view(form, R.id.personnel_manage_people_name));
        enter(act, showing(act, PersonnelManagementEditMessageFragment.class), "褚云");

        form = showing(act, PersonnelManagementAddNewMemberFragment.class);
        click(view(form, R.id.gender));
        // The gender sheet runs as its own activity and its result is handed back by hand; the
        // second option is expected to yield the gender checked below.
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        PersonnelManagementSelectGenderActivity genders = follow(started.intent, PersonnelManagementSelectGenderActivity.class);
        click(genders.findViewById(R.id.select_sheet_second));
        shadowOf(act).receiveResult(started.intent, shadowOf(genders).getResultCode(), shadowOf(genders).getResultIntent());
        idle();
        click(view(form, R.id.unit));
        pickUnit(act, "人事部");
        click(view(form, R.id.position));
        pickPosition(act, "职能类", "人事专员");
        form = showing(act, PersonnelManagementAddNewMemberFragment.class);
        assertTrue(texts(form.getView()).containsAll(Arrays.asList("褚云", "女", "人事部", "人事专员")));
        // The ID number is set on the custom layout directly. Under the national ID check-digit
        // rule, these 17 digits give a weighted sum of 167, and 167 mod 11 = 2 maps to X. So the
        // variant ending in 1 is refused and the one ending in X is accepted.
        IdNumberItemLayout idCard = view(form, R.id.id_card);
        idCard.setContent("110105194912310021");
        click(act.rightTopText);
        assertEquals("身份证格式错误", lastToast());
        idCard.setContent("11010519491231002X");

        click(act.rightTopText);
        // With every field valid, save leads to the authority screen instead of saving at once.
        PersonnelManagementAuthoritySetFragment rights = showing(act, PersonnelManagementAuthoritySetFragment.class);
        assertEquals("权限设置", act.titleOnBar.getText().toString());
        // Tapping a module in the full grid adds it to the chosen grid, which must then hold it
        // along with the other expected module.
        tapRow(view(rights, R.id.AllAuthorityGridView), "考勤管理");
        assertTrue(items(view(rights, R.id.myAuthorityGridView)).containsAll(Arrays.asList("企业文档", "考勤管理")));
        // Confirming the authorities saves the admission; the new employment's department, job and
        // the ID number in the profile detail are then checked in the store.
        click(act.rightTopText);
        waitFor("the new employee", () -> server.store.byProfile("p19f").employment("c19") != null);
        Store.Employment e = server.store.byProfile("p19f").employment("c19");
        assertEquals("d191", e.departmentId);
        assertEquals("人事专员", e.job);
        assertEquals("11010519491231002X", detail("p19f").get("LicenseNumber").getAsString());
        // the modules the authority management shows for the colleague's post in 人事部
        String modules = new String(new java.net.URL("http://webapi.example/api/auth/getfunc?Token=" + login("13800019001").getToken()
                + "&profileId=p19f&departmentId=d191").openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The authority API must report the ticked module enabled and an unticked one disabled for
        // this colleague and unit; the response is the failure message so a mismatch shows it.
        assertTrue(modules, modules.contains("\"Name\":\"考勤管理\",\"Enable\":true") && modules.contains("\"Name\":\"行政管理\",\"Enable\":false"));
        // The app ends back on the new-colleague list, where the admitted request is gone and
        // another request remains.
        waitFor("the request gone from the list", () -> showing(act, PersonnelManagementNewColleagueFragment.class) != null
                && items(list(act)).contains("许诺") && !items(list(act)).contains("褚云"));
    }

    /** Inviting by JallaRix code (an unknown code finds no one; a colleague can't be invited) and by scanning a card. */
    @Test
    public void inviteByCodeAndByScanning() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openNewColleagues(act);
        // The bar's right icon opens a popup whose code entry leads to the search-by-code
        // fragment.
        click(act.rightImageOnBar);
        click(inPopup("小赢号添加"));
        PersonnelManagementNewColleagueAddByJallaRixFragment byCode = showing(act, PersonnelManagementNewColleagueAddByJallaRixFragment.class);
        EditText code = view(byCode, R.id.add_by_jallarix_code_et);
        // A code with no account shows the empty view rather than a profile.
        code.setText("13800019999");
        click(view(byCode, R.id.add_by_jallarix_search_tv));
        waitFor("no one found", () -> view(byCode, R.id.add_by_jallarix_empty_tv).isShown());

        // A current colleague is found, but inviting is refused with the already-a-member toast.
        code.setText("13800019002");
        click(view(byCode, R.id.add_by_jallarix_search_tv));
        waitFor("the colleague's profile", () -> texts(byCode.getView()).contains("吴昊"));
        click(view(byCode, R.id.add_by_jallarix_invite_tv));
        waitFor("the refusal", () -> "该用户已是公司成员".equals(lastToast()));

        code.setText("13800019009");
        click(view(byCode, R.id.add_by_jallarix_search_tv));
        waitFor("the profile", () -> texts(byCode.getView()).containsAll(Arrays.asList("沈月", "小赢号：13800019009  手机：13800019009")));
        // Inviting a found user returns to the new-colleague list, where the invitee appears with
        // the inviter's name.
        click(view(byCode, R.id.add_by_jallarix_invite_tv));
        waitFor("the invitee among the new colleagues", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof PersonnelManagementNewColleagueFragment && items(list(act)).containsAll(Arrays.asList("沈月", "由周敏邀请")));

        // scanning a colleague's QR card (camera allowed)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted, the scan entry starts ZxingActivity for a result.
        click(act.rightImageOnBar);
        click(inPopup("扫一扫添加"));
        ShadowActivity.IntentForResult scanner = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner result is faked as a barCode extra holding JSON with the code. It opens the
        // code fragment with the search row hidden and the profile already looked up.
        shadowOf(act).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "{\"JallaRixCode\":\"13800019012\"}"));
        PersonnelManagementNewColleagueAddByJallaRixFragment scanned = showing(act, PersonnelManagementNewColleagueAddByJallaRixFragment.class);
        assertFalse(view(scanned, R.id.add_by_jallarix_search_layout).isShown());
        assertTrue(texts(scanned.getView()).contains("秦川"));
        click(view(scanned, R.id.add_by_jallarix_invite_tv));
        waitFor("the scanned invitee", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof PersonnelManagementNewColleagueFragment && items(list(act)).contains("秦川"));
    }
}
