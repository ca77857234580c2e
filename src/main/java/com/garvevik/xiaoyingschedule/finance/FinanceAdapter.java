/*
 * Feeds a ListView with finance entries. Each row shows the entry name, a "creator  time" line and
 * a signed, formatted amount. Rows reuse inflated views through a ViewHolder kept in the view's
 * tag, so findViewById runs only when a row is first inflated. The list can be replaced by setList
 * or extended by addList; neither refreshes the view itself.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinanceStatis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 财务月报的流水列表：科目名称、记账人与时间、金额（收入为 +，支出为 -）。
 * setList 用于第一页，addList 用于翻页，调用方随后 notifyDataSetChanged。
 */
public class FinanceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean> list;
    /**
     * Groups thousands and always shows two decimals, for example 1234.5 becomes "1,234.50" and 0
     * becomes "0.00".
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00");

    public FinanceAdapter(Activity activity, List<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    /**
     * Copies the given list into a new ArrayList, so later addList calls never change the caller's
     * list. A null argument gives an empty list.
     */
    public void setList(List<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean> list) {
        this.list = list == null ? new ArrayList<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean>()
                : new ArrayList<>(list);
    }

    /**
     * Appends to whatever list is held now, so a page added after setList follows the first page
     * in order. A null page is ignored.
     */
    public void addList(List<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty ListView instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are stable only until the list is replaced or new entries
        // shift it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so only newly inflated rows
        // look up their TextViews.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_finance_expanablelistview_child, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.finance_child_title);
            holder.result = (TextView) convertView.findViewById(R.id.finance_child_result);
            holder.date = (TextView) convertView.findViewById(R.id.finance_child_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean bean = list.get(position);
        holder.title.setText(bean.getName());
        // The creator is followed by two spaces, so creator "A" and time "T" show as "A  T". A
        // null creator or null time adds nothing for that part.
        String creator = bean.getCreateName() == null ? "" : bean.getCreateName() + "  ";
        holder.date.setText(creator + (bean.getFinanceTime() == null ? "" : bean.getFinanceTime()));
        // Type 1 为收入，0 为支出
        if (bean.getType() == 1) {
            holder.result.setText("+" + format.format(bean.getAmount()));
            holder.result.setTextColor(0xff37c174);
        } else {
            holder.result.setText("-" + format.format(bean.getAmount()));
            holder.result.setTextColor(0xfffc4d4e);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView result;
        TextView date;
    }
}
