/*
 * Feeds a ListView with one row per CustomerLabel, showing the label's parent tag name and the
 * number of child tags it holds. Rows are recycled: the ViewHolder stored in the view's tag caches
 * the two TextViews. Inflation and findViewById therefore run only when the list has no spare row
 * to reuse, and every later call just rebinds the text.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;

import java.util.List;

/**
 * 标签管理：每行一个标签组，显示组名和组内标签数量，点击进入编辑。
 */
public class LabelManagementAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference as passed, not copied; getCount treats a null list as zero rows.
     */
    private List<CustomerLabel> list;

    public LabelManagementAdapter(Context context, List<CustomerLabel> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CustomerLabel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids move with the rows when the data shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a new holder; otherwise the holder set on the reused row is read back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_label_management_list_view, parent, false);
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.item_label_management_type_tv);
            holder.number = (TextView) convertView.findViewById(R.id.item_label_management_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerLabel label = list.get(position);
        holder.type.setText(label.getParentTagName());
        // A null child-tag list counts as 0, so a group without children shows "0" instead of
        // failing. String.valueOf keeps setText from treating the count as a resource id.
        holder.number.setText(String.valueOf(label.getCustomerChildTag() == null ? 0 : label.getCustomerChildTag().size()));
        return convertView;
    }

    class ViewHolder {
        TextView type;
        TextView number;
    }
}
