/*
 * Lists the user's group chats, one row per GroupChatBean.GroupChat, each showing a round group
 * icon and the group name. Rows are inflated from item_group_chat_list only when no recycled view
 * is available, with the two child views cached in a ViewHolder kept as the row's tag.
 */
package com.garvevik.xiaoyingschedule.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatBean;

import java.util.List;

/**
 * 我的群组: one row per group chat, with the group icon and the group name.
 */
public class GroupChatAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupChatBean.GroupChat> groupChats;

    public GroupChatAdapter(Context context, List<GroupChatBean.GroupChat> groupChats) {
        this.context = context;
        this.groupChats = groupChats;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear; getItem still indexes the list directly.
        return groupChats == null ? 0 : groupChats.size();
    }

    @Override
    public GroupChatBean.GroupChat getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return groupChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is obtained from the stored context on each inflation; this happens
            // only for new rows, not recycled ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chat_list, parent, false);
            holder = new ViewHolder();
            holder.icon = (CustomCircleImageView) convertView.findViewById(R.id.group_chat_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.group_chat_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row gets the same bundled drawable, so the icon does not depend on the group.
        holder.icon.setImageResource(R.drawable.group_chat);
        // The name is rewritten on each bind so a recycled row never keeps the previous group's
        // name.
        holder.name.setText(getItem(position).getGroupName());
        return convertView;
    }

    static class ViewHolder {
        CustomCircleImageView icon;
        TextView name;
    }
}
