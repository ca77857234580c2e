/*
 * Shows one fixed news article built from constants in this class, whichever item opened it.
 * initView takes over the host activity's shared bars: it shows the top bar with a title and a
 * back image and hides the bottom bar. It then fills the title, source, picture and body views
 * from the constants.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

/**
 * 金融资讯详情。首页的资讯是本地示例内容，点击任意一条都打开这篇资讯。
 */
public class FinancialNewsDetailFragment extends BasicFragment implements View.OnClickListener {

    private static final String TITLE = "四大报谈A股：无需跟随海外市场恐慌";
    private static final String SOURCE = "金融资讯  2018-02-07";
    /**
     * Paragraph breaks are blank lines ("\n\n") inside one string, which is set on a single
     * TextView.
     */
    private static final String CONTENT = "昨日全球股灾的行情让很多股民损失惨重，据wind数据，短短一个交易日，沪深两市总市值大幅缩水。\n\n"
            + "四大证券报今日发表评论认为，A股整体估值处于合理区间，上市公司盈利持续改善，"
            + "市场无需过度跟随海外市场的恐慌情绪。短期波动加大并不改变经济稳中向好的基本面，"
            + "投资者应理性看待市场调整，避免盲目追涨杀跌。\n\n"
            + "分析人士指出，在去杠杆和加强监管的背景下，市场风格仍以价值投资为主，"
            + "业绩稳定、估值合理的蓝筹股有望继续获得资金青睐。";

    public static BasicFragment newInstance() {
        Bundle args = new Bundle();
        FinancialNewsDetailFragment fragment = new FinancialNewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_news_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        BasicActivity act = getHoldingActivity();
        act.topBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setText("资讯详情");
        act.leftTopImage.setVisibility(View.VISIBLE);
        // Taps on the back image go to this fragment's onClick.
        act.leftTopImage.setOnClickListener(this);
        // The bottom bar is hidden while this page is shown.
        act.bottomBar.setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.financial_news_detail_title)).setText(TITLE);
        ((TextView) view.findViewById(R.id.financial_news_detail_source)).setText(SOURCE);
        ((ImageView) view.findViewById(R.id.financial_news_detail_image)).setImageResource(R.drawable.financial_service_news1);
        ((TextView) view.findViewById(R.id.financial_news_detail_content)).setText(CONTENT);
    }

    /**
     * There is nothing to load, because all content is constant.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Pops the fragment only when the tapped view has the return_button id.
        if (v.getId() == R.id.return_button) {
            popFragment();
        }
    }
}
