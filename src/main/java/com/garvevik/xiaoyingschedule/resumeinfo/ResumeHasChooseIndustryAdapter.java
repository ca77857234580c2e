/*
 * Shows the chosen industries as clickable chips and reports each tap by position to a single
 * ItemClickListener. It reads the list it was given by reference, so the owner edits that list and
 * calls notifyDataSetChanged to refresh the chips.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.ItemClickListener;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;

import java.util.List;

public class ResumeHasChooseIndustryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list instance, not a copy, so the caller's additions and removals show up here.
     */
    private List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> list;

    private LayoutInflater inflater;

    private ItemClickListener itemClickListener;


    public ResumeHasChooseIndustryAdapter(List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndustryViewHolder(inflater.inflate(R.layout.item_industry_has_choosed, parent, false));
    }

    /**
     * The position is fixed when a row is bound; the owner calls notifyDataSetChanged after each
     * removal, which rebinds the rows with current positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((IndustryViewHolder) holder).chooseIndustry.setText(list.get(position).getTitle());
        ((IndustryViewHolder) holder).chooseIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClickListener has been called.
                if (itemClickListener != null) {
                    itemClickListener.onClickListener(position);
                }
            }
        });
    }

    /**
     * Lets the listener reach the tapped item before the owner removes it from the list.
     */
    public ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel getWorkIndustry(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class IndustryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.expected_choose_industry)
        TextView chooseIndustry;
        public IndustryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
