/*
 * Grid adapter that shows each person as an avatar plus a name, using one ViewHolder per recycled
 * cell.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ExecutProfileInfo;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 审批详情中抄送人宫格：头像 + 姓名。
 */
public class ApplyDetailNormalGridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ExecutProfileInfo> list;

    public ApplyDetailNormalGridViewAdapter(Context context, List<ExecutProfileInfo> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid. getItem and getView assume a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public ExecutProfileInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no view to reuse; a reused cell gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_detail_copy_person, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_apply_detail_copy_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_apply_detail_copy_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExecutProfileInfo info = list.get(position);
        holder.name.setText(info.getExecutProfileName());
        // The avatar URL is the fixed image host followed by the face path formatted by
        // FormatImageUrlUtil with argument 2.
        ImageLoader.displayImage("http://img.app-host.example/"
                + FormatImageUrlUtil.formatIntentImages(info.getFaceUrl(), 2), holder.avatar);
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
    }
}
