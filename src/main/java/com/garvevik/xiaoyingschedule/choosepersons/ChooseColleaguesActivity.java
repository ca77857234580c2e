/*
 * Runs the shared member picker in colleagues-only mode with multiple selection, and returns the
 * picked members to the caller as an activity result. The three start overloads differ only in who
 * launches the picker and whether ids to mark as unavailable are passed. The caller reads the
 * picks in onActivityResult under the request code it supplied.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;

import java.util.ArrayList;

public class ChooseColleaguesActivity extends ChooseMemberActivity {

    public ChooseColleaguesActivity() {

    }

    /**
     * Pre-marked ids go under the key memberIds, which ChooseMemberActivity reads in initViews; a
     * null list is replaced there with an empty one.
     */
    public static void start(Activity activity, ArrayList<String> memberIds, int requestCode) {
        Intent intent = new Intent(activity, ChooseColleaguesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", memberIds);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launching through the fragment sends the result to that fragment's onActivityResult instead
     * of the host activity's.
     */
    public static void start(Context context, Fragment fragment, ArrayList<String> memberIds, int requestCode) {
        Intent intent = new Intent(context, ChooseColleaguesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", memberIds);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Ids in notEnableMemberIds get status 2 after the preselection pass, so an id in both lists
     * ends at 2.
     */
    public static void start(Activity activity, ArrayList<String> notEnableMemberIds, ArrayList<String> memberIds, int requestCode) {
        Intent intent = new Intent(activity, ChooseColleaguesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", memberIds);
        bundle.putStringArrayList("notEnableMemberIds", notEnableMemberIds);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatus() {
        // Preselected ids get status 1, the value chooseMemberBack and getMemberInfoListByIds
        // count as chosen, so they come back unless unticked.
        return 1;
    }

    @Override
    protected boolean onlyChooseColleague() {
        return true;
    }

    /**
     * Only the member beans go into the result, under callBackMembers; the id list is not
     * included.
     */
    @Override
    public void onClickConfirm(ArrayList<String> callBackMemberIds, ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> members) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("callBackMembers", members);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        onBackClick();
    }

    @Override
    protected boolean isSingleChoose() {
        return false;
    }
}
