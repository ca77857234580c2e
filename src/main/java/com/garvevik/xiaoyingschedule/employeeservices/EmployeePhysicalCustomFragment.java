/*
 * Shows one of five service packages, chosen by a string type id carried in the fragment
 * arguments. Each package has its own title, banner image, title-bar color and list of check
 * items. On setup it takes over the host activity's shared chrome: it hides the activity's title
 * row and turns the bottom text into a booking button. The bar click pushes the apply fragment
 * with the same type id, and the back arrow pops this fragment. The host must be an
 * EmployeeServiceActivity, and the fragment should be built through newInstance so its arguments
 * exist.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class EmployeePhysicalCustomFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.employee_service_custom_iv)
    ImageView employeeServiceCustomIv;
    @BindView(R.id.employee_service_custom_lv)
    CustomMyListView employeeServiceCustomLv;
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    /**
     * Host activity captured in onAttach; its title row and bottom bar are changed directly in
     * initView.
     */
    EmployeeServiceActivity Act;

    /**
     * Type id from the arguments; "1" to "5" pick a package, and any other value leaves the title,
     * banner and list empty.
     */
    private String typeId;
    private String title = "";
    /**
     * Drawable and color resource ids chosen by initTitle; they stay 0 when typeId matches no
     * case.
     */
    private int imgId;
    private int colorId;

    private EmployeePhysicalAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast, so attaching to any other activity throws ClassCastException.
        Act = (EmployeeServiceActivity) context;
    }

    public EmployeePhysicalCustomFragment() {
        // Required empty public constructor
    }

    public static EmployeePhysicalCustomFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        // Stored under the key "typeId", which initView reads back.
        args.putString("typeId", typeId);
        EmployeePhysicalCustomFragment fragment = new EmployeePhysicalCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }
 @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_service_physical;
    }

    @Override
    protected void initView(View view,Bundle savedInstanceState) {

        // Falls back to an empty string when the key is absent, so the switches never see null and
        // simply match no case.
        typeId = getArguments().getString("typeId", "");

        Act.titleLinearLayout.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("预约登记");
        Act.bottomText.setTextColor(ContextCompat.getColor(Act,R.color._ffffff));
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        Act.bottomText.setOnClickListener(this);
        // Must run after typeId is read and before the title views are filled, because it sets
        // title, imgId and colorId from typeId.
        initTitle();

        titleTv.setText(title);
        employeeServiceCustomIv.setImageResource(imgId);
        titleLayout.setBackgroundResource(colorId);
        returnBack.setOnClickListener(this);


        // Makes the title bar extend under the status bar. It only adjusts a bar whose height is
        // exactly 48dp in pixels; at density 3 that is 144px, and a 72px status bar makes it
        // 216px. The changed height no longer equals 144px, so a second pass does not add the
        // status bar height again.
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        if(lp.height == 48 * MeasureUtil.getDensity(Act)) {
            lp.height += MeasureUtil.getStatusBarHeight(Act);
            titleLayout.setLayoutParams(lp);
            // Top padding equal to the status bar height pushes the bar's content below the status
            // bar while its background fills the area behind it.
            titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }
    }

    @Override
    protected void initData() {

        // Filled from typeId by initList; an unmatched id gives an empty list and so an empty list
        // view.
        List<String> list = new ArrayList<>();
        initList(list);
        adapter = new EmployeePhysicalAdapter(getHoldingActivity(), list);

        employeeServiceCustomLv.setAdapter(adapter);
    }

    /**
     * Maps typeId to the title text, banner drawable and title-bar color; with no default case,
     * unknown ids keep the field initializers.
     */
    private void initTitle(){
        switch (typeId){
            case "1":
                title ="健康洗牙";
                imgId =R.drawable.banner_xiya;
                colorId = R.color._75dbce;
                break;
            case "2":
                title ="儿童体检";
                imgId =R.drawable.banner_tijian;
                colorId = R.color._448aca;
                break;
            case "3":
                title ="入职体检";
                imgId =R.drawable.banner_ruzhi;
                colorId = R.color._ffb525;
                break;
            case "4":
                title ="关爱长辈";
                imgId =R.drawable.banner_zhangbei;
                colorId = R.color._37c174;
                break;
            case "5":
                title ="关爱口腔";
                imgId =R.drawable.banner_guanaikouqiang;
                colorId = R.color._43c7d7;
                break;
        }

    }

    /**
     * Appends the check-item descriptions for the current typeId to the given list, in display
     * order.
     */
    private void initList(List<String> list){

        switch (typeId){
            case "1":
                list.add("口腔检查（包括挂号费、初诊检查、X光全景片、口腔健康指导、疾病预防建议）、超声波洁牙、抛光");
                list.add("超声全口洁治、进口矽离子全齿抛光、口腔黏膜消毒剂套餐、进口表麻膏无痛护理、一次性口腔用品、口腔数码定位检查、全程咬肌护理");
                list.add("后续维护（治疗之后需要的注意事项，进食需要注意的地方及清洁方式）");
                break;
            case "2":
                list.add("常规检查：医生查体和病史采集及咨询口腔科：口腔情况筛查");
                list.add("视力筛查：暗适应（4岁以下孩子）；视力表（4岁以上孩子）");
                list.add("血液检查：全血细胞分析；微量元素及血铅；骨碱性磷酸酶");
                list.add("骨密度测定：对于各种原因所致骨质疏松症");
                list.add("腹部B超：迅速地检查出肝、胆囊、胆管、脾、胰、肾、肾上腺、膀胱、前列腺等脏器的大小、形状变化，是否处于正常位置");
                break;
            case "3":
                list.add("一般项目：通过仪器测量人体基本健康指标");
                list.add("内科：主要是：心、肝、脾、血压、肾脏的检查");
                list.add("外科：人体皮肤、脊柱、四肢、淋巴结、甲状腺、乳腺、泌尿生殖、前列腺、肛门等项的检查");
                list.add("血常规：通过血常规检查，对泌尿系疾病的诊断、疗效观察");
                list.add("尿常规：通过尿常规检查，对泌尿系疾病的诊断、疗效观察");
                list.add("肝功二项：通过肝功二项的检查可较好地了解肝脏功能状况");
                list.add("肾功一项：用于肾功能评价，测定肾功能损害程度及估计预后");
                list.add("胸透：用于检查诊断肺部疾病、心脏的大小、肋骨、胸膜、胸壁纵隔、支气管");
                list.add("心电图：为心脏疾病诊断、疗效评价、预后评估");
                break;
            case "4":
                list.add("一般检查:身高、体重、血压");
                list.add("内科检查:询问病史、家族史，听诊、触诊心、肝、脾、肺、肾");
                list.add("口外科检查:检查皮肤、浅表淋巴结、甲状腺、脊柱、四肢关节等");
                list.add("尿常规:辅助诊断泌尿系统疾病、肝胆疾病及一些内分泌疾病，为临床诊断提供有价值的基本信息");
                list.add("血常规:对诊断各种原因引起的贫血、白细胞减少、再生障碍性贫血及急性感染等有参考意义");
                list.add("其他检查:肝功、肾功、血糖、血脂、骨密度等");
                break;
            case "5":
                list.add("颌面部检查：观察有无肿块、畸形、瘘管和组织缺损等；上下唇和唇红部的外形，前牙位置与唇的关系等");
                list.add("牙齿检查：观察牙列及咬合关系有无异常");
                list.add("牙龈检查：观察牙龈色泽、有无充血肿胀，牙龈有无增生或萎缩，有无牙根暴露、牙齿松动等");
                list.add("舌的检查：观察舌质、舌苔、舌的大小、舌的活动状态");
                list.add("其他检查：专家口腔健康指导方案、儿童全口涂氟、儿童窝沟封闭、父母关爱计划等");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                // Opens the apply fragment with the same typeId so the booking matches the package
                // shown.
                pushFragment(EmployeeServiceApplyFragment.newInstance(typeId));
                break;
            case R.id.return_back:
                popFragment();
                break;
        }
    }
}
