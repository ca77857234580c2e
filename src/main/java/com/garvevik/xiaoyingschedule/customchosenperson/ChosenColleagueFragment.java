/*
 * Shows the company's department tree as a drill-down list for picking colleagues, plus a name
 * search over all colleagues. Data arrives through the getSuccess callback, after onCreateView has
 * already bound the views; initEvent then wires listeners, builds the breadcrumb and creates both
 * list adapters. Navigation keeps the path from the root department in titles, with the current
 * department (architecture) as its last entry, and each step reloads that department's
 * sub-departments and direct staff into the two lists. Ticking a person or department cascades the
 * checked flag down through subordinates and walks up through superiors to recompute whether each
 * parent is fully checked or greyed out, copying person changes onto matching entries of the
 * activity's friends list and refreshing the friend page.
 */
package com.garvevik.xiaoyingschedule.customchosenperson;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事列表
 */
public class ChosenColleagueFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, CustomGetAllDepartmentAndPerson.getDataListener {

    /**
     * Host activity, cached in onCreate; it owns the shared colleague and friend lists, the
     * selected-count display and the top bar used throughout this fragment.
     */
    ChosenPersonnelActivity Act;
    LayoutInflater inflater;

    CustomMyViewGroup viewGroup;//自定义标题组件
    RelativeLayout relativeLayout;//层级列表项
    TextView companyLevel;//公司级别
    TextView companyName;
    ImageView companySet;//公司选中按钮
    ImageView waitingIv;//等待视图

    CustomMyListView enterpriseListView;//公司结构listview
    CustomMyListView personListView;//人员listview
    ColleaguePersonnelAdapter personnelAdapter;
    EnterpriseAdapter enterpriseAdapter;

    /**
     * Department list from the loader; element 0 is treated everywhere as the root of the tree
     * (company name row, root check in refresh).
     */
    List<Department> architectures;//公司的返回数据
    List<Department> sonArchitectures = new ArrayList<>();//当前级数下的层级数据
    /**
     * Department currently displayed; it is always the last element of titles once navigation has
     * started, and its sub-departments and direct staff feed the two adapters.
     */
    Department architecture;//当前级数
    List<Personnel> personnels;//同事列表
    /**
     * Breadcrumb path from the root to the current department; into() draws one clickable entry
     * per element and backOnclick truncates it.
     */
    List<Department> titles = new ArrayList<>();//标题集合

    /**
     * Mode codes for refresh(): NEXT pushes a sub-department onto titles, BACR re-reads the last
     * title after titles has been truncated.
     */
    int NEXT = 1;
    int BACR = 2;

    private LinearLayout search;//点击打开搜索界面

    //搜索框
    RelativeLayout searchLayout;//搜索布局
    EditText searchEditText;
    TextView searchCancel;
    FrameLayout searchClear;
    /**
     * True while the search bar replaces the tree; decides which list onItemClick indexes into and
     * which adapter setSearchStatusUi installs.
     */
    boolean isSearchStatus;//是否是搜索状态
    /**
     * Search result list, created once and only cleared and refilled, so an adapter built over it
     * sees new results after notifyDataSetChanged.
     */
    List<Personnel> searchPersonnels = new ArrayList<>();
    ColleaguePersonnelAdapter searchPersonnelAdapter;//搜索人员适配器
    /**
     * Read from shared preferences in onCreateView; a row whose profileId equals it always shows
     * the badge icon, whatever its department.
     */
    String adminProfileId = "";//超级管理员profileId
    String keyWord = "";

    /**
     * The loader receives this fragment as its listener, so results come back through getSuccess,
     * which in turn drives initEvent.
     */
    private void getData() {
        CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(this, Act);
        getAllDepartmentAndPerson.getData();
    }

    /**
     * Stores the loaded tree, resets the breadcrumb to the root, updates the parent's tab label
     * with the colleague count and only then wires up the UI; initEvent reads architectures and
     * personnels, so they must be set first.
     */
    @Override
    public void getSuccess(List<Department> architectures, List<Personnel> personnels) {
        Act.personnels = personnels;
        this.personnels = personnels;
        this.architectures = architectures;
        // Element 0 is taken as the root; an empty list would throw here.
        architecture = architectures.get(0);
        titles.clear();
        titles.add(architecture);
        System.out.println("ContactColleagueFragment:" + personnels.size());
        // When the root has no subordinates yet, the two arrange helpers are called on the flat
        // lists before the tree is walked by the recursive methods below.
        if (architecture.getSubordinates() == null || architecture.getSubordinates().size() == 0) {
            GlobeMethodForSQLiteOpenHelper.arrangeDepartments(architectures);
            GlobeMethodForSQLiteOpenHelper.arrangePersonnels(architectures, personnels);
        }

        String str = "同事 ( " + Act.personnels.size() + " )";
        // With two tabs the second label becomes, for example, "同事 ( 42 )" for 42 colleagues; with
        // any other tab count the whole title strip is hidden.
        if (((ChosenPersonnelFragment) getParentFragment()).Titles.getChildCount() == 2) {

            ((TextView) ((ChosenPersonnelFragment) getParentFragment()).Titles.getChildAt(1)).setText(str);

        } else {
            ((ChosenPersonnelFragment) getParentFragment()).Titles.setVisibility(View.GONE);
        }
        // The activity first applies its member selection and refreshes the count, so initEvent
        // below can derive department states from persons' isChecked flags.
        Act.initAddMembers();
        Act.updateCheckNum();
        initEvent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Act is cast and stored before anything else so onCreateView can read preferences and
        // strings through it.
        Act = (ChosenPersonnelActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SharedPreferences preferences = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
        this.inflater = inflater;
        adminProfileId = preferences.getString(Act.getString(R.string.adminProfileId), "");
        // initView must run before getData: getSuccess calls initEvent, which uses every view
        // bound there.
        View view = inflater.inflate(R.layout.fragment_contact_discussion_choice_colleague, container, false);
        initView(view);
        getData();
        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        search = (LinearLayout) view.findViewById(R.id.custom_search_layout_ll);
        TextView tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.contact_colleague103));

        searchLayout = (RelativeLayout) view.findViewById(R.id.custom_searchview_ll);
        searchEditText = (EditText) view.findViewById(R.id.custom_searchview_et);
        searchCancel = (TextView) view.findViewById(R.id.custom_searchview_cancel_tv);
        searchClear = (FrameLayout) view.findViewById(R.id.custom_searchview_clear_iv);
        searchLayout.setVisibility(View.GONE);

        enterpriseListView = (CustomMyListView) view.findViewById(R.id.contact_discussion_choice_colleague_listview);
        personListView = (CustomMyListView) view.findViewById(R.id.contact_discussion_choice_colleague_personnel_listview);
        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.contact_discussion_choice_colleague_viewgroup);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.contact_discussion_choice_colleague_company_relativelayout);
        companyLevel = (TextView) view.findViewById(R.id.contact_discussion_choice_colleague_company_level);
        companyName = (TextView) view.findViewById(R.id.contact_discussion_choice_colleague_company_name);
        companySet = (ImageView) view.findViewById(R.id.contact_discussion_choice_colleague_company_set);
        waitingIv = (ImageView) view.findViewById(R.id.contact_discussion_choice_colleague_waiting);
    }

    /**
     * Sets up listeners and the initial display for the current department; the enterprise adapter
     * is created before the selection pass at the end because the upward propagation methods call
     * notifyDataSetChanged on it.
     */
    private void initEvent() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearchStatus = true;
                setSearchStatusUi();
            }
        });

        searchCancel.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchClear.setOnClickListener(this);
        searchEditText.addTextChangedListener(watcher);

        //公司的组件
        companySet.setOnClickListener(this);
        // More than one title means the user is below the root, so the breadcrumb is shown in
        // place of the fixed root row.
        if (titles.size() > 1) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        }

        // Restores the current department from the breadcrumb, so a later call keeps the user at
        // the level they had reached.
        if (titles.size() >= 1) {
            architecture = titles.get(titles.size() - 1);
        }
        setCompanyInfo();

        // The header check icon is only repainted for a department whose id is the empty string,
        // the same test used in the propagation methods.
        if (architecture.getId().equals("")) {
            changeCompanyStatus(architecture);
        }

        // initThisData already builds a personnel adapter; the one built below replaces it over
        // the same department's staff list.
        initThisData();
        into(titles);
        // Must exist before initAddMember or initIsCreatorAddMember run, since those reach
        // setParentDepartmentIsChecked and setParentDepartmentNotEnable, which notify this
        // adapter.
        enterpriseAdapter = new EnterpriseAdapter();
        enterpriseListView.setAdapter(enterpriseAdapter);
        personnelAdapter = new ColleaguePersonnelAdapter(architecture.getPersonnelsNotAssigned());
        personListView.setAdapter(personnelAdapter);
        personListView.setOnItemClickListener(this);

        // Act.isCreate picks between the two selection passes: in the create variant only the
        // activity's own profile greys out its departments, other checked persons only mark
        // parents checked.
        if (Act.isCreate) {
            initIsCreatorAddMember();
        } else {
            initAddMember();
        }

        System.out.println("architecture(company):" + architecture.isChecked());
        // Applies the current isSearchStatus so the search bar or the tree widgets end up visible,
        // matching the state the fragment was in.
        setSearchStatusUi();
    }

    /**
     * Only afterTextChanged does work: the clear button appears for non-empty text and becomes
     * INVISIBLE, keeping its space, when the field is empty.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                searchClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 添加别人
     */
    private void initAddMember() {
        // Resets departments without direct staff, then for every colleague walks up from their
        // department: checked persons may mark and grey their departments, unchecked persons clear
        // all ancestors' checked flag.
        initDepartmentIsCheckStatus(architecture);
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).isChecked()) {
                setParentDepartmentNotEnable(personnels.get(i).getDepartment());

            } else {
                setParentDepartmentIsNotChecked(personnels.get(i).getDepartment());
            }
        }
    }

    /**
     * 添加别人和自己
     */
    private void initIsCreatorAddMember() {

        // Same pass as initAddMember, except a checked person only greys departments when their
        // profileId equals the activity's own; other checked persons go through the plain checked
        // propagation, which never disables.
        initDepartmentIsCheckStatus(architecture);
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).isChecked()) {
                if (personnels.get(i).getProfileId().equals(Act.profileId)) {
                    setParentDepartmentNotEnable(personnels.get(i).getDepartment());
                } else {
                    setParentDepartmentIsChecked(personnels.get(i).getDepartment());

                }

            } else {
                setParentDepartmentIsNotChecked(personnels.get(i).getDepartment());
            }
        }
    }

    /**
     * 没有直属人员的部门初始化为未选中，并递归处理所有下级部门
     * @param architecture
     */
    private void initDepartmentIsCheckStatus(Department architecture) {
        // Departments with no direct staff start unchecked so their state is rebuilt from persons
        // below; departments that do have staff keep their current flag. Recurses over every
        // subordinate.
        if (architecture.getPersonnelsNotAssigned() == null || architecture.getPersonnelsNotAssigned().size() == 0) {
            architecture.setChecked(false);
        }
        for (int i = 0; i < architecture.getSubordinates().size(); i++) {
            initDepartmentIsCheckStatus(architecture.getSubordinates().get(i));
        }
    }

    /**
     * 刷新数据：进入下级部门或返回上级部门
     * @param i
     * @param j 是返回或是进入
     */
    public void refresh(int i, int j) {
        // With NEXT, i indexes sonArchitectures; with BACR, i is ignored and the last title is
        // used, so callers must truncate titles first.
        if (j == NEXT) {
            architecture = sonArchitectures.get(i);
            titles.add(architecture);
        } else if (j == BACR) {
            architecture = titles.get(titles.size() - 1);
        }

        // The root is recognised by comparing ids with architectures.get(0); any other department
        // shows the breadcrumb instead of the root row.
        if (!architecture.getId().equals(architectures.get(0).getId())) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        }
        // into() only appends, so the breadcrumb is emptied before being rebuilt from titles.
        viewGroup.removeAllViews();
        into(titles);

        // Replaces sonArchitectures and the personnel adapter for the new department before the
        // adapters are notified.
        initThisData();

        enterpriseAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();

    }

    /**
     * Re-shows the activity's top bar and title each time this fragment resumes.
     */
    @Override
    public void onResume() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden for every click handled here, before dispatching on the view
        // id.
        Act.hideInputMethod();

        switch (v.getId()) {
            case R.id.contact_discussion_choice_colleague_company_set://公司：当前级单元
                System.out.println("选择公司");
                // Toggles the current department, then pushes the new state down to all
                // sub-departments and staff; the count and both lists are refreshed afterwards.
                if (architecture.isChecked()) {
                    architecture.setChecked(false);
                    //取消选中所有下级人员
                    noChoiceChildsPersonnels(architecture);
                } else {
                    architecture.setChecked(true);
                    choiceChildsPersonnels(architecture);
                }
                changeCompanyStatus(architecture);//判断当前级单元是否选中
                Act.updateCheckNum();
                enterpriseAdapter.notifyDataSetChanged();
                personnelAdapter.notifyDataSetChanged();
                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.custom_searchview_cancel_tv:
                isSearchStatus = false;
                setSearchStatusUi();//设置搜索状态
                break;
            // Clearing the text triggers the watcher, which hides the clear button again.
            case R.id.custom_searchview_clear_iv:
                searchEditText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 设置搜索状态的ui
     */
    private void setSearchStatusUi() {
        // Entering search hides tree widgets and swaps the staff list to an adapter over
        // searchPersonnels, which is empty until a search is run.
        if (isSearchStatus) {
            viewGroup.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            enterpriseListView.setVisibility(View.GONE);

            searchPersonnelAdapter = new ColleaguePersonnelAdapter(searchPersonnels);
            personListView.setAdapter(searchPersonnelAdapter);

        } else {
            // Leaving search discards the keyword, text and results, restores the breadcrumb or
            // root row by titles depth, and swaps the department's adapter back in.
            keyWord = "";
            searchEditText.setText("");
            searchPersonnels.clear();
            if (titles.size() > 1) {
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            search.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            enterpriseListView.setVisibility(View.VISIBLE);

            personListView.setAdapter(personnelAdapter);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean toReturn = true;
        // Accepts the keyboard's send action or an Enter key; returning false for other actions
        // lets the system handle them.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {// 进行搜索
            // 软键盘动作可能不带按键事件，此时按抬起处理
            switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
                // A hardware Enter arrives as a down and an up event, so only the up event
                // searches, once; a soft-keyboard action with no event is treated as up.
                case KeyEvent.ACTION_UP://这种做法是保证只调用一次搜索方法
                    // Empty input only prints a message and leaves the current results unchanged.
                    if (v.getText() != null && v.getText().toString().length() > 0) {
                        keyWord = v.getText().toString();
                        getSearchPersonnels(keyWord);
                    } else {
                        System.out.println("请输入关键字");
                    }
                    break;
                default:
                    break;
            }
        } else {
            toReturn = false;
        }
        return toReturn;
    }

    /**
     * 通过关键词
     * @param keyWord
     */
    private void getSearchPersonnels(String keyWord) {
        // Scans all colleagues, not just the current department, so results ignore the navigation
        // level.
        searchPersonnels.clear();
        for (int i = 0; i < Act.personnels.size(); i++) {
            // String.contains is case-sensitive: the keyword "an" matches "Dan" but not "Anna".
            if (Act.personnels.get(i).getEmployeeName().contains(keyWord)) {
                searchPersonnels.add(Act.personnels.get(i));
            }
        }

        // isSearchStatus is already true here, so this builds a fresh adapter over the refilled
        // results.
        setSearchStatusUi();
    }

    /**
     * 当前单位选中的状态
     * @param company
     */
    private void changeCompanyStatus(Department company) {
        // Only updates the header icon (orange when checked, otherwise empty); it does not change
        // any flags.
        if (company.isChecked()) {
            companySet.setImageResource(R.drawable.choose_orange);

        } else {
            companySet.setImageResource(R.drawable.nochoose);
        }
    }

    /**
     * 选中当前级下级所有人员
     * @param architecture
     */
    private void choiceChildsPersonnels(Department architecture) {
        // Recursively checks every direct staff member and every sub-department, ignoring enable
        // flags.
        List<Department> units = architecture.getSubordinates();//下级部门
        List<Personnel> personnels = architecture.getPersonnelsNotAssigned();//下级人员
        for (int i = 0; i < personnels.size(); i++) {
            personnels.get(i).setChecked(true);
            //同时把好友的选择状态选中
            for (int j = 0; j < Act.friends.size(); j++) {
                // Friend entries are separate objects matched by profileId, so each match is
                // checked too and the friend page is refreshed once per match.
                if (personnels.get(i).getProfileId().equals(Act.friends.get(j).getProfileId())) {
                    Act.friends.get(j).setChecked(true);
                    updateFriendsList();
                }
            }
        }
        // Each sub-department is marked checked before recursing, so a whole subtree ends up
        // checked.
        for (int i = 0; i < units.size(); i++) {
            units.get(i).setChecked(true);

            choiceChildsPersonnels(units.get(i));
        }

    }

    /**
     * 没选中当前级所有人员
     * @param architecture
     */
    private void noChoiceChildsPersonnels(Department architecture) {
        // Recursive uncheck that skips disabled entries: a disabled person stays checked, and a
        // disabled sub-department is neither unchecked nor descended into, so its subtree keeps
        // its state.
        List<Department> units = architecture.getSubordinates();
        List<Personnel> personnels = architecture.getPersonnelsNotAssigned();
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).isEnable()) {
                personnels.get(i).setChecked(false);
                //同时把好友的选择状态取消选中
                for (int j = 0; j < Act.friends.size(); j++) {
                    if (personnels.get(i).getProfileId().equals(Act.friends.get(j).getProfileId())) {
                        Act.friends.get(j).setChecked(false);
                        updateFriendsList();
                    }
                }
            }
        }
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).isEnable()) {
                units.get(i).setChecked(false);

                noChoiceChildsPersonnels(units.get(i));
            }
        }

    }

    /**
     * 下级选择部分：判断当前组织单元是否需要选中
     * @param architecture
     */
    public void setParentDepartmentIsChecked(Department architecture) {
        // Marks this department checked only if all sub-departments and all direct staff are
        // checked, then repeats for its superior; with both lists empty the department counts as
        // fully checked.
        List<Department> units = architecture.getSubordinates();
        List<Personnel> personnels = architecture.getPersonnelsNotAssigned();

        // Any unchecked child stops the walk here, leaving this department and all ancestors
        // unchanged; for example staff [checked, unchecked] returns at the second entry.
        for (int i = 0; i < units.size(); i++) {
            if (!units.get(i).isChecked()) {
                return;
            }
        }
        for (int i = 0; i < personnels.size(); i++) {
            if (!personnels.get(i).isChecked()) {
                return;
            }
        }

        architecture.setChecked(true);
        if (architecture.getId().equals("")) {
            changeCompanyStatus(architecture);
        }

        // Ancestors are re-tested bottom-up, each stopping as soon as one of its children is still
        // unchecked.
        if (architecture.getSuperior() != null)
            setParentDepartmentIsChecked(architecture.getSuperior());//继续检测上级部门
        enterpriseAdapter.notifyDataSetChanged();
        personnelAdapter.notifyDataSetChanged();
    }

    /**
     * 下级部分取消：
     * 主要是修改当前组织单元是否是选中状态
     * @param architecture
     */
    public void setParentDepartmentIsNotChecked(Department architecture) {
        // Clears the checked flag and re-enables the department if any sub-department or direct
        // staff member is unchecked, then always continues to the superior, so the walk reaches
        // the root even when this level was complete.
        if (architecture != null) {
            List<Department> units = architecture.getSubordinates();
            List<Personnel> personnels = architecture.getPersonnelsNotAssigned();
            // Several unchecked children just repeat the same assignments; the result is the same
            // as for one.
            for (int i = 0; i < units.size(); i++) {
                if (!units.get(i).isChecked()) {

                    architecture.setChecked(false);
                    architecture.setEnable(true);
                    if (architecture.getId().equals("")) {
                        changeCompanyStatus(architecture);
                    }
                }
            }

            for (int i = 0; i < personnels.size(); i++) {
                if (!personnels.get(i).isChecked()) {

                    architecture.setChecked(false);
                    architecture.setEnable(true);
                    if (architecture.getId().equals("")) {
                        changeCompanyStatus(architecture);
                    }
                }

            }
            // Once a department is unchecked, its parent also has an unchecked child, so the
            // clearing propagates to every ancestor.
            if (architecture.getSuperior() != null)
                setParentDepartmentIsNotChecked(architecture.getSuperior());//继续检测上级部门
        }

    }

    /**
     * 上级新部分：
     * 当前单元是否可以选中和是否设置禁止选中
     * @param architecture
     */
    public void setParentDepartmentNotEnable(Department architecture) {
        // Like setParentDepartmentIsChecked, but also greys the department out when every child is
        // disabled; any unchecked child returns before anything is changed.
        boolean isReturn = false;
        boolean isAllNotEnable = true;

        List<Department> units = architecture.getSubordinates();
        List<Personnel> personnels = architecture.getPersonnelsNotAssigned();
        // isAllNotEnable drops to false as soon as one enabled child is seen, checked or not.
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).isEnable()) {
                isAllNotEnable = false;
            }
            if (!units.get(i).isChecked()) {
                return;
            }
        }
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).isEnable()) {
                isAllNotEnable = false;
            }
            if (!personnels.get(i).isChecked()) {
                return;
            }
        }
        if (!isReturn) {
            architecture.setChecked(true);
            // Example: a department whose only child is the disabled, checked creator becomes
            // checked and disabled; add one enabled checked colleague and it stays enabled.
            architecture.setEnable(isAllNotEnable ? false : true);

            if (architecture.getId().equals("")) {
                changeCompanyStatus(architecture);
            }

            // Repeats for the superior, so a chain of departments holding only disabled members is
            // greyed all the way up.
            if (architecture.getSuperior() != null)
                setParentDepartmentNotEnable(architecture.getSuperior());

            enterpriseAdapter.notifyDataSetChanged();
            personnelAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置同事的选中状态
     * @param personnel
     * @param isChooseColleague
     */
    private void setColleagueCheckedStatus(Personnel personnel, boolean isChooseColleague) {

        // Copies the new state onto every friend entry with the same profileId and refreshes the
        // friend page after each match.
        for (int i = 0; i < Act.friends.size(); i++) {
            if (Act.friends.get(i).getProfileId().equals(personnel.getProfileId())) {//既是同事又是好友
                System.out.println("选择同事，既是同事又是好友");
                Act.friends.get(i).setChecked(isChooseColleague);
                updateFriendsList();
            }
        }
    }

    /**
     * 更新好友列表
     */
    private void updateFriendsList() {
        // The friend page is assumed to be item 0 of the parent's pager adapter; nothing is
        // refreshed when the parent is another fragment type.
        if (this.getParentFragment() instanceof ChosenPersonnelFragment) {
            ChosenPersonnelFragment fatherFragment = (ChosenPersonnelFragment) this.getParentFragment();
            ChosenFriendFragment choiceFriends = (ChosenFriendFragment) fatherFragment.pagesAdapter.getItem(0);
            choiceFriends.myadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In search mode the position indexes the result list; otherwise it indexes the current
        // department's direct staff.
        if (isSearchStatus) {
            colleagueOnItem(searchPersonnels.get(position));
            return;
        }
        colleagueOnItem(architecture.getPersonnelsNotAssigned().get(position));
    }

    private void colleagueOnItem(Personnel personnel) {
        // Disabled colleagues ignore taps entirely, so their state can only change through code.
        if (personnel.isEnable()) {
            System.out.println("architecture:" + architecture.getTitle());
            if (personnel.isChecked()) {// 已经选择了
                personnel.setChecked(false);
                setColleagueCheckedStatus(personnel, false);
                // Unchecking a person also clears the checked flag of their department and every
                // ancestor.
                setParentDepartmentIsNotChecked(personnel.getDepartment());
            } else {// 现在选择
                personnel.setChecked(true);
                setColleagueCheckedStatus(personnel, true);
            }
            Act.updateCheckNum();//更新已经选中人数在title上的显示

            enterpriseAdapter.notifyDataSetChanged();
            personnelAdapter.notifyDataSetChanged();
            // Re-tests whether the person's department is now fully checked; after an uncheck this
            // returns at once because the person is unchecked.
            setParentDepartmentIsChecked(personnel.getDepartment());
            if (searchPersonnelAdapter != null) {
                searchPersonnelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row adapter for a list of colleagues, used both for the current department's staff and for
     * search results.
     */
    class ColleaguePersonnelAdapter extends BaseAdapter {
        List<Personnel> personnels;
        LayoutInflater li = Act.getLayoutInflater();

        public ColleaguePersonnelAdapter(List<Personnel> personnels) {

            this.personnels = personnels;
        }

        @Override
        public int getCount() {
            return personnels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag; every field set below
         * is rewritten on each bind so recycled rows show no stale data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder h;

            if (convertView == null) {
                v = li.inflate(R.layout.item_contact_colleague, null);
                h = new ViewHolder();

                h.name = (CustomAutoScrollTextView) v.findViewById(R.id.contact_colleague_name);
                h.job = (TextView) v.findViewById(R.id.contact_colleague_job);
                h.icon = (CustomRoundImageView) v.findViewById(R.id.contact_colleague_icon);

                h.between = (ImageView) v.findViewById(R.id.contact_colleague_between);
                h.choice = (ImageView) v.findViewById(R.id.choice);
                h.ministor_badge = (ImageView) v.findViewById(R.id.contact_colleague_administor_badge);
                h.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(h.name);
                v.setTag(h);
            } else {
                v = convertView;
                h = (ViewHolder) v.getTag();

            }
            // Job text is reset from the major post each time, which also removes a "(兼)" label
            // left by a previously bound row.
            Personnel personnel = personnels.get(position);
            h.choice.setVisibility(View.VISIBLE);
            h.name.setText(personnel.getEmployeeName());
            h.name.initText(Act.getWindowManager());
            h.name.getViewTreeObserver().addOnGlobalLayoutListener(h.onGlobalLayoutListener);
            //修改人员跑马灯

            h.job.setText(personnel.getMajorPostName());

            // Checked and enabled shows orange, checked but disabled shows grey, unchecked shows
            // the empty mark.
            if (personnel.isChecked()) {
                if (personnel.isEnable()) {
                    h.choice.setImageResource(R.drawable.choose_orange);

                } else {
                    h.choice.setImageResource(R.drawable.choose_grey);
                }

            } else {
                h.choice.setImageResource(R.drawable.nochoose);
            }

            ImageLoader.displayImage("http://cdn.example/" + FormatImageUrlUtil.formatIntentImages(personnel.getFaceUrl(), 1), h.icon);

            // A person whose own department is the current one gets the badge only when they are
            // its manager.
            if (architecture.getId().equals(personnel.getDepartmentId())) {
                if (architecture.getManagerProfileId() != null && architecture.getManagerProfileId().length() > 0) {
                    if (architecture.getManagerProfileId().equals(personnel.getProfileId())) {
                        h.ministor_badge.setVisibility(View.VISIBLE);
                    } else {
                        h.ministor_badge.setVisibility(View.GONE);
                    }
                } else
                    h.ministor_badge.setVisibility(View.GONE);
            } else {
                // 当前页面的部门下的同事，新增兼任单位的部门
                if (architecture.getManagerProfileId() != null && architecture.getManagerProfileId().length() > 0) {
                    // A person listed here from another department is the current department's
                    // manager only via a concurrent post; that post's name replaces the job text
                    // with a "(兼)" prefix.
                    if (architecture.getManagerProfileId().equals(personnel.getProfileId())) {
                        h.ministor_badge.setVisibility(View.VISIBLE);
                        if (personnel.getPosts() != null && personnel.getPosts().size() > 0) {
                            for (int i = 0; i < personnel.getPosts().size(); i++) {
                                if (architecture.getId().equals(personnel.getPosts().get(i).getDepartmentId())) {
                                    h.job.setText("(兼)" + personnel.getPosts().get(i).getName());
                                }
                            }
                        }
                    } else {
                        h.ministor_badge.setVisibility(View.GONE);
                    }
                } else {
                    h.ministor_badge.setVisibility(View.GONE);
                }
            }

            // The stored admin profile always shows the badge, overriding the department checks
            // above.
            if (adminProfileId != null && adminProfileId.length() > 0 && adminProfileId.equals(personnel.getProfileId())) {
                h.ministor_badge.setVisibility(View.VISIBLE);
            }
            return v;
        }

        class ViewHolder {
            CustomRoundImageView icon;
            ImageView between;
            ImageView ministor_badge;
            CustomAutoScrollTextView name;
            TextView job;
            ImageView choice;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
        }
    }

    /**
     * 层级列表
     */
    class EnterpriseAdapter extends BaseAdapter {
        /**
         * Rows for the current department's sub-departments, read from sonArchitectures, which
         * initThisData replaces on every navigation step.
         */
        LayoutInflater inflater = Act.getLayoutInflater();

        @Override
        public int getCount() {
            return sonArchitectures.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_enterprise_architecture, null);
                holder = new ViewHolder();
                holder.name = (CustomAutoScrollTextView) convertView.findViewById(R.id.enterprise_item_architecture_company_name);
                holder.level = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_company_level);
                holder.topline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_topline);
                holder.bottomline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_bottomline);
                holder.line = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_line);
                holder.set = (ImageView) convertView.findViewById(R.id.enterprise_item_architecture_company_set);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.enterprise_item_architecture_liner);
                holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.line.setVisibility(View.VISIBLE);

            // Connector lines: with 3 rows, row 0 hides its top line, row 1 shows both, row 2
            // hides its bottom line and separator; a single row hides both lines.
            if (sonArchitectures.size() == 1) {
                holder.topline.setVisibility(View.INVISIBLE);
                holder.bottomline.setVisibility(View.INVISIBLE);

            } else {
                if (position == 0) {
                    holder.topline.setVisibility(View.INVISIBLE);
                    holder.bottomline.setVisibility(View.VISIBLE);
                } else if (position == sonArchitectures.size() - 1) {
                    holder.topline.setVisibility(View.VISIBLE);
                    holder.bottomline.setVisibility(View.INVISIBLE);
                    holder.line.setVisibility(View.INVISIBLE);

                } else {
                    holder.topline.setVisibility(View.VISIBLE);
                    holder.bottomline.setVisibility(View.VISIBLE);
                }
            }


            holder.name.setText(sonArchitectures.get(position).getTitle());
            holder.name.initText(Act.getWindowManager());
            holder.name.stopScroll();
            holder.name.calculateDimension(holder.onGlobalLayoutListener);
            // Shows the rank followed by "级单元", for example rank 2 gives "2级单元".
            holder.level.setText(sonArchitectures.get(position).getRank() + "级单元");
            // Listeners are recreated on each bind so a recycled row always carries its current
            // position.
            holder.layout.setOnClickListener(new MyOnclick(position));
            holder.set.setOnClickListener(new MyOnclick(position));
            System.out.println("sonArchitectures.get(position).isEnable():" + sonArchitectures.get(position).isEnable());
            // A checked but disabled department is drawn grey and its check button is disabled, so
            // it cannot be toggled from the list.
            if (sonArchitectures.get(position).isChecked()) {
                if (sonArchitectures.get(position).isEnable()) {
                    holder.set.setImageResource(R.drawable.choose_orange);
                    holder.set.setEnabled(true);
                } else {
                    holder.set.setImageResource(R.drawable.choose_grey);
                    holder.set.setEnabled(false);
                }
            } else {
                holder.set.setEnabled(true);
                holder.set.setImageResource(R.drawable.nochoose);
            }
            return convertView;
        }

        class ViewHolder {
            CustomAutoScrollTextView name;
            TextView level;
            ImageView set;
            TextView topline;
            TextView bottomline;
            TextView line;
            LinearLayout layout;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
        }

        /**
         * Handles both the row body, which drills into the sub-department, and its check icon,
         * which toggles it.
         */
        class MyOnclick implements View.OnClickListener {
            int position;

            public MyOnclick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.enterprise_item_architecture_liner:
                        refresh(position, NEXT);//进入下级
                        break;
                    case R.id.enterprise_item_architecture_company_set:
                        // Unchecking cascades down, then clears the current department and its
                        // ancestors; checking only cascades down.
                        if (sonArchitectures.get(position).isChecked()) {
                            sonArchitectures.get(position).setChecked(false);
                            noChoiceChildsPersonnels(sonArchitectures.get(position));
                            setParentDepartmentIsNotChecked(architecture);
                        } else {
                            sonArchitectures.get(position).setChecked(true);
                            choiceChildsPersonnels(sonArchitectures.get(position));
                        }

                        // Afterwards the parent is tested for being fully checked, which can newly
                        // check the current department and its ancestors.
                        setParentDepartmentIsChecked(sonArchitectures.get(position).getSuperior());
                        Act.updateCheckNum();//更新已经选中人数在title上的显示
                        enterpriseAdapter.notifyDataSetChanged();
                        personnelAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Breadcrumb click: keeps titles up to and including index i and re-displays that department.
     */
    class backOnclick implements View.OnClickListener {
        int i;

        public backOnclick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // Removes from the end so indices stay valid; with titles [A, B, C] and i = 0, C then
            // B are removed, leaving [A].
            for (int j = titles.size() - 1; j > i; j--) {
                titles.remove(j);
            }
            // refresh with BACR ignores its first argument and shows the new last title.
            if (titles.size() > 0)
                refresh(titles.size() - 1, BACR);//返回上级
        }
    }

    /**
     * 初始化公司控件
     * @param companys 公司
     */
    private void into(List<Department> companys) {
        // Appends one entry per title without clearing, so callers must empty viewGroup first when
        // rebuilding.
        for (int i = 0; i < companys.size(); i++) {
            View v = inflater.inflate(R.layout.item_enterprise_architecture_viewgroup, viewGroup, false);
            RelativeLayout linearLayout = (RelativeLayout) v.findViewById(R.id.liner);
            linearLayout.setOnClickListener(new backOnclick(i));
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(companys.get(i).getTitle());
            ImageView image = (ImageView) v.findViewById(R.id.image);
            // The last entry, the current department, is grey with its arrow hidden; earlier
            // entries are orange with an arrow.
            if (i == companys.size() - 1) {
                name.setTextColor(Act.getResources().getColor(R.color._848484));
                image.setVisibility(View.INVISIBLE);
            } else {
                name.setTextColor(Act.getResources().getColor(R.color._fea000));
                image.setVisibility(View.VISIBLE);
            }

            viewGroup.addView(v);
        }
    }

    /**
     * Always shows the root department's rank and title, whatever level is current.
     */
    public void setCompanyInfo() {
        companyLevel.setText(architectures.get(0).getRank() + "级单元");
        companyName.setText(architectures.get(0).getTitle());
    }

    /**
     * Points the sub-department list at the current department's subordinates and installs a new
     * staff adapter over its direct personnel; callers still notify enterpriseAdapter themselves.
     */
    public void initThisData() {
        sonArchitectures = architecture.getSubordinates();

        personnelAdapter = new ColleaguePersonnelAdapter(architecture.getPersonnelsNotAssigned());
        personListView.setAdapter(personnelAdapter);
    }
}
