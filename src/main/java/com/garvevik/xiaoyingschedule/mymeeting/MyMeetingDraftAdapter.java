/*
 * Turns a list of meeting drafts into list rows, each showing the meeting title and its
 * last-modified date. getView inflates a row only when no recycled view is given, and stores the
 * row's two TextViews in a ViewHolder kept as the view's tag. It then fills both views from the
 * draft at that position. The stored timestamp is parsed with the full date-time pattern,
 * formatted again with the date-only pattern, and inserted into a localized label string.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMeetingDetailsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MyMeetingDraftAdapter extends BaseAdapter {

    /**
     * Assigned rather than copied, so the owner can change this same list and then call
     * notifyDataSetChanged to refresh the rows.
     */
    private List<ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel> draftList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Parsing and formatting use a fixed locale, not the device default.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public MyMeetingDraftAdapter(Context context, List<ApiResultOfListOfMeetingDetailsModel.MeetingDetailsModel> draftList){
        this.context = context;
        this.draftList = draftList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return draftList.size();
    }

    @Override
    public Object getItem(int i) {
        return draftList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids shift whenever an earlier item is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so the row is inflated without attaching
        // it to the parent and its child views are cached in the tag. Otherwise the cached holder
        // is reused and findViewById is skipped.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_my_meeting_draft, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.meetingTheme = (TextView) view.findViewById(R.id.draft_meeting_theme);
            viewHolder.editTime = (TextView) view.findViewById(R.id.draft_edit_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.meetingTheme.setText(draftList.get(i).getMeeting().getTitle());
        String formatTime = "";
        try {
            // Parses the modified time with the seconds-precision pattern and formats only its
            // yyyy-MM-dd part, so a yyyy-MM-dd HH:mm:ss value loses its time of day.
            formatTime = dateFormat.format(dateTimeFormat.parse(draftList.get(i).getMeeting().getModifiedTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.editTime.setText(context.getString(R.string.meeting_draft_edit_time, formatTime));
        return view;
    }

    class ViewHolder {

        TextView meetingTheme;
        TextView editTime;
    }
}
