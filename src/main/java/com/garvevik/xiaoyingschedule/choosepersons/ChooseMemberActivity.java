/*
 * Base screen for picking contacts; subclasses decide whether only colleagues are shown, what
 * status preselected ids get, and what confirming does. initViews reads the preselected and
 * disabled id lists from the intent, sets up the title bar and tab indicator, and fills a
 * ViewPager with a friends page (unless colleague-only) and a colleagues page. The lists passed to
 * initHasChooseFriends and initHasChooseColleague are kept by reference and marked in place.
 * Selection is read back from their status fields, where 1 counts as chosen, by chooseMemberBack
 * for the confirm count and by getMemberInfoListByIds for the result and the popup of picks.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ChooseMemberActivity extends BaseNewActivity implements ViewPager.OnPageChangeListener {

    /**
     * Ids to show as already chosen; initMember makes this non-null before any marking loop reads
     * it.
     */
    private ArrayList<String> memberIds;

    @BindView(R.id.colleague_title_tv)
    TextView colleagueTitleTv;
    @BindView(R.id.friend_title_tv)
    TextView friendTitleTv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.line_layout)
    LinearLayout lineLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.confirm)
    TextView confirm;
    //聊天已选择的人、不能再次添加的人
    private ArrayList<String> notEnableMemberIds;

    /**
     * These are the same list objects passed to the init methods, so status changes on their items
     * are seen here.
     */
    List<CompanyAllTree.CompanyTree> colleagues;
    List<FriendApiModel.Friend> friends;

    public abstract void onClickConfirm(ArrayList<String> callBackMemberIds, ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> members);

    protected abstract boolean onlyChooseColleague();

    protected abstract boolean isSingleChoose();

    /**
     * Null until sumChooseIdsSize first runs; the confirm click passes whatever value it holds at
     * that moment.
     */
    private ArrayList<String> callBackMemberIds;

    /**
     * Status value written onto items whose id is in memberIds.
     */
    protected abstract int setStatus();

    @Override
    protected int addContentView() {
        return R.layout.activity_group_chat_choose_member;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        // Both extras are optional; a missing key leaves its field null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("memberIds")) {
                memberIds = getIntent().getExtras().getStringArrayList("memberIds");
            }
            if (getIntent().getExtras().containsKey("notEnableMemberIds")) {
                notEnableMemberIds = getIntent().getExtras().getStringArrayList("notEnableMemberIds");
            }
        }
        // initMember must come before anything that loops over memberIds.
        initMember();
        initLine();
        setTotal();

        List<Fragment> fragmentList = new ArrayList<>();
        // In colleague-only mode the tabs are hidden and the colleague page becomes index 0;
        // otherwise friends sit at 0 and colleagues at 1, the indices the tab clicks use.
        if (onlyChooseColleague()) {
            titleLayout.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
        } else {
            fragmentList.add(GroupChatChooseFriendFragment.newInstance());
        }
        fragmentList.add(GroupChatChooseColleagueFragment.newInstance(null, ""));
        GroupChatChoosePagerAdapter pagerAdapter = new GroupChatChoosePagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
    }

    private void initMember() {
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
    }

    public void initHasChooseFriends(List<FriendApiModel.Friend> friends) {
        this.friends = friends;
        // The list must not be null; the count label changes only for a non-empty list.
        if (friends.size() > 0) {
            friendTitleTv.setText("好友(" + friends.size() + ")");
        }
        // Each preselected id is compared with every friend, so several entries sharing a profile
        // id are all marked.
        for (int i = 0; i < memberIds.size(); i++) {
            for (FriendApiModel.Friend friend : friends) {
                if (memberIds.get(i).equals(friend.getProfileId())) {
                    friend.setStatus(setStatus());
                }
            }
        }

    }

    public void initHasChooseColleague(List<CompanyAllTree.CompanyTree> colleagues) {
        this.colleagues = colleagues;
        if (colleagues.size() > 0) {
            colleagueTitleTv.setText("同事(" + colleagues.size() + ")");
        }
        for (int i = 0; i < memberIds.size(); i++) {
            for (CompanyAllTree.CompanyTree colleague : colleagues) {
                if (memberIds.get(i).equals(colleague.getItemId())) {
                    colleague.setStatus(setStatus());
                }
            }
        }
        // Runs after the preselection pass, so a disabled id ends at status 2 even if it was also
        // preselected.
        initNotEnableHasChooseColleague(colleagues);
    }

    public void initNotEnableHasChooseColleague(List<CompanyAllTree.CompanyTree> colleagues) {
        // Does nothing when no disabled ids were passed.
        if (notEnableMemberIds != null) {
            for (int i = 0; i < notEnableMemberIds.size(); i++) {
                for (CompanyAllTree.CompanyTree colleague : colleagues) {
                    if (notEnableMemberIds.get(i).equals(colleague.getItemId())) {
                        colleague.setStatus(2);
                    }
                }
            }
        }
    }

    /**
     * Collects ids with status 1, colleagues first and then friends, skipping ids already taken;
     * null lists are first replaced with empty ones. Example: colleagues A(1), B(0) and friends
     * A(1), C(1) give [A, C].
     */
    private ArrayList<String> chooseMemberBack() {
        ArrayList<String> ids = new ArrayList<>();
        if (colleagues == null) {
            colleagues = new ArrayList<>();
        }
        for (int i = 0; i < colleagues.size(); i++) {
            if (ids.contains(colleagues.get(i).getItemId())) {
                continue;
            } else {
                if (colleagues.get(i).getStatus() == 1) {
                    ids.add(colleagues.get(i).getItemId());
                }
            }
        }

        if (friends == null) {
            friends = new ArrayList<>();
        }
        for (int i = 0; i < friends.size(); i++) {
            if (ids.contains(friends.get(i).getProfileId())) {
                continue;
            } else {
                if (friends.get(i).getStatus() == 1) {
                    ids.add(friends.get(i).getProfileId());
                }
            }
        }
        return ids;
    }

    /**
     * Recomputes the selection and shows its size on the confirm button: 3 picks give 确定(3), and
     * none gives plain 确定.
     */
    public void sumChooseIdsSize() {
        callBackMemberIds = chooseMemberBack();
        if (callBackMemberIds.size() != 0) {
            confirm.setText("确定(" + callBackMemberIds.size() + ")");
        } else {
            confirm.setText("确定");
        }
    }

    /**
     * Styles the inherited title bar; its menu button opens the popup of picks through
     * onMenuClick.
     */
    private void setTotal() {
        setTitle("选择联系人");
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "已选", false);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mMenuBtn.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        statusBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // Full-screen popup dropped below the title bar; its contents are built from the current
        // statuses when it is constructed.
        MemberPopupWindow popupwinodw = new MemberPopupWindow(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, R.style.pop_translate_style);
        popupwinodw.setChangeBackgroundAlpha(false);
        popupwinodw.showAsDropDown(mTotalRl);
    }


    /**
     * The indicator spans half the screen, one tab's width in the two-tab layout.
     */
    private void initLine() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        int width = displayWidth / 2;
        lineLayout.getLayoutParams().width = width;
    }

    /**
     * Moves the view by rebuilding its layout params as LinearLayout ones, with startX as the left
     * margin.
     */
    public void setLayoutX(View view, int startX) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(startX, margin.topMargin, margin.width + startX, margin.bottomMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll position in pages: page 0 with offset 0.5 gives 0.5, and with a 540-pixel
        // indicator on a 1080-pixel screen that sets a left margin of 270.
        float offset = positionOffset + position;
        setLayoutX(lineLayout, (int) (offset * lineLayout.getMeasuredWidth()));
        System.out.println("positionOffset:" + positionOffset + "position:" + position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.friend_title_tv, R.id.colleague_title_tv})
    public void onViewClicked(View view) {
        // Index 1 exists only when the friends page was added.
        switch (view.getId()) {
            case R.id.friend_title_tv:
                pager.setCurrentItem(0);
                break;
            case R.id.colleague_title_tv:
                pager.setCurrentItem(1);
                break;
        }
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The member beans are built from the statuses at click time, while the id list is the one
        // from the last sumChooseIdsSize call.
        onClickConfirm(callBackMemberIds, getMemberInfoListByIds());
    }

    protected ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> getMemberInfoListByIds() {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (colleagues == null) {
            colleagues = new ArrayList<>();
        }
        ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> list = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            // A friend is included only if its relation type is also not 3.
            if (friends.get(i).getStatus() == 1 && friends.get(i).getRelationType() != 3) {
                GroupChatDetailBean.GroupChatDetail.MemberListBean member = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
                // The name falls back from remark name to nickname to empty.
                String name = "";
                if (!TextUtils.isEmpty(friends.get(i).getRemarkName())) {
                    name = friends.get(i).getRemarkName();
                } else if (!TextUtils.isEmpty(friends.get(i).getNick())) {
                    name = friends.get(i).getNick();
                }
                member.setName(name);
                member.setProfileId(friends.get(i).getProfileId());
                member.setHeadUrl(friends.get(i).getFaceUrl());
                list.add(member);
            }
        }
        for (int i = 0; i < colleagues.size(); i++) {
            if (colleagues.get(i).getStatus() == 1) {
                GroupChatDetailBean.GroupChatDetail.MemberListBean member = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
                member.setName(colleagues.get(i).getName());
                member.setProfileId(colleagues.get(i).getItemId());
                member.setHeadUrl(colleagues.get(i).getHeadUrl());
                // Colleagues also carry their parent id as the department id.
                member.setDepartmentId(colleagues.get(i).getParentId());
                list.add(member);
            }
        }
        return list;
    }


    /**
     * Shows the chosen members in a grid built from the activity's lists, so it shows only what
     * has been loaded and marked by the time it is created.
     */
    class MemberPopupWindow extends BasePopupWindow {
        private final GridView gv;
        private final View view;
        private final TextView tv;

        public MemberPopupWindow(Context context, int width, int height, int anim_style) {
            super(context, width, height, anim_style);

            view = LayoutInflater.from(context).inflate(R.layout.popupwindow_contact_group_haschoice, null);
            this.setContentView(view);

            gv = (GridView) view.findViewById(R.id.contact_popupwindown_group_haschoice_gridview);
            tv = (TextView) view.findViewById(R.id.contact_popupwindown_group_haschoice_popWindowSpace);

            // Tapping the area outside the grid closes the popup.
            tv.setOnClickListener(view -> {
                this.dismiss();
            });

            if (friends == null) {
                friends = new ArrayList<FriendApiModel.Friend>();
            }
            if (colleagues == null) {
                colleagues = new ArrayList<CompanyAllTree.CompanyTree>();
            }
            List<GroupChatDetailBean.GroupChatDetail.MemberListBean> list = getMemberInfoListByIds();
            // More than ten entries cap the grid at 252 dp, which is 756 pixels at density 3, so
            // the grid scrolls instead of growing.
            if (list.size() > 10) {
                ViewGroup.LayoutParams params = gv.getLayoutParams();
                params.height = (int) (252 * MeasureUtil.getDensity(ChooseMemberActivity.this));
                gv.setLayoutParams(params);
            }
            GroupChatMemberAdapter memberAdapter = new GroupChatMemberAdapter(list, context);
            gv.setAdapter(memberAdapter);
        }
    }
}
