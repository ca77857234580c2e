/*
 * Binds each join application to a row showing logo, company code, name, address and status, and
 * picks the row's action icon from the status. The icon is registered as a child click target, so
 * taps on it reach the activity's onItemChildClick, which uses the same status test to choose
 * between delete and revoke.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfJoinCompanyQueueApiModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CompanyJoinListAdapter extends BaseQuickAdapter<ApiResultOfListOfJoinCompanyQueueApiModel.JoinCompanyQueueApiModel, BaseViewHolder> {
    private Context context;

    public CompanyJoinListAdapter(int layoutResId, @Nullable List<ApiResultOfListOfJoinCompanyQueueApiModel.JoinCompanyQueueApiModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ApiResultOfListOfJoinCompanyQueueApiModel.JoinCompanyQueueApiModel item) {
        CustomRoundImageView companyLogo = helper.getView(R.id.item_work_join_company_logo);
        // The logo path is formatted by FormatImageUrlUtil and appended to a fixed image host
        // prefix; R.drawable.logo is the fallback image.
        ImageLoader.displayImage("http://img.images.example/" + FormatImageUrlUtil.formatIntentImages(item.getCompanyLogUrl(),2), companyLogo, R.drawable.logo);
        helper.setText(R.id.join_company_id, item.getCompanyCode());
        helper.setText(R.id.item_work_join_company_name, item.getCompanyName());
        // A null or empty address shows the placeholder text "暂无地址" instead of a blank line.
        helper.setText(R.id.item_company_address, TextUtils.isEmpty(item.getCompanyAddress())?"暂无地址":item.getCompanyAddress());
        helper.setText(R.id.item_company_apply_status, item.getStatus());
        ImageView deleteImageView = helper.getView(R.id.delete_apply_image_view);
        int iconResource;
        // "HR已拒绝" gets the close icon; any other status gets the retract icon, matching the delete
        // or revoke action the activity takes.
        switch (item.getStatus()){
            case "HR已拒绝":
                iconResource=R.drawable.btn_close_s;
                break;
            default:
                iconResource=R.drawable.btn_retract_s;
                break;
        }
        helper.setBackgroundRes(R.id.delete_apply_image_view,iconResource);
        // Registered on every bind so taps on the icon go to the activity's
        // OnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.delete_apply_image_view);

    }
}
