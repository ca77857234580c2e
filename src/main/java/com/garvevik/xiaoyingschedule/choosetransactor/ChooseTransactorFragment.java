/*
 * Shows an organization tree so the user can pick personnel, and keeps each department's checked
 * flag in step with the people picked under it. Loading starts in queryData; getSuccess receives
 * the departments and people and arranges them. It then shows the first department as the company
 * root, with its subordinate departments and unassigned people in two lists. Tapping a subordinate
 * drills down and pushes onto labels, a breadcrumb path that the return button or a breadcrumb
 * item pops back along. Check flags live on the Department and Personnel objects shared with the
 * host activity, and picked people collect in Act.chosenPersonnels. Toggles spread up through the
 * superiors via check and unchecked, and the bottom tab shows the count.
 */
package com.garvevik.xiaoyingschedule.choosetransactor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.ArrayList;
import java.util.List;

public class ChooseTransactorFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CustomGetAllDepartmentAndPerson.getDataListener{

    ScrollView fragment;
    LinearLayout companyLl;
    TextView companyNameTv;
    TextView companyLevelTv;
    ImageView companySelectIv;
    CustomMyViewGroup viewGroup;

    CustomMyListView departmentList;
    CustomMyListView personnelList;

    /**
     * Current department's subordinate departments and unassigned people; update repoints both at
     * the new current department before the adapters are notified.
     */
    public List<Department> subordinates;
    public List<Personnel> personnels;
    Department department;
    /**
     * Both adapters are built with this fragment in getSuccess, so clicks that notify them must
     * not come before data has loaded.
     */
    ChooseTransactorActivity.ChooseTransactorDepartmentListAdapter departmentAdapter;
    ChooseTransactorPersonnelNotAssignedListAdapter personnelAdapter;
    /**
     * Carries a pending check change for one department row; it is created in getSuccess alongside
     * the adapters.
     */
    DepartmentItemUpdate itemUpdate;

    /**
     * Path from the company root to the current department; the first entry is the root and the
     * last is the one shown, so a size of 1 means the root view.
     */
    List<Department> labels = new ArrayList<>();

    /**
     * Host activity, holding the shared data lists, chosen people, company id and the top and
     * bottom bars; the cast in onCreateView fails if another activity hosts this fragment.
     */
    ChooseTransactorActivity Act;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Act = (ChooseTransactorActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_choose_transactor, container, false);
        // Views must be bound before listeners are attached and before data arrives, since
        // getSuccess sets adapters on these lists.
        initViews(view);
        addAffairs();
        setTopAndBottom();
        // Data comes back through getSuccess, which fills every data field of this fragment.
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

    private void initViews(View view){
        fragment = (ScrollView) view.findViewById(R.id.choose_transactor_fragment);
        companyLl = (LinearLayout) view.findViewById(R.id.choose_transactor_company_space);
        companyNameTv = (TextView) view.findViewById(R.id.choose_transactor_company_name);
        companyLevelTv = (TextView) view.findViewById(R.id.choose_transactor_company_level);
        companySelectIv = (ImageView) view.findViewById(R.id.choose_transactor_company_select);
        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.choose_transactor_viewgroup);
        departmentList = (CustomMyListView) view.findViewById(R.id.choose_transactor_department_list);
        personnelList = (CustomMyListView) view.findViewById(R.id.choose_transactor_personnel_not_assigned_department_list);
    }

    private void addAffairs(){
        departmentList.setOnItemClickListener(this);
        personnelList.setOnItemClickListener(this);
    }

    private void setTopAndBottom(){
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(R.string.choose_transactor_001);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopText.setText(R.string.choose_transactor_002);
        Act.rightTopText.setOnClickListener(this);
        Act.rightTopText.setVisibility(View.VISIBLE);

        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.twoTabsBar.setVisibility(View.GONE);
        Act.singleTab.setVisibility(View.VISIBLE);
        Act.singleTab.setText(R.string.choose_transactor_005);
        Act.singleTab.setTextColor(ContextCompat.getColor(getActivity(), R.color._fea000));
        Act.singleTab.setOnClickListener(this);
        // Every branch, including default, sets the title again, so the shown title depends only
        // on Act.type; any value without a case, such as 2, gets choose_leader_001.
        switch(Act.type){
            case 1:
                Act.titleOnBar.setText(R.string.announcement_management_071);
                break;
            case 3:
                Act.titleOnBar.setText(R.string.announcement_management_073);
                break;
            case 4:
                Act.titleOnBar.setText(R.string.string_appoint_choose_transactor);
                break;
            case 5:
                Act.titleOnBar.setText(R.string.choose_copyer);
                break;
            case 6:
                Act.titleOnBar.setText(R.string.string_appoint_choose_copy_to_person);
                break;
            case 7:
                Act.titleOnBar.setText(getString(R.string.choose_visible_scope));
                break;
            default:
                Act.titleOnBar.setText(R.string.choose_leader_001);
                break;
        }
    }

    /**
     * The company row with its select icon appears only at the root; deeper levels show the
     * breadcrumb bar instead, which has no select icon.
     */
    private void setNavigationBarVisibility() {
        if (labels.size() == 1) {
            viewGroup.setVisibility(View.GONE);
            companyLl.setVisibility(View.VISIBLE);
            companyNameTv.setText(department.getTitle());
            companyLevelTv.setText(department.getRank()+getString(R.string.choose_transactor_031));
            companyLl.setOnClickListener(this);
            changeCompanyStatus(department);
        }else{
            companyLl.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            initialNavigationBarView();
        }
    }

    private void changeCompanyStatus(Department company){
        if(company.isChecked()){
            companySelectIv.setImageResource(R.drawable.choose);
        }else{
            companySelectIv.setImageResource(R.drawable.nochoose);
        }
    }

    /**
     * Adds one item per label without clearing first, so callers must empty viewGroup beforehand,
     * as update does. The last item is the current department, drawn grey with its arrow hidden,
     * and each item's listener keeps its own index.
     */
    private void initialNavigationBarView() {
        for (int i = 0; i < labels.size(); i++) {
            View view = Act.getLayoutInflater().inflate(R.layout.navigation_bar, null);
            TextView text = (TextView) view.findViewById(R.id.navigation_bar_text);
            text.setText(labels.get(i).getTitle());
            if (i == labels.size() - 1) {
                text.setTextColor(getResources().getColor(R.color._848484));
                ImageView image = (ImageView) view.findViewById(R.id.navigation_bar_image);
                image.setVisibility(View.GONE);
            }
            NavigationBarOnClickListener onClickListener = new NavigationBarOnClickListener(i);
            view.setOnClickListener(onClickListener);
            viewGroup.addView(view);
        }
    }

    private void queryData(){
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(this, Act);
        getAllDepartmentAndPerson.getData();
    }

    @Override
    public void getSuccess(List<Department> architectures, List<Personnel> personnels) {
        Act.departments = architectures;
        Act.personnels = personnels;
        // The static catalog is filled only while it is empty, so the first load's people stay in
        // it across later loads.
        if(ChooseTransactorActivity.PersonnelsCatalog.size()==0){
            ChooseTransactorActivity.PersonnelsCatalog.addAll(personnels);
        }
        Act.initialChosenPersonnels();
        // Departments are arranged before people because arrangePersonnels is handed the
        // departments as well.
        GlobeMethodForSQLiteOpenHelper.arrangeDepartments(Act.departments);
        GlobeMethodForSQLiteOpenHelper.arrangePersonnels(Act.departments, Act.personnels);
        // Expects at least one department; an empty list throws here.
        department = Act.departments.get(0);
        subordinates = department.getSubordinates();
        // Runs before the unassigned list is read so that the manager, when placed there, shows in
        // the first view.
        addManagerPerson();
        Log.d("subordinates.size()", "" + subordinates.size());
        this.personnels = department.getPersonnelsNotAssigned();
        Log.d("personnels.size()", "" + personnels.size());
        labels.add(department);
        // companyId marks the root, and changeSuperiorStatus compares against it to decide when to
        // redraw the company icon.
        Act.companyId = department.getId();
        System.out.println("company.getTitle():" + department.getTitle());
        // Recomputes the flag of every department beneath the root from the people's current check
        // state, so preselected people are reflected.
        department.setChecked(checkDepartmentStatus(department));
        itemUpdate = new DepartmentItemUpdate();
        departmentAdapter = new ChooseTransactorActivity.ChooseTransactorDepartmentListAdapter(this);
        departmentList.setAdapter(departmentAdapter);
        personnelAdapter = new ChooseTransactorPersonnelNotAssignedListAdapter(this);
        personnelList.setAdapter(personnelAdapter);
        setNavigationBarVisibility();
        updateCheckedNum();
    }

    /**
     * A department counts as checked only when all its unassigned people and all its subordinates
     * are checked. One with no unassigned people returns false at once without visiting its
     * subordinates. The subordinate loop does not stop at the first false, so each visited
     * subordinate gets its flag stored. Example: two checked people and one subordinate whose
     * people are all checked gives true.
     */
    private boolean checkDepartmentStatus(Department department) {
        List<Department> units = department.getSubordinates();
        List<Personnel> personnels = department.getPersonnelsNotAssigned();
        boolean ischecked = true;
        if(personnels.size()==0)
            return false;
        int i = 0;
        for (i = 0; i < personnels.size(); i++) {
            System.out.println("personnels.get(i).isChecked():" + personnels.get(i).isChecked());
            if (!personnels.get(i).isChecked()) {
                ischecked = false;
                break;
            }
        }
        for (i = 0; i < units.size(); i++) {
            Department unit = units.get(i);
            unit.setChecked(checkDepartmentStatus(unit));
            System.out.println("unit.isChecked():" + unit.isChecked());
            if (!unit.isChecked())
                ischecked = false;
        }
        return ischecked;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.return_button:
                returnBack();
                break;
            case R.id.bottom_bar_single_tab:
                Act.confirm();
                break;
            case R.id.choose_transactor_company_space:
                // Tapping the company row toggles everything, driven by the root's own flag.
                if(department.isChecked()){
                    clear();
                }
                else
                {
                    chooseAll();
                }
                break;
            case R.id.right_top_text_on_bar:
                Act.lookUpChosenPersonnels(Act.topBar);
                break;
        }
    }
    /**
     * Looks up the department's manager among all people. If that manager belongs to another
     * department, the manager is put first in this department's unassigned list unless already
     * listed there. Because update calls this on every visit, the profile id check keeps repeat
     * visits from adding duplicates.
     */
    private void addManagerPerson(){

        for (int i = 0; i < Act.personnels.size(); i++) {
            if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0) {
                if (department.getManagerProfileId().equals(Act.personnels.get(i).getProfileId())) {
                    if (department.getId() != null && department.getId().length() > 0) {
                        if (!department.getId().equals(Act.personnels.get(i).getDepartmentId())) {
                            for (int j = 0; j < department.getPersonnelsNotAssigned().size(); j++) {
                                if (department.getPersonnelsNotAssigned().get(j).getProfileId().equals(Act.personnels.get(i).getProfileId())) {
                                    // Already listed: returning here also skips the move-to-top
                                    // pass below.
                                    return;
                                }
                            }
                            if (department.getPersonnelsNotAssigned().size() == 0) {
                                department.getPersonnelsNotAssigned().add(Act.personnels.get(i));
                            } else {
                                department.getPersonnelsNotAssigned().add(0, Act.personnels.get(i));
                            }
                            break;
                        }
                    }
                    // Manager found; if the manager's department is this one, nothing is inserted.
                    break;
                }
            }

        }

        // Move the department manager to the top of the list
        for(int i = 0; i<department.getPersonnelsNotAssigned().size(); i++){
            Personnel personnel = department.getPersonnelsNotAssigned().get(i);
            if(department.getManagerProfileId()!=null&&department.getManagerProfileId().length()>0){
                if(personnel.getProfileId().equals(department.getManagerProfileId())) {
                    department.getPersonnelsNotAssigned().remove(i);
                    department.getPersonnelsNotAssigned().add(0, personnel);
                    break;
                }
            }
        }
    }

    /**
     * At the root this closes the activity; otherwise it pops one label and shows the superior of
     * the current department.
     */
    protected void returnBack() {
        if(labels.size()<=1){
            Act.finish();
        }
        else{
            labels.remove(labels.size()-1);
            department = department.getSuperior();
            update();
        }
    }
    /**
     * Lists are repointed and adapters notified before the breadcrumb is rebuilt; removeAllViews
     * keeps items from piling up across calls.
     */
    private void update(){
        addManagerPerson();
        subordinates = department.getSubordinates();
        personnels = department.getPersonnelsNotAssigned();
        departmentAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();
        // The department list is hidden when the current department has no subordinates.
        if (subordinates == null || subordinates.size() == 0) {
            departmentList.setVisibility(View.GONE);
        } else {
            departmentList.setVisibility(View.VISIBLE);
        }
        viewGroup.removeAllViews();
        setNavigationBarVisibility();
    }

    /**
     * Acts on every department and person loaded, not just those in view, and empties the chosen
     * list to match.
     */
    private void clear(){
        for(int i = 0; i<Act.departments.size(); i++){
            Act.departments.get(i).setChecked(false);
        }
        for(int i = 0; i<Act.personnels.size(); i++){
            Act.personnels.get(i).setChecked(false);
        }
        Act.chosenPersonnels.clear();
        companySelectIv.setImageResource(R.drawable.nochoose);
        updateCheckedNum();
        departmentAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();
    }

    /**
     * Marks everything checked and replaces the chosen list with all loaded people, so the count
     * equals Act.personnels.size().
     */
    private void chooseAll(){
        for(int i = 0; i<Act.departments.size(); i++){
            Act.departments.get(i).setChecked(true);
        }
        for(int i = 0; i<Act.personnels.size(); i++){
            Act.personnels.get(i).setChecked(true);
        }
        Act.chosenPersonnels.clear();
        Act.chosenPersonnels.addAll(Act.personnels);
        companySelectIv.setImageResource(R.drawable.choose);
        updateCheckedNum();
        departmentAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()){
            case R.id.choose_transactor_department_list:
                subordinateListOnItemClick(view, position);
                break;
            case R.id.choose_transactor_personnel_not_assigned_department_list:
                personnelListOnItemClick(view, position);
                break;
        }
    }

    private void subordinateListOnItemClick(View view, int position) {
        department = subordinates.get(position);
        labels.add(department);
        update();
    }

    /**
     * The row icon is set directly on the tapped view, so the adapter is not notified here.
     */
    private void personnelListOnItemClick(View view, int position) {
        Personnel personnel = personnels.get(position);
        if (personnel.isChecked()) {
            //按钮设为未选中
            personnel.setChecked(false);
            ImageView img = (ImageView) view.findViewById(R.id.item_choose_transactor_personnel_not_assigned_select);
            img.setImageResource(R.drawable.nochoose);
            remove(personnel);
            // Once one person is unchecked, the current department and every superior up to the
            // root are no longer fully checked.
            if (department.isChecked()) {
                unchecked(department);
                changeSuperiorStatus(department);
            }
        } else {
            personnel.setChecked(true);
            ImageView img = (ImageView) view.findViewById(R.id.item_choose_transactor_personnel_not_assigned_select);
            img.setImageResource(R.drawable.choose);
            Act.chosenPersonnels.add(personnel);
            //节点全选中判定
            if(check(department)){
                changeSuperiorStatus(department);
            }
        }
        updateCheckedNum();
    }

    /**
     * Matches on profile id rather than object identity.
     */
    private void remove(Personnel personnel){
        for(int i = 0; i<Act.chosenPersonnels.size(); i++){
            if(Act.chosenPersonnels.get(i).getProfileId().equals(personnel.getProfileId())){
                Act.chosenPersonnels.remove(i);
            }
        }
    }

    /**
     * Only the root has a select icon in this view, so nothing changes for other departments.
     */
    private void changeSuperiorStatus(Department superior){
        System.out.println("superior.getId():" + superior.getId());
        System.out.println("applyAct.companyId:" + Act.companyId);
        if (superior.getId().equals(Act.companyId)) {
            changeCompanyStatus(superior);
        }
    }

    /**
     * Unlike checkDepartmentStatus, a department with no subordinates and no unassigned people
     * counts as checked here. On success it also re-checks the superior, but the return value
     * covers this department only. Example: once a parent's last unchecked child becomes checked,
     * check(child) returns true and check(parent) sets the parent when its own people are all
     * checked.
     */
    private boolean check(Department superior){
        List<Department> units = superior.getSubordinates();
        List<Personnel> personnels = superior.getPersonnelsNotAssigned();

        for(int i = 0; i<units.size(); i++){
            System.out.println("units.get(i).isChecked():" + units.get(i).isChecked());
            if(!units.get(i).isChecked()){
                superior.setChecked(false);
                return false;
            }
        }
        for(int i = 0; i<personnels.size(); i++){
            System.out.println("personnels.get(i).isChecked():" + personnels.get(i).isChecked());
            if(!personnels.get(i).isChecked()){
                superior.setChecked(false);
                return false;
            }
        }
        superior.setChecked(true);
        System.out.println("superior.getSuperior():" + superior.getSuperior());
        if (superior.getSuperior() != null) {
            check(superior.getSuperior());
        }
        return true;
    }

    /**
     * Clears the flag on this department and every ancestor up to the root.
     */
    private void unchecked(Department superior){
        superior.setChecked(false);
        if (superior.getSuperior() != null) {
            unchecked(superior.getSuperior());
        }
    }

    /**
     * Shows the bare label when nothing is chosen, and the label with the count in brackets
     * otherwise; 3 chosen gives the label followed by "(3)".
     */
    public void updateCheckedNum(){
        int checkedNum = Act.chosenPersonnels.size();
        if(checkedNum==0){
            Act.singleTab.setText(R.string.approval_process_management_133);
        }
        else {
            Act.singleTab.setText(getResources().getString(R.string.approval_process_management_133) + "(" + checkedNum + ")");
        }
    }

    /**
     * Jumps to the breadcrumb entry at position by dropping every later label. Example: with 4
     * labels, tapping position 1 removes 4-1-1=2 labels and leaves 2, the last being index 1.
     * Tapping the current item removes none, and the no-argument constructor leaves position 0,
     * the root.
     */
    public class NavigationBarOnClickListener implements View.OnClickListener {
        int position;

        public NavigationBarOnClickListener() {
        }

        public NavigationBarOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            for (int i = labels.size() - 1 - position; i > 0; i--) {
                labels.remove(labels.size() - 1);
            }
            department = labels.get(position);
            update();
        }
    }

    /**
     * Holds one department row's new checked state and row index; storeCheckedStatus must come
     * before updateThisItem, because the initial position of -1 makes subordinates.get fail.
     */
    protected class DepartmentItemUpdate {
        private boolean isChecked = false;
        private int position = -1;

        public DepartmentItemUpdate() {
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void storeCheckedStatus(boolean isChecked, int position) {
            this.isChecked = isChecked;
            this.position = position;
        }

        public void restoreUncheckedStatus() {
            isChecked = false;
            position = -1;
        }

        /**
         * The row's superior is the department currently shown. Checking selects everyone in the
         * row's subtree and then tests whether the superior is now full. Unchecking deselects the
         * subtree and clears the superior chain when the superior was checked.
         */
        public void updateThisItem() {
            Department unit= subordinates.get(position);
            unit.setChecked(isChecked);
            Department superior = unit.getSuperior();
            if (isChecked) {
                addPersonnels(unit);
                if(check(superior)){
                    changeSuperiorStatus(unit.getSuperior());
                }
            } else {
                removePersonnels(unit);
                if (superior.isChecked()) {
                    unchecked(superior);
                    changeSuperiorStatus(superior);
                }
            }
            updateCheckedNum();
        }

        /**
         * Only people not already checked are added, which keeps them from entering the chosen
         * list twice; subordinates are handled recursively.
         */
        private void addPersonnels(Department unit) {
            List<Personnel> personnels = unit.getPersonnelsNotAssigned();
            unit.setChecked(true);
            int i = 0;
            for (i = 0; i < personnels.size(); i++) {
                Personnel personnel = personnels.get(i);
                if (!personnel.isChecked()) {
                    personnel.setChecked(true);
                    Act.chosenPersonnels.add(personnel);
                }
            }
            for (i = 0; i < unit.getSubordinates().size(); i++) {
                addPersonnels(unit.getSubordinates().get(i));
            }
        }

        /**
         * Unchecks this department, its unassigned people and, recursively, all subordinate
         * departments, taking those people out of the chosen list.
         */
        private void removePersonnels(Department unit) {
            List<Personnel> personnels = unit.getPersonnelsNotAssigned();
            unit.setChecked(false);
            int i = 0;
            for (i = 0; i < personnels.size(); i++) {
                personnels.get(i).setChecked(false);
            }
            Act.chosenPersonnels.removeAll(personnels);
            List<Department> departments = unit.getSubordinates();
            for (i = 0; i < departments.size(); i++) {
                removePersonnels(departments.get(i));
            }
        }
    }
}
