/*
 * Renders visit and follow-up records, one row each with an avatar, a title, the check-in time,
 * the content and an optional location. The title depends on two settings: mode, set through
 * setMode, and type, set through setType as CustomerVisitFragment.MINE or ALL. getView reads both
 * settings on every call, so a change appears on the next refresh of the list.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitRecord;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 拜访 / 跟进记录列表：头像、标题、时间、内容、地点。
 * mode 0：外勤拜访记录，标题为客户名称（查看全部时加上拜访人）；
 * mode 1：某个客户的跟进记录，标题为跟进人。
 * 调用方直接替换或追加 mList 后 notifyDataSetChanged。
 */
public class CustomerVisitListAdapter extends BaseAdapter {

    public static final int MODE_VISIT = 0;
    public static final int MODE_CUSTOMER_FOLLOW = 1;

    /**
     * Kept by reference, not copied, so changes made through this field are what the list shows;
     * getCount treats null as empty.
     */
    public List<CustomerVisitRecord.Data> mList;
    private LayoutInflater layoutInflater;
    /**
     * Defaults to visit mode, so an adapter that never calls setMode titles its rows by customer.
     */
    private int mode = MODE_VISIT;
    /**
     * CustomerVisitFragment.MINE 或 CustomerVisitFragment.ALL。
     */
    private int type = CustomerVisitFragment.MINE;

    public CustomerVisitListAdapter(Context context, List<CustomerVisitRecord.Data> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    /**
     * Expects MODE_VISIT or MODE_CUSTOMER_FOLLOW; any value other than MODE_CUSTOMER_FOLLOW falls
     * through to the visit-mode titles.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CustomerVisitRecord.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_customer_visit_record, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_customer_visit_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_customer_visit_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_customer_visit_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_customer_visit_content);
            holder.location = (TextView) convertView.findViewById(R.id.item_customer_visit_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerVisitRecord.Data record = mList.get(position);
        String title;
        // Title choice, with customer "A" and principal "B": follow mode gives "B", visit mode
        // with type ALL gives "A · B", and visit mode with MINE gives "A". A blank customer name
        // becomes 未选择客户. In ALL mode a blank principal falls back to the customer-only title.
        if (mode == MODE_CUSTOMER_FOLLOW) {
            title = record.getPrincipalName();
        } else if (type == CustomerVisitFragment.ALL && !TextUtils.isEmpty(record.getPrincipalName())) {
            title = (TextUtils.isEmpty(record.getCustomerName()) ? "未选择客户" : record.getCustomerName())
                    + " · " + record.getPrincipalName();
        } else {
            title = TextUtils.isEmpty(record.getCustomerName()) ? "未选择客户" : record.getCustomerName();
        }
        holder.title.setText(title);
        holder.time.setText(record.getCheckInTime());
        holder.content.setText(record.getContent());
        // Visibility is set in both branches because rows are recycled; otherwise a row reused
        // from a record with a location would keep showing it.
        if (TextUtils.isEmpty(record.getLocation())) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(record.getLocation());
        }
        // The avatar URL is the fixed host prefix followed by getImageUrl, with icon_avatar passed
        // for both drawable arguments.
        ImageLoader.displayImageWithPlaceholder("http://img.visits.example/" + record.getImageUrl(), holder.avatar,
                R.drawable.icon_avatar, R.drawable.icon_avatar);
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView title;
        TextView time;
        TextView content;
        TextView location;
    }
}
