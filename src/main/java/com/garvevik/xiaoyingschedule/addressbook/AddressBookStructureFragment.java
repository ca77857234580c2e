/*
 * Shows a company organization tree one level at a time. A row of breadcrumb titles runs across
 * the top, and below it are the departments and people that are direct children of the last title.
 * The tree comes from the fragment arguments, or, when none is given, from a structure request
 * whose reply arrives in onHandleMessage. structureTitles works as a stack of the path taken:
 * tapping a department pushes it, and the back button or a breadcrumb tap pops entries. Each
 * change refills departments and persons through initStructures, while an EventBus subscription
 * updates the statuses of people held in trees.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.SpacesItemDecoration;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.main.bean.EventMemberBean;
import com.garvevik.xiaoyingschedule.main.fragment.StructurePersonChooseAdapter;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for both list views and for taps on breadcrumb titles, so one object
 * handles every navigation step.
 */
public class AddressBookStructureFragment extends BaseNewFragment implements AdapterView.OnItemClickListener, StructureTitleAdapter.ItemClickInterface {
    /**
     * Root of the tree being browsed; it stays null until it is set from the arguments or from the
     * structure reply.
     */
    public CompanyAllTree.CompanyTree allCompany;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.quit_structure)
    ImageView quitStructure;
    @BindView(R.id.middle_title)
    TextView middleTitle;
    @BindView(R.id.title_content)
    public RelativeLayout titleContent;
    @BindView(R.id.custom_search_layout_iv)
    ImageView customSearchLayoutIv;
    @BindView(R.id.custom_search_layout_tv)
    TextView customSearchLayoutTv;
    @BindView(R.id.custom_search_layout_ll)
    public LinearLayout customSearchLayoutLl;
    @BindView(R.id.group_title_recycler_view)
    RecyclerView groupTitleRecyclerView;
    @BindView(R.id.department_list)
    CustomMyListView departmentList;
    @BindView(R.id.person_list)
    CustomMyListView personList;
    @BindView(R.id.child_label)
    TextView childLabel;
    StructureTitleAdapter structureTitleAdapter;
    /**
     * Path from the root to the level on screen; the last entry is the node whose children the two
     * lists show.
     */
    List<CompanyAllTree.CompanyTree> structureTitles;

    /**
     * Children of the current node with item type 0; the department adapter uses this same list,
     * which is cleared and refilled on each level change.
     */
    List<CompanyAllTree.CompanyTree> departments;
    StructureDepartmentAdapter structureDepartmentAdapter;

    /**
     * Children of the current node with item type 1; the person adapter is built around this list
     * in initAdapter.
     */
    protected List<CompanyAllTree.CompanyTree> persons;
    public StructurePersonChooseAdapter structurePersonAdapter;

    /**
     * People gathered by getAllPerson across nested departments; RefreshUi updates statuses only
     * within this list.
     */
    protected ArrayList<CompanyAllTree.CompanyTree> trees = new ArrayList<>();

    /**
     * Id of the department to open right after the root; it is empty when the argument is missing
     * or null.
     */
    private String departmentId;

    /**
     * The keys written here must match those read in initView. A null companyTree makes initView
     * request the structure from the server instead.
     */
    public static AddressBookStructureFragment newInstance(CompanyAllTree.CompanyTree companyTree, String departmentId) {
        Bundle args = new Bundle();
        args.putParcelable("allCompany", companyTree);
        args.putString("departmentId", departmentId);
        AddressBookStructureFragment addressBookStructureFragment = new AddressBookStructureFragment();
        addressBookStructureFragment.setArguments(args);
        return addressBookStructureFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book_structure;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        allCompany = getArguments().getParcelable("allCompany");
        // Bundle.getString with a default returns "" when the key is absent or maps to null, so
        // the TextUtils.equals match below never compares against null.
        departmentId = getArguments().getString("departmentId", "");

        setTitleViews();
        titleContent.setBackgroundResource(R.color._ffffff);
        middleTitle.setText("组织架构");
        middleTitle.setTextColor(ContextCompat.getColor(mActivity, R.color._1A1A1A));
        customSearchLayoutTv.setText("搜索");

        structureTitles = new ArrayList<CompanyAllTree.CompanyTree>();
        structureTitleAdapter = new StructureTitleAdapter(mActivity, structureTitles);
        structureTitleAdapter.setItemClickInterface(this);
        // The second argument is 15 multiplied by MeasureUtil.getDensity and truncated to int;
        // with a value of 3.0 that gives 45.
        groupTitleRecyclerView.addItemDecoration(new SpacesItemDecoration(20, (int) (15 * MeasureUtil.getDensity(mActivity))));
        groupTitleRecyclerView.setAdapter(structureTitleAdapter);

        departments = new ArrayList<CompanyAllTree.CompanyTree>();
        structureDepartmentAdapter = new StructureDepartmentAdapter(departments, mActivity);
        structureDepartmentAdapter.setAdapterType(StructureDepartmentAdapter.SHOW_PERSON_SIZE);
        departmentList.setAdapter(structureDepartmentAdapter);
        departmentList.setOnItemClickListener(this);

        persons = new ArrayList<CompanyAllTree.CompanyTree>();
        // Must run after persons is created, since the adapter is built around that list; being
        // public and non-final, it can be overridden to supply another adapter.
        initAdapter();
        personList.setAdapter(structurePersonAdapter);
        personList.setOnItemClickListener(this);

        // With a tree supplied, the root becomes the first title, and the loop opens the first
        // type-0 child whose id equals departmentId. If none matches, only the root title shows
        // and both lists stay empty.
        if (allCompany != null) {
            addStructureTitles(allCompany);
            for (int i = 0; i < allCompany.getChildrens().size(); i++) {
                CompanyAllTree.CompanyTree childCompanyTree = allCompany.getChildrens().get(i);
                if (childCompanyTree.getItemType() == 0 && TextUtils.equals(departmentId, childCompanyTree.getItemId())) {
                    initStructuresAndTitles(childCompanyTree);
                    break;
                }
            }
        } else {
            // The reply comes back through mHandler to onHandleMessage under the same API
            // constant.
            Api.doGet(mActivity, Api.API_COMPANY_GET_STRUCTUER, mHandler, false, Api.apiPathBuild().getStructure("", true, mActivity.getToken()));
        }

        // Registration here is paired with unregistering in onDestroy, so RefreshUi receives
        // events only after the view has been set up.
        EventBus.getDefault().register(this);
    }

    /**
     * Hides the activity's mTotalRl, shows its statusBarRl, and lets changeTotalHeightForImmersive
     * adjust this fragment's title bar.
     */
    public void setTitleViews() {
        mActivity.mTotalRl.setVisibility(View.GONE);
        changeTotalHeightForImmersive(titleContent);
        mActivity.statusBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void initAdapter() {
        structurePersonAdapter = new StructurePersonChooseAdapter(persons, mActivity);
    }

    @Override
    public void initData() {

    }

    /**
     * Pushes a node onto the breadcrumb and scrolls so the newest title is visible; the lists are
     * left as they are.
     */
    private void addStructureTitles(CompanyAllTree.CompanyTree addCompanyTree) {
        structureTitles.add(addCompanyTree);
        structureTitleAdapter.notifyDataSetChanged();
        groupTitleRecyclerView.scrollToPosition(structureTitles.size() - 1);
    }

    /**
     * Drills into a node: the breadcrumb grows by one and the lists switch to that node's
     * children.
     */
    public void initStructuresAndTitles(CompanyAllTree.CompanyTree addCompanyTree) {
        addStructureTitles(addCompanyTree);
        initStructures(addCompanyTree);
    }

    /**
     * Replaces both lists with the node's direct children. A node whose children list is null
     * leaves the lists and the label unchanged, and children whose item type is neither 0 nor 1
     * are dropped.
     */
    private void initStructures(CompanyAllTree.CompanyTree temCompanyTree) {
        if (temCompanyTree.getChildrens() != null) {
            departments.clear();
            persons.clear();
            for (int i = 0; i < temCompanyTree.getChildrens().size(); i++) {

                CompanyAllTree.CompanyTree childCompanyTree = temCompanyTree.getChildrens().get(i);
                // Each child records this node's id as its parent id before it is sorted into a
                // list.
                childCompanyTree.setParentId(temCompanyTree.getItemId());
                if (childCompanyTree.getItemType() == 0) {
                    departments.add(childCompanyTree);
                } else if (childCompanyTree.getItemType() == 1) {
                    persons.add(childCompanyTree);
                }

            }
            // childLabel ends up visible only when both lists are non-empty: no departments hides
            // it here, and no persons hides it again below.
            if (departments.size() == 0) {
                childLabel.setVisibility(View.GONE);
            } else {
                childLabel.setVisibility(View.VISIBLE);
            }
            if (persons.size() == 0) {
                childLabel.setVisibility(View.GONE);
            }
            // Hands over the same persons list before notifying, so both adapters redraw from the
            // refreshed data.
            structurePersonAdapter.setList(persons);
            structureDepartmentAdapter.notifyDataSetChanged();
            structurePersonAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_GET_STRUCTUER:
                CompanyAllTree companyAllTree = (CompanyAllTree) msg.obj;
                // Only a reply with a non-null data node replaces allCompany and opens it as the
                // root title; otherwise the screen stays empty.
                if (companyAllTree.getData() != null) {
                    allCompany = companyAllTree.getData();
                    initStructuresAndTitles(companyAllTree.getData());
                }
                break;
        }
    }


    /**
     * Walks the subtree depth-first, descending into departments and appending each person to
     * trees. This method does not clear trees, so two calls on the same node add each person
     * twice.
     */
    public void getAllPerson(CompanyAllTree.CompanyTree tree) {
        // item type 0 is a department, 1 is a person
        for (CompanyAllTree.CompanyTree companyTree : tree.getChildrens()) {
            if (companyTree.getItemType() == 0) {
                getAllPerson(companyTree);
            } else if (companyTree.getItemType() == 1) {
                trees.add(companyTree);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent view's id tells which one was tapped.
        switch (parent.getId()) {
            case R.id.department_list:
                CompanyAllTree.CompanyTree companyTree = structureDepartmentAdapter.getItem(position);
                initStructuresAndTitles(companyTree);
                Log.v("AddressBookStructureFragment", "onItemClick: ");
                break;
            case R.id.person_list:
                // Opens the person detail screen with the id the adapter reports for this row, in
                // the EMPLOYEE_MESSAGE mode.
                AddressBookPersonDetailActivity.start(mActivity, structurePersonAdapter.getPersonId(position), AddressBookPersonDetailActivity.EMPLOYEE_MESSAGE);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Removes every title after the tapped one. For example, with 4 titles and position 1,
        // removeTitleSize is 4 - 1 - 1 = 2, which leaves titles 0 and 1.
        int removeTitleSize = structureTitles.size() - 1 - position;
        for (int i = 0; i < removeTitleSize; i++) {
            structureTitles.remove(structureTitles.size() - 1);
        }
        structureTitleAdapter.notifyDataSetChanged();
        // After trimming, position is the last index, so this reloads the lists for the tapped
        // title without pushing it again.
        CompanyAllTree.CompanyTree companyTree = structureTitles.get(position);
        initStructures(companyTree);
    }

    @OnClick({R.id.back_btn, R.id.quit_structure, R.id.custom_search_layout_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // With more than one title, back pops one level and shows the new last title; at
                // the root, it leaves the screen through the activity.
                if (structureTitles.size() > 1) {
                    structureTitles.remove(structureTitles.size() - 1);
                    structureTitleAdapter.notifyDataSetChanged();
                    CompanyAllTree.CompanyTree companyTree = structureTitles.get(structureTitles.size() - 1);
                    initStructures(companyTree);
                    break;
                } else {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.quit_structure:
                mActivity.onBackPressed();
                break;
            case R.id.custom_search_layout_ll:
                // Search is scoped to the node currently shown, and nothing happens while the
                // breadcrumb is empty.
                if (!structureTitles.isEmpty()) {
                    StructureSearchActivity.start(mActivity, structureTitles.get(structureTitles.size() - 1).getItemId());
                }
                break;
        }
    }

    /**
     * Has no body; each click on the search layout also reaches here, right after
     * onViewClicked(View).
     */
    @OnClick(R.id.custom_search_layout_ll)
    public void onViewClicked() {
    }

    /**
     * Copies the event's status onto every entry in trees whose item id equals the event's profile
     * id, then redraws the person list.
     */
    @Subscribe
    public void RefreshUi(EventMemberBean eventMemberBean) {
        for (CompanyAllTree.CompanyTree friend : trees) {
            if (eventMemberBean.getProfileId().equals(friend.getItemId())) {
                friend.setStatus(eventMemberBean.getStatus());
            }
        }

        structurePersonAdapter.notifyDataSetChanged();
    }
}
