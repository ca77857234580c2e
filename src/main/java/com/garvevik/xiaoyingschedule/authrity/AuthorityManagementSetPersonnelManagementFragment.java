/*
 * Lets the user move personnel-management permissions between two grids, one of permissions held
 * and one of those still available, and writes the result back into the host activity's shared
 * state. onCreate builds the candidate items from the activity's incoming list and indexes them by
 * name in the activity's personnelAuthoritySets map, flagging those already in its granted list.
 * onResume rebuilds both grid lists from that map. Clicks move items between the two lists without
 * touching the map's held flags. Only the top-right action calls saveChoose, which rewrites the
 * granted list before popping the back stack; cancel pops without saving.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4.AuthorityManagementAuthorityItem;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设置人事管理员权限页面
 */
public class AuthorityManagementSetPersonnelManagementFragment extends
        BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Host activity, cast in onCreate. The lifecycle methods and both adapters read its title-bar
     * views, fragment manager and shared authority collections, so this fragment works only inside
     * AuthorityManagementActivity; any other host makes the cast throw.
     */
    AuthorityManagementActivity act;
    private CustomMyGridView myPersonnelAuthorityGridView, allPersonnelAuthorityGridView;
    private MyPersonnelAuthorityManagementItemAdapter myPersonnelAuthorityManagementItemAdapter;
    private AllPersonnelManagementItemAdapter allPersonnelManagementItemAdapter;
    private TextView emptyMyPersonnelAuthorityTextView;
    private TextView emptyAllPersonnelAuthorityTextView;

    /**
     * Parallel to allPersonnelAuthorityListName: initAuthorityList takes index j of both icon
     * arrays for the name at index j, so all three arrays must keep the same order and length.
     */
    private int[] personnelManagementListIconColor = {R.drawable.information, R.drawable.position1,
            R.drawable.new1, R.drawable.contract, R.drawable.remind, R.drawable.recruitment, R.drawable.backup};
    private int[] personnelManagementListIconGrey = {R.drawable.information_grey, R.drawable.position_grey,
            R.drawable.new_grey, R.drawable.contract_grey, R.drawable.remind_grey, R.drawable.recruitment_grey, R.drawable.backup_grey};

    /**
     * Only incoming items whose name equals one of these strings exactly are treated as personnel
     * permissions; the rest are ignored by initAuthorityList.
     */
    private String[] allPersonnelAuthorityListName = {"员工基本信息管理", "职位管理", "新同事", "员工合同管理", "人事提醒", "招聘信息", "数据备份"};

    /**
     * Items not held, shown in the available grid. Its adapter wraps this same list object, so
     * edits here appear after notifyDataSetChanged.
     */
    private List<AuthorityManagementAuthorityItem> allPersonnelAuthorityManagementAuthorityLists = new ArrayList<>();
    /**
     * Items held, shown in the held grid; saveChoose copies these into the activity's granted
     * list.
     */
    private List<AuthorityManagementAuthorityItem> myPersonnelAuthorityManagementAuthorityLists = new ArrayList<>();
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // act must be set before the two init calls, because both read the activity's lists.
        act = (AuthorityManagementActivity) getActivity();
        // Order matters: initMapList indexes the list that initAuthorityList fills. Reversed, the
        // map would be cleared and left empty.
        initAuthorityList();
        initMapList();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authority_management_set_personnel_management, container, false);
        // initViewEvents attaches adapters to the grids that initViews looks up, so the lookup
        // must come first.
        initViews();
        initViewEvents();
        return rootView;
    }

    @Override
    public void onResume() {
        // The title bar belongs to the activity and other screens share it, so it is set up again
        // on every resume and the two side texts are hidden again in onPause.
        act.topBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setText("人事管理权限");
        act.left_top_exit_text_on_bar.setVisibility(View.VISIBLE);
        act.left_top_exit_text_on_bar.setText("取消");
        act.left_top_exit_text_on_bar.setOnClickListener(this);
        act.rightTopText.setText(act.getResources().getString(R.string.authority_management_042));
        act.rightTopText.setOnClickListener(this);
        act.rightTopText.setVisibility(View.VISIBLE);

        // Both lists are rebuilt from the map's held flags on each resume, so moves made but not
        // saved before leaving are dropped.
        allPersonnelAuthorityManagementAuthorityLists.clear();
        myPersonnelAuthorityManagementAuthorityLists.clear();

        initChooseManages();

        // The adapters exist by now because onCreateView runs before onResume.
        allPersonnelManagementItemAdapter.notifyDataSetChanged();
        myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();

        super.onResume();
    }

    private void initChooseManages() {
        // Splits the map's values by their held flag: unheld items go to the available list and
        // held items to the held list. Null values are skipped. Each grid's order follows the
        // map's key iteration order.
        for (String s : act.personnelAuthoritySets.keySet()) {
            if (act.personnelAuthoritySets.get(s) != null) {
                if (!act.personnelAuthoritySets.get(s).getIsHaveThisAuthority()) {
                    allPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(s));
                } else {
                    myPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(s));
                }
            }
        }
    }

    /**
     * 根据已有权限设置权限集合中是否已有权限
     */
    private void initMapList() {
        // Clearing first means the map ends up holding only the items just built, keyed by name;
        // if two items share a name, the later one wins.
        act.personnelAuthoritySets.clear();
        for (int i = 0; i < allPersonnelAuthorityManagementAuthorityLists.size(); i++) {
            act.personnelAuthoritySets.put(allPersonnelAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName(), allPersonnelAuthorityManagementAuthorityLists.get(i));
        }
        // Example: if the granted list contains an item named 职位管理, the map entry with that name
        // gets its held flag set. Granted items with names outside the map are ignored.
        for (int i = 0; i < act.authorityManagementAuthoritylists.size(); i++) {
            if (act.personnelAuthoritySets.get(act.authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName()) != null) {
                act.personnelAuthoritySets.get(act.authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName()).setIsHaveThisAuthority(true);
            }
        }
    }

    /**
     * 初始化所有权限列表
     */
    public void initAuthorityList() {
        // For each incoming item, scans the seven names and builds a new item with the parent id
        // and id of the incoming item, that index's two icons and held flag false; break stops at
        // the first match. Items with no matching name are dropped.
        for (int i = 0; i < act.intentAuthorityManagementAuthoritylists.size(); i++) {
            for (int j = 0; j < allPersonnelAuthorityListName.length; j++) {
                if (allPersonnelAuthorityListName[j].equals(act.intentAuthorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName())) {
                    allPersonnelAuthorityManagementAuthorityLists.add(new AuthorityManagementAuthorityItem(act.intentAuthorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemParentId(),
                            act.intentAuthorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemId(), allPersonnelAuthorityListName[j], personnelManagementListIconColor[j], personnelManagementListIconGrey[j], false));
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the side texts shown in onResume so they cannot fire this fragment's onClick once
        // another screen is in front.
        act.rightTopText.setVisibility(View.GONE);
        act.left_top_exit_text_on_bar.setVisibility(View.GONE);
        super.onPause();
    }

    private void initViews() {
        myPersonnelAuthorityGridView = (CustomMyGridView) rootView.findViewById(R.id.myPersonnelAuthorityGridView);
        emptyMyPersonnelAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyMyPersonnelAuthorityTextView);
        allPersonnelAuthorityGridView = (CustomMyGridView) rootView.findViewById(R.id.AllPersonnelAuthorityGridView);
        emptyAllPersonnelAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyAllPersonnelAuthorityTextView);
    }

    private void initViewEvents() {

        myPersonnelAuthorityManagementItemAdapter = new MyPersonnelAuthorityManagementItemAdapter(myPersonnelAuthorityManagementAuthorityLists);
        myPersonnelAuthorityGridView.setAdapter(myPersonnelAuthorityManagementItemAdapter);
        // The placeholder text shows whenever the adapter's count is zero. Both grids share this
        // fragment as their click listener, and onItemClick tells them apart by view id.
        myPersonnelAuthorityGridView.setEmptyView(emptyMyPersonnelAuthorityTextView);
        myPersonnelAuthorityGridView.setOnItemClickListener(this);

        allPersonnelManagementItemAdapter = new AllPersonnelManagementItemAdapter(allPersonnelAuthorityManagementAuthorityLists);
        allPersonnelAuthorityGridView.setAdapter(allPersonnelManagementItemAdapter);
        allPersonnelAuthorityGridView.setEmptyView(emptyAllPersonnelAuthorityTextView);
        allPersonnelAuthorityGridView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both title-bar texts route here. Cancel pops without saving; the right text saves first
        // and then pops.
        switch (v.getId()) {
            case R.id.left_top_exit_text_on_bar:
                act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                saveChoose();
                act.fragmentManager.popBackStack();
                break;
            default:
                break;
        }

    }

    /**
     * 保存选中集合
     */
    private void saveChoose() {
        // Replaces the personnel entries of the granted list with the upper grid's contents and
        // flags each of those items as held in the map.
        for (int i = act.authorityManagementAuthoritylists.size() - 1; i >= 0; i--) {
            // Runs from the end so remove(i) shifts only entries already visited. Every granted
            // item whose name is a personnel key is dropped, including ones the user kept, before
            // the held list is added back.
            if (act.personnelAuthoritySets.get(act.authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName()) != null) {
                act.authorityManagementAuthoritylists.remove(i);
            }
        }
        for (int i = 0; i < myPersonnelAuthorityManagementAuthorityLists.size(); i++) {
            act.authorityManagementAuthoritylists.add(myPersonnelAuthorityManagementAuthorityLists.get(i));
            // Items in the held list are taken from the map by name, so this lookup returns the
            // same object that was just added.
            act.personnelAuthoritySets.get(myPersonnelAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName()).setIsHaveThisAuthority(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The parent's id shows which grid was clicked. A click in the available grid grants that
        // item; a click in the held grid revokes it.
        switch (parent.getId()) {
            case R.id.AllPersonnelAuthorityGridView:
                addAuthority(position);
                break;

            case R.id.myPersonnelAuthorityGridView:
                removeAuthority(position);
                break;

            default:
                break;
        }
    }

    private void addAuthority(int position) {

        // A missing or empty name makes getAuthorityName return null, and the click then does
        // nothing. The item added comes from the map by name. The list entry is removed by
        // position after it has been read, and both adapters are notified so both grids redraw.
        if (allPersonnelManagementItemAdapter.getAuthorityName(position) != null) {
            myPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(allPersonnelManagementItemAdapter.getAuthorityName(position)));
            allPersonnelAuthorityManagementAuthorityLists.remove(position);
            myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();
            allPersonnelManagementItemAdapter.notifyDataSetChanged();
        }
    }

    private void removeAuthority(int position) {
        if (myPersonnelAuthorityManagementItemAdapter.getAuthorityName(position) != null) {
            // Mirror of addAuthority. The map's held flag stays as it is here; only initMapList
            // and saveChoose set flags.
            allPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(myPersonnelAuthorityManagementItemAdapter.getAuthorityName(position)));
            myPersonnelAuthorityManagementAuthorityLists.remove(position);
            allPersonnelManagementItemAdapter.notifyDataSetChanged();
            myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the available grid. It stores the fragment's list by reference, so addAuthority
     * and removeAuthority edit its data directly.
     */
    class AllPersonnelManagementItemAdapter extends BaseAdapter {

        private List<AuthorityManagementAuthorityItem> lists;
        private Map<String, AuthorityManagementAuthorityItem> map;

        public AllPersonnelManagementItemAdapter(List<AuthorityManagementAuthorityItem> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null, and getItemId always returns 0; callers read a cell's name through
            // getAuthorityName instead.
            return null;
        }

        private String getAuthorityName(int position) {
            String authorityName = null;
            // Returns the name only when it is non-null and non-empty, otherwise null. position
            // must be inside the list, or get throws.
            if (lists.get(position).getAuthorityManagementAuthorityItemName() != null && lists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = lists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(act);
            ItemViewHolder holder;
            // View-holder pattern: a recycled cell reuses its tagged holder, so findViewById runs
            // only when a cell is first inflated.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, parent, false);
                holder.authorityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = lists.get(position);
            holder.authorityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());

            // Available items draw the grey icon; the held adapter draws the colour icon for the
            // same item.
            Drawable drawable = ContextCompat.getDrawable(act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdGrey());
            // setCompoundDrawablesRelative draws nothing without bounds, so they are set to the
            // drawable's minimum size. The icon goes in the top slot, above the name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            holder.authorityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);

            return convertView;
        }

        class ItemViewHolder {
            TextView authorityItemTextView;
        }
    }

    /**
     * Adapter for the held grid. It matches the available adapter except that it draws each item's
     * colour icon.
     */
    class MyPersonnelAuthorityManagementItemAdapter extends BaseAdapter {
        private List<AuthorityManagementAuthorityItem> authoritylists;
        private Map<String, AuthorityManagementAuthorityItem> map;

        public MyPersonnelAuthorityManagementItemAdapter(List<AuthorityManagementAuthorityItem> authoritylists) {
            this.authoritylists = authoritylists;
        }

        @Override
        public int getCount() {
            return authoritylists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        private String getAuthorityName(int position) {
            String authorityName = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemName() != null && authoritylists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = authoritylists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(act);
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, parent, false);
                holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authoritylists.get(position);
            holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());

            // The colour icon marks a held permission.
            Drawable drawable = ContextCompat.getDrawable(act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdColor());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);

            return convertView;
        }

        class ItemViewHolder {
            TextView authotityItemTextView;

        }
    }

}
