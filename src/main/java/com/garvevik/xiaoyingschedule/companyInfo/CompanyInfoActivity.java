/*
 * Shows one company's details, found by the code that start puts in the "companyCode" intent
 * extra. initViews attaches adapters to two empty lists and, when a code is present, sends a GET
 * for the company details with the user token. The reply comes back through onHandleMessage, which
 * keeps it in companyMessage and calls initCompanyMessage to fill the views. Descriptions with
 * three fixed titles fill their own text views and the rest go to the introduce list, while
 * certificate URLs fill the grid. Later clicks use companyMessage for the QR screen, and the two
 * arrow images expand or collapse expandView.
 */
package com.garvevik.xiaoyingschedule.companyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.GridViewCertificateAdapter;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.IntroduceAdapter;
import com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyJoinActivity;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.CompanyCardApiModel;
import com.garvevik.xiaoyingschedule.entity.NewIntroduce;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CompanyInfoActivity extends BaseNewActivity implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {

    @BindView(R.id.company_logo)
    CustomCircleImageView companyLogo;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.QR_code)
    ImageView QRCode;
    @BindView(R.id.company_id)
    TextView companyId;
    @BindView(R.id.legal_person)
    TextView legalPerson;
    @BindView(R.id.shareholder_name)
    TextView shareholderName;
    @BindView(R.id.company_phone)
    TextView companyPhone;
    @BindView(R.id.company_fax)
    TextView companyFax;
    @BindView(R.id.company_email)
    TextView companyEmail;
    @BindView(R.id.company_url)
    TextView companyUrl;
    @BindView(R.id.company_address)
    TextView companyAddress;
    @BindView(R.id.company_introduce)
    TextView companyIntroduce;
    @BindView(R.id.management_team_introduce)
    TextView managementTeamIntroduce;
    @BindView(R.id.company_business_detail_introduce)
    TextView companyBusinessDetailIntroduce;
    @BindView(R.id.certificate_label)
    TextView certificateLabel;
    @BindView(R.id.work_create_company_certificate_gridview)
    CustomMyGridView certificateGridView;
    @BindView(R.id.add_introduce_list_view)
    CustomMyListView addIntroduceListView;
    /**
     * Null until initViews reads the extra. It stays null if the intent lacks the extra, and then
     * no request is sent.
     */
    String companyCode;
    GridViewCertificateAdapter certificateAdapter;
    IntroduceAdapter introduceAdapter;
    @BindView(R.id.closure_image_view)
    ImageView closureImageView;
    @BindView(R.id.unfold_image_view)
    ImageView unfoldImageView;
    @BindView(R.id.expand_view)
    ExpandableLayout expandView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Filled in place with clear and add, followed by notifyDataSetChanged, rather than replaced.
     */
    private List<String> certificateList;
    private List<NewIntroduce> introduceList;

    /**
     * Null until a reply with data arrives; the QR click checks it before use.
     */
    CompanyCardApiModel.CompanyCard companyMessage;

    /**
     * The extra key must match the one initViews reads.
     */
    public static void start(Context context, String companyCode) {
        Intent starter = new Intent(context, CompanyInfoActivity.class);
        starter.putExtra("companyCode", companyCode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int addContentView() {
        return R.layout.work_join_company_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        // The lists start empty, so the grid and the list show nothing until the details arrive.
        certificateList = new ArrayList<>();
        introduceList = new ArrayList<>();
        certificateAdapter = new GridViewCertificateAdapter(this, certificateList);
        certificateAdapter.setType(GridViewCertificateAdapter.CERTIFICATE_SHOW);
        certificateGridView.setAdapter(certificateAdapter);
        introduceAdapter = new IntroduceAdapter(this, introduceList);
        introduceAdapter.setType(IntroduceAdapter.SHOW_INTRODUCE);
        addIntroduceListView.setAdapter(introduceAdapter);

        //增加获取公司详情请求
        Intent intent = getIntent();
        if (intent != null) {
            companyCode = intent.getStringExtra("companyCode");
        }
        if (companyCode != null) {
            // The reply is delivered to mHandler and handled in onHandleMessage under the same API
            // constant.
            Api.doGet(this, Api.API_COMPANY__COMPANY_DETAIL_MESSAGE, mHandler, false, Api.apiPathBuild().
                    getCompanyMessage(getToken(), companyCode));
        }

        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setTitle("公司详情");
        setBackImage(R.drawable.back_black);
        scrollview.setBackgroundResource(R.drawable.picture_background);
        expandView.setOnExpansionUpdateListener(this);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message codes other than the detail reply are handled by the base class only.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY__COMPANY_DETAIL_MESSAGE:
                CompanyCardApiModel companyMessageApi = (CompanyCardApiModel) msg.obj;
                // A reply without data leaves companyMessage unchanged, so nothing is drawn and
                // the QR tap still does nothing.
                if (companyMessageApi.getData() != null) {
                    companyMessage = companyMessageApi.getData();
                    initCompanyMessage();
                }
                break;
        }
    }

    /**
     * Needs companyMessage to be non-null. Each field is written only when non-empty, so a missing
     * value keeps whatever text the layout gives its view.
     */
    private void initCompanyMessage() {
        if (!TextUtils.isEmpty(companyMessage.getLogoFormatUrl())) {
            String s = FormatImageUrlUtil.formatIntentImages(companyMessage.getLogoFormatUrl(), 2);
            ImageLoader.displayImage("http://img.example/" + s, companyLogo);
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
        // Both numbers are joined with a slash, so "A" and "B" give "A/B". A reserve number alone
        // is not shown, because the outer check needs the main one.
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
        // The list is cleared only when the reply has descriptions; a reply with none keeps the
        // earlier entries.
        if (companyMessage.getDescriptions() != null && companyMessage.getDescriptions().size() > 0) {
            introduceList.clear();
            List<NewIntroduce> descriptions = companyMessage.getDescriptions();
            for (int i = 0; i < descriptions.size(); i++) {
                // A title that matches none of the three goes into introduceList. If one of the
                // three titles appears again, its later text overwrites the earlier one.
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
            // Only each certificate's formatted URL is kept, in reply order.
            for (int i = 0; i < companyMessage.getCertificates().size(); i++) {
                certificateList.add(companyMessage.getCertificates().get(i).getFormatUrl());
            }
        }
        // Both adapters are refreshed even when neither list changed.
        certificateAdapter.notifyDataSetChanged();
        introduceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Opens the join screen whichever view was clicked.
        CompanyJoinActivity.start(this);
    }

    @OnClick({R.id.QR_code, R.id.unfold_image_view, R.id.closure_image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.QR_code:
                // Before the details arrive, the tap does nothing.
                if (companyMessage != null) {
                    CompanyQRCodeActivity.start(this, companyCode, companyMessage.getName(), companyMessage.getLogoFormatUrl());
                }
                break;
            case R.id.closure_image_view:
                // Collapsing shows the unfold arrow and unfolding hides it, so that arrow is
                // visible only while the layout is closed.
                expandView.collapse();
                unfoldImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.unfold_image_view:
                expandView.expand();
                unfoldImageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registered as the expansion listener in initViews, but it ignores both the fraction and the
     * state.
     */
    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {

    }
}
