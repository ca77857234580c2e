/*
 * Binds a list of Friend records to address-book rows for a ListView, inflating the person-row
 * layout once per row view and caching its child views in an ItemHolder stored as the view's tag.
 * The relation type of each friend decides which avatar field and which name field the row shows,
 * and a non-empty remark name replaces either name. The list can be swapped with setList, after
 * which callers call notifyDataSetChanged, as StructureSearchActivity does.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel.Friend;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
    /**
     * Public and replaceable; getCount treats null as empty, but getItem and getView index it
     * directly, so positions must stay below getCount.
     */
    public List<Friend> list;
    private Context context;

    public FriendAdapter(List<Friend> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<Friend> list) {
        this.list = list;
    }

    public List<Friend> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Friend getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position identifies an item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater li = LayoutInflater.from(context);
        ItemHolder itemHolder;
        // A new row is inflated and its child views looked up once; a recycled row already carries
        // its ItemHolder as its tag, so findViewById is skipped.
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

        Friend friend = list.get(position);

        // The divider under a row is hidden for a lone row and for the last row, and shown
        // otherwise; with three friends, positions 0 and 1 show it and position 2 hides it.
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

        // Reset to visible first because a recycled row may have been hidden by the empty-post
        // check below.
        itemHolder.personPost.setVisibility(View.VISIBLE);

        // Relation type 2 takes the avatar from faceUrl and the label from the nickname; types 1
        // and 3 take faceUrl2 and the real name. An empty URL falls back to the gray placeholder
        // drawable instead of requesting an image.
        if (friend.getRelationType() == 2) {
            if (TextUtils.isEmpty(friend.getFaceUrl())) {
                itemHolder.personIcon.setImageResource(R.drawable.touxiang_gray);
            } else {
                // The image path is the face URL passed through FormatImageUrlUtil with argument
                // 2, prefixed with a fixed base address.
                ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages((friend.getFaceUrl()), 2), itemHolder.personIcon);
            }
            itemHolder.personPost.setText(friend.getJobName());
            itemHolder.leaderIcon.setVisibility(View.GONE);
            itemHolder.personName.setText(friend.getNick());
        } else if (friend.getRelationType() == 3 || friend.getRelationType() == 1) {
            if (TextUtils.isEmpty(friend.getFaceUrl2())) {
                itemHolder.personIcon.setImageResource(R.drawable.touxiang_gray);
            } else {
                ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages((friend.getFaceUrl2()), 2), itemHolder.personIcon);
            }
            itemHolder.personPost.setText(friend.getJobName());
            itemHolder.leaderIcon.setVisibility(View.GONE);
            itemHolder.personName.setText(friend.getName());
        }

        // Runs after the relation branch so a remark name takes precedence over the nickname or
        // name.
        if(!TextUtils.isEmpty(friend.getRemarkName())){
            itemHolder.personName.setText(friend.getRemarkName());
        }



        // Checked after the job name is set, so a null or empty job name hides the post line for
        // this row.
        if (TextUtils.isEmpty(itemHolder.personPost.getText())) {
            itemHolder.personPost.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Cache of a row's child views, created once per inflated row and reused through the view tag.
     */
    public class ItemHolder {
        View splitLine = null;
        CustomCircleImageView personIcon = null;
        TextView personName = null;
        TextView personPost = null;
        ImageView leaderIcon = null;
        ImageView checkIv = null;
    }
}
