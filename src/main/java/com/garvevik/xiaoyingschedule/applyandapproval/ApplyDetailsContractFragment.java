/*
 * Shows a contract-type application on top of the common detail page that ApplyDetailsFragment
 * builds. onCreateView appends the contract layout to contentSpace, and initView sets the title
 * and attaches a list adapter that starts on an empty list. setData unescapes the approval
 * content, parses it with Gson into a ConTractBean, and initContractApplyData copies the number,
 * category and content into text views and hands the contract-party list to the adapter. The inner
 * adapter renders one row per ContractContent through a ViewHolder bound with ButterKnife.
 * initView must run before setData reaches initContractApplyData, because that step uses the
 * adapter and the bound views.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailsContractFragment extends ApplyDetailsFragment {
    /**
     * Initial list given to the adapter; it stays empty, since setList later replaces the
     * adapter's reference instead of filling this list.
     */
    List<ApplyTypeModel.ContractContent> approvalContractInfos = new ArrayList<>();
    @BindView(R.id.approval_contract_contract_id_tv)
    TextView approvalContractContractIdTv;
    @BindView(R.id.approval_contract_contract_type_tv)
    TextView approvalContractContractTypeTv;
    @BindView(R.id.approval_contract_contract_lv)
    CustomMyListView approvalContractContractLv;
    @BindView(R.id.approval_contract_contract_content_tv)
    TextView approvalContractContractContentTv;
    /**
     * Created in initView; null until then.
     */
    ApprovalContractContractListViewAdapter mListViewAdapter;

    /**
     * Takes no arguments and sets no Bundle; all content reaches the fragment through setData.
     */
    public static ApplyDetailsContractFragment newInstance() {
        return new ApplyDetailsContractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base onCreateView prepares view and contentSpace; the contract layout is inflated
        // through insertView, appended to contentSpace, and the base root view is returned.
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_contract));
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_contract);
        // Because the adapter starts on the empty list, the ListView shows no rows until setData
        // supplies contract parties.
        mListViewAdapter = new ApprovalContractContractListViewAdapter(approvalContractInfos);
        approvalContractContractLv.setAdapter(mListViewAdapter);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        String content=applyDetail.getApprovalContent();
        // Without approval content the page stays as initView left it.
        if (content == null) {
            return;
        }
        // The raw content is unescaped once before Gson parses it; malformed JSON makes fromJson
        // throw, and this method does not catch that.
        content = unescapeOnce(content);
        // Content that is empty or has no contract object leaves the page unfilled, because
        // initContractApplyData calls getConTract() with no null checks.
        ApplyTypeModel.ConTractBean applyContractInfo = gson.fromJson(content, ApplyTypeModel.ConTractBean.class);
        if (applyContractInfo == null || applyContractInfo.getConTract() == null) {
            return;
        }
        initContractApplyData(applyContractInfo);
    }

    private void initContractApplyData(ApplyTypeModel.ConTractBean applyContractInfo) {
        // The adapter takes the parsed list itself, and notifyDataSetChanged makes the ListView
        // query getCount and getView again for the new rows.
        mListViewAdapter.setList(applyContractInfo.getConTract().getContractContents());
        mListViewAdapter.notifyDataSetChanged();
        approvalContractContractIdTv.setText(applyContractInfo.getConTract().getNumber());
        approvalContractContractTypeTv.setText(applyContractInfo.getConTract().getCategory());
        approvalContractContractContentTv.setText(applyContractInfo.getConTract().getContent());
    }

    /**
     * Inner class rather than static, so getView can call the fragment's getContext() to inflate
     * rows.
     */
    class ApprovalContractContractListViewAdapter extends BaseAdapter {
        private List<ApplyTypeModel.ContractContent> mApprovalContractInfos = new ArrayList<>();

        private ApprovalContractContractListViewAdapter(List<ApplyTypeModel.ContractContent> approvalContractInfos) {
            mApprovalContractInfos = approvalContractInfos;
        }

        /**
         * Swaps the list reference without notifying the view; the caller must call
         * notifyDataSetChanged afterwards, as initContractApplyData does.
         */
        public void setList(List<ApplyTypeModel.ContractContent> approvalContractInfos) {
            mApprovalContractInfos = approvalContractInfos;
        }

        @Override
        public int getCount() {
            return mApprovalContractInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mApprovalContractInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id, so an id names the same entry only while the
            // list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means there is no recycled row: a new one is inflated with parent
            // supplying layout params but not attached, and its holder is kept as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.approval_contract_list_view_item, parent, false);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder in the tag, so the view lookups are
                // not repeated.
                holder = (ViewHolder) convertView.getTag();
            }

            // All seven fields are set on every call, so a recycled row never keeps text from the
            // position it showed before.
            holder.approvalContractPartyTv.setText(mApprovalContractInfos.get(position).getSubContractors());
            holder.approvalContractCompanyNameTv.setText(mApprovalContractInfos.get(position).getOrganization());
            holder.approvalContractHandingDepartmentTv.setText(mApprovalContractInfos.get(position).getDepartment());
            holder.approvalContractHandingPersonTv.setText(mApprovalContractInfos.get(position).getManagers());
            holder.approvalContractTelephoneTv.setText(mApprovalContractInfos.get(position).getPhone());
            holder.approvalContractEmailTv.setText(mApprovalContractInfos.get(position).getEmail());
            holder.approvalContractFaxTv.setText(mApprovalContractInfos.get(position).getFax());
            return convertView;
        }

        /**
         * Holds the seven text views of one row; ButterKnife.bind in the constructor fills them by
         * id from the inflated row.
         */
        class ViewHolder {
            @BindView(R.id.approval_contract_party_tv)
            TextView approvalContractPartyTv;
            @BindView(R.id.approval_contract_company_name_tv)
            TextView approvalContractCompanyNameTv;
            @BindView(R.id.approval_contract_handing_department_tv)
            TextView approvalContractHandingDepartmentTv;
            @BindView(R.id.approval_contract_handing_person_tv)
            TextView approvalContractHandingPersonTv;
            @BindView(R.id.approval_contract_telephone_tv)
            TextView approvalContractTelephoneTv;
            @BindView(R.id.approval_contract_email_tv)
            TextView approvalContractEmailTv;
            @BindView(R.id.approval_contract_fax_tv)
            TextView approvalContractFaxTv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
