/*
 * Lets the user fill in a material requisition as a list of item rows plus a remark, and turns it
 * into JSON for the shared apply flow in ApplyBasicFragment. initView binds the list, add button
 * and remark field. initEvent seeds the list with one blank row and attaches the adapter. When
 * applyDetail is set, onViewCreated then reloads the existing apply by parsing its approval
 * content and snapshotting the rows and remark. The add button and the delete callback grow and
 * shrink that same list, checkInfo and applyContentToJson validate and serialize it, and isEdited
 * compares it either with emptiness or with the snapshot.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyApplyThings;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's delete listener so that the adapter reports row deletions back here, to
 * onDeleteItemClick.
 */
public class ApplyCreateThingsFragment extends ApplyBasicFragment implements ApplyApplyThingsAdapter.onDeleteItemClickListener {

    private CustomMyListView applyThingsListView;
    private TextView applyApplyThingsAddButton;
    private EditText applyThingsRemark;
    /**
     * Rows shown by the list view; this one instance is cleared, filled and trimmed in place and
     * never reassigned, with notifyDataSetChanged called after each change.
     */
    private ArrayList<ApplyApplyThings> applyApplyThingsArrayList = new ArrayList<>();
    private ApplyApplyThingsAdapter applyApplyThingsAdapter;
    /**
     * Rows as loaded from an existing apply; it stays empty for a new one and is read only by
     * isEdited through sameRows.
     */
    private ArrayList<ApplyApplyThings> copyApplyApplyThingsArrayList = new ArrayList<>();
    /**
     * Remark as loaded from an existing apply, compared with the live remark text in isEdited.
     */
    private String copyRemark="";
    public ApplyCreateThingsFragment(){
        TAG = "ApplyCreateThingsFragment";
    }
    public static ApplyCreateThingsFragment newInstance(){
        return new ApplyCreateThingsFragment();
    }
    @Override
    protected int childView() {
        return R.layout.fragment_apply_apply_things_add;
    }

    /**
     * Drops the seeded blank row and rebuilds the rows from the JSON in approvalContent, one row
     * per MaterialRequisition list entry with its name, count and use. It calls
     * notifyDataSetChanged on applyApplyThingsAdapter, so it must run after initEvent has created
     * the adapter. When MaterialRequisition is absent, the remark and the snapshot keep their
     * defaults.
     */
    private void initApplyDetailData(ApplyDetail applyDetail) {
        applyApplyThingsArrayList.clear();
        Gson gson = new Gson();
        ApplyTypeModel.MaterialRequisitionBean materialRequisitionBean =  gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.MaterialRequisitionBean.class);
        if(materialRequisitionBean.getMaterialRequisition()!=null) {
            applyThingsRemark.setText(materialRequisitionBean.getMaterialRequisition().getRemark());
            for (int i = 0; i < materialRequisitionBean.getMaterialRequisition().getList().size(); i++) {
                applyApplyThingsArrayList.add(new ApplyApplyThings("物品明细", materialRequisitionBean.getMaterialRequisition().getList().get(i).getName(), materialRequisitionBean.getMaterialRequisition().getList().get(i).getCount(), materialRequisitionBean.getMaterialRequisition().getList().get(i).getUse()));
            }
            // This copies each row into a new object, so later edits to the live rows do not
            // reach the snapshot. isEdited then compares them field by field.
            copyApplyApplyThingsArrayList=new ArrayList<>();
            for (ApplyApplyThings things : applyApplyThingsArrayList) {
                copyApplyApplyThingsArrayList.add(new ApplyApplyThings("物品明细", things.getApplyThingName(), things.getApplyThingsSum(), things.getApplyThingsUse()));
            }
            copyRemark=materialRequisitionBean.getMaterialRequisition().getRemark();
            applyApplyThingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.string_apply_apply_things_add_label);
        // Only an existing apply carries applyDetail; a new one keeps the single blank row from
        // initEvent.
        if (applyDetail != null)
            initApplyDetailData(applyDetail);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        applyApplyThingsAddButton.setOnClickListener(this);
        applyApplyThingsArrayList.clear();
        // The loop body runs once, so a new requisition starts with exactly one empty row, and
        // onDeleteItemClick refuses to remove index 0.
        for (int i = 0; i < 1; i++) {
            applyApplyThingsArrayList.add(new ApplyApplyThings("物品明细", "", ""));
        }
        applyApplyThingsAdapter = new ApplyApplyThingsAdapter(act, applyApplyThingsArrayList);
        applyThingsListView.setAdapter(applyApplyThingsAdapter);
        applyApplyThingsAdapter.setOnDeleteItemClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        applyThingsListView = (CustomMyListView) rootView.findViewById(R.id.applyThingsListView);
        applyApplyThingsAddButton = (TextView) rootView.findViewById(R.id.apply_apply_things_add_button);
        applyThingsRemark = (EditText) rootView.findViewById(R.id.apply_things_remark);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apply_apply_things_add_button:
                // Appends a blank row at the end; nothing here limits how many rows can be added.
                applyApplyThingsArrayList.add(new ApplyApplyThings("物品明细", "", ""));
                applyApplyThingsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected boolean isEdited() {
        // Answers whether leaving would lose input. For a new apply (applyDetail null), any text
        // counts: a non-empty remark, or any row with a non-empty count, name or use. For an
        // existing apply it compares the remark first and then the rows with the loaded snapshot.
        boolean isChange = false;
        if (applyDetail == null) {
            boolean isRemark = false;
            if (!TextUtils.isEmpty(applyThingsRemark.getText().toString())) {
                isRemark = true;
            }
            boolean isApplyThings = false;
            // Checks count, name and use of each row in turn and breaks at the first non-empty
            // one; a row with all three empty leaves isApplyThings false and the loop moves on.
            // For example, rows [all empty, name "pen"] break on the second row with true.
            for (ApplyApplyThings applyApplyThings : applyApplyThingsArrayList) {
                if (!TextUtils.isEmpty(applyApplyThings.getApplyThingsSum())) {
                    isApplyThings = true;
                } else {
                    isApplyThings = false;
                }
                if (isApplyThings) {
                    break;
                }
                if (!isApplyThings && !TextUtils.isEmpty(applyApplyThings.getApplyThingName())) {
                    isApplyThings = true;
                } else {
                    isApplyThings = false;
                }
                if (isApplyThings) {
                    break;
                }
                if (!isApplyThings && !TextUtils.isEmpty(applyApplyThings.getApplyThingsUse())) {
                    isApplyThings = true;
                } else {
                    isApplyThings = false;
                }
                if (isApplyThings) {
                    break;
                }
            }
            if(isRemark||isApplyThings){
                isChange=true;
            }
        } else {
           // TextUtils.equals compares the String snapshot with the Editable character by
           // character, so identical text counts as unchanged even though the objects differ.
           if(!TextUtils.equals(copyRemark,applyThingsRemark.getText())){
               isChange=true;
           }else{
               if(!sameRows(copyApplyApplyThingsArrayList,applyApplyThingsArrayList)){
                   isChange =true;
               }
           }
        }
        return isChange;
    }

    /**
     * Order-sensitive comparison of name, count and use, row by row. A size difference, such as
     * one added or deleted row, means changed, and so does swapping two rows, even though the same
     * items remain.
     */
    private boolean sameRows(List<ApplyApplyThings> a, List<ApplyApplyThings> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!TextUtils.equals(a.get(i).getApplyThingName(), b.get(i).getApplyThingName())
                    || !TextUtils.equals(a.get(i).getApplyThingsSum(), b.get(i).getApplyThingsSum())
                    || !TextUtils.equals(a.get(i).getApplyThingsUse(), b.get(i).getApplyThingsUse())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validates rows in list order and stops at the first problem with one toast: an empty name is
     * reported before a missing count. Use is not checked, so it may stay empty. Returns true only
     * when every row passes; an empty list also returns true.
     */
    private Boolean judgeInputComplete() {
        Boolean isNull = true;
        for (int i = 0; i < applyApplyThingsArrayList.size(); i++) {
            ApplyApplyThings applyApplyThings = applyApplyThingsArrayList.get(i);
            if (applyApplyThings.getApplyThingName().length() == 0) {
                ToastUtil.showToast("名称不能为空");
                isNull = false;
                break;
            }
            if (applyApplyThings.getApplyThingsSum() == null || applyApplyThings.getApplyThingsSum().length() <= 0) {
                ToastUtil.showToast("数量不能为空");
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Serializes every row as MaterialRequisitionList entries, wrapped in MaterialRequisition and
     * MaterialRequisitionBean together with the untrimmed remark. This is the same shape that
     * initApplyDetailData parses back.
     */
    private String applyContent() {
        List<ApplyTypeModel.MaterialRequisitionList> requisitionList = new ArrayList<>();
        for (int i = 0; i < applyApplyThingsArrayList.size(); i++) {
            ApplyApplyThings applyApplyThings = applyApplyThingsArrayList.get(i);
            requisitionList.add(new ApplyTypeModel.MaterialRequisitionList(applyApplyThings.getApplyThingName(), applyApplyThings.getApplyThingsSum(), applyApplyThings.getApplyThingsUse()));
        }
        ApplyTypeModel.MaterialRequisitionBean requisitionBean = new ApplyTypeModel.MaterialRequisitionBean(new ApplyTypeModel.MaterialRequisition(applyThingsRemark.getText().toString(),requisitionList));
        Gson gson = new Gson();
        return gson.toJson(requisitionBean);
    }

    @Override
    public void onDeleteItemClick(int position) {
        Log.v("ApplyCreateThings：", position + "");
        // Index 0 is protected so the form keeps its first row; any other position is removed and
        // the list view refreshed.
        if (position == 0) {
            ToastUtil.showToast("不能删除");
        } else {
            applyApplyThingsArrayList.remove(position);
            applyApplyThingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean checkInfo() {
        return judgeInputComplete();
    }

    @Override
    public String applyContentToJson() {
        return applyContent();
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        // Unlike applyContent, this copy of the remark is trimmed, so leading and trailing spaces
        // reach only the JSON.
        otherData.setRemark(applyThingsRemark.getText().toString().trim());
    }
}
