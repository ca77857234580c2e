/*
 * Feeds a reorderable RecyclerView with the custom work entries already added, one row per
 * AddListBean in the caller's list. Each row shows a name, an icon chosen locally by ID, a delete
 * button and a drag handle. The delete button goes to the caller's shared click listener, with the
 * bean as its tag. Pressing the handle asks the OnStartDragListener to start dragging that row's
 * holder. remove and add edit the caller's list object directly and then send the single-item
 * notification that matches the change.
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
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.OnStartDragListener;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomBean;

import java.util.ArrayList;

public class CustomWorkRecycleAdapter extends RecyclerView.Adapter<CustomWorkRecycleAdapter.ItemViewHolder> {

    /**
     * Receives the holder whose handle was pressed; how the drag proceeds is up to this listener.
     */
    private OnStartDragListener onStartDragListener;
    private ArrayList<WorkCustomBean.DataBean.AddListBean> addListBeans;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public CustomWorkRecycleAdapter(Context mContext, ArrayList<WorkCustomBean.DataBean.AddListBean> addListBeans, View.OnClickListener onClickListener, OnStartDragListener onStartDragListener) {
        this.mContext = mContext;
        this.addListBeans = addListBeans;
        this.onClickListener = onClickListener;
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_work_add_recycle_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        WorkCustomBean.DataBean.AddListBean addListBean = addListBeans.get(position);
        holder.setName(addListBean.getName());
        //设置图标图片(本地)
        if (addListBean.getID() == 1) {
            holder.setIconImage(R.drawable.icon_work_custom_approval);
        } else if (addListBean.getID() == 2) {
            holder.setIconImage(R.drawable.icon_work_custom_meeting);
        } else if (addListBean.getID() == 3) {
            holder.setIconImage(R.drawable.icon_work_custom_task);
        } else if (addListBean.getID() == 4) {
            holder.setIconImage(R.drawable.icon_work_custom_customer);
        }
        holder.deleteImageView.setOnClickListener(onClickListener);
        holder.deleteImageView.setTag(addListBean);
        // Set again on every bind so the listener captures the holder now shown in this view. The
        // parameter is final so the inner class can use it.
        holder.filterImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index bits, so the action can be compared against the
                // plain constants.
                int action = MotionEventCompat.getActionMasked(event);

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        onStartDragListener.startDrag(holder);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (addListBeans != null) {
            count = addListBeans.size();
        }
        return count;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteImageView, iconImageView, filterImage;
        TextView nameTxt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            deleteImageView = (ImageView) itemView.findViewById(R.id.item_custom_work_added_image);
            // This is the same row layout as the add list, but here the action image shows the
            // delete icon and the handle stays visible.
            deleteImageView.setImageResource(R.drawable.icon_work_custom__delete);
            iconImageView = (ImageView) itemView.findViewById(R.id.item_custom_work_icon_image);
            nameTxt = (TextView) itemView.findViewById(R.id.item_custom_work_name_txt);
            filterImage = (ImageView) itemView.findViewById(R.id.item_custom_work_filter_image);
        }

        //设置ItemViewHolder绑定的item图标
        public void setIconImage(int r) {
            iconImageView.setImageResource(r);
        }

        //设置ItemViewHolder绑定的item名字
        public void setName(String name) {
            nameTxt.setText(name);
        }
    }

    public void remove(WorkCustomBean.DataBean.AddListBean addListBean) {
        // Matches by ID and stops at the first hit. The bean must be in the list; otherwise
        // position stays -1 and ArrayList.remove throws IndexOutOfBoundsException.
        int position = -1;
        for (int i = 0; i < addListBeans.size(); i++) {
            if (addListBeans.get(i).getID() == addListBean.getID()) {
                position = i;
                break;
            }
        }
        addListBeans.remove(position);
        notifyItemRemoved(position);
    }

    public void add(WorkCustomBean.DataBean.AddListBean addListBean) {
        // Appends at the end, so the new row's index is size minus one. Adding to a list of 3
        // gives size 4 and notifies position 3.
        addListBeans.add(addListBean);
        notifyItemInserted(addListBeans.size() - 1);
    }
}
