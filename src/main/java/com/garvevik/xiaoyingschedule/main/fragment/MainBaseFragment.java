/*
 * Hosts five main tabs in one container: messages, schedule, work, address book and me. A bottom
 * navigation bar switches between them. initView builds the bar, then creates the five child
 * fragments or recovers them after recreation. They go into mainFragments, indexed by the *_TYPE
 * constants, and the Work tab is shown. A tab click uses its index directly on that array, so the
 * order tabs are added must match the constants. The fragment also badges the first tab with the
 * RongIM unread count and passes results from fragments it starts on to the Work tab.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.widget.BottomNavigation.BottomNavigationItem;
import com.garvevik.xiaoyingschedule.main.widget.BottomNavigation.BottomNavigationView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import me.yokeyword.fragmentation.SupportFragment;

public class MainBaseFragment extends BaseTitleFragment {
    @BindView(R.id.new_main_fragment_navigation_view)
    BottomNavigationView mNavigationMenu;
    @BindView(R.id.new_main_fragment_content)
    FrameLayout mContent;

    /**
     * Indices into mainFragments and iconBottomNormal, and the positions at which tabs are added.
     */
    private final int NEW_TYPE = 0, SCHEDULE_TYPE = 1, WORK_TYPE = 2, ADDRESS_BOOK_TYPE = 3, ME_TYPE = 4;

    private BottomNavigationItem bottomNavigationItemFirst;

    /**
     * Inactive tab icons, in the same order as the *_TYPE constants.
     */
    int[] iconBottomNormal = {R.drawable.icon_new_main_nav_menu_message,
            R.drawable.icon_new_main_nav_menu_date,
            R.drawable.icon_new_main_nav_menu_work,
            R.drawable.icon_new_main_nav_menu_list,
            R.drawable.icon_new_main_nav_menu_mine,};
    int[] iconBottomChecked = {};
    /**
     * Filled in initView. Until then every slot is null and tab clicks would pass null.
     */
    private SupportFragment[] mainFragments = new SupportFragment[5];

    /**
     * Sets an empty arguments bundle.
     */
    public static MainBaseFragment newInstance() {
        Bundle args = new Bundle();
        MainBaseFragment fragment = new MainBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_base;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Hides the host activity's mTotalRl view.
        mActivity.mTotalRl.setVisibility(View.GONE);
        // The bar's click listener reads mainFragments only when a tab is clicked, so building the
        // bar before the fragments exist is fine.
        intiBottonBar();
        // On a fresh start all five tabs are created and added in one call, with NEW_TYPE as the
        // initial position; the Work tab is shown just after.
        if (savedInstanceState == null) {
            mainFragments[NEW_TYPE] = NewInfoFragment.newInstance();
            mainFragments[SCHEDULE_TYPE] = ScheduleFragment.newInstance();
            mainFragments[WORK_TYPE] = WorkFragment.newInstance();
            mainFragments[ADDRESS_BOOK_TYPE] = AddressBookFragment.newInstance();
            mainFragments[ME_TYPE] = MeInfoFragment.newInstance();

            loadMultipleRootFragment(R.id.new_main_fragment_content, NEW_TYPE,
                    mainFragments[NEW_TYPE],
                    mainFragments[SCHEDULE_TYPE],
                    mainFragments[WORK_TYPE],
                    mainFragments[ADDRESS_BOOK_TYPE],
                    mainFragments[ME_TYPE]);
        } else {
            // After recreation the child fragment manager restores the tab fragments, so they are
            // found by class and reused instead of being added twice.
            NewInfoFragment newInfoFragment = findChildFragment(NewInfoFragment.class);
            mainFragments[NEW_TYPE] = newInfoFragment == null ? NewInfoFragment.newInstance() : newInfoFragment;
            ScheduleFragment scheduleFragment = findChildFragment(ScheduleFragment.class);
            mainFragments[SCHEDULE_TYPE] = scheduleFragment == null ? ScheduleFragment.newInstance() : scheduleFragment;
            WorkFragment workFragment = findChildFragment(WorkFragment.class);
            mainFragments[WORK_TYPE] = workFragment == null ? WorkFragment.newInstance() : workFragment;
            AddressBookFragment addressBookFragment = findChildFragment(AddressBookFragment.class);
            mainFragments[ADDRESS_BOOK_TYPE] = addressBookFragment == null ? AddressBookFragment.newInstance() : addressBookFragment;
            MeInfoFragment meInfoFragment = findChildFragment(MeInfoFragment.class);
            mainFragments[ME_TYPE] = meInfoFragment == null ? MeInfoFragment.newInstance() : meInfoFragment;
            // If any tab was not restored, all five are loaded again with Work as the initial
            // position. When all five were found, nothing is added.
            if (newInfoFragment == null || scheduleFragment == null || workFragment == null || addressBookFragment == null || meInfoFragment == null)
                loadMultipleRootFragment(R.id.new_main_fragment_content, WORK_TYPE,
                        mainFragments[NEW_TYPE],
                        mainFragments[SCHEDULE_TYPE],
                        mainFragments[WORK_TYPE],
                        mainFragments[ADDRESS_BOOK_TYPE],
                        mainFragments[ME_TYPE]);
        }
        // Either way the screen opens on the Work tab.
        mNavigationMenu.selectTab(WORK_TYPE);
        // Shows the Work fragment so the visible page matches the selected tab.
        showHideFragment(mainFragments[WORK_TYPE]);
        // Counts unread messages across private, system and group conversations, and shows the
        // count on the first tab.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(i -> {
            System.out.println("addUnReadMessageCountChangedObserver:" + i);
            // mNavigationMenu becomes null after the view bindings are cleared, so callbacks that
            // arrive after that change nothing.
            if (mNavigationMenu != null) {
                bottomNavigationItemFirst.setUnreadCount(i);
                mNavigationMenu.setCountVisible(i);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.GROUP);
    }

    @Override
    public void initData() {

    }

    /**
     * 底部导航栏初始化
     */
    private void intiBottonBar() {
        // The styling runs only when the bar is bound.
        if (mNavigationMenu != null) {
            mNavigationMenu.isWithText(true);
            mNavigationMenu.isColoredBackground(false);
            mNavigationMenu.disableShadow();
            mNavigationMenu.setTextActiveSize(mActivity.getResources().getDimension(R.dimen.text_active));
            mNavigationMenu.setTextInactiveSize(mActivity.getResources().getDimension(R.dimen.text_inactive));
            mNavigationMenu.setItemActiveColorWithoutColoredBackground(ContextCompat.getColor(mActivity, R.color.color_main_activity_base_icon_txt_checked));
            // Loads the tab font from the app's assets.
            mNavigationMenu.setFont(Typeface.createFromAsset(mActivity.getApplicationContext().getAssets(), "fonts/Noh_normal.ttf"));
        }

        // The first item is kept in a field so the unread observer can set its badge. Each item
        // gets a label, the checked text colour, an inactive icon and an active icon.
        bottomNavigationItemFirst = new BottomNavigationItem("消息", R.color.color_main_activity_base_icon_txt_checked, iconBottomNormal[NEW_TYPE]);
        bottomNavigationItemFirst.setImageResource(iconBottomNormal[NEW_TYPE]);
        bottomNavigationItemFirst.setImageResourceActive(R.drawable.icon_new_main_nav_menu_pre_message);
        BottomNavigationItem bottomNavigationItemSceond = new BottomNavigationItem("日程", R.color.color_main_activity_base_icon_txt_checked, iconBottomNormal[SCHEDULE_TYPE]);
        bottomNavigationItemSceond.setImageResource(iconBottomNormal[SCHEDULE_TYPE]);
        bottomNavigationItemSceond.setImageResourceActive(R.drawable.icon_new_main_nav_menu_pre_date);
        BottomNavigationItem bottomNavigationItemThrid = new BottomNavigationItem("工作", R.color.color_main_activity_base_icon_txt_checked, iconBottomNormal[WORK_TYPE]);
        bottomNavigationItemThrid.setImageResource(iconBottomNormal[WORK_TYPE]);
        bottomNavigationItemThrid.setImageResourceActive(R.drawable.icon_new_main_nav_menu_pre_work);
        BottomNavigationItem bottomNavigationItemFour = new BottomNavigationItem("通讯录", R.color.color_main_activity_base_icon_txt_checked, iconBottomNormal[ADDRESS_BOOK_TYPE]);
        bottomNavigationItemFour.setImageResource(iconBottomNormal[ADDRESS_BOOK_TYPE]);
        bottomNavigationItemFour.setImageResourceActive(R.drawable.icon_new_main_nav_menu_pre_list);
        BottomNavigationItem bottomNavigationItemFive = new BottomNavigationItem("我的", R.color.color_main_activity_base_icon_txt_checked, iconBottomNormal[ME_TYPE]);
        bottomNavigationItemFive.setImageResource(iconBottomNormal[ME_TYPE]);
        bottomNavigationItemFive.setImageResourceActive(R.drawable.icon_new_main_nav_menu_pre_mine);

        // Tabs are added in this order, so each click index equals its *_TYPE constant: clicking
        // the third tab gives index 2, which is WORK_TYPE.
        mNavigationMenu.addTab(bottomNavigationItemFirst);
        mNavigationMenu.addTab(bottomNavigationItemSceond);
        mNavigationMenu.addTab(bottomNavigationItemThrid);
        mNavigationMenu.addTab(bottomNavigationItemFour);
        mNavigationMenu.addTab(bottomNavigationItemFive);
        // The click index selects the fragment to show, so an index of 5 or more would fall
        // outside the array.
        mNavigationMenu.setOnBottomNavigationItemClickListener(index -> showHideFragment(mainFragments[index]));
    }

    /**
     * 启动非子Fragment
     *
     * @param targetFragment
     */
    public void startBrotherFragment(BaseNewFragment targetFragment) {
        // Starts the fragment through this fragment's own start, not inside a tab's container.
        start(targetFragment);
    }

    /**
     * 启动非子Fragment
     *
     * @param targetFragment
     */
    public void startBrotherFragmentForResult(BaseNewFragment targetFragment, int requestCode) {
        // The result comes back to onFragmentResult with this requestCode.
        startForResult(targetFragment, requestCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only the Work tab's custom-fragment request with the change result is handled; it tells
        // the Work tab to update its model. Other results are ignored. The cast holds because
        // initView always puts a WorkFragment in that slot.
        if (requestCode == WorkFragment.START_CUSTOM_FRAGMENT && resultCode == WorkFragment.START_CUSTOM_FRAGMENT_NEED_CHANGE) {
            ((WorkFragment) mainFragments[WORK_TYPE]).needToChangeMyModel();
        }

    }

    /**
     * 个人信息更新了
     */
    public void onPersonalInfoChanged() {
        ((WorkFragment) mainFragments[WORK_TYPE]).refreshUserInfo();
    }
}
