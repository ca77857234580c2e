/*
 * Lists incoming friend requests and lets the user accept or refuse each one. initViews styles the
 * screen, attaches the adapter to a shared list, then fetches the requests and marks them as seen.
 * Replies arrive through mHandler at onHandleMessage, keyed by msg.what. Tapping agree or refuse
 * on a row posts that decision with the row's profile id and remembers the status in
 * currentStatus, so the reply handler can choose the toast and then refetch the list.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.entity.FriendRelationStatus;
import com.garvevik.xiaoyingschedule.entity.RequestFriend;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookNewFriendActivity extends BaseNewActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The latest list reply. In this class it is assigned only in onHandleMessage, so the null
     * check in initViews finds it null on first creation and the list starts empty until the GET
     * reply arrives.
     */
    RequestFriend requestFriend;
    /**
     * Shared with the adapter and changed in place (clear, then addAll) so that
     * notifyDataSetChanged shows the new rows.
     */
    List<RequestFriend.FriendRequestApiModel> friendRequestApiModelList;
    NewFriendListAdapter newFriendListAdapter;
    @BindView(R.id.companyListRecyclerView)
    RecyclerView companyListRecyclerView;
    /**
     * The status of the most recent agree or refuse request. It is read when the reply arrives to
     * choose which toast to show.
     */
    private Enum<FriendRelationStatus> currentStatus;
    /**
     * Started through the fragment, so any result comes back to that fragment's onActivityResult
     * with requestCode.
     */
    public static void start(Context context, Fragment fragment, int requestCode) {
        Intent starter = new Intent(context, AddressBookNewFriendActivity.class);
        fragment.startActivityForResult(starter, requestCode);//发起一个有返回结果的fragment跳转
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_address_book_new_friend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        setTitle("新的好友");
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        statusBarRl.setVisibility(View.VISIBLE);
        friendRequestApiModelList = new ArrayList<>();
        if (requestFriend != null) {
            if (requestFriend.getData() != null) {
                friendRequestApiModelList.addAll(requestFriend.getData());
            }
        }
        // Row clicks on child views (agree/refuse) are delivered to onItemChildClick.
        newFriendListAdapter = new NewFriendListAdapter(R.layout.item_apply_add_friend_list, friendRequestApiModelList);
        companyListRecyclerView.setAdapter(newFriendListAdapter);
        newFriendListAdapter.setOnItemChildClickListener(this);
        // Both calls go out together. The mark-as-seen post sends an empty map, and no case in
        // onHandleMessage handles its reply.
        Api.doGet(this, Api.API_ADDRESS_BOOK_GET_REQUEST_FRIEND, mHandler, false, Api.apiPathBuild().getRequestFriendList(getToken()));

        Api.doPost(this, Api.API_ADDRESS_BOOK_FRIEND_SET_HAVE_SEE, mHandler, false, Api.apiPathBuild().setNewFriendRequestHasSee(getToken()), new HashMap<>());
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base handler runs first for every message. Only the two ids below get extra
        // handling.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_ADDRESS_BOOK_GET_REQUEST_FRIEND:
                requestFriend = (RequestFriend) msg.obj;
                // A reply with null data leaves the current rows unchanged.
                if (requestFriend.getData() != null) {
                    friendRequestApiModelList.clear();
                    friendRequestApiModelList.addAll(requestFriend.getData());
                    newFriendListAdapter.notifyDataSetChanged();
                }
                break;
            case Api.API_ADDRESS_BOOK_DEAL_WITH_FRIEND_REQUEST:
                ApiResultOfBoolean2 apiResultOfBoolean2 = (ApiResultOfBoolean2) msg.obj;
                // Code 0 is treated as success. The toast follows currentStatus, and the list is
                // fetched again so the rows reflect the server state.
                if (apiResultOfBoolean2.getCode() == 0) {
                    if(currentStatus==FriendRelationStatus.Normal){
                        ToastUtil.showToast("已同意");
                    }
                    else if (currentStatus==FriendRelationStatus.Refused){
                        ToastUtil.showToast("已拒绝");
                    }

                    Api.doGet(this, Api.API_ADDRESS_BOOK_GET_REQUEST_FRIEND, mHandler, false, Api.apiPathBuild().getRequestFriendList(getToken()));
                }
                break;
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The profile id of the tapped row is read before the switch, so it is read for any child
        // click.
        String requestProfileId = newFriendListAdapter.getItem(position).getProfileId();

        switch (view.getId()) {
            case R.id.agree:
                dealWithFriendRequest(FriendRelationStatus.Normal, requestProfileId);
                break;
            case R.id.refuse:
                dealWithFriendRequest(FriendRelationStatus.Refused, requestProfileId);
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void dealWithFriendRequest(Enum<FriendRelationStatus> status, String requestProfileId) {
        currentStatus=status;
        // The body is {"RequestProfileId": id}, while the chosen status is passed to apiPathBuild
        // to build the request path.
        HashMap friends = new HashMap<>();
        friends.put("RequestProfileId", requestProfileId);
        Api.doPost(this, Api.API_ADDRESS_BOOK_DEAL_WITH_FRIEND_REQUEST, mHandler, false, Api.apiPathBuild().dealWithFriendRequest(status, getToken()), friends);
    }

}
