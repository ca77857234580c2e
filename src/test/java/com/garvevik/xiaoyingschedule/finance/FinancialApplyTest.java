/*
 * Tests the financial-service screens for three seeded accounts: an enterprise loan form with a
 * draft and a submission, a personal loan chosen through a bank card, and the submitted and saved
 * lists. Each form checks its fields one at a time through toasts on the shared two-tab bar.
 * Results are verified twice: through the app's screens and by calling the server's list endpoints
 * directly with the account's token through `serverList`.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildPersonCustomFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceActivity;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyFlowAndCreditFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceFragment;
import com.garvevik.xiaoyingschedule.financialservice.MyFinancialServiceFragment;
import com.garvevik.xiaoyingschedule.financialservice.MyFinancialServiceListFragment;
import com.garvevik.xiaoyingschedule.financialservice.enterprisefinance.EnterpriseFinanceFragment;
import com.garvevik.xiaoyingschedule.financialservice.personalfinance.PersonalFinanceHasCardFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An enterprise application, a personal one, my financial services: lists, draft, delete, contact. */
public class FinancialApplyTest extends FinanceTestBase {

    /**
     * Sets the text directly on the field, without simulated key presses.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Reads whatever the view shows, whether an edit field or a label set by a picker.
     */
    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The caller's submitted or saved applications as the server lists them. */
    private static List<JsonObject> serverList(String phone, String which) throws Exception {
        // Posts an empty JSON body to the given list endpoint outside the app, authenticated only
        // by the token in the query string. The assertions therefore see what the server stored,
        // not what the screen shows.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/financial/" + which + "?Token=" + login(phone).getToken()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            List<JsonObject> out = new java.util.ArrayList<>();
            // Expects the reply shaped as Data.List, an array of objects, and returns them in the
            // server's order.
            JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("List").forEach(e -> out.add(e.getAsJsonObject()));
            return out;
        }
    }

    /** Taps one of the home page's featured products. */
    private static void featured(FinancialServiceActivity act, String name) {
        // The product's tap target is the text's parent container, not the text view.
        click((View) withText(current(act).getView(), name).getParent());
    }

    /** 流动贷款 from the home page; the form checks its fields, a draft is saved, then an application submitted. */
    @Test
    public void enterpriseApplication() throws Exception {
        // Account 13914000006 starts with no applications, so each later list lookup finds only
        // what this test creates.
        FinancialServiceActivity act = openTile("13914000006", "金融服务", FinancialServiceActivity.class);
        featured(act, "流动贷款");
        assertTrue(current(act) instanceof EnterpriseFinanceFragment);
        click(act.bottomText);
        assertTrue(current(act) instanceof FinancialServiceApplyFlowAndCreditFragment);
        View form = current(act).getView();
        assertEquals("申请流动贷款", text(form, R.id.title));
        assertEquals(Arrays.asList("保存", "提交"), Arrays.asList(act.leftOfTwoTabs.getText().toString(), act.rightOfTwoTabs.getText().toString()));

        // a draft needs nothing filled in
        type(form, R.id.financial_service_company_name, "远山物流有限公司");
        // Saving a draft succeeds with only the company name filled, and it closes the form back
        // to the product page with its single bottom button.
        click(act.leftOfTwoTabs);
        waitFor("the draft saved", () -> "已保存".equals(lastToast()));
        assertTrue(current(act) instanceof EnterpriseFinanceFragment);
        assertTrue(act.bottomText.isShown());
        assertFalse(act.twoTabsBar.isShown());

        click(act.bottomText);
        form = current(act).getView();
        // The reopened form starts empty, so submitting reports the company name first, even
        // though the draft had one.
        click(act.rightOfTwoTabs);
        assertEquals("请输入企业名称", lastToast());
        type(form, R.id.financial_service_company_name, "远山物流有限公司");
        type(form, R.id.financial_service_tax_number, "91330100MA0000006X");
        type(form, R.id.financial_service_phone, "0571-88000006");
        type(form, R.id.financial_service_address, "杭州市滨江区江南大道 6 号");
        type(form, R.id.financial_service_person_name, "郑六");
        type(form, R.id.financial_service_person_phone, "13914000006");
        type(form, R.id.financial_service_person_job, "总经理");
        click(act.rightOfTwoTabs);
        // Once the seven company and applicant fields are filled, the amount is the next field
        // reported.
        assertEquals("请输入标的金额", lastToast());
        type(form, R.id.ed_amount_of_subject, "200");
        type(form, R.id.ed_project_description, "冷链仓储");
        type(form, R.id.ed_location_of_subject, "杭州市滨江区");
        // The financing choice defaults to 否. Picker value 0 turns it to 是, which the server
        // receives as IsBankFin true.
        assertEquals("否", text(form, R.id.whether_financing));
        click(form.findViewById(R.id.whether_financing_layout));
        PopupWindow choice = popup();
        ((CustomNumberPickerView) choice.getContentView().findViewById(R.id.leave_type_number_picker)).setValue(0);
        click(choice.getContentView().findViewById(R.id.bottom_bar_two_tabs_the_left));
        assertEquals("是", text(form, R.id.whether_financing));
        click(act.rightOfTwoTabs);
        waitFor("the application submitted", () -> "提交成功".equals(lastToast()));
        assertTrue(current(act) instanceof EnterpriseFinanceFragment);

        // Entry 0 of the submitted list is taken as this test's application.
        JsonObject sent = serverList("13914000006", "GetSubmit").get(0);
        assertEquals(6, sent.get("typeId").getAsInt());
        assertEquals("流动贷款", sent.get("typeName").getAsString());
        JsonObject data = sent.getAsJsonObject("data");
        assertEquals("远山物流有限公司", data.getAsJsonObject("FirmInfo").get("FirmName").getAsString());
        assertEquals("总经理", data.getAsJsonObject("ProposerInfo").get("Position").getAsString());
        JsonObject detail = data.getAsJsonObject("FinApplyDetail");
        // The amount typed as "200" is stored as the number 200.
        assertEquals(200, detail.get("SubjectAmt").getAsInt());
        assertEquals("冷链仓储", detail.get("ProjectNature").getAsString());
        assertTrue(detail.get("IsBankFin").getAsBoolean());
        // The earlier draft is still saved, because a fresh submission does not replace it.
        assertEquals(1, serverList("13914000006", "GetSave").size());
    }

    /** 消费贷, a bank chosen from its list, amount and period from the pickers, then submitted. */
    @Test
    public void personalApplication() throws Exception {
        // Account 13914000007 applies for 消费贷, reached through one of four bank cards.
        FinancialServiceActivity act = openTile("13914000007", "金融服务", FinancialServiceActivity.class);
        featured(act, "消费贷");
        assertTrue(current(act) instanceof PersonalFinanceHasCardFragment);
        RecyclerView banks = current(act).getView().findViewById(R.id.myRecyclerView);
        assertEquals(4, banks.getAdapter().getItemCount());
        // A holder of view type 0 is created and bound to position 1 outside any layout, so the
        // second card can be clicked without scrolling.
        RecyclerView.ViewHolder second = banks.getAdapter().createViewHolder(banks, 0);
        banks.getAdapter().bindViewHolder(second, 1);
        click(second.itemView.findViewById(R.id.card_image_view));
        assertTrue(current(act) instanceof FinancialChildPersonCustomFragment);
        View form = current(act).getView();
        assertEquals("申请消费贷", text(form, R.id.title));
        // Coming from a card, the form shows the chosen bank instead of a bank selector, and it
        // hides the goods section.
        assertTrue(form.findViewById(R.id.financial_service_show_bank_layout).isShown());
        assertFalse(form.findViewById(R.id.financial_service_select_bank_layout).isShown());
        assertFalse(form.findViewById(R.id.financial_service_good_layout).isShown());

        type(form, R.id.financial_service_person_name, "王七");
        type(form, R.id.financial_service_id_card, "330106199202020022");
        type(form, R.id.financial_service_mobile_phone, "13914000007");
        click(form.findViewById(R.id.financial_service_sex_tv));
        PopupWindow gender = popup();
        ((CustomNumberPickerView) gender.getContentView().findViewById(R.id.leave_type_number_picker)).setValue(1);
        click(gender.getContentView().findViewById(R.id.bottom_bar_two_tabs_the_left));
        assertEquals("女", text(form, R.id.financial_service_sex_tv));
        click(act.rightOfTwoTabs);
        // With the personal fields filled, the loan amount is the next field reported.
        assertEquals("请选择贷款金额", lastToast());

        click(form.findViewById(R.id.financial_service_amount_tv));
        // Item 2 of the amount list gives 50万元, sent as LoanAmount 50. The period list reuses the
        // same popup layout.
        tapItem(popup().getContentView().findViewById(R.id.meeting_notice_time_list_view), 2);
        click(form.findViewById(R.id.financial_service_date_iv));
        ListView periods = popup().getContentView().findViewById(R.id.meeting_notice_time_list_view);
        assertEquals(Arrays.asList("12个月", "24个月", "36个月", "48个月"), itemTexts(periods));
        tapItem(periods, 1);
        // Picking the period leaves the amount label as chosen.
        assertEquals("50万元", text(form, R.id.financial_service_amount_tv));
        type(form, R.id.financial_service_purchase_area_shebao, "杭州");
        click(act.rightOfTwoTabs);
        waitFor("the application submitted", () -> "提交成功".equals(lastToast()));
        assertTrue(current(act) instanceof PersonalFinanceHasCardFragment);

        JsonObject sent = serverList("13914000007", "GetSubmit").get(0);
        assertEquals("消费贷", sent.get("typeName").getAsString());
        JsonObject data = sent.getAsJsonObject("data");
        // The card bound at position 1 is sent as BankType 2.
        assertEquals(2, data.get("BankType").getAsInt());
        assertEquals(50, data.get("LoanAmount").getAsInt());
        assertEquals(24, data.get("LoanPeriod").getAsInt());
        assertTrue(data.get("Sex").getAsBoolean());
        // Filling the social-security area sends BuySocialSecurity 1. The health-insurance field
        // was not touched and is sent as 2.
        assertEquals(1, data.get("BuySocialSecurity").getAsInt());
        assertEquals("杭州", data.get("SocialSecurity").getAsString());
        assertEquals(2, data.get("BuyHealthSecurity").getAsInt());
    }

    /**
     * Finds the child page whose `MyFinancialServiceListType` argument equals `index`: 0 holds
     * submitted applications and 1 saved ones. The test fails if no such child exists.
     */
    private static MyFinancialServiceListFragment page(FinancialServiceActivity act, int index) {
        Fragment my = current(act);
        assertTrue(my instanceof MyFinancialServiceFragment);
        for (Fragment f : my.getChildFragmentManager().getFragments()) {
            if (f instanceof MyFinancialServiceListFragment && f.getArguments().getInt("MyFinancialServiceListType") == index) {
                return (MyFinancialServiceListFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static ListView rows(MyFinancialServiceListFragment page) {
        return page.getView().findViewById(R.id.my_financial_service_listview);
    }

    /** Submitted and saved applications; contact, delete a draft, finish another draft and submit it. */
    @Test
    public void myFinancialServices() throws Exception {
        // Account 13914000005 is seeded with two submitted and two saved applications.
        FinancialServiceActivity act = openTile("13914000005", "金融服务", FinancialServiceActivity.class);
        click(current(act).getView().findViewById(R.id.financial_service_my));
        ListView submitted = rows(page(act, 0));
        waitFor("the submitted list", () -> submitted.getAdapter().getCount() == 2);
        // Each row gives four texts: product, category, then its contact and delete buttons.
        assertEquals(Arrays.asList("消费贷", "个人金融", "联系客服", "删除", "股权投资", "企业金融", "联系客服", "删除"), rowTexts(submitted));
        ListView saved = rows(page(act, 1));
        waitFor("the saved list", () -> saved.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("信用贷", "个人金融", "联系客服", "删除", "流动贷款", "企业金融", "联系客服", "删除"), rowTexts(saved));

        // contact the service: the phone number, closed again
        View row = saved.getAdapter().getView(0, null, saved);
        click(row.findViewById(R.id.item_my_financial_service_contact));
        PopupWindow contact = popup();
        assertTrue(texts(contact.getContentView()).containsAll(Arrays.asList("联系客服", "客服电话:0000-0000000")));
        // Confirming the contact popup only closes it.
        click(contact.getContentView().findViewById(R.id.dialog_custom_confirm));
        assertFalse(contact.isShowing());

        // delete the first draft after confirming
        click(row.findViewById(R.id.item_my_financial_service_delete));
        PopupWindow confirm = popup();
        assertTrue(texts(confirm.getContentView()).contains("是否删除已保存的金融服务？"));
        click(confirm.getContentView().findViewById(R.id.dialog_custom_confirm));
        // After confirming the deletion, one row remains on screen and the server's saved list
        // also holds one.
        waitFor("the draft deleted", () -> saved.getAdapter().getCount() == 1);
        assertEquals(1, serverList("13914000005", "GetSave").size());

        // the other draft opens its form filled in; submitted, it leaves the saved list
        tapItem(saved, 0);
        assertTrue(current(act) instanceof FinancialServiceApplyFlowAndCreditFragment);
        View form = current(act).getView();
        assertEquals("青禾科技有限公司", text(form, R.id.financial_service_company_name));
        assertEquals("300", text(form, R.id.ed_amount_of_subject));
        assertEquals("厂房扩建", text(form, R.id.ed_project_description));
        assertEquals("是", text(form, R.id.whether_financing));
        type(form, R.id.ed_location_of_subject, "杭州市余杭区");
        click(act.rightOfTwoTabs);
        waitFor("the draft submitted", () -> "提交成功".equals(lastToast()));
        assertTrue(current(act) instanceof MyFinancialServiceFragment);
        // The submitted page is looked up again instead of reusing `submitted`, since returning to
        // this screen may have rebuilt its children.
        ListView submittedNow = rows(page(act, 0));
        waitFor("three submitted", () -> submittedNow.getAdapter().getCount() == 3);
        // The newly submitted 流动贷款 comes first of three, and entry 0 from the server carries the
        // typed location.
        assertEquals(Arrays.asList("流动贷款", "企业金融"), rowTexts(submittedNow).subList(0, 2));
        assertEquals("杭州市余杭区", serverList("13914000005", "GetSubmit").get(0).getAsJsonObject("data")
                .getAsJsonObject("FinApplyDetail").get("ProjectLocation").getAsString());
        // Submitting a draft removes it from the saved list on the server. Submitting a fresh form
        // in `enterpriseApplication` left its draft in place.
        assertEquals(0, serverList("13914000005", "GetSave").size());
        assertTrue(texts(current(act).getView()).containsAll(Arrays.asList("已申请", "已保存")));
    }
}
