/*
 * Lists the departments at one level of a company tree in a ListView, one row per CompanyTree
 * node, with child views cached in an ItemHolder tag. In the default mode a row shows only an icon
 * and the department name; after setAdapterType(SHOW_PERSON_SIZE) it also shows an arrow and the
 * number of direct children whose item type is 1, counted on each bind. Callers read a row's id
 * and name by position through getUnitLevelId and getUnitLevelName.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;

import java.util.List;

public class StructureDepartmentAdapter extends BaseAdapter {

    /**
     * Mode tags compared by value in getView; any other value passed to setAdapterType leaves the
     * count, arrow and icon untouched on bind.
     */
    public static final int SHOW_PERSON_SIZE = 43;

    public static final int HIDE_PERSON_SIZE = 609;

    public List<CompanyAllTree.CompanyTree> list;
    private Context context;

    /**
     * Defaults to the mode without person counts.
     */
    private int adapterType = HIDE_PERSON_SIZE;

    /**
     * Counter shared by getChildPersonSize and getView; getView sets it to zero before counting,
     * getChildPersonSize does not.
     */
    int childSize;

    public StructureDepartmentAdapter(List<CompanyAllTree.CompanyTree> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public String getUnitLevelId(int position) {
        return list.get(position).getItemId();
    }

    public String getUnitLevelName(int position) {
        return list.get(position).getName();
    }

    /**
     * Walks the children of units: each child of item type 1 adds one, each child of item type 0
     * is descended into recursively, and other types are skipped. The result includes whatever
     * childSize held before the call, so a fresh count needs childSize set to zero first. For a
     * node with two type 1 children and one type 0 child holding three type 1 children, a call
     * starting from zero returns 5.
     */
    public int getChildPersonSize(CompanyAllTree.CompanyTree units) {
        if (units.getChildrens() != null) {
            for (int j = 0; j < units.getChildrens().size(); j++) {
                if (units.getChildrens().get(j).getItemType() == 1) {
                    childSize++;
                } else if (units.getChildrens().get(j).getItemType() == 0) {
                    getChildPersonSize(units.getChildrens().get(j));
                }
            }
        }
        return childSize;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CompanyAllTree.CompanyTree getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater li = LayoutInflater.from(context);
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_structure_department, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.departmentIcon = (ImageView) convertView.findViewById(R.id.group_icon);
            itemHolder.departmentName = (TextView) convertView.findViewById(R.id.department_name);
            itemHolder.childrenPersonSize = (TextView) convertView.findViewById(R.id.child_person_size);
            itemHolder.arrowSet = (ImageView) convertView.findViewById(R.id.arrow_set);

            itemHolder.splitLine = convertView.findViewById(R.id.split_line);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        CompanyAllTree.CompanyTree units = list.get(position);

        // Only one mode branch runs per bind; after changing the type, notifyDataSetChanged is
        // needed for rows already shown.
        if (adapterType == HIDE_PERSON_SIZE) {
            itemHolder.childrenPersonSize.setVisibility(View.GONE);
            itemHolder.arrowSet.setVisibility(View.GONE);
            itemHolder.departmentIcon.setImageResource(R.drawable.grading);
        } else if (adapterType == SHOW_PERSON_SIZE) {
            itemHolder.childrenPersonSize.setVisibility(View.VISIBLE);
            itemHolder.arrowSet.setVisibility(View.VISIBLE);
            itemHolder.departmentIcon.setImageResource(R.drawable.organization);
            // Only direct children are counted here, unlike getChildPersonSize: children of types
            // 1, 1 and 0 give a count of 2, shown with the person unit.
            childSize = 0;
            if (units.getChildrens() != null) {
                for (int j = 0; j < units.getChildrens().size(); j++) {
                    if (units.getChildrens().get(j).getItemType() == 1) {
                        childSize++;
                    }
                }
            }
            itemHolder.childrenPersonSize.setText(childSize + "人");
        }

        // Same divider rule as the other address-book adapters: hidden for a single row and for
        // the last row, shown otherwise.
        if (getCount() == 1) {
            itemHolder.splitLine.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            } else if (position == list.size() - 1) {
                itemHolder.splitLine.setVisibility(View.GONE);
            } else {
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            }
        }

        //部门名称
        itemHolder.departmentName.setText(units.getName());

        return convertView;
    }


    public class ItemHolder {
        View splitLine = null;
        ImageView departmentIcon = null;
        TextView departmentName = null;
        TextView childrenPersonSize = null;
        ImageView arrowSet = null;
    }
}
