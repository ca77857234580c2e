/*
 * Lets the user pick which function modules a new colleague will receive, with granted modules in
 * one grid (colored icons) and modules still available in a second grid (grey icons). onCreate
 * turns the host activity's incoming authority list into display items, indexes them by name in
 * authoritySets and pre-grants "企业文档". Each onResume rebuilds both grids from the flags in that
 * map, also counting the personnel sub-permissions held on the activity. Taps move ordinary items
 * between the grids, while "人事管理" and "企业文档" open their own configuration fragments. The top-right
 * text builds the activity's CreateEmployeeRequest and posts it as JSON, but only when the "mark"
 * argument is "新同事"; on success it pops back to "colleagueFragment".
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4.AuthorityManagementAuthorityItem;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4.CreateEmployeeRequest;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for the activity's top bar texts and as the item click
 * listener for both grids, telling sources apart by view id.
 */
public class PersonnelManagementAuthoritySetFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Host activity, cast in onCreate, which throws ClassCastException if another activity hosts
     * this fragment. It holds the state shared with the neighbouring fragments: the incoming
     * authority list, the chosen personnel sub-permissions, documentFunctions,
     * createEmployeeRequest and the top bar views.
     */
    public PersonnelAdministrationActivity Act;
    View rootView;
    FragmentManager fm;
    private GridView myAuthorityGridView;
    private MyAuthorityManagementItemAdapter myAuthorityManagementItemAdapter;
    private GridView AllAuthorityGridView;
    public AllAuthorityManagementItemAdapter allAuthorityManagementItemAdapter;
    private TextView emptyMyAuthorityTextView;
    private TextView emptyAllAuthorityTextView;

    /**
     * Copied from the "mark" argument. Only the value "新同事" lets ensureAddNewPerson submit, and it
     * is forwarded unchanged to the personnel settings fragment.
     */
    String mark;
    /**
     * Parallel to allAuthorityListsString by index: when initAuthorityList matches a name at index
     * j, it takes the colored and grey drawables at that same j. Index 6 is "企业文档", which
     * initMapList relies on.
     */
    private int[] allAuthorityListIconColor = {R.drawable.hrd_m_color, R.drawable.admin_m_color, R.drawable.financial_m_color, R.drawable.attendance_m_color, R.drawable.information_m_color, R.drawable.organization_m_color, R.drawable.file_m_color, R.drawable.permissions_m_color, R.drawable.approval_m_color, R.drawable.notice_m_color};
    private int[] allAuthorityListsIconGrey = {R.drawable.hrd_m_grey, R.drawable.admin_m_grey, R.drawable.financial_m_grey, R.drawable.attendance_m_grey, R.drawable.information_m_grey, R.drawable.organization_m_grey, R.drawable.file_m_grey, R.drawable.permissions_m_grey, R.drawable.approval_m_grey, R.drawable.notice_m_grey, R.drawable.file_m_grey};
    private String[] allAuthorityListsString = {"人事管理", "行政管理", "财务管理", "考勤管理", "企业信息管理", "组织架构管理", "企业文档", "权限管理", "审批类型管理", "公告管理"};

    /**
     * Name-keyed index of every display item and the single place the granted flag lives between
     * resumes; onResume re-splits the two grids from it. A duplicate name keeps only the last item
     * put.
     */
    private Map<String, AuthorityManagementAuthorityItem> authoritySets = new HashMap<String, AuthorityManagementAuthorityItem>();

    /**
     * Backing list of the available grid. The adapter holds this same reference, so the list must
     * be cleared and refilled in place, never reassigned.
     */
    private List<AuthorityManagementAuthorityItem> authorityManagementAuthoritylists = new ArrayList<AuthorityManagementAuthorityItem>();
    /**
     * Backing list of the granted grid, shared with its adapter in the same way as the available
     * list.
     */
    private List<AuthorityManagementAuthorityItem> myAuthorityManagementAuthorityLists = new ArrayList<AuthorityManagementAuthorityItem>();

    /**
     * Number of selected personnel sub-permissions, shown as the x in the "人事管理x/y" label.
     */
    public int personManageMentAuthorityChoosed = 0;
    /**
     * Total number of personnel sub-permissions in the incoming list, shown as the y in that
     * label.
     */
    public int personMangeMentAuthorityNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the two init calls, since both read the activity's lists.
        Act = (PersonnelAdministrationActivity) getActivity();

        // initMapList indexes the items this call creates, so the order of these two calls
        // matters.
        initAuthorityList();
        initMapList();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mark = bundle.getString("mark");
            if (mark != null) {
                if (mark.equals("新同事")) {
                } else {
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_personnel_management_authority_set, container, false);

        myAuthorityGridView = (GridView) rootView.findViewById(R.id.myAuthorityGridView);

        // The adapter keeps the fragment's list reference, so later in-place changes show up after
        // notifyDataSetChanged.
        myAuthorityManagementItemAdapter = new MyAuthorityManagementItemAdapter(myAuthorityManagementAuthorityLists);
        emptyMyAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyMyAuthorityTextView);
        myAuthorityGridView.setAdapter(myAuthorityManagementItemAdapter);
        myAuthorityGridView.setOnItemClickListener(this);
        // The empty view replaces the grid whenever its adapter reports zero items.
        myAuthorityGridView.setEmptyView(emptyMyAuthorityTextView);
        AllAuthorityGridView = (GridView) rootView.findViewById(R.id.AllAuthorityGridView);
        emptyAllAuthorityTextView = (TextView) rootView.findViewById(R.id.emptyAllAuthorityTextView);
        allAuthorityManagementItemAdapter = new AllAuthorityManagementItemAdapter(authorityManagementAuthoritylists);
        AllAuthorityGridView.setAdapter(allAuthorityManagementItemAdapter);
        AllAuthorityGridView.setOnItemClickListener(this);
        AllAuthorityGridView.setEmptyView(emptyAllAuthorityTextView);

        return rootView;
    }

    @Override
    public void onResume() {
        // The activity's top bar is shared with other fragments, so it is reconfigured on every
        // resume, including a return from a sub-configuration fragment; onPause hides the left
        // text again.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getResources().getString(R.string.authority_14));
        Act.leftTopImage.setVisibility(View.GONE);
        Act.leftTopTextOnBar.setVisibility(View.VISIBLE);
        Act.leftTopTextOnBar.setText("上一步");
        Act.leftTopTextOnBar.setOnClickListener(this);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText(getResources().getString(R.string.admin_21));
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopText.setOnClickListener(this);

        // Both lists are emptied and refilled from authoritySets so changes made in the
        // sub-configuration fragments show up when this fragment comes back.
        authorityManagementAuthoritylists.clear();
        myAuthorityManagementAuthorityLists.clear();
        // Updates the personnel flag and count before the split, so the personnel item lands in
        // the correct grid.
        initChooseManages();
        getPersonAuthoritySize();

        // Both grids are refreshed after the lists and counters are final, so the personnel label
        // shows the new numbers.
        myAuthorityManagementItemAdapter.notifyDataSetChanged();
        allAuthorityManagementItemAdapter.notifyDataSetChanged();

        super.onResume();
    }

    /**
     * Counts incoming entries whose parent id equals the personnel item's id. Example: if the
     * personnel item's id is "P" and three entries carry parent id "P", the total becomes 3. With
     * no personnel item it stays 0.
     */
    private void getPersonAuthoritySize() {
        personMangeMentAuthorityNum = 0;
        if (authoritySets.get("人事管理") == null) {
            return;
        }
        for (int i = 0; i < Act.intentAuthorityManagementAuthorityLists.size(); i++) {
            if (authoritySets.get("人事管理").getAuthorityManagementAuthorityItemId().equals(Act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemParentId())) {
                personMangeMentAuthorityNum++;
            }
        }
    }

    /**
     * For each incoming entry whose name equals one of the ten fixed names, it appends a new item
     * holding the entry's parent id, id and granted flag, plus the icons at the matched index.
     * Entries with other names are dropped, and the result follows the incoming order.
     */
    public void initAuthorityList() {
        for (int i = 0; i < Act.intentAuthorityManagementAuthorityLists.size(); i++) {
            for (int j = 0; j < allAuthorityListsString.length; j++) {
                if (allAuthorityListsString[j].equals(Act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName())) {
                    authorityManagementAuthoritylists.add(new AuthorityManagementAuthorityItem(Act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemParentId(), Act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemId(), allAuthorityListsString[j], allAuthorityListIconColor[j], allAuthorityListsIconGrey[j], Act.intentAuthorityManagementAuthorityLists.get(i).getIsHaveThisAuthority()));

                    // Stops at the first matching name, so each incoming entry yields at most one
                    // item.
                    break;
                }
            }
        }

        // Replaces the activity's documentFunctions with the function list of the first "企业文档"
        // entry, so the document configuration fragment edits this copy.
        for (int i = 0; i < Act.intentAuthorityManagementAuthorityLists.size(); i++) {
            if (Act.intentAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName().equals("企业文档")) {
                Act.documentFunctions.clear();
                Act.documentFunctions.addAll(Act.intentAuthorityManagementAuthorityLists.get(i).getFuncList());
                break;
            }
        }

        // Sets the defaults each time the fragment is created: only "查看" and "下载文件" are checked,
        // and every other document function is unchecked.
        if (Act.documentFunctions != null) {
            for (int i = 0; i < Act.documentFunctions.size(); i++) {
                if (Act.documentFunctions.get(i).getName().equals("查看")) {
                    Act.documentFunctions.get(i).setIsChecked(true);
                } else if (Act.documentFunctions.get(i).getName().equals("下载文件")) {
                    Act.documentFunctions.get(i).setIsChecked(true);
                } else {
                    Act.documentFunctions.get(i).setIsChecked(false);
                }
            }
        }
    }

    /**
     * Builds the name index, then forces "企业文档" to granted. It adds a new item with flag true to
     * the granted list and removes the original from the available list by name, not by position.
     */
    private void initMapList() {
        for (int i = 0; i < authorityManagementAuthoritylists.size(); i++) {
            authoritySets.put(authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName(), authorityManagementAuthoritylists.get(i));
        }
        if (authoritySets.get("企业文档") != null) {
            authoritySets.get("企业文档").setIsHaveThisAuthority(true);
            // The granted list receives a new object, while the map keeps the original one, now
            // flagged true. The next onResume rebuilds both lists from the map anyway.
            myAuthorityManagementAuthorityLists.add(new GlobeDataForTeam4.AuthorityManagementAuthorityItem(authoritySets.get("企业文档").getAuthorityManagementAuthorityItemParentId(), authoritySets.get("企业文档").getAuthorityManagementAuthorityItemId(), allAuthorityListsString[6], allAuthorityListIconColor[6], allAuthorityListsIconGrey[6], true));
            for (int i = 0; i < authorityManagementAuthoritylists.size(); i++) {
                if ("企业文档".equals(authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemName())) {
                    authorityManagementAuthoritylists.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Recomputes the personnel state from the activity's selected sub-permissions by matching
     * their parent id to the personnel item's id. Example: two matches give a count of 2 and mark
     * the item granted; zero matches mark it not granted.
     */
    private void initChooseManages() {
        if (authoritySets.get("人事管理") != null) {
            personManageMentAuthorityChoosed = 0;
            for (int i = 0; i < Act.authorityManagementAuthorityLists.size(); i++) {
                if (authoritySets.get("人事管理").getAuthorityManagementAuthorityItemId().equals(Act.authorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemParentId())) {
                    personManageMentAuthorityChoosed++;

                    authoritySets.get("人事管理").setIsHaveThisAuthority(true);
                }
            }

            if (personManageMentAuthorityChoosed == 0) {
                authoritySets.get("人事管理").setIsHaveThisAuthority(false);
            }
        }
        // Each map value goes to the granted or the available list by its flag. The map is a
        // HashMap, so grid order follows hash order rather than the fixed name order.
        for (String key : authoritySets.keySet()) {
            if (authoritySets.get(key) != null) {
                if (!authoritySets.get(key).getIsHaveThisAuthority()) {
                    authorityManagementAuthoritylists.add(authoritySets.get(key));
                } else {
                    myAuthorityManagementAuthorityLists.add(authoritySets.get(key));
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Undoes the top bar changes made in onResume, so the next fragment starts from a bar
        // without this fragment's back text.
        Act.leftTopTextOnBar.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Both the back text on the top bar and a return_button id pop this fragment off the back
        // stack.
        fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.left_top_text_on_bar:
            case R.id.return_button:
                fm.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                ensureAddNewPerson();
                break;
            default:
                break;
        }
    }

    /**
     * Runs only for the "新同事" mark and only while the device has a network connection; without one
     * it shows a toast and sends nothing.
     */
    private void ensureAddNewPerson() {
        System.out.println("mark:" + mark);
        if (mark != null && mark.equals("新同事")) {
            if (GlobeData.isConnected(Act)) {
                // New lists are created on every tap, so a second tap does not add its ids after
                // those from the first.
                Act.createEmployeeRequest.functionModuleIds = new ArrayList<>();
                Act.createEmployeeRequest.functionModuleIds.clear();
                System.out.println("队列号：" + Act.createEmployeeRequest.joinId);
                // Module ids are the granted items' ids, followed by the id of each selected
                // personnel sub-permission from the activity.
                for (int i = 0; i < myAuthorityManagementAuthorityLists.size(); i++) {
                    Act.createEmployeeRequest.functionModuleIds.add(myAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemId());
                }
                for (int i = 0; i < Act.authorityManagementAuthorityLists.size(); i++) {
                    Act.createEmployeeRequest.functionModuleIds.add(Act.authorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemId());
                }

                Act.createEmployeeRequest.functionPermissionIds = new ArrayList<>();
                Act.createEmployeeRequest.functionPermissionIds.clear();
                System.out.println("daxiao:" + Act.documentFunctions.size());
                // Only document functions still checked contribute permission ids, so the defaults
                // set in initAuthorityList apply unless the document fragment changed them.
                for (int i = 0; i < Act.documentFunctions.size(); i++) {
                    if (Act.documentFunctions.get(i).getIsChecked()) {
                        System.out.println("cishu" + i);
                        Act.createEmployeeRequest.functionPermissionIds.add(Act.documentFunctions.get(i).getId());
                    }
                }

                System.out.println("daxiao:" + Act.createEmployeeRequest.functionPermissionIds.size());

                personnelManagementAddEmployeeThread(Act.createEmployeeRequest);
            } else {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    /**
     * Serializes the request into one JSON object, with the field names and casing used here and
     * the two id lists as JSON arrays. If a put throws, json stays an empty string and that empty
     * string is still posted.
     */
    private void personnelManagementAddEmployeeThread(final CreateEmployeeRequest createEmployeeRequest) {
        // The activity's token is sent as a query parameter rather than in the body.
        String url = "https://api.staff-service.example/api/Employee/add?Token=" + Act.token;
        String json = "";
        JSONObject jsonTeamId = new JSONObject();
        try {
            jsonTeamId.put("JoinId", createEmployeeRequest.getJoinId());
            jsonTeamId.put("LicenseNumber", createEmployeeRequest.getLicenseNumber());
            jsonTeamId.put("LicenseCarFrontUrl", createEmployeeRequest.getLicenseCarFrontUrl());
            jsonTeamId.put("LicenseCarBackUrl", createEmployeeRequest.getLicenseCarBackUrl());
            jsonTeamId.put("FaceUrl", createEmployeeRequest.getFaceUrl());
            jsonTeamId.put("name", createEmployeeRequest.getName());
            jsonTeamId.put("gender", createEmployeeRequest.getGender());
            jsonTeamId.put("mobile", createEmployeeRequest.getMobile());
            jsonTeamId.put("birthday", createEmployeeRequest.getBirthday());
            jsonTeamId.put("address", createEmployeeRequest.getAddress());
            jsonTeamId.put("status", createEmployeeRequest.getStatus());
            jsonTeamId.put("memo", createEmployeeRequest.getMemo());
            jsonTeamId.put("employeeNo", createEmployeeRequest.getEmployeeNo());
            jsonTeamId.put("departmentId", createEmployeeRequest.getDepartmentId());
            jsonTeamId.put("companyJobId", createEmployeeRequest.getCompanyJobId());

            JSONArray jsonFunctionModuleIds = new JSONArray();
            JSONArray jsonFunctionPermissionIds = new JSONArray();
            for (int i = 0; i < createEmployeeRequest.getFunctionModuleIds().size(); i++) {
                jsonFunctionModuleIds.put(createEmployeeRequest.getFunctionModuleIds().get(i));
            }
            jsonTeamId.put("functionModuleIds", jsonFunctionModuleIds);
            for (int i = 0; i < createEmployeeRequest.getFunctionPermissionIds().size(); i++) {
                jsonFunctionPermissionIds.put(createEmployeeRequest.getFunctionPermissionIds().get(i));
            }
            jsonTeamId.put("FunctionPermissionIds", jsonFunctionPermissionIds);
            json = jsonTeamId.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response body is not read. Any success switches to the UI thread before touching the
        // back stack.
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // popBackStackImmediate with flag 0 pops every entry above the one named
                        // "colleagueFragment" and leaves that entry on the stack.
                        Act.fragmentManager.popBackStackImmediate("colleagueFragment", 0);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's view id picks the direction: a tap in the available grid grants, a tap in the
        // granted grid revokes.
        switch (parent.getId()) {
            case R.id.AllAuthorityGridView:
                addAuthority(position);
                break;
            case R.id.myAuthorityGridView:
                removeAuthority(position);
                break;
        }
    }

    /**
     * A null result from getAuthorityName, meaning a null or empty name, ignores the tap. The two
     * special names open sub-configuration fragments; any other item moves to the granted grid.
     */
    private void addAuthority(int position) {
        if (allAuthorityManagementItemAdapter.getAuthorityName(position) != null) {
            System.out.println("权限：" + allAuthorityManagementItemAdapter.getAuthorityName(position));
            if (allAuthorityManagementItemAdapter.getAuthorityName(position).equals("人事管理")) {
                // Removes the current container fragment and adds the personnel settings fragment
                // in one back stack transaction. Popping it restores this fragment, which reruns
                // onResume and rebuilds both grids.
                fm = getFragmentManager();
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("personnelManagementSetPersonnelManagementFragment");
                PersonnelManagementSetPersonnelManagementFragment personnelManagementSetPersonnelManagementFragment = new PersonnelManagementSetPersonnelManagementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mark", mark);
                personnelManagementSetPersonnelManagementFragment.setArguments(bundle);
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                // An existing fragment with that tag is reused with the new arguments instead of
                // the freshly built instance.
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, personnelManagementSetPersonnelManagementFragment, "personnelManagementSetPersonnelManagementFragment");
                    Ft.commit();
                } else {
                    fg.setArguments(bundle);
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, fg);
                    Ft.commit();
                }
            } else if (allAuthorityManagementItemAdapter.getAuthorityName(position).equals("企业文档")) {
                // Same transaction pattern for the document function fragment. It receives an
                // empty bundle, so mark is not forwarded to it.
                FragmentManager fm = getFragmentManager();
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("authorityManagementConfigureDoucmentFunctionFragment");
                PersonnelManagementConfigureDoucmentFunctionFragment configureDoucmentFunctionFragment = new PersonnelManagementConfigureDoucmentFunctionFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                configureDoucmentFunctionFragment.setArguments(bundle);
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, configureDoucmentFunctionFragment, "PersonnelManagementConfigureDoucmentFunctionFragment");
                    Ft.commit();
                } else {
                    fg.setArguments(bundle);
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, fg);
                    Ft.commit();
                }
            } else {
                // The map item is flagged and appended to the granted list, then removed from the
                // available list at the tapped position. This is valid because the adapter reads
                // that same list. Example: tapping position 2 of ["行政管理","财务管理","公告管理"] moves
                // "公告管理" to the end of the granted grid.
                authoritySets.get(allAuthorityManagementItemAdapter.getAuthorityName(position)).setIsHaveThisAuthority(true);
                myAuthorityManagementAuthorityLists.add(authoritySets.get(allAuthorityManagementItemAdapter.getAuthorityName(position)));
                System.out.println("前" + allAuthorityManagementItemAdapter.getAuthorityId(position));
                authorityManagementAuthoritylists.remove(position);
                myAuthorityManagementItemAdapter.notifyDataSetChanged();
                allAuthorityManagementItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirror of addAuthority for the granted grid: the same two names open their configuration
     * fragments, and any other item goes back to the available grid.
     */
    private void removeAuthority(int position) {
        if (myAuthorityManagementItemAdapter.getAuthorityName(position) != null) {
            if (myAuthorityManagementItemAdapter.getAuthorityName(position).equals("人事管理")) {
                fm = getFragmentManager();
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("personnelManagementSetPersonnelManagementFragment");
                PersonnelManagementSetPersonnelManagementFragment personnelManagementSetPersonnelManagementFragment = new PersonnelManagementSetPersonnelManagementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mark", mark);
                personnelManagementSetPersonnelManagementFragment.setArguments(bundle);
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, personnelManagementSetPersonnelManagementFragment, "personnelManagementSetPersonnelManagementFragment");
                    Ft.commit();
                } else {
                    fg.setArguments(bundle);
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, fg);
                    Ft.commit();
                }
            } else if (myAuthorityManagementItemAdapter.getAuthorityName(position).equals("企业文档")) {
                FragmentManager fm = getFragmentManager();
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("authorityManagementConfigureDoucmentFunctionFragment");
                PersonnelManagementConfigureDoucmentFunctionFragment configureDoucmentFunctionFragment = new PersonnelManagementConfigureDoucmentFunctionFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                configureDoucmentFunctionFragment.setArguments(bundle);
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, configureDoucmentFunctionFragment, "PersonnelManagementConfigureDoucmentFunctionFragment");
                    Ft.commit();
                } else {
                    fg.setArguments(bundle);
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, fg);
                    Ft.commit();
                }
            } else {

                // Clearing the flag keeps the next onResume rebuild in agreement with this move.
                // The item is appended to the end of the available list.
                authoritySets.get(myAuthorityManagementItemAdapter.getAuthorityName(position)).setIsHaveThisAuthority(false);
                authorityManagementAuthoritylists.add(authoritySets.get(myAuthorityManagementItemAdapter.getAuthorityName(position)));
                myAuthorityManagementAuthorityLists.remove(position);
                myAuthorityManagementItemAdapter.notifyDataSetChanged();
                allAuthorityManagementItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter for the granted grid, showing each item's colored icon. getItem returns null and
     * getItemId returns 0, so the click handlers read items through getAuthorityName instead.
     */
    class MyAuthorityManagementItemAdapter extends BaseAdapter {
        private List<AuthorityManagementAuthorityItem> authoritylists;
        private Map<String, AuthorityManagementAuthorityItem> map;

        public MyAuthorityManagementItemAdapter(
                List<AuthorityManagementAuthorityItem> authoritylists) {
            super();
            this.authoritylists = authoritylists;
        }

        @Override
        public int getCount() {
            return this.authoritylists.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        /**
         * Returns null for a null or empty name, which the click handlers treat as "ignore this
         * tap".
         */
        private String getAuthorityName(int position) {
            String authorityName = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemName() != null && authoritylists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = authoritylists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        /**
         * Returns null when the id is null or empty.
         */
        private String getAuthorityId(int position) {
            String authorityId = null;
            if (authoritylists.get(position).getAuthorityManagementAuthorityItemId() != null && authoritylists.get(position).getAuthorityManagementAuthorityItemId().length() > 0) {
                authorityId = authoritylists.get(position).getAuthorityManagementAuthorityItemId();
            }
            return authorityId;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses a recycled view through its ItemViewHolder and inflates only when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            LayoutInflater inflater = LayoutInflater.from(Act);
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, null);

                holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authoritylists.get(position);

            // The personnel item shows its counters after the name. Example: 2 chosen of 5 gives
            // "人事管理2/5"; other items show only their name.
            if (authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName().equals("人事管理")) {
                holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName() + personManageMentAuthorityChoosed + "/" + personMangeMentAuthorityNum);
            } else {
                holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
            }
            Drawable drawable = ContextCompat.getDrawable(Act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdColor());
            // setCompoundDrawablesRelative does not size drawables itself, so the bounds are set
            // from the drawable's minimum size. The icon is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
            return convertView;
        }

        class ItemViewHolder {
            TextView authotityItemTextView;
        }
    }

    /**
     * Adapter for the available grid. It matches the granted adapter except that it draws the grey
     * icon.
     */
    class AllAuthorityManagementItemAdapter extends BaseAdapter {
        private List<AuthorityManagementAuthorityItem> lists;
        private Map<String, AuthorityManagementAuthorityItem> map;

        public AllAuthorityManagementItemAdapter(
                List<AuthorityManagementAuthorityItem> lists) {
            super();
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return this.lists.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        private String getAuthorityName(int position) {
            String authorityName = null;
            if (lists.get(position).getAuthorityManagementAuthorityItemName() != null && lists.get(position).getAuthorityManagementAuthorityItemName().length() > 0) {
                authorityName = lists.get(position).getAuthorityManagementAuthorityItemName();
            }
            return authorityName;
        }

        /**
         * Unlike the granted adapter's version, this returns an empty string rather than null when
         * the id is missing.
         */
        private String getAuthorityId(int position) {
            String authorityId = "";
            if (lists.get(position).getAuthorityManagementAuthorityItemId() != null && lists.get(position).getAuthorityManagementAuthorityItemId().length() > 0) {
                authorityId = lists.get(position).getAuthorityManagementAuthorityItemId();
            }
            return authorityId;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            LayoutInflater inflater = LayoutInflater.from(Act);
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_authority_management_authority, null);

                holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Reads the fragment's list field, which is the same list object this adapter received
            // in onCreateView.
            AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authorityManagementAuthoritylists.get(position);

            if (authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName().equals("人事管理")) {
                holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName() + personManageMentAuthorityChoosed + "/" + personMangeMentAuthorityNum);
            } else {
                holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
            }
            // Available items use the grey drawable captured at the matched name index.
            Drawable drawable = ContextCompat.getDrawable(Act, authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdGrey());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
            return convertView;
        }

        class ItemViewHolder {
            TextView authotityItemTextView;
        }
    }
}
