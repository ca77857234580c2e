/*
 * Shows today's meetings from a caller-supplied list of meeting beans, and draws any row whose
 * meeting ID is "-999" with a footer layout holding the no-meeting message. getItemViewType picks
 * each row's layout from its bean. onCreateViewHolder inflates that layout, and ItemViewHolder
 * finds only that layout's views. add and remove change the caller's list in place and then notify
 * RecyclerView. Because a row's bottom divider depends on whether it is last, add and remove also
 * rebind a neighbouring row.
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

/**
 * 描述：今日会议
 * 工作页
 *
 */

public class WorkTodayMeetingAdapter extends RecyclerView.Adapter<WorkTodayMeetingAdapter.ItemViewHolder> {
    //正常的视图
    private final static int NORMAL_VIEW = 0;
    /**
     * View type for the footer row. Its value only needs to differ from NORMAL_VIEW.
     */
    private final static int FOOT_VIEW = 1;
    private Context mContext;
    private ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean> mDataList;
    /**
     * One click handler is shared by every meeting's button. The row's bean goes in the button tag
     * so the handler can tell rows apart.
     */
    private View.OnClickListener onClickListener;

    public WorkTodayMeetingAdapter(Context context, ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean> dataList,
                                   View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mDataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean, not the index, so a "-999" row becomes the footer wherever
        // it sits.
        WorkAllListInfo.AllListInfo.MeettinglistBean meeting = mDataList.get(position);
        if (meeting.getMeetingId().equals("-999"))
            return FOOT_VIEW;
        return NORMAL_VIEW;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View holder = null;
        if (viewType == NORMAL_VIEW) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.item_new_work_today_meeting, viewGroup, false);

        } else if (viewType == FOOT_VIEW) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.foot_view_new_work, viewGroup, false);

        }
        return new ItemViewHolder(holder, viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_VIEW) {
            WorkAllListInfo.AllListInfo.MeettinglistBean meettinglistBean = mDataList.get(position);

            holder.setMeetingName(meettinglistBean.getTitle());
            // The time label is the localized title string followed by the start time exactly as
            // the bean holds it, with no date formatting.
            holder.setMeetingTime(mContext.getResources().
                    getString(R.string.string_fragment_work_have_compnay_today_meeting_time_title) + meettinglistBean.getStartTime());
            // Only index size - 1 hides the divider. A meeting row just before a trailing footer
            // row still shows its line, because it is not at that index.
            if (position == mDataList.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.thingBtn.setOnClickListener(onClickListener);
            // The tag is set again on every bind, so a recycled holder never carries the previous
            // row's bean.
            holder.thingBtn.setTag(meettinglistBean);
        } else if (getItemViewType(position) == FOOT_VIEW) {
            holder.setFootTxt(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_meeting));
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
    public int remove(WorkAllListInfo.AllListInfo.MeettinglistBean meettinglistBean) {
        // Rows are matched by meeting ID, not by object identity, and only the first match is
        // removed. Returns that index, or -1 when nothing matches and the list is left untouched.
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getMeetingId().equals(meettinglistBean.getMeetingId())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            //修改最后一部部分间距
            if ((mDataList.size() > 1 && position < 2) || (mDataList.size() > 0 && position == mDataList.size())) {
                // With more than one row left and one of the first two removed, or with the last
                // row removed, the new last row is bound again so its bottom line visibility is
                // recomputed.
                notifyItemChanged(mDataList.size() - 1);
            }
        }
        return position;
    }

    public void add(WorkAllListInfo.AllListInfo.MeettinglistBean meetingBean) {
        mDataList.add(meetingBean);
        // The new item is always the last row. For example, going from three rows to four rebinds
        // row 2, so its divider, hidden while it was last, turns visible.
        notifyItemInserted(mDataList.size() - 1);
        if (mDataList.size() > 1) {
            notifyItemChanged(mDataList.size() - 2);
        }
    }

    /**
     * Each holder finds views only for its own view type, and the other type's fields stay null.
     * The setters below therefore work only on a holder of the matching type.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView meetingName;
        public TextView meetingTime;
        public TextView thingBtn;
        public TextView footTxt;
        public RelativeLayout bottomLine;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == NORMAL_VIEW) {
                meetingName = (TextView) itemView.findViewById(R.id.item_new_work_today_meeting_name_txt);
                meetingTime = (TextView) itemView.findViewById(R.id.item_new_work_today_meeting_time_txt);
                thingBtn = (TextView) itemView.findViewById(R.id.item_new_work_today_meeting_btn);
                bottomLine = (RelativeLayout) itemView.findViewById(R.id.item_new_work_today_meeting_bottom_line);
            } else if (viewType == FOOT_VIEW) {
                footTxt = (TextView) itemView.findViewById(R.id.foot_view_content_text);

            }
        }

        public void setMeetingName(String name) {
            this.meetingName.setText(name);
        }

        public void setMeetingTime(String time) {
            this.meetingTime.setText(time);
        }

        public void setFootTxt(String footTxt) {
            this.footTxt.setText(footTxt);
        }
    }
}
