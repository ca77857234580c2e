/*
 * Feeds a list of photo URL strings to a grid and reuses each cell as a bare ImageView. Once
 * setItemWidth supplies a positive size, every cell is forced to a square of that side.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 客户资料中的客户照片宫格；宫格布局后由调用方设置格子边长。
 */
public class CustomerDetailImageAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> list;
    /**
     * 格子边长；为0时使用布局中的默认大小。
     */
    private int itemWidth;

    public CustomerDetailImageAdapter(Context context, List<String> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Non-positive or unchanged widths are ignored, and a new width redraws all cells. For
     * example, setItemWidth(240) makes each cell 240 by 240 pixels.
     */
    public void setItemWidth(int width) {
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
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // The item layout's root must be an ImageView, because the recycled view is cast directly.
        if (convertView == null) {
            imageView = (ImageView) layoutInflater.inflate(R.layout.item_apply_details_image, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // A view without layout params gets grid-compatible AbsListView params. Otherwise the
            // existing params are resized in place and set again so the new size takes effect.
            if (params == null) {
                params = new AbsListView.LayoutParams(itemWidth, itemWidth);
            } else {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            imageView.setLayoutParams(params);
        }
        String item = list.get(position);
        ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages(item, 1), imageView);
        return imageView;
    }
}
