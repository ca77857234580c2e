/*
 * Shows the service agreement page. It sets up the shared title bar with the same look as the
 * other settings screens, then loads a fixed web address into the WebView bound from the layout.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class ServiceAgreementActivity extends BaseNewActivity {
    @BindView(R.id.set_service_agreement_wv)
    WebView agreementView;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title comes from a string resource, while SelectRegionActivity sets fixed text.
        setTitle(getString(R.string.about_jallarix_service_agreement));
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);


        // The page is loaded each time the views are set up; nothing else is put into the WebView.
        agreementView.loadUrl("http://webapi.agreement.example/xiaoyingplan.html");

    }

    @Override
    protected int addContentView() {
        // This layout must contain set_service_agreement_wv, which the binding class looks up as a
        // required view.
        return R.layout.activity_service_agreement;
    }
}
