/*
 * Lets the user pick departments from a tree and hands the picks back through EventBus. On view
 * creation it requests data through CustomGetAllDepartmentAndPerson, which calls back getSuccess;
 * that seeds the breadcrumb list titles with the first department, applies enable and check flags
 * from a sticky EventDepartmentModel tagged with this class, and lists the current department's
 * subordinates in EnterpriseAdapter. Tapping a row drills down through refresh, tapping a
 * breadcrumb entry trims titles back to it, and tapping a check icon toggles that department and
 * spreads the check state down to descendants and up through superiors. The confirm tab posts the
 * checked departments tagged for AttendanceStatisticsFragment and pops this fragment.
 */
package com.garvevik.xiaoyingschedule.choosedepartment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.attendance.AttendanceStatisticsFragment;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.EventDepartmentModel;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */

public class ChooseDepartmentFragment extends BasicFragment implements View.OnClickListener, CustomGetAllDepartmentAndPerson.getDataListener {
    @BindView(R.id.choose_department_company_select)
    ImageView chooseDepartmentCompanySelect;
    @BindView(R.id.choose_department_company_level)
    TextView chooseDepartmentCompanyLevel;
    @BindView(R.id.choose_department_company_name)
    TextView chooseDepartmentCompanyName;
    @BindView(R.id.choose_department_company_space)
    LinearLayout chooseDepartmentCompanySpace;
    @BindView(R.id.choose_department_list)
    CustomMyListView chooseDepartmentList;
    @BindView(R.id.choose_department_viewgroup)
    CustomMyViewGroup chooseDepartmentViewgroup;
    @BindView(R.id.choose_department_search_space)
    LinearLayout chooseDepartmentSearchSpace;

    /**
     * Flat list of every department from the data callback; index 0 is taken as the top of the
     * tree by setCompanyInfo, refresh and the confirm handler.
     */
    private List<Department> architectures;
    private EnterpriseAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Subordinates of the department on screen, reassigned by init each time architecture changes;
     * the adapter reads it for both row count and row content.
     */
    private List<Department> sonArchitectures;
    /**
     * Department whose subordinates are listed, taken from a tapped row or from the last
     * breadcrumb entry.
     */
    Department architecture;

    /**
     * Type codes for refresh: NEXT pushes the tapped subordinate onto titles, BACR reuses the last
     * entry left in titles.
     */
    int NEXT = 1;
    int BACR = 2;
    /**
     * Breadcrumb path from the first department down to the one on screen; after each refresh its
     * last entry is the current department.
     */
    List<Department> titles = new ArrayList<>();

    /**
     * Holds the preselected departments from the sticky event, then is cleared and refilled with
     * the user's picks when the confirm tab is clicked.
     */
    List<Department> chooseDepartments = new ArrayList<>();
    /**
     * Departments that may be toggled, from the sticky event; if no matching event arrived it
     * stays empty, so initEnable leaves every department disabled.
     */
    List<Department> enableDepartments = new ArrayList<>();

    public static ChooseDepartmentFragment newInstance() {
        Bundle args = new Bundle();
        ChooseDepartmentFragment fragment = new ChooseDepartmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the inflater for into and sets the base class's EventBus flag before the base
     * onCreateView runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        setNeedRegisterEventBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_department;
    }

    /**
     * Starts the data load with this fragment as listener; the tree, adapter and breadcrumb are
     * built later, in getSuccess.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        CustomGetAllDepartmentAndPerson getData = new CustomGetAllDepartmentAndPerson(ChooseDepartmentFragment.this,
                getHoldingActivity());
        getData.getData();
    }

    /**
     * Configures the holding activity's shared title and bottom bars and routes their clicks to
     * onClick, which branches on view id.
     */
    @Override
    protected void initData() {
        getHoldingActivity().titleOnBar.setText(
                R.string.choose_departments);
        getHoldingActivity().leftTopTextOnBar.setOnClickListener(this);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setText(R.string.choose_transactor_005);
        getHoldingActivity().bottomText.setTextColor(getResources().getColor(R.color._fea000));
        getHoldingActivity().bottomText.setOnClickListener(this);
        getHoldingActivity().leftTopImage.setOnClickListener(this);

    }

    /**
     * Lists the current department's subordinates; a new adapter is created and set on each call,
     * replacing the previous one in the adapter field.
     */
    protected void init() {
        sonArchitectures = architecture.getSubordinates();
        adapter = new EnterpriseAdapter();
        chooseDepartmentList.setAdapter(adapter);
    }

    /**
     * Each row shows a subordinate's name and rank, connector lines, and a check icon whose look
     * depends on isChecked and isEnable.
     */
    class EnterpriseAdapter extends BaseAdapter {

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

        /**
         * Created with the adapter from the holding activity, separate from the fragment's
         * inflater field that into uses.
         */
        LayoutInflater inflater = getHoldingActivity().getLayoutInflater();

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Row views are looked up once per inflated row and kept in its tag; the scroll-text
            // layout listener is also made once per holder and passed again to calculateDimension
            // on every rebind.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_enterprise_architecture, null);
                holder = new ViewHolder();
                holder.name = (CustomAutoScrollTextView) convertView
                        .findViewById(R.id.enterprise_item_architecture_company_name);

                holder.level = (TextView) convertView
                        .findViewById(R.id.enterprise_item_architecture_company_level);

                holder.topline = (TextView) convertView
                        .findViewById(R.id.enterprise_item_architecture_topline);
                holder.bottomline = (TextView) convertView
                        .findViewById(R.id.enterprise_item_architecture_bottomline);
                holder.line = (TextView) convertView
                        .findViewById(R.id.enterprise_item_architecture_line);
                holder.set = (ImageView) convertView
                        .findViewById(R.id.enterprise_item_architecture_company_set);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.enterprise_item_architecture_liner);
                holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset to visible first because a recycled row may still carry the hidden state from
            // an earlier last-row bind.
            holder.line.setVisibility(View.VISIBLE);

            // Connector lines: with a single row both are hidden; with three rows, row 0 hides the
            // top line, row 1 shows both, and row 2 hides the bottom line and the separator line.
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
            holder.name.initText(getHoldingActivity().getWindowManager());
            holder.name.stopScroll();
            holder.name.calculateDimension(holder.onGlobalLayoutListener);
            holder.level.setText(sonArchitectures.get(position).getRank() + "级单元");


            // Each bind attaches new listeners holding the current position, so a recycled row
            // acts on the department it now shows.
            holder.layout.setOnClickListener(new MyOnclick(position));
            holder.set.setOnClickListener(new MyOnclick(position));

            System.out.println("sonArchitectures.get(position).isEnable():" +
                    sonArchitectures.get(position).isEnable());
            holder.set.setVisibility(View.VISIBLE);

            // Icon states: checked and enabled shows choose_orange and is tappable; checked but
            // disabled shows choose_grey and is not; unchecked and enabled shows nochoose;
            // unchecked and disabled is hidden and not tappable. Visibility is reset just above so
            // a recycled hidden icon reappears.
            if (sonArchitectures.get(position).isChecked()) {

                if (sonArchitectures.get(position).isEnable()) {
                    holder.set.setImageResource(R.drawable.choose_orange);
                    holder.set.setEnabled(true);
                } else {
                    holder.set.setImageResource(R.drawable.choose_grey);
                    holder.set.setEnabled(false);
                }

            } else {

                if (sonArchitectures.get(position).isEnable()) {
                    holder.set.setImageResource(R.drawable.nochoose);
                    holder.set.setEnabled(true);
                } else {
                    holder.set.setImageResource(R.drawable.gray_radius);
                    holder.set.setVisibility(View.INVISIBLE);
                    holder.set.setEnabled(false);
                }

            }

            return convertView;
        }

        class ViewHolder {
            CustomAutoScrollTextView name;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
            TextView level;
            TextView line;
            TextView topline;
            TextView bottomline;
            ImageView set;
            LinearLayout layout;
        }

        /**
         * One listener class serves both the row body and the check icon, telling them apart by
         * the clicked view's id.
         */
        class MyOnclick implements View.OnClickListener {
            int position;

            public MyOnclick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.enterprise_item_architecture_company_set:
                        // Unchecking walks up through superiors, then clears descendants; checking
                        // tests the superior, then marks descendants. Example: parent P has
                        // children A and B with B checked; checking A leaves P no unchecked child,
                        // so P is checked and P's own superior is tested next.
                        if (sonArchitectures.get(position).isChecked()) {
                            sonArchitectures.get(position).setChecked(false);
                            setParentDepartmentIsNotChecked(sonArchitectures.get(position));
                            setChildDepartmentNotChecked(sonArchitectures.get(position));
                        } else {
                            sonArchitectures.get(position).setChecked(true);
                            setParentDepartmentIsChecked(sonArchitectures.get(position).getSuperior());
                            setChildDepartmentIsChecked(sonArchitectures.get(position));
                        }
                        adapter.notifyDataSetChanged();

                        break;
                    // Tapping the row body drills into that subordinate.
                    case R.id.enterprise_item_architecture_liner:
                        refresh(position, NEXT);
                        break;
                }

            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_bar_single_tab:
                // Collects every checked department from the flat list, then cuts the list down to
                // the first department alone if it is checked; with it and four descendants
                // checked, one department is posted.
                chooseDepartments.clear();
                for (int i = 0; i < architectures.size(); i++) {
                    if (architectures.get(i).isChecked()) {
                        chooseDepartments.add(architectures.get(i));
                    }
                }

                if (architectures.get(0).isChecked()) {
                    chooseDepartments.clear();
                    chooseDepartments.add(architectures.get(0));
                }

                // The tag names AttendanceStatisticsFragment, the same way this fragment's own
                // subscriber filters events by tag; the fragment pops right after posting.
                EventBus.getDefault().post(new EventDepartmentModel(chooseDepartments, AttendanceStatisticsFragment
                        .class.getSimpleName()));
                popFragment();

                break;

            // Toggles the department on screen rather than the list's first entry, and only while
            // it is enabled; the change goes to every descendant and the header icon is redrawn.
            case R.id.choose_department_company_select:
                System.out.println("选择公司");

                if (architecture.isEnable()) {
                    if (architecture.isChecked()) {
                        architecture.setChecked(false);
                        setChildDepartmentNotChecked(architecture);
                    } else {
                        architecture.setChecked(true);
                        setChildDepartmentIsChecked(architecture);
                    }

                    changeCompanyStatus(architecture);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    /**
     * Breadcrumb click handler holding the index of the tapped entry in titles.
     */
    class backOnclick implements View.OnClickListener {
        int i;

        public backOnclick(int i) {
            this.i = i;
        }

        /**
         * 从顶部容器返回指定的界面
         */
        @Override
        public void onClick(View view) {
            // Drops entries after index i; with four titles and i = 1, indices 3 and 2 are
            // removed, leaving two, and refresh then shows the entry at index 1.
            for (int j = titles.size() - 1; j > i; j--) {
                titles.remove(j);
            }
            if (titles.size() > 0) {
                refresh(titles.size() - 1, BACR);
            }

        }

    }

    /**
     * Sticky, so an event posted before this subscriber registers is still delivered on
     * registration; events with other tags are ignored, and a matching one is removed so it is not
     * delivered again.
     */
    @Subscribe(sticky = true)
    public void chooseDepartment(EventDepartmentModel departmentModel) {
        if (departmentModel.getTag().equals(ChooseDepartmentFragment.class.getSimpleName())) {
            EventBus.getDefault().removeStickyEvent(departmentModel);
            chooseDepartments = departmentModel.getDepartments();
            enableDepartments = departmentModel.getEnableDepartments();
        }
    }

    /**
     * Marks each department whose id equals a preselected one; it only sets flags and never clears
     * them, comparing every pair, so the work is list size times selection size.
     */
    private void initChecked() {
        for (int i = 0; i < architectures.size(); i++) {

            for (int j = 0; j < chooseDepartments.size(); j++) {
                if (architectures.get(i).getId().equals(chooseDepartments.get(j).getId())) {
                    System.out.println("architectures.get(i):" + architectures.get(i).getId());
                    architectures.get(i).setChecked(true);
                }
            }
        }
    }

    /**
     * Every department is disabled first, then those whose id appears in enableDepartments are
     * enabled again.
     */
    private void initEnable() {
        for (int i = 0; i < architectures.size(); i++) {
            architectures.get(i).setEnable(false);
        }

        for (int x = 0; x < architectures.size(); x++) {
            for (int y = 0; y < enableDepartments.size(); y++) {
                if (architectures.get(x).getId().equals(enableDepartments.get(y).getId())) {
                    architectures.get(x).setEnable(true);

                    /**
                     * 如果选中公司，说明没有剔除，则退出循环
                     */
                    if (architectures.get(x).getId().equals("")) {
                        // Ends the whole scan at the first matched department with an empty id, so
                        // departments later in the list keep the disabled flag from the first
                        // loop.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Each call appends the first department to titles; on the first call titles then has one
     * entry, so the company header is shown and the breadcrumb container hidden.
     */
    @Override
    public void getSuccess(List<Department> allArchitectures, List<Personnel> allPersonnel) {
        architectures = allArchitectures;
        architecture = architectures.get(0);
        titles.add(architecture);

        // 整理数据

        if (architecture.getSubordinates() == null || architecture.getSubordinates().size() == 0) {
            // When the first department has no subordinates yet, the flat list goes to
            // arrangeDepartments before init reads getSubordinates.
            GlobeMethodForSQLiteOpenHelper.arrangeDepartments(architectures);
        }

        chooseDepartmentCompanySelect.setOnClickListener(this);

        if (titles.size() > 1) {
            chooseDepartmentCompanySpace.setVisibility(View.GONE);
            chooseDepartmentViewgroup.setVisibility(View.VISIBLE);
        } else {
            chooseDepartmentCompanySpace.setVisibility(View.VISIBLE);
            chooseDepartmentViewgroup.setVisibility(View.GONE);
        }
        // architecture is set to the last breadcrumb entry, which on the first call is the first
        // department again.
        if (titles.size() >= 1) {
            architecture = titles.get(titles.size() - 1);
        }

        initEnable();
        // 当前单元可选时，所有单元都可选
        if (architecture.isEnable()) {
            // initEnable runs first; if the current department came out enabled, every department
            // is enabled regardless of enableDepartments.
            for (int i = 0; i < architectures.size(); i++) {
                architectures.get(i).setEnable(true);
            }
        }

        initChecked();
        // 设置选中的显示
        if (architecture.isChecked()) {
            // Likewise, after initChecked a checked current department marks every department
            // checked.
            for (int i = 0; i < architectures.size(); i++) {
                architectures.get(i).setChecked(true);
            }
        }

        setCompanyInfo();

        if (architecture.getId().equals("")) {
            changeCompanyStatus(architecture);
        }

        // init lists the current department's subordinates, and into fills the breadcrumb
        // container from titles.
        init();
        into(titles);
    }


    /**
     * Header text comes from the first department in the list, whichever department is current.
     */
    public void setCompanyInfo() {
        this.chooseDepartmentCompanyLevel.setText(architectures.get(0).getRank() + "级单元");
        this.chooseDepartmentCompanyName.setText(architectures.get(0).getTitle());

    }

    /**
     * Disabled shows gray_radius and blocks taps; enabled shows choose_orange when checked and
     * nochoose otherwise.
     */
    private void changeCompanyStatus(Department company) {
        if (!company.isEnable()) {
            chooseDepartmentCompanySelect.setEnabled(false);
            chooseDepartmentCompanySelect.setImageResource(R.drawable.gray_radius);
        } else {
            chooseDepartmentCompanySelect.setEnabled(true);
            if (company.isChecked()) {
                chooseDepartmentCompanySelect.setImageResource(R.drawable.choose_orange);
            } else {
                chooseDepartmentCompanySelect.setImageResource(R.drawable.nochoose);
            }

        }
    }

    /**
     * 加载下级或从顶部容器返回上级时，执行此方法，
     * 上级或下级ListView和顶部容器整体刷新
     *
     * @param position 选择的位置
     * @param type     选择的类型
     */

    public void refresh(int position, int type) {

        // NEXT takes the tapped row's department and appends it to titles; BACR ignores position
        // and uses the last entry that backOnclick left in titles.
        if (type == NEXT) {
            architecture = sonArchitectures.get(position);
            titles.add(architecture);
        } else if (type == BACR) {
            architecture = titles.get(titles.size() - 1);
        }

        // The company header is shown only when the current department has the first department's
        // id; at any deeper level the breadcrumb is shown instead.
        if (!architecture.getId().equals(architectures.get(0).getId())) {
            chooseDepartmentCompanySpace.setVisibility(View.GONE);
            chooseDepartmentViewgroup.setVisibility(View.VISIBLE);
        } else {
            chooseDepartmentCompanySpace.setVisibility(View.VISIBLE);
            chooseDepartmentViewgroup.setVisibility(View.GONE);
        }

        // Cleared first because into only appends; without this each refresh would add the whole
        // path again. init runs before notifyDataSetChanged so the call reaches the new adapter.
        chooseDepartmentViewgroup.removeAllViews();
        into(titles);
        init();
        adapter.notifyDataSetChanged();
    }

    /**
     * 整理完数据后，
     * 加入顶部容器
     */
    private void into(List<Department> titles) {
        // One view per title, each clickable to return to its index; for a path of three, entries
        // 0 and 1 are orange with the image shown, and entry 2, the current one, is grey with the
        // image hidden.
        for (int i = 0; i < titles.size(); i++) {
            View v = inflater.inflate(R.layout.item_enterprise_architecture_viewgroup, chooseDepartmentViewgroup,
                    false);

            RelativeLayout linearLayout = (RelativeLayout) v
                    .findViewById(R.id.liner);
            linearLayout.setOnClickListener(new backOnclick(i));
            TextView name = (TextView) v
                    .findViewById(R.id.name);
            name.setText(titles.get(i).getTitle());


            ImageView image = (ImageView) v
                    .findViewById(R.id.image);
            if (i == titles.size() - 1) {
                name.setTextColor(getHoldingActivity().getResources().getColor(R.color._848484));
                image.setVisibility(View.INVISIBLE);
            } else {
                name.setTextColor(getHoldingActivity().getResources().getColor(R.color._fea000));
                image.setVisibility(View.VISIBLE);
            }
            chooseDepartmentViewgroup.addView(v);

        }

    }


    /**
     * 如果点击了选中某单元，则其下面所有的子单元都是选中状态
     */
    public void setChildDepartmentIsChecked(Department department) {
        // Depth-first walk that checks every descendant; notifyDataSetChanged runs at the end of
        // each recursive call.
        for (int i = 0; i < department.getSubordinates().size(); i++) {
            Department department1 = department.getSubordinates().get(i);
            department1.setChecked(true);
            setChildDepartmentIsChecked(department1);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 如果点击了取消选中某单元，则其下面所有的子单元都是不选中状态
     */
    public void setChildDepartmentNotChecked(Department department) {
        // Same walk as setChildDepartmentIsChecked, clearing the flag on every descendant instead.
        for (int i = 0; i < department.getSubordinates().size(); i++) {
            Department department1 = department.getSubordinates().get(i);
            department1.setChecked(false);
            setChildDepartmentNotChecked(department1);

        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 如果点击了选中某单元，则其所有子单元都被选中了，父单元就会被选中
     */
    public void setParentDepartmentIsChecked(Department department) {
        // Returns without change at the first unchecked subordinate; otherwise it checks this
        // department, redraws the header icon for a department with an empty id, and repeats one
        // level up.
        List<Department> units = department.getSubordinates();
        for (int i = 0; i < units.size(); i++) {
            if (!units.get(i).isChecked()) {
                return;
            }
        }
        department.setChecked(true);

        if (department.getId().equals("")) {
            changeCompanyStatus(department);
        }

        // The upward recursion stops at a department with no superior.
        if (department.getSuperior() != null) {
            setParentDepartmentIsChecked(department.getSuperior());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 如果点击了取消选中某单元,则其所有父单元都没有被选中
     */
    public void setParentDepartmentIsNotChecked(Department department) {

        // Receives the department just unchecked, not its superior. For each unchecked
        // subordinate, an enabled department is unchecked, and the walk then moves to the superior
        // whatever happened here. Example: unchecking child A of parent P makes A an unchecked
        // subordinate of P, so P is unchecked if enabled, then P's superior is handled the same
        // way.
        List<Department> units = department.getSubordinates();
        for (int i = 0; i < units.size(); i++) {
            if (!units.get(i).isChecked()) {
                if (department.isEnable()) {
                    department.setChecked(false);
                    department.setEnable(true);
                    if (department.getId().equals("")) {
                        changeCompanyStatus(department);
                    }
                }

            }
        }
        if (department.getSuperior() != null) {
            setParentDepartmentIsNotChecked(department.getSuperior());
        }
    }

}
