/*
 * Shows a list of label strings in a RecyclerView, one item_customer_label row per string. The
 * list is held by reference, and setLabelList swaps it and redraws every row. Each ViewHolder gets
 * its TextView through Butter Knife when it is created, so binding a row only sets its text.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

public class CreateCustomerLabelAdapter extends RecyclerView.Adapter<CreateCustomerLabelAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;

    private List<String> labelList;

    /**
     * notifyDataSetChanged redraws all rows. Edits made directly to a list already passed in show
     * only after some notify call.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
        notifyDataSetChanged();
    }

    public CreateCustomerLabelAdapter(Context context, List<String> labelList) {
        layoutInflater = LayoutInflater.from(context);
        this.labelList = labelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View v = layoutInflater.inflate(R.layout.item_customer_label, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.labelName.setText(labelList.get(position));
    }

    @Override
    public int getItemCount() {
        // labelList must be non-null; a null list from the constructor or the setter throws here.
        return labelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.label_name)
        TextView labelName;
    }
}
