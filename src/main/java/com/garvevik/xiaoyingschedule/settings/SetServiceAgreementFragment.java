/*
 * Settings screen that shows the service agreement page in a WebView, with a title taken from a
 * string resource. The WebView field is bound from the layout by
 * SetServiceAgreementFragment_ViewBinding, and initData loads a fixed page address into it.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;

/**
 * description:服务协议
 */
public class SetServiceAgreementFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.set_service_agreement_wv)
    WebView service_agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_service_agreement;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setTitle(R.string.str_set_28);
    }

    @Override
    public void initData() {
        service_agreement.loadUrl("http://agreement.example/service.html");
    }




    @Override
    public void onClick(View v) {
        // A click on the toolbar's left image goes back through onBackClick; other ids are
        // ignored.
        switch (v.getId()){
            case R.id.toolbar_one_left_iv:
                onBackClick();
                break;
            default:
                break;
        }
    }


}
