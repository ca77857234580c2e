/*
 * Lets the user filter a department's unassigned personnel by keyword, then open one result in an
 * editor that depends on the host. onCreate binds the host and the data. onCreateView wires the
 * field, the list and the empty image, with this fragment as their listener. The keyboard search
 * action refills searchEmployees, the list the adapter reads. A click on a result calls the host's
 * hideInputMethod. For the personnel host it then opens the member editor; for the authority host
 * it first checks the acting person's role and the user's own profile id. The host's top bar is
 * hidden while the fragment is resumed and shown again on pause.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementManagersAuthoritiesFragment;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Employee search shared by two hosts, AuthorityManagementActivity and
 * PersonnelAdministrationActivity. Every host-specific step branches on the activity given to the
 * constructor. Made again by the system through the no-arg constructor, it takes the activity
 * from getActivity() in onCreate, and the department from its arguments.
 */
public class SearchEmployeeFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

    ListView listView;
    EditText searchEt;
    FrameLayout clear;
    TextView cancel;
    FrameLayout fragment;
    SearchEmployeeAdapter searchEmployeeAdapter;
    /**
     * Handed to the adapter in onCreateView; searches clear and refill it in place and then call
     * notifyDataSetChanged, rather than building a new adapter.
     */
    List<Personnel> searchEmployees = new ArrayList<>();
    String keyWord = "";

    Department department;
    /**
     * The pool every search filters. It comes from department.getPersonnelsNotAssigned() in the
     * constructor or in onCreate, and is not assigned again afterwards.
     */
    List<Personnel> currentAllPersonnels;
    /**
     * activity decides every host branch. Only the one of authorityManagementActivity and pmAct
     * that matches it is set in onCreate, and each branch uses only that one.
     */
    Activity activity;
    AuthorityManagementActivity authorityManagementActivity;
    PersonnelAdministrationActivity pmAct;
    private ImageView emptySearchImageView;
    /**
     * Read in onCreateView only for the authority host, from the preference file named by
     * R.string.preference_system, with an empty string when the key is missing; a clicked person
     * with the same profile id cannot have their authority changed.
     */
    private String userData_ProfileId;
    /**
     * Set only by the three-argument constructor or from the arguments; with the two-argument
     * constructor it stays null, and clicks in the authority host then do nothing.
     */
    Personnel currentPersonnel;

    public SearchEmployeeFragment() {

    }

    /**
     * The search pool is taken from the department once, at construction. The department is kept
     * in the arguments too, for the fragment made again by the system.
     */
    public SearchEmployeeFragment(Department department, Activity activity) {
        this.activity = activity;
        this.department = department;
        currentAllPersonnels = department.getPersonnelsNotAssigned();
        Bundle bundle = new Bundle();
        bundle.putSerializable("department", department);
        setArguments(bundle);
    }
    /**
     * Same as the two-argument form, but it also stores the acting personnel. Its role decides in
     * personnelListOnItemClick what a click on a result may do, and it is put in the arguments so
     * a system-made fragment still has it.
     */
    public SearchEmployeeFragment(Department department, Activity activity,Personnel currentPersonnel) {
        this.activity = activity;
        this.department = department;
        currentAllPersonnels = department.getPersonnelsNotAssigned();
        this.currentPersonnel=currentPersonnel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("department", department);
        bundle.putSerializable("currentPersonnel", currentPersonnel);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The test uses the constructor's activity but the cast uses getActivity(), so both must
        // be the same host or the cast fails. This runs before onCreateView, which relies on these
        // fields. Made again by the system, the fragment takes its host and its arguments instead.
        if (activity == null) {
            activity = getActivity();
            department = (Department) getArguments().getSerializable("department");
            currentAllPersonnels = department.getPersonnelsNotAssigned();
            currentPersonnel = (Personnel) getArguments().getSerializable("currentPersonnel");
        }
        if (activity instanceof AuthorityManagementActivity) {
            authorityManagementActivity = (AuthorityManagementActivity) getActivity();
            GlobeDataForTeam3.delayShowKeyBoard(authorityManagementActivity);
        } else if (activity instanceof PersonnelAdministrationActivity) {
            pmAct = (PersonnelAdministrationActivity) getActivity();
            GlobeDataForTeam3.delayShowKeyBoard(pmAct);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the adapter for the matching host over searchEmployees, so it starts empty. For the
     * authority host it also reads userData_ProfileId here, which personnelListOnItemClick needs
     * later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_search_employee, container, false);
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.topBar.setVisibility(View.GONE);
            searchEmployeeAdapter = new SearchEmployeeAdapter(pmAct, searchEmployees, department);
        } else if (activity instanceof AuthorityManagementActivity) {
            SharedPreferences preferences = authorityManagementActivity.getSharedPreferences(authorityManagementActivity.getString(R.string.preference_system), Context.MODE_PRIVATE);
            userData_ProfileId = preferences.getString("userData_ProfileId", "");
            authorityManagementActivity.topBar.setVisibility(View.GONE);
            searchEmployeeAdapter = new SearchEmployeeAdapter(authorityManagementActivity, searchEmployees, department);
        }

        searchEt = (EditText) view.findViewById(R.id.custom_searchview_et);
        clear = (FrameLayout) view.findViewById(R.id.custom_searchview_clear_iv);
        cancel = (TextView) view.findViewById(R.id.custom_searchview_cancel_tv);
        listView = (ListView) view.findViewById(R.id.apply_search_apply_listview);
        emptySearchImageView = (ImageView) view.findViewById(R.id.emptySearchImageView);

        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        searchEt.addTextChangedListener(this);
        searchEt.setOnEditorActionListener(this);
        listView.setAdapter(searchEmployeeAdapter);
        // The empty image is registered as the list's empty view but hidden at first, so nothing
        // shows before the first search; showListView makes it visible again.
        listView.setEmptyView(emptySearchImageView);
        emptySearchImageView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);

        return view;
    }

    /**
     * Hides the host's top bar on every resume, including on return from an editor opened by a
     * result click, because onPause shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.topBar.setVisibility(View.GONE);
        } else if (activity instanceof AuthorityManagementActivity) {
            authorityManagementActivity.topBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.topBar.setVisibility(View.VISIBLE);
        } else if (activity instanceof AuthorityManagementActivity) {
            authorityManagementActivity.topBar.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    /**
     * Runs the search for any editor action, whatever its action id or key event.
     * GlobeDataForTeam4.searchEmployees filters currentAllPersonnels by the current text, the
     * result replaces searchEmployees in place, and the adapter is told to redraw. Returning false
     * leaves the event unconsumed, so the editor's own handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //点击键盘搜索事件
        showListView();
        searchEmployees.clear();
        searchEmployees.addAll(GlobeDataForTeam4.searchEmployees(searchEt.getText().toString(), currentAllPersonnels));
        emptySearchImageView.setVisibility(View.VISIBLE);
        searchEmployeeAdapter.department = department;
        searchEmployeeAdapter.notifyDataSetChanged();

        return false;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The clear button and the results are hidden only once the field is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //文字发生变化
        if (s.length() > 0) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
            hideListView();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * showListView and hideListView switch the list and the empty image together; each search
     * calls showListView, and an emptied field calls hideListView.
     */
    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        emptySearchImageView.setVisibility(View.VISIBLE);
    }

    private void hideListView() {
        listView.setVisibility(View.GONE);
        emptySearchImageView.setVisibility(View.GONE);
    }

    /**
     * Cancel hides the keyboard through the matching host and pops the back stack, which leaves
     * the search. Clear empties the field; that fires onTextChanged with length 0, which hides
     * both the clear button and the results.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_searchview_cancel_tv:
                //手动取消键盘
                if (activity instanceof PersonnelAdministrationActivity) {
                    GlobeDataForTeam3.hideKeyBoard(pmAct, searchEt);
                    pmAct.getSupportFragmentManager().popBackStack();
                } else if (activity instanceof AuthorityManagementActivity) {
                    GlobeDataForTeam3.hideKeyBoard(authorityManagementActivity, searchEt);
                    authorityManagementActivity.getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.custom_searchview_clear_iv:
                searchEt.setText("");
                break;
        }
    }

    /**
     * Routes the click by host; both paths call the host's hideInputMethod before replacing this
     * fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.hideInputMethod();
            employeeDetailMessage(position);
        } else if (activity instanceof AuthorityManagementActivity) {
            authorityManagementActivity.hideInputMethod();
            personnelListOnItemClick(position);
        }

    }

    /**
     * Does nothing while currentPersonnel is null. Clicking a person whose profile id equals
     * userData_ProfileId only shows the cannot-change image toast. Otherwise the acting role
     * decides: "128" opens the authority editor for anyone else. "96" opens it only when the
     * clicked person's role is neither "96" nor "128".
     */
    private void personnelListOnItemClick(int position) {
        Personnel personnel = searchEmployeeAdapter.getPersonnel(position);
        System.out.println("userData_ProfileId:" + userData_ProfileId);
        System.out.println("currentPersonnel:" + (currentPersonnel != null ? currentPersonnel.getEmployeeName() : null));
        if(currentPersonnel!=null){
            if ("128".equals(currentPersonnel.getRole())) {
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                }else{
                    skipToAuthorityFragment(position);
                }
            } else if ("96".equals(currentPersonnel.getRole())) {
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                } else if ("96".equals(personnel.getRole()) || "128".equals(personnel.getRole())) {
                    ToastUtil.showToast("对不起,你无权为其分配权限");
                } else {
                    skipToAuthorityFragment(position);
                }
            } else {
                System.out.println("userData_ProfileId:" + userData_ProfileId);
                System.out.println("personnel.getProfileId():" + personnel.getProfileId());
                if(userData_ProfileId.equals(personnel.getProfileId())){
                    showCantChangeAuthorityToast();
                }
            }
        }
    }
    /**
     * Uses authorityManagementActivity, which is set only for that host. It is called only from
     * personnelListOnItemClick, which runs only for that host.
     */
    private void showCantChangeAuthorityToast() {
        GlobeDataForTeam4.showToastImage(authorityManagementActivity, R.drawable.cannotchange);
    }
    /**
     * Replaces the fragment in main_activity_container and adds the change to the back stack, so
     * Back returns to the search. The tag is the same one employeeDetailMessage uses, so the
     * lookup may return a fragment added by either path. A new fragment with fresh arguments is
     * added in either case.
     */
    private void skipToAuthorityFragment(int position) {
        FragmentManager fm = getFragmentManager();
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = fm.findFragmentByTag("personnelManagementAddNewMemberFragment");
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Both values come from the adapter at the clicked position.
        bundle.putSerializable("personnel", searchEmployeeAdapter.getPersonnel(position));
        bundle.putSerializable("currentJob", searchEmployeeAdapter.getPost(position));

        AuthorityManagementManagersAuthoritiesFragment authorityManagementManagersAuthoritiesFragment = new AuthorityManagementManagersAuthoritiesFragment();
        authorityManagementManagersAuthoritiesFragment.setArguments(bundle);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, authorityManagementManagersAuthoritiesFragment, "personnelManagementAddNewMemberFragment");
            Ft.commit();
        } else {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, authorityManagementManagersAuthoritiesFragment, "personnelManagementAddNewMemberFragment");
            Ft.commit();
        }

    }

    /**
     * Opens PersonnelManagementAddNewMemberFragment with the mark string and with the profile id,
     * role type and Personnel the adapter gives for the clicked position. The swap matches
     * skipToAuthorityFragment: remove the current container fragment, add the editor under the
     * shared tag, and keep the change on the back stack so Back returns to the search.
     */
    private void employeeDetailMessage(int postion) {
        FragmentManager fm = getFragmentManager();
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = fm.findFragmentByTag("personnelManagementAddNewMemberFragment");
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        PersonnelManagementAddNewMemberFragment personnelManagementAddNewMemberFragment = new PersonnelManagementAddNewMemberFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("mark", "编辑成员信息");
        String profileId = searchEmployeeAdapter.getProfileId(postion);
        String roleType = searchEmployeeAdapter.getRoleType(postion);
        bundle1.putString("profileId", profileId);
        bundle1.putString("roleType", roleType);
        bundle1.putSerializable("personnel", searchEmployeeAdapter.getPersonnel(postion));
        personnelManagementAddNewMemberFragment.setArguments(bundle1);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementAddNewMemberFragment, "personnelManagementAddNewMemberFragment");
            Ft.commit();
        } else {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementAddNewMemberFragment, "personnelManagementAddNewMemberFragment");
            Ft.commit();
        }
    }
}
