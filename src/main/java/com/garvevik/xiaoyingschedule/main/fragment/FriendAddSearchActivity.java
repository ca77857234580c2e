/*
 * Queries the server for people to add as friends each time the search text changes. Each request
 * goes through Api.doGet, and the reply comes back as a handler message in onHandleMessage, where
 * it replaces the adapter's list. Only the newest request is kept. Tapping a row opens the person
 * detail screen in add-friend mode.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *通讯录-》搜索人要添加的好友为朋友界面
 */
public class FriendAddSearchActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener {

    private FriendSearchAdapter adapter;

    private List<FriendApiModel.Friend> friends = new ArrayList<>();

    /**
     * The request in flight for the latest text, or null when there is none.
     */
    private Call call;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        searchTypeTv.setVisibility(View.GONE);
        setHint("输入小赢号或者昵称查找对方");
        lv.setOnItemClickListener(this);
        adapter = new FriendSearchAdapter(friends, this);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onChangeText(String newText) {
        // Cancels the previous request before a new one starts, so a stale query is not left
        // running.
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Clearing the text empties the results locally and sends no request.
        if (newText.length() == 0) {
            friends.clear();
            adapter.setList(friends);
            adapter.notifyDataSetChanged();
            return;
        }
        // The returned call is kept so the next keystroke can cancel it. The reply arrives in
        // onHandleMessage tagged API_GET_SEARCH_ADD_FRIENDS.
        call = Api.doGet(null, Api.API_GET_SEARCH_ADD_FRIENDS, mHandler, false, Api.apiPathBuild()
                .getSearchAddFriends(newText, getToken()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter, which holds the list most recently passed to setList.
        FriendApiModel.Friend friend = adapter.getItem(position);
        AddressBookPersonDetailActivity.start(this, friend, AddressBookPersonDetailActivity.ADD_FRIEND);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_SEARCH_ADD_FRIENDS:
                FriendApiModel friendApiModel = (FriendApiModel) msg.obj;
                if (friendApiModel.getCode() == 0) {
                    // On code 0 the field is replaced by the response's list. On any other code
                    // the current list is emptied.
                    friends = friendApiModel.getData();
                } else {
                    friends.clear();
                }
                adapter.setList(friends);
                adapter.notifyDataSetChanged();
                // The no-content view is shown for zero results, and also when the server returned
                // an error code.
                if (friends.size() == 0) {
                    setNoContentVisible(View.VISIBLE);
                } else {
                    setNoContentVisible(View.GONE);
                }
                break;
        }
    }
}
