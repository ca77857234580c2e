/*
 * Binds the four contract-specific views of ApplyDetailsContractFragment, including the
 * CustomMyListView that hosts the contract-party rows, after the superclass has bound the shared
 * detail views from the same source. unbind clears target first so that a repeated call throws,
 * nulls these four fields, and then passes to the superclass to clear the shared ones.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ApplyDetailsContractFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsContractFragment target;

  @UiThread
  public ApplyDetailsContractFragment_ViewBinding(ApplyDetailsContractFragment target, View source) {
    super(target, source);

    // target is kept so that unbind can null exactly the fields set here.
    this.target = target;

    target.approvalContractContractIdTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_contract_id_tv, "field 'approvalContractContractIdTv'", TextView.class);
    target.approvalContractContractTypeTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_contract_type_tv, "field 'approvalContractContractTypeTv'", TextView.class);
    // The view with this id must be a CustomMyListView, because the lookup casts to that class and
    // throws otherwise.
    target.approvalContractContractLv = Utils.findRequiredViewAsType(source, R.id.approval_contract_contract_lv, "field 'approvalContractContractLv'", CustomMyListView.class);
    target.approvalContractContractContentTv = Utils.findRequiredViewAsType(source, R.id.approval_contract_contract_content_tv, "field 'approvalContractContractContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsContractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalContractContractIdTv = null;
    target.approvalContractContractTypeTv = null;
    target.approvalContractContractLv = null;
    target.approvalContractContractContentTv = null;

    super.unbind();
  }
}
