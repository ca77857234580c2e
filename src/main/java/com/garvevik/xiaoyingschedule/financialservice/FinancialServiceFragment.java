/*
 * Builds the financial-services home screen inside FinancialServiceActivity: a rotating banner, a
 * row of four product tiles, and a short news list, all from hard-coded local data. On attach the
 * host activity is kept in Act, whose top bar, bottom bar and bottom text are hidden while this
 * page shows. initView sets up the header, banner, tiles and click listeners, and initData fills
 * the news list. Every tap either hands a new fragment to pushFragment or finishes the activity.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ModelFinancialModule;
import com.garvevik.xiaoyingschedule.entity.ModelFinancialNews;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/*
金融服务fragment
 */
public class FinancialServiceFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Each annotated field is filled from the inflated layout by
     * FinancialServiceFragment_ViewBinding, matched by the view id in the annotation.
     */
    @BindView(R.id.financial_service_banner)
    Banner financialServiceBanner;
    @BindView(R.id.financial_service_more_tv)
    TextView financialServiceMoreTv;
    @BindView(R.id.financial_service_more_iv)
    ImageView financialServiceMoreIv;
    @BindView(R.id.financial_service_news_more_tv)
    TextView financialServiceNewsMoreTv;
    @BindView(R.id.financial_service_news_more_iv)
    ImageView financialServiceNewsMoreIv;
    @BindView(R.id.financial_service_news_lv)
    CustomMyListView financialServiceNewsLv;
    @BindView(R.id.financial_service_module)
    LinearLayout linearLayout;
    @BindView(R.id.financial_service_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.financial_service_return_button)
    ImageView back;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.financial_service_my)
    TextView myFinancialServiceTv;
    /**
     * Host activity, set in onAttach and used as the Context for inflating and for the adapter,
     * and to reach the activity's bars.
     */
    FinancialServiceActivity Act;
    FinancialServiceNewsAdapter adapter;

    /**
     * Gives the fragment an empty argument Bundle, so nothing is passed in and all content comes
     * from inside this class.
     */
    public static FinancialServiceFragment newInstance() {
        Bundle args = new Bundle();
        FinancialServiceFragment fragment = new FinancialServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // this page can only live in FinancialServiceActivity.
        Act=(FinancialServiceActivity)context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_service;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // setTop runs first because it reads Act, which onAttach must already have set.
        setTop();
        bannerInit();
        moduleInit();
        financialServiceMoreTv.setOnClickListener(this);
        financialServiceMoreIv.setOnClickListener(this);
        myFinancialServiceTv.setOnClickListener(this);
        financialServiceNewsLv.setOnItemClickListener(this);
        // Scrolls the content down by 20 pixels once the views are set up.
        scrollView.smoothScrollTo(0,20);
    }

    /**
     * Builds four product tiles, each with an id, a display name, a finance type and an icon, and
     * inflates one child view per tile into linearLayout.
     */
    private void moduleInit() {
        List<ModelFinancialModule> modules = new ArrayList<>();
        ModelFinancialModule module = new ModelFinancialModule();
        module.setId("15");
        module.setName("股权投资");
        module.setFinanceType("企业金融");
        module.setImg(R.drawable.financial_service_investment);
        modules.add(module);
        ModelFinancialModule module1 = new ModelFinancialModule();
        module1.setId("6");
        module1.setName("流动贷款");
        module1.setImg(R.drawable.financial_service_property);
        module1.setFinanceType("企业金融");
        modules.add(module1);
        ModelFinancialModule module2 = new ModelFinancialModule();
        module2.setId("1");
        module2.setName("消费贷");
        module2.setFinanceType("个人金融");
        module2.setImg(R.drawable.financial_service_consumption);
        modules.add(module2);
        ModelFinancialModule module3 = new ModelFinancialModule();
        module3.setId("2");
        module3.setName("信用贷");
        module3.setFinanceType("个人金融");
        module3.setImg(R.drawable.financial_service_honor);
        modules.add(module3);
        // Clearing the container first means a second call rebuilds the row instead of adding four
        // more tiles.
        linearLayout.removeAllViews();
        for (int i = 0; i < modules.size(); i++) {
            // Inflating with a null parent drops the layout params of the item's root, so they are
            // set again by hand below.
            View childView = LayoutInflater.from(Act).inflate(R.layout.layout_financial_module, null);
            ImageView icon =(ImageView) childView.findViewById(R.id.icon);
            TextView name =(TextView) childView.findViewById(R.id.name);
            icon.setImageResource(modules.get(i).getImg());
            name.setText(modules.get(i).getName());
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With weight 1 on all four children, the container's leftover space is shared equally
            // among them.
            lp.weight=1;
            childView.setLayoutParams(lp);
            // The lambda needs an effectively final copy of the loop index to look up its own
            // module when clicked.
            int finalI = i;
            childView.setOnClickListener(v -> {
                // FinanceFactory picks the target fragment from the tile's finance type and name;
                // the id set above is not used here.
                BasicFragment fragment= FinanceFactory.createFianceFragment(modules.get(finalI).getFinanceType(),modules.get(finalI).getName());
                pushFragment(fragment);
            });
            linearLayout.addView(childView);
        }
    }

    /**
     * Hides the activity's top bar, bottom bar and bottom text, and makes room for the status bar
     * behind this page's own header.
     */
    private void setTop() {
        Act.topBar.setVisibility(View.GONE); //隐藏顶部bar
        back.setOnClickListener(this);
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        // The status bar height is added only while the header still has its 48dp-based size. For
        // example, at density 3 the height is 144 px, and a 72 px status bar makes it 216 px.
        // After that the check fails, so running this again does not grow it twice.
        if (lp.height == 48 * MeasureUtil.getDensity(Act)) {
            lp.height = lp.height +  MeasureUtil.getStatusBarHeight(Act);
            topLayout.setLayoutParams(lp);
        }

        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
    }

    /**
     * Sets the banner to three local drawables that auto-play with a circle indicator and a
     * rotate-down transition; start() is called only after all settings are made.
     */
    private void bannerInit() {
        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.financial_service_banner1);
        data.add(R.drawable.financial_service_banner2);
        data.add(R.drawable.financial_service_banner3);
        financialServiceBanner.isAutoPlay(true);
        financialServiceBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        financialServiceBanner.setImages(data);
        financialServiceBanner.setBannerAnimation(Transformer.RotateDown);

        // Each image is a drawable resource id, so displayImage unboxes the path to an int and
        // stretches it with FIT_XY to fill the slide.
        financialServiceBanner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) imageView).setImageResource((int) path);
            }

            @Override
            public View createImageView(Context context) {
                return new ImageView(context);
            }
        });
        financialServiceBanner.start();
    }


    @Override
    protected void initData() {
        // Three fixed news items, each with a picture, a title and a summary. They are given to
        // FinancialServiceNewsAdapter with the host activity as Context.
        List<ModelFinancialNews> news = new ArrayList<>();
        news.add(new ModelFinancialNews(R.drawable.financial_service_news1, "四大报谈A股：无需跟随海...", "昨日全球股灾的行情让很多股民损失惨重，据wind数据，短短一个交易日，沪深两市总市..."));
        news.add(new ModelFinancialNews(R.drawable.financial_service_news2, "亚太股市反弹受挫 日股勉..","2017年对北京的楼市可以说是寒风阵阵，自2017年3月底以后，北京的的调控政策可以..."));
        news.add(new ModelFinancialNews(R.drawable.financial_service_news3, "沪指跌1.81%险守3300 创..","受到美股大涨的影响，今日沪深两市股指集体大幅高开，但随后双双进入大跳水的模式.."));
        adapter = new FinancialServiceNewsAdapter(Act, news);
        financialServiceNewsLv.setAdapter(adapter);
    }


    /**
     * Both "more" views lead to the same product list. The return button finishes the whole
     * activity instead of popping a fragment, and the "my" entry opens the user's own services
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.financial_service_more_tv:
            case R.id.financial_service_more_iv:
                pushFragment(FinancialServiceModuleFragment.newInstance()); //进入更多产品界面
                break;
            case R.id.financial_service_return_button: //返回
                Act.finish();
                break;
            case R.id.financial_service_my:
                pushFragment(MyFinancialServiceFragment.newInstance());
                break;
        }
    }


    //进入新闻详情页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position and id are ignored, so every news row opens the same detail
        // fragment.
        pushFragment(FinancialNewsDetailFragment.newInstance());
    }
}
