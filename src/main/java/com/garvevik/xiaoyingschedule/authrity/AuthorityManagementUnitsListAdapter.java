/*
 * Supplies rows for a list of departments. Each row shows the title, the rank as a level label and
 * up, middle and down connector views whose visibility depends on where the row sits in the list.
 * getView sets those views from the position and the list size, then prepares the auto-scrolling
 * name with the window manager of the host activity. Callers read a row's id and title through
 * getUnitLevelId and getUnitLevelName, because getItem returns null.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;

import java.util.List;

public class AuthorityManagementUnitsListAdapter extends BaseAdapter {

    /**
     * Set in getView only when the context is one of two activity types. Otherwise it keeps its
     * earlier value, which is null on first use, and that value is still passed to initText.
     */
    WindowManager windowManager;
    private Context context;
    public List<Department> list;

    public AuthorityManagementUnitsListAdapter(Context context, List<Department> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but the other methods index list directly and need it
        // to be non-null.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * position must be valid, or get throws.
     */
    public String getUnitLevelId(int position) {
        return list.get(position).getId();
    }

    public String getUnitLevelName(int position) {
        return list.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        LayoutInflater li = LayoutInflater.from(context);

        // The holder is built once per inflated row, together with one layout listener per row
        // that each later bind passes to calculateDimension.
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_authority_management_department, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.upLine = convertView.findViewById(R.id.upLine);
            itemHolder.middleLine = convertView.findViewById(R.id.middleLine);
            itemHolder.downLine = convertView.findViewById(R.id.downLine);
            itemHolder.unitName = (CustomAutoScrollTextView) convertView.findViewById(R.id.item_authority_management_department_name);
            itemHolder.unitLevel = (TextView) convertView.findViewById(R.id.item_authority_management_unit_level);
            itemHolder.splitLine = convertView.findViewById(R.id.item_choose_transactor_department_split_line);

            itemHolder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(itemHolder.unitName);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        Department units = list.get(position);

        // A lone row hides all connectors and the split line. With three rows, row 0 makes its up
        // line INVISIBLE (it keeps its space), row 2 hides its down line and drops its split line,
        // and row 1 shows everything. Each branch sets all four views, because a recycled row
        // still carries the last row's settings.
        if (getCount() == 1) {
            itemHolder.upLine.setVisibility(View.GONE);
            itemHolder.middleLine.setVisibility(View.GONE);
            itemHolder.downLine.setVisibility(View.GONE);
            itemHolder.splitLine.setVisibility(View.GONE);
        } else if (position == 0) {
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.upLine.setVisibility(View.INVISIBLE);
            itemHolder.downLine.setVisibility(View.VISIBLE);
            itemHolder.splitLine.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.upLine.setVisibility(View.VISIBLE);
            itemHolder.downLine.setVisibility(View.INVISIBLE);
            itemHolder.splitLine.setVisibility(View.GONE);
        } else {
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.splitLine.setVisibility(View.VISIBLE);
            itemHolder.upLine.setVisibility(View.VISIBLE);
            itemHolder.downLine.setVisibility(View.VISIBLE);
        }

        itemHolder.unitName.setText(units.getTitle());
        // Rank is joined with the level suffix; for example, rank 2 gives 2级单元.
        itemHolder.unitLevel.setText(units.getRank() + "级单元");

        if (context instanceof PersonnelAdministrationActivity) {
            windowManager = ((PersonnelAdministrationActivity) context).getWindowManager();
        } else if (context instanceof AuthorityManagementActivity) {
            windowManager = ((AuthorityManagementActivity) context).getWindowManager();
        }

        // Order per bind: initText with the window manager, stop any scroll left from the row's
        // earlier binding, then measure through the row's own layout listener.
        itemHolder.unitName.initText(windowManager);
        itemHolder.unitName.stopScroll();
        itemHolder.unitName.calculateDimension(itemHolder.onGlobalLayoutListener);

        return convertView;
    }

    /**
     * Holds one row's views so that each is looked up only once, when the row is inflated.
     */
    public class ItemHolder {
        View upLine = null, middleLine = null, downLine = null;
        CustomAutoScrollTextView unitName = null;//单位名称
        TextView unitLevel = null;//单位层级
        TextView isChildCompany = null;//是否为子公司
        View splitLine = null;
        AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
    }
}
