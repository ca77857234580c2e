/*
 * Maps an application type name to a new instance of the matching details fragment, created
 * through each class's newInstance. A name with no matching case, and the 领料 case, leave the
 * result null, so callers must handle a null fragment.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import com.garvevik.xiaoyingschedule.attendance.OffsetSignInDetailFragment;

public class ApplyDetailFragmentFactory {
	public static ApplyDetailsFragment createApplyDetailFragment(String name) {
		ApplyDetailsFragment applyDetailsFragment = null;
		// Switching on a String calls hashCode on it, so a null name throws NullPointerException
		// here rather than returning null.
		switch (name) {
		case "请假":
			applyDetailsFragment = ApplyDetailLeaveFragment.newInstance();
			break;
		case "出差":
			applyDetailsFragment = ApplyDetailTravelFragment.newInstance();
			break;
		case "外出":
			applyDetailsFragment = ApplyDetailGoOutFragment.newInstance();
			break;
		case "补卡":
			applyDetailsFragment = OffsetSignInDetailFragment.newInstance();
			break;
		case "采购":
			applyDetailsFragment = ApplyDetailsPurchaseFragment.newInstance();
			break;

		// This name is matched but assigns nothing, so it returns null exactly as an unknown name
		// does.
		case "领料":
			break;
		case "通用":
			applyDetailsFragment = ApplyDetailsCommonFragment.newInstance();
			break;
		case "加班":
			applyDetailsFragment = ApplyDetailWorkOvertimeFragment.newInstance();
			break;
		case "员工转正":
			applyDetailsFragment = ApplyDetailsEmployeePositiveFragment
					.newInstance();
			break;
		case "员工离职":
			applyDetailsFragment = ApplyDetailPersonLeaveFragment.newInstance();
			break;
		case "人员需求":
			applyDetailsFragment = ApplyDetailPersonnelNeedFragment.newInstance();
			break;

		case "开票":
			applyDetailsFragment = ApplyDetailsBillFragment.newInstance();
			break;
		case "付款":
			applyDetailsFragment = ApplyDetailsPaymentFragment.newInstance();
			break;
		case "报销":
			applyDetailsFragment = ApplyDetailsRecoverableExpenseFragment.newInstance();
			break;
		case "合同":
			applyDetailsFragment = ApplyDetailsContractFragment.newInstance();
			break;
		case "物品领用":
			applyDetailsFragment = ApplyDetailsThingsFragment.newInstance();
			break;
		}
		return applyDetailsFragment;
	}
}
