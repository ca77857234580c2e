/*
 * Shows the user's tasks in a RecyclerView, plus a foot row for any entry whose task ID is the
 * string "-999". getItemViewType tells the two apart, onCreateViewHolder inflates the matching
 * layout, and ItemViewHolder looks up only that layout's child views, leaving the others null.
 * Normal rows show a title, a start-end time, a bracketed importance label coloured by level, and
 * a button whose tag is the task bean for the shared click listener. remove and add edit the list
 * in place with item-level notifications and rebind the row that becomes or stops being last, so
 * that its divider is drawn correctly.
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

public class WorkMyTaskAdapter extends RecyclerView.Adapter<WorkMyTaskAdapter.ItemViewHolder> {

    private Context mContext;
    private ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean> mDataList;
    private View.OnClickListener onClickListener;
    /**
     * These are the view types; both onCreateViewHolder and the holder constructor branch on these
     * values.
     */
    private final static int NORMAL_VIEW = 0;
    private final static int FOOT_VIEW = 1;

    public WorkMyTaskAdapter(Context mContext, ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean> mDataList, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        WorkAllListInfo.AllListInfo.MytasklistBean remindlistBean = mDataList.get(position);
        int ret;
        // The type is read from the bean on every call, so a bean's task ID decides its layout
        // again at each bind.
        if (remindlistBean.getTaskID().equals("-999")) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_work_today_task, parent, false);
        } else if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.foot_view_new_work, parent, false);
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The type is evaluated again here rather than read from the holder, so it has to agree
        // with the type the holder was created for.
        if (getItemViewType(position) == NORMAL_VIEW) {

            WorkAllListInfo.AllListInfo.MytasklistBean myTasklistBean = mDataList.get(position);
            holder.setMyTaskName(myTasklistBean.getTitle());
            holder.setMyTaskTime(myTasklistBean.getStartEndTime());

            // Levels 0 to 3 each set both a label and a text colour; any other value sets neither,
            // so a recycled holder keeps the label and colour of the task it showed before.
            switch (myTasklistBean.getImportantDegree()) {
                case 0:
                    holder.setMyTaskImportant(mContext.getResources().getString(R.string.string_work_task_important_status_normal));
                    holder.myTaskImportant.setTextColor(mContext.getResources().getColor(R.color.color_work_task_important_status_normal));
                    break;
                case 1:
                    holder.setMyTaskImportant(mContext.getResources().getString(R.string.string_work_task_important_status_urgent));
                    holder.myTaskImportant.setTextColor(mContext.getResources().getColor(R.color.color_work_task_important_status_urgent));
                    break;
                case 2:
                    holder.setMyTaskImportant(mContext.getResources().getString(R.string.string_work_task_important_status_important));
                    holder.myTaskImportant.setTextColor(mContext.getResources().getColor(R.color.color_work_task_important_status_important));
                    break;
                case 3:
                    holder.setMyTaskImportant(mContext.getResources().getString(R.string.string_work_task_important_status_urgent_and_important));
                    holder.myTaskImportant.setTextColor(mContext.getResources().getColor(R.color.color_work_task_important_status_important_and_urgent));
                    break;
            }

            // The last position hides its divider with INVISIBLE, which keeps the row height;
            // other rows show it, which is why add and remove rebind rows around the end.
            if (position == mDataList.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.myTaskBtn.setOnClickListener(onClickListener);
            // The task bean as tag lets the shared listener tell which task's button was pressed.
            holder.myTaskBtn.setTag(myTasklistBean);
        } else if (getItemViewType(position) == FOOT_VIEW) {
            // This uses the same resource string as the task card in WorkBaseNoCompanyAdapter.
            holder.setFootTxt(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_task));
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

    public int remove(WorkAllListInfo.AllListInfo.MytasklistBean myTasklistBean) {
        int position = -1;
        // Entries are matched by task ID, not object identity, and the search stops at the first
        // match; when no entry matches, -1 is returned and nothing changes.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTaskID().equals(myTasklistBean.getTaskID())) {
                position = i;
                break;
            }
        }

        // notifyItemRemoved does not rebind other rows. If any entry remains, the new last row is
        // rebound to refresh its divider; e.g. with 3 entries, removing index 0 rebinds index 1.
        if (position != -1) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            if (mDataList.size() > 0) {
                notifyItemChanged(mDataList.size() - 1);
            }
        }
        return position;
    }

    public void add(WorkAllListInfo.AllListInfo.MytasklistBean myTasklistBean) {
        // The new entry goes at the end, and the previous last row is then rebound so that its
        // divider shows again; for example, going from 2 to 3 entries inserts index 2 and rebinds
        // index 1.
        mDataList.add(myTasklistBean);
        notifyItemInserted(mDataList.size() - 1);
        if (mDataList.size() > 1) {
            notifyItemChanged(mDataList.size() - 2);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView myTaskName;
        public TextView myTaskTime;
        public TextView myTaskImportant;
        public TextView myTaskBtn;
        public RelativeLayout bottomLine;

        public TextView footTxt;

        /**
         * Only the views of the layout for the given type are looked up, so calling a setter meant
         * for the other type reaches a null field.
         */
        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == NORMAL_VIEW) {
                myTaskName = (TextView) itemView.findViewById(R.id.item_new_work_today_task_things_txt);
                myTaskBtn = (TextView) itemView.findViewById(R.id.item_new_work_today_task_btn);
                myTaskTime = (TextView) itemView.findViewById(R.id.item_new_work_today_task_time_txt);
                myTaskImportant = (TextView) itemView.findViewById(R.id.item_new_work_today_task_status_txt);
                bottomLine = (RelativeLayout) itemView.findViewById(R.id.item_new_work_today_task_bottom_line);
            } else if (type == FOOT_VIEW) {
                footTxt = (TextView) itemView.findViewById(R.id.foot_view_content_text);
            }
        }

        public void setMyTaskName(String myTaskName) {
            this.myTaskName.setText(myTaskName);
        }

        public void setMyTaskTime(String myTaskTime) {
            this.myTaskTime.setText(myTaskTime);
        }

        public void setMyTaskImportant(String myTaskImportant) {
            // The label is wrapped in full-width corner brackets, so a label X is shown as 【X】.
            this.myTaskImportant.setText("【" + myTaskImportant + "】");
        }


        public void setFootTxt(String footTxt) {
            this.footTxt.setText(footTxt);
        }
    }
}
