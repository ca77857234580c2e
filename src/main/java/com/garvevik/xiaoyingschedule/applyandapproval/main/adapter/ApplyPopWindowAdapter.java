/*
 * Shows the names of ApplyPopWindowItemBean entries as text rows in a RecyclerView, and styles
 * selected entries differently from normal ones. Every row view sends clicks to one listener
 * supplied by the caller. On each bind, the row's position is stored in its view tag, so the
 * listener can tell which entry was tapped. The adapter reads the caller's list directly, and
 * changes to that list appear only after the adapter is notified.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyPopWindowItemBean;

import java.util.ArrayList;

public class ApplyPopWindowAdapter extends RecyclerView.Adapter<ApplyPopWindowAdapter.ViewHolder>{

    /**
     * This is the same list object the caller passed in; the adapter never adds or removes entries
     * itself.
     */
    private ArrayList<ApplyPopWindowItemBean> mlistData;
    private Context mContext;
    /**
     * One listener shared by all rows; it tells rows apart by the view's tag.
     */
    private View.OnClickListener onClickListener;

    public ApplyPopWindowAdapter(ArrayList<ApplyPopWindowItemBean> listData, Context context, View.OnClickListener onClickListener) {
        mlistData = listData;
        mContext = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_popwindow_recycle_view,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.popWindowTxt.setText(mlistData.get(position).getName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // style of the entry it showed before.
        if (mlistData.get(position).isSelected()){
            holder.popWindowTxt.setBackgroundResource(R.drawable.shape_apply_main_menu_item_checked_bg);
            holder.popWindowTxt.setTextColor(mContext.getResources().getColor(R.color.color_apply_poowindow_item_text_selected_and_selected_bg));
        }else {
            holder.popWindowTxt.setBackgroundResource(R.drawable.shape_apply_main_menu_item_normal_bg);
            holder.popWindowTxt.setTextColor(mContext.getResources().getColor(R.color.color_apply_poowindow_item_text_normal));
        }
        // The tag is set on every bind because a holder can be rebound to a different position;
        // the click listener reads it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return mlistData!=null?mlistData.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView popWindowTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            popWindowTxt = itemView.findViewById(R.id.item_apply_popwindow_txt);
            // The listener is attached once, when the holder is created, not on every bind.
            itemView.setOnClickListener(onClickListener);
        }

    }
}
