/*
 * Colleague tab of the member picker, which reuses the company address-book tree view and keeps
 * its selections in step with the hosting ChooseMemberActivity. When the structure response
 * arrives, it rebuilds the trees list from allCompany and asks the host to mark colleagues already
 * chosen and to recount. The search bar hands that same list to ColleagueSearchActivity through
 * its static setTrees. In single-choose mode RefreshUi clears every status first, so only the
 * latest pick stays selected. onAttach must run before any of this, because Act is cast from the
 * context there.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.garvevik.xiaoyingschedule.addressbook.AddressBookStructureFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.main.bean.EventMemberBean;
import com.garvevik.xiaoyingschedule.main.fragment.ColleagueSearchActivity;

import java.util.ArrayList;

public class GroupChatChooseColleagueFragment extends AddressBookStructureFragment {

    /**
     * Host activity; the cast in onAttach throws ClassCastException if the fragment is attached to
     * anything else.
     */
    private ChooseMemberActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (ChooseMemberActivity) context;
    }

    public static GroupChatChooseColleagueFragment newInstance(CompanyAllTree.CompanyTree companyTree, String departmentId) {
        Bundle arg = new Bundle();
        arg.putParcelable("allCompany", companyTree);
        arg.putString("departmentId", departmentId);
        GroupChatChooseColleagueFragment fragment = new GroupChatChooseColleagueFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_GET_STRUCTUER:
                // The list is recreated before getAllPerson walks allCompany, so entries from an
                // earlier response are not carried over.
                trees = new ArrayList<>();
                getAllPerson(allCompany);
                // The host marks already-chosen colleagues on the rebuilt list before the count is
                // refreshed.
                Act.initHasChooseColleague(trees);
                Act.sumChooseIdsSize();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitleViews() {
        titleContent.setVisibility(View.GONE);
        customSearchLayoutLl.setOnClickListener(v -> {
            // Marks the current selection on the list before sharing it, so the search screen
            // opens with up-to-date statuses on the same objects.
            Act.initHasChooseColleague(trees);
            ColleagueSearchActivity.setTrees(trees);
            startActivity(new Intent(mActivity, ColleagueSearchActivity.class));
        });
    }


    @Override
    public void RefreshUi(EventMemberBean bean) {
        if (Act.isSingleChoose()) {
            for (CompanyAllTree.CompanyTree tree : trees) {
                // Every entry is reset to status 0 before the superclass applies the event, so a
                // new pick replaces the previous one instead of adding to it.
                tree.setStatus(0);
            }
        }
        super.RefreshUi(bean);
        // Recounts after the superclass has applied the new status.
        Act.sumChooseIdsSize();
    }
}
