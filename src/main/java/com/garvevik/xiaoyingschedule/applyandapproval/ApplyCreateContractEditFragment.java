/*
 * Edits one contract party (organization, department, managers, phone, email and fax) and hands
 * the result back over EventBus. initData reads the list position and the party from the
 * arguments, and initView fills the fields from that party. onResume makes this page the
 * activity's back listener, so the hardware back key and the title back button both call
 * leave(null). Saving first validates the input and builds a new party, then calls leave with it.
 * leave hides the keyboard, pops this page and then posts a ContractEditEvent carrying the
 * position and either the new party or null.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 合同申请：编辑一个签约方（单位、部门、负责人、电话、邮箱、传真）。
 * 参数 "position" 为签约方在列表中的位置，"qdf" 为签约方本身。
 * 保存或返回时通过 EventBus 发出 {@link ContractEditEvent}，保存时带上新的签约方。
 */
public class ApplyCreateContractEditFragment extends BaseTitleFragment implements BaseNewActivity.OnBackPressedListener {

    /**
     * Stays -1 when the arguments have no "position". The list screen ignores events whose
     * position is negative or past its list size, so a save without a position changes nothing.
     */
    private int position = -1;
    /**
     * Null when there is no "qdf" argument. In that case the fields start empty and a save uses an
     * empty party name.
     */
    private ApplyTypeModel.ContractContent contract;

    private TextView partTv;
    private EditText organizationEt, departmentEt, managersEt, phoneEt, emailEt, faxEt;

    /**
     * 编辑结果。content 为 null 表示未保存直接返回。
     */
    public static class ContractEditEvent {
        private int position;
        private ApplyTypeModel.ContractContent content;

        public ContractEditEvent(int position, ApplyTypeModel.ContractContent content) {
            this.position = position;
            this.content = content;
        }

        public int getPosition() {
            return position;
        }

        public ApplyTypeModel.ContractContent getContent() {
            return content;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_create_contract_edit;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            position = getArguments().getInt("position", -1);
            contract = (ApplyTypeModel.ContractContent) getArguments().getSerializable("qdf");
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        setTitle("签约方信息");
        mMenuRl.setVisibility(View.VISIBLE);
        setMenuBtn(0, "保存", 2, false);
        mMenuBtn.setTextColor(ContextCompat.getColor(mContext, R.color._fea000));

        partTv = (TextView) view.findViewById(R.id.contract_edit_part);
        organizationEt = (EditText) view.findViewById(R.id.contract_edit_organization);
        departmentEt = (EditText) view.findViewById(R.id.contract_edit_department);
        managersEt = (EditText) view.findViewById(R.id.contract_edit_managers);
        phoneEt = (EditText) view.findViewById(R.id.contract_edit_phone);
        emailEt = (EditText) view.findViewById(R.id.contract_edit_email);
        faxEt = (EditText) view.findViewById(R.id.contract_edit_fax);

        // With no party passed in, every field keeps its layout default.
        if (contract != null) {
            partTv.setText(contract.getSubContractors());
            organizationEt.setText(contract.getOrganization());
            departmentEt.setText(contract.getDepartment());
            managersEt.setText(contract.getManagers());
            phoneEt.setText(contract.getPhone());
            emailEt.setText(contract.getEmail());
            faxEt.setText(contract.getFax());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 返回键只关闭本页，不触发申请表单的“放弃编辑”提示
        mActivity.setOnBackPressedListener(this);
    }

    @Override
    protected void onBackClick() {
        onBackPress();
    }

    @Override
    public void onBackPress() {
        // A null party tells the list screen to keep its entry unchanged, while it still takes the
        // back key back.
        leave(null);
    }

    @Override
    protected void onMenuClick() {
        // The text is trimmed, so an organization made only of spaces counts as empty and blocks
        // the save.
        String organization = organizationEt.getText().toString().trim();
        if (TextUtils.isEmpty(organization)) {
            ToastUtil.showToast("单位名称不能为空");
            return;
        }
        String email = emailEt.getText().toString().trim();
        // Email is optional: empty text passes, and any other value must match
        // Patterns.EMAIL_ADDRESS before the page can close.
        if (!TextUtils.isEmpty(email) && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtil.showToast("邮箱格式不正确");
            return;
        }
        // The party name cannot be edited on this page, so the name from the argument is carried
        // over unchanged. It is an empty string when no party was passed.
        String part = contract != null ? contract.getSubContractors() : "";
        // A new object is built instead of changing the argument, so the list screen's entry only
        // changes when the event replaces it.
        ApplyTypeModel.ContractContent edited = new ApplyTypeModel.ContractContent(part, organization,
                departmentEt.getText().toString().trim(), managersEt.getText().toString().trim(),
                phoneEt.getText().toString().trim(), email, faxEt.getText().toString().trim());
        leave(edited);
    }

    private void leave(ApplyTypeModel.ContractContent edited) {
        // The window token comes from organizationEt, so the keyboard is hidden while that view is
        // still attached, before the page is popped.
        mActivity.hideKeyboard(organizationEt.getWindowToken());
        // 先关闭本页（此时没有返回键监听，直接出栈），再通知申请表单接回返回键并更新签约方
        mActivity.clearOnBackPressedListener();
        mActivity.onBackPressedSupport();
        // The event is posted only after the page has been popped, so the subscriber's
        // setOnBackPressedListener is not undone by this page.
        EventBus.getDefault().post(new ContractEditEvent(position, edited));
    }
}
