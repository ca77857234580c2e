/*
 * Shows one approval request's reissue details inside the generic details screen of its parent: a
 * grid of sign entries, a reason and a date. onCreateView adds this layout to the parent's content
 * area, and initView sets the title and attaches a grid adapter to offsetSignInModels. setData
 * later parses the approval content as JSON into reissueBean and copies its entries, reason and
 * date into the views. setData relies on initView having run, since it notifies the adapter and
 * writes to the bound text views.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailsFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.OffsetSignInDetailAdapter;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;

import java.util.ArrayList;

//补打卡详情
public class OffsetSignInDetailFragment extends ApplyDetailsFragment {

    private OffsetSignInDetailAdapter offsetSignInAdapter;
    @BindView(R.id.offset_sign_in_date)
    TextView offset_sign_in_date;
    @BindView(R.id.offset_sign_in_detail_remark)
    TextView offset_sign_in_detail_remark;
    ApplyTypeModel.ReissueBean reissueBean;

    @BindView(R.id.offset_sign_in_grid)
    CustomMyGridView signInGridView;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<OffsetSignInModel> offsetSignInModels = new ArrayList<>();

    public static OffsetSignInDetailFragment newInstance() {
        return new OffsetSignInDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's onCreateView runs first; its contentSpace receives this screen's layout,
        // and its view field is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_offset_sign_in_detail_layout));

        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        setTitle(R.string.string_offset_sign_in_title);

        offsetSignInAdapter = new OffsetSignInDetailAdapter(Act, offsetSignInModels);
        signInGridView.setAdapter(offsetSignInAdapter);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {

        // Null details, null or empty content, or a type name other than 补卡 leave the screen as it
        // was.
        if (null != applyDetail && null != applyDetail.getApprovalContent() && applyDetail.getApprovalContent().length()>0) {

            if ("补卡".equals(applyDetail.getTypeName())) {
                getSignInContent(applyDetail.getApprovalContent());
                initThisData();
            }
        }
    }

    public void initThisData() {
        // A null bean, including one left by a failed parse, skips every update.
        if (reissueBean!=null){
            offsetSignInModels.clear();
            // Each sign entry becomes one grid cell holding its count and sign time, flagged true.
            for (int i = 0; i < reissueBean.getReissue().getSign().size(); i++) {
                ApplyTypeModel.ReissueList  reissueList=reissueBean.getReissue().getSign().get(i);
                offsetSignInModels.add(new OffsetSignInModel(reissueList.getCount(), reissueList.getSignTime(), true));
            }
            offsetSignInAdapter.notifyDataSetChanged();

            // A null or empty reason or date keeps whatever the text view already shows.
            if(reissueBean.getReissue().getReason()!=null&&reissueBean.getReissue().getReason().length()>0){
                offset_sign_in_detail_remark.setText(reissueBean.getReissue().getReason());
            }

            if(reissueBean.getReissue().getDate()!=null&&reissueBean.getReissue().getDate().length()>0){
                offset_sign_in_date.setText(reissueBean.getReissue().getDate());
            }
        }

    }



    private void getSignInContent(String approvalContent) {
        // The content is passed through unescapeOnce before Gson reads it as a ReissueBean.
        String content = unescapeOnce(approvalContent);
        Gson gson = new Gson();

         // Malformed content makes Gson throw JsonSyntaxException, which leaves nothing parsed.
         try {
             reissueBean= gson.fromJson(content, ApplyTypeModel.ReissueBean.class);
         } catch (JsonSyntaxException e) {
             reissueBean = null;
         }

    }

}
