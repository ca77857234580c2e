/*
 * Shows the detail page of an item requisition inside the shared apply-detail screen. Unlike the
 * payment, purchase and reimbursement fragments, setData does not check the type name: any
 * non-empty approval content is parsed into wplyBean, then copied into ApplyApplyThings rows and
 * the remark view. The rows live in applyApplyThingsList, which initView gives to
 * ApplyThingsDetailsAdapter, so refilling it in place and notifying the adapter updates the list;
 * initView has to run before setData. Row taps open a detail activity, while taps from other lists
 * go to the base handler.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.activity.ApplyDetailThingsTableActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyApplyThings;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.ArrayList;

public class ApplyDetailsThingsFragment extends ApplyDetailsFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.things_list_view)
    CustomMyListView applyApplyThingsListView;
    @BindView(R.id.apply_remark)
    TextView applyThingsRemark;
    ApplyTypeModel.MaterialRequisitionBean wplyBean;//物品申领内容

    private ArrayList<ApplyApplyThings> applyApplyThingsList = new ArrayList<ApplyApplyThings>();//物品申领详情
    private ApplyThingsDetailsAdapter applyThingsDetailsAdapter;

    public static ApplyDetailsThingsFragment newInstance() {
        return new ApplyDetailsThingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is ignored. The requisition layout is inserted into contentSpace, and
        // the base view field is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_apply_things_detailes));
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.string_apply_apply_things_add_label);
        applyThingsDetailsAdapter = new ApplyThingsDetailsAdapter(Act, applyApplyThingsList);
        applyApplyThingsListView.setAdapter(applyThingsDetailsAdapter);
        applyApplyThingsListView.setOnItemClickListener(this);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {

                //申请物品
                getApplyThingContent(applyDetail.getApprovalContent());
                initThisData();
        }
    }

    /**
     * 解析申请物品
     * @param approvalContent
     */
    private void getApplyThingContent(String approvalContent) {
        String json = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        wplyBean = gson.fromJson(json, ApplyTypeModel.MaterialRequisitionBean.class);

        Log.v("ApplyDetailsFragment", "wply:" + wplyBean.toString());


    }

    /**
     * 初始化申请物品的信息
     */
    public void initThisData(){
        if(wplyBean != null){
            // Clearing first makes each call replace the rows rather than append to them.
            applyApplyThingsList.clear();
            // Row labels are 1-based, so i = 0 gives (1). Each row carries the item's name, count
            // and use.
            for(int i=0; i<wplyBean.getMaterialRequisition().getList().size(); i++){
                ApplyTypeModel.MaterialRequisitionList wplyItemBean = wplyBean.getMaterialRequisition().getList().get(i);
                applyApplyThingsList.add(new ApplyApplyThings("物品明细(" + (i+1) +")",
                        wplyItemBean.getName(),wplyItemBean.getCount(),wplyItemBean.getUse()));
            }
            applyThingsDetailsAdapter.notifyDataSetChanged();
            // A null or empty remark leaves the remark view as it was, so a remark shown by an
            // earlier call stays on screen.
            if(wplyBean.getMaterialRequisition().getRemark()!=null&&wplyBean.getMaterialRequisition().getRemark().length()>0){
                applyThingsRemark.setText(wplyBean.getMaterialRequisition().getRemark());
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The attachment list and image grid of the base screen report here too; they keep the base handling.
        if (parent.getId() != R.id.things_list_view) {
            super.onItemClick(parent, view, position, id);
            return;
        }
       // Position 0 is skipped. Other rows pass only the adapter item to
       // ApplyDetailThingsTableActivity.start.
       if(position == 0){
           return;
       }

        ApplyDetailThingsTableActivity.start(Act, applyThingsDetailsAdapter.getItem(position));
    }
}
