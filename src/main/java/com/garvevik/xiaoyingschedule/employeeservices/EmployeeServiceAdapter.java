/*
 * Gives a grid one cell per ModelEmployeeService. Each cell gets its drawable, its name and, only
 * when a price string exists, a formatted price. Recycled cells are reused through a ViewHolder.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeeService;

import java.util.List;

/**
 * 员工服务首页宫格（体检、培训）：图片、名称，有价格的显示“¥xx起”。
 */
public class EmployeeServiceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * getCount treats null as an empty list.
     */
    private List<ModelEmployeeService> list;

    public EmployeeServiceAdapter(Activity activity, List<ModelEmployeeService> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelEmployeeService getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_employee_service, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_employee_service_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_employee_service_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_employee_service_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelEmployeeService service = list.get(position);
        // getImg is used as a drawable resource id, not a URL.
        holder.image.setImageResource(service.getImg());
        holder.name.setText(service.getName());
        // isEmpty covers both null and "". Visibility is set in both branches because a recycled
        // cell may carry the other state. Price "299" shows ¥299起, and a null price hides the
        // view.
        if (TextUtils.isEmpty(service.getPrice())) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + service.getPrice() + "起");
        }
        return convertView;
    }

    /**
     * Caches the three views of a cell so lookups run once per inflation.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
