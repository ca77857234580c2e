/*
 * Feeds a list widget one row per department from the caller's list. Each row shows the department
 * name through a formatted string resource, and the leader name when a leader id is present. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplicantDepartmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请选择审批人的页面 部门显示 适配器
 */
public class ApplyApproverAdapter extends BaseAdapter {
    private List<ApplicantDepartmentInfo> mDepartmentInfos = new ArrayList<>();
    LayoutInflater li;
    Context context;

    public ApplyApproverAdapter(Context context, List<ApplicantDepartmentInfo> data) {
        this.context = context;
        // The caller's list reference replaces the initial empty list, so getCount and getView
        // read whatever that list holds when they run.
        mDepartmentInfos = data;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDepartmentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mDepartmentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;

        if (convertView == null) {
            v = li.inflate(R.layout.item_apply_approver_list_item, parent, false);
            holder = new ViewHolder();
            holder.approverLayout = (LinearLayout) v.findViewById(R.id.ll_approver);
            holder.departmentName = (TextView) v.findViewById(R.id.tv_department_of_approver);
            holder.approverName = (TextView) v.findViewById(R.id.tv_approver_name);
            // Storing the holder on the view lets a recycled row skip the findViewById lookups in
            // the else branch.
            v.setTag(holder);//set tags to recognize views
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ApplicantDepartmentInfo applicantDepartmentInfo = mDepartmentInfos.get(position);
        holder.departmentName.setText(String.format(context.getString(R.string.approver_submitted_format),
                applicantDepartmentInfo.getDepartmentName()));
        // A null leader id clears the name, so a recycled row never keeps the leader shown for an
        // earlier department.
        if (applicantDepartmentInfo.getLeaderId()!=null) {
            holder.approverName.setText(applicantDepartmentInfo.getLeaderName());
        } else {
            holder.approverName.setText(null);
        }

        return v;
    }


    // Viewholder class
    class ViewHolder {
        LinearLayout approverLayout;
        TextView departmentName;
        TextView approverName;
    }
}
