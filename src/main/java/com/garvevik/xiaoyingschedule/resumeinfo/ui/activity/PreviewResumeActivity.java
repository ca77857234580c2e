/*
 * Shows a read-only preview of a resume that arrives as a parcelable in the launching intent's
 * bundle. onCreate reads the ResumeInfoBean. initData flattens its learning, work and project
 * lists into mData for PreviewResumeAdapter. initViews then puts a header built from the basic
 * info and a footer built from skills and self-description around the list. On API 19 and up the
 * status bar is made translucent and the root layout is padded by the status bar height. Lookup
 * maps held by ResumeFragment turn coded values such as salary, education and skill level into
 * string resources.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.Fragment.ResumeFragment;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.adapter.PreviewResumeAdapter;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.jallarix.studyabroad.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewResumeActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Bound by PreviewResumeActivity_ViewBinding; a tap reaches onClick, which closes the screen.
     */
    @BindView(R.id.btn_preview_resume_back)
    ImageView preViewImageBack;

    @BindView(R.id.list_view_preview_resume)
    ListView previewListView;

    /**
     * Inflated without a parent in initHeader and attached to previewListView in initViews; the
     * header fields below are looked up inside it.
     */
    private View header;

    private TextView txtUserName;
    private TextView txtUserAge;
    private TextView txtAddress;
    private TextView txtWorkYear;
    private TextView txtUserJob;
    private TextView txtJobStatus;
    private TextView txtUserBrithday;
    private TextView txtPay;
    private TextView txtHopeJob;
    private TextView txtHopeCity;
    private TextView txtEducation;
    private TextView txtWorkKind;
    private TextView txtHopeTrade;
    private TextView txtPhone;
    private TextView txtEmail;
    private LinearLayout headerSecondLinear;
    private LinearLayout headerThirdLinear;
    private LinearLayout headerFirstThirdItemLinear;

    /**
     * Inflated in initFoot and attached below the list items; dealFoot fills it and createSkill
     * adds one row per skill to footSkillLinear.
     */
    private View foot;
    private TextView txtFootPersonEvaluate;
    private LinearLayout footSkillLinear;
    private LinearLayout footPersonLinear;
    private LinearLayout footSkillTotalLinear;
    private ImageView imageSkill;
    private ImageView imagePerson;
    private RelativeLayout rlFootSkillEnter;
    private RelativeLayout rlFootEvaluateEnter;
    private ImageView imageUserPhone;

    /**
     * Read from the intent bundle in onCreate; the later setup methods read it and its getData()
     * without further null checks.
     */
    private ResumeInfoBean resumeInfoBean;

    private PreviewResumeAdapter previewResumeAdapter;

    /**
     * Flat list given to PreviewResumeAdapter: a marker string such as "learn" or "work_null",
     * followed by the beans of that section.
     */
    private ArrayList<Object> mData;

    @BindView(R.id.preview_resume_total_rl)
    RelativeLayout totalRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle key "resume_info_bundle" and parcelable key "resume_info" must match what the
        // launching screen put in the intent; without a bean the activity just closes.
        Bundle bundle = getIntent().getBundleExtra("resume_info_bundle");
        resumeInfoBean = bundle.getParcelable("resume_info");
        if (resumeInfoBean == null){
            finish();
        } else {
            initData();
            // initData closes the screen when the bean has no data, and then no view is set up.
            if (!isFinishing()) {
                initViews();
            }
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_resume;
    }


    private void initData() {
        // Created lazily; the adapter built in initViews receives this same list instance.
        if (mData == null){
            mData = new ArrayList<Object>();
        }

        // All three sections follow one rule: a null list adds nothing, an empty list adds one
        // "_null" marker, and a non-empty list adds its marker followed by all its beans. For
        // example two learning entries, an empty work list and a null project list give ["learn",
        // l1, l2, "work_null"].
        ResumeInfoBean.ResumeInfo resumeInfo = resumeInfoBean.getData();
        if (resumeInfo != null){
            List<ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean> learningApiModelBeanList = resumeInfo.getResumeLearningApiModel();
            if (learningApiModelBeanList != null){
                if (learningApiModelBeanList.size() == 0){
                    mData.add("learn_null");
                } else {
                    mData.add("learn");
                    mData.addAll(learningApiModelBeanList);
                }
            }

            List<ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean> workApiModelBeans = resumeInfo.getResumeWorkApiModel();
                if (workApiModelBeans != null){
                if (workApiModelBeans.size() == 0){
                    mData.add("work_null");
                } else {
                    mData.add("work");
                    mData.addAll(workApiModelBeans);
                }
            }

            List<ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean> projectApiModelBeans = resumeInfo.getResumeProjectApiModel();
            if (projectApiModelBeans != null){
                if (projectApiModelBeans.size() == 0){
                    mData.add("project_null");
                } else {
                    mData.add("project");
                    mData.addAll(projectApiModelBeans);
                }
            }

        } else {
            finish();
        }
    }

    private void initViews() {
        // The translucent status bar flag used by doImmersive needs API 19, so older devices keep
        // the normal layout.
        if (Build.VERSION.SDK_INT >= 19){
            doImmersive();
            ViewTreeObserver viewTreeObserver = totalRl.getViewTreeObserver();
            // Runs before the first draw, when totalRl already has a measured height. It grows the
            // layout by the status bar height and pads the top by the same amount so the content
            // sits below the translucent bar. It then removes itself so later frames do not grow
            // the height again. Returning true lets the frame draw.
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalRl.getLayoutParams();
                    params.height = totalRl.getHeight() + MeasureUtil.getStatusBarHeight(PreviewResumeActivity.this);
                    totalRl.setLayoutParams(params);
                    totalRl.setPadding(0,MeasureUtil.getStatusBarHeight(PreviewResumeActivity.this),0,0);
                    totalRl.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
        preViewImageBack.setOnClickListener(this);
        // The inherited title bar is hidden; the back button in this layout takes its place.
        mTitleBar.setVisibility(View.GONE);
        // Order matters: initHeader and initFoot set the view fields that dealHeader and dealFoot
        // then write into.
        initHeader();
        dealHeader();
        initFoot();
        dealFoot();
        if (previewResumeAdapter == null){
            previewResumeAdapter = new PreviewResumeAdapter(this,mData);
        }
        previewListView.setAdapter(previewResumeAdapter);
        previewListView.addFooterView(foot);
        previewListView.addHeaderView(header);
    }

    private void dealFoot() {
        ResumeInfoBean.ResumeInfo resumeInfo = resumeInfoBean.getData();
        // A skill string of exactly "[]" is an empty JSON array and counts as missing, so the
        // whole skills section is hidden instead of showing an empty block.
        if (!TextUtils.isEmpty(resumeInfo.getSkillDetail()) && !resumeInfo.getSkillDetail().equals("[]")){
            String skillDetail = resumeInfo.getSkillDetail();
            doCreateSkillDetail(skillDetail);
        }else {
            footSkillLinear.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resumeInfo.getDescription())){
            txtFootPersonEvaluate.setText(resumeInfo.getDescription());
            footPersonLinear.setVisibility(View.VISIBLE);
        }else {
            footPersonLinear.setVisibility(View.GONE);
        }
    }

    private void initFoot() {
        foot = LayoutInflater.from(this).inflate(R.layout.foot_resume_info,null);
        txtFootPersonEvaluate = (TextView) foot.findViewById(R.id.foot_resume_info_item_person_evaluate_txt);
        footSkillLinear = (LinearLayout) foot.findViewById(R.id.foot_resume_info_skill_linear);
        footPersonLinear = (LinearLayout) foot.findViewById(R.id.foot_resume_info_person_evaluate_linear);
        imagePerson = (ImageView) foot.findViewById(R.id.image_header_resume_third_person_info_enter);
        imageSkill = (ImageView) foot.findViewById(R.id.image_header_resume_third_base_info_enter);

        // The two enter arrows of this footer layout are hidden; this screen sets no click
        // handlers on the footer.
        imageSkill.setVisibility(View.GONE);
        imagePerson.setVisibility(View.GONE);
    }

    private void dealHeader() {
        ResumeInfoBean.ResumeInfo.ResumeBasicInfoApiModelBean basicInfoApiModelBean = resumeInfoBean.getData().getResumeBasicInfoApiModel();
        // The face URL is prefixed with FormatImageUrlUtil.NOW_HOST_URL and passed through
        // formatIntentImages with 100 before it is loaded into the header photo.
        if (!TextUtils.isEmpty(resumeInfoBean.getData().getFaceUrl())){
            ImageLoader.displayImage(FormatImageUrlUtil.formatIntentImages(FormatImageUrlUtil.NOW_HOST_URL + resumeInfoBean.getData().getFaceUrl(),100), imageUserPhone);
        }
        // A non-empty name is taken as the sign that basic info exists. Without it the second and
        // third detail blocks are hidden, and the first block's third item is made INVISIBLE,
        // which unlike GONE keeps its space in the layout.
        if (basicInfoApiModelBean != null && !TextUtils.isEmpty(basicInfoApiModelBean.getName())){
            // Birthday and age are set only when the short birthday parses with
            // DateUtil.yyyy_MM_dd; otherwise both keep their layout text. The birthday is shown in
            // the yyyy年MM月dd日 pattern and the age with a 岁 suffix.
            if (!TextUtils.isEmpty(basicInfoApiModelBean.getBirthdayShort())){
                Date birthdayDate = DateUtil.stringToDate(basicInfoApiModelBean.getBirthdayShort(), DateUtil.yyyy_MM_dd);
                if (birthdayDate != null){
                    txtUserBrithday.setText(DateUtil.dateToString(birthdayDate,"yyyy年MM月dd日"));
                    txtUserAge.setText(DateUtil.getAge(birthdayDate) + "岁");
                }
            }
            txtUserName.setText(basicInfoApiModelBean.getName());
            txtAddress.setText(basicInfoApiModelBean.getLivingPlace());
            // Work years, salary, education and work kind are integer codes mapped to string
            // resource ids through ResumeFragment's maps; an unknown code falls back to the -1
            // entry.
            txtWorkYear.setText(getResources().getString(getResourcesId(ResumeFragment.workExpMap,basicInfoApiModelBean.getYearsOfWork())));
            txtPhone.setText(basicInfoApiModelBean.getMobile());
            txtEmail.setText(basicInfoApiModelBean.getMail());
            txtJobStatus.setText(basicInfoApiModelBean.getJobApplyStatus().getName());
            txtUserJob.setText(basicInfoApiModelBean.getExpectedJob());
            txtHopeTrade.setText(doDealHopeTrade(basicInfoApiModelBean.getExpectedIndustry()));
            txtHopeCity.setText(basicInfoApiModelBean.getExCityName());
            txtPay.setText(getResources().getString(getResourcesId(ResumeFragment.jobSalaryMap,basicInfoApiModelBean.getExpectedSalary())));
            txtEducation.setText(getResources().getString(getResourcesId(ResumeFragment.educationMap,basicInfoApiModelBean.getEducation())));
            txtWorkKind.setText(getResources().getString(getResourcesId(ResumeFragment.workKindMap,basicInfoApiModelBean.getWorkKind())));
            txtHopeJob.setText(basicInfoApiModelBean.getExpectedJob());

        } else {
            headerSecondLinear.setVisibility(View.GONE);
            headerThirdLinear.setVisibility(View.GONE);
            headerFirstThirdItemLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the resource id stored under key, or the one stored under -1 when key is absent. For
     * example, with a map holding 0, 1 and -1, key 5 yields the id stored for -1. The casts
     * require Integer values in the map.
     */
    private int getResourcesId(HashMap hashMap,int key){
        Integer obj = (Integer) hashMap.get(key);
        if (obj == null){
            obj = (Integer) hashMap.get(-1);
        } else {
            obj = (Integer) hashMap.get(key);
        }
        return obj.intValue();
    }

    private void initHeader() {
        header = LayoutInflater.from(this).inflate(R.layout.header_preview_resume,null);
        txtUserName = (TextView) header.findViewById(R.id.header_preview_resume_user_name_txt);
        txtUserAge = (TextView) header.findViewById(R.id.header_preview_resume_user_age_text);
        txtUserJob = (TextView) header.findViewById(R.id.header_preview_resume_user_job);
        txtJobStatus = (TextView) header.findViewById(R.id.header_preview_resume_user_job_status);
        txtWorkYear = (TextView) header.findViewById(R.id.header_preview_resume_user_work_year);
        txtEducation = (TextView) header.findViewById(R.id.header_preview_resume_user_education);
        txtPay = (TextView) header.findViewById(R.id.header_preview_resume_user_pay);
        txtUserBrithday = (TextView) header.findViewById(R.id.header_preview_resume_user_birthday_txt);
        txtAddress = (TextView) header.findViewById(R.id.header_preview_resume_user_address_txt);
        txtPhone = (TextView) header.findViewById(R.id.header_preview_resume_user_phone_txt);
        txtEmail = (TextView) header.findViewById(R.id.header_preview_resume_user_email_txt);
        txtHopeJob = (TextView) header.findViewById(R.id.header_preview_resume_user_hope_job_txt);
        txtHopeTrade = (TextView) header.findViewById(R.id.header_preview_resume_user_hope_trade_txt);
        txtHopeCity = (TextView) header.findViewById(R.id.header_preview_resume_user_hope_city_txt);
        txtWorkKind = (TextView) header.findViewById(R.id.header_preview_resume_user_work_kind_txt);
        headerSecondLinear = (LinearLayout) header.findViewById(R.id.header_resume_info_second_detail_linear);
        headerThirdLinear = (LinearLayout) header.findViewById(R.id.header_resume_info_third_detail_linear);
        headerFirstThirdItemLinear = (LinearLayout) header.findViewById(R.id.preview_resume_header_first_third_item_linear);
        imageUserPhone = (ImageView) header.findViewById(R.id.preview_resume_user_photo_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_preview_resume_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void doImmersive() {
        // Makes the status bar translucent so the window draws underneath it, then adds a
        // zero-height view with a fixed background color to the decor view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View statusBarView = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        statusBarView.setBackgroundColor(67108864);
        decorView.addView(statusBarView, lp);
    }

    /**
     * Joins the "Value" fields of a JSON array of objects with 、. Each value is appended with a
     * leading separator and the first character is deleted afterwards, so
     * [{"Value":"A"},{"Value":"B"}] gives A、B. On a parse error the values read so far are kept;
     * empty or null input gives an empty string.
     */
    private String doDealHopeTrade(String content){
        StringBuilder ret = new StringBuilder();
        if (!TextUtils.isEmpty(content)){
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(content);
                for (int i = 0 ; i < jsonArr.length(); i++ ){
                    String value = ((JSONObject)jsonArr.get(i)).getString("Value");
                    ret.append("、" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = ret.delete(0,1);
        }
        return ret.toString();
    }

    /**
     * Reads a JSON array of objects with "name" and an optional "progress" and adds one footer row
     * per entry; a missing progress reads as 0. A parse error stops at the failing entry and keeps
     * the rows already added.
     */
    private void doCreateSkillDetail(String content){
        if (!TextUtils.isEmpty(content)){
            JSONArray jsonArr = null;
            try {
                jsonArr = new JSONArray(content);
                for (int i = 0 ; i < jsonArr.length(); i++ ){
                    String name = ((JSONObject)jsonArr.get(i)).getString("name");
                    int progress = ((JSONObject)jsonArr.get(i)).optInt("progress");
                    createSkill(name, progress );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createSkill(String name, int progress) {
        View skillView = LayoutInflater.from(this).inflate(R.layout.foot_resume_item_skill_detail,null);
        TextView txtFootSkillName = (TextView) skillView.findViewById(R.id.resume_info_foot_skill_name_txt);
        TextView txtFootSkillProficiency = (TextView) skillView.findViewById(R.id.resume_info_foot_skill_proficiency_txt);
        SeekBar seekBarFoot = (SeekBar) skillView.findViewById(R.id.foot_resume_info_skill_level_seek_bar);
        // Consuming every touch makes the seek bar display-only, so the shown level cannot be
        // dragged.
        seekBarFoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        txtFootSkillName.setText(name);


        // Progress is bucketed into four skill levels for the skillMap lookup: 0–25 gives key 0,
        // 26–50 key 1, 51–75 key 2 and 76–100 key 3, and anything outside 0–100 uses -1. For
        // example, 60 falls in the third branch and shows the text for key 2.
        if (progress >= 0 && progress <= 25){
            txtFootSkillProficiency.setText(getResources().getString(getResourcesId(ResumeFragment.skillMap,0)));
        } else if (progress > 25 && progress <= 50){
            txtFootSkillProficiency.setText(getResources().getString(getResourcesId(ResumeFragment.skillMap,1)));
        } else if (progress > 50 && progress <= 75){
            txtFootSkillProficiency.setText(getResources().getString(getResourcesId(ResumeFragment.skillMap,2)));
        } else if (progress > 75 && progress <= 100){
            txtFootSkillProficiency.setText(getResources().getString(getResourcesId(ResumeFragment.skillMap,3)));
        } else {
            txtFootSkillProficiency.setText(getResources().getString(getResourcesId(ResumeFragment.skillMap,-1)));
        }

        // The bar also shows the raw progress, and each row is appended to footSkillLinear in
        // array order.
        seekBarFoot.setProgress(progress);
        footSkillLinear.addView(skillView);
    }
}
