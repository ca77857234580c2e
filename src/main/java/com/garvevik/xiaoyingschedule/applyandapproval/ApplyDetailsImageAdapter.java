/*
 * Image grid adapter for ApplyDetailsImage entries. Each cell is a bare ImageView loaded from the
 * image host. Until setItemWidth gets a positive width, cells keep their layout size. After that
 * every cell is resized to a square of that side, and each new width refreshes the grid.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsImage;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 审批详情图片宫格。宫格布局完成后由调用方通过 setItemWidth 设置正方形格子的边长。
 */
public class ApplyDetailsImageAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ApplyDetailsImage> list;
    /**
     * 未设置前为0，此时使用布局中的默认大小。
     */
    private int itemWidth;

    public ApplyDetailsImageAdapter(Context context, List<ApplyDetailsImage> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<ApplyDetailsImage> getData() {
        return list;
    }

    public void setItemWidth(int width) {
        // Zero, negative or unchanged widths are ignored, so repeated layout callbacks do not keep
        // refreshing the grid.
        if (width > 0 && width != itemWidth) {
            itemWidth = width;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ApplyDetailsImage getItem(int position) {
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
            imageView = (ImageView) layoutInflater.inflate(R.layout.item_apply_details_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // While itemWidth is 0, the size from the item layout is kept.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params == null) {
                // A missing LayoutParams is replaced by AbsListView.LayoutParams, the params type
                // used for views inside a grid.
                params = new AbsListView.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            imageView.setLayoutParams(params);
        }
        // The image URL is the fixed host followed by the entry's URL formatted with argument 1.
        ImageLoader.displayImage("http://img.app-host.example/"
                + FormatImageUrlUtil.formatIntentImages(list.get(position).getURL(), 1), imageView);
        return imageView;
    }
}
