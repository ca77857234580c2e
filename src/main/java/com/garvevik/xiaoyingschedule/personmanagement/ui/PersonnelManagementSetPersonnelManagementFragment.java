/*
 * Lets the user split up to seven personnel-management permissions between a granted grid and an
 * available grid, then writes the choice back to the hosting PersonnelAdministrationActivity.
 * onCreate turns the activity's incoming permission list into items carrying a colour and a grey
 * icon and, only when the activity has no personnelAuthoritySets map yet, stores them there keyed
 * by name. onResume rebuilds both grids from that map's isHaveThisAuthority flags, and taps move
 * items between the two lists. A click on right_top_text_on_bar copies the granted list into the
 * activity's authorityManagementAuthorityLists and updates the flags in the map, while
 * left_top_exit_text_on_bar pops without touching the flags, so the next onResume restores the
 * earlier split.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4.AuthorityManagementAuthorityItem;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as item-click listener for both grids and as click listener for the activity's two top-bar
 * views, telling the sources apart by view id.
 */
public class PersonnelManagementSetPersonnelManagementFragment extends BasicOldFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Host activity, cast in onCreate; it holds the shared map, the incoming list, the top-bar
     * views and the context the adapters inflate with, so the fragment only works under
     * PersonnelAdministrationActivity.
     */
    PersonnelAdministrationActivity act;

    private GridView myPersonnelAuthorityGridView;
    private TextView emptyMyPersonnelAuthorityTextView;
    private AllPersonnelManagementItemAdapter allPersonnelManagementItemAdapter;
    private GridView allPersonnelAuthorityGridView;
    private TextView emptyAllPersonnelAuthorityTextView;
    private MyPersonnelAuthorityManagementItemAdapter myPersonnelAuthorityManagementItemAdapter;
    /**
     * Indexed in step with allPersonnelAuthorityListName and personnelManagementListIconGrey:
     * index j of all three arrays describes one permission, so they must keep the same order and
     * length.
     */
    private int[] personnelManagementListIconColor = new int[]{
            R.drawable.information,
            R.drawable.position1,
            R.drawable.new1,
            R.drawable.contract,
            R.drawable.remind,
            R.drawable.recruitment,
            R.drawable.backup
    };
    private int[] personnelManagementListIconGrey = new int[]{
            R.drawable.information_grey,
            R.drawable.position_grey,
            R.drawable.new_grey,
            R.drawable.contract_grey,
            R.drawable.remind_grey,
            R.drawable.recruitment_grey,
            R.drawable.backup_grey
    };
    View rootView;
    FragmentManager fm;
    /**
     * Only incoming items whose name exactly equals one of these entries appear on this screen,
     * and the matching index picks their two icons.
     */
    private String[] allPersonnelAuthorityListName = {"员工基本信息管理",
            "职位管理",
            "新同事",
            "员工合同管理",
            "人事提醒",
            "招聘信息",
            "数据备份"
    };
    /**
     * Items not yet granted, shown in the grey grid. After onResume its elements are the very
     * objects stored in the activity map, so flag changes made on them reach the map.
     */
    private List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> allPersonnelAuthorityManagementAuthorityLists = new ArrayList<>();
    /**
     * Granted items, shown in the colour grid; like the available list, it holds the map's own
     * objects after onResume.
     */
    private List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> myPersonnelAuthorityManagementAuthorityLists = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException under any other host activity.
        act = (PersonnelAdministrationActivity) getActivity();
        // initAuthorityList must run before initMapList, because the map is filled from the list
        // it builds. Since the map is created only once per activity, a later instance of this
        // fragment keeps the items and flags saved by an earlier one.
        initAuthorityList();
        if (act.personnelAuthoritySets == null) {
            act.personnelAuthoritySets = new HashMap<>();
            initMapList();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authority_management_set_personnel_management, container, false);
        // initViews must come first because initViewEvents attaches adapters to the grids it
        // finds; both run before onResume, which calls notifyDataSetChanged on those adapters.
        initViews();
        initViewEvents();
        return rootView;
    }


    private void initViews() {

        myPersonnelAuthorityGridView = (GridView) rootView.findViewById(R.id.myPersonnelAuthorityGridView);
        emptyMyPersonnelAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyMyPersonnelAuthorityTextView);

        allPersonnelAuthorityGridView = (GridView) rootView.findViewById(R.id.AllPersonnelAuthorityGridView);
        emptyAllPersonnelAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyAllPersonnelAuthorityTextView);
    }

    private void initViewEvents() {
        // The adapters hold these same list objects rather than copies, so later add, remove and
        // clear calls on the fields show up after notifyDataSetChanged.
        myPersonnelAuthorityManagementItemAdapter = new MyPersonnelAuthorityManagementItemAdapter(myPersonnelAuthorityManagementAuthorityLists);
        myPersonnelAuthorityGridView.setAdapter(myPersonnelAuthorityManagementItemAdapter);
        // The grid switches to this text view whenever its list is empty, e.g. before any
        // permission is granted.
        myPersonnelAuthorityGridView.setEmptyView(emptyMyPersonnelAuthorityTextView);
        myPersonnelAuthorityGridView.setOnItemClickListener(this);

        allPersonnelManagementItemAdapter = new AllPersonnelManagementItemAdapter(allPersonnelAuthorityManagementAuthorityLists);
        allPersonnelAuthorityGridView.setAdapter(allPersonnelManagementItemAdapter);
        allPersonnelAuthorityGridView.setEmptyView(emptyAllPersonnelAuthorityTextView);
        allPersonnelAuthorityGridView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        act.topBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setText(getResources().getString(R.string.authority_14));
        act.leftTopEditTextOnBar.setText(getResources().getString(R.string.admin_22));
        act.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
        act.leftTopEditTextOnBar.setOnClickListener(this);
        act.rightTopText.setVisibility(View.VISIBLE);
        act.rightTopText.setText(getResources().getString(R.string.admin_30));
        act.rightTopText.setOnClickListener(this);
        // Both lists are rebuilt from the map on every resume, which drops the items built in
        // onCreate and any moves not yet confirmed before the fragment paused.
        allPersonnelAuthorityManagementAuthorityLists.clear();
        myPersonnelAuthorityManagementAuthorityLists.clear();
        initChooseManages();
        allPersonnelManagementItemAdapter.notifyDataSetChanged();
        myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Sorts each non-null map value by its flag: false goes to the available list, true to the
     * granted list. Grid order follows HashMap iteration, not the order of
     * allPersonnelAuthorityListName.
     */
    private void initChooseManages() {
        for (String i : act.personnelAuthoritySets.keySet()) {
            if (act.personnelAuthoritySets.get(i) != null) {
                if (!act.personnelAuthoritySets.get(i).getIsHaveThisAuthority()) {
                    allPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(i));
                } else {
                    myPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(i));
                }
            }
        }
    }

    /**
     * For each incoming item, scans the seven names and, on the first exact match at index j, adds
     * a fresh item that keeps the incoming parent id and id but takes its name and both icons from
     * index j and starts ungranted. Example: a match at index 3 gets R.drawable.contract and
     * R.drawable.contract_grey. Incoming items with no matching name are dropped; one repeated
     * twice yields two entries.
     */
    public void initAuthorityList() {
        for (int i = 0; i < act.intentAuthorityManagementAuthorityLists.size(); i++) {
            for (int j = 0; j < allPersonnelAuthorityListName.length; j++) {
                if (allPersonnelAuthorityListName[j].equals(act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName())) {
                    allPersonnelAuthorityManagementAuthorityLists.add(new GlobeDataForTeam4.AuthorityManagementAuthorityItem(act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemParentId(),
                            act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemId(),
                            allPersonnelAuthorityListName[j],
                            personnelManagementListIconColor[j],
                            personnelManagementListIconGrey[j], false));
                    break;
                }
            }
        }
    }

    /**
     * Keys by name, so when two list items share a name the later one replaces the earlier in the
     * map.
     */
    private void initMapList() {
        for (int i = 0; i < allPersonnelAuthorityManagementAuthorityLists.size(); i++) {
            act.personnelAuthoritySets.put(allPersonnelAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName(),
                    allPersonnelAuthorityManagementAuthorityLists.get(i));
        }
    }

    @Override
    public void onPause() {
        // Hides the two top-bar views that onResume showed, so other screens of the activity do
        // not inherit them.
        act.leftTopEditTextOnBar.setVisibility(View.GONE);
        act.rightTopText.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // left_top_exit_text_on_bar leaves without saving; right_top_text_on_bar saves through
        // setPersonManagement before popping; other ids do nothing.
        fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.left_top_exit_text_on_bar:
                fm.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                setPersonManagement();
                fm.popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the activity's authorityManagementAuthorityLists with the granted items in grid
     * order and sets their flags true in the map, then sets each available item's flag false.
     * Because the list items are the map's own objects, the second loop updates the map too: an
     * item moved back from granted to available is flagged false here.
     */
    private void setPersonManagement() {
        act.authorityManagementAuthorityLists.clear();
        for (int i = 0; i < myPersonnelAuthorityManagementAuthorityLists.size(); i++) {
            act.authorityManagementAuthorityLists.add(myPersonnelAuthorityManagementAuthorityLists.get(i));
            act.personnelAuthoritySets.get(myPersonnelAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName()).setIsHaveThisAuthority(true);
        }
        for (int i = 0; i < allPersonnelAuthorityManagementAuthorityLists.size(); i++) {
            allPersonnelAuthorityManagementAuthorityLists.get(i).setIsHaveThisAuthority(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the grid's view id chooses the direction: tapping an
        // available item grants it, tapping a granted one revokes it.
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

    /**
     * Moves the item at position from the granted list to the end of the available list, fetching
     * it from the map by name. An item whose name is null or empty gives a null name and the tap
     * is ignored; the flag itself changes only on confirm.
     */
    private void removeAuthority(int position) {
        if (myPersonnelAuthorityManagementItemAdapter.getAuthorityName(position) != null) {//移除鑫权限
            allPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(myPersonnelAuthorityManagementItemAdapter.getAuthorityName(position)));
            myPersonnelAuthorityManagementAuthorityLists.remove(position);
            myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();
            allPersonnelManagementItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the item at position from the available list to the end of the granted list, fetched
     * from the map by name; a null or empty name makes the tap do nothing.
     */
    private void addAuthority(int position) {
        if (allPersonnelManagementItemAdapter.getAuthorityName(position) != null) {//添加新权限
            myPersonnelAuthorityManagementAuthorityLists.add(act.personnelAuthoritySets.get(allPersonnelManagementItemAdapter.getAuthorityName(position)));
            allPersonnelAuthorityManagementAuthorityLists.remove(position);
            myPersonnelAuthorityManagementItemAdapter.notifyDataSetChanged();
            allPersonnelManagementItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the granted list with each item's colour icon above its name; positions index
     * straight into the list it shares with the fragment. getItem returns null and getItemId 0, so
     * the fragment reads items through getAuthorityName instead.
     */
    class MyPersonnelAuthorityManagementItemAdapter extends BaseAdapter {
        private List<AuthorityManagementAuthorityItem> authoritylists;
        private Map<String, AuthorityManagementAuthorityItem> map;

        public MyPersonnelAuthorityManagementItemAdapter(List<AuthorityManagementAuthorityItem> lists) {
            this.authoritylists = lists;
        }

        @Override
        public int getCount() {
            return authoritylists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        private AuthorityManagementAuthorityItem getAuthorityItem(int position) {
            AuthorityManagementAuthorityItem authorityItem = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemName() != null
                    && authoritylists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityItem = authoritylists.get(position);
            }
            return authorityItem;
        }

        private String getAuthorityName(int position) {
            String authorityName = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemName() != null
                    && authoritylists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = authoritylists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        /**
         * Returns null when the id is null or empty; the available-grid adapter's version returns
         * an empty string in that case.
         */
        private String getAuthorityId(int position) {
            String authorityId = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemId() != null
                    && authoritylists.get(position).getAuthorityManagementAuthorityItemId().length() > 0) {
                authorityId = authoritylists.get(position).getAuthorityManagementAuthorityItemId();
            }
            return authorityId;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through its ItemViewHolder tag and inflates a row only when none is
         * given, then sets the name and places the icon above the text as the top compound
         * drawable.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(act);
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, null);
                holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authoritylists.get(position);
            holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
            // This value is the drawable resource id copied from personnelManagementListIconColor
            // in initAuthorityList.
            Drawable drawable = ContextCompat.getDrawable(act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdColor());
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
            return convertView;
        }

        class ItemViewHolder {
            TextView authotityItemTextView;
        }
    }

    /**
     * Works like the granted-grid adapter except that rows show the grey icon, marking the
     * permission as not granted.
     */
    class AllPersonnelManagementItemAdapter extends BaseAdapter {
        private List<AuthorityManagementAuthorityItem> lists;

        public AllPersonnelManagementItemAdapter(List<AuthorityManagementAuthorityItem> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        private AuthorityManagementAuthorityItem getAuthorityItem(int position) {
            AuthorityManagementAuthorityItem authorityItem = null;
            if (lists.get(position).getAuthorityManagementAuthorityItemName() != null
                    && lists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityItem = lists.get(position);
            }
            return authorityItem;
        }

        private String getAuthorityName(int position) {
            String authorityName = null;
            if (lists.get(position).getAuthorityManagementAuthorityItemName() != null
                    && lists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = lists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        /**
         * Returns an empty string, not null, when the id is null or empty.
         */
        private String getAuthorityId(int position) {
            String authorityId = "";
            if (lists.get(position).getAuthorityManagementAuthorityItemId() != null
                    && lists.get(position).getAuthorityManagementAuthorityItemId().length() > 0) {
                authorityId = lists.get(position).getAuthorityManagementAuthorityItemId();
            }
            return authorityId;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Same recycling as the granted-grid adapter, through this adapter's own ItemViewHolder
         * tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(act);
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, null);
                holder.authorityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = lists.get(position);
            holder.authorityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
            // This value is the drawable resource id copied from personnelManagementListIconGrey
            // in initAuthorityList.
            Drawable drawable = ContextCompat.getDrawable(act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdGrey());
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.authorityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
            return convertView;
        }

        class ItemViewHolder {
            TextView authorityItemTextView;
        }
    }
}
