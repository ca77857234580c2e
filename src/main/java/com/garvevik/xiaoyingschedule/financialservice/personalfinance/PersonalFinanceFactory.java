/*
 * Maps a fragment key string to three things the personal finance screens need: the intro fragment
 * to push, its layout id, and the apply fragment shown after the user presses apply or taps a bank
 * card. In createPersonnelFinanceFragment the keys fall into four groups. The bank card group gets
 * PersonalFinanceHasCardFragment with its card list, and the static group gets a plain
 * PersonnelFinanceFragment. Two remaining keys each get their own fragment. Unknown keys give null
 * or -1. All three methods switch on the String, so a null key throws NullPointerException.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.financialservice.AccumulationFundFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildPersonCommercialInsuranceFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildPersonCustomFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialChildPersonFinanceFragment;
import com.garvevik.xiaoyingschedule.financialservice.SocialInsuranceNewFragment;

public class PersonalFinanceFactory {
    /**
     * 金融服务二级路由
     */
    public static BasicFragment createPersonnelFinanceFragment(String fragmentName) {
        // Stays null for any key not listed below, and the caller then receives null.
        BasicFragment fragment = null;
        switch (fragmentName) {
            //信用贷,贷款需要银行信息
            case "\u6d88\u8d39\u8d37":
            case "\u4fe1\u7528\u8d37":
            case "\u623f\u62b5\u8d37":
            case "\u8f66\u62b5\u8d37":
            case "\u51fa\u56fd\u7559\u5b66\u8d37":
            case "\u4fe1\u7528\u5361\u7533\u8bf7":
            case "\u57f9\u8bad\u8d37":
                // Each of these seven keys also has a layout in createPersonalFinanceLayout and a
                // case in createPersonalFinanceApplyFragment that takes a bank type.
                // PersonalFinanceHasCardFragment.initCardData adds four cards for each of them.
                fragment = PersonalFinanceHasCardFragment.newInstance(fragmentName);
                break;
            //静态页信息填写
            case "\u4e2a\u4eba\u7406\u8d22\u670d\u52a1":
            case "\u4fe1\u7528\u5361\u8fd8\u6b3e":
            case "\u8d62\u8d1d\u8d37":
            case "\u5916\u6c47\u5151\u6362\u670d\u52a1":
            case "\u5546\u4e1a\u4fdd\u9669\u670d\u52a1":
                // These five keys show only the static page. Its apply button passes bank type 0
                // to createPersonalFinanceApplyFragment.
                fragment = PersonnelFinanceFragment.newInstance(fragmentName);
                break;
            case "\u793e\u4fdd\u670d\u52a1":
                // This key and the next one build fragments without the key argument, so they do
                // not get a layout from createPersonalFinanceLayout.
                fragment = SocialInsuranceNewFragment.newInstance();
                break;

            case "\u516c\u79ef\u91d1\u670d\u52a1":
                fragment = AccumulationFundFragment.newInstance();
                break;


        }
        return fragment;
    }


    /**
     * 布局选择
     */
    public static int createPersonalFinanceLayout(String fragmentName) {
        // Stays -1 for any unlisted key, including the two keys that get their own fragments
        // above. PersonnelFinanceFragment.getLayoutId returns this value unchanged.
        int fragmentLayout = -1;
        switch (fragmentName) {
            case "\u4e2a\u4eba\u7406\u8d22\u670d\u52a1":
                fragmentLayout = R.layout.fragment_personal_financial_services;
                break;
            case "\u6d88\u8d39\u8d37":
                fragmentLayout = R.layout.fragment_consumer_loan;
                break;
            case "\u4fe1\u7528\u8d37":
                fragmentLayout = R.layout.fragment_personal_credit_loan;
                break;
            case "\u623f\u62b5\u8d37":
                fragmentLayout = R.layout.fragment_mortgage_loan;
                break;
            case "\u8f66\u62b5\u8d37":
                fragmentLayout = R.layout.fragment_car_loan;
                break;
            case "\u51fa\u56fd\u7559\u5b66\u8d37":
                fragmentLayout = R.layout.fragment_abroad_to_study_loan;
                break;
            case "\u4fe1\u7528\u5361\u7533\u8bf7":
                fragmentLayout = R.layout.fragment_credit_card_application;
                break;
            case "\u8d62\u8d1d\u8d37":
                fragmentLayout = R.layout.fragment_ying_bei_loan;
                break;
            case "\u4fe1\u7528\u5361\u8fd8\u6b3e":
                fragmentLayout = R.layout.fragment_credit_card_payment;
                break;
            case "\u57f9\u8bad\u8d37":
                fragmentLayout = R.layout.fragment_training_loan;
                break;
            case "\u5916\u6c47\u5151\u6362\u670d\u52a1":
                fragmentLayout = R.layout.fragment_online_foreign_exchange_services;
                break;
            case "\u5546\u4e1a\u4fdd\u9669\u670d\u52a1":
                fragmentLayout = R.layout.fragment_commercial_insurance_service;
                break;


        }
        return fragmentLayout;
    }

    /**
     * 创建金融服务申请页面
     */
    public static BasicFragment createPersonalFinanceApplyFragment(String fragmentName, int bankType) {
        // Stays null for unlisted keys, such as the two keys that get their own fragments in
        // createPersonnelFinanceFragment, so the caller receives null.
        BasicFragment fragment = null;
        switch (fragmentName) {

            case "\u6d88\u8d39\u8d37":
                // Each key gets its own numeric first argument: 1 to 7 for the card group, where 5
                // goes with the fragment_credit_card_application key and 6 with the
                // fragment_abroad_to_study_loan key, and 8, 10 and 12 for the static keys further
                // down. bankType is the value of the card the user tapped.
                fragment = FinancialChildPersonCustomFragment.newInstance(1, bankType);
                break;
            case "\u4fe1\u7528\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(2, bankType);
                break;
            case "\u623f\u62b5\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(3, bankType);
                break;
            case "\u8f66\u62b5\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(4, bankType);
                break;
            case "\u51fa\u56fd\u7559\u5b66\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(6, bankType);
                break;
            case "\u4fe1\u7528\u5361\u7533\u8bf7":
                fragment = FinancialChildPersonCustomFragment.newInstance(5, bankType);
                break;
            case "\u57f9\u8bad\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(7, bankType);
                break;
            //当跳转到个人理财服务，银行卡信息不需要
            case "\u4e2a\u4eba\u7406\u8d22\u670d\u52a1":
                // This is the only key that opens FinancialChildPersonFinanceFragment, and it
                // passes neither a code nor a bank type.
                fragment = FinancialChildPersonFinanceFragment.newInstance();
                break;
            case "\u4fe1\u7528\u5361\u8fd8\u6b3e":
                // This and the next two cases use the one-argument overload, so the bankType
                // parameter, which is 0 when it comes from the static page's apply button, is not
                // passed on.
                fragment = FinancialChildPersonCustomFragment.newInstance(8);
                break;
            case "\u8d62\u8d1d\u8d37":
                fragment = FinancialChildPersonCustomFragment.newInstance(12);
                break;
            case "\u5916\u6c47\u5151\u6362\u670d\u52a1":
                fragment = FinancialChildPersonCustomFragment.newInstance(10);
                break;
            //商业保险有单独一个界面
            case "\u5546\u4e1a\u4fdd\u9669\u670d\u52a1":
                fragment = FinancialChildPersonCommercialInsuranceFragment.newInstance();
                break;

        }
        return fragment;
    }


}
