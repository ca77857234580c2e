/*
 * Read-only adapter that shows every field of each contract party: its label, organization,
 * department, managers, phone, email and fax. Like the editing adapter, it holds the caller's list
 * by reference and binds rows straight from it.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.List;

public class ApplyCreateContractDetailsAdapter extends BaseAdapter {

    Context context;
    List<ApplyTypeModel.ContractContent> contracts;
    LayoutInflater li;

    /**
     * The context is used only to get the LayoutInflater for the rows.
     */
    public ApplyCreateContractDetailsAdapter(Context context, List<ApplyTypeModel.ContractContent> contracts) {
        this.context = context;
        this.contracts = contracts;
        this.li = LayoutInflater.from(context);
    }
    /**
     * Swaps the list reference without a refresh. ApplyCreateContractDetailsFragment calls
     * notifyDataSetChanged right after this.
     */
    public void setList(List<ApplyTypeModel.ContractContent> contracts){
        this.contracts = contracts;
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated only when none is recycled. A reused view brings its ViewHolder back
        // through its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = li.inflate(R.layout.item_apply_contract_part_details, viewGroup, false);
            holder.part = (TextView) view.findViewById(R.id.apply_item_contract_details_part);
            holder.company = (TextView) view.findViewById(R.id.apply_item_contract_details_part_name);
            holder.department = (TextView) view.findViewById(R.id.apply_item_contract_details_department);
            holder.person = (TextView) view.findViewById(R.id.apply_item_contract_details_person);
            holder.phone = (TextView) view.findViewById(R.id.apply_item_contract_details_phone);
            holder.email = (TextView) view.findViewById(R.id.apply_item_contract_details_email);
            holder.fax = (TextView) view.findViewById(R.id.apply_item_contract_details_fax);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All seven texts are set on every bind, so a recycled row never shows values left from
        // another party.
        ApplyTypeModel.ContractContent contract = contracts.get(i);
        holder.part.setText(contract.getSubContractors());
        holder.company.setText(contract.getOrganization());
        holder.department.setText(contract.getDepartment());
        holder.person.setText(contract.getManagers());
        holder.phone.setText(contract.getPhone());
        holder.email.setText(contract.getEmail());
        holder.fax.setText(contract.getFax());
        return view;
    }

    class ViewHolder {
        TextView part;
        TextView company;
        TextView department;
        TextView person;
        TextView phone;
        TextView email;
        TextView fax;
    }

}
