/*
 * Renders the fragment's current subordinates as rows with a title, a rank label, connector lines
 * and a select icon. It reads fragment.subordinates on every call, so notifyDataSetChanged shows
 * whichever level the fragment has just switched to. Rows are recycled through an ItemHolder
 * stored as the view tag, and each holder owns one click listener whose position is re-pointed on
 * reuse. A tap on a row's select area hands that position to fragment.itemUpdate, which flips the
 * checked state and the activity's chosen department.
 */
package com.garvevik.xiaoyingschedule.choosesingledepartment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Department;

public class ChooseSingleDepartmentListAdapter extends BaseAdapter {

    ChooseSingleDepartmentFragment fragment;
    LayoutInflater li;

    public ChooseSingleDepartmentListAdapter() {

    }

    public ChooseSingleDepartmentListAdapter(ChooseSingleDepartmentFragment fragment) {
        // Needs the fragment's Act to be set, as it is in onCreateView before getSuccess builds
        // this adapter.
        this.li = fragment.Act.getLayoutInflater();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Row count follows the fragment's current level; update swaps subordinates and then
        // notifies.
        return fragment.subordinates.size();
    }

    @Override
    public Department getItem(int position) {
        return fragment.subordinates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A new row gets a holder and a listener bound to its position. A recycled row keeps its
        // holder, so its listener must be re-pointed to the new position, or a tap would act on
        // the row it showed before.
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_choose_transactor_department, null);
            itemHolder = initialView(convertView, position);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = ( ItemHolder) convertView.getTag();
            itemHolder.updateListenerPosition(position);
        }
        setData(itemHolder, position);
        return convertView;
    }

    /**
     * 视图持有者初始化
     *
     * @param convertView
     * @return
     */
    private ItemHolder initialView(View convertView, final int position) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.upLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_up_line);
        itemHolder.middleLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_middle_line);
        itemHolder.downLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_down_line);
        itemHolder.title = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_title);
        itemHolder.level = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_level);
        itemHolder.selectSpace = (FrameLayout) convertView.findViewById(R.id.item_choose_transactor_department_select_space);
        itemHolder.select = (ImageView) convertView.findViewById(R.id.item_choose_transactor_department_select);
        itemHolder.splitLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_split_line);
        // One listener per holder, created once and reused across recycling.
        itemHolder.onItemViewClickListener = new OnItemViewClickListener(position, itemHolder);
        return itemHolder;
    }

    private void setData(ItemHolder itemHolder, int position) {
        // Connector lines form a vertical tree: a lone row hides them all, the first row hides the
        // line above, and the last hides the line below and its split line. Example: with three
        // rows, row 0 shows middle and down, row 1 shows all, and row 2 shows up and middle.
        if (getCount() == 1) {
            itemHolder.upLine.setVisibility(View.INVISIBLE);
            itemHolder.middleLine.setVisibility(View.INVISIBLE);
            itemHolder.downLine.setVisibility(View.INVISIBLE);
            itemHolder.splitLine.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            itemHolder.upLine.setVisibility(View.INVISIBLE);
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.downLine.setVisibility(View.VISIBLE);
            itemHolder.splitLine.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            itemHolder.upLine.setVisibility(View.VISIBLE);
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.downLine.setVisibility(View.INVISIBLE);
            itemHolder.splitLine.setVisibility(View.INVISIBLE);

        } else {
            itemHolder.upLine.setVisibility(View.VISIBLE);
            itemHolder.middleLine.setVisibility(View.VISIBLE);
            itemHolder.downLine.setVisibility(View.VISIBLE);
            itemHolder.splitLine.setVisibility(View.VISIBLE);
        }
        Department department = fragment.subordinates.get(position);
        itemHolder.title.setText(department.getTitle());
        itemHolder.level.setText(department.getRank() + fragment.getString(R.string.choose_transactor_031));

        // Set again on each bind; it is the same listener object, whose position getView has
        // already updated.
        itemHolder.selectSpace.setOnClickListener(itemHolder.onItemViewClickListener);

        // The select icon mirrors the department's checked flag, so toggling the flag and
        // notifying redraws it.
        if (department.isChecked()) checkedChanged(itemHolder, true);
        else checkedChanged(itemHolder, false);

    }

    private void checkedChanged(ItemHolder itemHolder, boolean isChecked) {
        if (isChecked) {
            itemHolder.select.setImageResource(R.drawable.choose);
        } else {
            itemHolder.select.setImageResource(R.drawable.nochoose);
        }
    }

    /**
     * Cached child views of one row, kept as the row's tag.
     */
    private class ItemHolder {
        private TextView upLine;
        private TextView middleLine;
        private TextView downLine;

        private TextView title;
        private TextView level;

        private FrameLayout selectSpace;
        private ImageView select;

        private TextView splitLine;

        private OnItemViewClickListener onItemViewClickListener;

        public void updateListenerPosition(int position) {
            onItemViewClickListener.setPosition(position);
        }

    }

    /**
     * Click handler for one row's select area; position tracks the row currently bound to the
     * holder.
     */
    private class OnItemViewClickListener implements View.OnClickListener {
        private ItemHolder itemHolder;
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public OnItemViewClickListener() {

        }

        public OnItemViewClickListener(int position, ItemHolder itemHolder) {
            this.position = position;
            this.itemHolder = itemHolder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_choose_transactor_department_select_space:
                    // Both branches store the same position; updateThisItem reads the checked flag
                    // to decide whether to check or uncheck.
                    if (getItem(position).isChecked()) {
                        fragment.itemUpdate.storeCheckedStatus(position);
                    } else {
                        fragment.itemUpdate.storeCheckedStatus(position);
                    }
                    fragment.itemUpdate.updateThisItem();
                    break;
            }
        }
    }
}
