/*
 * Lets the user walk down a department tree and tick one person. onCreateView sets up the views
 * and bars, then queryData starts a CustomGetAllDepartmentAndPerson load. Its getSuccess callback
 * stores the data on the activity, takes the first department as the root and builds both list
 * adapters. labels holds the path from the root to the current level, while department,
 * subordinates and personnels describe that level and are read by the two adapters. Drilling in
 * appends to labels, while back and breadcrumb taps trim it; each of these goes through update,
 * which refreshes the lists and rebuilds the breadcrumb. Ticks are stored on the Personnel objects
 * and on the activity's chosen person.
 */
package com.garvevik.xiaoyingschedule.choosesingletransactor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseSingleTransactorFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CustomGetAllDepartmentAndPerson.getDataListener {
    ScrollView fragment;
    LinearLayout companyLl;
    TextView companyNameTv;
    TextView companyLevelTv;
    ImageView arrowIv;
    Department department;
    List<Department> labels = new ArrayList<Department>();
    CustomMyViewGroup viewGroup;
    CustomMyListView departmentList;
    CustomMyListView personnelList;
    public List<Department> subordinates;
    public List<Personnel> personnels;
    ChooseSingleTransactorDepartmentListAdapter departmentAdapter;
    ChooseSingleTransactorPersonnelNotAssignedListAdapter personnelAdapter;
    ChooseSingleTransactorActivity Act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Act = (ChooseSingleTransactorActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_choose_transactor, container, false);
        initViews(view);
        initViewEvents();
        setTopAndBottom();
        // Before any data arrives labels is empty, so this only hides the company row and shows an
        // empty breadcrumb. getSuccess calls it again once the root is known.
        setNavigationBarVisibility();
        queryData();
        return view;
    }

    @Override
    public void onResume() {
        // Shows the bars that onPause hides, so they reappear whenever this fragment is back in
        // front.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onPause() {
        Act.leftTopImage.setVisibility(View.GONE);
        Act.textOnBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * initViews
     */
    private void initViews(View view) {
        fragment = (ScrollView) view.findViewById(R.id.choose_transactor_fragment);
        companyLl = (LinearLayout) view.findViewById(R.id.choose_transactor_company_space);
        companyNameTv = (TextView) view.findViewById(R.id.choose_transactor_company_name);
        companyLevelTv = (TextView) view.findViewById(R.id.choose_transactor_company_level);
        arrowIv = (ImageView) view.findViewById(R.id.choose_transactor_company_select);
        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.choose_transactor_viewgroup);
        departmentList = (CustomMyListView) view.findViewById(R.id.choose_transactor_department_list);
        personnelList = (CustomMyListView) view.findViewById(R.id.choose_transactor_personnel_not_assigned_department_list);
        arrowIv.setVisibility(View.INVISIBLE);
    }

    /**
     * initViewEvents
     */
    private void initViewEvents() {
        departmentList.setOnItemClickListener(this);
        personnelList.setOnItemClickListener(this);
    }

    /**
     * setTopAndBottom
     */
    private void setTopAndBottom() {
        Act.leftTopImage.setOnClickListener(this);
        Act.titleOnBar.setText(R.string.choose_transactor_001);
        Act.twoTabsBar.setVisibility(View.GONE);
        Act.singleTab.setVisibility(View.VISIBLE);
        Act.singleTab.setText(R.string.choose_transactor_005);
        Act.singleTab.setTextColor(getResources().getColor(R.color._fea000));
        Act.singleTab.setOnClickListener(this);
        // Replaces the string resource set above with the title passed in the launch extras.
        Act.titleOnBar.setText(Act.titleBar);
    }

    /**
     * 设置导航条可见性
     */
    private void setNavigationBarVisibility() {
        // A path of one entry means the view is at the root, so it shows the root's name and rank
        // in the company row instead of a breadcrumb.
        if (labels.size() == 1) {
            //隐藏导航条
            viewGroup.setVisibility(View.GONE);
            companyLl.setVisibility(View.VISIBLE);
            companyNameTv.setText(department.getTitle());
            companyLevelTv.setText(department.getRank() + getString(R.string.choose_transactor_031));
            companyLl.setOnClickListener(this);
        } else {
            companyLl.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            //显示自定义的导航条界面
            initialNavigationBarView();
        }
    }

    /**
     * 自定义机构导航界面
     */
    private void initialNavigationBarView() {
        // Adds one breadcrumb cell per path entry. The last cell is greyed and loses its arrow,
        // and each listener remembers its own index for trimming the path.
        for (int i = 0; i < labels.size(); i++) {
            View view = Act.getLayoutInflater().inflate(R.layout.navigation_bar, null);
            TextView text = (TextView) view.findViewById(R.id.navigation_bar_text);
            text.setText(labels.get(i).getTitle());
            if (i == labels.size() - 1) {
                text.setTextColor(getResources().getColor(R.color._848484));
                ImageView navigationImage = (ImageView) view.findViewById(R.id.navigation_bar_image);
                navigationImage.setVisibility(View.GONE);
            }
            ChooseSingleTransactorFragment.NavigationBarOnClickListener onClickListener = new ChooseSingleTransactorFragment.NavigationBarOnClickListener(
                    i);
            view.setOnClickListener(onClickListener);
            viewGroup.addView(view);
        }
    }

    /**
     * 查询数据
     */
    private void queryData() {
        // The fragment is passed as the listener, so the loaded data comes back through
        // getSuccess.
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(this, Act);
        getAllDepartmentAndPerson.getData();
    }

    /**
     * 获取信息成功时调用的回调方法
     *
     * @param architectures 机构无人员树
     * @param personnels 用户列表
     */
    @Override
    public void getSuccess(List<Department> architectures, List<Personnel> personnels) {
        // The activity's initialChosenPersonnel only needs the flat personnel list, so it can run
        // before the two arrange calls.
        Act.departments = architectures;
        Act.personnels = personnels;
        Act.initialChosenPersonnel();
        GlobeMethodForSQLiteOpenHelper.arrangeDepartments(Act.departments);
        GlobeMethodForSQLiteOpenHelper.arrangePersonnels(Act.departments, Act.personnels);
        //获得第1个Department
        department = Act.departments.get(0);
        subordinates = department.getSubordinates();
        // Must run after department is set and before its unassigned list is read, so the manager
        // already appears at the top of that list.
        addManagerPerson();
        this.personnels = department.getPersonnelsNotAssigned();
        // The path starts with just the root, which makes the next setNavigationBarVisibility call
        // show the company row.
        labels.add(department);
        Act.companyId = department.getId();
        //部门列表
        departmentAdapter = new ChooseSingleTransactorDepartmentListAdapter(this);
        departmentList.setAdapter(departmentAdapter);
        //用户列表
        personnelAdapter = new ChooseSingleTransactorPersonnelNotAssignedListAdapter(this);
        personnelList.setAdapter(personnelAdapter);
        setNavigationBarVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                Act.confirm();
                break;
            case R.id.return_button:
                returnBack();
                break;
            default:
                break;
        }
    }

    /**
     * 返回的处理
     */
    protected void returnBack() {
        // At the root this goes to the exit check. Otherwise it drops the last path entry and
        // moves to the superior; for example, the path [root, A, B] becomes [root, A] and B's
        // superior becomes the current level.
        if (labels.size() <= 1) {
            checkIfExit();
        } else {
            labels.remove(labels.size() - 1);
            department = department.getSuperior();
            update(department);
        }
    }

    /**
     * 更新
     *
     * @param department 选中的条目，需要是机构的条目
     */
    private void update(Department department) {
        // Each caller assigns the department field before passing it in, so addManagerPerson,
        // which reads the field, works on the same department as the parameter.
        addManagerPerson();
        subordinates = department.getSubordinates();
        personnels = department.getPersonnelsNotAssigned();
        departmentAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();
        // Only the department list is hidden when a level has no subordinates; the personnel list
        // stays visible.
        if (subordinates == null || subordinates.size() == 0) {
            //设置部门列表不显示
            departmentList.setVisibility(View.GONE);
        } else {
            departmentList.setVisibility(View.VISIBLE);
        }
        //清除所有视图
        viewGroup.removeAllViews();
        //设置导航栏
        setNavigationBarVisibility();
    }

    /**
     * Looks up the current department's manager in the full personnel list. If the manager belongs
     * to another department and is missing from this department's unassigned list, they are
     * inserted at the front; if already present, the method returns at once. This changes the
     * department's own list, so the duplicate check stops later visits from adding the manager
     * again.
     */
    private void addManagerPerson() {
        //无人员的部门的“负责人”经管人员列表存在
        for (int i = 0; i < Act.personnels.size(); i++) {
            if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0
                    && department.getManagerProfileId().equals(Act.personnels.get(i).getProfileId())) {
                if (department.getId() != null && department.getId().length() > 0
                        && !department.getId().equals(Act.personnels.get(i).getDepartmentId())) {
                    for (int j = 0; j < department.getPersonnelsNotAssigned().size(); j++) {
                        if (department.getPersonnelsNotAssigned().get(j).getProfileId().equals(Act.personnels.get(i).getProfileId())) {
                            return;
                        }
                    }
                    if (department.getPersonnelsNotAssigned().size() == 0) {
                        department.getPersonnelsNotAssigned().add(Act.personnels.get(i));
                        break;
                    } else {
                        department.getPersonnelsNotAssigned().add(0, Act.personnels.get(i));
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        /*无人员的部门的“负责人”放在列表第1位*/
        for (int i = 0; i < department.getPersonnelsNotAssigned().size(); i++) {
            Personnel managerCheckedPersonnel = department.getPersonnelsNotAssigned().get(i);
            if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0
                    && managerCheckedPersonnel.getProfileId().equals(department.getManagerProfileId())) {
                department.getPersonnelsNotAssigned().remove(i);
                department.getPersonnelsNotAssigned().add(0, managerCheckedPersonnel);
                break;
            }
        }
    }

    /**
     * 查看信息是否有改变，若有，弹窗提示
     */
    private void checkIfExit() {
        // An unchanged pick closes the screen right away. A changed pick first asks through a
        // yes/no popup, and only yes closes it.
        if (Act.isEdited()) {
            final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(Act);
            popupWindow.setYesOnclickListerner(v -> {
                popupWindow.dismiss();
                Act.finish();
            });
            popupWindow.setNoOnclickListerner(v -> popupWindow.dismiss());
            popupWindow.show();
        } else {
            Act.finish();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        switch (adapterView.getId()) {
            //部门列表
            case R.id.choose_transactor_department_list:
                // When the caller disallows opening departments, a tap only shows a toast and the
                // current level stays.
                if (!Act.isCanClickDepartment){
                    ToastUtil.showToast("公司领导人只能在当前单元进行设置");
                }else {
                    departmentListOnItemClick(v,position);
                }
                break;
            //用户列表
            case R.id.choose_transactor_personnel_not_assigned_department_list:
                personnelListOnItemClick(v,position);
                break;
            default:
                break;
        }
    }

    /**
     * 部门列表子条目点击事件处理
     *
     * @param v
     * @param position
     */
    private void departmentListOnItemClick(View v, int position) {
        // Pushes the tapped department onto the path and makes it the current level.
        department = subordinates.get(position);
        labels.add(subordinates.get(position));
        update(department);
    }

    /**
     * 员工列表子条目点击事件
     *
     * @param v
     * @param position
     */
    private void personnelListOnItemClick(View v, int position) {
        // Tapping the ticked person unticks them and clears the pick. Tapping someone else ticks
        // them and unticks the previous pick, even if that person is in another department's list,
        // because the flag is on the shared Personnel object.
        Personnel personnel = personnels.get(position);
        if (personnel.isChecked()) {
            personnel.setChecked(false);
            Act.setChosenPersonnel(null);
        } else {
            personnel.setChecked(true);
            Personnel getChosenPersonnel=Act.getChosenPersonnel();
            if (getChosenPersonnel!=null){
                getChosenPersonnel.setChecked(false);
            }
            System.out.println("personnel.getEmployeeName():" + personnel.getEmployeeName());
            Act.setChosenPersonnel(personnel);
        }
        personnelAdapter.notifyDataSetChanged();
    }
    /**
     * 导航条上各单元点击事件监听类
     */
    public class NavigationBarOnClickListener implements android.view.View.OnClickListener {
        int position;

        public NavigationBarOnClickListener() {
            super();
        }

        @SuppressWarnings("unused")
        public NavigationBarOnClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Trims the path back to the tapped cell. With a path of 4 entries, tapping position 1
            // removes 2, leaving [root, A] with A as the current level. Tapping the last cell
            // removes nothing and only refreshes.
            int numberOfRemove = labels.size() - position - 1;
            for (int i = numberOfRemove; i > 0; i--) {
                labels.remove(labels.size() - 1);
            }
            department = labels.get(position);
            update(department);
        }
    }
}
