/*
 * Maps a finance category string and a screen name to a fragment, handing personal screens to
 * PersonalFinanceFactory and company screens to EnterpriseFinanceFragment.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.financialservice.enterprisefinance.EnterpriseFinanceFragment;
import com.garvevik.xiaoyingschedule.financialservice.personalfinance.PersonalFinanceFactory;

public class FinanceFactory {

    //个人金融、企业金融
    public static BasicFragment createFianceFragment(String type,String fragmentName){
        BasicFragment fragment=null;
        // A type matching neither case returns null, so callers must check the result; a null type
        // throws NullPointerException in the switch.
        switch (type){
            case "个人金融":
                fragment= PersonalFinanceFactory.createPersonnelFinanceFragment(fragmentName);
                break;
            case "企业金融":
                fragment= EnterpriseFinanceFragment.newInstance(fragmentName);
                break;
        }
        return fragment;

    }
}
