/*
 * Drives company creation for a user who is in no company yet. Each field is filled through its
 * own editor page, introductions are added and deleted through popups, and the security page
 * checks the administrator password before the company is made. The create activity's result is
 * then checked against the stub store and the server's company info. Finally it is handed back to
 * the main activity so the Work tab switches to the new company; the helpers need the create field
 * set before they run.
 */
package com.garvevik.xiaoyingschedule.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.CreateCompanyActivity;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.CreateCompanyFragment;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.CreateCompanyNextFragment;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.WorkCreateCompanySetCompanyIntroduceFragment;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.WorkCreateCompanySetCompanyNameFragment;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.WorkCreateCompanySetNumberFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user in no company creates one from the Work tab ("创建公司") and is switched into it. */
public class CreateCompanyTest extends CompanyTestBase {

    /**
     * Set once the create activity is started; screen and the helpers built on it read their
     * fragments from it.
     */
    private CreateCompanyActivity create;

    /**
     * Fails with the type's name if no such fragment exists, and idles before returning its view
     * so pending work on that screen has run.
     */
    private View screen(Class<? extends Fragment> type) {
        Fragment f = (Fragment) create.findFragment((Class) type);
        assertNotNull(type.getSimpleName(), f);
        idle();
        return f.getView();
    }

    /** Opens a field's editor from the form, types the value and confirms it. */
    private void edit(int row, Class<? extends Fragment> editor, int input, String value) {
        // The row is clicked on the form and the input is looked up on the editor's own view, so
        // each call needs the form showing when it starts.
        click(screen(CreateCompanyFragment.class).findViewById(row));
        View page = screen(editor);
        type(page.findViewById(input), value);
        click(page.findViewById(R.id.ensure_text_view));
    }

    /**
     * All four fields are typed before the determine button, so each call submits a complete
     * attempt; the three calls below differ only in the password pair.
     */
    private void securitySetting(String question, String answer, String password, String again) {
        View page = screen(CreateCompanyNextFragment.class);
        type(page.findViewById(R.id.work_create_company_security_setting_question_et), question);
        type(page.findViewById(R.id.work_create_company_security_setting_answer_et), answer);
        type(page.findViewById(R.id.work_create_company_security_setting_password_et), password);
        type(page.findViewById(R.id.work_create_company_security_setting_confirm_password_et), again);
        click(page.findViewById(R.id.work_create_company_security_setting_determine));
    }

    @Test
    public void createCompanyAndSwitchToIt() throws Exception {
        Store.Account me = newUser("13917000011", "冯十一");
        NewMainActivity main = openWork(me.phone, R.id.new_work_no_company_create_company_btn);
        View work = shown(main, WorkFragment.class).getView();
        click(work.findViewById(R.id.new_work_no_company_create_company_btn));
        // The started intent is kept because the result must later be delivered to main against
        // this same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        create = follow(started.intent, CreateCompanyActivity.class);
        CreateCompanyFragment form = create.findFragment(CreateCompanyFragment.class);
        // Reflection is needed here because no view shows whether these three introductions have
        // arrived.
        waitFor("the three standard introductions", () -> field(form, "companyIntroduce") != null
                && field(form, "companyManagementTeamIntroduce") != null && field(form, "companyBusinessIntroduce") != null);
        assertEquals("https", server.schemes.get("/api/v2/company/createcompanydescription"));

        // a name is needed before going on
        click(form.mMenuRl);
        assertEquals("请添加公司名称", lastToast());
        edit(R.id.name_linear_layout, WorkCreateCompanySetCompanyNameFragment.class,
                R.id.enterprise_information_set_company_name_edit, "新星网络科技有限公司");
        edit(R.id.company_phone_number_linear_layout, WorkCreateCompanySetNumberFragment.class,
                R.id.enterprise_information_set_phone_number_edit, "0571-12345678");
        View page = screen(CreateCompanyFragment.class);
        assertEquals("新星网络科技有限公司", ((TextView) page.findViewById(R.id.work_create_company_name)).getText().toString());
        assertEquals("0571-12345678", ((TextView) page.findViewById(R.id.work_create_company_phone_number)).getText().toString());

        // the company profile, and an introduction of the company's own
        edit(R.id.work_create_company_introduce, WorkCreateCompanySetCompanyIntroduceFragment.class,
                R.id.enterprise_information_set_company_introduce_edit, "新星网络专注于云服务。");
        TextView introduce = screen(CreateCompanyFragment.class).findViewById(R.id.work_create_company_introduce);
        // Waiting for the form to show the text gives the save request time to be sent before its
        // scheme is asserted.
        waitFor("the saved profile", () -> "新星网络专注于云服务。".contentEquals(introduce.getText()));
        assertEquals("https", server.schemes.get("/api/v2/company/updatecompanydescription"));
        click(page.findViewById(R.id.work_create_company_add_introduce));
        PopupWindow popup = waitForPopup("the new-introduction popup");
        type(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_name), "公司简介");
        click(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes));
        // 公司简介 is already a standard title, so the same name is refused; the popup stays open, and
        // a new name is typed into it.
        assertEquals("已存在", lastToast());
        type(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_name), "企业荣誉");
        click(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes));
        ListView own = page.findViewById(R.id.work_create_company_introduce_listview);
        waitFor("the new introduction", () -> rowTexts(own).contains("企业荣誉"));
        // one of one's own introductions is deleted again
        click(page.findViewById(R.id.work_create_company_add_introduce));
        popup = waitForPopup("the new-introduction popup");
        type(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_name), "发展历程");
        click(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes));
        waitFor("the second introduction", () -> rowTexts(own).contains("发展历程"));
        // The last row is 发展历程, the newest addition, so deleting it leaves 企业荣誉 in place.
        click(own.getAdapter().getView(own.getAdapter().getCount() - 1, null, own).findViewById(R.id.introduce_delete));
        click(waitForPopup("the delete popup").getContentView().findViewById(R.id.entrepreneur_popupwindow_delete_introduce_yes));
        waitFor("the introduction deleted", () -> !rowTexts(own).contains("发展历程"));
        assertEquals("https", server.schemes.get("/api/v2/company/deletecompanydescription"));

        // next: security question and administrator password (6-16 letters and digits, typed twice)
        click(form.mMenuRl);
        // abc123 against abc124 fails the match check, and 123456 fails for having no letter; only
        // the third pair passes and creates the company.
        securitySetting("我的家乡", "杭州", "abc123", "abc124");
        assertEquals("两次输入的密码不一致", lastToast());
        securitySetting("我的家乡", "杭州", "123456", "123456");
        assertEquals("密码必须包含字母", lastToast());
        securitySetting("我的家乡", "杭州", "abc123", "abc123");
        waitFor("the company created", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The new company's code comes back in the companyId extra and is the key for the stub
        // store.
        String code = shadowOf(create).getResultIntent().getStringExtra("companyId");
        Store.Company made = server.store.company(code);
        assertEquals("新星网络科技有限公司", made.name);
        assertEquals("0571-12345678", made.info.mastPhones);
        assertEquals("abc123", made.info.adminPassword);
        assertEquals("我的家乡", made.info.question);
        assertTrue(me.employment(code).leader);
        List<String> titles = new ArrayList<>();
        // The company info is read straight from the server with the user's token to see how the
        // introductions were stored.
        for (JsonElement d : get("http://api-main.example/api/v2/card/GetCompanyInfo?CompanyCode=" + code
                + "&request.token=" + login(me.phone).getToken()).getAsJsonObject("Data").getAsJsonArray("Descriptions")) {
            titles.add(d.getAsJsonObject().get("Title").getAsString() + "=" + d.getAsJsonObject().get("DescContent").getAsString());
        }
        // The expected order is the saved profile, the two other standard introductions still
        // empty, then 企业荣誉, also empty; 发展历程 is absent after its deletion.
        assertEquals(Arrays.asList("公司简介=新星网络专注于云服务。", "企业管理团队介绍=", "业务范围介绍=", "企业荣誉="), titles);

        // back on the Work tab the new company is switched to
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        waitFor("the new company's work tab", () -> texts(work).contains("新星网络科技有限公司"));
    }

}
