/*
 * Shows each image of a visit record as one grid cell. The root of the cell layout is itself an
 * ImageView, so a recycled convertView is cast straight back to it and no holder is needed. The
 * image URL is the fixed host prefix followed by the item's path, and the loader fills the cell on
 * every getView call, including for reused cells.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 拜访记录详情里的图片宫格，点击由拜访详情页打开大图。
 */
public class CustomerVisitDetailImageRecordAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<CustomerVisitDetailRecord.Data.Images> list;

    public CustomerVisitDetailImageRecordAdapter(Activity context, List<CustomerVisitDetailRecord.Data.Images> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public CustomerVisitDetailRecord.Data.Images getItem(int position) {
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
            // The cast holds only while item_apply_details_image has an ImageView as its root
            // element.
            imageView = (ImageView) layoutInflater.inflate(R.layout.item_apply_details_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        CustomerVisitDetailRecord.Data.Images item = list.get(position);
        ImageLoader.displayImage("http://img.visits.example/" + item.getPath(), imageView);
        return imageView;
    }
}
