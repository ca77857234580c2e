/*
 * Binds each company row to its name and marks the row whose key equals companyId with the tag
 * icon and a highlight colour; every other row hides the icon and uses the default colour.
 * setCompanyId only changes the field, so the mark moves when rows are bound again. For example,
 * with companyId "c2", only the row whose key is "c2" gets the icon.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.CompanyListBean;

import java.util.List;

public class SwitchCompanyAdapter extends BaseCustomAdapter<CompanyListBean.CompanyInfo> {
    /**
     * Compared with each item's key. A null value matches no row, so every row shows as unmarked.
     */
    private String companyId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public SwitchCompanyAdapter(String companyId, List<CompanyListBean.CompanyInfo> mList, Context mContext, int mLayout) {
        super(mList, mContext, mLayout);
        this.companyId = companyId;
    }

    @Override
    public void convert(ViewHolder holder, CompanyListBean.CompanyInfo inCompanyListBean) {
        TextView tv = (TextView) holder.findViewById(R.id.pop_company_name);
        ImageView iv = (ImageView) holder.findViewById(R.id.pop_company_tag);
        if (inCompanyListBean != null) {
            tv.setText(inCompanyListBean.getValue());
            // Both branches set the icon visibility and the text colour, so a reused row never
            // keeps the look of the other state.
            if (inCompanyListBean.getKey().equals(companyId)) {
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(ContextCompat.getColor(getmContext(), R.color._fea000));
            } else {
                iv.setVisibility(View.GONE);
                tv.setTextColor(ContextCompat.getColor(getmContext(), R.color._1A1A1A));
            }
        }
    }

}
