/*
 * Adapts a list of RegionApiModel to rows that show the region name, with a divider under every
 * row except the last. setData swaps in a whole list and refreshes the view. A null list shows no
 * rows.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.RegionApiModel;

import java.util.List;

/**
 * 选择地区：市、区县的列表。setData 换成下一级（或返回上一级）的列表并刷新，
 * getData 返回当前显示的那个列表对象，调用方按引用判断当前是哪一级。
 */
public class SelectRegionAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<RegionApiModel> data;

    public SelectRegionAdapter(Context context, List<RegionApiModel> data) {
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<RegionApiModel> getData() {
        return data;
    }

    public void setData(List<RegionApiModel> data) {
        // The list is stored by reference, so the caller's later changes to it appear on the next
        // refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public RegionApiModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and looked up. A recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_region, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_tv);
            holder.groupDivider = convertView.findViewById(R.id.group_divider);
            holder.childDivider = convertView.findViewById(R.id.child_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getRegionName());
        // 普通列表没有分组，只在条目之间显示分割线
        if (holder.groupDivider != null) {
            holder.groupDivider.setVisibility(View.GONE);
        }
        // The null checks allow the item_region layout to lack either divider.
        if (holder.childDivider != null) {
            // The divider is set on every bind because a recycled row may have been the last row
            // before. With three rows, positions 0 and 1 show the divider and position 2 hides it.
            holder.childDivider.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        View groupDivider;
        View childDivider;
    }
}
