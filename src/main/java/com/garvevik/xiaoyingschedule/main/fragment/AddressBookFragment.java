/*
 * Shows the address book tab: the company's top-level departments and people, the user's friends,
 * and a badge counting pending friend requests. initView sets up the title bar and three list
 * adapters, registers with EventBus and sends three GET requests. Each reply reaches
 * onHandleMessage keyed by its Api constant, which refills the matching list and notifies its
 * adapter. When the host is NewMainActivity, the replies also fill that activity's persons and
 * friends lists and push names and avatars into the RongIM user cache. Returning from child
 * screens, unhiding the tab and EventBus system messages each re-request only the data that may
 * have changed.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookNewFriendActivity;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookStructureActivity;
import com.garvevik.xiaoyingschedule.addressbook.FriendAdapter;
import com.garvevik.xiaoyingschedule.addressbook.StructureDepartmentAdapter;
import com.garvevik.xiaoyingschedule.addressbook.StructurePersonAdapter;
import com.garvevik.xiaoyingschedule.addressbook.StructureSearchActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfInt;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.group.GroupChatActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.rongmsg.GTDSysMsgType;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Serves as the one item click listener for all three lists; onItemClick tells them apart by the
 * parent view's id.
 */
public class AddressBookFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.custom_search_layout_iv)
    ImageView customSearchLayoutIv;
    @BindView(R.id.custom_search_layout_tv)
    TextView customSearchLayoutTv;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout customSearchLayoutLl;
    @BindView(R.id.structure_linear_layout)
    LinearLayout structureLinearLayout;
    @BindView(R.id.spread_structure_text_view)
    ImageView spreadStructureTextView;
    @BindView(R.id.my_struct_department_list)
    CustomMyListView myStructDepartmentList;
    @BindView(R.id.my_struct_person_list)
    CustomMyListView myStructPersonList;
    @BindView(R.id.spread_structure_linear_layout)
    LinearLayout spreadStructureLinearLayout;
    @BindView(R.id.new_friend_linear_layout)
    LinearLayout newFriendLinearLayout;
    @BindView(R.id.chat_group_linear_layout)
    LinearLayout chatGroupLinearLayout;
    @BindView(R.id.my_friend_list)
    CustomMyListView myFriendList;
    @BindView(R.id.apply_num)
    TextView applyNum;
    @BindView(R.id.expand_view)
    ExpandableLayout expandableLayout;

    /**
     * Adapters are created once in initView over the lists below and are only told to refresh
     * after those lists change.
     */
    StructurePersonAdapter structurePersonAdapter;
    StructureDepartmentAdapter structureDepartmentAdapter;
    FriendAdapter friendAdapter;
    /**
     * Latest structure reply, kept so that a department click can pass the whole tree on to the
     * structure screen.
     */
    CompanyAllTree allCompanyTree;


    /**
     * Backing lists shared with the adapters; replies refill them in place (clear, then add) so
     * the adapters keep the same list objects.
     */
    List<CompanyAllTree.CompanyTree> departments;
    List<CompanyAllTree.CompanyTree> persons;
    List<FriendApiModel.Friend> friendList;

    /**
     * Whether the department panel is expanded; it starts collapsed and is only flipped in
     * onViewClicked.
     */
    private Boolean isShowStructure = false;

    /**
     * Request codes for child screens started for a result; onActivityResult uses them to decide
     * which data to reload.
     */
    private final static int REFRESH_FRIEND_MESSAGE = 1;
    private final static int REFRESH_FRIEND_REQUEST_COUNT = 2;

    private String currentCompanyId;

    public static AddressBookFragment newInstance() {

        Bundle args = new Bundle();

        AddressBookFragment addressBookFragment = new AddressBookFragment();
        addressBookFragment.setArguments(args);
        return addressBookFragment;
    }

    /**
     * Pairs with the register call in initView so that onGTDSysMsg stops being delivered once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_address_book;
    }

    /**
     * Adapters are attached before the requests are sent, because the replies only refill the
     * lists and call notifyDataSetChanged.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.VISIBLE);
        setTitle("通讯录");
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.GONE);
        mMenuRl.setVisibility(View.VISIBLE);
        setMenuImage(R.drawable.add_black);

        EventBus.getDefault().register(this);

        customSearchLayoutTv.setText("搜索");


        departments = new ArrayList<>();
        structureDepartmentAdapter = new StructureDepartmentAdapter(departments, getContext());
        myStructDepartmentList.setAdapter(structureDepartmentAdapter);
        myStructDepartmentList.setOnItemClickListener(this);

        persons = new ArrayList<>();
        structurePersonAdapter = new StructurePersonAdapter(persons, getContext());
        myStructPersonList.setAdapter(structurePersonAdapter);
        myStructPersonList.setOnItemClickListener(this);

        friendList = new ArrayList<>();
        friendAdapter = new FriendAdapter(friendList, getContext());
        myFriendList.setAdapter(friendAdapter);
        myFriendList.setOnItemClickListener(this);


        // Each reply comes back to mHandler and is handled by the onHandleMessage case that
        // matches the Api constant passed here.
        Api.doGet(getContext(), Api.API_COMPANY_GET_FRIEND, mHandler, false, Api.apiPathBuild().getFriendList(mActivity.getToken()));
        Api.doGet(getContext(), Api.API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT, mHandler, false, Api.apiPathBuild().getNewRequestFriendCount(mActivity.getToken()));
        Api.doGet(getContext(), Api.API_COMPANY_GET_STRUCTUER, mHandler, false, Api.apiPathBuild().getStructure("", true, mActivity.getToken()));
    }


    @Override
    public void initData() {

    }

    /**
     * Every case casts msg.obj to the reply type for its constant; a reply whose data is null
     * leaves the previously shown lists unchanged.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_GET_STRUCTUER:
                allCompanyTree = (CompanyAllTree) msg.obj;
                if (allCompanyTree.getData() != null) {
                    // initStructures fills only the top level of the tree for this screen, while
                    // getAllPerson walks the whole tree for the activity and the chat cache.
                    initStructures(allCompanyTree);

                    // getAllPerson adds every level's persons to the activity's list, so it is
                    // emptied first.
                    if (mActivity instanceof NewMainActivity) {
                        ((NewMainActivity) mActivity).persons.clear();
                    }
                    getAllPerson(allCompanyTree.getData());

                }
                break;
            case Api.API_COMPANY_GET_FRIEND:
                FriendApiModel friendApiModel = (FriendApiModel) msg.obj;
                if (friendApiModel.getData() != null) {
                    // The list is replaced rather than appended, so repeated reloads do not
                    // duplicate friends.
                    friendList.clear();
                    friendList.addAll(friendApiModel.getData());
                    friendAdapter.notifyDataSetChanged();

                    if (mActivity instanceof NewMainActivity) {
                        ((NewMainActivity) mActivity).friends = friendList;

                        for (FriendApiModel.Friend friend : ((NewMainActivity) mActivity).friends) {
                            String name;
                            String imageUrl;
                            // Relation type 3 uses the plain name and the second face URL; for
                            // example, a type 3 friend named "Ann" is cached as "Ann".
                            if (friend.getRelationType() == 3) {
                                name = friend.getName();
                                imageUrl = "http://img.photo-cdn.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl2(), 2);
                            } else {
                                // Other types prefer the remark name; with remark "" and nick
                                // "Lee" the cached name is "Lee", and with remark "Boss" it is
                                // "Boss".
                                name = friend.getRemarkName().isEmpty() ? friend.getNick() : friend.getRemarkName();
                                imageUrl = "http://img.photo-cdn.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl(), 2);

                            }
                            // Entries are keyed by profile id, so each refresh overwrites the
                            // previous name and avatar for that id.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getProfileId(), name, Uri.parse(imageUrl)));
                        }
                    }

                }
                break;

            case Api.API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT:
                ApiResultOfInt apiResultOfInt = (ApiResultOfInt) msg.obj;
                // The count drives only the badge's visibility and text.
                initNewRequestCount(apiResultOfInt.getData());
                break;


        }
    }

    @Override
    protected void onMenuClick() {
        // The menu is only shown when the host is NewMainActivity; other hosts get nothing beyond
        // the base behaviour.
        super.onMenuClick();
        if (mActivity instanceof NewMainActivity) {
            ((NewMainActivity) mActivity).showMainMenu(mMenuRl);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the tab is shown again, the status bar is made visible and only the structure
        // is reloaded; friends and the request count are not reloaded here.
        if (!hidden) {
            mActivity.statusBarRl.setVisibility(View.VISIBLE);
            Api.doGet(null, Api.API_COMPANY_GET_STRUCTUER, mHandler, false, Api.apiPathBuild().getStructure("", true, mActivity.getToken()));
        }
    }

    /**
     * 递归获取所有联系人
     * @param allCompany
     */
    private void getAllPerson(CompanyAllTree.CompanyTree allCompany) {

        // Person nodes (item type 1) are collected from this level only, and department nodes
        // (type 0) are walked recursively. Each call keeps its own list, adds it to the activity's
        // persons and refreshes the cache for the persons found at its level, so nested persons
        // are added and cached by the deeper calls.
        List<CompanyAllTree.CompanyTree> persons = new ArrayList<>();

        // A node with no children adds nothing; when a department's children are null, its subtree
        // stops here.
        if (allCompany.getChildrens() == null) {
            return;
        }

        for (CompanyAllTree.CompanyTree tree : allCompany.getChildrens()) {
            if (tree.getItemType() == 0) {
                getAllPerson(tree);
            } else if (tree.getItemType() == 1) {
                persons.add(tree);
            }
        }

        if (mActivity instanceof NewMainActivity) {
            ((NewMainActivity) mActivity).persons.addAll(persons);

            for (CompanyAllTree.CompanyTree person : persons) {
                // The current user is left out of the chat cache but is still added to the
                // activity's persons list above.
                if (!person.getItemId().equals(mActivity.getProfileId())) {
                    String name = person.getName();
                    String imageUrl = "http://img.photo-cdn.example/" + FormatImageUrlUtil.formatIntentImages(person.getHeadUrl(), 2);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(person.getItemId(), name, Uri.parse(imageUrl)));
                }
            }
        }

    }

    /**
     * Only the direct children of the root are sorted here: type 0 into departments, type 1 into
     * persons, and any other type is dropped. When the root has no children, the lists and
     * adapters keep their old content.
     */
    private void initStructures(CompanyAllTree companyAllTree) {
        if (companyAllTree.getData().getChildrens() != null) {
            departments.clear();
            persons.clear();
            for (int i = 0; i < companyAllTree.getData().getChildrens().size(); i++) {
                CompanyAllTree.CompanyTree capyTree = companyAllTree.getData().getChildrens().get(i);
                if (capyTree.getItemType() == 0) {
                    departments.add(capyTree);
                    if (capyTree.getItemId().equals("")) {
                        currentCompanyId = capyTree.getName();
                    }
                } else if (capyTree.getItemType() ==1) {
                    persons.add(capyTree);
                }
                // The leader check applies to every top-level child of either type; when several
                // are flagged, the last one's id is the one left stored.
                if (capyTree.isIsLeader()) {
                    Log.e("write leader", "write leader");
                    SharedPreferencesUtil.writeString(getString(R.string.adminProfileId), capyTree.getItemId());
                }
            }
            structureDepartmentAdapter.notifyDataSetChanged();
            structurePersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For example, a count of 3 shows the badge with "3", while 0 or any negative count hides it
     * entirely.
     */
    private void initNewRequestCount(int count) {
        if (count > 0) {
            applyNum.setVisibility(View.VISIBLE);
            applyNum.setText(count + "");
        } else {
            applyNum.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.custom_search_layout_ll, R.id.structure_linear_layout, R.id.spread_structure_text_view, R.id.spread_structure_linear_layout, R.id.new_friend_linear_layout, R.id.chat_group_linear_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_search_layout_ll:
                StructureSearchActivity.start(getContext(), "");
                break;
            case R.id.structure_linear_layout:
                AddressBookStructureActivity.start(getContext());
                break;
            case R.id.spread_structure_text_view:
                // The panel expands only when there is at least one department, whereas collapsing
                // always works.
                if (!isShowStructure) {
                    if (departments != null && departments.size() > 0) {
                        isShowStructure = true;
                        expandableLayout.expand();
                    }
                } else {
                    expandableLayout.collapse();
                    isShowStructure = false;
                }
                break;
            case R.id.new_friend_linear_layout:
                // Started for a result, so returning from the new-friend screen reloads both the
                // request count and the friend list in onActivityResult.
                AddressBookNewFriendActivity.start(getContext(), this, REFRESH_FRIEND_REQUEST_COUNT);
                break;
            case R.id.chat_group_linear_layout:
                mActivity.startActivity(new Intent(mActivity, GroupChatActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from these screens triggers the reload, whether
        // or not anything changed.
        if (requestCode == REFRESH_FRIEND_MESSAGE) {
            Api.doGet(getContext(), Api.API_COMPANY_GET_FRIEND, mHandler, false, Api.apiPathBuild().getFriendList(mActivity.getToken()));
        } else if (requestCode == REFRESH_FRIEND_REQUEST_COUNT) {
            Api.doGet(getContext(), Api.API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT, mHandler, false, Api.apiPathBuild().getNewRequestFriendCount(mActivity.getToken()));
            Api.doGet(getContext(), Api.API_COMPANY_GET_FRIEND, mHandler, false, Api.apiPathBuild().getFriendList(mActivity.getToken()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.my_struct_department_list:
                // Passes the whole tree together with the clicked department's id, so the
                // structure screen can open at that department.
                AddressBookStructureActivity.start(getContext(), allCompanyTree.getData(), structureDepartmentAdapter.getItem(position).getItemId());
                break;
            case R.id.my_struct_person_list:
                AddressBookPersonDetailActivity.start(getContext(), structurePersonAdapter.getPersonId(position), AddressBookPersonDetailActivity.EMPLOYEE_MESSAGE);
                break;

            case R.id.my_friend_list:
                // Opened for a result with REFRESH_FRIEND_MESSAGE, so coming back from a friend's
                // details reloads the friend list.
                AddressBookPersonDetailActivity.start(mActivity, friendAdapter.getItem(position), AddressBookPersonDetailActivity.FRIEND_MESSAGE, this, REFRESH_FRIEND_MESSAGE);
                break;
        }
    }

    @Subscribe
    public void onGTDSysMsg(EventGTDSysMsgContent msg) {
        // A friend being accepted or removed reloads the friend list, a new request reloads only
        // the badge count, and other system types are ignored.
        switch (msg.getSysType()) {
            case GTDSysMsgType.TYPE_FRIEND_AGREE:
            case GTDSysMsgType.TYPE_FRIEND_DELETE:
                Api.doGet(null, Api.API_COMPANY_GET_FRIEND, mHandler, false, Api.apiPathBuild().getFriendList(mActivity.getToken()));

                break;
            case GTDSysMsgType.TYPE_FRIEND_REQUEST:
                Api.doGet(null, Api.API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT, mHandler, false, Api.apiPathBuild().getNewRequestFriendCount(mActivity.getToken()));
                break;
        }
    }
}
