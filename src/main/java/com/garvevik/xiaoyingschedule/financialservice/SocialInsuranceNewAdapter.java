/*
 * Shows social insurance payments as a five-column table in a list: position 0 is a bold, grey
 * header row and each later position shows one SocialInsurance record. Data rows are offset by
 * one, so position n reads list index n-1. Views are recycled between header and data rows, so
 * getView resets text, typeface and background on every call.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 社保缴费明细表。第0行是表头（险种、缴费基数、单位缴纳、累计金额、个人缴纳），其后每行一个险种。
 */
public class SocialInsuranceNewAdapter extends BaseAdapter {

    /**
     * Column titles in display order; this order must match both the values array built for data
     * rows and the order of columns in ViewHolder.
     */
    private static final String[] HEADERS = {"险种", "缴费基数", "单位缴纳", "累计金额", "个人缴纳"};

    private LayoutInflater layoutInflater;
    private List<SocialInsurance> list;

    public SocialInsuranceNewAdapter(Activity activity, List<SocialInsurance> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty or null list gives no rows at all, not a lone header; otherwise the header adds
        // one, so three records give four rows.
        return list == null || list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public SocialInsurance getItem(int position) {
        // The header row has no backing record, so position 0 yields null; callers must check for
        // it before use.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_social_insurance, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String[] values;
        if (position == 0) {
            values = HEADERS;
            // The background is set on both branches because a recycled view may last have been
            // the header, and would otherwise keep its grey.
            convertView.setBackgroundColor(0xfff5f5f5);
        } else {
            SocialInsurance insurance = list.get(position - 1);
            // Field order here lines up with HEADERS and the column array; the outer class can
            // read the private fields because SocialInsurance is nested inside it.
            values = new String[]{insurance.name, insurance.base, insurance.unitPay, insurance.total, insurance.personalPay};
            convertView.setBackgroundColor(0xffffffff);
        }
        // Assumes values has at least as many entries as there are columns, which holds for both
        // HEADERS and the five-field array.
        for (int i = 0; i < holder.columns.length; i++) {
            holder.columns[i].setText(values[i]);
            // The typeface is reset on every row so a view that once held the header does not keep
            // bold text as a data row.
            holder.columns[i].setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * Index i here is column i of the table, filled in the constructor from the row's five
         * text views.
         */
        TextView[] columns = new TextView[5];

        ViewHolder(View view) {
            columns[0] = (TextView) view.findViewById(R.id.item_social_insurance_name);
            columns[1] = (TextView) view.findViewById(R.id.item_social_insurance_base);
            columns[2] = (TextView) view.findViewById(R.id.item_social_insurance_unit);
            columns[3] = (TextView) view.findViewById(R.id.item_social_insurance_total);
            columns[4] = (TextView) view.findViewById(R.id.item_social_insurance_personal);
        }
    }

    /**
     * 一个险种当月的缴费记录。
     */
    public static class SocialInsurance {
        private String name;
        private String base;
        private String unitPay;
        private String total;
        private String personalPay;

        public SocialInsurance(String name, String base, String unitPay, String total, String personalPay) {
            this.name = name;
            this.base = base;
            this.unitPay = unitPay;
            this.total = total;
            this.personalPay = personalPay;
        }
    }
}
