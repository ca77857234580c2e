/*
 * Shows each meeting member in a grid as an avatar and a name. getCount treats a null list as
 * empty. getView reuses row views through a ViewHolder kept in the view's tag, and loads the
 * avatar through ImageLoader from a URL built with FormatImageUrlUtil.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 会议参会人宫格：头像 + 姓名。
 */
public class MyMeetingMemberAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Personnel> members;

    public MyMeetingMemberAdapter(Activity activity, List<Personnel> members) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list gives zero items, so the grid stays empty instead of throwing when no
        // members are passed.
        return members == null ? 0 : members.size();
    }

    @Override
    public Personnel getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the grid needs a new row. Recycled rows take the holder
        // from their tag, so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_meeting_member, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Personnel personnel = members.get(position);
        // The avatar URL is the fixed host followed by the face URL as formatted by
        // FormatImageUrlUtil with argument 1.
        ImageLoader.displayImage("http://img.meetings.example/"
                + FormatImageUrlUtil.formatIntentImages(personnel.getFaceUrl(), 1), holder.icon);
        holder.name.setText(personnel.getEmployeeName());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
