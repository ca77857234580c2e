/*
 * BaseAdapter listing meeting types by name; it uses the same row layout and view-reuse pattern as
 * the reminder list, with ApiMeetingType.MeetingTypeModel items.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiMeetingType;

import java.util.List;

/**
 * 新建会议：会议类型的选项列表。
 */
public class MeetingChooseMeetingTypeAdapter extends BaseAdapter {

    private List<ApiMeetingType.MeetingTypeModel> list;
    private LayoutInflater layoutInflater;

    public MeetingChooseMeetingTypeAdapter(List<ApiMeetingType.MeetingTypeModel> list, Activity activity) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public ApiMeetingType.MeetingTypeModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item ids, so an id names a row, not a meeting type.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        // The row's TextView is cached as the view tag when the row is first inflated, so recycled
        // rows skip the lookup. The text is set on every call because a recycled row still shows
        // its previous name.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_meeting_choose_name, parent, false);
            nameTv = (TextView) convertView.findViewById(R.id.item_meeting_choose_name_tv);
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        nameTv.setText(list.get(position).getName());
        return convertView;
    }
}
