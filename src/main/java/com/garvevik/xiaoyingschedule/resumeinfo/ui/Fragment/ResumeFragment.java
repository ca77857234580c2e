/*
 * Shows the signed-in user's resume as one scrolling list and routes each part of it to an editing
 * screen. initData reads a saved token and requests the resume. The reply reaches onHandleMessage,
 * which flattens the education, work and project entries into section markers and items for the
 * adapter, and fills an inflated header (photo and basic details) and footer (skills and
 * self-description). Clicks and the ResumeListener callbacks push editing fragments keyed by the
 * loaded resume id, so the resume must have loaded first. A new photo goes through ImageUtil's
 * camera, album and crop callbacks, then two chained posts: the upload, then linking the returned
 * URL to the resume.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFileUploadApiModel;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeBaseInformationFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeDescriptionFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeLearningFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeListener;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeProjectCustomFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeSettingFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeSkillFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeWorkCustomFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.PreviewResumeActivity;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.adapter.ResumeInfoAdapter;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeFragment extends BasicFragment implements View.OnClickListener, ResumeListener, ImageUtil.OnImageReceiveListener {

    @BindView(R.id.btn_resume_info_back)
    ImageView btnBack;
    @BindView(R.id.btn_resume_info_setting)
    ImageView btnSetting;
    @BindView(R.id.list_view_resume_info)
    ListView mListView;
    @BindView(R.id.linear_resume_info_bottom_btn)
    RelativeLayout linearPreViewResume;

    @BindView(R.id.frag_resume_total_rl)
    RelativeLayout totalRl;

    /**
     * Created once in initView and kept across view recreation, so the photo picker is not rebuilt
     * or re-registered as the listener.
     */
    ImageUtil mImageUtil;
    //foot需要控件
    private LinearLayout footSkillAddViewLinear, footSkillLinear, footPersonLinear;
    private RelativeLayout rlFootSkillEnter, rlFootEvaluateEnter;
    private TextView txtFootPersonEvaluate;

    // header 需要控件
    private TextView txtUserName, txtUserSex, txtUserAddress, txtUserWorkYears, txtUserBirthday, txtUserPhone, txtUserEmail,
            txtUserJobStatus, txtUserHopeJob, txtUserHopeTrade, txtUserHopeCity, txtUserHopePay, txtHighestEducation, txtWorkKind;
    private ImageView imageUserPhone, imageUserPhoneEnter;
    private RelativeLayout rlHeaderSecondTotal, rlFirstDetail;
    private RelativeLayout rlHeaderThirdTotal;
    private ImageView imageUserThirdEnter, imageUserBaseEnter;
    //根据变量显示
    private LinearLayout linearScondDetail, linearThirdDetail;
    private View foot, header;
    private ResumeInfoBean resumeInfoBean;
    private ResumeInfoAdapter resumeInfoAdapter;
    private ArrayList<Object> adapterDataList;
    /**
     * Host activity, cast in onAttach, so any host that is not a TitleActivity fails there with
     * ClassCastException; supplies the token for the photo link call, the title bar and resources.
     */
    private TitleActivity Act;

    private int mHeight, mWidth;

    /**
     * isFirstTotal makes the status-bar height adjustment in initViews run at most once per
     * fragment instance, even though initView runs again whenever the view is rebuilt.
     */
    private boolean isEdit = false, isFirstTotal = true;

    /**
     * Only the first successful load scrolls the list back to the top; later reloads, such as
     * returning from an editing fragment, keep the current scroll position.
     */
    private boolean isFirst = true;
    //标志位，基本信息、教育经历、工作经验都完善后才可预览简历
    private boolean isPerfectWorkInfo = false, isPerfectEducationInfo = false, isPerfectBaseInfo = false;

    public static ResumeFragment newInstance() {
        Bundle args = new Bundle();
        ResumeFragment fragment = new ResumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the given resume into the arguments under the "model" key as a Parcelable.
     */
    public static ResumeFragment newInstance(ResumeInfoBean resumeInfo) {
        Bundle args = new Bundle();
        args.putParcelable("model", resumeInfo);
        ResumeFragment fragment = new ResumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host here rather than in initView so it is available to every later callback,
        // including image results.
        Act = (TitleActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        btnBack.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        linearPreViewResume.setOnClickListener(this);
        if (header == null) {
            initHeader();
        }
        if (foot == null) {
            initFoot();
        }
        initViews();
        //图片剪切等工具初始化
        if (mImageUtil == null) {
            mImageUtil = new ImageUtil(this, (int) (63 * MeasureUtil.getDensity(Act)), (int) (63 * MeasureUtil.getDensity(Act)));
            setOnImageReceiveListener(this);
        }
    }

    private void initViews() {
        //隐藏宿主Activity的底栏和标题栏
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        getHoldingActivity().bottomTab.setVisibility(View.GONE);
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.GONE);
        if (isFirstTotal) {
            // The root is only stretched under the status bar on API 19 and above; older devices
            // keep the plain layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewTreeObserver viewTreeObserver = totalRl.getViewTreeObserver();
                //此监听主要明确作用的时机是当UI的状态有所变化的时候，例如从不可见变为可见、可点击状态发生变化、
                // UI大小或者位置发生变化的时候。当然还有就是UI旗下的view或者viewgroup发生了变化
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    //当view树状态发生改变或者view树下的view可见性发生改变时调用
                    public boolean onPreDraw() {
                        // By the time onPreDraw runs the root has been measured, so getHeight is
                        // real; the root grows by the status bar height and is padded down by the
                        // same amount. Example: 1800 px plus a 72 px status bar gives 1872 px with
                        // 72 px top padding, so the content keeps its 1800 px.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalRl.getLayoutParams();
                        params.height = totalRl.getHeight() + MeasureUtil.getStatusBarHeight(getActivity());
                        totalRl.setLayoutParams(params);
                        totalRl.setPadding(0, MeasureUtil.getStatusBarHeight(getActivity()), 0, 0);
                        //当然在使用完之后，需要调用removeOnPreDrawListener(this)来移除监听
                        totalRl.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets this first frame draw with the new size instead of
                        // cancelling it.
                        return true;
                    }
                });

            }
            isFirstTotal = false;
        }
    }

    private void doImmersive() {
        // Makes the status bar translucent, then adds a zero-height view with a faint background
        // color to the window's decor view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏透明化
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        //获取父控件
        View statusBarView = new View(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0);
        statusBarView.setBackgroundColor(0x04000000);
        //通过参数来设置状态栏的透明度
        decorView.addView(statusBarView, lp);
        //向父view中添加设置好的状态栏
    }

    @Override
    protected void initData() {
        // The token comes from the app's private preferences; if it was never saved, an empty
        // string is sent, and the reply arrives in onHandleMessage under API_GET_RESUME_INFO.
        String token = getActivity().getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE)
                .getString("userData_Token", "");
        Api.doGet(getActivity(), Api.API_GET_RESUME_INFO, mHandler, false,
                Api.apiPathBuild().getResumeInfo(token));
    }

    @Override
    public void onHandleMessage(Message msg) {

        super.onHandleMessage(msg);
        // Each case casts msg.obj to the model type of the request that shares its what code, so a
        // request and its case must use the same constant.
        switch (msg.what) {
            case Api.API_GET_RESUME_INFO:
                resumeInfoBean = (ResumeInfoBean) msg.obj;
                dealResumeInfo();
                if (isFirst) {
                    mListView.setSelection(0);
                    isFirst = false;
                }
                break;
            // Second step of the photo upload: the formatted URL returned by the file upload is
            // attached to this resume with an empty form body, which needs resumeInfoBean already
            // loaded for its id.
            case Api.API_UPLOAD_PHOTOS:
                Map map = new HashMap();
                ApiResultOfFileUploadApiModel apiResultOfFileUploadApiModel = (ApiResultOfFileUploadApiModel) msg.obj;
                Api.doPost(getActivity(), Api.API_UPLOAD_RESUME_PHOTOS,
                        mHandler, false, Api.apiPathBuild().uploadResumePhotos(Act.token,
                        apiResultOfFileUploadApiModel.getData().getFormatUrl(), resumeInfoBean.getData().getResumeId()), map);
                break;
            // Final step of the photo chain; only a toast is shown, and the body is not read.
            case Api.API_UPLOAD_RESUME_PHOTOS:
                ApiResult obj = (ApiResult) msg.obj;
                ToastUtil.showToast("上传成功");
                break;
            default:
                break;

        }
    }

    private void dealResumeInfo() {
        //解析简历数据
        if (adapterDataList == null) {
            adapterDataList = new ArrayList<>();
        } else {
            // Cleared in place rather than replaced, because the adapter was built around this
            // same list instance.
            adapterDataList.clear();
        }
        ResumeInfoBean.ResumeInfo resumeInfo = resumeInfoBean.getData();
        if (resumeInfo != null) {
            // 教育背景处理
            List<ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean> learningApiModelBeanList = resumeInfo.getResumeLearningApiModel();
            if (learningApiModelBeanList != null) {
                if (learningApiModelBeanList.size() == 0) {
                    adapterDataList.add(ResumeInfoAdapter.TAG_LEARN_NULL);
                    isPerfectEducationInfo = false;
                } else {
                    adapterDataList.add(ResumeInfoAdapter.TAG_LEARN);
                    adapterDataList.addAll(learningApiModelBeanList);
                    adapterDataList.add(ResumeInfoAdapter.TAG_LEARN_END);
                    isPerfectEducationInfo = true;
                }
            }
            //工作经验处理
            List<ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean> workApiModelBeans = resumeInfo.getResumeWorkApiModel();
            if (workApiModelBeans != null) {
                if (workApiModelBeans.size() == 0) {
                    adapterDataList.add(ResumeInfoAdapter.TAG_WORK_NULL);
                    isPerfectWorkInfo = false;
                } else {
                    adapterDataList.add(ResumeInfoAdapter.TAG_WORK);
                    adapterDataList.addAll(workApiModelBeans);
                    adapterDataList.add(ResumeInfoAdapter.TAG_WORK_END);
                    isPerfectWorkInfo = true;
                }
            }
            //项目经验处理
            List<ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean> projectApiModelBeans = resumeInfo.getResumeProjectApiModel();
            if (projectApiModelBeans != null) {
                if (projectApiModelBeans.size() == 0) {
                    adapterDataList.add(ResumeInfoAdapter.TAG_PROJECT_NULL);
                } else {
                    adapterDataList.add(ResumeInfoAdapter.TAG_PROJECT);
                    adapterDataList.addAll(projectApiModelBeans);
                    adapterDataList.add(ResumeInfoAdapter.TAG_PROJECT_END);
                }
            }
        } else {
            // With no resume data the whole host activity closes, and the return skips the header,
            // footer and adapter, which all read getData().
            getActivity().finish();
            return;
        }

        //获取header数据并显示
        dealHeader();
        // 获取foot数据并显示
        dealFoot();
        // The adapter is created once. The header, footer and adapter are attached once per list
        // view. Later loads reuse the same list instance, refilled in place, and pass it to
        // refresh(), so the header and footer are never added twice.
        if (resumeInfoAdapter == null) {
            resumeInfoAdapter = new ResumeInfoAdapter(getActivity(), adapterDataList, this);
        }
        if (mListView.getAdapter() == null) {
            // The header and footer outlive a rebuilt view, so they may still sit in an old list;
            // each is pulled out before being added to the new one, since a view can have only one
            // parent.
            detachFromParent(header);
            detachFromParent(foot);
            mListView.setAdapter(resumeInfoAdapter);
            mListView.addHeaderView(header);
            mListView.addFooterView(foot);
        } else {
            resumeInfoAdapter.refresh(adapterDataList);
        }
    }

    private void detachFromParent(View view) {
        // Only acts when the parent is a ViewGroup; a view with no parent is left alone.
        // removeViewInLayout drops the child without asking the old parent for a new layout pass.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeViewInLayout(view);
        }
    }

    private void dealFoot() {
        // Skills are shown only when the stored JSON string is neither empty nor the literal "[]";
        // the description section is shown only when its text is non-empty. Each section is hidden
        // again on a reload that no longer has it.
        ResumeInfoBean.ResumeInfo resumeInfo = resumeInfoBean.getData();

        //处理技能
        if (!TextUtils.isEmpty(resumeInfo.getSkillDetail()) && !resumeInfo.getSkillDetail().equals("[]")) {
            String skillDetail = resumeInfo.getSkillDetail();
            doCreateSkillDetail(skillDetail);

            footSkillLinear.setVisibility(View.VISIBLE);
        } else {
            footSkillLinear.setVisibility(View.GONE);
        }
        //处理个人评价
        if (!TextUtils.isEmpty(resumeInfo.getDescription())) {
            txtFootPersonEvaluate.setText(resumeInfo.getDescription());
            footPersonLinear.setVisibility(View.VISIBLE);
        } else {
            footPersonLinear.setVisibility(View.GONE);
        }
    }

    private void dealHeader() {
        // Fills the header from the basic-info model. The details block is shown, and the
        // base-info flag set, only when that model exists and has a non-empty name. Coded fields
        // are turned into strings through getResourcesId, so unknown codes show each map's -1
        // default.
        ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean basicInfoApiModelBean = resumeInfoBean.getData().getResumeBasicInfoApiModel();

        // The photo is loaded only when the resume has a face URL; that path is appended to the
        // host prefix and passed through formatIntentImages with 100.
        if (!TextUtils.isEmpty(resumeInfoBean.getData().getFaceUrl())) {
            ImageLoader.displayImage(FormatImageUrlUtil.formatIntentImages(FormatImageUrlUtil.NOW_HOST_URL + resumeInfoBean.getData().getFaceUrl(), 100),
                    imageUserPhone);

        }
        if (basicInfoApiModelBean != null && !TextUtils.isEmpty(basicInfoApiModelBean.getName())) {
            txtUserName.setText(basicInfoApiModelBean.getName());
            // Sex code 1 and code 0 get their own labels; any other value gets the third,
            // "unknown" label.
            if (basicInfoApiModelBean.getSex() == 1) {
                txtUserSex.setText("女");
            } else if (basicInfoApiModelBean.getSex() == 0) {
                txtUserSex.setText("男");
            } else {
                txtUserSex.setText("未知");
            }
            txtUserAddress.setText(basicInfoApiModelBean.getLivingPlace());
            // Example: a yearsOfWork of 9 has no key in workExpMap, so the label falls back to the
            // -1 default string.
            txtUserWorkYears.setText(Act.getResources().getString(getResourcesId(workExpMap, basicInfoApiModelBean.getYearsOfWork())));
            if (!TextUtils.isEmpty(basicInfoApiModelBean.getBirthdayShort())) {
                // The short birthday is parsed with the yyyy_MM_dd pattern and shown as
                // yyyy年MM月dd日; an empty value leaves the previous text in place.
                txtUserBirthday.setText(DateUtil.dateToString(DateUtil.stringToDate(basicInfoApiModelBean.getBirthdayShort(), DateUtil.yyyy_MM_dd), "yyyy年MM月dd日"));
            }
            txtUserPhone.setText(basicInfoApiModelBean.getMobile());
            txtUserEmail.setText(basicInfoApiModelBean.getMail());
            if (basicInfoApiModelBean.getJobApplyStatus() != null) {
                txtUserJobStatus.setText(basicInfoApiModelBean.getJobApplyStatus().getName());
            }
            if (basicInfoApiModelBean.getExpectedJob() != null) {
                txtUserHopeJob.setText(basicInfoApiModelBean.getExpectedJob());
            }
            if (basicInfoApiModelBean.getExpectedIndustry() != null) {
                //期望行业处理，拼接全部期望行业
                txtUserHopeTrade.setText(doDealHopeTrade(basicInfoApiModelBean.getExpectedIndustry()));
            }
            txtUserHopeCity.setText(basicInfoApiModelBean.getExCityName());
            txtUserHopePay.setText(Act.getResources().getString(getResourcesId(jobSalaryMap, basicInfoApiModelBean.getExpectedSalary())));
            txtHighestEducation.setText(Act.getResources().getString(getResourcesId(educationMap, basicInfoApiModelBean.getEducation())));
            txtWorkKind.setText(Act.getResources().getString(getResourcesId(workKindMap, basicInfoApiModelBean.getWorkKind())));
            linearScondDetail.setVisibility(View.VISIBLE);
            isPerfectBaseInfo = true;
        } else {

            linearScondDetail.setVisibility(View.GONE);
            isPerfectBaseInfo = false;
        }
    }

    /**
     * Keys are salary codes from the resume data; -1 is the fallback that getResourcesId uses for
     * unknown codes. There is no key 1, so a code of 1 shows the -1 label.
     */
    public static HashMap<Integer, Integer> jobSalaryMap = new HashMap<Integer, Integer>() {{
        put(-1, R.string.string_resume_info_job_salary_no_limit);
        put(2, R.string.string_resume_info_job_salary_no_one_k);
        put(3, R.string.string_resume_info_job_salary_no_two_k);
        put(4, R.string.string_resume_info_job_salary_no_four_k);
        put(5, R.string.string_resume_info_job_salary_no_six_k);
        put(6, R.string.string_resume_info_job_salary_no_eight_k);
        put(7, R.string.string_resume_info_job_salary_no_ten_k);
        put(8, R.string.string_resume_info_job_salary_no_others);
    }};
    /**
     * Codes 1 to 3 have their own labels; any other code, 0 included, shows the -1 label.
     */
    public static HashMap<Integer, Integer> workKindMap = new HashMap<Integer, Integer>() {{
        put(-1, R.string.string_resume_info_work_kind_other);
        put(1, R.string.string_resume_info_work_kind_full);
        put(2, R.string.string_resume_info_work_kind_part);
        put(3, R.string.string_resume_info_work_kind_practice);
    }};


    //学历constants
    public static HashMap<Integer, Integer> educationMap = new HashMap<Integer, Integer>() {{
        put(-1, R.string.string_resume_info_education_under_junior_college);
        put(1, R.string.string_resume_info_education_doc);
        put(2, R.string.string_resume_info_education_master);
        put(3, R.string.string_resume_info_education_undergraduate);
        put(4, R.string.string_resume_info_education_junior_college);
    }};

    /**
     * Codes 1 to 6 have labels; any other code uses the -1 default.
     */
    public static HashMap<Integer, Integer> workExpMap = new HashMap<Integer, Integer>() {{
        put(-1, R.string.string_resume_info_work_year_default);
        put(1, R.string.string_resume_info_work_year_sxs);
        put(2, R.string.string_resume_info_work_year_one_year);
        put(3, R.string.string_resume_info_work_year_three_year);
        put(4, R.string.string_resume_info_work_year_five_year);
        put(5, R.string.string_resume_info_work_year_ten_year);
        put(6, R.string.string_resume_info_work_year_others);
    }};

    /**
     * Keys 0 to 3 are the proficiency bands that createSkill computes from a progress value; -1
     * covers out-of-range progress and shares its string with key 1.
     */
    public static HashMap<Integer, Integer> skillMap = new HashMap<Integer, Integer>() {{
        put(-1, R.string.string_resume_info_skill_normal);
        put(0, R.string.string_resume_info_skill_introduction);
        put(1, R.string.string_resume_info_skill_normal);
        put(2, R.string.string_resume_info_skill_master);
        put(3, R.string.string_resume_info_skill_expert);
    }};

    private int getResourcesId(HashMap hashMap, int value) {
        // The int is boxed to Integer for the lookup. If neither the value nor -1 is a key, id
        // stays null and unboxing it on return throws NullPointerException, so every map passed in
        // needs a -1 entry.
        Integer id = (Integer) hashMap.get(value);
        if (id == null) {
            // 未知取值时使用默认项
            id = (Integer) hashMap.get(-1);
        }
        return id;
    }

    private void initHeader() {
        // Inflated with no parent so it can later be added to the list as a header; only the photo
        // row and the base-info row take clicks.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_resume_fragment_list, null);
        txtUserName = header.findViewById(R.id.txt_header_resume_info_user_name);
        txtUserSex = header.findViewById(R.id.txt_header_resume_info_user_sex);
        txtUserAddress = header.findViewById(R.id.txt_header_resume_info_user_address);
        txtUserWorkYears = header.findViewById(R.id.txt_header_resume_info_user_work_years);
        txtUserBirthday = header.findViewById(R.id.txt_header_resume_info_user_birthday);
        txtUserPhone = header.findViewById(R.id.txt_header_resume_info_user_phone);
        txtUserEmail = header.findViewById(R.id.txt_header_resume_info_user_email);
        txtUserJobStatus = header.findViewById(R.id.txt_header_resume_info_user_job_status);
        txtUserHopeJob = header.findViewById(R.id.txt_header_resume_info_user_hope_job);
        txtUserHopeTrade = header.findViewById(R.id.txt_header_resume_info_user_hope_trade);
        txtUserHopeCity = header.findViewById(R.id.txt_header_resume_info_user_hope_city);
        txtUserHopePay = header.findViewById(R.id.txt_header_resume_info_user_hope_pay);
        txtHighestEducation = header.findViewById(R.id.txt_header_resume_info_highest_education);
        txtWorkKind = header.findViewById(R.id.txt_header_resume_info_user_work_kind);
        //个人头像
        imageUserPhone = header.findViewById(R.id.image_header_resume_first_user_phone);
        imageUserPhoneEnter = header.findViewById(R.id.image_header_resume_first_user_phone_enter);

        //个人基本信息与资源信息
        rlHeaderSecondTotal = header.findViewById(R.id.rl_header_resume_second_base_info_total);
        linearScondDetail = header.findViewById(R.id.header_resume_info_second_detail_linear);

        //头像绑定全领域
        rlFirstDetail = header.findViewById(R.id.rl_header_resume_first);
        rlHeaderSecondTotal.setOnClickListener(this);
        rlFirstDetail.setOnClickListener(this);
    }


    private void initFoot() {
        // Inflated once with no parent for use as the list footer; only the skill entry row and
        // the self-description row take clicks, and the rows in the skill container are rebuilt on
        // every load.
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_resume_info, null);
        rlFootSkillEnter = foot.findViewById(R.id.rl_foot_resume_info);
        rlFootEvaluateEnter = foot.findViewById(R.id.rl_foot_resume_info_item_person_evaluate);
        txtFootPersonEvaluate = foot.findViewById(R.id.foot_resume_info_item_person_evaluate_txt);
        footSkillLinear = foot.findViewById(R.id.foot_resume_info_skill_linear);
        footSkillAddViewLinear = foot.findViewById(R.id.foot_resume_info_skill_add_view_linear);
        footPersonLinear = foot.findViewById(R.id.foot_resume_info_person_evaluate_linear);
        rlFootSkillEnter.setOnClickListener(this);
        rlFootEvaluateEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The footer and header cases read resumeInfoBean.getData(), so they need a loaded resume;
        // the back button closes the whole host activity rather than popping this fragment.
        switch (v.getId()) {
            case R.id.btn_resume_info_back:
                getActivity().finish();
                break;
            case R.id.btn_resume_info_setting:
                pushFragment(ResumeSettingFragment.newInstance());
                break;
            case R.id.linear_resume_info_bottom_btn:
                //新建预览界面，传递model数据
                if (isPerfectBaseInfo && isPerfectEducationInfo && isPerfectWorkInfo) {
                    Intent intent = new Intent(getActivity(), PreviewResumeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("resume_info", resumeInfoBean);
                    intent.putExtra("resume_info_bundle", bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(Act.getResources().getString(R.string.string_resume_info_to_preview_perfect_error));
                }

                break;
            case R.id.rl_foot_resume_info:
                pushFragment(ResumeSkillFragment.newInstance(resumeInfoBean.getData().getResumeId(), resumeInfoBean.getData().getSkillDetail()));
                break;
            case R.id.rl_foot_resume_info_item_person_evaluate:
                pushFragment(ResumeDescriptionFragment.newInstance(resumeInfoBean.getData().getResumeId(), resumeInfoBean.getData().getDescription()));
                break;
            case R.id.rl_header_resume_first:
                // Opens the photo picker popup; its result comes back through the
                // OnImageReceiveListener callbacks below.
                mImageUtil.showPopupWindow();
                break;
            case R.id.rl_header_resume_second_base_info_total:
                pushFragment(ResumeBaseInformationFragment.newInstance(resumeInfoBean.getData().getResumeId(), resumeInfoBean.getData().getResumeBasicInfoApiModel()));
                break;
        }
    }

    @Override
    public void addLearning() {
        pushFragment(ResumeLearningFragment.newInstance(resumeInfoBean.getData().getResumeId()));
    }

    @Override
    public void addWork() {
        pushFragment(ResumeWorkCustomFragment.newInstance(resumeInfoBean.getData().getResumeId()));

    }

    @Override
    public void addProject() {
        pushFragment(ResumeProjectCustomFragment.newInstance(resumeInfoBean.getData().getResumeId()));
    }

    @Override
    public void updateLearning(ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningApiModelBean) {
        pushFragment(ResumeLearningFragment.newInstance(resumeInfoBean.getData().getResumeId(), learningApiModelBean));
    }

    @Override
    public void updateWork(ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean) {
        pushFragment(ResumeWorkCustomFragment.newInstance(resumeInfoBean.getData().getResumeId(), workApiModelBean));
    }

    @Override
    public void updateProject(ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectApiModelBean) {
        pushFragment(ResumeProjectCustomFragment.newInstance(resumeInfoBean.getData().getResumeId(), projectApiModelBean));
    }

    @Override
    public void onCameraReceive() {
        mImageUtil.afterCamera();
    }

    @Override
    public void onAlbumReceive(Intent data) {
        // A null result, e.g. when no image was picked from the album, is ignored, so the crop
        // step never starts.
        if (data != null) {
            mImageUtil.afterAlbum(data);
        }
    }

    @Override
    public void onCropReceive() {
        // The cropped bitmap is shown at once, before any upload. The same bitmap is then sent as
        // Base64 with a fixed file name, category 0 and an empty duration; the reply is handled
        // under API_UPLOAD_PHOTOS, which links the uploaded file to the resume.
        imageUserPhone.setImageBitmap(mImageUtil.afterCrop());//刷新ImageView
        String base64data = BitmapUtil.getBase64ByBitmap(mImageUtil.afterCrop());    //将裁剪之后的图片转为Base64
        Map<String, Object> map = new HashMap<>();
        map.put("Data", base64data);
        map.put("FileName", "HeadPortrait.jpg");
        map.put("Category", 0);
        map.put("Duration", "");
        Api.doPost(getActivity(), Api.API_UPLOAD_PHOTOS, mHandler, false, Api.apiPathBuild().uploadPhotos(), map);
    }

    /**
     * 将期望行业的JSON数组拼接为以顿号分隔的字符串
     */
    private String doDealHopeTrade(String content) {
        StringBuilder ret = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            try {
                // Each element must be a JSON object; its "Value" is read, with optString giving
                // an empty string when the key is missing.
                JSONArray jsonArr = new JSONArray(content);

                for (int i = 0; i < jsonArr.length(); i++) {
                    {
                        String value = ((JSONObject) jsonArr.get(i)).optString("Value");
                        // Every value gets a leading separator, and the first one is removed
                        // afterwards. Example: [{"Value":"A"},{"Value":"B"}] builds "、A、B" and
                        // returns "A、B".
                        ret.append("、").append(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also runs after a parse error, so any values appended before the failure are still
            // returned; on an empty array, deleting from an empty builder changes nothing and ""
            // is returned.
            ret = ret.delete(0, 1);
        }
        return ret.toString();
    }

    private void doCreateSkillDetail(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Old rows are removed first so a reload does not append a second copy of every skill.
            footSkillAddViewLinear.removeAllViews();
            StringBuilder ret = new StringBuilder();
            try {
                JSONArray jsonArr = new JSONArray(content);
                // Each element supplies "name" and "progress"; optInt gives 0 when progress is
                // missing or not a number. A parse error stops the loop and keeps the rows already
                // added.
                for (int i = 0; i < jsonArr.length(); i++) {
                    {
                        String name = ((JSONObject) jsonArr.get(i)).optString("name");
                        int progress = ((JSONObject) jsonArr.get(i)).optInt("progress");
                        createSkill(name, progress);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createSkill(String name, int progress) {
        // Each skill gets its own inflated row with a name, a proficiency label and a progress bar
        // that cannot be dragged.
        View skillView = LayoutInflater.from(getHoldingActivity()).inflate(R.layout.foot_resume_item_skill_detail, null);
        TextView txtFootSkillName = skillView.findViewById(R.id.resume_info_foot_skill_name_txt);
        TextView txtFootSkillProficiency = skillView.findViewById(R.id.resume_info_foot_skill_proficiency_txt);
        SeekBar seekBarFoot = skillView.findViewById(R.id.foot_resume_info_skill_level_seek_bar);
        // 只用于展示，屏蔽拖动
        seekBarFoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        txtFootSkillName.setText(name);
        // Progress is split into bands at 25, 50 and 75. Example: 60 falls in the
        // over-50-and-up-to-75 band and takes skillMap key 2; a negative value or one over 100
        // takes the -1 label.
        if (progress >= 0 && progress <= 25) {
            txtFootSkillProficiency.setText(Act.getResources().getString(getResourcesId(skillMap, 0)));
        } else if (progress > 25 && progress <= 50) {
            txtFootSkillProficiency.setText(Act.getResources().getString(getResourcesId(skillMap, 1)));
        } else if (progress > 50 && progress <= 75) {
            txtFootSkillProficiency.setText(Act.getResources().getString(getResourcesId(skillMap, 2)));
        } else if (progress > 75 && progress <= 100) {
            txtFootSkillProficiency.setText(Act.getResources().getString(getResourcesId(skillMap, 3)));
        } else {
            txtFootSkillProficiency.setText(Act.getResources().getString(getResourcesId(skillMap, -1)));
        }
        // The bar gets the raw value even when it lies outside 0 to 100, in which case SeekBar
        // clamps it to its own range.
        seekBarFoot.setProgress(progress);
        footSkillAddViewLinear.addView(skillView);
    }


}
