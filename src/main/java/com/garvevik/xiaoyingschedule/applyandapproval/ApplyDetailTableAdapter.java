/*
 * Base adapter for a four-column table. Position 0 is a header row taken from the constructor's
 * headers. Each later position shows its row number plus the three cells that a subclass returns
 * from cells(). Header and body rows share one layout, so every bind restyles the row.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import java.util.List;

/**
 * 申请详情里的四列明细表（付款、采购、报销、物品领用共用）：第一列为序号，其余三列由子类给出。
 * 第0行为表头，其余每行对应一条明细，所以 getItem(position) 取的是 position-1 的明细，
 * 点击表头（position 0）时调用方直接忽略。
 */
public abstract class ApplyDetailTableAdapter<T> extends BaseAdapter {

    /**
     * The header loop reads headers[0] to headers[3], so subclasses pass four labels.
     */
    private final String[] headers;
    private LayoutInflater layoutInflater;
    private List<T> list;

    protected ApplyDetailTableAdapter(Context context, List<T> list, String... headers) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.headers = headers;
    }

    /** The three cells after the row number. */
    protected abstract String[] cells(T bean);

    @Override
    public int getCount() {
        // One extra position is added for the header, so a null or empty list still shows the
        // header row.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // The header and out-of-range positions give null. For example, position 3 maps to
        // list.get(2).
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
            // A recycled view may last have been a header or a body row, so both branches set the
            // background, typeface and text color.
            convertView.setBackgroundColor(0xfff5f5f5);
            for (int i = 0; i < holder.columns.length; i++) {
                holder.columns[i].setText(headers[i]);
                holder.columns[i].setTypeface(Typeface.DEFAULT_BOLD);
                holder.columns[i].setTextColor(0xff666666);
            }
        } else {
            convertView.setBackgroundColor(0xffffffff);
            for (TextView column : holder.columns) {
                column.setTypeface(Typeface.DEFAULT);
                column.setTextColor(0xff1a1a1a);
            }
            String[] cells = cells(list.get(position - 1));
            // The row number is the adapter position, so the first item shows 1.
            holder.columns[0].setText(String.valueOf(position));
            for (int i = 0; i < cells.length; i++) {
                holder.columns[i + 1].setText(text(cells[i]));
            }
        }
        return convertView;
    }

    private static String text(String value) {
        // Null or empty cell values show as "-".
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
