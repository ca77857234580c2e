/*
 * Lists strings with a number before each, reusing row views through a ViewHolder.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 体检套餐的检查项目说明，逐条编号显示。
 */
public class EmployeePhysicalAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * getCount treats null as an empty list.
     */
    private List<String> list;

    public EmployeePhysicalAdapter(Activity activity, List<String> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent but not attached, so the list adds it itself while the
            // layout params still come from the parent.
            convertView = layoutInflater.inflate(R.layout.item_employee_text_point, parent, false);
            holder = new ViewHolder();
            holder.point = (TextView) convertView.findViewById(R.id.item_employee_text_point);
            holder.text = (TextView) convertView.findViewById(R.id.item_employee_text_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The number comes from the position: position 0 shows "1." and position 4 shows "5.", so
        // removing an item renumbers every row after it.
        holder.point.setText((position + 1) + ".");
        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * Keeps the number and text views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView point;
        TextView text;
    }
}
