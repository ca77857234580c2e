/*
 * Shows work tasks split into five status tabs, each a WorkTaskAllFragment page in a ViewPager,
 * with a MagicIndicator tab strip kept in step through a page-change listener. The form tag from
 * the arguments picks one of two modes. Any value other than 0 gives a standalone screen with a
 * title bar, a search menu and a create button. Tag 0 is the mode used inside TaskSearchFragment:
 * that chrome is hidden, and searchTaskManager forwards the search text to the selected page.
 * initData also requests the user's task functions from the server, and the reply sets the
 * activity's isFunction flag and the create button's visibility.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfModuleAuth;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskCreateActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail.WorkTaskAllFragment;
import com.garvevik.xiaoyingschedule.worktask.widget.tablayout.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TaskManagerFragment extends BaseTitleFragment implements View.OnClickListener {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.task_manager_viewpager)
    ViewPager viewPager;

    @BindView(R.id.task_manager_bottom_btn)
    RelativeLayout btnBottom;
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseNewFragment> mFragments = new ArrayList<>();
    private List<String> mDataList;
    private int formTag;
    /**
     * Index of the page that searchTaskManager targets. Only page selection in embedded mode
     * (formTag 0) moves it, so otherwise it stays 0.
     */
    private int nowIndex;
    /**
     * Tab order. initView builds one page per entry and initData one label per entry, both in this
     * order, so page i matches label i; for example, index 2 is the ongoing page with status key
     * "ing".
     */
    private final Integer[] mTitles = {
            R.string.string_work_task_status_all, R.string.string_work_task_status_no_start, R.string.string_work_task_status_ongoing, R.string.string_work_task_status_audit, R.string.string_work_task_status_end
    };
    /**
     * Latest search text. It starts empty, so pages are first created with no filter, and
     * searchTaskManager replaces it.
     */
    private String searchText = "";


    public static TaskManagerFragment newInstance() {
        // -999 is also the fallback initData uses when the argument is missing; anything other
        // than 0 gives the standalone layout.
        return newInstance(-999);
    }

    public static TaskManagerFragment newInstance(int form) {
        Bundle bundle = new Bundle();
        // The key is shared with TaskSearchFragment, which creates this fragment with
        // FORM_TASK_MANAGER (0).
        bundle.putInt(TaskSearchFragment.FORM_TAG, form);
        TaskManagerFragment fragment = new TaskManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_manager;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Tag 0 means the fragment is embedded in the search screen, which has its own search bar,
        // so the title bar and create button are hidden. Otherwise the title bar is shown white,
        // with a back arrow and a search menu icon.
        if (formTag == 0) {
            mTotalRl.setVisibility(View.GONE);
            btnBottom.setVisibility(View.GONE);
        } else {
            btnBottom.setOnClickListener(this);
            mTotalRl.setVisibility(View.VISIBLE);
            setTitle(mActivity.getResources().getString(R.string.string_task_manager_title));
            mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color._1A1A1A));
            setBackImage(R.drawable.back_black);
            setMenuImage(R.drawable.icon_work_task_search);
            mTotalRl.setBackgroundResource(R.color.white);
        }
        setSwipeBackEnable(false);

        // Maps each title resource to the status key its page filters on, and passes each page the
        // current search text and form tag.
        for (int title:mTitles) {
            if(title==R.string.string_work_task_status_all) {
                mFragments.add(WorkTaskAllFragment.newInstance("all", searchText, formTag));
            }else if(title==R.string.string_work_task_status_no_start) {
                mFragments.add(WorkTaskAllFragment.newInstance("new",searchText,formTag));
            }else if(title==R.string.string_work_task_status_ongoing) {
                mFragments.add(WorkTaskAllFragment.newInstance("ing",searchText,formTag));
            }else if(title==R.string.string_work_task_status_audit) {
                mFragments.add(WorkTaskAllFragment.newInstance("auditing",searchText,formTag));
            }else if(title==R.string.string_work_task_status_end) {
                mFragments.add(WorkTaskAllFragment.newInstance("over", searchText, formTag));
            }
        }

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With five pages, a limit of 4 keeps every page within range of any selected page, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        initMagicIndicator5();

    }

    private void initMagicIndicator5() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.7f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Shows zero tabs until initData has filled mDataList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, 16.0);
                simplePagerTitleView.setMinScale(1);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(mActivity.getResources().getColor(R.color.color_work_task_title_text_unselect));
                simplePagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.color_work_task_title_text_select));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the ViewPager, and the listener below then moves
                        // the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                // The line's width follows the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Every pager callback is forwarded to the indicator, which is what moves the tab strip on
        // swipes and taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // In embedded mode, the current search is re-applied to the newly selected page.
                // For example, after typing "a" on the all tab and swiping to page 1, nowIndex
                // becomes 1 and the not-started page is filtered by "a".
                if (formTag == 0) {
                    nowIndex = position;
                    searchTaskManager(searchText);
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 初始化标题
     */
    @Override
    public void initData() {
        // Gives -999 when no tag was passed, which initView treats as standalone.
        formTag = getArguments().getInt(TaskSearchFragment.FORM_TAG, -999);
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Labels are appended in mTitles order, matching the page order built in initView.
        for (int i = 0; i < mTitles.length; i++) {
            mDataList.add(mActivity.getResources().getString(mTitles [i]));
        }

        // The host must be a WorkTaskActivity, or the cast throws; its functionId selects which
        // functions to look up.
        getFunc(((WorkTaskActivity) mActivity).functionId);
    }

    private void getFunc(int functionId) {
        // A functionId of -1 sends no request, so the create button keeps the visibility initView
        // gave it.
        if (functionId != -1) {
            Api.doGet(mActivity, Api.API_GET_TASK_FUNCTION,
                    mHandler, false, Api.apiPathBuild().getTaskFunction(functionId, getToken()));
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // The reply to getFunc arrives here through mHandler, tagged with the same API id.
            case Api.API_GET_TASK_FUNCTION:
                TheResultOfListOfModuleAuth theResultOfListOfModuleAuth = (TheResultOfListOfModuleAuth) msg.obj;
                List<TheResultOfListOfModuleAuth.ModuleAuth> functions = theResultOfListOfModuleAuth.getData();

                for (int i = 0; i < functions.size(); i++) {
                    // Only the entry whose name equals this literal is checked. The loop stops at
                    // the first match, and if no entry matches, the flag and the button stay
                    // unchanged.
                    if ("新增/编辑/审核任务".equals(functions.get(i).getName())) {

                        if (functions.get(i).getStatus() == 1) {
                            ((WorkTaskActivity) mActivity).isFunction = true;
                            // Status 1 grants the function, but the button still stays hidden in
                            // embedded mode.
                            btnBottom.setVisibility(formTag == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            ((WorkTaskActivity) mActivity).isFunction = false;
                            btnBottom.setVisibility(View.GONE);
                        }

                        break;
                    }
                }
                break;
        }
    }

    /**
     * 点击创建任务按钮
     */
    @Override
    public void onClick(View v) {
        // This listener is only registered on the bottom button, and only in standalone mode.
        switch (v.getId()) {
            case R.id.task_manager_bottom_btn:
                TaskCreateActivity.start(mActivity);
                break;
        }
    }

    /**
     * Stores the text and applies it only to the page at nowIndex. In embedded mode, other pages
     * get it when selected, through onPageSelected. TaskSearchFragment calls this on every edit of
     * its search box.
     */
    public void searchTaskManager(String text) {
        searchText = text;
        ((WorkTaskAllFragment) mFragments.get(nowIndex)).changeManagerTask(searchText);
    }

    @Override
    protected void onMenuClick() {
        // Opens the search screen in task-manager form, which embeds a new TaskManagerFragment
        // with tag 0.
        start(TaskSearchFragment.newInstance(TaskSearchFragment.FORM_TASK_MANAGER));
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the labels have not been built yet.
            String str = "";
            if (mDataList != null) {
                str = mDataList.get(position);
            }
            return str;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Does not call super, so a page is never detached when it leaves the offscreen range;
         * together with the limit of 4, all five pages stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Opens and closes without a transition animation.
        return new DefaultNoAnimator();
    }

}
