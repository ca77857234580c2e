/*
 * Feeds a reorderable RecyclerView with the user's common apps, one row per DataBean in the
 * caller's list. Each row shows the app's name and an icon that ImageLoader loads from an address
 * built from the bean's icon path. Each row also has a divider, which is hidden on the last row.
 * Pressing the row's handle image asks the OnStartDragListener to start dragging that holder. The
 * adapter itself never changes the list.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.OnStartDragListener;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

public class EditMyCommonAppAdapter extends RecyclerView.Adapter<EditMyCommonAppAdapter.ItemViewHolder> {

    private OnStartDragListener onStartDragListener;
    private ArrayList<MyMoreCommonAppBean.DataBean> mDataList;
    private Context mContext;

    public EditMyCommonAppAdapter(Context mContext, ArrayList<MyMoreCommonAppBean.DataBean> mDataList, OnStartDragListener onStartDragListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_common_app, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // 最后一项不显示底部分割线
        if (position == mDataList.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        MyMoreCommonAppBean.DataBean dataBean = mDataList.get(position);
        holder.setName(dataBean.getName());

        // The first character of the icon path is dropped before the path is appended to the fixed
        // base address, so "/a.png" becomes "a.png". The path must be non-null and at least one
        // character long.
        ImageLoader.displayImage("http://webapi.company.example/" + dataBean.getIconUrl().substring(1, dataBean.getIconUrl().length()), holder.iconImageView, R.drawable.icon_new_work_no_company_customer_follow);
        // Set again on each bind so the captured holder matches the row now shown. ACTION_DOWN on
        // the handle starts the drag, and returning false leaves the event unconsumed.
        holder.filterImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        onStartDragListener.startDrag(holder);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView, filterImage;
        TextView nameTxt;
        RelativeLayout bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.item_edit_common_app_icon_image);
            nameTxt = (TextView) itemView.findViewById(R.id.item_edit_common_app_name_txt);
            filterImage = (ImageView) itemView.findViewById(R.id.item_edit_common_app_filter_image);
            bottomLine = (RelativeLayout) itemView.findViewById(R.id.item_edit_common_app_bottom_line);
        }

        //设置ItemViewHolder绑定的item名字
        public void setName(String name) {
            nameTxt.setText(name);
        }
    }


}
