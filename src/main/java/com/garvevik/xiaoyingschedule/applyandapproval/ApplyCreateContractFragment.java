/*
 * Contract application form, holding the contract number, category and content plus a list of
 * parties shown through ApplyCreateContractAdapter. onCreate seeds two empty parties and registers
 * for EventBus. onContractEdited then replaces an entry with the result from the edit page and
 * takes back the back key. applyContent serializes the form to JSON, renaming the parties by list
 * order. onViewCreated stores that JSON in copyContent after any existing application is loaded,
 * and isEdited compares the current JSON against that snapshot. checkInfo checks the required
 * fields, and applyContentToJson returns the same JSON that isEdited compares.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 合同申请：合同编号、合同类别、合同内容以及签约方列表（甲方、乙方……）。
 * 签约方在 ApplyCreateContractEditFragment 中编辑，结果通过 EventBus 返回。
 * 提交内容为 {"ConTract":{Number,Category,Content,ContractContents[...]}}。
 */
public class ApplyCreateContractFragment extends ApplyBasicFragment {

    /**
     * Ten names in total. Their count caps how many parties onClick allows, and the entry at list
     * index i is named PARTY_NAMES[i].
     */
    private static final String[] PARTY_NAMES = {"甲方", "乙方", "丙方", "丁方", "戊方", "己方", "庚方", "辛方", "壬方", "癸方"};

    private TextView contractNumber, contractType, contractContent, addPart;
    private CustomMyListView partLv;
    /**
     * The adapter gets this same list object, so each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ApplyTypeModel.ContractContent> contracts = new ArrayList<>();
    private ApplyCreateContractAdapter contractAdapter;

    /**
     * 编辑已有申请时读出的内容，用于判断是否修改过。
     */
    private String copyContent;

    {
        TAG = "ApplyCreateContractFragment";
    }

    public static ApplyBasicFragment newInstance() {
        return new ApplyCreateContractFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first keeps the seed at exactly two entries, using the first two names with
        // every other field empty.
        contracts.clear();
        contracts.add(new ApplyTypeModel.ContractContent(PARTY_NAMES[0], "", "", "", "", "", ""));
        contracts.add(new ApplyTypeModel.ContractContent(PARTY_NAMES[1], "", "", "", "", "", ""));
        // The isRegistered check avoids EventBus's error on a second register call for the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate, so edit events can still reach
        // this fragment while the edit page covers its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_contract;
    }

    @Override
    protected void initView() {
        super.initView();
        contractNumber = (TextView) rootView.findViewById(R.id.contract_number);
        contractType = (TextView) rootView.findViewById(R.id.contract_type);
        contractContent = (TextView) rootView.findViewById(R.id.contract_content);
        addPart = (TextView) rootView.findViewById(R.id.add_contract_party);
        partLv = (CustomMyListView) rootView.findViewById(R.id.contract_parties_list_view);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setTitle(R.string.apply_contract);
        contractAdapter = new ApplyCreateContractAdapter(this, contracts);
        partLv.setAdapter(contractAdapter);
        addPart.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (applyDetail != null) {
            initApplyDetailData(applyDetail);
        }
        // The snapshot is taken after loading the stored application, so an unchanged loaded form
        // reports isEdited as false.
        copyContent = applyContent();
    }

    private void initApplyDetailData(ApplyDetail applyDetail) {
        if (TextUtils.isEmpty(applyDetail.getApprovalContent())) {
            return;
        }
        // The stored text is unescaped once before Gson parses it. A null result or a missing
        // ConTract leaves the form as it is.
        ApplyTypeModel.ConTractBean bean = new Gson().fromJson(ApplyDetailsFragment.unescapeOnce(applyDetail.getApprovalContent()),
                ApplyTypeModel.ConTractBean.class);
        if (bean == null || bean.getConTract() == null) {
            return;
        }
        ApplyTypeModel.ConTract conTract = bean.getConTract();
        contractNumber.setText(conTract.getNumber());
        contractType.setText(conTract.getCategory());
        contractContent.setText(conTract.getContent());
        // The two seeded parties are replaced only when the stored list has at least one entry.
        if (conTract.getContractContents() != null && conTract.getContractContents().size() > 0) {
            contracts.clear();
            contracts.addAll(conTract.getContractContents());
        }
        contractAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_contract_party) {
            // Example: with 10 parties the add is refused. With 2 parties the new entry takes
            // PARTY_NAMES[2], because the name index is the size before adding.
            if (contracts.size() >= PARTY_NAMES.length) {
                ToastUtil.showToast("签约方最多" + PARTY_NAMES.length + "个");
                return;
            }
            contracts.add(new ApplyTypeModel.ContractContent(PARTY_NAMES[contracts.size()], "", "", "", "", "", ""));
            contractAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onContractEdited(ApplyCreateContractEditFragment.ContractEditEvent event) {
        // A null party (the user backed out) or an out-of-range position leaves the list
        // untouched. The back key is taken back in every case.
        if (event.getContent() != null && event.getPosition() >= 0 && event.getPosition() < contracts.size()) {
            contracts.set(event.getPosition(), event.getContent());
            contractAdapter.notifyDataSetChanged();
        }
        // 编辑页关闭后由本页重新接管返回键
        if (act != null) {
            act.setOnBackPressedListener(this);
        }
    }

    @Override
    protected boolean isEdited() {
        return !TextUtils.equals(copyContent, applyContent());
    }

    private String applyContent() {
        if (contractNumber == null) {
            // 没有参数时表单控件未初始化（见 ApplyBasicFragment.initView）
            return "";
        }
        // 删除签约方后重新按顺序命名（甲方、乙方……），与详情页的显示一致
        List<ApplyTypeModel.ContractContent> parts = new ArrayList<>();
        for (int i = 0; i < contracts.size(); i++) {
            ApplyTypeModel.ContractContent c = contracts.get(i);
            // Entries past index 9 keep their own names. Since onClick stops at 10, only a loaded
            // list longer than that has such entries.
            String name = i < PARTY_NAMES.length ? PARTY_NAMES[i] : c.getSubContractors();
            // Copies are built so that the renaming affects only the JSON; the entries in
            // contracts keep their existing names.
            parts.add(new ApplyTypeModel.ContractContent(name, c.getOrganization(), c.getDepartment(),
                    c.getManagers(), c.getPhone(), c.getEmail(), c.getFax()));
        }
        ApplyTypeModel.ConTract conTract = new ApplyTypeModel.ConTract(
                contractNumber.getText().toString().trim(),
                contractType.getText().toString().trim(),
                contractContent.getText().toString().trim(), parts);
        return new Gson().toJson(new ApplyTypeModel.ConTractBean(conTract));
    }

    @Override
    public boolean checkInfo() {
        if (TextUtils.isEmpty(contractNumber.getText().toString().trim())) {
            ToastUtil.showToast("合同编号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(contractType.getText().toString().trim())) {
            ToastUtil.showToast("合同类别不能为空");
            return false;
        }
        if (TextUtils.isEmpty(contractContent.getText().toString().trim())) {
            ToastUtil.showToast("合同内容不能为空");
            return false;
        }
        // Parties are checked in list order, and the message names the first one whose
        // organization is empty, using its stored name.
        for (ApplyTypeModel.ContractContent c : contracts) {
            if (TextUtils.isEmpty(c.getOrganization())) {
                ToastUtil.showToast(c.getSubContractors() + "单位名称不能为空");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
    }

    @Override
    public String applyContentToJson() {
        // Submission uses the same JSON that isEdited compares, renamed parties included.
        return applyContent();
    }
}
