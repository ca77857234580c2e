/*
 * Lists the people at one level of a company tree in a ListView, using the same person-row layout
 * as FriendAdapter and caching its child views in an ItemHolder tag. Each row shows the member's
 * avatar, name and job name, plus a leader icon when the node is flagged as a leader. Callers look
 * up a row's person id and name by position through getPersonId and getUnitLevelName rather than
 * through getItem, which returns null.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class StructurePersonAdapter extends BaseAdapter {

    public List<CompanyAllTree.CompanyTree> list;

    public List<CompanyAllTree.CompanyTree> getList() {
        return list;
    }

    private Context context;

    public StructurePersonAdapter(List<CompanyAllTree.CompanyTree> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Reads the list directly, so the position must be below getCount.
     */
    public String getPersonId(int position) {
        return list.get(position).getItemId();
    }

    public String getUnitLevelName(int position) {
        return list.get(position).getName();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater li = LayoutInflater.from(context);
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_structure_person, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.personIcon = (CustomCircleImageView) convertView.findViewById(R.id.person_icon);
            itemHolder.personName = (TextView) convertView.findViewById(R.id.person_name);
            itemHolder.personPost = (TextView) convertView.findViewById(R.id.person_post);
            itemHolder.leaderIcon = (ImageView) convertView.findViewById(R.id.leader_icon);
            itemHolder.checkIv = (ImageView) convertView.findViewById(R.id.person_check_iv);
            itemHolder.splitLine = convertView.findViewById(R.id.split_line);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        CompanyAllTree.CompanyTree units = list.get(position);

        // The divider is hidden for a single row and for the last row; with two people, position 0
        // shows it and position 1 hides it.
        if (getCount() == 1) {
            itemHolder.splitLine.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            } else if (position == list.size() - 1) {
                itemHolder.splitLine.setVisibility(View.GONE);
            } else {
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            }
        }

        // There is no placeholder branch here: the head URL is always formatted with argument 2,
        // prefixed with a fixed base address and handed to ImageLoader.
        ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages(units.getHeadUrl(), 2), itemHolder.personIcon);
        itemHolder.personPost.setText(units.getJobName());
        // Set in both branches because a recycled row may still show the icon from a previous
        // leader.
        if (units.isIsLeader()) {
            itemHolder.leaderIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.leaderIcon.setVisibility(View.GONE);
        }
        itemHolder.personName.setText(units.getName());


        return convertView;
    }


    public class ItemHolder {
        View splitLine = null;
        CustomCircleImageView personIcon = null;
        TextView personName = null;
        TextView personPost = null;
        ImageView leaderIcon = null;
        ImageView checkIv = null;
    }
}
