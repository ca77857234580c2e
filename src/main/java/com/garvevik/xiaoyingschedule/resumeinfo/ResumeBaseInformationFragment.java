/*
 * Lets the user fill in or edit the basic section of a resume and save it to the server.
 * newInstance supplies the resume id and any existing basic-info bean. initData builds fixed
 * id-to-label lookup lists and then fills the views from that bean. Each picker writes a label
 * into its view and the matching id or name into basicInformationBean. Free-text fields reach the
 * bean only when saving or before opening the industry screen, and chosen industries come back
 * from a child fragment as an EventBus event. Saving checks the views in a fixed order, turns the
 * bean into a string map and posts it, and the reply closes this fragment.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;
import com.garvevik.xiaoyingschedule.entity.CityThreeBean;
import com.garvevik.xiaoyingschedule.entity.ExpectedIndustryBigType;
import com.garvevik.xiaoyingschedule.entity.JobFilterItem;
import com.garvevik.xiaoyingschedule.entity.JobType;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.GsonUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to the gender RadioGroup, so the bean's sex code follows whichever button is
 * checked.
 */
public class ResumeBaseInformationFragment extends BasicFragment implements RadioGroup.OnCheckedChangeListener{
    /**
     * Host activity, cast in onAttach. Its title views and token are used in initView and when
     * saving.
     */
    TitleActivity Act;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.date)
    TextView birhtDate;
    @BindView(R.id.now)
    TextView now;
    @BindView(R.id.work)
    TextView work;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.emailAddress)
    EditText emailAddress;
    @BindView(R.id.job_status_text_view)
    TextView jobStatusTextView;
    @BindView(R.id.expected_industry_text_view)
    TextView expectedIndustryTextView;
    @BindView(R.id.expectJobs)
    EditText expectJobs;
    @BindView(R.id.workN)
    TextView workN;
    @BindView(R.id.expected)
    TextView expected;
    @BindView(R.id.expected_city_text_view)
    TextView expectedCityTextView;
    @BindView(R.id.resume_learning_qualifications_et)
    TextView resumeLearningQualificationsEt;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.girl)
    RadioButton girl;
    @BindView(R.id.birthData)
    LinearLayout birthData;
    @BindView(R.id.nowIn)
    LinearLayout nowIn;
    @BindView(R.id.workExperience)
    LinearLayout workExperience;
    @BindView(R.id.resume_learning_qualifications_iv)
    ImageView resumeLearningQualificationsIv;
    @BindView(R.id.job_hunting_status)
    LinearLayout jobHuntingStatus;
    @BindView(R.id.expected_industry)
    LinearLayout expectedIndustry;
    @BindView(R.id.workNature)
    LinearLayout workNature;
    @BindView(R.id.expected_city)
    LinearLayout expectedCity;
    @BindView(R.id.expectedSalary)
    LinearLayout expectedSalary;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;

    /**
     * Resume this form belongs to; it is sent back unchanged as ResumeId when saving.
     */
    private String resumeId;
    /**
     * Working copy of the basic info. Pickers and the gender listener write into it as the user
     * chooses, and getHashMap reads only from it, so every saved value must pass through here
     * first.
     */
    ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean basicInformationBean;
    /**
     * Industries currently chosen. It is parsed from the bean's ExpectedIndustry JSON on load,
     * replaced by EventMeetingTypePost, and written back to JSON by jobTypeToSting.
     */
    List<JobType> jobTypeList;
    /**
     * Districts indexed by province and then city, built by address() in step with
     * provinceListData and cityListData so that the same three picker indices address matching
     * entries in all three lists.
     */
    private ArrayList<ArrayList<ArrayList<CityThreeBean>>> areaList;
    private ArrayList<CityThreeBean> provinceListData;
    private ArrayList<ArrayList<CityThreeBean>> cityListData;
    /**
     * Chosen industries in the form the industry screen takes, so it can open with the current
     * choices.
     */
    ExpectedIndustryBigType expectedIndustryBigType;
    /**
     * Lookup lists of id and label pairs, built in initData. The id is what the bean stores and
     * the server receives, and the label is what the views show.
     */
    private List<JobFilterItem> experienceTypes;
    private List<JobFilterItem> huntingStatus;
    private List<JobFilterItem> jobNatures;
    private List<JobFilterItem> expectedSalarys;
    private List<JobFilterItem> resumeLearningQualificationList;

    /**
     * Packs the id and existing bean into the arguments bundle under the keys that onCreate reads
     * back.
     */
    public static ResumeBaseInformationFragment newInstance(String resumeId,ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean basicInfoBean) {
        Bundle args = new Bundle();
        args.putString("resumeId",resumeId);
        args.putParcelable("baseMessage",basicInfoBean);
        ResumeBaseInformationFragment fragment = new ResumeBaseInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments may be absent, in which case resumeId stays null and the blank bean below is
        // used.
        if (bundle != null){
            resumeId = bundle.getString("resumeId");
            basicInformationBean = bundle.getParcelable("baseMessage");
        }
        // 新简历还没有基本信息：从空白信息开始填写
        if (basicInformationBean == null) {
            basicInformationBean = new ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean();
        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TitleActivity; any other context fails with a ClassCastException
        // here.
        Act = (TitleActivity) context;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_person_base_information;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration is needed so that EventMeetingTypePost receives the industries chosen on
        // the child screen.
        setNeedRegisterEventBus(true);


        // Swaps the host's shared bars to this screen's layout: a custom title, and a single
        // bottom text that acts as the save button.
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("基本信息");

        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
        getHoldingActivity().bottomText.setText("保存");
        getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
        // Saving happens only when judgeChooseComplete passes. That check also copies the typed
        // text into the bean, which is why it must run before getHashMap builds the request.
        getHoldingActivity().bottomText.setOnClickListener(v -> {
            if (judgeChooseComplete()) {
                Map map = getHashMap();
                // The reply comes back through mHandler with the API_SAVE_RESUME_BASE_INFORMATION
                // code, which onHandleMessage handles.
                Api.doPost(Act, Api.API_SAVE_RESUME_BASE_INFORMATION, mHandler, false, Api.apiPathBuild().saveResumeBaseInformation(Act.token) , map);
            }
        });
        rgGender.setOnCheckedChangeListener(this);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // When the save request's message arrives, the form closes and returns to the previous
            // screen.
            case Api.API_SAVE_RESUME_BASE_INFORMATION: {
                   popFragment();
                }
            break;
        }

    }
    /**
     * 判断选择是否完整
     */
    private boolean judgeChooseComplete() {
        // Checks the views in a fixed order and toasts only the first missing or malformed field,
        // returning false. For example, if the name is filled but the birth date is empty, only
        // the birth date prompt shows. Phone and e-mail are checked first for emptiness and then
        // for format.
        boolean isComplete = false;
        if (TextUtils.isEmpty(name.getText())) {
            ToastUtil.showToast("请填写姓名");
        } else if (TextUtils.isEmpty(birhtDate.getText())) {
            ToastUtil.showToast("请选择出生日期");
        }else if (TextUtils.isEmpty(now.getText())) {
            ToastUtil.showToast("请选择现居地");
        }else if (TextUtils.isEmpty(work.getText())) {
            ToastUtil.showToast("请选择工作经验");
        } else if (TextUtils.isEmpty(phone.getText())) {
            ToastUtil.showToast("请填写联系电话");
        } else if (!GlobeData.checkPhoneFormat(phone.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(emailAddress.getText())) {
            ToastUtil.showToast("请填写邮箱地址");
        } else if (!GlobeData.checkStringEmail(emailAddress.getText().toString())) {
            ToastUtil.showToast("请输入正确邮箱地址");
        } else if (TextUtils.isEmpty(jobStatusTextView.getText())) {
            ToastUtil.showToast("请选择求职状态");
        } else if (TextUtils.isEmpty(expectedIndustryTextView.getText())){
            ToastUtil.showToast("请选择期望行业");
        }else if (TextUtils.isEmpty(expectJobs.getText())){
            ToastUtil.showToast("请填写期望岗位");
        }else if (TextUtils.isEmpty(workN.getText())) {
            ToastUtil.showToast("请选择工作性质");
        }else if (TextUtils.isEmpty(expected.getText())) {
            ToastUtil.showToast("请选择期望薪资");
        }else if (TextUtils.isEmpty(expectedCityTextView.getText())) {
            ToastUtil.showToast("请选择期望城市");
        }else if (TextUtils.isEmpty(resumeLearningQualificationsEt.getText())) {
            ToastUtil.showToast("请选择最高学历");
        }else {
            // Only the four typed fields are copied here. Picker fields were already written to
            // the bean when they were chosen.
            isComplete = true;
            basicInformationBean.setName(MyTextUtils.isEmpty(name.getText().toString()));
            basicInformationBean.setMobile(MyTextUtils.isEmpty(phone.getText().toString()));
            basicInformationBean.setMail(MyTextUtils.isEmpty(emailAddress.getText().toString()));
            basicInformationBean.setExpectedJob(MyTextUtils.isEmpty(expectJobs.getText().toString()));
        }

        return isComplete;
    }
    private void initGetData() {
        if (basicInformationBean != null){
            if (basicInformationBean.getName()!=null){
                name.setText(basicInformationBean.getName());
            }
            // A negative sex code is treated as unset: the male button is checked and the bean is
            // set to 0 to match. Code 0 means male, and any positive value selects the female
            // button.
            if (basicInformationBean.getSex()<0){
                man.setChecked(true);
                basicInformationBean.setSex(0);
            }else if (basicInformationBean.getSex()==0){
                man.setChecked(true);
            } else
                girl.setChecked(true);

            // Birthday stays empty when the bean has none. A value in yyyy/MM/dd HH:mm:ss form is
            // reformatted to DateUtil.yyyy_MM_dd; any other string is shown as it is.
            String birthDay = "";
            if(basicInformationBean.getBirthday()==null ||"".equals(basicInformationBean.getBirthday())){
            }else {
                if (DateUtil.stringToDate(basicInformationBean.getBirthday(),"yyyy/MM/dd HH:mm:ss")!=null) {
                    Date dateDate = DateUtil.stringToDate(basicInformationBean.getBirthday(), "yyyy/MM/dd HH:mm:ss");
                    birthDay = DateUtil.dateToString(dateDate, DateUtil.yyyy_MM_dd);
                }else {
                    birthDay = basicInformationBean.getBirthday();
                }
            }
             birhtDate.setText(birthDay);

            // The current-residence label is filled only when both city and district names exist,
            // shown as the city name, a space, and the district name.
            if (!TextUtils.isEmpty(basicInformationBean.getCityName())&&!TextUtils.isEmpty(basicInformationBean.getDistrictName())){
                now.setText(basicInformationBean.getCityName()+" "+basicInformationBean.getDistrictName());
            }
            // Stored ids become labels through the lookup lists. For example, YearsOfWork 3 shows
            // "1-3年", and an id absent from the list, such as 0, shows an empty label.
            work.setText(getTrueWorkYear(basicInformationBean.getYearsOfWork(),experienceTypes));
            resumeLearningQualificationsEt.setText(getTrueWorkYear(basicInformationBean.getEducation(),resumeLearningQualificationList));
            phone.setText(MyTextUtils.isEmpty(basicInformationBean.getMobile()));
            emailAddress.setText(MyTextUtils.isEmpty(basicInformationBean.getMail()));
            if (!TextUtils.isEmpty(basicInformationBean.getExCityName())){
                expectedCityTextView.setText(basicInformationBean.getExCityName());
            }


            // Starts with an empty selection so the industry screen always gets a non-null object,
            // even when no industries are stored.
            expectedIndustryBigType = new ExpectedIndustryBigType();
            if (basicInformationBean.getExpectedIndustry()!=null)
                jobTypeList = GsonUtil.jsonToList(basicInformationBean.getExpectedIndustry(), JobType.class);
            if (jobTypeList!=null && jobTypeList.size()>0){
                String jobType = "";
                List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> expectedIndustrySmallTypes = new ArrayList<>();
                // Builds one entry per stored industry for the child screen, with the third
                // argument true, and joins the values with "、". For example, values A and B give
                // the label "A、B".
                for (int i = 0; i < jobTypeList.size(); i++){
                    expectedIndustrySmallTypes.add(new ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel(jobTypeList.get(i).getKey(),jobTypeList.get(i).getValue(),true));
                    if (i == 0){
                        jobType = jobTypeList.get(i).getValue();
                    }else {
                        jobType = jobType+"、"+jobTypeList.get(i).getValue();
                    }
                }
                expectedIndustryBigType = new ExpectedIndustryBigType(expectedIndustrySmallTypes);
                expectedIndustryTextView.setText(jobType);
            }

            expectJobs.setText(MyTextUtils.isEmpty(basicInformationBean.getExpectedJob()));
            // Salary and work kind are looked up only when nonzero, so an unset value leaves the
            // label untouched. Salary ids start at 2 anyway.
            if(basicInformationBean.getExpectedSalary()!=0)
               expected.setText(getTrueWorkYear(basicInformationBean.getExpectedSalary(),expectedSalarys));

            if(basicInformationBean.getWorkKind()!=0)
                workN.setText(getTrueWorkYear(basicInformationBean.getWorkKind(),jobNatures));

            // The status label comes straight from the stored status name rather than from the
            // huntingStatus list.
            if (basicInformationBean.getJobApplyStatus() != null){
                jobStatusTextView.setText(basicInformationBean.getJobApplyStatus().getName());
            }
        }
    }
    /**
     * Linear scan that returns the label of the last item whose id equals intKey, or "" when none
     * does. For example, key 4 in resumeLearningQualificationList gives "大专". The list must not be
     * null.
     */
    public String getTrueWorkYear(int intKey, List<JobFilterItem> list) {
        String workYeas = "";
        for (int i = 0; i < list.size(); i++) {
            if (intKey == list.get(i).getId()) {
                workYeas = list.get(i).getName();
            }
        }
        return workYeas;
    }
    @Override
    protected void initData() {
        // These ids are the codes stored in the bean and sent to the server, so changing one
        // changes what is saved.
        experienceTypes = new ArrayList<>();
        experienceTypes.add(new JobFilterItem(1, "实习生"));
        experienceTypes.add(new JobFilterItem(2, "1年以下"));
        experienceTypes.add(new JobFilterItem(3, "1-3年"));
        experienceTypes.add(new JobFilterItem(4, "3-5年"));
        experienceTypes.add(new JobFilterItem(5, "5-10年"));
        experienceTypes.add(new JobFilterItem(6, "10年以上"));

        huntingStatus = new ArrayList<>();
        huntingStatus.add(new JobFilterItem(1, "离职-随时到岗"));
        huntingStatus.add(new JobFilterItem(2, "在职-暂不考虑"));
        huntingStatus.add(new JobFilterItem(3, "在职-考虑机会"));
        huntingStatus.add(new JobFilterItem(4, "在职-月内到岗"));

        jobNatures = new ArrayList<>();
        jobNatures.add(new JobFilterItem(1, "全职"));
        jobNatures.add(new JobFilterItem(2, "兼职"));
        jobNatures.add(new JobFilterItem(3, "实习"));

        expectedSalarys = new ArrayList<>();
        expectedSalarys.add(new JobFilterItem(2, "1k-2k"));
        expectedSalarys.add(new JobFilterItem(3, "2k-4k"));
        expectedSalarys.add(new JobFilterItem(4, "4k-6k"));
        expectedSalarys.add(new JobFilterItem(5, "6k-8k"));
        expectedSalarys.add(new JobFilterItem(6, "8k-10k"));
        expectedSalarys.add(new JobFilterItem(7, "10k-20k"));
        expectedSalarys.add(new JobFilterItem(8, "20k以上"));

        resumeLearningQualificationList = new ArrayList<>();
        resumeLearningQualificationList.add(new JobFilterItem(1, "博士"));
        resumeLearningQualificationList.add(new JobFilterItem(2, "硕士"));
        resumeLearningQualificationList.add(new JobFilterItem(3, "本科"));
        resumeLearningQualificationList.add(new JobFilterItem(4, "大专"));
        resumeLearningQualificationList.add(new JobFilterItem(5, "其他"));
        // This must run after the lists are built, because initGetData turns stored ids into
        // labels through them and would fail on a null list.
        initGetData();
    }
    @OnClick({R.id.birthData, R.id.workExperience, R.id.nowIn, R.id.job_hunting_status, R.id.resume_learning_qualifications_et, R.id.expected_industry, R.id.expected_city, R.id.workNature, R.id.expectedSalary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.birthData: {
                Calendar startCalendar = Calendar.getInstance();
                // The birth-date picker shows only year, month and day columns and allows dates
                // from 1960-01-01 up to today.
                startCalendar.set(1960,Calendar.JANUARY,1);
                TimePickerView timePickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        birhtDate.setText(DateUtil.dateToString(date,DateUtil.yyyy_MM_dd));
                        // The bean gets the same DateUtil.yyyy_MM_dd string that is shown, so a
                        // date picked here is saved in that short form rather than the longer load
                        // format.
                        basicInformationBean.setBirthday(DateUtil.dateToString(date,DateUtil.yyyy_MM_dd));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(21)
                        .setDate(Calendar.getInstance())
                        .setRangDate(startCalendar,Calendar.getInstance())
                        .setBackgroundId(0x00FFFFFF) //設置外部遮罩顏色
                        .setDecorView(null)
                        .build();
                timePickerView.show();
            }

            break;
            case R.id.workExperience: {
                OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index into the list given to setPicker, so the label and
                        // id come from the same item.
                        work.setText(experienceTypes.get(options1).getName());
                        basicInformationBean.setYearsOfWork(experienceTypes.get(options1).getId());
                    }
                }).isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setSelectOptions(0)
                        .setBackgroundId(0x00FFFFFF) //設置外部遮罩顏色
                        .setDecorView(null)
                        .build();
                optionsPickerView.setPicker(experienceTypes);
                optionsPickerView.show();
            }
            break;
            case R.id.nowIn:
                OptionsPickerView nowInPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The residence label joins the city and district text with no separator,
                        // and the full label is also stored as LivingPlace below.
                        now.setText(cityListData.get(options1).get(options2).getPickerViewText() +
                                areaList.get(options1).get(options2).get(options3).getPickerViewText());
                        // Ids in the region file are strings and are parsed to ints for the bean.
                        basicInformationBean.setProvinceId(Integer.parseInt(provinceListData.get(options1).getId()));
                        basicInformationBean.setCityId(Integer.parseInt(cityListData.get(options1).get(options2).getId()));
                        basicInformationBean.setDistrictId(Integer.parseInt(areaList.get(options1).get(options2).get(options3).getId()));
                        basicInformationBean.setLivingPlace(now.getText().toString());
                        basicInformationBean.setProvinceName(provinceListData.get(options1).getRegionName());
                        basicInformationBean.setCityName(cityListData.get(options1).get(options2).getRegionName());
                        basicInformationBean.setDistrictName(areaList.get(options1).get(options2).get(options3).getRegionName());

                    }
                })
                        .setDividerColor(Color.DKGRAY)
                        .setBackgroundId(0x00FFFFFF) //設置外部遮罩顏色
                        .setSelectOptions(0, 0, 0)
                        .build();
                // The region lists are rebuilt before every opening because address() only
                // appends. Without the reset, entries would be duplicated, and the picker's
                // indices would no longer line up with what the callback reads.
                provinceListData = new ArrayList<>();
                cityListData = new ArrayList<>();
                areaList = new ArrayList<>();
                address(getContext());
                nowInPickerView.setPicker(provinceListData, cityListData, areaList);
                nowInPickerView.show();
                break;
            case R.id.job_hunting_status:
                OptionsPickerView huntingStatusOptionsPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        jobStatusTextView.setText(huntingStatus.get(options1).getPickerViewText());
                        // The status is stored as a new bean whose id is the numeric id turned
                        // into a string, which getHashMap sends as JobApplyStatus.
                        basicInformationBean.setJobApplyStatus(new ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean.JobApplyStatusBean(huntingStatus.get(options1).getId()+"",huntingStatus.get(options1).getName()));
                    }
                }).build();
                huntingStatusOptionsPicker.setPicker(huntingStatus);
                huntingStatusOptionsPicker.show();
                break;
            case R.id.resume_learning_qualifications_et:
                OptionsPickerView resumeLearningOptionsPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        resumeLearningQualificationsEt.setText(resumeLearningQualificationList.get(options1).getPickerViewText());
                        basicInformationBean.setEducation(resumeLearningQualificationList.get(options1).getId());
                    }
                }).build();
                resumeLearningOptionsPicker.setPicker(resumeLearningQualificationList);
                resumeLearningOptionsPicker.show();
                break;
            case R.id.expected_industry:
                // Copies the typed text into the bean before leaving this screen, so initGetData,
                // which refills those views from the bean, does not bring back older values.
                basicInformationBean.setName(MyTextUtils.isEmpty(name.getText().toString()));
                basicInformationBean.setMobile(MyTextUtils.isEmpty(phone.getText().toString()));
                basicInformationBean.setMail(MyTextUtils.isEmpty(emailAddress.getText().toString()));
                basicInformationBean.setExpectedJob(MyTextUtils.isEmpty(expectJobs.getText().toString()));
                // The child screen gets the current selection; its result returns as an
                // ExpectedIndustryBigType event.
                pushFragment(ResumeExpectedIndustryFragment.newInstance(expectedIndustryBigType));
                break;
            case R.id.expected_city:
                OptionsPickerView expectedCityPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        expectedCityTextView.setText(cityListData.get(options1).get(options2).getPickerViewText()
                                + areaList.get(options1).get(options2).get(options3).getPickerViewText());
                        // Same three-level lookup as the residence picker, but written to the Ex
                        // fields. Both pickers share the region fields, which are rebuilt just
                        // below before this one is shown.
                        basicInformationBean.setExProvinceId(Integer.parseInt(provinceListData.get(options1).getId()));
                        basicInformationBean.setExCityId(Integer.parseInt(cityListData.get(options1).get(options2).getId()));
                        basicInformationBean.setExDistrictId(Integer.parseInt(areaList.get(options1).get(options2).get(options3).getId()));
                        basicInformationBean.setExProvinceName(provinceListData.get(options1).getRegionName());
                        basicInformationBean.setExCityName(cityListData.get(options1).get(options2).getRegionName());
                        basicInformationBean.setExDistrictName(areaList.get(options1).get(options2).get(options3).getRegionName());
                    }
                }).setDividerColor(Color.DKGRAY)
                        .setBackgroundId(0x00FFFFFF) //設置外部遮罩顏色
                        .setSelectOptions(0, 0, 0)
                        .build();
                // Reset for the same reason as in the residence picker: address() appends to
                // whatever the lists hold.
                provinceListData = new ArrayList<>();
                cityListData = new ArrayList<>();
                areaList = new ArrayList<>();

                address(getContext());
                expectedCityPickerView.setPicker(provinceListData, cityListData, areaList);
                expectedCityPickerView.show();
                break;
            case R.id.workNature:
                OptionsPickerView jobNaturesOptionsPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        workN.setText(jobNatures.get(options1).getPickerViewText());
                        // Work kind is stored by id: 1 full time, 2 part time, 3 internship, as
                        // listed in jobNatures.
                        basicInformationBean.setWorkKind(jobNatures.get(options1).getId());
                    }
                }).build();
                jobNaturesOptionsPicker.setPicker(jobNatures);
                jobNaturesOptionsPicker.show();
                break;
            case R.id.expectedSalary:
                OptionsPickerView expectedSalarysOptionsPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        expected.setText(expectedSalarys.get(options1).getPickerViewText());
                        // The salary id is stored, not its label. For example, "4k-6k" is saved as
                        // 4.
                        basicInformationBean.setExpectedSalary(expectedSalarys.get(options1).getId());
                    }
                }).build();
                expectedSalarysOptionsPicker.setPicker(expectedSalarys);
                expectedSalarysOptionsPicker.show();
                break;

        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked button other than the male one sets the code to 1.
        if (checkedId == man.getId()){
            basicInformationBean.setSex(0);
        }else
            basicInformationBean.setSex(1);
    }
    /**
     * Reads the bundled city.json asset and appends three parallel levels to the region fields.
     * provinceListData[i] is a province, cityListData[i][j] is one of its cities, and
     * areaList[i][j][k] is one of that city's districts. The caller must create the lists first.
     */
    private void address(Context mContext) {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = mContext.getAssets().open("city.json");
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();

            JSONObject json = new JSONObject(sb.toString());
            // The top level is expected to hold a "Data" array of provinces, each with RegionName
            // and Id, and optionally a nested "region" array.
            JSONArray dataArray = json.getJSONArray("Data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonP = dataArray.getJSONObject(i);// 每个省的json对象
                String RegionName = jsonP.getString("RegionName");// 省名字
                String Id = jsonP.getString("Id");

                provinceListData.add(new CityThreeBean(Id, RegionName));

                JSONArray jsonCs = null;

                ArrayList<CityThreeBean> CityList = new ArrayList<>();
                ArrayList<ArrayList<CityThreeBean>> Province_AreaList = new ArrayList<>();
                // getJSONArray throws when "region" is missing or not an array; that case is
                // treated as a province with no cities.
                try {
                    /**
                     * Throws: JSONException if the mapping doesn't exist or is
                     * not a JSONArray.
                     */
                    jsonCs = jsonP.getJSONArray("region");
                } catch (Exception e1) {
                    jsonCs = null;
                }
                if (jsonCs != null && jsonCs.length() != 0) {
                    for (int j = 0; j < jsonCs.length(); j++) {
                        JSONObject jsonCity = jsonCs.getJSONObject(j);

                        // 每个市的json对象
                        String RegionName_c = jsonCity.getString("RegionName");// 市名字
                        String Id_c = jsonCity.getString("Id");

                        CityList.add(new CityThreeBean(Id_c, RegionName_c));
                        JSONArray jsonAreas = null;
                        try {
                            jsonAreas = jsonCity.optJSONArray("region");
                        } catch (Exception e) {
                            continue;
                        }

                        ArrayList<CityThreeBean> City_AreaList = new ArrayList<>();

                        // A city without districts gets one empty CityThreeBean, so index k = 0
                        // still exists for the picker.
                        if (jsonAreas != null && jsonAreas.length() != 0) {
                            for (int k = 0; k < jsonAreas.length(); k++) {
                                String RegionName_s = jsonAreas.getJSONObject(k)
                                        .getString("RegionName");// 区名字
                                String Id_s = jsonAreas.getJSONObject(k)
                                        .getString("Id");
                                City_AreaList.add(new CityThreeBean(Id_s, RegionName_s));
                            }
                        } else {
                            City_AreaList.add(new CityThreeBean());
                        }

                        Province_AreaList.add(City_AreaList);
                    }
                } else {

                    // A province without cities gets one empty city and one empty district,
                    // keeping the index path 0,0,0 valid for the picker.
                    CityList.add(new CityThreeBean());
                    ArrayList<CityThreeBean> City_AreaList = new ArrayList<>();
                    City_AreaList.add(new CityThreeBean());
                    Province_AreaList.add(City_AreaList);

                }
                // Both lists get exactly one entry per province, in the same order as
                // provinceListData.
                cityListData.add(CityList);
                areaList.add(Province_AreaList);
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the save request entirely from the bean and resumeId, not from the views. Every value
     * is a string, with numbers turned into text with +"".
     */
    public Map getHashMap() {
        Map<String, String> map = new ArrayMap<>();
        map.put("ResumeId", MyTextUtils.isEmpty(resumeId));
        map.put("Name", MyTextUtils.isEmpty(basicInformationBean.getName()));
        map.put("Sex", MyTextUtils.isEmpty(basicInformationBean.getSex()+""));
        map.put("Birthday", MyTextUtils.isEmpty(basicInformationBean.getBirthday()));
        map.put("Education", MyTextUtils.isEmpty(basicInformationBean.getEducation()+""));
        map.put("YearsOfWork", MyTextUtils.isEmpty(basicInformationBean.getYearsOfWork()+""));
        map.put("ProvinceId", MyTextUtils.isEmpty(basicInformationBean.getProvinceId()+""));
        map.put("CityId", MyTextUtils.isEmpty(basicInformationBean.getCityId()+""));
        map.put("DistrictId", MyTextUtils.isEmpty(basicInformationBean.getDistrictId()+""));
        map.put("LivingPlace", MyTextUtils.isEmpty(basicInformationBean.getLivingPlace()));
        map.put("ProvinceName", MyTextUtils.isEmpty(basicInformationBean.getProvinceName()));
        map.put("CityName", MyTextUtils.isEmpty(basicInformationBean.getCityName()));
        map.put("DistrictName", MyTextUtils.isEmpty(basicInformationBean.getDistrictName()));
        map.put("ExProvinceId", MyTextUtils.isEmpty(basicInformationBean.getExProvinceId()+""));
        map.put("ExCityId", MyTextUtils.isEmpty(basicInformationBean.getExCityId()+""));
        map.put("ExDistrictId", MyTextUtils.isEmpty(basicInformationBean.getExDistrictId()+""));
        map.put("ExProvinceName", MyTextUtils.isEmpty(basicInformationBean.getExProvinceName()));
        map.put("ExCityName", MyTextUtils.isEmpty(basicInformationBean.getExCityName()));
        map.put("ExDistrictName", MyTextUtils.isEmpty(basicInformationBean.getExDistrictName()));
        map.put("Mobile", MyTextUtils.isEmpty(basicInformationBean.getMobile()));
        map.put("Mail", MyTextUtils.isEmpty(basicInformationBean.getMail()));
        map.put("ExpectedSalary", MyTextUtils.isEmpty(basicInformationBean.getExpectedSalary()+""));
        map.put("WorkKind", MyTextUtils.isEmpty(basicInformationBean.getWorkKind()+""));
        map.put("ExpectedJob", MyTextUtils.isEmpty(basicInformationBean.getExpectedJob()));
        // In this class the status label is only filled where the bean's status is also set, and
        // judgeChooseComplete requires that label, so the status is present when saving.
        map.put("JobApplyStatus", basicInformationBean.getJobApplyStatus().getId());
        // Industries are sent as a JSON array string, or as "" when none are chosen.
        map.put("ExpectedIndustry", jobTypeToSting());
        return map;
    }
    /**
     * Serializes jobTypeList to an array of {"Key":..., "Value":...} objects. A null or empty list
     * gives "". For two items the result looks like
     * [{"Key":k1,"Value":"A"},{"Key":k2,"Value":"B"}].
     */
    private String jobTypeToSting() {

        String jobTypeString = "";
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray();
            if (jobTypeList != null && jobTypeList.size() > 0) {
                for (int i=0;i<jobTypeList.size();i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Key", jobTypeList.get(i).getKey());
                    jsonObject.put("Value", jobTypeList.get(i).getValue());
                    jsonArray.put(jsonObject);
                }
                    jobTypeString = jsonArray.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobTypeString;
    }
    /**
     * Receives, on the main thread, the industries chosen on the child screen. It replaces
     * jobTypeList completely, so an empty event clears the selection.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventMeetingTypePost(ExpectedIndustryBigType expectedIndustryBigType){
        ExpectedIndustryBigType expectedIndustryBigType1 = new ExpectedIndustryBigType(expectedIndustryBigType.getExpectedIndustrySmallTypes());
        jobTypeList = new ArrayList<>();
        for (int i=0;i<expectedIndustryBigType1.getExpectedIndustrySmallTypes().size();i++){
           // Each small type's id becomes the key and its title becomes the value, matching the
           // Key/Value pairs that jobTypeToSting writes.
           jobTypeList.add(new JobType(expectedIndustryBigType1.getExpectedIndustrySmallTypes().get(i).getId(),expectedIndustryBigType1.getExpectedIndustrySmallTypes().get(i).getTitle()));
        }
        // Keeps the bean's JSON in step with jobTypeList. initGetData rebuilds the industry label
        // and selection from this string.
        basicInformationBean.setExpectedIndustry(jobTypeToSting());
    }
}
