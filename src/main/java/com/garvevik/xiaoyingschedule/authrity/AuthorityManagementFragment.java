/*
 * Shows the company's department tree so an administrator can pick a person whose authority to
 * edit. The fragment loads all departments and personnel through CustomGetAllDepartmentAndPerson,
 * and its getSuccess callback stores them on the host activity and shows the first department. The
 * labels list holds the path from that department to the one on screen; tapping a subordinate adds
 * to it, tapping a breadcrumb cuts it back, and update refills both lists and the bar. Tapping a
 * person checks the signed-in user's role before opening
 * AuthorityManagementManagersAuthoritiesFragment.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.CharacterParser;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.personmanagement.ui.SearchEmployeeFragment;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, list item clicks and the data callback, so onClick
 * and onItemClick tell their sources apart by view id.
 */
public class AuthorityManagementFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CustomGetAllDepartmentAndPerson.getDataListener {

    FrameLayout authorityManagementFragment;
    AuthorityManagementActivity Act;
    TextView companyName;


    ListView departmentsList;


    ListView person_not_assigned_department_list;
    Department department;
    AuthorityManagementUnitsListAdapter unitsAdapater;
    public AuthorityManagementPersonnelNotAssignedDepartmentListAdapter personNotAssignDepartmentAdapter;
    String adminProfileId;

    private CharacterParser customCharacterParser;

    private LinearLayout companyLinearLayout;

    ViewGroup viewGroup;
    /**
     * Breadcrumb path of departments, with index 0 the first department from getSuccess and the
     * last entry the one shown. It stays null until the data arrives, and
     * setNavigationBarVisibility reads its size without a check.
     */
    List<Department> labels;
    int id = 0;
    String unitName = null;
    /**
     * Rows for the personnel list: the shown department's manager and unassigned staff, refilled
     * by update and initEnterpriseArchitecture.
     */
    List<Personnel> currentPersonnels = new ArrayList<Personnel>();
    /**
     * Personnel record of the signed-in user, matched on userData_ProfileId in
     * initEnterpriseArchitecture. While it is null, tapping a person does nothing.
     */
    private Personnel currentPersonnel = null;
    private String userData_ProfileId;

    /**
     * Set true in onCreate and cleared at the first onCreateView. A view rebuilt later, for
     * example on return from the back stack, skips the reload, and initViews shows the kept
     * department instead.
     */
    private Boolean isNeedGetDataBase=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be AuthorityManagementActivity, or this cast throws; the shared lists and
        // title bar views all live on Act.
        Act = (AuthorityManagementActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = getArguments().getInt("unitLevelId");
            unitName = getArguments().getString("unitLevelName");

        }
        isNeedGetDataBase=true;
        System.out.println("oncreate" + id);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_authority_management, container, false);
        SharedPreferences shared= Act.getSharedPreferences(Act.getString(R.string.preference_system),Act.MODE_PRIVATE);
        // Admin profile id, defaulting to empty. initEnterpriseArchitecture uses it to move that
        // person to the top of the first department's list.
        adminProfileId = shared.getString(Act.getString(R.string.adminProfileId), "");

        authorityManagementFragment = (FrameLayout) view.findViewById(R.id.authority_management_fragment);

        initViews(view);
        if (isNeedGetDataBase){
            isNeedGetDataBase=false;
            getDataBase();
        }
        authorityManagementFragment.setOnClickListener(this);

        //弹出的键盘应该隐藏
        Act.hideInputMethod();
        // Profile id of the signed-in user, defaulting to empty. It is used to find
        // currentPersonnel and to block users from changing their own authority.
        userData_ProfileId=shared.getString("userData_ProfileId","");
        return view;
    }

    private LinearLayout searchLayout;
    private TextView company_level;

    /**
     * Binds the views and attaches both adapters before any data exists. When department is
     * already set, because the view is being rebuilt, it is shown again right away.
     */
    private void initViews(View view) {
        companyLinearLayout=(LinearLayout) view.findViewById(R.id.companyLinearLayout);
        //组织架构名称
        companyName = (TextView) view.findViewById(R.id.company_name);
        company_level=(TextView) view.findViewById(R.id.company_level);

        /**
         * 搜索部分
         * **/
        searchLayout = (LinearLayout) view.findViewById(R.id.custom_search_layout_ll);
        //默认隐藏搜索
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);

        departmentsList = (ListView) view.findViewById(R.id.department_list);
        person_not_assigned_department_list = (ListView) view.findViewById(R.id.person_not_assigned_department_list);
        viewGroup = (ViewGroup) view.findViewById(R.id.choose_unit_viewgroup);
        // Starts as an empty list so the department adapter never gets a null list before the data
        // arrives.
        subordinates=new ArrayList<Department>();

        personNotAssignDepartmentAdapter = new AuthorityManagementPersonnelNotAssignedDepartmentListAdapter(Act, currentPersonnels, "权限",new Department());
        person_not_assigned_department_list.setAdapter(personNotAssignDepartmentAdapter);
        person_not_assigned_department_list.setOnItemClickListener(this);
        unitsAdapater = new AuthorityManagementUnitsListAdapter(Act, subordinates);

        departmentsList.setAdapter(unitsAdapater);
        departmentsList.setOnItemClickListener(this);
        if (department!=null){
            update(department);
        }
    }

    private void getDataBase() {
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson=new CustomGetAllDepartmentAndPerson(this,Act);
        getAllDepartmentAndPerson.getData();
    }

    /**
     * First looks up the department's manager in Act.personnels and stops at the first profile id
     * match. The manager is added only if their own departmentId differs from this department's
     * id. Then the department's unassigned staff are appended, with the manager moved to the front
     * if present. Example: manager M from another department and unassigned [A, M] gives [M, A,
     * M].
     */
    private void update(Department department) {
        subordinates= department.getSubordinates();
        personNotAssignDepartmentAdapter.list.clear();
        currentPersonnels.clear();
        for(int i=0;i<Act.personnels.size();i++){
            if (department.getManagerProfileId()!=null&&department.getManagerProfileId().length()>0&&department.getManagerProfileId().equals(Act.personnels.get(i).getProfileId())){
                if(department.getId()!=null&&department.getId().length()>0&&!department.getId().equals(Act.personnels.get(i).getDepartmentId())){
                    currentPersonnels.add(Act.personnels.get(i));
                }
                break;
            }
        }
        // Act.currentPersonnels now refers to the department's own list, so the reorder below
        // changes the order stored on the department.
        Act.currentPersonnels= department.getPersonnelsNotAssigned();
        System.out.println("department名称："+department.getTitle());
        System.out.println("赋值后Act.currentPersonnels："+Act.currentPersonnels.size());
        if (Act.currentPersonnels.size()>0){
            for(int i=0;i<Act.currentPersonnels.size();i++){
                Personnel personnel1=Act.currentPersonnels.get(i);
                if (department.getManagerProfileId()!=null&&department.getManagerProfileId().length()>0&&personnel1.getProfileId().equals(department.getManagerProfileId())){
                    // Removing and then inserting at 0 moves the manager to the front; the break
                    // stops the loop because the indexes have shifted.
                    Act.currentPersonnels.remove(i);
                    Act.currentPersonnels.add(0,personnel1);
                    break;
                }
            }
        }
        unitsAdapater.list=subordinates;
        unitsAdapater.notifyDataSetChanged();
        currentPersonnels.addAll(Act.currentPersonnels);
        personNotAssignDepartmentAdapter.list=currentPersonnels;
        personNotAssignDepartmentAdapter.department=department;
        personNotAssignDepartmentAdapter.notifyDataSetChanged();
        // Clears the old breadcrumbs first; without this, each update would add another full row
        // of labels to the bar.
        viewGroup.removeAllViews();
        setNavigationBarVisibility();
        // subordinates may be null or empty for a leaf department, and then the department list is
        // hidden.
        if (subordinates ==null||subordinates.size()==0) {


            departmentsList.setVisibility(View.GONE);

        }
        else {
            departmentsList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * With one label the user is at the first department, so a header with its title and rank is
     * shown. Deeper levels show the breadcrumb bar instead.
     */
    private void setNavigationBarVisibility() {
        if(labels.size()==1){
            viewGroup.setVisibility(View.GONE);
            companyLinearLayout.setVisibility(View.VISIBLE);
            companyName.setText(department.getTitle());
            company_level.setText(department.getRank()+getString(R.string.choose_transactor_031));
            companyLinearLayout.setOnClickListener(this);

        }else{
            companyLinearLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            initialNavigationBarView();
        }
    }


    /**
     * Inflates one breadcrumb per level. The last one, the current department, is greyed and has
     * no arrow, and each one's listener keeps its own index.
     */
    private void initialNavigationBarView() {
        for (int i = 0; i < labels.size(); i++) {
            View backBarView= Act.getLayoutInflater().inflate(R.layout.navigation_bar,null);
            //获取UI标题
            TextView textView= (TextView) backBarView.findViewById(R.id.navigation_bar_text);
            textView.setText(labels.get(i).getTitle());
            //最后一条的样式变换
            if(i==labels.size()-1){
                textView.setTextColor(getResources().getColor(R.color._848484));
                ImageView jiantou=(ImageView) backBarView.findViewById(R.id.navigation_bar_image);
                jiantou.setVisibility(View.GONE);
            }
            //添加点击监听
            NavigationBarOnClickListener onClickListener=new NavigationBarOnClickListener(i);
            backBarView.setOnClickListener(onClickListener);
            //添加视图
            viewGroup.addView(backBarView);
        }
    }

    /**
     * Click handler for one breadcrumb, keeping the label index it was built with. The no-argument
     * constructor leaves position at 0, which returns to the first level.
     */
    public class NavigationBarOnClickListener implements View.OnClickListener{

        int position;

        public NavigationBarOnClickListener(){
        }

        public NavigationBarOnClickListener(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            //界面层级移除，
            for (int i = labels.size()-1-position; i > 0; i--) {
                labels.remove(labels.size()-1);
            }
            department =labels.get(position);
            update(department);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * Keeps both lists on the host activity for update and the item handlers, then builds the
     * first level.
     */
    @Override
    public void getSuccess(List<Department> allArchitectures,List<Personnel> allPersonnel) {
        Act.departmentsForChooseDepartment = allArchitectures;
        Act.personnels = allPersonnel;
        initEnterpriseArchitecture();
    }

    public List<Department> subordinates;

    /**
     * Runs the lists through the GlobeMethodForSQLiteOpenHelper arrange methods, then treats
     * element 0 of the department list as the start of the tree. An empty department list would
     * throw at get(0).
     */
    public void initEnterpriseArchitecture() {
        GlobeMethodForSQLiteOpenHelper.arrangeDepartments(Act.departmentsForChooseDepartment);
        GlobeMethodForSQLiteOpenHelper.arrangePersonnels(Act.departmentsForChooseDepartment, Act.personnels);

        //初始化层级列表
        labels = new ArrayList<Department>();
        //添加层级
        labels.add(Act.departmentsForChooseDepartment.get(0));

        department = labels.get(labels.size() - 1);
        //将要显示的子部门列表
        subordinates = department.getSubordinates();
        Act.currentPersonnels = department.getPersonnelsNotAssigned();
        System.out.println("department名称："+department.getTitle());
        unitsAdapater.list=subordinates;
        unitsAdapater.notifyDataSetChanged();

        // At this first level the admin from preferences is moved to the front, not the department
        // manager as update does.
        for(int i=0;i<Act.currentPersonnels.size();i++){
            Personnel personnel1=Act.currentPersonnels.get(i);
            if (adminProfileId!=null&&adminProfileId.length()>0&&adminProfileId.equals(personnel1.getProfileId())){
                Act.currentPersonnels.remove(i);
                Act.currentPersonnels.add(0,personnel1);
                break;
            }
        }
        // Refills the fragment's list in place rather than reassigning it as update does.
        currentPersonnels.clear();
        currentPersonnels.addAll(Act.currentPersonnels);
        //初始化该部门可选人员列表
        personNotAssignDepartmentAdapter.department=department;
        personNotAssignDepartmentAdapter.notifyDataSetChanged();
        setNavigationBarVisibility();
        // Looks up the signed-in user in all personnel. currentPersonnel stays null if the id is
        // empty or has no match.
        if (userData_ProfileId!=null&&userData_ProfileId.length()> 0) {
            for (int i = 0; i < Act.personnels.size(); i++) {
                Personnel personnel = Act.personnels.get(i);
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    currentPersonnel=personnel;
                    break;
                }
            }
        }

    }

    /**
     * The title bar belongs to the activity and is shared with other fragments, so it is set up
     * again each time this fragment resumes.
     */
    @Override
    public void onResume() {
        setTop();
        departmentsList.setVisibility(View.VISIBLE);
        person_not_assigned_department_list.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides the management button so the next fragment does not show a button wired to this
        // fragment.
        Act.rightImageOnBar.setVisibility(View.GONE);
        super.onPause();
    }

    private void setTop() {
        //让标题栏显示出来
        Act.topBar.setVisibility(View.VISIBLE);
        //标题栏的标题、右侧图片都要显示出来并进行绑定。
        Act.titleOnBar.setText(getResources().getString(R.string.authority_management_000));
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopImage.setVisibility(View.VISIBLE);

        Act.rightImageOnBar.setImageResource(R.drawable.management);
        Act.rightImageOnBar.setVisibility(View.VISIBLE);
        Act.rightImageOnBar.setOnClickListener(this);
    }

    /**
     * Finishes the host activity for any keyCode and always returns true to report the key as
     * handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("回退的");
        Act.finish();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Act.finish();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Records the fragment now in the container on the activity before handling the tap.
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);

        switch (parent.getId()) {
            //单位选择部门
            case R.id.department_list:
                departmentListOnItemClick( view,  position);
                break;
            case R.id.person_not_assigned_department_list:
                personnelListOnItemClick(position);

            default:
                break;
        }


    }

    /**
     * position indexes subordinates, which is the list the department adapter was given in update.
     * The chosen department is added to the path and shown.
     */
    private void departmentListOnItemClick(View item, int position) {
        department=subordinates.get(position);
        labels.add(subordinates.get(position));
        update(department);

    }

    /**
     * Users can never open their own entry; they get the cannot-change image instead. Role "128"
     * may open anyone else. Role "96" may open anyone except people whose role is "96" or "128".
     * Any other role never reaches the editor.
     */
    private void personnelListOnItemClick(int position) {
        Personnel personnel = personNotAssignDepartmentAdapter.getPersonnel(position);

        System.out.println("userData_ProfileId:"+userData_ProfileId);
        System.out.println("currentPersonnel:"+(currentPersonnel!=null?currentPersonnel.getEmployeeName():null));
        if (currentPersonnel!=null) {
            if ("128".equals(currentPersonnel.getRole())) {
                //如果是他自己
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                } else {
                    skipToAuthorityFragment(position);
                }
            } else if ("96".equals(currentPersonnel.getRole())) {
                //如果是他自己
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                } else {
                    // Role "96" may not assign authority to a person whose role is "96" or "128".
                    if ("96".equals(personnel.getRole())||"128".equals(personnel.getRole())) {
                        ToastUtil.showToast("对不起,你无权为其分配权限");
                    }else {
                        skipToAuthorityFragment(position);
                    }
                }
            } else {
                // Users with other roles can only trigger the own-entry image; tapping anyone else
                // does nothing.
                System.out.println("userData_ProfileId:"+userData_ProfileId);
                System.out.println("personnel.getProfileId():"+personnel.getProfileId());

                //如果是他自己
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                }
            }
        }
    }

    private void showCantChangeAuthorityToast(){
        GlobeDataForTeam4.showToastImage(Act,R.drawable.cannotchange);
    }

    /**
     * Passes the tapped row's personnel and post as serializable arguments. A fragment already
     * registered under the tag is reused with the new arguments; otherwise a new one is added
     * under that tag. This fragment is removed and the step is put on the back stack, so Back
     * restores it with a rebuilt view.
     */
    private void skipToAuthorityFragment(int position) {

        FragmentManager fm = getFragmentManager();
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = fm.findFragmentByTag("personnelManagementAddNewMemberFragment");
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putSerializable("personnel",personNotAssignDepartmentAdapter.getPersonnel(position));
        bundle.putSerializable("currentJob",personNotAssignDepartmentAdapter.getPost(position));
        AuthorityManagementManagersAuthoritiesFragment authorityManagementManagersAuthoritiesFragment=new AuthorityManagementManagersAuthoritiesFragment();
        authorityManagementManagersAuthoritiesFragment.setArguments(bundle);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, authorityManagementManagersAuthoritiesFragment, "personnelManagementAddNewMemberFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }


    /**
     * Every click first hides the keyboard. Clicks on the root frame and the company header fall
     * to default and do only that.
     */
    @Override
    public void onClick(View v) {
        //弹出的键盘应该隐藏
        hideInputMethod();
        switch (v.getId()) {
            case R.id.return_button:
                Act.finish();
                break;
            case R.id.right_image_on_bar:
                managerList();
                break;
            case R.id.custom_search_layout_ll:
                Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
                Fragment fg = Act.fragmentManager.findFragmentByTag("SearchEmployeeFragment");
                Act.Ft = Act.fragmentManager.beginTransaction();
                Act.Ft.remove(Act.fgRoot);
                Act.Ft.addToBackStack(null);
                if (fg == null) {
                    // The search screen gets the current department, the activity and the
                    // signed-in user's record.
                    Act.Ft.add(R.id.main_activity_container, new SearchEmployeeFragment(department ,Act,currentPersonnel), "SearchEmployeeFragment");
                } else {
                    Act.Ft.add(R.id.main_activity_container, fg);
                }
                Act.Ft.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus. It then moves focus to the root frame
     * so no text field keeps it.
     */
    private void hideInputMethod(){
        if (getActivity().getCurrentFocus()!=null){
            InputMethodManager inputMethodManager = (InputMethodManager) authorityManagementFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        authorityManagementFragment.requestFocus();
    }

    /**
     * Uses the same swap as the search screen: remove the current container fragment, add to the
     * back stack, and reuse any fragment already tagged.
     */
    private void managerList() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("AuthorityManagementManagersFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new AuthorityManagementManagersFragment(), "AuthorityManagementManagersFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }


}
