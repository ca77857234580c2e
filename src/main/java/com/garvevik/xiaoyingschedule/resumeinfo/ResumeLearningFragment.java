/*
 * Lets the user add, edit or delete one education entry of a resume, filling the form from a
 * parcelled model when one is passed. The mode is fixed in initView: with no model, initTop wires
 * the host's single bottom button to a create request; with a model, it wires two tabs to delete
 * and edit requests keyed by the model's learning id. Date fields are filled through year-month
 * pickers whose bounds come from the other date, and the qualification field is filled from a
 * wheel popup. getLearningJsonMap validates the form before any save, and onHandleMessage closes
 * the fragment when a request's reply code arrives on mHandler.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ResumeLearningFragment extends BasicFragment {

    @BindView(R.id.resume_learning_school_name_et)
    EditText resumeLearningSchoolNameEt;
    @BindView(R.id.resume_learning_professional_et)
    EditText resumeLearningProfessionalEt;
    @BindView(R.id.resume_learning_time_of_enrollment_et)
    TextView resumeLearningTimeOfEnrollmentEt;
    @BindView(R.id.resume_learning_come_date_iv)
    ImageView resumeLearningComeDateIv;
    @BindView(R.id.resume_learning_date_of_graduation_et)
    TextView resumeLearningDateOfGraduationEt;
    @BindView(R.id.resume_learning_leave_date_iv)
    ImageView resumeLearningLeaveDateIv;
    @BindView(R.id.resume_learning_qualifications_et)
    TextView resumeLearningQualificationsEt;
    @BindView(R.id.resume_learning_qualifications_iv)
    ImageView resumeLearningQualificationsIv;
    /**
     * Host activity, cast in onAttach; it supplies the title bar views and the token put into
     * every request path.
     */
    TitleActivity Act;
    private String resumeId;
    /**
     * Non-null only in edit mode; its learning id addresses the edit and delete requests.
     */
    private ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningApiModelBean;
    private TimePickerView startTimePick;
    private ChooseLeaveTypePopupWindow mChooseLeaveTypePopupWindow;
    /**
     * Index last confirmed in the qualification wheel, pointing into qualificationsType.
     */
    private int qualificationsNumber;
    private String[] qualificationsType;
    private TimePickerView endTimePick;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a TitleActivity, so this fragment
        // can only be attached to one.
        Act = (TitleActivity) context;
    }

    /**
     * Add mode: without a "model" argument, initView leaves learningApiModelBean null and initTop
     * shows the create button.
     */
    public static ResumeLearningFragment newInstance(String resumeId) {
        Bundle args = new Bundle();
        args.putString("resumeId", resumeId);
        ResumeLearningFragment fragment = new ResumeLearningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit mode: the bean is parcelled under "model" and read back in initView to prefill the
     * form.
     */
    public static ResumeLearningFragment newInstance(String resumeId, ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean resumeLearningApiModelBean) {
        Bundle args = new Bundle();
        args.putParcelable("model", resumeLearningApiModelBean);
        args.putString("resumeId", resumeId);
        ResumeLearningFragment fragment = new ResumeLearningFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_learning;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // Wheel labels; the confirmed wheel index selects one of these five, and that string is
        // what gets sent as Education.
        qualificationsType = new String[]{"大专", "本科", "硕士", "博士", "其他"};
        // The resume id is sent as ResumeId in both create and edit bodies.
        resumeId = getArguments().getString("resumeId");
        if (getArguments() != null) {
            if (getArguments().containsKey("model")) {
                Parcelable parcelable = getArguments().getParcelable("model");
                // The instanceof check keeps a parcelable of another type from being cast; the
                // bean then stays null and the screen opens in add mode.
                if (parcelable instanceof ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean) {
                    learningApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean) getArguments().getParcelable("model");
                }
            }

        }

        //初始化标题栏
        initTop();

        // Prefill runs only in edit mode, after initTop has already chosen the buttons from the
        // same bean.
        if (learningApiModelBean!=null){
            resumeLearningSchoolNameEt.setText(learningApiModelBean.getSchool());
            resumeLearningProfessionalEt.setText(learningApiModelBean.getProfession());
            resumeLearningTimeOfEnrollmentEt.setText(formatResumeDate(learningApiModelBean.getStartDate()));
            resumeLearningDateOfGraduationEt.setText(formatResumeDate(learningApiModelBean.getEndDate()));
            resumeLearningQualificationsEt.setText(learningApiModelBean.getEducation());
        }

    }

    /**
     * Reconfigures the host activity's shared bars for this screen; the branch on
     * learningApiModelBean is the only place where add and edit modes differ.
     */
    private void initTop() {
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleLine.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        if (learningApiModelBean==null) {//添加
            Act.titleText.setText("添加教育经历");
            getHoldingActivity().bottomLine.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
            getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setText("保存");
            getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
            getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
            // A null map means a validation toast was already shown, so nothing is posted.
            getHoldingActivity().bottomText.setOnClickListener(view -> {
                Map map = getLearningJsonMap();
                if (map!=null) {
                    Api.doPost(getHoldingActivity(), Api.API_POST_CREATE_EDUCATION_RESUME, mHandler, false
                            , Api.apiPathBuild().createEducationResume(Act.token)
                            , map);
                }
            });
        }else{//编辑
            Act.titleText.setText("编辑教育经历");
            getHoldingActivity().bottomText.setVisibility(View.GONE);
            getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);

            getHoldingActivity().leftOfTwoTabs.setText("删除");
            getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._1A1A1A));

            getHoldingActivity().rightOfTwoTabs.setText("保存");
            getHoldingActivity().rightOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
            getHoldingActivity().rightOfTwoTabs.setBackgroundResource(R.drawable.button_bg);

            getHoldingActivity().leftOfTwoTabs.setOnClickListener(view -> {
                // Deletion needs confirmation; the request goes out only from the yes button.
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity(), "是否删除", "确认", "取消");
                popupWindow.show();
                popupWindow.setYesOnclickListerner(view12 -> {
                    popupWindow.dismiss();
                    // The body is empty because the entry is identified by the learning id in the
                    // request path.
                    Map<String, String> map = new HashMap<>();
                    Api.doPost(getHoldingActivity(), Api.API_POST_DELETE_EDUCATION_RESUME, mHandler, false
                            , Api.apiPathBuild().deleteEducationResume(Act.token,learningApiModelBean.getLearningId())
                            , map);

                });
            });

            getHoldingActivity().rightOfTwoTabs.setOnClickListener(view -> {
                // Same validation as add mode, but the edit path carries the learning id, so the
                // existing entry is the one changed.
                Map map = getLearningJsonMap();
                if (map != null) {
                    Api.doPost(getHoldingActivity(), Api.API_POST_EDIT_EDUCATION_RESUME, mHandler, false
                            , Api.apiPathBuild().editeEducationResume(Act.token, learningApiModelBean.getLearningId())
                            , map);
                }
            });


        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Each text field and its arrow icon share a case, so tapping either opens the same picker.
     */
    @OnClick({R.id.resume_learning_come_date_iv, R.id.resume_learning_time_of_enrollment_et, R.id.resume_learning_date_of_graduation_et, R.id.resume_learning_leave_date_iv, R.id.resume_learning_qualifications_et, R.id.resume_learning_qualifications_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resume_learning_come_date_iv:
            case R.id.resume_learning_time_of_enrollment_et:
                initStartTimePopupWindow();
                break;
            case R.id.resume_learning_date_of_graduation_et:
            case R.id.resume_learning_leave_date_iv:
                initEndTimePopupWindow();
                break;
            case R.id.resume_learning_qualifications_et:
            case R.id.resume_learning_qualifications_iv:
                if (mChooseLeaveTypePopupWindow == null) {
                    mChooseLeaveTypePopupWindow = new ChooseLeaveTypePopupWindow(getHoldingActivity());
                }
                // Each opening resets the wheel to index 1, the second label, whatever was
                // confirmed before.
                mChooseLeaveTypePopupWindow.setLeaveType(1);
                mChooseLeaveTypePopupWindow.show();
                break;
        }
    }



    /**
     * 创建时间选择器
     *
     * @param defaultTimeStr 默认时间
     * @param startTimeStr   开始时间
     * @param endTimeStr     结束时间
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener, String defaultTimeStr, String startTimeStr, String endTimeStr) {

        // Each bound falls back when its string is empty: start to 1980-01, end and default to the
        // current moment.
        Calendar startTimeDefault = null, endTimeDefault = null, defaultTime = null;
        Date date;
        // Strings must be year-month text such as "2015-09"; only year and month wheels are shown.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        try {
            if (!TextUtils.isEmpty(startTimeStr)) {
                date = df.parse(startTimeStr);
                startTimeDefault = Calendar.getInstance();
                startTimeDefault.setTime(date);
            } else {
                // 1980-01 is the earliest month offered when no lower bound is given;
                // initStartTimePopupWindow relies on this value in its guard.
                date = df.parse("1980-01");
                startTimeDefault = Calendar.getInstance();
                startTimeDefault.setTime(date);
            }

            if (!TextUtils.isEmpty(endTimeStr)) {
                date = df.parse(endTimeStr);
                endTimeDefault = Calendar.getInstance();
                endTimeDefault.setTime(date);
            } else {
                endTimeDefault = Calendar.getInstance();
            }


            if (!TextUtils.isEmpty(defaultTimeStr)) {
                date = df.parse(defaultTimeStr);
                defaultTime = Calendar.getInstance();
                defaultTime.setTime(date);
            } else {
                defaultTime = Calendar.getInstance();
            }

        } catch (ParseException e) {
            // A ParseException skips the remaining assignments, so the calendars not yet set are
            // still null when the picker is built.
            e.printStackTrace();
        }
        //时间选择器
        return new TimePickerView.Builder(getContext(), listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(defaultTime)
                .setRangDate(startTimeDefault, endTimeDefault)
                .setDecorView(null)
                .build();
    }

    /**
     * 入学时间
     */
    protected final void initStartTimePopupWindow() {
        // A graduation of "1980-01" would make the upper bound 1979-12, below the default lower
        // bound 1980-01, leaving no selectable month, so the picker is refused.
        if ("1980-01".equals(resumeLearningDateOfGraduationEt.getText().toString())){
            ToastUtil.showToast("请重新选择时间");
            return;
        }

        String endDateString =null;
        if (!TextUtils.isEmpty(resumeLearningDateOfGraduationEt.getText().toString())){
            // Enrollment must precede graduation by at least one month: a graduation of 2019-07
            // gives an upper bound of 2019-06.
            Date date = DateUtil.stringToDate(resumeLearningDateOfGraduationEt.getText().toString(), DateUtil.yyyy_MM);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, -1);
            endDateString = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM);

        }
        //时间选择器
        startTimePick = createTimeSelectPopupWindow((date, v) -> {//选中事件回调
            // Writes the choice back in the same yyyy-MM form that the pickers parse and
            // getLearningJsonMap sends.
            resumeLearningTimeOfEnrollmentEt.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
        },resumeLearningTimeOfEnrollmentEt.getText().toString(),null,endDateString);
        // A new picker is built on each tap, so its bounds always reflect the graduation date
        // shown now.
        startTimePick.show();
    }


    /**
     * 毕业时间
     */
    protected final void initEndTimePopupWindow() {
        String startDateString =null;
        if (!TextUtils.isEmpty(resumeLearningTimeOfEnrollmentEt.getText().toString())){
            // Mirror of the enrollment rule: an enrollment of 2015-09 gives a lowest graduation
            // month of 2015-10, with the current month as the upper bound.
            Date date = DateUtil.stringToDate(resumeLearningTimeOfEnrollmentEt.getText().toString(), DateUtil.yyyy_MM);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, +1);
            startDateString = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM);

        }

        //时间选择器
        endTimePick = createTimeSelectPopupWindow((date, v) -> {//选中事件回调
            resumeLearningDateOfGraduationEt.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
        },resumeLearningDateOfGraduationEt.getText().toString(),startDateString,null);
        endTimePick.show();
    }

    /**
     * Checks fields in form order and toasts only the first empty one, returning null so callers
     * skip the request; trimming applies only to the check, while the untrimmed text is what gets
     * sent.
     */
    private Map getLearningJsonMap(){
        Map map =null;

        if (TextUtils.isEmpty(resumeLearningSchoolNameEt.getText().toString().trim())){
            ToastUtil.showToast("请填写学校名称");
        }else  if (TextUtils.isEmpty(resumeLearningProfessionalEt.getText().toString().trim())){
            ToastUtil.showToast("请填写专业名称");
        }else  if (TextUtils.isEmpty(resumeLearningTimeOfEnrollmentEt.getText().toString().trim())){
            ToastUtil.showToast("请选择入学时间");
        }else  if (TextUtils.isEmpty(resumeLearningDateOfGraduationEt.getText().toString().trim())){
            ToastUtil.showToast("请选择毕业时间");
        }else  if (TextUtils.isEmpty(resumeLearningQualificationsEt.getText().toString().trim())){
            ToastUtil.showToast("请选择学历");
        }else {
             // Keys are the request field names; the dates keep their yyyy-MM text.
             map = new HashMap();
            map.put("ResumeId", resumeId);
            map.put("School", resumeLearningSchoolNameEt.getText().toString());//学校名称
            map.put("Profession", resumeLearningProfessionalEt.getText().toString());//专业
            map.put("StartDate", resumeLearningTimeOfEnrollmentEt.getText().toString());//入学时间
            map.put("EndDate", resumeLearningDateOfGraduationEt.getText().toString());//毕业时间
            map.put("Education", resumeLearningQualificationsEt.getText().toString());//学历
        }

        return map;
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        // msg.what is the request code passed to Api.doPost, so each case answers one of the three
        // requests; every case toasts and pops back to the previous screen, and other codes are
        // ignored.
        switch (msg.what) {
            case Api.API_POST_CREATE_EDUCATION_RESUME:
                ToastUtil.showToast("添加教育经历成功");
                popFragment();
                break;
            case Api.API_POST_EDIT_EDUCATION_RESUME:
                ToastUtil.showToast("修改教育经历成功");
                popFragment();
                break;
            case Api.API_POST_DELETE_EDUCATION_RESUME:
                ToastUtil.showToast("删除教育经历成功");
                popFragment();
                break;
            default:
                break;
        }
    }

    /**
     * 选择学历
     */
    private class ChooseLeaveTypePopupWindow extends BasePopupWindow {

        /**
         * Bottom popup with a wheel over qualificationsType; it is created on the first tap,
         * reused afterwards, and writes the confirmed label into the qualification field.
         */
        View mView;
        CustomNumberPickerView numberPicker;
        TextView confirm;
        TextView cancel;

        public void show() {
            // The keyboard may still be open from the text fields, so it is hidden before the
            // popup is shown at the bottom.
            getHoldingActivity().hideInputMethod();
            showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void setLeaveType(int value) {
            // The value must lie within 0 to qualificationsType.length - 1, the range set in the
            // constructor.
            numberPicker.setValue(value);
        }

        public ChooseLeaveTypePopupWindow(Context context) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);
            numberPicker = mView.findViewById(R.id.leave_type_number_picker);
            // Values 0 to length - 1 map one-to-one onto the labels, so getValue is used directly
            // as an array index.
            numberPicker.setDisplayedValues(qualificationsType);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(qualificationsType.length - 1);

            FrameLayout frameLayout = mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);

            // The left tab acts as confirm and the right tab as cancel.
            confirm = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);

            confirm.setText(Act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));
            confirm.setOnClickListener(view -> {
                dismiss();
                // Stores the index and shows its label; the label text, not the index, is what
                // later gets sent as Education.
                qualificationsNumber = numberPicker.getValue();
                resumeLearningQualificationsEt.setText(qualificationsType[qualificationsNumber]);

            });
            cancel.setOnClickListener(view -> {
                // The isShowing guard makes repeated cancel taps harmless.
                if (isShowing()) dismiss();
            });
        }


    }
}
