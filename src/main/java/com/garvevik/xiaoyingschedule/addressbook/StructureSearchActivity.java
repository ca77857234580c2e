/*
 * Searches the address-book structure of one department and shows the matches, or the recently
 * opened contacts when the query is empty, in a FriendAdapter list supplied by BaseSearchActivity.
 * Each text change sends a search request whose reply comes back through mHandler to
 * onHandleMessage, which points the adapter at the result list. Tapping a row records that friend
 * in a history of at most ten entries, saved as JSON in shared preferences, and opens the person
 * detail screen. The adapter alternates between searchFriends and searchHistory, so both lists are
 * changed in place rather than replaced.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.fragment.BaseSearchActivity;
import com.garvevik.xiaoyingschedule.utils.GsonUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class StructureSearchActivity extends BaseSearchActivity implements AdapterView.OnItemClickListener {

    /**
     * Preferences key for the JSON list of recently opened contacts.
     */
    private static final String KEY_SEARCH_HISTORY = "SEARCH_HISTORY";

    FriendAdapter friendSearchAdapter;
    private List<FriendApiModel.Friend> searchFriends = new ArrayList<FriendApiModel.Friend>();
    private List<FriendApiModel.Friend> searchHistory = new ArrayList<FriendApiModel.Friend>();

    /**
     * Cap on the saved history; when it is full, the oldest entry is dropped before the new one is
     * added.
     */
    public static final int SAVE_EMPLOYEE_MAX_SIZE = 10;

    String departmentId;

    /**
     * The department id travels as the departmentId extra, is read back in initViews and is sent
     * with every search.
     */
    public static void start(Context context, String departmentId) {
        Intent starter = new Intent(context, StructureSearchActivity.class);
        starter.putExtra("departmentId", departmentId);
        context.startActivity(starter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        if (intent != null) {
            departmentId = intent.getStringExtra("departmentId");
        }
        friendSearchAdapter = new FriendAdapter(searchFriends, this);
        lv.setAdapter(friendSearchAdapter);

        // Saved history is loaded once at start; if it parses to a non-empty list, the header is
        // shown and the adapter switches to the history.
        String searchList = SharedPreferencesUtil.readString(KEY_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(searchList)) {
            List<FriendApiModel.Friend> search = GsonUtil.jsonToList(searchList, FriendApiModel.Friend.class);
            if (search != null && search.size() > 0) {
                searchHistory.addAll(search);
                searchTypeTv.setVisibility(View.VISIBLE);
                friendSearchAdapter.setList(searchHistory);
                friendSearchAdapter.notifyDataSetChanged();
            }
        }
        setHint("输入小赢号或者昵称查找对方");
        searchTypeTv.setText("最近搜索联系人");
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void onChangeText(String s) {
        // An empty query clears the results and shows the history again; the request below is
        // still sent, with the empty string.
        if (s.length() == 0) {
            searchFriends.clear();
            searchTypeTv.setVisibility(View.VISIBLE);
            friendSearchAdapter.setList(searchHistory);
            friendSearchAdapter.notifyDataSetChanged();
        }
        // Api.doGet posts its reply to mHandler under API_ADDRESS_BOOK_SEARCH_STRUCTURE, which
        // onHandleMessage handles.
        Api.doGet(null, Api.API_ADDRESS_BOOK_SEARCH_STRUCTURE, mHandler, false, Api.apiPathBuild().searchAddressBookStructure(s, departmentId, getToken()));
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_ADDRESS_BOOK_SEARCH_STRUCTURE:
                // Code 0 with data replaces the results; code 0 with no data leaves searchFriends
                // as it was; any other code clears it. The no-content view then follows the size
                // of searchFriends.
                FriendApiModel friendApiModel = (FriendApiModel) msg.obj;
                if (friendApiModel.getCode() == 0) {
                    if (friendApiModel.getData() != null && friendApiModel.getData().size() > 0) {
                        searchTypeTv.setVisibility(View.GONE);
                        searchFriends.clear();
                        searchFriends.addAll(friendApiModel.getData());
                        friendSearchAdapter.setList(searchFriends);
                        friendSearchAdapter.notifyDataSetChanged();
                    }
                } else {
                    searchFriends.clear();
                    friendSearchAdapter.setList(searchFriends);
                    friendSearchAdapter.notifyDataSetChanged();
                }
                if (searchFriends.size() == 0) {
                    setNoContentVisible(View.VISIBLE);
                } else {
                    setNoContentVisible(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//        搜索记录是否有该员工的结构
        boolean isContain = searchHistory.contains(friendSearchAdapter.getItem(position));
//        记录没有则存入搜索记录

        if (!judgeIsHistoryContain(friendSearchAdapter.getItem(position).getPersonProfileId())) {
            // Reached only when no history entry has this friend's personProfileId. With ten saved
            // entries, index 0, the oldest, is removed, so the list stays at ten after the add.
            if (searchHistory.size() == SAVE_EMPLOYEE_MAX_SIZE) {
                searchHistory.remove(0);
            }
            searchHistory.add(friendSearchAdapter.getItem(position));
            //保存员工记录
            String list = GsonUtil.listToJson(searchHistory);
            Log.v("StructureSearchActivity", "onItemClick: list" + list);
            // The whole list is rewritten as JSON each time, and initViews reads it back on the
            // next start.
            SharedPreferencesUtil.writeString(KEY_SEARCH_HISTORY, list);
        }


        // Relation type 2 opens the detail screen in friend mode; any other type opens it in
        // employee-search mode.
        if (friendSearchAdapter.getItem(position).getRelationType() == 2) {
            AddressBookPersonDetailActivity.start(this, friendSearchAdapter.getItem(position), AddressBookPersonDetailActivity.FRIEND_MESSAGE);
        } else {
            AddressBookPersonDetailActivity.start(this, friendSearchAdapter.getItem(position), AddressBookPersonDetailActivity.SEARCH_EMPLOYEE_MESSAGE);
        }
    }


    /**
     * Linear scan that calls equals on each stored entry's profile id with the given id; at most
     * ten entries are checked.
     */
    private boolean judgeIsHistoryContain(String profileId) {
        for (int i = 0; i < searchHistory.size(); i++) {
            FriendApiModel.Friend historyFriend = searchHistory.get(i);
            if (historyFriend.getPersonProfileId().equals(profileId)) {
                return true;
            }
        }
        return false;
    }
}
