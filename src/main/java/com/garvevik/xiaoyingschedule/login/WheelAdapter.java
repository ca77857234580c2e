/*
 * Supplies the rows of a wheel picker listing companies, each row a centred single-line TextView
 * showing one InCompanyListBean's value. Row views are built in code, without a layout file, and a
 * recycled view is reused only when it is already a TextView.
 */
package com.garvevik.xiaoyingschedule.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 选择公司的滚轮：每行显示一个公司名称（InCompanyListBean 的 Value）
 */
public class WheelAdapter extends BaseWheelAdapter<ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean> {

    private Context mContext;

    public WheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any other kind of recycled view is discarded and a fresh TextView is built instead.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // Converts 45dp to pixels for the current screen, for example 90 px at density 2.0, so
            // rows keep the same physical height.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                    mContext.getResources().getDisplayMetrics());
            // AbsListView params are used because the wheel lays its rows out as a list.
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            // Text size is in sp, so it follows the user's font-scale setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSingleLine(true);
        }
        // The text is set on both new and reused rows, replacing what a reused row showed before.
        textView.setText(getItem(position).getValue());
        return textView;
    }
}
