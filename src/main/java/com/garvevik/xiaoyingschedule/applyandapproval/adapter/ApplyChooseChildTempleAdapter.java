/*
 * Shows a flat list of template names as grid cells, each with a text label and an icon chosen by
 * matching the name text. The caller supplies the list, context and click listener. Every cell's
 * layout gets the same listener, and the cell's name is stored as that layout's tag so one
 * listener can tell the cells apart.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

public class ApplyChooseChildTempleAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * The caller's list reference is kept, not copied, and is read on every bind and every item
     * count.
     */
    List<String> list;
    private View.OnClickListener onClickListener;
    public ApplyChooseChildTempleAdapter(List<String> list, Context context, View.OnClickListener onClickListener){
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item__apply_choose_child_temple, parent, false);
        return new ApplyChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ApplyChildHolder, so this check always passes for
        // holders made by this adapter.
        if(holder instanceof ApplyChildHolder){
            ((ApplyChildHolder) holder).applyName.setText(list.get(position));
            ((ApplyChildHolder) holder).applyName.setText(list.get(position));
            // The icon is picked from the same string that fills the label, so a name gets an icon
            // only if it matches a case label exactly, character for character.
            setChildImage(((ApplyChildHolder) holder).applyIcon, list.get(position));
            ((ApplyChildHolder) holder).applyLayout.setTag(list.get(position));
            ((ApplyChildHolder) holder).applyLayout.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps fifteen exact names to drawables. Any other name matches no case, and because there is
     * no default the ImageView keeps whatever image it already had. A null name throws
     * NullPointerException, as any switch on a String does.
     */
    private void setChildImage(ImageView childImage, String name){

        switch (name){
            case "请假":
                childImage.setImageResource(R.drawable.icon_leave_s);
                break;
            case "外出":
                childImage.setImageResource(R.drawable.icon_out_s);
                break;
            case "加班":
                childImage.setImageResource(R.drawable.icon_workovertime_s);
                break;
            case "报销":
                childImage.setImageResource(R.drawable.icon_reimbursement_s);
                break;
            case "采购":
                childImage.setImageResource(R.drawable.icon_purchase_s);
                break;
            case "合同":
                childImage.setImageResource(R.drawable.icon_contract_s);
                break;
            case "付款":
                childImage.setImageResource(R.drawable.icon_payment_s);
                break;
            case "开票":
                childImage.setImageResource(R.drawable.icon_ticket_s);
                break;
            case "物品领用":
                childImage.setImageResource(R.drawable.icon_article_s);
                break;
            case "领料":
                childImage.setImageResource(R.drawable.picking);
                break;
            case "出差":
                childImage.setImageResource(R.drawable.icon_business_s);
                break;
            case "员工离职":
                childImage.setImageResource(R.drawable.icon_staffturnover_s);
                break;
            case "人员需求":
                childImage.setImageResource(R.drawable.icon_personnelneeds_s);
                break;
            case "员工转正":
                childImage.setImageResource(R.drawable.icon_employeecorrection_s);
                break;
            case "通用":
                childImage.setImageResource(R.drawable.icon_currency_s);
                break;
        }
    }

    /**
     * Looks up the icon, label and layout once per inflated row, so binding does not repeat
     * findViewById.
     */
    class ApplyChildHolder extends RecyclerView.ViewHolder{

        public ImageView applyIcon;
        public TextView applyName;
        public LinearLayout applyLayout;

        public ApplyChildHolder(View itemView) {
            super(itemView);
            applyIcon = (ImageView)itemView.findViewById(R.id.apply_icon);
            applyName = (TextView)itemView.findViewById(R.id.apply_name);
            applyLayout = (LinearLayout)itemView.findViewById(R.id.apply_layout);
        }
    }

}
