/*
 * Adapter for the editable list of contract parties. Each row shows the party label and its
 * organization. The remove icon is hidden on the first row, so the first party can't be removed
 * from the list. Tapping the name or the arrow image opens ApplyCreateContractEditFragment for
 * that position through the host fragment. The list is held by reference: removals and additions
 * change the caller's list directly.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.List;

public class ApplyCreateContractAdapter extends BaseAdapter{

    /**
     * The host fragment supplies the inflater, through its activity, and start(), which opens the
     * edit screen. Its activity must already exist when the constructor runs.
     */
    BaseTitleFragment context;
    List<ApplyTypeModel.ContractContent> contracts;
    LayoutInflater li;

    public ApplyCreateContractAdapter(BaseTitleFragment context, List<ApplyTypeModel.ContractContent> contracts) {
        this.context = context;
        this.contracts = contracts;
        this.li = LayoutInflater.from(context.getActivity());
    }
    /**
     * Only the reference is swapped. The caller has to call notifyDataSetChanged to redraw.
     */
    public void setList(List<ApplyTypeModel.ContractContent> contracts){
        this.contracts = contracts;
    }
    /**
     * Appends to the list currently held and does not refresh; the caller must notify.
     */
    public void addApplyContract(ApplyTypeModel.ContractContent contract){
        contracts.add(contract);
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound straight from contracts in getView, so getItem and getItemId are not used
        // for row data here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, which saves repeating the
        // findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = li.inflate(R.layout.item_apply_contract_part, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.apply_item_contract_part);
            holder.name = (TextView) view.findViewById(R.id.apply_item_contract_part_name);
            holder.remove = (ImageView) view.findViewById(R.id.apply_item_contract_remove);
            holder.rightImage = (ImageView) view.findViewById(R.id.apply_item_contract_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ApplyTypeModel.ContractContent contract = contracts.get(i);

        // Visibility is set in both branches, because a recycled view that once was row 0 would
        // otherwise keep a hidden icon.
        if (i == 0)
            holder.remove.setVisibility(View.GONE);
        else
            holder.remove.setVisibility(View.VISIBLE);
        // New listeners are made on every bind, so each one holds the row's current index even
        // when a view is reused at another position.
        holder.remove.setOnClickListener(new ContractOnClickListener(holder, i));
        holder.rightImage.setOnClickListener(new ContractOnClickListener(holder, i));
        holder.name.setOnClickListener(new ContractOnClickListener(holder, i));
        holder.title.setText(contract.getSubContractors());
        holder.name.setText(contract.getOrganization());
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView name;
        ImageView remove;
        ImageView rightImage;
    }

    class ContractOnClickListener implements View.OnClickListener{
        ViewHolder holder;
        int position;

        public ContractOnClickListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.apply_item_contract_remove:
                    // Removing shifts every later index down by one. notifyDataSetChanged rebinds
                    // the rows so their listeners get the new positions. Example: in a list of
                    // three, removing index 1 moves the old index 2 to 1.
                    contracts.remove(position);
                    notifyDataSetChanged();
                    break;
                case R.id.apply_item_contract_part_name:
                case R.id.apply_item_contract_image:
                    contractEditFragment(position);
                    break;
            }
        }

        /**
         * The edit screen gets the index under "position" and the party object under "qdf".
         */
        private void contractEditFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("qdf", contracts.get(position));
            ApplyCreateContractEditFragment applyCreateContractEditFragment = new ApplyCreateContractEditFragment();
            applyCreateContractEditFragment.setArguments(bundle);
            context.start(applyCreateContractEditFragment);
        }
    }
}
