/*
 * Displays a leave request and turns its numeric leave type into a readable name. onCreate fills
 * leaveType with nine built-in names from string resources. initView sets the title and asks
 * Api.doGet for the server's leave types; the reply comes back through mHandler to onHandleMessage
 * and is stored in keyValues. setData unescapes the approval content and parses it into a
 * LeaveBean; if it holds a leave object, it fills the type, date, day-count and reason views. The
 * type name comes from keyValues when that list has arrived and from leaveType otherwise, so the
 * result depends on whether the request finished before setData.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;

import java.util.List;

public class ApplyDetailLeaveFragment extends ApplyDetailsFragment {

    @BindView(R.id.approval_leave_leave_type_tv)
    TextView approvalLeaveLeaveTypeTv;
    @BindView(R.id.approval_leave_start_date_tv)
    TextView approvalLeaveStartDateTv;
    @BindView(R.id.approval_leave_end_date_tv)
    TextView approvalLeaveEndDateTv;
    @BindView(R.id.approval_leave_number_of_day_tv)
    TextView approvalLeaveNumberOfDayTv;
    @BindView(R.id.approval_leave_reason_tv)
    TextView approvalLeaveLeaveReasonTv;
    /**
     * Leave types from the server; this stays null until a successful reply with code 0 is
     * handled.
     */
    private List<TheResultOfListOfKeyValue.KeyValue> keyValues;
    /**
     * Built-in names indexed by leave type minus one, used only while keyValues is null.
     */
    String[] leaveType;
    public static ApplyDetailLeaveFragment newInstance() {
        return new ApplyDetailLeaveFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        leaveType = new String[]{Act.getResources().getString(R.string.leave_type_nianjia)
                ,Act.getResources().getString(R.string.leave_type_shijia)
                ,Act.getResources().getString(R.string.leave_type_bingjia)
                ,Act.getResources().getString(R.string.leave_type_tiaoxiujia)
                ,Act.getResources().getString(R.string.leave_type_hunjia)
                ,Act.getResources().getString(R.string.leave_type_chanjia)
                ,Act.getResources().getString(R.string.leave_type_peichanjia)
                ,Act.getResources().getString(R.string.leave_type_lutujia)
                ,Act.getResources().getString(R.string.leave_type_qita)};

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_leave));
        return view;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_leave);
        Api.doGet(Act, Api.API_APPLY_GET_LEAVE_TYPE, mHandler, false, Api.apiPathBuild().getApplyLeaveType());
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_APPLY_GET_LEAVE_TYPE:
                TheResultOfListOfKeyValue content = (TheResultOfListOfKeyValue) msg.obj;
                // Any other reply keeps the earlier keyValues, so when no reply succeeds the
                // built-in names are used.
                if (content.isSuccessful() && content.getCode() == 0) {
                    keyValues = content.getData();
                }
                break;
        }
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        String content = applyDetail.getApprovalContent();
        // With null content nothing is parsed, and the views keep their current text.
        if (content == null) {
            return;
        }
        content = unescapeOnce(content);
        ApplyTypeModel.LeaveBean applyLeaveInfo = gson.fromJson(content, ApplyTypeModel.LeaveBean.class);
        if (applyLeaveInfo != null && applyLeaveInfo.getLeave() != null) {
            initLeaveApplyData(applyLeaveInfo);
        }
    }


    private void initLeaveApplyData(ApplyTypeModel.LeaveBean applyLeaveInfo) {
       String typeName="";
        if(keyValues!=null){
        for (int i = 0; i < keyValues.size(); i++) {
            // The type arrives as a string and is parsed to an int before the ids are matched.
            // With type "3", the first entry whose id is 3 gives the name. If no id matches,
            // typeName stays empty and the type row is shown blank.
            if (Integer.valueOf(applyLeaveInfo.getLeave().getType()) == keyValues.get(i).getId()) {
                typeName = keyValues.get(i).getName();
                break;
            }
        }}else{
            // Fall back to the built-in names; types are numbered from 1
            typeName=leaveType[Integer.valueOf(applyLeaveInfo.getLeave().getType())-1];
        }
        approvalLeaveLeaveTypeTv.setText(typeName);
        approvalLeaveStartDateTv.setText(applyLeaveInfo.getLeave().getStart());
        approvalLeaveEndDateTv.setText(applyLeaveInfo.getLeave().getEnd());
        approvalLeaveNumberOfDayTv.setText(Act.getString(R.string.string_to_day, applyLeaveInfo.getLeave().getDays()));
        approvalLeaveLeaveReasonTv.setText(applyLeaveInfo.getLeave().getReason());
    }
}
