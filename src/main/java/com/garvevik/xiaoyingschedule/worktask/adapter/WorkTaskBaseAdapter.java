/*
 * Binds a list of task beans into a RecyclerView, choosing one of two row layouts per item. A row
 * whose task ID equals the string "-999" gets the no-data layout and is never filled in. Every
 * other row gets the full task layout, which onBindViewHolder fills from the bean's title, time,
 * partners and progress, plus three integer codes mapped to string and drawable resources. The
 * list is shared by reference: upDataAdapter swaps it wholesale and redraws everything, while
 * updateItem and removeItem edit it in place and notify only the touched position. Row clicks go
 * to the one listener given to the constructor, with the row's bean attached as the view tag.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;

import java.util.ArrayList;

public class WorkTaskBaseAdapter extends RecyclerView.Adapter<WorkTaskBaseAdapter.ItemViewHolder>{

    /**
     * View-type codes returned by getItemViewType and handed back to onCreateViewHolder and the
     * holder constructor; the two values must stay distinct.
     */
    private static final int NORMAL_VIEW = 0;
    private static final int NO_DATA_VIEW = 1;

    private Context mContext;
    /**
     * Held by reference, not copied, so updateItem and removeItem also change the caller's list;
     * it may be null, which getItemCount treats as empty.
     */
    private ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mDataList;

    private View.OnClickListener onClickListener;

    /**
     * Replaces the whole list and rebinds every visible row; the new list is stored as given, so
     * later edits through this adapter mutate it.
     */
    public void upDataAdapter(ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mangeTaskList){
        mDataList = mangeTaskList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = mDataList.get(position);
        return mangeTaskListBean.getTaskID().equals("-999") ? NO_DATA_VIEW : NORMAL_VIEW;
    }

    public WorkTaskBaseAdapter(Context context, ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mDataList, View.OnClickListener onClickListener) {
        mContext = context;
        this.mDataList = mDataList;
        this.onClickListener = onClickListener;
    }

    /**
     * Caches a row's child views. For a no-data row the lookups are skipped and every field stays
     * null, so the setters below may only be used on NORMAL_VIEW holders, which onBindViewHolder
     * ensures by checking the type first.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        LinearLayout allLinear;
        TextView txtTitleName;
        TextView txtTaskStatus;
        TextView txtImportantDegree;
        TextView txtStatusDesc;
        TextView txtTime;
        TextView txtPartnerNames;
        TextView txtPartnerNums;
        TextView txtProgress;
        SeekBar progressbar;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == NORMAL_VIEW) {//正常显示View
                allLinear = (LinearLayout) itemView.findViewById(R.id.item_work_task_all_linear);
                txtTitleName = (TextView) itemView.findViewById(R.id.item_work_task_title_name_txt);
                txtTaskStatus = (TextView) itemView.findViewById(R.id.item_work_task_status_txt);
                txtImportantDegree = (TextView) itemView.findViewById(R.id.item_work_task_important_status_txt);
                txtStatusDesc = (TextView) itemView.findViewById(R.id.item_work_task_status_desc_txt);
                txtTime = (TextView) itemView.findViewById(R.id.item_work_task_time_txt);
                txtPartnerNames = (TextView) itemView.findViewById(R.id.item_work_task_partner_name_txt);
                txtPartnerNums = (TextView) itemView.findViewById(R.id.item_work_task_partner_num_txt);
                txtProgress = (TextView) itemView.findViewById(R.id.item_work_task_progressbar_num);
                progressbar = (SeekBar) itemView.findViewById(R.id.item_work_task_progressbar);
                //让SeekBar不能拖动
                progressbar.setPressed(false);
                // Returning true consumes every touch event, so the thumb cannot be moved by hand
                // and progress changes only through setProgressBar.
                progressbar.setOnTouchListener((v, event) -> true);
            }
        }

        public void setTxtTitleName(String titleName) {
            this.txtTitleName.setText(titleName);
        }

        public void setTxtTaskStatus(String taskStatus) {
            this.txtTaskStatus.setText(taskStatus);
        }

        public void setTxtImportantDegree(String importantDegree) {
            this.txtImportantDegree.setText(importantDegree);
        }

        public void setTxtStatusDesc(String statusDesc) {
            this.txtStatusDesc.setText(statusDesc);
        }

        public void setTxtTime(String time) {
            this.txtTime.setText(time);
        }

        public void setTxtPartnerNames(String partnerNames) {
            this.txtPartnerNames.setText(partnerNames);
        }

        public void setTxtPartnerNums(String partnerNums) {
            this.txtPartnerNums.setText(partnerNums);
        }

        public void setTxtProgress(String progress) {
            this.txtProgress.setText(progress);
        }

        public void setProgressBar(int progress) {
            this.progressbar.setProgress(progress);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == NORMAL_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_work_task, parent, false);
        } else if (viewType == NO_DATA_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_work_task_no_data, parent, false);
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_VIEW) {
            WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = mDataList.get(position);
            // The bean rides on the view as its tag, so the shared listener can tell which task
            // was clicked from the clicked view alone.
            holder.allLinear.setTag(mangeTaskListBean);
            holder.allLinear.setOnClickListener(onClickListener);
            holder.setTxtTitleName(mangeTaskListBean.getTitle());
            holder.setTxtTime(mangeTaskListBean.getStartEndTime());
            // For partners [A, B, C] the buffer becomes "、A、B、C" and dropping the first character
            // gives "A、B、C"; with no partners the buffer stays empty, replace leaves it empty, and
            // the count reads "(0人)".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mangeTaskListBean.getParters().size(); i++) {
                buffer.append("、");//每项前加分隔符，之后去掉开头的一个
                buffer.append(mangeTaskListBean.getParters().get(i));
            }
            holder.setTxtPartnerNames(buffer.replace(0, 1, "").toString());
            holder.setTxtPartnerNums("(" + mangeTaskListBean.getParters().size() + "人)");
            // One percentage drives both the bar and its label; for example, 40 sets the bar to 40
            // and the text to "40%".
            holder.setProgressBar(mangeTaskListBean.getSpeedPercent());
            holder.setTxtProgress(mangeTaskListBean.getSpeedPercent() + "%");
            // Status codes 0 to 3 each pick a label and background; only status 1 gets
            // work_task_progressbar_bg, while 0, 2 and 3 share work_task_progressbar_finish_bg.
            switch (mangeTaskListBean.getTaskStatus()) {
                case 0:
                    holder.setTxtTaskStatus(mContext.getResources().getString(R.string.string_work_task_status_no_start));
                    holder.txtTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_item_status_no_start));
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.work_task_progressbar_finish_bg));
                    break;
                case 1:
                    holder.setTxtTaskStatus(mContext.getResources().getString(R.string.string_work_task_status_ongoing));
                    holder.txtTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_item_status_ongoing));
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.work_task_progressbar_bg));
                    break;
                case 2:
                    holder.setTxtTaskStatus(mContext.getResources().getString(R.string.string_work_task_status_audit));
                    holder.txtTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_item_status_audit));
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.work_task_progressbar_finish_bg));
                    break;
                case 3:
                    holder.setTxtTaskStatus(mContext.getResources().getString(R.string.string_work_task_status_end));
                    holder.txtTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_item_status_end));
                    holder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.work_task_progressbar_finish_bg));
                    break;
                default:
                    break;
            }
            // Visibility is set explicitly in cases 0 to 4 because a recycled holder may
            // still show the previous row's label.
            switch (mangeTaskListBean.getStatusDesc()) {
                // Codes 0 and 2 hide the label, while 1, 3 and 4 each set their own text and
                // background before showing it.
                case 0:
                    holder.txtStatusDesc.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.setTxtStatusDesc(mContext.getResources().getString(R.string.string_work_task_status_desc_new_task));
                    holder.txtStatusDesc.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_status_desc_new_task));
                    holder.txtStatusDesc.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.txtStatusDesc.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.setTxtStatusDesc(mContext.getResources().getString(R.string.string_work_task_status_desc_not_pass));
                    holder.txtStatusDesc.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_status_desc_not_pass));
                    holder.txtStatusDesc.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.setTxtStatusDesc(mContext.getResources().getString(R.string.string_work_task_status_desc_overdue));
                    holder.txtStatusDesc.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_status_desc_overdue));
                    holder.txtStatusDesc.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Importance codes 0 to 3 each pick a label text and background shape; this view's
            // visibility is not touched here.
            switch (mangeTaskListBean.getImportantDegree()) {
                case 0:
                    holder.setTxtImportantDegree(mContext.getResources().getString(R.string.string_work_task_important_status_normal));
                    holder.txtImportantDegree.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_important_status_normal));
                    break;
                case 1:
                    holder.setTxtImportantDegree(mContext.getResources().getString(R.string.string_work_task_important_status_urgent));
                    holder.txtImportantDegree.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_important_status_urgent));
                    break;
                case 2:
                    holder.setTxtImportantDegree(mContext.getResources().getString(R.string.string_work_task_important_status_important));
                    holder.txtImportantDegree.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_important_status_important));
                    break;
                case 3:
                    holder.setTxtImportantDegree(mContext.getResources().getString(R.string.string_work_task_important_status_urgent_and_important));
                    holder.txtImportantDegree.setBackground(mContext.getResources().getDrawable(R.drawable.shape_work_task_important_status_important_and_urgent));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any list is supplied.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 更新指定任务的进度
     */
    public void updateItem(String taskId, int percent) {
        // Scans for the first row with a matching task ID, changes only its percentage and rebinds
        // just that position; an unknown ID changes nothing, and later rows with the same ID are
        // left alone. The loop reads mDataList without a null check, so a list must already be
        // set.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTaskID().equals(taskId)) {
                mDataList.get(i).setSpeedPercent(percent);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 删除指定的任务
     */
    public void removeItem(String taskId) {
        // Removes only the first row whose task ID matches and reports that position, so the
        // following rows shift up by one without a full redraw; returning at once keeps the loop
        // index from running past the shortened list.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTaskID().equals(taskId)) {
                mDataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
