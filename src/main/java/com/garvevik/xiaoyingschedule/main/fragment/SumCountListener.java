package com.garvevik.xiaoyingschedule.main.fragment;

import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;

import java.util.List;

/**
 * Callback with one method taking a list of colleague entries and one taking a list of friend
 * entries.
 */
public interface SumCountListener {
    void sumColleagueIds(List<CompanyAllTree.CompanyTree> colleagues);

    void sumFriendIds(List<FriendApiModel.Friend> friends);
}
