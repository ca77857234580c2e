/*
 * Feeds a RecyclerView with the custom work entries not yet added, one row per UnAddListBean in
 * the list passed to the constructor. Each row shows the entry's name, an icon picked locally from
 * its ID, and an add button. A click on that button goes to the caller's shared listener, with the
 * bean stored as the button's tag. The adapter works on the caller's list object itself, so remove
 * and add change that list and then send the matching item notification to keep the RecyclerView
 * in step.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomBean;

import java.util.ArrayList;

public class CustomWorkNotAddAdapter extends RecyclerView.Adapter<CustomWorkNotAddAdapter.ItemViewHolder> {

    /**
     * The caller's list, kept by reference. Every bind, count, add and remove reads or changes it
     * directly.
     */
    private ArrayList<WorkCustomBean.DataBean.UnAddListBean> addListBeans;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    public CustomWorkNotAddAdapter(Context mContext, ArrayList<WorkCustomBean.DataBean.UnAddListBean> addListBeans, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.addListBeans = addListBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_work_add_recycle_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        WorkCustomBean.DataBean.UnAddListBean unAddListBean = addListBeans.get(position);
        holder.setName(unAddListBean.getName());
        //设置图标图片(本地)
        if (unAddListBean.getID() == 1) {
            holder.setIconImage(R.drawable.icon_work_custom_approval);
        } else if (unAddListBean.getID() == 2) {
            holder.setIconImage(R.drawable.icon_work_custom_meeting);
        } else if (unAddListBean.getID() == 3) {
            holder.setIconImage(R.drawable.icon_work_custom_task);
        } else if (unAddListBean.getID() == 4) {
            holder.setIconImage(R.drawable.icon_work_custom_customer);
        }
        // One listener serves every row, and the tag set next is how it tells which bean was
        // tapped.
        holder.addImageView.setOnClickListener(onClickListener);
        holder.addImageView.setTag(unAddListBean);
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

        ImageView addImageView, iconImageView, filterImage;
        TextView nameTxt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            addImageView = (ImageView) itemView.findViewById(R.id.item_custom_work_added_image);
            // The shared row layout's action image shows the add icon here, and the handle image
            // is hidden because this adapter attaches no drag handling to it.
            addImageView.setImageResource(R.drawable.icon_work_custom_add);
            iconImageView = (ImageView) itemView.findViewById(R.id.item_custom_work_icon_image);
            nameTxt = (TextView) itemView.findViewById(R.id.item_custom_work_name_txt);
            filterImage = (ImageView) itemView.findViewById(R.id.item_custom_work_filter_image);
            filterImage.setVisibility(View.INVISIBLE);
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

    public void remove(WorkCustomBean.DataBean.UnAddListBean unAddListBean) {
        // Finds the row by ID, not by object identity, and there is no break, so the last matching
        // index wins. If no ID matches, position stays -1 and ArrayList.remove throws
        // IndexOutOfBoundsException.
        int position=-1;
        for (int i = 0; i < addListBeans.size(); i++) {
            if(addListBeans.get(i).getID()==unAddListBean.getID()){
                position =i;
            }
        }
        addListBeans.remove(position);
        notifyItemRemoved(position);
    }

    public void add(WorkCustomBean.DataBean.UnAddListBean unAddListBean) {
        // New entries go to the top, so the insertion is notified at 0 and the existing rows shift
        // down by one.
        addListBeans.add(0,unAddListBean);
        notifyItemInserted(0);
    }
}
