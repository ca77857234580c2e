/*
 * Hosts the apply and approval lists in a pager whose layout depends on the "from" extra. A value
 * of 1 or 3 gives two tabs, each an ApplyListFragment with list type 1 or 2. Any other value,
 * including 2, gives a single page with type 0. Search types are requested at start-up, arrive in
 * onHandleMessage and fill searchTypeBeans, which the right-side filter popup receives; confirming
 * the popup passes the chosen type to every fragment. The search row opens ApplySearchActivity
 * with the current tab's type, and results from search, template selection or CODE refresh the tab
 * fragments.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyNewApplySelectTemplateActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListSearchTypeBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.main.widget.CustomViewPager;
import com.garvevik.xiaoyingschedule.applyandapproval.main.widget.RightPopupWindows;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.worktask.widget.tablayout.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ApplyMainActivity extends BaseNewActivity implements View.OnClickListener{

    public static final int APPLY_IMAGE = 1;
    public static final int APPLY_VIDEO = 2;
    public static final int APPLY_FILE = 3;
    public static final int APPLY_VOICE = 4;
    public static final int IMAGE_SELECT = 1000;
    public static final int PHOTO = 2000;
    public static final int FILE = 3000;
    @BindView(R.id.apply_main_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.apply_test_bg)
    RelativeLayout testBg;
    @BindView(R.id.apply_menu_rl)
    RelativeLayout menuRl;
    @BindView(R.id.apply_status_bar_bg_rl)
    RelativeLayout applyStatusBarRl;
    @BindView(R.id.apply_select_image)
    ImageView applySelectImage;
    @BindView(R.id.apply_search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.apply_middle_title)
    TextView titleTxt;
    @BindView(R.id.mainlayout)
    RelativeLayout mainlayout;
    @BindView(R.id.apply_title_content)
    RelativeLayout totalRl;
    @BindView(R.id.apply_back_rl)
    RelativeLayout backRl;
    //申请
    public static final String APPLY_TYPE_LEAVE = "请假";
    /**
     * These names, together with APPLY_TYPE_LEAVE above, equal the case labels of
     * ApplyChooseChildTempleAdapter's icon switch, except 补卡, which has no case there.
     */
    public static final String APPLY_TYPE_GO_OUT = "外出";
    public static final String APPLY_TYPE_WORK_OVER = "加班";
    public static final String APPLY_TYPE_TRAVEL = "出差";
    public static final String APPLY_TYPE_REIMBURSEMENT = "报销";
    public static final String APPLY_TYPE_PURCHASE = "采购";
    public static final String APPLY_TYPE_CONTRACT = "合同";
    public static final String APPLY_TYPE_PAY = "付款";
    public static final String APPLY_TYPE_THING = "物品领用";
    public static final String APPLY_TYPE_BILLING = "开票";
    public static final String APPLY_TYPE_PICKING = "领料";

    public static final String APPLY_TYPE_COMMON = "通用";
    public static final String APPLY_TYPE_PERSONNEL_LEAVE = "员工离职";
    public static final String APPLY_TYPE_PERSONNEL_REGULAR = "员工转正";
    public static final String APPLY_TYPE_PERSONNEL_NEEDS = "人员需求";
    public static final String APPLY_TYPE_TONIC_CARD = "补卡";
    /**
     * Read from the "from" extra, with -1 if it is absent. Set once in initViews and then used to
     * choose titles, pages, search arguments and which fragments to refresh.
     */
    private int from;
    public MyPagerAdapter mAdapter;
    /**
     * Filled once in initViews; MyPagerAdapter.getItem and the popup's confirm loop both work on
     * these same instances.
     */
    private ArrayList<ApplyListFragment> mFragments = new ArrayList<ApplyListFragment>();
    private ArrayList<String> typeTitles = new ArrayList<String>();
    private ArrayList<ApplyListSearchTypeBean.SearchTypeBean> searchTypeBeans = new ArrayList<>();
    /**
     * Changed only by the page listener set up in initMagicIndicator5, so it stays 0 when from is
     * neither 1 nor 3.
     */
    private int selectIndex = 0;
    /**
     * Request code whose RESULT_OK refreshes both tabs in onActivityResult.
     */
    public static final int CODE = 14578;
    private RightPopupWindows rightpopuwindows;
    @BindView(R.id.apply_main_viewpager)
    CustomViewPager viewPager;

    @Override
    protected int addContentView() {
        return R.layout.activity_main_apply;
    }

    @Override
    protected void initViews(Bundle bundle) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        assert extras != null;
        from = extras.getInt("from", -1);
        // initViews does not return after this call, so with -1 the rest still runs and takes the
        // single-page else branch further down.
        if (from == -1) {
            onBackClick();
        }
        setSwipeBackEnable(true);
        mTotalRl.setVisibility(View.GONE);
        backRl.setOnClickListener(this);
        menuRl.setOnClickListener(this);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        searchTextLayout.setOnClickListener(this);
        applyStatusBarRl.setVisibility(View.VISIBLE);
        changeTotalHeightForImmersive(totalRl);
        changeTotalHeightForImmersive(applyStatusBarRl);
        viewPager.setScanScroll(false);
        // The reply arrives later as a Message in onHandleMessage, so the popup may open before
        // searchTypeBeans has been filled.
        doGetApplySearchType();
        // The popup is built lazily on the first tap and reused afterwards. It gets the
        // searchTypeBeans field, which onHandleMessage refills in place and never reassigns.
        applySelectImage.setOnClickListener(view -> {
            if (rightpopuwindows == null) {
                rightpopuwindows = new RightPopupWindows(ApplyMainActivity.this, popWindowBottomBtn, testBg, searchTypeBeans);
                // Undoes setWindowAlpa(true) from each show, however the popup is closed.
                rightpopuwindows.setOnDismissListener(() -> {
                    rightpopuwindows.setWindowAlpa(false);
                });
            }
            rightpopuwindows.showAtLocation(mainlayout, Gravity.END, 0, 0);
            rightpopuwindows.setWindowAlpa(true);
        });
        // For 2, no titles are added and the indicator is hidden, which matches the single page
        // built below.
        if (from == 1) {
            titleTxt.setText("申请");
            typeTitles.add("进行中");
            typeTitles.add("已结束");
        } else if (from == 3) {
            titleTxt.setText("审批");
            typeTitles.add("待我审批");
            typeTitles.add("我已审批");
            menuRl.setVisibility(View.GONE);
        } else if (from == 2) {
            titleTxt.setText("申请凭证");
            menuRl.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
        }

        if (from == 1 || from == 3) {
            for (String type : typeTitles) {
                // The first title maps to list type 1 and the second to type 2. This lines up with
                // the search type selectIndex + 1: on the second tab, selectIndex 1 gives type 2.
                if (type.equals("进行中") || type.equals("待我审批")) {
                    mFragments.add(ApplyListFragment.newInstance(1, from));

                } else {
                    mFragments.add(ApplyListFragment.newInstance(2, from));
                }
            }
            mAdapter = new ApplyMainActivity.MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mAdapter);
            // The indicator, and with it the listener that updates selectIndex, is set up only in
            // the two-tab modes.
            initMagicIndicator5();
        } else {//申请凭证
            // Type 0 matches the type 0 that onClick sends to search when from is 2.
            mFragments.add(ApplyListFragment.newInstance(0, from));
            mAdapter = new ApplyMainActivity.MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mAdapter);
        }
    }


    /**
     * Api.doGet posts its result to mHandler, and the what code API_GET_APPLY_LIST_SEARCH_TYPE
     * routes it to onHandleMessage.
     */
    private void doGetApplySearchType() {
        Api.doGet(null,
                Api.API_GET_APPLY_LIST_SEARCH_TYPE,
                mHandler, false, Api.apiPathBuild().getApplyListSearchType());
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_APPLY_LIST_SEARCH_TYPE:
                ApplyListSearchTypeBean applyListSearchTypeBean = (ApplyListSearchTypeBean) msg.obj;
                // Clearing first makes a repeated response replace the list instead of appending
                // to it.
                if (searchTypeBeans.size() > 0) {
                    searchTypeBeans.clear();
                }
                searchTypeBeans.addAll(applyListSearchTypeBean.getData());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult:" + requestCode + "," + resultCode);
        // CODE refreshes both tabs. getItem returns the same instances held in mFragments, so
        // these refresh calls reach the fragments the pager uses.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            //刷新申请列表
            if (from == 1 || from == 3) {
                ApplyListFragment firstFragment = (ApplyListFragment) mAdapter.getItem(0);
                firstFragment.refresh();
                ApplyListFragment secondFragment = (ApplyListFragment) mAdapter.getItem(1);
                secondFragment.refresh();
            }
        }
        else if(resultCode == 99 && requestCode == 99)
        {
            // Only the search screen opened with request code 99 triggers this, and only when it
            // also returns result code 99.
            if (from == 1 || from == 3) {
                ApplyListFragment firstFragment = (ApplyListFragment) mAdapter.getItem(0);
                firstFragment.refresh();
                ApplyListFragment secondFragment = (ApplyListFragment) mAdapter.getItem(1);
                secondFragment.refresh();
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 156) {
            //刷新申请列表
            if (from == 1 || from == 3) {
                // After choosing a template, only the first tab is refreshed.
                ApplyListFragment firstFragment = (ApplyListFragment) mAdapter.getItem(0);
                firstFragment.refresh();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_back_rl:
                onBackClick();
                break;
            case R.id.apply_menu_rl:
                // 156 matches the branch in onActivityResult that refreshes only the first tab.
                // The menu row is hidden when from is 2 or 3, so this tap is possible only when
                // from is 1 or another value.
                ApplyNewApplySelectTemplateActivity.startFroResult(this, 156);
                break;
            case R.id.apply_search_text_layout:
                Bundle searchBundle = new Bundle();
                // For example, from 1 on the first tab sends type 1. For any from other than 1, 2
                // or 3 the bundle stays empty.
                if (from == 1) {
                    searchBundle.putInt("type", selectIndex + 1);
                    searchBundle.putInt("from", from);
                } else if (from == 3) {
                    searchBundle.putInt("type", selectIndex + 1);
                    searchBundle.putInt("from", from);
                } else if (from == 2) {
                    searchBundle.putInt("type", 0);
                    searchBundle.putInt("from", from);
                }
                startActivityForResult(ApplySearchActivity.class, searchBundle, 99);
                break;
        }
    }

    /**
     * Hands out the prebuilt fragments from mFragments instead of creating new ones; destroyItem
     * only delegates to the superclass.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String ret = "";
            if (typeTitles != null) {
                ret = typeTitles.get(position);
            }
            return ret;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * A field initializer, so it already exists when initViews passes it to RightPopupWindows.
     * Confirming applies the selected type to every fragment, not only the visible one.
     */
    View.OnClickListener popWindowBottomBtn = v -> {
        switch (v.getId()) {
            case R.id.apply_main_menu_cancel_btn://取消
                rightpopuwindows.dismiss();
                break;
            case R.id.apply_main_menu_sure_btn://确定
                String applyType = rightpopuwindows.getSelectType();
                for (ApplyListFragment fragment : mFragments) {
                    fragment.doToSearchForType(applyType);
                }
                rightpopuwindows.dismiss();
                break;
        }
    };

    /**
     * The navigator reads typeTitles, so this must run after the titles have been added in
     * initViews. Adjust mode spreads the tabs evenly across the width.
     */
    private void initMagicIndicator5() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.7f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeTitles == null ? 0 : typeTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, 16);
                simplePagerTitleView.setMinScale(1.0f);
                simplePagerTitleView.setText(typeTitles.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_apply_total_type_text_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_apply_total_type_text_checked));
                // Tapping a title moves the pager, and the page listener below then updates
                // selectIndex and the indicator.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // 200 is passed as-is, unlike the radius and height, which are converted with
                // dip2px.
                indicator.setLineWidth(200);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.color_apply_total_type_text_checked));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page here is the only way the search row learns the current tab.
                selectIndex = position;
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

}
