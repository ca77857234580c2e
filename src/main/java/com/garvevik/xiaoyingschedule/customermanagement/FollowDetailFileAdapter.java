/*
 * Builds attachment rows from follow-detail files, reusing rows through a ViewHolder stored in
 * each row's tag. The icon comes from FileUtil by file extension, and CacheDataManager formats the
 * size text.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CacheDataManager;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFollowDetail;

import java.util.List;

/**
 * 跟进详情的附件列表：按扩展名显示图标、文件名和大小；点击由跟进详情页下载并打开。
 */
public class FollowDetailFileAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case the list is empty.
     */
    private List<ApiResultOfFollowDetail.FollowDetail.File> list;

    public FollowDetailFileAdapter(Context context, List<ApiResultOfFollowDetail.FollowDetail.File> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ApiResultOfFollowDetail.FollowDetail.File getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its three child views. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_details_file, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_apply_details_file_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_apply_details_file_name);
            holder.size = (TextView) convertView.findViewById(R.id.item_apply_details_file_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApiResultOfFollowDetail.FollowDetail.File file = list.get(position);
        // The icon resource is chosen from the file's extension as FileUtil maps it.
        holder.icon.setImageResource(FileUtil.getFileIcon(file.getExten()));
        holder.name.setText(file.getFileName());
        // A size of 0 or less shows an empty string rather than a formatted zero. The text is set
        // on every call, so recycled rows drop the previous size.
        holder.size.setText(file.getSize() > 0 ? CacheDataManager.getFormatSize(file.getSize()) : "");
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
    }
}
