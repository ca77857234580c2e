/*
 * Shows a list of drawable resource ids as one ImageView per row. A recycled ImageView passed back
 * by the list is reused, and item_full_width_image is inflated only when there is none.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 软件定制详情的案例截图，整宽按比例显示。
 */
public class SoftwareDetailAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Drawable resource ids, shown in list order. A null list gives no rows.
     */
    private List<Integer> images;

    public SoftwareDetailAdapter(Activity activity, List<Integer> images) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Integer getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // The cast holds only while the root of item_full_width_image is an ImageView.
            imageView = (ImageView) layoutInflater.inflate(R.layout.item_full_width_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // setImageResource decodes the drawable on the UI thread on every bind, including for
        // recycled rows.
        imageView.setImageResource(images.get(position));
        return imageView;
    }
}
