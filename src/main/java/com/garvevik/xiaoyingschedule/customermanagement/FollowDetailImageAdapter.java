/*
 * Shows follow-detail images in a grid, where each cell is a recycled ImageView loaded from the
 * image's URL. getItem returns the Image object, so a click handler can fetch it by position.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFollowDetail;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 跟进详情里的图片宫格，点击由跟进详情页打开大图。
 */
public class FollowDetailImageAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ApiResultOfFollowDetail.FollowDetail.Image> list;

    public FollowDetailImageAdapter(Context context, List<ApiResultOfFollowDetail.FollowDetail.Image> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public ApiResultOfFollowDetail.FollowDetail.Image getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // The item layout's root must itself be an ImageView, because recycled views are cast
            // directly.
            imageView = (ImageView) layoutInflater.inflate(R.layout.item_apply_details_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        ApiResultOfFollowDetail.FollowDetail.Image item = list.get(position);
        // The stored URL is formatted and prefixed with a fixed host. Each call loads the image
        // again into the cell, whether the cell is new or recycled.
        ImageLoader.displayImage("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(item.getURL(), 1), imageView);
        return imageView;
    }
}
