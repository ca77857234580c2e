package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Album grid: one image per path in dataList, with a toggle over it that is on when the path is in
 * selectedDataList. Both lists are the caller's own objects and are read on every bind; taps are
 * reported to the OnItemClickListener, which decides what is selected.
 */
public class PhotoAlbumGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> dataList;
    private ArrayList<String> selectedDataList;
    private OnItemClickListener mOnItemClickListener;

    public PhotoAlbumGridViewAdapter(Context context, ArrayList<String> dataList,
                                     ArrayList<String> selectedDataList) {
        this.mContext = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_album_grid, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_album_item_image);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.photo_album_item_toggle);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_album_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String path = dataList.get(position);
        // The album lists its paths as "file://" URIs already.
        ImageLoader.displayImage(path, holder.imageView);
        // The listener is removed while the state is restored, so binding reports no tap.
        holder.toggleButton.setOnCheckedChangeListener(null);
        boolean selected = selectedDataList != null && selectedDataList.contains(path);
        holder.toggleButton.setChecked(selected);
        holder.checkBox.setChecked(selected);
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.toggleButton, position, path,
                            holder.toggleButton.isChecked());
                }
            }
        });
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.checkBox.setChecked(isChecked);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        ToggleButton toggleButton;
        CheckBox checkBox;
    }

    /**
     * 点击图片的回调
     */
    public interface OnItemClickListener {
        /**
         * @param toggleButton 被点击图片上的开关，已切换为新的状态
         * @param position     图片位置
         * @param path         图片路径
         * @param isChecked    开关的新状态
         */
        void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
    }
}
