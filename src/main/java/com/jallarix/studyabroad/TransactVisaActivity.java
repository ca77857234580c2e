/*
 * Sets up a screen with a title and a back arrow, then finds six FrameLayout containers and three
 * text views and registers each with the shared onClick. Each of these taps only runs time2000, so
 * the dialog shows briefly and nothing else on the screen changes.
 */
package com.jallarix.studyabroad;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TransactVisaActivity extends BaseActivity {
    FrameLayout domain, type, country, time, invite, sign;
    TextView tvDomain, tvType, tvCountry, tvSign, tvTime, tvInvite, data, flow, transact;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and image are set after super.onCreate because the title bar views are looked
        // up there.
        setTitle("办理签证");

        setLeftTitleImage(R.mipmap.ic_arrow_white);
        init();
    }

    private void init() {
        // The tv labels and imageView are only looked up; no listener is set on them.
        tvDomain = (TextView) findViewById(R.id.tv_domain);
        imageView = (ImageView) findViewById(R.id.imageView);
        domain = (FrameLayout) findViewById(R.id.domain);
        tvType = (TextView) findViewById(R.id.tv_type);
        type = (FrameLayout) findViewById(R.id.type);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        country = (FrameLayout) findViewById(R.id.country);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        sign = (FrameLayout) findViewById(R.id.sign);
        tvTime = (TextView) findViewById(R.id.tv_time);
        time = (FrameLayout) findViewById(R.id.time);
        tvInvite = (TextView) findViewById(R.id.tv_invite);
        invite = (FrameLayout) findViewById(R.id.invite);
        data = (TextView) findViewById(R.id.data);
        flow = (TextView) findViewById(R.id.flow);
        transact = (TextView) findViewById(R.id.transact);

        domain.setOnClickListener(this);
        type.setOnClickListener(this);
        country.setOnClickListener(this);
        time.setOnClickListener(this);
        invite.setOnClickListener(this);
        sign.setOnClickListener(this);
        data.setOnClickListener(this);
        flow.setOnClickListener(this);
        transact.setOnClickListener(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_visa_transact;
    }

    public void onClick(View view) {
        // Calls BaseActivity first so the left bar still goes back.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.domain:
            case R.id.type:
            case R.id.country:
            case R.id.time:
            case R.id.invite:
            case R.id.sign:
            case R.id.data:
            case R.id.flow:
            case R.id.transact:
                time2000();
                break;
            // Other ids, such as the left bar container handled by super, are ignored here.
            default:
                break;
        }
    }
}
