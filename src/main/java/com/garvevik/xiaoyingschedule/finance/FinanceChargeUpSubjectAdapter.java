/*
 * Feeds a grid or list of ChargeUpSubject entries and shows each entry's number and name in an
 * item_charge_up_subject cell. Cells are recycled through a ViewHolder stored as the view's tag,
 * so findViewById runs only when a cell is first inflated.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ChargeUpSubject;

import java.util.List;

/**
 * 记账科目宫格：科目编号 + 科目名称。
 */
public class FinanceChargeUpSubjectAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The caller's list reference is kept as it is, so later changes to that list show only after
     * notifyDataSetChanged.
     */
    private List<ChargeUpSubject> list;

    public FinanceChargeUpSubjectAdapter(Activity activity, List<ChargeUpSubject> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the framework never calls getItem or getView on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public ChargeUpSubject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_charge_up_subject, parent, false);
            holder = new ViewHolder();
            holder.no = (TextView) convertView.findViewById(R.id.item_charge_up_subject_no);
            holder.name = (TextView) convertView.findViewById(R.id.item_charge_up_subject_name);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, because its tag is cast straight back
            // to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeUpSubject subject = list.get(position);
        holder.no.setText(subject.getNo());
        holder.name.setText(subject.getName());
        return convertView;
    }

    class ViewHolder {
        TextView no;
        TextView name;
    }
}
