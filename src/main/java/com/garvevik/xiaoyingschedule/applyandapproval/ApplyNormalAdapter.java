/*
 * ListView adapter that binds each Apply to a row with its type icon, modified time, time used and
 * status text. Rows are reused through a ViewHolder kept in the view's tag. setApplies swaps in a
 * new list and addApplies appends to the current one. Neither notifies the list view, so callers
 * must do that themselves.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Apply;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.List;

/**
 * 列表的内适配器
 */
class ApplyNormalAdapter extends BaseAdapter {
    Context context;
    LayoutInflater li;
    /**
     * Held by reference, so addApplies also grows the list the caller passed in.
     */
    private List<Apply> applies;

    ApplyNormalAdapter(Context context, List<Apply> applies) {
        this.context = context;
        this.applies = applies;
        li = LayoutInflater.from(context);
    }

    public void setApplies(List<Apply> applies) {
        this.applies = applies;
    }

    public void addApplies(List<Apply> addApplies) {
        // Appends to the list held now, which after setApplies is the caller's new list.
        this.applies.addAll(addApplies);
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public Apply getItem(int position) {
        return applies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse, and its holder is stored in
        // the tag for later calls.
        if (convertView == null) {
            v = li.inflate(R.layout.item_apply_ing_ed, parent, false);
            holder = new ViewHolder();
            holder.createTime = v.findViewById(R.id.apply_item_createtime);
            holder.alreadUsedTime = v.findViewById(R.id.apply_item_usetime);
            holder.statusDes = v.findViewById(R.id.apply_item_statusdesc);
            holder.icon = v.findViewById(R.id.apply_item_icon);
            holder.type = v.findViewById(R.id.apply_item_typename);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        Apply apply = applies.get(position);
        // Only a value with the minutes character is shown. The last character is cut before
        // parsing, so "90分" gives 90 for DateUtil.timeFormat.
        if (apply.getTimeSpan() != null && apply.getTimeSpan().contains("分")) {
            int i = Integer.valueOf(apply.getTimeSpan().substring(0, apply.getTimeSpan().length() - 1));
            holder.alreadUsedTime.setText("用时:" + DateUtil.timeFormat(i));
        } else {
            holder.alreadUsedTime.setText("");
        }
        // Drops the last three characters. A value of length 4 keeps only its first character, and
        // length 3 or less shows empty text.
        if (apply.getModifiedTime().length() > 3) {
            holder.createTime.setText(apply.getModifiedTime().substring(0,
                    apply.getModifiedTime().length() - 3));
        } else {
            holder.createTime.setText("");
        }
        holder.type.setText(apply.getApplyTypeName());

        // A switch on a String throws if the type name is null. Unlisted names and "领料" show no
        // image.
        holder.icon.setImageDrawable(null);
        switch (apply.getApplyTypeName()) {
            case "请假":
                holder.icon.setImageResource(R.drawable.qingjia_fang);
                break;
            case "出差":
                holder.icon.setImageResource(R.drawable.business_trip_round);
                break;
            case "外出":
                holder.icon.setImageResource(R.drawable.waichu_lan);
                break;
            case "补卡":
                holder.icon.setImageResource(R.drawable.bulou_hong);
                break;
            case "加班":
                holder.icon.setImageResource(R.drawable.jiaban_zi);
                break;
            case "合同":
                holder.icon.setImageResource(R.drawable.hetong_fang);
                break;
            case "通用":
                holder.icon.setImageResource(R.drawable.tongyong_fang);
                break;
            case "报销":
                holder.icon.setImageResource(R.drawable.baoxiao_fang);
                break;
            case "物品领用":
                holder.icon.setImageResource(R.drawable.wupin_fang);
                break;
            case "采购":
                holder.icon.setImageResource(R.drawable.buy_round);
                break;
            case "员工转正":
                holder.icon.setImageResource(R.drawable.employee_regular_round);
                break;
            case "员工离职":
                holder.icon.setImageResource(R.drawable.employee_dimission_round);
                break;
            case "人员需求":
                holder.icon.setImageResource(R.drawable.people_requirement_round);
                break;
            case "领料":
                break;
            case "开票":
                holder.icon.setImageResource(R.drawable.invoice_round);
                break;
            case "付款":
                holder.icon.setImageResource(R.drawable.pay_round);
                break;
            default:
                break;
        }

        // Statuses 0, 1, 3 and 7 show no text and only set a colour. Statuses 2, 4, 5 and 6 show
        // the server's status description in red, grey, green and red.
        switch (apply.getStatus()) {
            case 0:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._cccccc));
                break;
            case 1:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._fea000));
                break;
            case 2:
                holder.statusDes.setText(apply.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._FF0000));
                break;
            case 3:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._fea000));
                break;
            case 4:
                holder.statusDes.setText(apply.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._cccccc));
                break;
            case 5:
                holder.statusDes.setText(apply.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._02BB00));
                break;
            case 6:
                holder.statusDes.setText(apply.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._FF0000));
                break;
            case 7:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._fea000));
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * Caches the row's child views so a reused row skips findViewById.
     */
    class ViewHolder {
        TextView type, statusDes, createTime, alreadUsedTime;
        CustomRoundImageView icon;
    }
}
