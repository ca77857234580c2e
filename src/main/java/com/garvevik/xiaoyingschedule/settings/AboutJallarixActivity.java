/*
 * Builds an about screen: it styles the shared title bar, fills two version labels and the logo
 * from the installed package's own info, and routes taps on three rows either to two other screens
 * or to the phone dialer. The fields are filled by AboutJallarixActivity_ViewBinding from the
 * layout that addContentView names. initViews and onClick read those fields, so both rely on that
 * binding being in place.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class AboutJallarixActivity extends BaseNewActivity implements View.OnClickListener {
    @BindView(R.id.app_logo)
    ImageView appLogo;
    @BindView(R.id.app_version_text)
    TextView appVersionTv;
    @BindView(R.id.app_version)
    TextView appVersionTv2;
    @BindView(R.id.new_version_introduce_layout)
    LinearLayout newVersionIntroduceLayout;
    @BindView(R.id.service_agreement_layout)
    LinearLayout serviceAgreementLayout;
    @BindView(R.id.contact_layout)
    LinearLayout contactLayout;
    @BindView(R.id.contact_phone)
    TextView contactPhoneTv;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.about_jallarix));
        setBackImage(R.drawable.back_black);
        // The fields mTotalRl, mTitleTxt, mBackRl, mMenuRl and statusBarRl come from
        // BaseNewActivity. Here they give a white bar with a black title and a back button, and
        // they hide the menu.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        // Runs last, after the bar is configured, so a failure inside it cannot leave the bar half
        // set up.
        initThisView();
    }

    private void initThisView() {
        try {
            PackageManager pm = getPackageManager();
            // The 0 flag requests no extra sections, because only versionName and applicationInfo
            // are read. For example, a versionName of "2.1.0" shows in both labels.
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            appVersionTv.setText(pInfo.versionName);
            appVersionTv2.setText(pInfo.versionName);
            Drawable icon = pInfo.applicationInfo.loadIcon(pm);
            // The null check keeps whatever logo the layout already shows.
            if(icon!=null){
                appLogo.setImageDrawable(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_about_jallarix;
    }

    @Override
    @OnClick({R.id.new_version_introduce_layout,R.id.service_agreement_layout,R.id.contact_layout})
    public void onClick(View v) {
        // The intent stays null for the contact row because contactUs starts its own intent. The
        // null check below then skips a second startActivity.
        Intent intent=null;
        switch (v.getId()){
            case R.id.new_version_introduce_layout:
                intent=new Intent(AboutJallarixActivity.this, NewVersionIntroductionActivity.class);
                break;
            case R.id.service_agreement_layout:
                intent=new Intent(AboutJallarixActivity.this, ServiceAgreementActivity.class);
                break;
            case R.id.contact_layout:
                contactUs();
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    private void contactUs() {
        // The number is whatever the contact label shows, trimmed. For example, " 12345 " becomes
        // "tel:12345".
        Uri company_number = Uri.parse("tel:" + contactPhoneTv.getText().toString().trim());
        // ACTION_DIAL only opens the dialer with the number filled in. The user still presses
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(company_number);
        startActivity(intent);
    }
}
