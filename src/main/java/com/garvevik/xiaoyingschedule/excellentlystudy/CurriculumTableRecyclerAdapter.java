/*
 * Shows one day's curricula in a RecyclerView, one row per Curriculum with its number and name,
 * taken from a list of per-day tables. The outer list is kept as given. setWeekday picks the day
 * and caches that day's inner list, which getItemCount and onBindViewHolder then read. Until
 * setWeekday runs, the cached list is null and the adapter reports no rows.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Curriculum;
import com.garvevik.xiaoyingschedule.entity.CurriculumTable;
import com.garvevik.xiaoyingschedule.utils.LogUtils;

import java.util.ArrayList;

public class CurriculumTableRecyclerAdapter extends RecyclerView.Adapter<CurriculumTableRecyclerAdapter.ItemViewHolder> {

    private static final String TAG = "CouponsRecyclerAdapter";

    private Context context;
    private ArrayList<CurriculumTable> curriculumTables;
    private ArrayList<Curriculum> curricula;
    private int weekday;

    /**
     * weekday is an index into curriculumTables, so it must lie in 0..size-1; for example, 2
     * selects the third table. This method does not call notifyDataSetChanged, so the RecyclerView
     * is not told about the new rows here.
     */
    public void setWeekday(int weekday) {
        this.weekday = weekday;
        curricula = curriculumTables == null ? null : curriculumTables.get(weekday).getCurricula();
        LogUtils.d("CurriculumTableRecyclerAdapter", "curricula:" + (curricula == null ? 0 : curricula.size()));
    }

    public CurriculumTableRecyclerAdapter(Context context, ArrayList<CurriculumTable> curriculumTables) {
        this.context = context;
        this.curriculumTables = curriculumTables;
    }

    @Override
    public int getItemCount() {
        return curricula == null ? 0 : curricula.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum, parent, false);
        return new CurriculumTableRecyclerAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // position is below curricula.size() because getItemCount set that bound, so curricula is
        // non-null here.
        Curriculum curriculum = curricula.get(position);
        holder.numberTv.setText(curriculum.getNumber());
        holder.nameTv.setText(curriculum.getName());
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.curriculum_item_number_tv)
        TextView numberTv;
        @BindView(R.id.curriculum_item_name_tv)
        TextView nameTv;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
