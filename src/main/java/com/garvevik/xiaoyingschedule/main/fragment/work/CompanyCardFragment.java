/*
 * Shows one company's profile card. The fragment is created with a company code in its arguments,
 * requests that company's details from the API in initView, and fills the text fields, certificate
 * grid and extra introduction list when the response arrives through onHandleMessage. The stored
 * response, companyMessage, later feeds the QR code screen and the share data built by
 * initWorkCardBean. Clicks on the unfold and close icons expand or collapse the expandable section
 * and keep the unfold icon's visibility in step with it.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyQRCodeActivity;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.GridViewCertificateAdapter;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.IntroduceAdapter;
import com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyJoinActivity;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.CompanyCardApiModel;
import com.garvevik.xiaoyingschedule.entity.NewIntroduce;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCardShareBean;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 功能：公司名片
 */

public class CompanyCardFragment extends BaseTitleFragment implements ExpandableLayout.OnExpansionUpdateListener, View.OnClickListener {

    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_id)
    TextView companyId;
    @BindView(R.id.shareholder_name)
    TextView shareholderName;
    @BindView(R.id.company_phone)
    TextView companyPhone;
    @BindView(R.id.company_email)
    TextView companyEmail;
    @BindView(R.id.company_fax)
    TextView companyFax;
    @BindView(R.id.company_url)
    TextView companyUrl;
    @BindView(R.id.company_address)
    TextView companyAddress;
    @BindView(R.id.unfold_image_view)
    ImageView unfoldImageView;
    @BindView(R.id.company_logo)
    CustomCircleImageView companyLogo;
    @BindView(R.id.certificate_label)
    TextView certificateLabel;
    @BindView(R.id.work_create_company_certificate_gridview)
    CustomMyGridView certificateGridView;
    @BindView(R.id.company_introduce)
    TextView companyIntroduce;
    @BindView(R.id.management_team_introduce)
    TextView managementTeamIntroduce;
    @BindView(R.id.company_business_detail_introduce)
    TextView companyBusinessDetailIntroduce;
    @BindView(R.id.add_introduce_list_view)
    CustomMyListView addIntroduceListView;
    @BindView(R.id.closure_image_view)
    ImageView closureImageView;
    @BindView(R.id.expand_view)
    ExpandableLayout expandView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.legal_person)
    TextView legalPerson;
    @BindView(R.id.QR_code)
    ImageView QRCode;
    /**
     * The adapters hold this list and introduceList by reference; initCompanyMessage clears and
     * refills the same list objects and then notifies the adapters, so neither list should be
     * swapped for a new instance.
     */
    private List<String> certificateList;
    private List<NewIntroduce> introduceList;
    GridViewCertificateAdapter certificateAdapter;
    IntroduceAdapter introduceAdapter;
    private static final String COMPANY_CODE_TAG = "companyCode";
    /**
     * Read from the arguments in initView and reused for the QR screen and the share URL; stays
     * null if newInstance was given null.
     */
    String companyCode;
    /**
     * Stays null until a response with non-null data arrives; the QR click and initWorkCardBean
     * check for null before using it.
     */
    CompanyCardApiModel.CompanyCard companyMessage;

    /**
     * The code travels in the arguments bundle so it survives the system recreating the fragment;
     * initView reads it back under the same key.
     */
    public static CompanyCardFragment newInstance(String companyCode) {
        Bundle args = new Bundle();

        CompanyCardFragment fragment = new CompanyCardFragment();
        args.putString(COMPANY_CODE_TAG, companyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_join_company_details;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // A colour value of 0 is fully transparent, so the container shows no background of its
        // own.
        fragmentContent.setBackgroundColor(0);
        certificateList = new ArrayList<>();
        introduceList = new ArrayList<>();
        // Both adapters are set up before the request goes out, because the response handler
        // writes into their lists.
        certificateAdapter = new GridViewCertificateAdapter(mActivity, certificateList);
        certificateAdapter.setType(GridViewCertificateAdapter.CERTIFICATE_SHOW);
        certificateGridView.setAdapter(certificateAdapter);
        introduceAdapter = new IntroduceAdapter(mActivity, introduceList);
        introduceAdapter.setType(IntroduceAdapter.SHOW_INTRODUCE);
        addIntroduceListView.setAdapter(introduceAdapter);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        companyCode = getArguments().getString(COMPANY_CODE_TAG);
        // With no code, no request is sent and every field keeps its layout default.
        if (companyCode != null) {
            // The result comes back as a Message whose what equals this same API constant, which
            // onHandleMessage switches on.
            Api.doGet(null, Api.API_COMPANY__COMPANY_DETAIL_MESSAGE, mHandler, false,
                    Api.apiPathBuild().getCompanyMessage(getToken(), companyCode));
        }
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(mActivity, R.color._1A1A1A));
        setTitle("公司详情");
        setBackImage(R.drawable.back_black);
        expandView.setOnExpansionUpdateListener(this);
    }


    @Override
    public void initData() {

    }

    /**
     * 获取数据
     *
     * @param msg
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY__COMPANY_DETAIL_MESSAGE:
                CompanyCardApiModel companyCardApiModel = (CompanyCardApiModel) msg.obj;
                // A response without data leaves companyMessage and the screen as they were.
                if (companyCardApiModel.getData() != null) {
                    companyMessage = companyCardApiModel.getData();
                    initCompanyMessage();
                }
                break;
        }
    }

    /**
     * 初始化公司信息
     */
    private void initCompanyMessage() {
        // Every field is set only when its value is non-empty, so an empty value keeps the text
        // already shown instead of blanking it.
        if (!TextUtils.isEmpty(companyMessage.getLogoFormatUrl())) {
            ImageLoader.displayImage("http://img.cardapp.example/"
                    + FormatImageUrlUtil.formatIntentImages(companyMessage.getLogoFormatUrl(), 2), companyLogo);
        }
        if (!TextUtils.isEmpty(companyMessage.getName())) {
            companyName.setText(companyMessage.getName());
        }
        if (!TextUtils.isEmpty(companyMessage.getCode())) {
            companyId.setText("企业ID：" + companyMessage.getCode());
        }
        if (!TextUtils.isEmpty(companyMessage.getLawAgent())) {
            legalPerson.setText(companyMessage.getLawAgent());
        }
        if (!TextUtils.isEmpty(companyMessage.getStockholders())) {
            shareholderName.setText(companyMessage.getStockholders());
        }
        // A main phone "A" with a reserve "B" shows "A/B"; a reserve phone alone is never shown,
        // because the outer check requires a main phone.
        if (!TextUtils.isEmpty(companyMessage.getMastPhones())) {
            if (!TextUtils.isEmpty(companyMessage.getReservePhones())) {
                companyPhone.setText(companyMessage.getMastPhones() + "/" + companyMessage.getReservePhones());
            } else {
                companyPhone.setText(companyMessage.getMastPhones());
            }
        }
        if (!TextUtils.isEmpty(companyMessage.getFax())) {
            companyFax.setText(companyMessage.getFax());
        }
        if (!TextUtils.isEmpty(companyMessage.getEmail())) {
            companyEmail.setText(companyMessage.getEmail());
        }
        if (!TextUtils.isEmpty(companyMessage.getUrl())) {
            companyUrl.setText(companyMessage.getUrl());
        }
        if (!TextUtils.isEmpty(companyMessage.getAddress())) {
            companyAddress.setText(companyMessage.getAddress());
        }
        // Three fixed titles go to their own text views and any other title is collected into
        // introduceList; for example entries titled 公司简介, X and Y put the first into
        // companyIntroduce and leave X and Y in the list. The list is cleared only when
        // descriptions is non-empty, so an empty response keeps the old entries.
        if (companyMessage.getDescriptions() != null && companyMessage.getDescriptions().size() > 0) {
            introduceList.clear();
            List<NewIntroduce> descriptions = companyMessage.getDescriptions();
            for (int i = 0; i < descriptions.size(); i++) {
                if (descriptions.get(i).getTitle().equals("公司简介")) {
                    companyIntroduce.setText(descriptions.get(i).getDescContent());
                } else if (descriptions.get(i).getTitle().equals("企业管理团队介绍")) {
                    managementTeamIntroduce.setText(descriptions.get(i).getDescContent());
                } else if (descriptions.get(i).getTitle().equals("业务范围介绍")) {
                    companyBusinessDetailIntroduce.setText(descriptions.get(i).getDescContent());
                } else {
                    introduceList.add(descriptions.get(i));
                }
            }
        }

        if (companyMessage.getCertificates() != null && companyMessage.getCertificates().size() > 0) {
            certificateList.clear();
            // Only the formatted image URL of each certificate is kept for the grid.
            for (int i = 0; i < companyMessage.getCertificates().size(); i++) {
                certificateList.add(companyMessage.getCertificates()
                        .get(i).getFormatUrl());

            }
        }
        // Both adapters are notified even when their lists were not touched, which is harmless.
        certificateAdapter.notifyDataSetChanged();
        introduceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Opens the join-company screen no matter which view was clicked.
        CompanyJoinActivity.start(mActivity);
    }

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {

    }

    @OnClick({R.id.QR_code, R.id.unfold_image_view, R.id.closure_image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.QR_code:
                // Before the details arrive the QR click does nothing, since the QR screen needs
                // the company name and logo.
                if (companyMessage == null) {
                    break;
                }
                CompanyQRCodeActivity.start(mActivity, companyCode, companyMessage.getName(), companyMessage.getLogoFormatUrl());
                break;
            case R.id.unfold_image_view:
                // The unfold icon is hidden while the section is open and shown again on collapse,
                // so only one of the two controls is visible at a time.
                expandView.expand();
                unfoldImageView.setVisibility(View.GONE);
                break;
            case R.id.closure_image_view:
                expandView.collapse();
                unfoldImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 收起公司信息
     */
    public void closeExpandView() {
        // Repeats the close-icon action so code outside the fragment can collapse the section and
        // keep the unfold icon in step.
        expandView.collapse();
        unfoldImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化名片分享信息
     * @param workCardShareBean
     */
    public void initWorkCardBean(WorkCardShareBean workCardShareBean){
        workCardShareBean.setCardType(2);
        // Title and content come from the text currently shown in companyName, not from
        // companyMessage; a name "Acme" gives the title "Acme的名片" and the content "公司:Acme", while
        // an empty name gives an empty title.
        workCardShareBean.setTitle(TextUtils.isEmpty(companyName.getText()) ?
                "" : companyName.getText().toString() + "的名片");
        workCardShareBean.setContent("公司:" + (TextUtils.isEmpty(companyName.getText()) ? "" : companyName.getText().toString()));
        // Before the details arrive, the formatter is given null instead of a logo path.
        workCardShareBean.setShowIcon("http://img.cardapp.example/" + FormatImageUrlUtil.formatIntentImages(companyMessage == null ? null : companyMessage.getLogoFormatUrl(), 2));
        workCardShareBean.setUrl("https://www.cardapp.example//cardsharesite/Home/CompanyCard?companyCode=" + companyCode);
    }

}
