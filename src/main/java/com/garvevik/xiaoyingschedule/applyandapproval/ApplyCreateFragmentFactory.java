/*
 * Maps an apply type name to a new fragment of the matching kind by switching on the exact string.
 * Each branch calls the no-argument newInstance, so the returned fragment carries no arguments.
 * Any name without a branch that assigns a fragment returns null, so callers must check the result
 * before using it.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import com.garvevik.xiaoyingschedule.attendance.OffsetSignInFragment;

public class ApplyCreateFragmentFactory {
    public static ApplyBasicFragment createApplyBasicFragment(String typeName) {
        ApplyBasicFragment fragment = null;
        // A switch on a String compares with equals, so matching is exact and case-sensitive. A
        // null typeName throws NullPointerException here.
        switch(typeName) {
            case "\u51fa\u5dee":
                fragment = ApplyCreateTravelFragment.newInstance();
                break;
            case "\u8865\u5361":
                fragment = OffsetSignInFragment.newInstance();
                break;
            case "\u8bf7\u5047":
                fragment = ApplyCreateLeaveFragment.newInstance();
                break;
            case "\u4eba\u5458\u9700\u6c42":
                fragment = ApplyCreatePersonnelNeedFragment.newInstance();
                break;
            case "\u5408\u540c":
                fragment = ApplyCreateContractFragment.newInstance();
                break;
            case "\u91c7\u8d2d":
                fragment = ApplyCreatePurchaseFragment.newInstance();
                break;
            case "\u5458\u5de5\u8f6c\u6b63":
                fragment = ApplyCreateEmployeePositiveFragment.newInstance();
                break;
            case "\u5f00\u7968":
                fragment = ApplyCreateBillFragment.newInstance();
                break;
            case "\u901a\u7528":
                fragment = ApplyCreateCommonTemplateFragment.newInstance();
                break;
            case "\u5458\u5de5\u79bb\u804c":
                fragment = ApplyCreatePersonLeaveFragment.newInstance();
                break;
            case "\u4ed8\u6b3e":
                fragment = ApplyCreatePaymentFragment.newInstance();
                break;
            case "\u9886\u6599":
                break;
            case "\u62a5\u9500":
                fragment = ApplyCreateRecoverableExpenseFragment.newInstance();
                break;
            case "\u7269\u54c1\u9886\u7528":
                fragment = ApplyCreateThingsFragment.newInstance();
                break;
            case "\u52a0\u73ed":
                fragment = ApplyCreateWorkOvertimeFragment.newInstance();
                break;
            case "\u5916\u51fa":
                fragment = ApplyCreateGoOutFragment.newInstance();
                break;
        }

        // The result is null unless a branch assigned a fragment.
        return fragment;
    }
}
