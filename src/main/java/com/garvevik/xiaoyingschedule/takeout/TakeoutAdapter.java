/*
 * Binds takeout records to item_takeout rows, reusing row views through a ViewHolder stored in
 * each row's tag. The list is kept by reference, so whoever owns it changes it and then calls
 * notifyDataSetChanged. The status label comes from the record's StatusStr when its id matches the
 * status; otherwise it is derived from the status number.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfTakeOutListQueryModel;

import java.util.List;

/**
 * 外卖列表（前台外卖、我的外卖、搜索结果共用）：订餐人、状态、店家、电话、送达时间。
 */
public class TakeoutAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * getCount treats a null list as empty.
     */
    private List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> list;

    public TakeoutAdapter(Activity activity, List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. A recycled view's holder is
        // taken from its tag, which saves the five findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_takeout, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_takeout_name);
            holder.status = (TextView) convertView.findViewById(R.id.item_takeout_status);
            holder.shop = (TextView) convertView.findViewById(R.id.item_takeout_shop);
            holder.phone = (TextView) convertView.findViewById(R.id.item_takeout_phone);
            holder.time = (TextView) convertView.findViewById(R.id.item_takeout_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is set on each bind, so a recycled row never keeps values from the
        // record it showed before.
        TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel takeout = list.get(position);
        holder.name.setText(takeout.getTheName());
        // A null shop name shows just the "店家：" prefix instead of the text "null".
        holder.shop.setText("店家：" + (takeout.getTheShopName() == null ? "" : takeout.getTheShopName()));
        holder.phone.setText(takeout.getThePhone());
        holder.time.setText(takeout.getTheTime());
        // 状态名随列表一起下发；签收后列表只把状态改成2（StatusStr 未变），这时按状态显示
        if (takeout.getStatusStr() != null && takeout.getStatusStr().getName() != null
                && takeout.getStatusStr().getId() == takeout.getStatus()) {
            holder.status.setText(takeout.getStatusStr().getName());
        } else {
            holder.status.setText(takeout.getStatus() == 1 ? "待签收" : "已签收");
        }
        // 待签收（状态1）用醒目的颜色，其余状态置灰
        holder.status.setTextColor(takeout.getStatus() == 1 ? 0xfffea000 : 0xff999999);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView status;
        TextView shop;
        TextView phone;
        TextView time;
    }
}
