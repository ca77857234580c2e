/*
 * Connects the seven TextView fields of a recommended-job row holder to the views in its inflated
 * layout, and later releases them. The constructor looks up each view by id in source and stores
 * it on target. unbind drops target and every field. Each instance binds one holder and may be
 * unbound once.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class YouxueWorkPlanRecommendJobRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private YouxueWorkPlanRecommendJobRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public YouxueWorkPlanRecommendJobRecyclerAdapter$ItemViewHolder_ViewBinding(YouxueWorkPlanRecommendJobRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or names a view that is not a
    // TextView, so the layout must contain all seven ids below. The quoted text is only used in
    // that message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_name_tv, "field 'nameTv'", TextView.class);
    target.salaryTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_salary_tv, "field 'salaryTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_city_tv, "field 'cityTv'", TextView.class);
    target.districtTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_district_tv, "field 'districtTv'", TextView.class);
    target.experienceLimitTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_experience_limit_tv, "field 'experienceLimitTv'", TextView.class);
    target.educationLimitTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_education_limit_tv, "field 'educationLimitTv'", TextView.class);
    target.updateDateTv = Utils.findRequiredViewAsType(source, R.id.youxue_work_plan_recommend_job_update_date_tv, "field 'updateDateTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YouxueWorkPlanRecommendJobRecyclerAdapter.ItemViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind throws here rather than
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.salaryTv = null;
    target.cityTv = null;
    target.districtTv = null;
    target.experienceLimitTv = null;
    target.educationLimitTv = null;
    target.updateDateTv = null;
  }
}
