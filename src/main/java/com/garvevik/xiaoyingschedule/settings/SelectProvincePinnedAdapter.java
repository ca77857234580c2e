/*
 * Feeds a sectioned list with pinned headers from a list of RegionModel. Each model is one
 * section: its header shows the model's key, and its rows show the region names in its province
 * list. The list widget asks for the section count, the rows per section, and the header and row
 * views. Both kinds of view are recycled through holder objects stored as the view's tag. Divider
 * visibility depends on where a row sits, so a group divider follows the last row of each section
 * except the final section.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.SectionedBaseAdapter;
import com.garvevik.xiaoyingschedule.entity.RegionApiModel;
import com.garvevik.xiaoyingschedule.entity.RegionModel;

import java.util.List;

public class SelectProvincePinnedAdapter extends SectionedBaseAdapter {
    private Context context;
    /**
     * Held by reference; section and row counts are read from it again on every call.
     */
    private List<RegionModel> modelList;

    public SelectProvincePinnedAdapter(Context context, List<RegionModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return modelList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // An empty province list yields a header with no rows under it.
        return modelList.get(section).getProvinceList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        HolderChild holderChild;
        String name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region, null);
            holderChild = new HolderChild(convertView);
            // The holder is stored as the tag so a recycled convertView skips the view lookups.
            // The cast below relies on every convertView passed here having been made by this
            // method.
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // section and position index straight into modelList, so they must stay within the counts
        // reported above.
        name = modelList.get(section).getProvinceList().get(position).getRegionName();
        holderChild.childNameTv.setText(name);

        // Example with 3 sections of 2 rows each: row 1 of sections 0 and 1 shows only the group
        // divider, row 1 of section 2 shows neither, and each row 0 shows only the child divider.
        // Every branch sets both dividers because a recycled view keeps its old visibility.
        if (position == getCountForSection(section) - 1 && section != getSectionCount() - 1) {
            holderChild.groupDivider.setVisibility(View.VISIBLE);
            holderChild.childDivider.setVisibility(View.GONE);
        } else if (position == getCountForSection(section) - 1 && section == getSectionCount() - 1) {
            holderChild.groupDivider.setVisibility(View.GONE);
            holderChild.childDivider.setVisibility(View.GONE);
        } else {
            holderChild.groupDivider.setVisibility(View.GONE);
            holderChild.childDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HolderGroup holder;
        if (convertView == null) {
            // Headers use their own layout and holder, separate from the rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region_group, null);
            holder = new HolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderGroup) convertView.getTag();
        }

        // The header text is the section model's key.
        holder.groupNameTv.setText(modelList.get(section).getKey());
        return convertView;
    }

    /**
     * Constructing a holder binds groupNameTv from the header view through ButterKnife.
     */
    class HolderGroup {
        @BindView(R.id.group_tv)
        TextView groupNameTv;

        HolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Constructing a holder binds the name text and both dividers from the row view, so later
     * recycling only updates text and visibility.
     */
    class HolderChild {
        @BindView(R.id.item_tv)
        TextView childNameTv;
        @BindView(R.id.group_divider)
        View groupDivider;
        @BindView(R.id.child_item_divider)
        View childDivider;

        HolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
