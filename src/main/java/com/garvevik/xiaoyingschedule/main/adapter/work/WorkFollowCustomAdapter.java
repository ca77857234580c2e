/*
 * Shows customer follow-up reminders in a RecyclerView, plus a foot row for any entry whose
 * customer ID is the string "-999". getItemViewType tells the two apart, onCreateViewHolder
 * inflates the matching layout, and ItemViewHolder looks up only that layout's child views, so
 * setters for the other type must not be called on it. Normal rows get a name, a position, a
 * prefixed follow time, an overdue label and a button whose tag is the reminder bean for the
 * shared click listener. remove and add change the list in place and send item-level
 * notifications, rebinding rows near the end so that only the last row's divider stays hidden.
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

import java.util.ArrayList;

public class WorkFollowCustomAdapter extends RecyclerView.Adapter<WorkFollowCustomAdapter.ItemViewHolder> {

    private Context mContext;
    private ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean> mDataList;
    private View.OnClickListener onClickListener;
    /**
     * These are the view types returned by getItemViewType; onCreateViewHolder and the holder
     * constructor branch on the same values.
     */
    private final static int NORMAL_VIEW = 0;
    private final static int FOOT_VIEW = 1;

    public WorkFollowCustomAdapter(Context mContext, ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean> mDataList, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean = mDataList.get(position);
        int ret;
        // The type is recomputed from the bean on every call, so a bean's customer ID decides
        // again at each bind how its row is drawn.
        if (remindlistBean.getCustomerID().equals("-999")) {
            ret = FOOT_VIEW;
        } else {
            ret = NORMAL_VIEW;
        }
        return ret;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == NORMAL_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_work_custom_follow, parent, false);
        } else if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.foot_view_new_work, parent, false);
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_VIEW) {
            WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean = mDataList.get(position);
            holder.setRemindName(remindlistBean.getCustomerName());
            holder.setJobTex(remindlistBean.getPosition());
            // The follow time is appended directly after a fixed resource prefix, with no
            // separator added here.
            holder.setTimeTxt(mContext.getResources().getString(R.string.string_fragment_work_new_task_custom_follow_title) + remindlistBean.getFollowTime());
            // The last position hides its divider with INVISIBLE, which keeps the space; every
            // other row shows it, which is why add and remove rebind rows around the end.
            if (position == mDataList.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Only the value 1 shows the overdue label; any other value removes it from the layout
            // with GONE.
            if (remindlistBean.getIsOverDue() == 1) {
                holder.descTxt.setVisibility(View.VISIBLE);
            } else {
                holder.descTxt.setVisibility(View.GONE);
            }
            holder.thingBtn.setOnClickListener(onClickListener);
            // The bean tag lets the shared listener know which reminder's button was pressed.
            holder.thingBtn.setTag(remindlistBean);
        } else if (getItemViewType(position) == FOOT_VIEW) {
            // This uses the same resource string as the custom-follow card in
            // WorkBaseNoCompanyAdapter.
            holder.setFootTxt(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_follow));
        }

    }

    @Override
    public int getItemCount() {
        int ret = 0;
        if (mDataList != null) {
            ret = mDataList.size();
        }
        return ret;
    }

    public int remove(WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean) {
        int position = -1;
        // Entries are matched by customer ID, not by object identity, and the search stops at the
        // first match; when nothing matches, -1 is returned and the list is left unchanged.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getCustomerID().equals(remindlistBean.getCustomerID())) {
                position = i;
                break;
            }
        }

        // notifyItemRemoved does not rebind other rows. If the removed row was at index 0 or 1, or
        // was the last row, and any entry remains, the new last row is rebound to refresh its
        // divider; e.g. with 4 entries, removing index 1 rebinds index 2.
        if (position != -1) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            if (mDataList.size() > 0) {
                if (position < 2 || position == mDataList.size()) {
                    notifyItemChanged(mDataList.size() - 1);
                }
            }
        }
        return position;
    }

    public void add(WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean) {
        // The new entry goes at the end, and the previous last row is rebound so that its divider,
        // hidden while it was last, becomes visible; for example, going from 3 to 4 entries
        // inserts index 3 and rebinds index 2.
        mDataList.add(remindlistBean);
        notifyItemInserted(mDataList.size() - 1);
        if (mDataList.size() > 1) {
            notifyItemChanged(mDataList.size() - 2);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView remindName;
        public TextView jobTex;
        public TextView timeTxt;
        public TextView descTxt;
        public RelativeLayout bottomLine;
        public TextView thingBtn;

        public TextView footTxt;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == NORMAL_VIEW) {
                remindName = (TextView) itemView.findViewById(R.id.item_new_work_custom_follow_name_txt);
                descTxt = (TextView) itemView.findViewById(R.id.item_new_work_custom_follow_desc);
                jobTex = (TextView) itemView.findViewById(R.id.item_new_work_custom_follow_job_txt);
                timeTxt = (TextView) itemView.findViewById(R.id.item_new_work_custom_follow_time_txt);
                thingBtn = (TextView) itemView.findViewById(R.id.item_new_work_custom_follow_btn);
                bottomLine = (RelativeLayout) itemView.findViewById(R.id.item_new_work_custom_follow_bottom_line);
            } else if (type == FOOT_VIEW) {
                footTxt = (TextView) itemView.findViewById(R.id.foot_view_content_text);
            }
        }

        public void setRemindName(String remindName) {
            this.remindName.setText(remindName);
        }

        public void setJobTex(String jobTex) {
            this.jobTex.setText(jobTex);
        }

        public void setTimeTxt(String time) {
            timeTxt.setText(time);
        }

        public void setFootTxt(String footTxt) {
            this.footTxt.setText(footTxt);
        }
    }
}
