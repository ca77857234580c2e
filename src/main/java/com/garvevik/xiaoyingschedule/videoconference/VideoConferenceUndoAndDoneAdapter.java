/*
 * Backs a list of video meetings, each row showing the title, head count, start time, creator and
 * status. The list passed to the constructor is kept by reference and drives getCount and getItem.
 * The current user's profile id is read once at construction and splits rows into two view types:
 * meetings the user created (0) and everyone else's (1). Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfVideoMeetingQueueResultModel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.List;

public class VideoConferenceUndoAndDoneAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private String profileId = null;
    private List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> list;

    public VideoConferenceUndoAndDoneAdapter(Context context, List<ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem> list) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // This is read only once, so a change of user needs a new adapter before getItemViewType
        // matches again.
        profileId = SharedPreferencesUtil.readString("userData_ProfileId", "");
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null from construction onward, or this throws.
        return list.size();
    }

    @Override
    public ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem getItem(int position) {
        return list.get(position);
    }

    public String getVideoMeetingId(int position) {
        return list.get(position).getVideoMeetingId();
    }

    public String getVideoMeetingCreator(int position) {
        return list.get(position).getCreator();
    }

    public String getVideoMeetingTitle(int position) {
        return list.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This count must stay in line with getItemViewType, which returns only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks meetings created by the current user, although both types inflate the same
        // layout in getView.
        if (profileId.equals(list.get(position).getCreatorId())) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_video_conference_undo_and_done, null);
            viewHolder.conferenceTitle = (TextView) convertView.findViewById(R.id.conference_title);
            viewHolder.attendConferenceSum = (TextView) convertView.findViewById(R.id.attend_conference_sum);
            viewHolder.orderConferenceTime = (TextView) convertView.findViewById(R.id.order_conference_time);
            viewHolder.originator = (TextView) convertView.findViewById(R.id.originator);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), viewHolder, position);

        return convertView;
    }

    private void initializeViews(ApiResultOfVideoMeetingQueueResultModel.VideoMeetingQueueResultModel.VideoMeetingListItem object, ViewHolder holder, int position) {
        holder.conferenceTitle.setText(object.getTitle());
        holder.attendConferenceSum.setText("(" + object.getHeadCount() + ")");
        // The start time is parsed with DateUtil's full date-time pattern and reformatted to show
        // only month, day, hour and minute.
        String dateString = DateUtil.dateToString(DateUtil.stringToDate(object.getStartTime(),  DateUtil.yyyy_MM_dd_HH_mm_ss),"MM月dd日 HH:mm");
        holder.orderConferenceTime.setText(dateString);
        holder.originator.setText("发起人:" + object.getCreator());


            // The matching status literal is replaced by a localized string in dark text, and
            // every other status is shown as received in a lighter gray; getStatus() must not be
            // null.
            if(object.getStatus().equals("未进行")) {
                holder.status.setText(context.getString(R.string.video_conference_not_started));
                holder.status.setTextColor(Color.parseColor("#333333"));
            }else {
                holder.status.setText(object.getStatus());
                holder.status.setTextColor(Color.parseColor("#848484"));
            }

    }

    protected class ViewHolder {
        private TextView conferenceTitle;
        private TextView attendConferenceSum;
        private TextView orderConferenceTime;
        private TextView originator;
        private TextView status;

    }
}
