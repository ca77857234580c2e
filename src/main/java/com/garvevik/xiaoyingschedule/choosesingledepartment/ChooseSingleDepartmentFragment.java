/*
 * Drives the department tree browser inside ChooseSingleDepartmentActivity, reaching into the
 * activity's public views and fields through Act. After onCreateView wires the views and bars,
 * queryData fetches departments without personnel. getSuccess makes the first department the root,
 * seeds the breadcrumb stack labels with it and attaches the list adapter. Tapping a row descends
 * into it, and the back key or a breadcrumb tap pops the stack; each move resets department and
 * subordinates and redraws through update. The root row and the list rows toggle one chosen
 * department stored on the activity, unchecking the one chosen before.
 */
package com.garvevik.xiaoyingschedule.choosesingledepartment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.ArrayList;
import java.util.List;

public class ChooseSingleDepartmentFragment extends BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener, CustomGetAllDepartmentAndPerson.getDataListener {
    ChooseSingleDepartmentActivity Act;

    LinearLayout searchSpace;
    LinearLayout companyLl;
    TextView companyNameTv;
    TextView companyLevelTv;
    ImageView companySelectIv;

    CustomMyViewGroup viewGroup;
    CustomMyListView departmentList;

    /**
     * Breadcrumb stack of the departments entered so far; index 0 is the root and the last entry
     * is the level being shown.
     */
    List<Department> labels = new ArrayList<>();

    ChooseSingleDepartmentListAdapter departmentAdapter;

    /**
     * Children of department; the adapter reads this list directly, so it must be reassigned
     * before notifyDataSetChanged.
     */
    List<Department> subordinates;

    /**
     * Department whose children are listed; while labels holds one entry it is also the department
     * behind the root row.
     */
    Department department;

    DepartmentItemUpdate itemUpdate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Act must be set before the helpers below, which all reach into the activity's views and
        // fields.
        Act = (ChooseSingleDepartmentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_choose_department, container, false);
        initialView(view);
        addAffaris();
        setTopAndBottom();
        // Runs last because the callback fills departmentList, which initialView has just looked
        // up.
        queryData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void queryData() {
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(ChooseSingleDepartmentFragment.this, Act);
        getAllDepartmentAndPerson.setIsGetPersonnel(false);
        getAllDepartmentAndPerson.getData();
    }

    @Override
    public void getSuccess(List<Department> allArchitectures, List<Personnel> allPersonnel) {
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        Act.departments = allArchitectures;

        System.out.println("applyAct.departments:" + Act.departments.size());
        // Preselection runs before arrangeDepartments and before the root is taken, so the checked
        // flags are already on the entries.
        Act.initialChosenDepatments();
        GlobeMethodForSQLiteOpenHelper.arrangeDepartments(Act.departments);
        // The first entry of the arranged list becomes the root and the only breadcrumb.
        department = Act.departments.get(0);
        subordinates = department.getSubordinates();
        Log.d("subordinates.size()",subordinates.size()+"");
        labels.add(department);
        Act.companyId = department.getId();
        System.out.println("company.getTitle():" + department.getTitle());
        // Replaces the instance made in addAffaris, so its stored position starts again at -1.
        itemUpdate = new DepartmentItemUpdate();
        departmentAdapter = new ChooseSingleDepartmentListAdapter(this);
        departmentList.setAdapter(departmentAdapter);
        departmentList.setOnItemClickListener(this);

        setNavigationBarVisibility();


    }

    private void addAffaris() {
        itemUpdate = new DepartmentItemUpdate();
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initialView(View view) {
        searchSpace = (LinearLayout) view.findViewById(R.id.choose_department_search_space);
        companyLl = (LinearLayout) view.findViewById(R.id.choose_department_company_space);
        companyNameTv = (TextView) view.findViewById(R.id.choose_department_company_name);
        companyLevelTv = (TextView) view.findViewById(R.id.choose_department_company_level);
        companySelectIv = (ImageView) view.findViewById(R.id.choose_department_company_select);

        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.choose_department_viewgroup);
        departmentList = (CustomMyListView) view.findViewById(R.id.choose_department_list);

    }

    /**
     * 设置顶部与底部
     */
    private void setTopAndBottom() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(Act.title);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);

        Act.imageViewOnBar.setVisibility(View.VISIBLE);
        Act.imageViewOnBar.setOnClickListener(this);

        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.singleTab.setVisibility(View.VISIBLE);
        Act.singleTab.setText(R.string.choose_transactor_005);
        Act.singleTab.setTextColor(getResources().getColor(R.color._fea000));
        Act.singleTab.setOnClickListener(this);
    }

    /**
     * 设置顶部导航栏
     */
    private void setNavigationBarVisibility() {
        if (labels.size() == 1) { //  代表层级是第一层
            // At the root the breadcrumb bar is hidden and the root itself is shown as a
            // selectable row with its rank.
            viewGroup.setVisibility(View.GONE);
            companyLl.setVisibility(View.VISIBLE);
            companyNameTv.setText(department.getTitle());
            companyLevelTv.setText(department.getRank() + getString(R.string.choose_transactor_031));
            companyLl.setOnClickListener(this);
            changeCompanyStatus(department);

        } else {
            // Deeper levels hide the root row and rebuild the breadcrumb bar from labels;
            // viewGroup must be emptied first, as update does, or old crumbs stay.
            companyLl.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            initialNavigationBarView();

        }

    }

    /**
     * 设置公司的状态
     *
     * @param company
     */
    private void changeCompanyStatus(Department company) {
        if (company.isChecked()) companySelectIv.setImageResource(R.drawable.choose);
        else companySelectIv.setImageResource(R.drawable.nochoose);
    }

    /**
     * 动态初始化顶部导航栏
     */
    private void initialNavigationBarView() {
        // Each crumb carries its own index; the last is the current level, so it is greyed and
        // loses its arrow image. Example: labels [root, A, B] gives crumbs root, A, B with B grey.
        for (int i = 0; i < labels.size(); i++) {
            View view = Act.getLayoutInflater().inflate(R.layout.navigation_bar, null);
            TextView text = (TextView) view.findViewById(R.id.navigation_bar_text);
            text.setText(labels.get(i).getTitle());
            if (i == labels.size() - 1) {
                text.setTextColor(getResources().getColor(R.color._848484));
                ImageView imageView = (ImageView) view.findViewById(R.id.navigation_bar_image);
                imageView.setVisibility(View.GONE);
            }
            NavigationBarOnClickListener onClickListener = new NavigationBarOnClickListener(i);
            view.setOnClickListener(onClickListener);
            viewGroup.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                returnBack();
                break;
            case R.id.bottom_bar_single_tab:
                Act.confirm();
                break;
            case R.id.choose_department_company_space:
                // The root row toggles: a checked root is cleared, otherwise it becomes the single
                // choice.
                if (department.isChecked()) removeCompany();
                else chooseCompany();
                break;
        }
    }

    /**
     * 按手机返回键返回
     */
    protected void returnBack() {
        // At the root the back key leaves the screen; deeper, it drops the last crumb and shows
        // the current department's superior, which is the new last crumb.
        if (labels.size() <= 1) {
            Act.finish();
        } else {
            labels.remove(labels.size() - 1);
            department = department.getSuperior();
            update(department);
        }
    }

    /**
     * 跟新列表
     */
    private void update(Department department) {
        // Reloads rows for the new level, rebuilds the header and redraws the list.
        subordinates = department.getSubordinates();
        viewGroup.removeAllViews();
        setNavigationBarVisibility();
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 移除一个公司
     */
    private void removeCompany() {
        // Also clears the choice on the activity, so confirm returns null.
        department.setChecked(false);
        Act.setChosenDepartment(null);
        changeCompanyStatus(department);
    }

    /**
     * 选择一个公司
     */
    private void chooseCompany() {
        department.setChecked(true);
        Department chosenDepartment = Act.getChosenDepartment();
        // Unchecks the earlier choice so only one department stays checked; the notify below
        // redraws its row if it is on screen.
        if (chosenDepartment != null) chosenDepartment.setChecked(false);
        Act.setChosenDepartment(department);
        changeCompanyStatus(department);
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap descends: that subordinate becomes the current level and is pushed onto
        // labels.
        department = subordinates.get(position);
        labels.add(department);
        update(department);
    }

    public class NavigationBarOnClickListener implements View.OnClickListener {

        int position;

        public NavigationBarOnClickListener() {
        }

        public NavigationBarOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Pops labels.size()-1-position entries so the tapped crumb becomes last. Example:
            // with four crumbs and position 1, the loop runs for i=2 and i=1, leaving two crumbs
            // and showing labels[1].
            for (int i = labels.size() - 1 - position; i > 0; i--) {
                labels.remove(labels.size() - 1);
            }
            department = labels.get(position);
            update(department);
        }

    }

    /**
     * Holds the position of the row whose select area was tapped; storeCheckedStatus must be
     * called before updateThisItem, which indexes subordinates with it.
     */
    protected class DepartmentItemUpdate {
        private int position = -1;

        public DepartmentItemUpdate() {
        }

        /**
         * 储存被点击的item的位置
         *
         * @param position
         */
        public void storeCheckedStatus(int position) {
            this.position = position;
        }

        /**
         * 复原未选中状态
         */
        public void restoreUncheckedStatus() {
            this.position = -1;
        }

        /**
         * 跟新被点击的item
         */
        public void updateThisItem() {
            // Toggles that row: unchecking clears the activity's choice; checking unchecks the
            // earlier choice, resets the root row's icon and records this row.
            Department unit = subordinates.get(position);
            if (unit.isChecked()) {
                unit.setChecked(false);
                Act.setChosenDepartment(null);
            } else {
                unit.setChecked(true);
                Department chosenDepartment = Act.getChosenDepartment();
                if (chosenDepartment != null) {
                    chosenDepartment.setChecked(false);
                    // The root's icon is drawn outside the list adapter, so it is reset here by
                    // hand in case the earlier choice was the root.
                    companySelectIv.setImageResource(R.drawable.nochoose);
                }
                Act.setChosenDepartment(unit);
            }
            departmentAdapter.notifyDataSetChanged();

        }

    }
}
