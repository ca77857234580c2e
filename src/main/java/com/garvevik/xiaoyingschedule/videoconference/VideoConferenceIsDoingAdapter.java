/*
 * Adapts the list of in-progress meetings to a list view, with one row per meeting showing its
 * title, head count, start time and creator. getView inflates a row only when none is recycled and
 * caches its four text views in a ViewHolder stored as the view's tag. initializeViews then
 * refills all four on every call, so a recycled row never keeps values from the meeting it showed
 * before.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingQueueResultModel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.List;

/**
 * 进行中的adapter
 */
public class VideoConferenceIsDoingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Assigned straight from the constructor argument, so changes the caller makes to this list
     * show after notifyDataSetChanged.
     */
    private List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel
            .VideoMeetingListItem>
            list;

    public VideoConferenceIsDoingAdapter(Context context, List<ApiResultOfVideoMeetingQueueResultModel
            .VideoMeetingQueueResultModel.VideoMeetingListItem> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem getItem(int i) {
        return list.get(i);
    }

    /**
     * Looks up the meeting id at a row position; like getItem, a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public String getVideoMeetingId(int i){
        return list.get(i).getVideoMeetingId();
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the row id, so an id matches a meeting only while the list order
        // stays unchanged.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the row root's layout parameters from the XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_video_conference_is_doing, null);
            viewHolder = new ViewHolder();
            //会议标题
            viewHolder.conferenceTitle = (TextView) convertView.findViewById(R.id.conference_title);
            //参加会议人数
            viewHolder.attendConferenceSum = (TextView) convertView.findViewById(R.id.attend_conference_sum);
            //预约会议时间
            viewHolder.orderConferenceTime = (TextView) convertView.findViewById(R.id.order_conference_time);
            //发起人
            viewHolder.originator = (TextView) convertView.findViewById(R.id.originator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(list.get(position), viewHolder);
        return convertView;
    }

    protected class ViewHolder {
        private TextView conferenceTitle;
        private TextView attendConferenceSum;
        private TextView orderConferenceTime;
        private TextView originator;
    }

    private void initializeViews(ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel
                                         .VideoMeetingListItem object,
                                 ViewHolder holder) {
        // A null title is written as empty text, so a recycled row does not keep the previous
        // meeting's title.
        if (object.getTitle() != null) {
            holder.conferenceTitle.setText(object.getTitle());
        } else {
            holder.conferenceTitle.setText("");
        }
        // The head count is wrapped in parentheses, for example 5 becomes "(5)".
        holder.attendConferenceSum.setText("(" + object.getHeadCount() + ")");
        // The start time string is parsed with the year-to-second pattern and rewritten as month,
        // day, hour and minute, with Chinese month and day markers.
        String d2 = DateUtil.dateToString(DateUtil.stringToDate(object.getStartTime(), DateUtil.yyyy_MM_dd_HH_mm_ss), "MM月dd日 HH:mm");
        holder.orderConferenceTime.setText(d2);
        holder.originator.setText("发起人:" + object.getCreator());
    }
}
