/*
 * Turns a list of RecommendJob entries into RecyclerView rows, each showing a job's name, salary,
 * city, district, experience limit, education limit and update date. The list is held by reference
 * from the constructor, so getItemCount and onBindViewHolder see its current contents; a null list
 * gives zero rows. onCreateViewHolder inflates one row layout per holder, and the holder's fields
 * are filled by the ButterKnife binding when it is constructed.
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
import com.garvevik.xiaoyingschedule.entity.RecommendJob;

import java.util.ArrayList;

public class YouxueWorkPlanRecommendJobRecyclerAdapter extends RecyclerView.Adapter<YouxueWorkPlanRecommendJobRecyclerAdapter.ItemViewHolder> {

    private static final String TAG = "CouponsRecyclerAdapter";

    private Context context;
    private ArrayList<RecommendJob> recommendJobs;

    public YouxueWorkPlanRecommendJobRecyclerAdapter(Context context, ArrayList<RecommendJob> recommendJobs) {
        this.context = context;
        this.recommendJobs = recommendJobs;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so onBindViewHolder is never asked for a row and never reads the
        // null list.
        return recommendJobs == null ? 0 : recommendJobs.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from parent
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youxue_work_plan_recommend_job, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RecommendJob recommendJob = recommendJobs.get(position);

        holder.nameTv.setText(recommendJob.getName());
        holder.salaryTv.setText(recommendJob.getSalary());
        holder.cityTv.setText(recommendJob.getCity());
        holder.districtTv.setText(recommendJob.getDistrict());
        holder.experienceLimitTv.setText(recommendJob.getExperienceLimit());
        holder.educationLimitTv.setText(recommendJob.getEducationLimit());
        holder.updateDateTv.setText(recommendJob.getUpdateDate());

    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.youxue_work_plan_recommend_job_name_tv)
        TextView nameTv;
        @BindView(R.id.youxue_work_plan_recommend_job_salary_tv)
        TextView salaryTv;
        @BindView(R.id.youxue_work_plan_recommend_job_city_tv)
        TextView cityTv;
        @BindView(R.id.youxue_work_plan_recommend_job_district_tv)
        TextView districtTv;
        @BindView(R.id.youxue_work_plan_recommend_job_experience_limit_tv)
        TextView experienceLimitTv;
        @BindView(R.id.youxue_work_plan_recommend_job_education_limit_tv)
        TextView educationLimitTv;
        @BindView(R.id.youxue_work_plan_recommend_job_update_date_tv)
        TextView updateDateTv;

        ItemViewHolder(View itemView) {
            super(itemView);
            // bind fills the seven @BindView fields from itemView, and it throws if any of those
            // ids is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
