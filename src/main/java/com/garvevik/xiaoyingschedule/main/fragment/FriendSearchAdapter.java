/*
 * Fills each search-result row from FriendAdapter with the friend's avatar, nickname and
 * getJallaRixCode value. It hides the leader icon and shows the second text line.
 * FriendAddSearchActivity uses it.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.FriendAdapter;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class FriendSearchAdapter extends FriendAdapter {

    public FriendSearchAdapter(List<FriendApiModel.Friend> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter supplies the row view, and this method sets fields on it afterwards.
        convertView = super.getView(position, convertView, parent);
        CustomCircleImageView personIcon = convertView.findViewById(R.id.person_icon);
        TextView personName = convertView.findViewById(R.id.person_name);
        TextView personPost = convertView.findViewById(R.id.person_post);
        ImageView leaderIcon = convertView.findViewById(R.id.leader_icon);
        FriendApiModel.Friend friend = list.get(position);
        // The avatar URL is the image host followed by the formatter's output for the face URL,
        // with 2 passed as the formatter's second argument.
        ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl(), 2), personIcon);
        personName.setText(friend.getNick());
        // The second text line shows getJallaRixCode, not a post name.
        personPost.setText(friend.getJallaRixCode());
        leaderIcon.setVisibility(View.GONE);
        // Shown explicitly here, whatever visibility the base adapter gave it.
        personPost.setVisibility(View.VISIBLE);
        return convertView;
    }
}
