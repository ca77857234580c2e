/*
 * Starts the member picker set up to choose exactly one colleague, and hands the chosen member
 * back to the caller as an activity result. Both start overloads put the given profile id into a
 * one-element "memberIds" list and launch for a result. The fragment overload launches through the
 * fragment, so the result reaches that fragment's onActivityResult. The three overrides fix the
 * parent picker's mode, and onClickConfirm returns the first selected member and closes the
 * screen.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;

import java.util.ArrayList;

public class ChooseSingleColleagueActivity extends ChooseMemberActivity {

    /**
     * Extra key for the result: the caller reads a parcelable MemberListBean under it, and the key
     * is absent when nothing was chosen.
     */
    public static final String SINGLE_MEMBER_RETURN_DATA = "callBackMember";

    public static void start(Activity activity, String profileId, int requestCode) {
        ArrayList<String> ids = new ArrayList<>();
        // Only this single id goes into the list.
        ids.add(profileId);
        Intent intent = new Intent(activity, ChooseSingleColleagueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", ids);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, Fragment fragment, String profileId, int requestCode) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(profileId);
        Intent intent = new Intent(activity, ChooseSingleColleagueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", ids);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatus() {
        // Fixed status value handed to the parent picker, which decides what it means.
        return 1;
    }

    @Override
    protected boolean onlyChooseColleague() {
        return true;
    }

    @Override
    protected boolean isSingleChoose() {
        return true;
    }

    @Override
    public void onClickConfirm(ArrayList<String> memberIds, ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> back) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A null or empty selection leaves the bundle empty, so the result is still RESULT_OK but
        // carries no member, and callers must check for the extra.
        if (back != null && back.size() != 0) {
            bundle.putParcelable(SINGLE_MEMBER_RETURN_DATA, back.get(0));
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        onBackClick();
    }
}
