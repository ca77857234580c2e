/*
 * Lists five fixed physical-exam card packages in the host activity and opens a detail screen for
 * the one tapped. initView sets the activity's title row and hides its top bar. initData then
 * builds the cards in memory and attaches them to the list through an adapter. The same cardList
 * backs both the adapter and onItemClick, so a row position is also its index into the list.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeePhysicalExamCard;

import java.util.ArrayList;
import java.util.List;

public class PhysicalExamCardFragment extends BasicFragment implements AdapterView.OnItemClickListener {
    private EmployeeServiceActivity Act;
    /**
     * Filled only by initData and kept in the same order as the rows shown.
     */
    private List<ModelEmployeePhysicalExamCard> cardList = new ArrayList<>();
    private PhysicalExamCardAdapter cardAdapter;
    @BindView(R.id.physical_exam_card_list)
    ListView physicalExamCardListView;

    public static PhysicalExamCardFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalExamCardFragment fragment = new PhysicalExamCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_physical_exam_card;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = (EmployeeServiceActivity) getHoldingActivity();
        // The top bar is hidden here and is not shown again by onDestroyView, which only hides the
        // title row.
        Act.topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("体检卡");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Act.titleLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Clearing first keeps repeated initData calls from listing each card more than once.
        cardList.clear();
        List<String> projects = new ArrayList<>();
        projects.add("科室检查：身高体重、血压、内科、外科");
        projects.add("实验室检查：血常规、尿常规、肝常规、肾常规");
        projects.add("医技检查：心电图、胸部正位片");
        // Each card gets an id string, two drawable ids, a name and three project lines. The ids
        // run "12" to "16" and are later passed on as the apply screen's typeId.
        cardList.add(new ModelEmployeePhysicalExamCard("12", R.drawable.employee_services_kuaisuruzhi_round,
                R.drawable.employee_services_kuaisuruzhi, "入职体检", projects));

        List<String> projects1 = new ArrayList<>();
        projects1.add("科室检查：身高体重、血压、内科、外科、眼科检查、妇科检查（已婚女）");
        projects1.add("实验室检查：血常规、尿常规、肝常规、肾常规、血脂、胃功能、肿瘤检查、甲状腺功能、心功能检查");
        projects1.add("医技检查：心电图、胸部正位片、颈椎侧位片、肝胆脾胰彩超");
        cardList.add(new ModelEmployeePhysicalExamCard("13", R.drawable.employee_services_jichu_round,
                R.drawable.employee_services_jichu, "基础体检", projects1));

        List<String> projects2 = new ArrayList<>();
        projects2.add("科室检查：身高体重、血压、内科、外科、眼科检查、妇科检查（已婚女）");
        projects2.add("实验室检查：血常规、尿常规、肝常规、肾常规、血脂、胃功能、肿瘤检查、甲状腺功能、心功能检查");
        projects2.add("医技检查：心电图、胸部正位片、颈椎侧位片、肝胆脾胰彩超");
        cardList.add(new ModelEmployeePhysicalExamCard("14", R.drawable.employee_services_shangwu_round,
                R.drawable.employee_services_shangwu, "商务体检", projects2));

        List<String> projects3 = new ArrayList<>();
        projects3.add("科室检查：身高体重、血压、内科、外科、眼科检查、妇科检查（已婚女）");
        projects3.add("实验室检查：血常规、尿常规、肝常规、肾常规、血脂、胃功能、肿瘤检查、甲状腺功能、心功能检查、风湿、类风湿、心功能检测");
        projects3.add("医技检查：心电图、胸部正位片、颈椎侧位片、肝胆脾胰彩超");
        cardList.add(new ModelEmployeePhysicalExamCard("15", R.drawable.employee_services_gaoduan_round,
                R.drawable.employee_services_gaoduan, "高端体检", projects3));

        List<String> projects4 = new ArrayList<>();
        projects4.add("科室检查：身高体重、血压、内科、外科、眼科检查、耳鼻喉科、口腔科、妇科检查（已婚女）");
        projects4.add("实验室检查：血常规、尿常规、肝常规、肾常规、血脂、胃功能、肿瘤检查、甲状腺功能、心功能检查、风湿、类风湿、心功能检测");
        projects4.add("医技检查：心电图、胸部正位片、颈椎侧位片、肝胆脾胰彩超、超声、CT检查、心脑血管检测、肺功能、骨密度");
        cardList.add(new ModelEmployeePhysicalExamCard("16",
                R.drawable.employee_services_quanmian_round, R.drawable.employee_services_quanmian,
                "全面体检", projects4));
        // Act is assigned in initView, so initView must have run before this point for the adapter
        // to get its context.
        cardAdapter = new PhysicalExamCardAdapter(Act, cardList);
        physicalExamCardListView.setAdapter(cardAdapter);
        physicalExamCardListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into cardList: tapping the third row, position 2, opens the
        // 商务体检 card with id "14".
        pushFragment(PhysicalExamCardDetailFragment.newInstance(cardList.get(position)));
    }
}
