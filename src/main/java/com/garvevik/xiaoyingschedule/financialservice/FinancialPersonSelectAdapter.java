/*
 * Lists plain strings in the option popups of the personal application, one
 * item_meeting_choose_name row per string; getItem returns the chosen string. Rows are recycled,
 * with their TextView kept as the view's tag.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 个人金融申请里的选项弹窗（金额、期限、抵押类型、银行、险种）。
 */
public class FinancialPersonSelectAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater layoutInflater;

    public FinancialPersonSelectAdapter(List<String> list, Activity activity) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows nothing, so getItem and getView are never called.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_meeting_choose_name, parent, false);
            nameTv = (TextView) convertView.findViewById(R.id.item_meeting_choose_name_tv);
            // The tag holds the TextView itself, so recycled rows skip findViewById.
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        nameTv.setText(list.get(position));
        return convertView;
    }
}
