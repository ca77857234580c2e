/*
 * Rows are built in getView with a holder. The status text and color come from the meeting's
 * status code. formatTime turns the two server timestamps into one display string and falls back
 * to the raw strings when parsing fails.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMyMeetingList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的会议列表：主题、状态、时间、会议室。setList 用于第一页，addList 用于加载更多，
 * 调用方随后自行 notifyDataSetChanged。
 */
public class MyMeetingAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<ApiResultOfListOfMyMeetingList.MyMeetingList> list;
    /**
     * Server timestamps must match this pattern exactly for formatTime to reformat them; the other
     * two formats shape the start and end parts of the display.
     */
    private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat dayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public MyMeetingAdapter(Activity activity, ArrayList<ApiResultOfListOfMyMeetingList.MyMeetingList> list) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    public void setList(List<ApiResultOfListOfMyMeetingList.MyMeetingList> list) {
        // Copies the incoming page, so later addList calls append to the adapter's own list and
        // never change the caller's list; the constructor, by contrast, keeps the passed list
        // itself.
        this.list = new ArrayList<>(list);
    }

    public void addList(List<ApiResultOfListOfMyMeetingList.MyMeetingList> list) {
        // Appends to the current list, which must be non-null, so the adapter needs a list from
        // the constructor or setList first.
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ApiResultOfListOfMyMeetingList.MyMeetingList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows take their four
        // TextViews from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_meeting, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_my_meeting_title);
            holder.status = (TextView) convertView.findViewById(R.id.item_my_meeting_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_my_meeting_time);
            holder.room = (TextView) convertView.findViewById(R.id.item_my_meeting_room);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApiResultOfListOfMyMeetingList.MyMeetingList meeting = list.get(position);
        holder.title.setText(meeting.getTitle());
        holder.time.setText(formatTime(meeting.getStartTime(), meeting.getEndTime()));
        holder.room.setText(meeting.getMeetingRoomName());
        // The status code is compared with MyMeetingActivity's constants; every branch sets both
        // text and color so a recycled row does not keep the previous meeting's color.
        switch (meeting.getStatus()) {
            case MyMeetingActivity.STATUS_INPROGRESS:
                holder.status.setText(R.string.my_meeting_ing);
                holder.status.setTextColor(0xfffea000);
                break;
            case MyMeetingActivity.STATUS_UNDISPOSED:
                holder.status.setText(R.string.my_meeting_no_ing);
                holder.status.setTextColor(0xfffc4d4e);
                break;
            case MyMeetingActivity.STATUS_FINISH:
                holder.status.setText(R.string.my_meeting_ed);
                holder.status.setTextColor(0xff999999);
                break;
            case MyMeetingActivity.STATUS_CANCEL:
                holder.status.setText(R.string.has_cancel);
                holder.status.setTextColor(0xff999999);
                break;
            // STATUS_NORMAL and any unknown code both show the not-started label.
            case MyMeetingActivity.STATUS_NORMAL:
            default:
                holder.status.setText("未开始");
                holder.status.setTextColor(0xff1a9bfc);
                break;
        }
        return convertView;
    }

    /**
     * 例如 2019-05-06 09:00:00 与 2019-05-06 10:30:00 显示为 “05月06日 09:00~10:30”。
     */
    private String formatTime(String start, String end) {
        // The start shows month, day and time, but the end shows only its time, so the end's day
        // is never displayed.
        try {
            String startText = dayTimeFormat.format(serverFormat.parse(start));
            String endText = timeFormat.format(serverFormat.parse(end));
            return startText + "~" + endText;
        } catch (ParseException | NullPointerException e) {
            return (start == null ? "" : start) + "~" + (end == null ? "" : end);
        }
    }

    class ViewHolder {
        TextView title;
        TextView status;
        TextView time;
        TextView room;
    }
}
