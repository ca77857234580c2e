/*
 * Builds the friend page's ListView in code and requests the friend list each time onCreateView
 * runs. The reply arrives in onHandleMessage, which rebuilds Act.friends. Each friend is copied
 * into the list model, then ticked if it is locked or already ticked as a colleague, and disabled
 * if it is locked. Tapping a friend flips its tick and updates matching enabled colleagues in
 * Act.personnels, plus their departments through the sibling ChosenColleagueFragment. It then
 * refreshes the count and every adapter. All selection state is kept on the activity, so both
 * pages read and change the same lists.
 */
package com.garvevik.xiaoyingschedule.customchosenperson;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfFriendApiModel;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表: the friend page of ChosenPersonnelFragment. Loads the friend list into Act.friends
 * and lets the user tick friends. Preselected members stay ticked and locked (unless creating);
 * a friend who is also a colleague is ticked on both pages.
 */
public class ChosenFriendFragment extends BasicOldFragment implements AdapterView.OnItemClickListener {

    /** 请求好友列表的标识，也是 onHandleMessage 里的 msg.what */
    private static final int GET_FRIENDS = Api.API_COMPANY_GET_FRIEND;

    ChosenPersonnelActivity Act;
    ListView friendListView;
    BaseAdapter myadapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws if the fragment is hosted by any other activity.
        Act = (ChosenPersonnelActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code with no inflated layout, matching the 0 layout id inherited
        // from BasicOldFragment.
        friendListView = new ListView(Act);
        friendListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        myadapter = new FriendAdapter();
        friendListView.setAdapter(myadapter);
        friendListView.setOnItemClickListener(this);
        // The request is sent again whenever the page's view is recreated, and each reply replaces
        // Act.friends; the reply reaches mHandler with what equal to GET_FRIENDS.
        Api.doGet(getContext(), GET_FRIENDS, mHandler, false, Api.apiPathBuild().getFriendList(Act.token));
        return friendListView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 同事页可能改过勾选状态
        if (isVisibleToUser && myadapter != null) {
            myadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies to other requests, and any reply whose object is not a FriendApiModel, are
        // ignored.
        if (msg.what != GET_FRIENDS || !(msg.obj instanceof FriendApiModel)) {
            return;
        }
        FriendApiModel result = (FriendApiModel) msg.obj;
        // A non-zero code or missing data leaves the previous list and count as they were.
        if (result.getCode() != 0 || result.getData() == null) {
            return;
        }
        Gson gson = new Gson();
        List<ApiResultOfListOfFriendApiModel.FriendApiModel> friends = new ArrayList<>();
        for (FriendApiModel.Friend friend : result.getData()) {
            // Copied by a JSON round trip, so fields with matching names carry over and the rest
            // keep their defaults.
            ApiResultOfListOfFriendApiModel.FriendApiModel model =
                    gson.fromJson(gson.toJson(friend), ApiResultOfListOfFriendApiModel.FriendApiModel.class);
            boolean chosenColleague = false;
            // One ticked colleague with the same profile id is enough to tick the friend.
            for (Personnel personnel : Act.personnels) {
                if (personnel.isChecked() && model.getProfileId() != null
                        && model.getProfileId().equals(personnel.getProfileId())) {
                    chosenColleague = true;
                }
            }
            // Example: not creating and the id is in memberIds gives ticked and disabled; when
            // creating nothing is locked, so only a ticked colleague ticks it, and it stays
            // enabled.
            model.setChecked(isLocked(model) || chosenColleague);
            model.setEnable(!isLocked(model));
            friends.add(model);
        }
        // The list is replaced before the notify below, so the adapter's getCount reads the new
        // size.
        Act.friends = friends;
        Fragment parent = getParentFragment();
        // The count goes on the first tab only when the parent's Titles holds exactly two
        // children, for example "好友 ( 12 )".
        if (parent instanceof ChosenPersonnelFragment
                && ((ChosenPersonnelFragment) parent).Titles.getChildCount() == 2) {
            ((TextView) ((ChosenPersonnelFragment) parent).Titles.getChildAt(0))
                    .setText("好友 ( " + friends.size() + " )");
        }
        // Recounted after Act.friends is replaced, so the total includes the preticked friends.
        Act.updateCheckNum();
        myadapter.notifyDataSetChanged();
    }

    /**
     * Preselected members (Act.memberIds) cannot be unticked, except when creating.
     */
    private boolean isLocked(ApiResultOfListOfFriendApiModel.FriendApiModel friend) {
        // With memberIds null, or when creating, no friend is locked.
        return !Act.isCreate && Act.memberIds != null && Act.memberIds.contains(friend.getProfileId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes Act.friends directly, because the list has no header rows.
        ApiResultOfListOfFriendApiModel.FriendApiModel friend = Act.friends.get(position);
        // Locked rows are drawn ticked, but taps on them do nothing.
        if (isLocked(friend)) {
            return;
        }
        boolean checked = !friend.isChecked();
        friend.setChecked(checked);
        // 既是好友又是同事
        ChosenColleagueFragment colleagueFragment = findColleagueFragment();
        // Only enabled colleague entries with the same profile id follow the friend's new state;
        // disabled ones keep theirs.
        for (Personnel personnel : Act.personnels) {
            if (personnel.getProfileId() != null && personnel.getProfileId().equals(friend.getProfileId())
                    && personnel.isEnable()) {
                personnel.setChecked(checked);
                // Each matching colleague's department is ticked or unticked with it; without the
                // colleague page, only Act.personnels changes.
                if (colleagueFragment != null && personnel.getDepartment() != null) {
                    if (checked) {
                        colleagueFragment.setParentDepartmentIsChecked(personnel.getDepartment());
                    } else {
                        colleagueFragment.setParentDepartmentIsNotChecked(personnel.getDepartment());
                    }
                }
            }
        }
        // All three colleague adapters are refreshed, because any of them may be on screen; unset
        // ones are skipped.
        if (colleagueFragment != null) {
            notifyIfSet(colleagueFragment.enterpriseAdapter);
            notifyIfSet(colleagueFragment.personnelAdapter);
            notifyIfSet(colleagueFragment.searchPersonnelAdapter);
        }
        Act.updateCheckNum();
        myadapter.notifyDataSetChanged();
    }

    private static void notifyIfSet(BaseAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the parent's child fragments and returns the first added ChosenColleagueFragment,
     * or null when there is no parent or that page is not created yet.
     */
    private ChosenColleagueFragment findColleagueFragment() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return null;
        }
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ChosenColleagueFragment && fragment.isAdded()) {
                return (ChosenColleagueFragment) fragment;
            }
        }
        return null;
    }

    class FriendAdapter extends BaseAdapter {
        /**
         * The inflater is taken from Act when the adapter is created.
         */
        LayoutInflater li = Act.getLayoutInflater();

        @Override
        public int getCount() {
            return Act.friends.size();
        }

        @Override
        public Object getItem(int position) {
            return Act.friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder h;
            // A holder and a layout listener are created once per row view and reused when the row
            // is recycled.
            if (convertView == null) {
                v = li.inflate(R.layout.item_contact_colleague, null);
                h = new ViewHolder();
                h.name = (CustomAutoScrollTextView) v.findViewById(R.id.contact_colleague_name);
                h.job = (TextView) v.findViewById(R.id.contact_colleague_job);
                h.icon = (CustomRoundImageView) v.findViewById(R.id.contact_colleague_icon);
                h.choice = (ImageView) v.findViewById(R.id.choice);
                h.badge = (ImageView) v.findViewById(R.id.contact_colleague_administor_badge);
                h.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(h.name);
                v.setTag(h);
            } else {
                v = convertView;
                h = (ViewHolder) v.getTag();
            }
            ApiResultOfListOfFriendApiModel.FriendApiModel friend = Act.friends.get(position);
            h.name.setText(friend.getNick());
            // A recycled row may still show another name, so the scrolling text is re-initialised,
            // stopped and measured again on every bind.
            h.name.initText(Act.getWindowManager());
            h.name.stopScroll();
            h.name.calculateDimension(h.onGlobalLayoutListener);
            // The colleague row layout is shared, so the job text and admin badge are cleared for
            // friends.
            h.job.setText("");
            h.badge.setVisibility(View.GONE);
            h.choice.setVisibility(View.VISIBLE);
            // 选中且可改：橙色；选中但锁定：灰色；未选：空
            if (friend.isChecked()) {
                // Example: a friend who is ticked and locked shows choose_grey; ticked and
                // editable shows choose_orange.
                h.choice.setImageResource(isLocked(friend) ? R.drawable.choose_grey : R.drawable.choose_orange);
            } else {
                h.choice.setImageResource(R.drawable.nochoose);
            }
            // The avatar is loaded into the reused icon view on every bind, so a recycled row does
            // not keep the previous friend's image.
            ImageLoader.displayImage("http://cdn.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl(), 1), h.icon);
            return v;
        }

        class ViewHolder {
            CustomRoundImageView icon;
            CustomAutoScrollTextView name;
            TextView job;
            ImageView choice;
            ImageView badge;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
        }
    }
}
