/*
 * Shows the personnel-administration menu as a grid of seven tiles and sends taps on enabled tiles
 * to other fragments in the host activity's container. onCreateView builds the tile list, creates
 * the presenter with the activity's function id and binds the adapter. When the device is online
 * it also starts loading departments and staff, and getSuccess stores the result on the activity.
 * Every tile starts disabled, and initPersonManagementItemList later enables tiles by matching
 * their names. The activity held in Act carries the shared state: the fragment manager, the top
 * bar, and the department and personnel lists that skip needs before it navigates.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.personmanagement.presenter.IPersonManagePresenter;
import com.garvevik.xiaoyingschedule.personmanagement.presenter.IPersonManagePresenterImpl;
import com.garvevik.xiaoyingschedule.personmanagement.ui.adapter.PersonnelManagementListAdapter;
import com.garvevik.xiaoyingschedule.personmanagement.view.IPersonManagementView;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonnelAdministrationFragment extends BasicOldFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, CustomGetAllDepartmentAndPerson.getDataListener, IPersonManagementView {
    private static final String TAG = PersonnelAdministrationFragment.class.getSimpleName();
    /**
     * Host activity, cast in onCreateView. All navigation and top-bar calls go through it, so it
     * is null before onCreateView runs.
     */
    public PersonnelAdministrationActivity Act;
    View rootView;
    private GridView personnelGridView;
    /**
     * Tile models in grid order. The adapter gets this same list instance, so setEnable changes
     * made here show after notifyDataSetChanged.
     */
    private List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists;
    public PersonnelManagementListAdapter personnelManagementListAdapter;
    IPersonManagePresenter iPersonManagePresenter;
    /**
     * The three arrays are read in parallel by index, so they must keep the same length and order.
     * For example, index 1 pairs position1 with position_grey and the second name.
     */
    private int[] personnelManagementList = {R.drawable.information, R.drawable.position1, R.drawable.new1,
            R.drawable.contract, R.drawable.remind, R.drawable.recruitment, R.drawable.backup,};
    private int[] personnelManagementListGray = {R.drawable.information_grey, R.drawable.position_grey,
            R.drawable.new_grey, R.drawable.contract_grey, R.drawable.remind_grey, R.drawable.recruitment_grey,
            R.drawable.backup_grey,};
    /**
     * These names are also the keys that initPersonManagementItemList matches against. An incoming
     * item whose name differs in any character never enables its tile.
     */
    private String[] personnelAuthorityListName = {"员工基本信息管理", "职位管理", "新同事", "员工合同管理", "人事提醒", "招聘信息", "数据备份",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personnel_adninistration_personnel, container, false);
        Act = (PersonnelAdministrationActivity) getActivity();
        personnelLists = new ArrayList<>();
        // Each tile is built with enable set to false, so no tile acts on a tap until a permission
        // list arrives.
        for (int i = 0; i < personnelAuthorityListName.length; i++) {
            personnelLists.add(new GlobeDataForTeam4.PersonnelAdministrationItem(personnelAuthorityListName[i],
                    personnelManagementList[i], personnelManagementListGray[i], false));
        }
        // The presenter reads Act.functionId, so Act must be assigned first. personnelLists is
        // already filled here, before the adapter that shares it is created.
        iPersonManagePresenter = new IPersonManagePresenterImpl(this, Act.functionId);
        initViews();
        initViewEvents();
        // When offline nothing is fetched, so the activity's department list stays unset and skip
        // shows its failure toast.
        if (GlobeData.isConnected(Act)) {
            initialData();
        } else {
            ToastUtil.showToast(getString(R.string.no_network));
        }
        return rootView;
    }

    private void initialData() {
        // Passing this fragment as the listener means the loaded lists come back through
        // getSuccess.
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(this, Act);
        getAllDepartmentAndPerson.getData();
    }

    @Override
    public void getSuccess(List<Department> architectures, List<Personnel> personnels) {
        // The lists are kept on the activity, so they stay reachable after the navigation methods
        // remove this fragment from the container.
        Act.departmentsForChooseDepartment = architectures;
        Act.personnels = personnels;
    }

    private void initViews() {
        personnelGridView = (GridView) rootView.findViewById(R.id.personnelGridView);
    }

    /**
     * 初始化事件
     */
    private void initViewEvents() {
        Log.v(TAG, "listsize:initViewEvents");
        personnelManagementListAdapter = new PersonnelManagementListAdapter(personnelLists, Act);
        personnelGridView.setAdapter(personnelManagementListAdapter);
        personnelGridView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including when Back pops a transaction and this menu returns. It
        // restores the title and back button that the fragments opened from here may have changed.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getResources().getString(R.string.admin_04));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only a view with the return_button id finishes the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.return_button:
                Act.finish();
                break;

            default:
                break;
        }
    }

    public void skip() {
        // Navigation needs loaded departments. A null or empty list, such as after an offline
        // start or before loading finishes, gives a toast instead of opening the page.
        if (Act.departmentsForChooseDepartment != null && Act.departmentsForChooseDepartment.size() > 0) {
            // Departments are arranged first, and the same department list is then passed when
            // arranging the personnel.
            GlobeMethodForSQLiteOpenHelper.arrangeDepartments(Act.departmentsForChooseDepartment);
            GlobeMethodForSQLiteOpenHelper.arrangePersonnels(Act.departmentsForChooseDepartment, Act.personnels);
            Fragment fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
            Fragment fg = Act.fragmentManager
                    .findFragmentByTag("PersonnelManagementEmployeeBaseMessageFragment");
            FragmentTransaction Ft = Act.fragmentManager.beginTransaction();
            // A new instance is built on every call but is only added when no fragment with this
            // tag exists yet.
            PersonnelManagementEmployeeBaseMessageFragment baseMessageFragment = new PersonnelManagementEmployeeBaseMessageFragment();
            if (fg == null) {
                // Removing the current fragment and adding the new one in a single back-stacked
                // transaction lets Back undo both steps, which brings this menu back.
                Ft.remove(fgRoot);
                Ft.addToBackStack(null);
                Ft.add(R.id.main_activity_container, baseMessageFragment, "PersonnelManagementEmployeeBaseMessageFragment");
                System.out.println("PersonnelManagementEmployeeBaseMessageFragment");
                Ft.commit();
            } else {
                // A fragment already registered under the tag is re-added in place of the new
                // instance.
                Ft.remove(fgRoot);
                Ft.addToBackStack(null);
                Ft.add(R.id.main_activity_container, fg);
                Ft.commit();
            }
        } else {
            ToastUtil.showToast("获取公司信息失败，请稍后再试");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The action is chosen by the tile's image resource, not by its position, so reordering
        // the arrays does not change which action a tile runs. Only information, position1 and
        // new1 lead anywhere; the other enabled tiles do nothing.
        switch (personnelManagementListAdapter.getItemImage(position)) {
            case R.drawable.information:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                    skip();
                }
                break;
            case R.drawable.backup:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                }
                break;
            case R.drawable.contract:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                }
                break;
            case R.drawable.recruitment:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                }
                break;
            case R.drawable.remind:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                }
                break;
            case R.drawable.position1:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                    skipToPositionManagement();
                }
                break;
            case R.drawable.new1:
                if (personnelManagementListAdapter.getItemIsEnable(position)) {
                    skipToNewColleague();
                }
                break;
            case R.id.return_button:
                Act.finish();
                break;

            default:
                break;
        }

    }

    private void skipToNewColleague() {
        Fragment fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("colleagueFragment");
        FragmentTransaction Ft = Act.fragmentManager.beginTransaction();
        PersonnelManagementNewColleagueFragment colleagueFragment = new PersonnelManagementNewColleagueFragment();
        if (fg == null) {
            Ft.remove(fgRoot);
            // This back-stack entry is given a name, unlike the null names used in skip and
            // skipToPositionManagement, so it can be popped by that name.
            Ft.addToBackStack("colleagueFragment");
            Ft.add(R.id.main_activity_container, colleagueFragment, "colleagueFragment");
            Ft.commit();
        } else {
            Ft.remove(fgRoot);
            Ft.addToBackStack("colleagueFragment");
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    private void skipToPositionManagement() {
        Fragment fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("personnelManagementChoosePositionFragment");

        PersonnelManagementChoosePositionFragment personnelManagementChoosePositionFragment = new PersonnelManagementChoosePositionFragment();

        // The target fragment receives the mark argument. In the reuse branch the existing
        // instance gets the same bundle through setArguments.
        Bundle bundle = new Bundle();
        bundle.putString("mark", "职位管理");
        personnelManagementChoosePositionFragment.setArguments(bundle);

        FragmentTransaction Ft = Act.fragmentManager.beginTransaction();
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementChoosePositionFragment,
                    "personnelManagementChoosePositionFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    @Override
    public void initPersonManagementItemList(List<GlobeDataForTeam4.PersonnelAdministrationItem> list) {
        // Each tile scans the whole incoming list. Tiles with no matching name keep their current
        // state, and if a name appears twice the later entry wins. For example, a list holding one
        // enabled item named like tile 0 enables only tile 0.
        Log.v(TAG, "listsize:" + list.size());
        for (int i = 0; i < personnelLists.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getPersonnelAdministrationItemName()
                        .equals(personnelLists.get(i).getPersonnelAdministrationItemName())) {
                    personnelLists.get(i).setEnable(list.get(j).isEnable());
                }
            }
        }
        // Makes the grid redraw so each tile can show its coloured or grey image to match its new
        // enable flag.
        personnelManagementListAdapter.notifyDataSetChanged();
    }

}
