/*
 * Adapts a list of visit comments to rows built from item_follow_comment, filling in the
 * commenter's name, the time and the text. It loads the commenter's avatar from a fixed image
 * host: the photo path is passed through FormatImageUrlUtil.formatIntentImages with argument 1,
 * and the result is appended to the host prefix. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 拜访记录详情的评论列表：评论人头像、姓名、时间和内容。
 */
public class CustomerCommentAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference as passed; getCount treats null as an empty list.
     */
    private List<CustomerVisitDetailRecord.Data.VisitComment> list;

    public CustomerCommentAdapter(Activity context, List<CustomerVisitDetailRecord.Data.VisitComment> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CustomerVisitDetailRecord.Data.VisitComment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the list while the list adds it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_follow_comment, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_follow_comment_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_follow_comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_follow_comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_follow_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerVisitDetailRecord.Data.VisitComment comment = list.get(position);
        holder.name.setText(comment.getCommentatorName());
        holder.time.setText(comment.getCommentTime());
        holder.content.setText(comment.getCommentContent());
        // icon_avatar is passed for both drawable arguments, so the row shows that default avatar
        // whichever one the loader falls back to while loading or on error.
        ImageLoader.displayImageWithPlaceholder("http://img.visits.example/" + FormatImageUrlUtil.formatIntentImages(comment.getPhotoUrl(), 1),
                holder.avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView content;
    }
}
