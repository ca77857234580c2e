/*
 * Lists the subordinate departments of the fragment's current department. It reads
 * fragment.subordinates on every call, so after the fragment swaps that list a
 * notifyDataSetChanged is enough to redraw. Rows are recycled through an ItemHolder kept as the
 * view tag. setData decides which connecting tree lines to show from the row's position in the
 * list, then fills in the name, rank and arrow. Only the constructor that takes a fragment makes a
 * usable adapter; the no-argument one leaves both fields null.
 */
package com.garvevik.xiaoyingschedule.choosesingletransactor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Department;

/**
 * 部门列表适配器
 */
public class ChooseSingleTransactorDepartmentListAdapter extends BaseAdapter {
    ChooseSingleTransactorFragment fragment;
    LayoutInflater li;
    public ChooseSingleTransactorDepartmentListAdapter() {
    }

    public ChooseSingleTransactorDepartmentListAdapter(ChooseSingleTransactorFragment fragment) {
        // The inflater comes from the fragment's Act field, which is set in onCreateView, so the
        // adapter has to be built after that method has started.
        this.li = fragment.Act.getLayoutInflater();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null subordinate list counts as zero rows, so the list can be attached before a level
        // has any departments.
        return fragment.subordinates==null?0:fragment.subordinates.size();
    }

    @Override
    public Object getItem(int position) {
        // Clicks are resolved by the fragment indexing subordinates with the position directly, so
        // no item object or id is provided here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder h;
        if (convertView == null) {
            // The new row is stored with its holder, and recycled rows reuse that holder instead
            // of looking the views up again.
            convertView = li.inflate(R.layout.item_choose_transactor_department, null);
            h = initialView(convertView, position);
            convertView.setTag(h);
        } else {
            h = (ItemHolder) convertView.getTag();
        }
        setData(h, position);
        return convertView;
    }

    /**
     * 视图
     *
     * @param convertView
     * @param position
     * @return
     */
    private ItemHolder initialView(View convertView, int position) {
        ItemHolder h;
        h = new ItemHolder();
        h.upLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_up_line);
        h.middleLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_middle_line);
        h.downLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_down_line);
        h.title = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_title);
        h.level = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_level);
        h.arrowIv = (ImageView) convertView.findViewById(R.id.item_choose_transactor_department_select);
        h.splitLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_split_line);
        return h;
    }

    /**
     * 填充数据
     *
     * @param h
     * @param position
     */
    @SuppressWarnings("deprecation")
    private void setData(ItemHolder h, int position) {
        // Line visibility by position. With one row all lines are hidden. With three rows, row 0
        // hides only upLine, row 2 hides downLine and splitLine, and row 1 shows all four, so the
        // lines join into one vertical rail.
        if (this.getCount() == 1) {
            h.upLine.setVisibility(View.INVISIBLE);
            h.middleLine.setVisibility(View.INVISIBLE);
            h.downLine.setVisibility(View.INVISIBLE);
            h.splitLine.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                h.upLine.setVisibility(View.INVISIBLE);
                h.middleLine.setVisibility(View.VISIBLE);
                h.downLine.setVisibility(View.VISIBLE);
                h.splitLine.setVisibility(View.VISIBLE);
            } else if (position == this.getCount() - 1) {
                h.upLine.setVisibility(View.VISIBLE);
                h.middleLine.setVisibility(View.VISIBLE);
                h.downLine.setVisibility(View.INVISIBLE);
                h.splitLine.setVisibility(View.INVISIBLE);
            } else {
                h.upLine.setVisibility(View.VISIBLE);
                h.middleLine.setVisibility(View.VISIBLE);
                h.downLine.setVisibility(View.VISIBLE);
                h.splitLine.setVisibility(View.VISIBLE);
            }
        }
        Department department = fragment.subordinates.get(position);
        //单位名字
        h.title.setText(department.getTitle());
        //单位级别
        h.level.setText(department.getRank() + fragment.getString(R.string.choose_transactor_031));
        //选择
        h.arrowIv.setImageResource(R.drawable.arrow_set);
    }

    /**
     * 存放视图对象
     */
    private class ItemHolder {
        private TextView upLine;
        private TextView middleLine;
        private TextView downLine;
        private TextView title;
        private TextView level;
        private ImageView arrowIv;
        private TextView splitLine;
    }
}
