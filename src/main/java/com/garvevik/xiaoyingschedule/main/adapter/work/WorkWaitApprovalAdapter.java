/*
 * Lists approvals still waiting to be handled, using the same two-layout scheme. A row whose
 * approval ID is "-999" gets the footer layout with the no-approval message. Every other row shows
 * the creator name, the approval type name and the creation time. The type from getItemViewType
 * decides which layout onCreateViewHolder inflates and which views ItemViewHolder finds. add and
 * remove edit the caller's list in place and notify RecyclerView, rebinding a neighbour when the
 * last-row divider has to move.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAllListInfo;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.ArrayList;

/**
 * 描述：未处理审批adapter
 * 工作页
 *
 */

public class WorkWaitApprovalAdapter extends RecyclerView.Adapter<WorkWaitApprovalAdapter.ItemViewHolder> {
    //正常的视图
    private final static int NORMAL_VIEW = 0;
    /**
     * Footer view type, returned for rows whose approval ID is "-999".
     */
    private final static int FOOT_VIEW = 1;
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount returns 0 when this is null.
     */
    private ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean> mDataList;
    /**
     * Attached to the whole item view of each normal row, with that row's bean as the tag.
     */
    private View.OnClickListener onClickListener;

    public WorkWaitApprovalAdapter(Context context, ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean> dataList,
                                   View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean = mDataList.get(position);
        // A footer row can sit at any index, since the choice is made from the bean rather than
        // the position.
        if (approvallistBean.getApprovalID().equals("-999"))
            return FOOT_VIEW;
        return NORMAL_VIEW;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View holder = null;
        if (viewType == NORMAL_VIEW) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.item_work_wait_approval, viewGroup, false);

        } else if (viewType == FOOT_VIEW) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.foot_view_new_work, viewGroup, false);

        }
        return new ItemViewHolder(holder, viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_VIEW) {
            WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean = mDataList.get(position);

            holder.setNameTxt(approvallistBean.getCreaterName());
            holder.setThingsTxt(approvallistBean.getApprovalTypeName());
            // The creation time is parsed with the DateUtil.yyyy_MM_dd_HH_mm pattern. It is then
            // written out with the pattern "yyyy.MM.dd" after the title text.
            holder.setTimeTxt(mContext.getResources().
                    getString(R.string.string_fragment_work_have_company_wait_approval_time_title) +
                    DateUtil.dateToString(DateUtil.stringToDate(approvallistBean.getCreateTime(), DateUtil.yyyy_MM_dd_HH_mm), "yyyy.MM.dd"));
            // The divider is hidden only at index size - 1. With two rows, row 0 shows it and row
            // 1 hides it.
            if (position == mDataList.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Here the whole row is the click target. The tag is reset on each bind so a recycled
            // view never reports an earlier approval.
            holder.itemView.setOnClickListener(onClickListener);
            holder.itemView.setTag(approvallistBean);
        } else if (getItemViewType(position) == FOOT_VIEW) {
            holder.setFootTxt(mContext.getResources().getString(R.string.
                    string_fragment_work_temporary_no_approval));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    /*******************************
     * specify method
     *******************************/
    public int remove(WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean) {
        // Looks up the approval by ID and stops at the first match. Returns its former index, or
        // -1 when it is absent, in which case nothing is changed or notified.
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getApprovalID().equals(approvallistBean.getApprovalID())) {
                position = i;
                break;
            }
        }
        // Example: removing index 2 from three rows leaves two. The position then equals the new
        // size, so row 1 is rebound and hides its divider.
        if (position != -1) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            //修改最后一部部分间距
            if (!mDataList.isEmpty() && (position < 2 || position == mDataList.size())) {
                // With rows left and one of the first two or the last removed, the new last row
                // is bound again so its bottom line visibility is recomputed.
                notifyItemChanged(mDataList.size() - 1);
            }
        }
        return position;
    }

    public void add(WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean) {
        mDataList.add(approvallistBean);
        // The row before the new one, at size - 2, is rebound so its divider, hidden until now,
        // reappears. With a single item there is no earlier row to refresh.
        notifyItemInserted(mDataList.size() - 1);
        if (mDataList.size() > 1) {
            notifyItemChanged(mDataList.size() - 2);
        }
    }

    /**
     * Only the views of its own view type are found, and the rest stay null. Calling setNameTxt on
     * a footer holder, or setFootTxt on a normal one, would throw.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTxt;
        public TextView thingsTxt;
        public TextView timeTxt;
        public TextView btnTxt;
        public TextView footTxt;
        public RelativeLayout bottomLine;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == NORMAL_VIEW) {
                nameTxt = (TextView) itemView.findViewById(R.id.item_new_work_wait_approval_name_txt);
                thingsTxt = (TextView) itemView.findViewById(R.id.item_new_work_wait_approval_things_txt);
                timeTxt = (TextView) itemView.findViewById(R.id.item_new_work_wait_approval_time_txt);
                btnTxt = (TextView) itemView.findViewById(R.id.item_new_work_wait_approval_btn);
                bottomLine = (RelativeLayout) itemView.findViewById(R.id.item_new_work_wait_approval_bottom_line);
            } else if (viewType == FOOT_VIEW) {
                footTxt = (TextView) itemView.findViewById(R.id.foot_view_content_text);
            }
        }

        public void setNameTxt(String name) {
            this.nameTxt.setText(name);
        }

        public void setThingsTxt(String things) {
            this.thingsTxt.setText(things);
        }

        public void setTimeTxt(String time) {
            this.timeTxt.setText(time);
        }

        public void setFootTxt(String footTxt) {
            this.footTxt.setText(footTxt);
        }
    }
}
