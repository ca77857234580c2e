/*
 * Maps the label of a financing product to two things: the layout resource shown as its detail
 * page, and the apply form fragment opened from that page. Both methods switch on the same set of
 * label strings, so adding a product needs a matching case in each. Several labels reuse one form
 * class and are told apart only by the int passed to its newInstance. Labels are compared exactly
 * with String.equals, so the text passed in must match a case character for character.
 */
package com.garvevik.xiaoyingschedule.financialservice.enterprisefinance;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildCompanyABSFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildCompanyBondFinancingFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildCompanyBondRiskManagementFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyBillFinancingFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyEquityInvestmentFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyFlowAndCreditFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyFourCompanyFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyLeaseFinancingFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceApplyTrustFinancingFragment;

public class EnterpriseFinanceFactory {
    /**
     * Returns the layout id for a label. A null label throws NullPointerException, because a Java
     * switch on a String dereferences it.
     */
    public static int createEnterpriseFinanceLayout(String fragmentName) {
        // The initial 0 is never returned, since the default case assigns a real layout for every
        // unmatched label.
        int layoutId = 0;
        switch (fragmentName) {
            case "股权投资":
                layoutId = R.layout.fragment_equity_investment;
                break;
            case "流动贷款":
                layoutId = R.layout.fragment_floating_loan;
                break;
            case "信用融资":
                layoutId = R.layout.fragment_credit_financing;
                break;
            case "信用贷款":
                layoutId = R.layout.fragment_credit_loan;
                break;
            case "票据融资":
                layoutId = R.layout.fragment_bill_financing;
                break;
            case "债券融资":
                layoutId = R.layout.fragment_bond_financing;
                break;
            case "租赁融资":
                layoutId = R.layout.fragment_leasehold_financing;
                break;
            case "信托融资":
                layoutId = R.layout.fragment_trust_financing;
                break;

            //子公司提供
            case "资产证券化":
                layoutId = R.layout.fragment_asset_securitization;
                break;
            case "资金管理":
                layoutId = R.layout.fragment_fund_management;
                break;
            case "债务风险管理":
                layoutId = R.layout.fragment_bond_risk_management;
                break;


            //四家公司互助
            case "银行综合融资":
                layoutId = R.layout.fragment_comprehensive_bank_financing;
                break;
            case "并购与重组":
                layoutId = R.layout.fragment_merger_and_reorganization;
                break;
            case "杠杆收购融资":
                layoutId = R.layout.fragment_leveraged_buyout_financing;
                break;
            case "夹层融资服务":
                layoutId = R.layout.fragment_mezzanine_finance_scheme;
                break;
            // Any label not listed above, including one with a stray space, falls back to the same
            // detail layout as the first case instead of failing.
            default:
                layoutId = R.layout.fragment_equity_investment;
                break;

        }
        return layoutId;
    }

    /**
     * Builds a new form fragment on each call. There is no default case, so a label outside the
     * listed ones leaves basicFragment null and the method returns null. The same null-label rule
     * as the layout method applies.
     */
    public static BasicFragment createEnterpriseFinanceApplyFragment(String fragmentName) {
        BasicFragment basicFragment = null;
        switch (fragmentName) {
            case "股权投资":
                basicFragment = FinancialServiceApplyEquityInvestmentFragment.newInstance();
                break;
            case "流动贷款":
                // This label and the next two share FinancialServiceApplyFlowAndCreditFragment,
                // differing only by the arguments 0, 1 and 2.
                basicFragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(0);
                break;
            case "信用融资":
                basicFragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(1);
                break;
            case "信用贷款":
                basicFragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(2);
                break;
            case "票据融资":
                basicFragment = FinancialServiceApplyBillFinancingFragment.newInstance();
                break;
            case "债券融资":
                basicFragment = FinancialChildCompanyBondFinancingFragment.newInstance();
                break;
            case "租赁融资":
                basicFragment = FinancialServiceApplyLeaseFinancingFragment.newInstance();
                break;
            case "信托融资":
                basicFragment = FinancialServiceApplyTrustFinancingFragment.newInstance();
                break;

            //子公司提供
            case "资产证券化":
                // This label and the next both reuse FinancialChildCompanyABSFragment, with 10 and
                // 3 as the distinguishing arguments.
                basicFragment = FinancialChildCompanyABSFragment.newInstance(10);
                break;
            case "资金管理":
                basicFragment = FinancialChildCompanyABSFragment.newInstance(3);
                break;
            case "债务风险管理":
                basicFragment = FinancialChildCompanyBondRiskManagementFragment.newInstance();
                break;


            //四家公司互助
            case "银行综合融资":
                // The four labels in this group share FinancialServiceApplyFourCompanyFragment,
                // passing 11 through 14 in order.
                basicFragment = FinancialServiceApplyFourCompanyFragment.newInstance(11);
                break;
            case "并购与重组":
                basicFragment = FinancialServiceApplyFourCompanyFragment.newInstance(12);
                break;
            case "杠杆收购融资":
                basicFragment = FinancialServiceApplyFourCompanyFragment.newInstance(13);
                break;
            case "夹层融资服务":
                basicFragment = FinancialServiceApplyFourCompanyFragment.newInstance(14);
                break;
        }
        return basicFragment;
    }
}
