/*
 * Friends tab of the member picker: it loads the user's friend list, shows it through
 * FriendChooseAdapter and keeps each friend's selection status in step with the hosting
 * ChooseMemberActivity. initData creates an empty list and initView binds the adapter to it.
 * initView also sends the friend-list request, whose reply comes back through mHandler to
 * onHandleMessage, and registers the fragment on EventBus. A successful reply replaces friendList,
 * lets the host mark friends already chosen and refreshes the adapter. Selection changes arrive as
 * EventMemberBean events in RefreshUi, which copies the status onto the matching friend and asks
 * the host to recount.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.bean.EventMemberBean;
import com.garvevik.xiaoyingschedule.main.fragment.FriendChooseAdapter;
import com.garvevik.xiaoyingschedule.main.fragment.FriendSearchActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupChatChooseFriendFragment extends BaseNewFragment {


    @BindView(R.id.custom_search_layout_ll)
    LinearLayout customSearchLayoutLl;
    @BindView(R.id.my_friend_list)
    ListView myFriendList;
    private FriendChooseAdapter friendAdapter;
    /**
     * Replaced wholesale by server data, so holders of the old reference (adapter, search screen)
     * must be handed the new list, as onHandleMessage does with setList.
     */
    private List<FriendApiModel.Friend> friendList;
    /**
     * Host activity, cast from the context in onAttach; it throws ClassCastException for any other
     * host.
     */
    private ChooseMemberActivity Act;

    public static GroupChatChooseFriendFragment newInstance() {
        Bundle mBundle = new Bundle();
        GroupChatChooseFriendFragment mFragment = new GroupChatChooseFriendFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (ChooseMemberActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group_member_friend;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        friendAdapter = new FriendChooseAdapter(friendList, getContext());
        myFriendList.setAdapter(friendAdapter);
        // Asynchronous: the reply arrives later as a message whose what is API_COMPANY_GET_FRIEND.
        Api.doGet(getContext(), Api.API_COMPANY_GET_FRIEND, mHandler, false,
                Api.apiPathBuild().getFriendList(mActivity.getToken()));
        customSearchLayoutLl.setOnClickListener(v -> {
            // Hands over the list as it stands at click time, so the search screen works on the
            // same friend objects and statuses.
            FriendSearchActivity.setChooseAdapter(friendList);
            startActivity(new Intent(Act, FriendSearchActivity.class));
        });
        // Paired with the unregister in onDestroy; without registration RefreshUi never receives
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        friendList = new ArrayList<>();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_GET_FRIEND:
                FriendApiModel friendApiModel = (FriendApiModel) msg.obj;
                // Only code 0 with non-null data updates the list; any other reply leaves the
                // previous list, empty at first, on screen.
                if (friendApiModel.getCode() == 0) {
                    if (friendApiModel.getData() != null) {
                        friendList = friendApiModel.getData();
                        // The host marks friends already chosen before the adapter gets the new
                        // list, so the first redraw shows them selected.
                        Act.initHasChooseFriends(friendList);
                        friendAdapter.setList(friendList);
                        friendAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void RefreshUi(EventMemberBean bean) {
        for (FriendApiModel.Friend friend : friendList) {
            // Friends are matched by profile id, and each friend with that id gets the status, not
            // just the first; the event's profile id must be non-null.
            if (bean.getProfileId().equals(friend.getProfileId())) {
                friend.setStatus(bean.getStatus());
            }
        }
        friendAdapter.notifyDataSetChanged();
        // Recounts so the host's selection total reflects this change.
        Act.sumChooseIdsSize();
    }

}
