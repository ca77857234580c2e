package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyRecoverableExpense;

import java.util.List;

/**
 * 报销详情的明细表：序号、报销金额(元)、报销类别、费用明细。
 * 第0行为表头，其余每行对应一条明细，所以 getItem(position) 取的是 position-1 的明细，
 * 点击表头（position 0）时调用方直接忽略。
 */
public class ApplyRecoverableExpenseDetailsAdapter extends BaseAdapter {

    private static final String[] HEADERS = {"序号", "金额(元)", "报销类别", "费用明细"};

    private LayoutInflater layoutInflater;
    private List<ApplyRecoverableExpense> list;

    public ApplyRecoverableExpenseDetailsAdapter(Context context, List<ApplyRecoverableExpense> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public ApplyRecoverableExpense getItem(int position) {
        if (position <= 0 || list == null || position > list.size()) {
            return null;
        }
        return list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_detail_table_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            convertView.setBackgroundColor(0xfff5f5f5);
            for (int i = 0; i < holder.columns.length; i++) {
                holder.columns[i].setText(HEADERS[i]);
                holder.columns[i].setTypeface(Typeface.DEFAULT_BOLD);
                holder.columns[i].setTextColor(0xff666666);
            }
        } else {
            convertView.setBackgroundColor(0xffffffff);
            for (TextView column : holder.columns) {
                column.setTypeface(Typeface.DEFAULT);
                column.setTextColor(0xff1a1a1a);
            }
            ApplyRecoverableExpense bean = list.get(position - 1);
            holder.columns[0].setText(String.valueOf(position));
            holder.columns[1].setText(text(new java.text.DecimalFormat("0.00").format(bean.getApplyRecoverableExpenseMoney())));
            holder.columns[2].setText(text(bean.getApplyRecoverableExpenseType()));
            holder.columns[3].setText(text(bean.getApplyRecoverableMoneyDetails()));
        }
        return convertView;
    }

    private static String text(String value) {
        return value == null || value.length() == 0 ? "-" : value;
    }

    class ViewHolder {
        TextView[] columns = new TextView[4];

        ViewHolder(View view) {
            columns[0] = (TextView) view.findViewById(R.id.item_apply_detail_table_col1);
            columns[1] = (TextView) view.findViewById(R.id.item_apply_detail_table_col2);
            columns[2] = (TextView) view.findViewById(R.id.item_apply_detail_table_col3);
            columns[3] = (TextView) view.findViewById(R.id.item_apply_detail_table_col4);
        }
    }
}
