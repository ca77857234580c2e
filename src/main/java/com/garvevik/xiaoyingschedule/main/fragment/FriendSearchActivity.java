/*
 * Filters a shared friend list by nickname as the search text changes, and shows the matches
 * through FriendChooseAdapter so they can be checked. setChooseAdapter replaces the source list.
 * The results hold the same Friend objects, so a toggle made here also changes the status in the
 * source list.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.entity.FriendApiModel;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends BaseSearchActivity {

    /**
     * Static, so every instance searches the list last given to setChooseAdapter.
     */
    static List<FriendApiModel.Friend> friends = new ArrayList<>();

    List<FriendApiModel.Friend> searchFriends = new ArrayList<>();

    private FriendChooseAdapter chooseAdapter;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setHint("搜索");
        searchTypeTv.setVisibility(View.GONE);
        if (chooseAdapter == null) {
            chooseAdapter=new FriendChooseAdapter(searchFriends, this);
        }
        lv.setAdapter(chooseAdapter);
    }

    public static void setChooseAdapter(List<FriendApiModel.Friend> friendList) {
        friends = friendList;
    }

    @Override
    protected void onChangeText(String newText) {
        searchFriends.clear();
        // Empty text leaves the results empty without changing the no-content view.
        if (newText.length() != 0) {
            for (FriendApiModel.Friend friend : friends) {
                // Case-sensitive substring match on the nickname, so "an" matches "Hannah" but not
                // "Andy".
                if (friend.getNick().contains(newText)) {
                    searchFriends.add(friend);
                }
            }
            if (searchFriends.size() == 0) {
                setNoContentVisible(View.VISIBLE);
            } else {
                setNoContentVisible(View.GONE);
            }
        }
        chooseAdapter.setList(searchFriends);
        chooseAdapter.notifyDataSetChanged();
    }
}
