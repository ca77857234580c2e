/*
 * Binds rows of a public task list: title, time range, a status badge, an importance badge and a
 * join button. Each badge's text and background come from a switch on taskStatus or
 * importantDegree. For users who have not joined, the join button's tag holds the task ID. For
 * users who have joined, it holds the string "-999". Every button shares the one listener passed
 * to the constructor, so that listener sees the row only through the button's tag.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;

import java.util.List;

public class PublicTaskAdapter extends BaseQuickAdapter<WorkTaskListBean.WorkTaskBean.MangeTaskListBean, BaseViewHolder> {
    /**
     * One listener shared by the join buttons of all rows; it receives the clicked button view,
     * whose tag identifies the row.
     */
    private View.OnClickListener joinPublicTaskClickListener;

    public PublicTaskAdapter(@LayoutRes int layoutResId, @Nullable List<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> data, View.OnClickListener onClickListener) {
        super(layoutResId, data);
        joinPublicTaskClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean) {
        // Rows whose task ID equals "-999" are not bound at all. getTaskID must not return null
        // here, since equals is called on it.
        if (!mangeTaskListBean.getTaskID().equals("-999")) {
            holder.setText(R.id.item_public_work_task_title_name_txt, mangeTaskListBean.getTitle());
            holder.setText(R.id.item_public_work_task_time_txt, mangeTaskListBean.getStartEndTime());
            // Status values 0 to 3 each pick a matching string and badge drawable. Any other value
            // leaves the badge's text and background untouched.
            switch (mangeTaskListBean.getTaskStatus()) {
                case 0:
                    holder.setText(R.id.item_public_work_task_status_txt, mContext.getResources().getString(R.string.string_work_task_status_no_start));
                    holder.setBackgroundRes(R.id.item_public_work_task_status_txt, R.drawable.shape_work_task_item_status_no_start);
                    break;
                case 1:
                    holder.setText(R.id.item_public_work_task_status_txt, mContext.getResources().getString(R.string.string_work_task_status_ongoing));
                    holder.setBackgroundRes(R.id.item_public_work_task_status_txt, R.drawable.shape_work_task_item_status_ongoing);
                    break;
                case 2:
                    holder.setText(R.id.item_public_work_task_status_txt, mContext.getResources().getString(R.string.string_work_task_status_audit));
                    holder.setBackgroundRes(R.id.item_public_work_task_status_txt, R.drawable.shape_work_task_item_status_audit);
                    break;
                case 3:
                    holder.setText(R.id.item_public_work_task_status_txt, mContext.getResources().getString(R.string.string_work_task_status_end));
                    holder.setBackgroundRes(R.id.item_public_work_task_status_txt, R.drawable.shape_work_task_item_status_end);
                    break;
            }
            // Importance values 0 to 3 each pick a matching string and drawable. Any other value
            // leaves the importance badge untouched.
            switch (mangeTaskListBean.getImportantDegree()) {
                case 0:
                    holder.setText(R.id.item_public_work_task_important_status_txt, mContext.getResources().getString(R.string.string_work_task_important_status_normal));
                    holder.setBackgroundRes(R.id.item_public_work_task_important_status_txt, R.drawable.shape_work_task_important_status_normal);
                    break;
                case 1:
                    holder.setText(R.id.item_public_work_task_important_status_txt, mContext.getResources().getString(R.string.string_work_task_important_status_urgent));
                    holder.setBackgroundRes(R.id.item_public_work_task_important_status_txt, R.drawable.shape_work_task_important_status_urgent);
                    break;
                case 2:
                    holder.setText(R.id.item_public_work_task_important_status_txt, mContext.getResources().getString(R.string.string_work_task_important_status_important));
                    holder.setBackgroundRes(R.id.item_public_work_task_important_status_txt, R.drawable.shape_work_task_important_status_important);
                    break;
                case 3:
                    holder.setText(R.id.item_public_work_task_important_status_txt, mContext.getResources().getString(R.string.string_work_task_important_status_urgent_and_important));
                    holder.setBackgroundRes(R.id.item_public_work_task_important_status_txt, R.drawable.shape_work_task_important_status_important_and_urgent);
                    break;
            }
            // The user has not joined yet: show the join text in the _fea000 color and tag the
            // button with the real task ID.
            if (!mangeTaskListBean.isIsParter()) {
                holder.setText(R.id.item_public_work_task_join_txt_btn, mContext.getResources().getString(R.string.string_public_work_task_join_txt));
                holder.setBackgroundRes(R.id.item_public_work_task_join_txt_btn, R.drawable.image_public_task_join_bg);
                holder.setTextColor(R.id.item_public_work_task_join_txt_btn, mContext.getResources().getColor(R.color._fea000));
                // The tag is rewritten on every bind because holders are recycled; otherwise a
                // task ID from an earlier row would reach the listener.
                holder.getView(R.id.item_public_work_task_join_txt_btn).setTag(mangeTaskListBean.getTaskID());
            } else {
                holder.setText(R.id.item_public_work_task_join_txt_btn, mContext.getResources().getString(R.string.string_public_work_task_joined_txt));
                holder.setBackgroundRes(R.id.item_public_work_task_join_txt_btn, R.drawable.image_public_task_involved_bg);
                holder.setTextColor(R.id.item_public_work_task_join_txt_btn, mContext.getResources().getColor(R.color.color_public_work_task_joined_txt_color));
                // Joined rows carry the same "-999" string that the skip check compares against,
                // so the listener receives that value instead of a task ID.
                holder.getView(R.id.item_public_work_task_join_txt_btn).setTag("-999");
            }
            // The listener is attached in both branches, so joined rows' buttons also fire it; the
            // tag is the only thing that distinguishes them.
            holder.getView(R.id.item_public_work_task_join_txt_btn).setOnClickListener(joinPublicTaskClickListener);
        }
    }
}
