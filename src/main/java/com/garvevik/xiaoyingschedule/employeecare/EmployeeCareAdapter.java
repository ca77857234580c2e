/*
 * Gives a list widget one row per ModelEmployeeCare. It reuses rows through a ViewHolder, so a
 * recycled row only gets its image and title replaced.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeeCare;

import java.util.List;

/**
 * 员工关爱首页的福利分类：分类图片 + 名称。
 */
public class EmployeeCareAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Kept as passed. getCount treats null as an empty list.
     */
    private List<ModelEmployeeCare> list;

    public EmployeeCareAdapter(EmployeeCareActivity activity, List<ModelEmployeeCare> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelEmployeeCare getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_employee_care, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_employee_care_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_employee_care_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelEmployeeCare care = list.get(position);
        // getImg is used as a drawable resource id, so it must name an app resource, not a URL.
        holder.image.setImageResource(care.getImg());
        holder.title.setText(care.getTitle());
        return convertView;
    }

    /**
     * Holds the row's two views so they are looked up once per inflated row.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
