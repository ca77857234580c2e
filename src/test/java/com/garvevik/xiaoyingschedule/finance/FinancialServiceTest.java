/*
 * Drives the financial-services screens through UI steps inherited from FinanceTestBase. Each test
 * calls open(), which passes the 金融服务 tile and a phone number to openTile and checks that the home
 * fragment is on top. The test then taps views, list rows and grid cells, and asserts which
 * fragment current(act) returns and which texts it shows. The tests share no state, since each
 * opens its own activity. Navigation is checked forward, through item taps and bottomText, and
 * back, through leftTopImage, onBackPressed and the return buttons.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.financialservice.AccumulationFundFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildCompanyBondRiskManagementFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildPersonCommercialInsuranceFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialNewsDetailFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceActivity;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceModuleFragment;
import com.garvevik.xiaoyingschedule.financialservice.SocialInsuranceNewFragment;
import com.garvevik.xiaoyingschedule.financialservice.enterprisefinance.EnterpriseFinanceFragment;
import com.garvevik.xiaoyingschedule.financialservice.personalfinance.PersonnelFinanceFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The financial-services home, all products, social insurance and housing fund (demo data). */
public class FinancialServiceTest extends FinanceTestBase {

    /**
     * Every test starts here, so this home-fragment check guards all four tests: if the tile
     * opened a different first screen, each test fails at this point rather than at a later view
     * lookup.
     */
    private FinancialServiceActivity open() throws Exception {
        FinancialServiceActivity act = openTile("13914000008", "金融服务", FinancialServiceActivity.class);
        assertTrue(current(act) instanceof FinancialServiceFragment);
        return act;
    }

    /** Featured products, news and the way into a news item and back. */
    @Test
    public void home() throws Exception {
        FinancialServiceActivity act = open();
        View home = current(act).getView();
        List<String> shown = texts(home);
        assertTrue(shown.containsAll(Arrays.asList("金融服务", "我的金融服务", "热门产品", "股权投资", "流动贷款", "消费贷", "信用贷", "金融资讯")));
        ListView news = home.findViewById(R.id.financial_service_news_lv);
        // Exactly three news rows are expected, and their row texts are shortened titles, while
        // the detail page checked after the tap shows the full headline.
        assertEquals(3, news.getAdapter().getCount());
        assertTrue(itemTexts(news).containsAll(Arrays.asList("四大报谈A股：无需跟随海...", "亚太股市反弹受挫 日股勉..", "沪指跌1.81%险守3300 创..")));

        tapItem(news, 0);
        assertTrue(current(act) instanceof FinancialNewsDetailFragment);
        assertTrue(texts(current(act).getView()).contains("四大报谈A股：无需跟随海外市场恐慌"));
        click(act.leftTopImage);
        assertTrue(current(act) instanceof FinancialServiceFragment);
        // Going back from a detail page must leave the activity's shared top bar hidden on the
        // home screen.
        assertFalse(act.topBar.isShown());

        // The home screen's own return button ends the whole activity rather than popping a
        // fragment.
        click(home.findViewById(R.id.financial_service_return_button));
        assertTrue(act.isFinishing());
    }

    /** Fifteen enterprise and fourteen personal products; a product page's 立即申请 opens its form. */
    @Test
    public void allProducts() throws Exception {
        FinancialServiceActivity act = open();
        // This test reaches the module list through the text view financial_service_more_tv, and
        // the social-insurance test uses the icon financial_service_more_iv, so both entries are
        // exercised.
        click(current(act).getView().findViewById(R.id.financial_service_more_tv));
        assertTrue(current(act) instanceof FinancialServiceModuleFragment);
        GridView firms = current(act).getView().findViewById(R.id.financial_service_module_company_gv);
        GridView persons = current(act).getView().findViewById(R.id.financial_service_module_person_gv);
        assertEquals(15, firms.getAdapter().getCount());
        assertEquals(14, persons.getAdapter().getCount());
        // Each company cell yields its product name and then its star rating, so these four texts
        // are two products.
        assertEquals(Arrays.asList("股权投资", "★★★★★", "流动贷款", "★★★★★"), itemTexts(firms).subList(0, 4));
        assertTrue(itemTexts(persons).containsAll(Arrays.asList("个人理财服务", "商业保险服务", "公积金服务", "社保服务")));

        // Position 10 of the company grid is the debt-risk-management product; its page turns the
        // shared bottomText into the 立即申请 button.
        tapItem(firms, 10);
        assertTrue(current(act) instanceof EnterpriseFinanceFragment);
        assertTrue(texts(current(act).getView()).containsAll(Arrays.asList("债务风险管理", "产品介绍", "申请条件")));
        assertEquals("立即申请", act.bottomText.getText().toString());
        click(act.bottomText);
        assertTrue(current(act) instanceof FinancialChildCompanyBondRiskManagementFragment);
        assertTrue(texts(current(act).getView()).containsAll(Arrays.asList("申请债务风险管理", "企业名称", "债务情况", "资产负债表")));
        // Submitting the empty form is refused, and the company name is the first field reported,
        // as a toast.
        click(act.rightOfTwoTabs);
        assertEquals("请输入企业名称", lastToast());

        // The two back presses pop the form and then the product page, in that order.
        act.onBackPressed();
        act.onBackPressed();
        assertTrue(current(act) instanceof FinancialServiceModuleFragment);
        // Position 11 of the personal grid is the commercial insurance product; it opens the
        // generic PersonnelFinanceFragment, which leads to the insurance form.
        tapItem(persons, 11);
        assertTrue(current(act) instanceof PersonnelFinanceFragment);
        click(act.bottomText);
        assertTrue(current(act) instanceof FinancialChildPersonCommercialInsuranceFragment);
        assertTrue(texts(current(act).getView()).containsAll(Arrays.asList("申请商业保险", "姓名", "险种")));
    }

    /** This month has no payments yet; an earlier month lists the five insurances. */
    @Test
    public void socialInsurance() throws Exception {
        FinancialServiceActivity act = open();
        click(current(act).getView().findViewById(R.id.financial_service_more_iv));
        // Position 13 of the personal grid is social insurance; the page opens on a month without
        // records and shows a masked ID number.
        tapItem(current(act).getView().findViewById(R.id.financial_service_module_person_gv), 13);
        assertTrue(current(act) instanceof SocialInsuranceNewFragment);
        View page = current(act).getView();
        assertTrue(page.findViewById(R.id.social_insurance_no_records).isShown());
        assertTrue(texts(page).contains("3****************4"));

        click(page.findViewById(R.id.social_insurance_time_select_tv));
        // Picking June 2024 writes the month into the selector as year-month and fills the record
        // list.
        pickMonth(2024, 6);
        assertEquals("2024-06", ((android.widget.TextView) page.findViewById(R.id.social_insurance_time_select_tv)).getText().toString());
        assertFalse(page.findViewById(R.id.social_insurance_no_records).isShown());
        List<String> rows = itemTexts(page.findViewById(R.id.social_insurance_records_list_view));
        // The list yields flat cell texts, five per row, so 30 texts are one header row plus five
        // insurance rows (6 × 5 = 30), with 养老保险 first.
        assertEquals(Arrays.asList("险种", "缴费基数", "单位缴纳", "累计金额", "个人缴纳", "养老保险", "9998.55", "2819.25", "3333.11", "225.53"), rows.subList(0, 10));
        assertEquals(30, rows.size());
    }

    /** The fund account; a month still to come has no deposits. */
    @Test
    public void housingFund() throws Exception {
        FinancialServiceActivity act = open();
        click(current(act).getView().findViewById(R.id.financial_service_more_tv));
        // Position 12 of the personal grid is the housing fund page.
        tapItem(current(act).getView().findViewById(R.id.financial_service_module_person_gv), 12);
        assertTrue(current(act) instanceof AccumulationFundFragment);
        View page = current(act).getView();
        assertTrue(texts(page).containsAll(Arrays.asList("公积金服务", "36,820.50", "个人住房公积金账户", "个人缴存", "1200.00")));

        click(page.findViewById(R.id.choose_date_text_view));
        // January of next year is always later than the device clock, so the page must show its
        // empty layout and hide the deposit block.
        pickMonth(Calendar.getInstance().get(Calendar.YEAR) + 1, 1);
        assertTrue(page.findViewById(R.id.no_content_layout).isShown());
        assertFalse(page.findViewById(R.id.deposit_information_linear_layout).isShown());
        click(page.findViewById(R.id.choose_date_text_view));
        // June 2024 has deposits, so picking it must bring the deposit block back after the empty
        // month.
        pickMonth(2024, 6);
        assertTrue(page.findViewById(R.id.deposit_information_linear_layout).isShown());

        // The page's own return control goes back to the module list, not to the home screen.
        click(page.findViewById(R.id.return_back));
        assertTrue(current(act) instanceof FinancialServiceModuleFragment);
    }
}
