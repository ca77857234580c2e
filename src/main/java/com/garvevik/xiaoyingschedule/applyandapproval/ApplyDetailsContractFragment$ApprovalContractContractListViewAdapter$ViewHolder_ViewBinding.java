/*
 * Connects the seven TextViews of one contract-party row to a ViewHolder of the contract list
 * adapter and detaches them on unbind. It implements Unbinder directly, so no superclass binds or
 * clears anything. The constructor looks up each view by id inside the row's source view, and
 * unbind reverses that. Construction belongs on the UI thread, and unbind may run only once per
 * instance.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsContractFragment$ApprovalContractContractListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyDetailsContractFragment.ApprovalContractContractListViewAdapter.ViewHolder target;

  @UiThread
  public ApplyDetailsContractFragment$ApprovalContractContractListViewAdapter$ViewHolder_ViewBinding(ApplyDetailsContractFragment.ApprovalContractContractListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the row view passed in; findRequiredViewAsType throws if the id is
    // absent or the view is not a TextView, and the quoted field name goes into that message.
    target.approvalContractPartyTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_party_tv, "field 'approvalContractPartyTv'", TextView.class);
    target.approvalContractCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_company_name_tv, "field 'approvalContractCompanyNameTv'", TextView.class);
    target.approvalContractHandingDepartmentTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_handing_department_tv, "field 'approvalContractHandingDepartmentTv'", TextView.class);
    target.approvalContractHandingPersonTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_handing_person_tv, "field 'approvalContractHandingPersonTv'", TextView.class);
    target.approvalContractTelephoneTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_telephone_tv, "field 'approvalContractTelephoneTv'", TextView.class);
    target.approvalContractEmailTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_email_tv, "field 'approvalContractEmailTv'", TextView.class);
    target.approvalContractFaxTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_fax_tv, "field 'approvalContractFaxTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailsContractFragment.ApprovalContractContractListViewAdapter.ViewHolder target = this.target;
    // Reading and then clearing target first makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder fields drops the holder's references to the row's views.
    target.approvalContractPartyTv = null;
    target.approvalContractCompanyNameTv = null;
    target.approvalContractHandingDepartmentTv = null;
    target.approvalContractHandingPersonTv = null;
    target.approvalContractTelephoneTv = null;
    target.approvalContractEmailTv = null;
    target.approvalContractFaxTv = null;
  }
}
