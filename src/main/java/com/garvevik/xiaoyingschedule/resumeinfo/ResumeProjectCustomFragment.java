/*
 * Shows a form for one project-experience entry of a resume, reusing the inherited work-experience
 * form fields with project labels. The factory methods put a resume id, and optionally an existing
 * project model, into the arguments. initView reads them, and whether a model is present selects
 * add or edit mode. initTop then sets up the host activity's bars and binds the save and delete
 * buttons to Api posts, using getProjectJsonMap to validate and collect the form. onHandleMessage
 * closes the fragment once a create, edit or delete response arrives.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResumeProjectCustomFragment extends ResumeCustomFragment {
    private String resumeId;
    private ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectApiModelBean;

    /**
     * Builds the fragment in add mode: no "model" argument is stored, so projectApiModelBean stays
     * null and initTop shows a single save button.
     */
    public static ResumeProjectCustomFragment newInstance(String resumeId) {
        Bundle args = new Bundle();
        args.putString("resumeId", resumeId);
        ResumeProjectCustomFragment fragment = new ResumeProjectCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment in edit mode; the parcelable model fills the form and supplies the
     * project id used in the edit and delete paths.
     */
    public static ResumeProjectCustomFragment newInstance(String resumeId, ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean model) {
        Bundle args = new Bundle();
        args.putParcelable("model", model);
        args.putString("resumeId", resumeId);
        ResumeProjectCustomFragment fragment = new ResumeProjectCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        resumeId = getArguments().getString("resumeId");
        // The instanceof check stops a missing or differently typed "model" argument from being
        // cast, which leaves the fragment in add mode.
        if (getArguments() != null && getArguments().containsKey("model") && getArguments().getParcelable("model") instanceof ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) {
            projectApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) getArguments().getParcelable("model");
        }
        // Labels are set first, and initTop must run after projectApiModelBean is read, because it
        // chooses add or edit controls by whether the model is null.
        initShowString();
        initTop();
        if (projectApiModelBean != null) {
            resumeWorkCompanyNameEt.setText(projectApiModelBean.getProjectName());
            resumeWorkJobEt.setText(projectApiModelBean.getProjectRole());
            // Dates from the model pass through the inherited formatResumeDate before display, so
            // these fields hold, and later send, that formatted text.
            resumeWorkComeDateEt.setText(formatResumeDate(projectApiModelBean.getStartDate()));
            resumeWorkLeaveDateEt.setText(formatResumeDate(projectApiModelBean.getEndDate()));
            resumeWorkContentEt.setText(projectApiModelBean.getProjectDetail());
            // Sets the counter once for prefilled text, since the watcher added below only fires
            // on later edits; a 120-character detail shows 120/800.
            resumeWorkCount.setText(resumeWorkContentEt.getText().length() + "/800");
        }
        resumeWorkContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only refreshes the counter label, showing the current length against 800; it
                // neither trims nor blocks input.
                resumeWorkCount.setText(s.length() + "/800");
            }
        });

    }

    @Override
    protected void initData() {

    }


    /**
     * Rewires the holding activity's shared top, title and bottom bars for this screen; each
     * setOnClickListener here replaces whatever listener those views held before.
     */
    private void initTop() {
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        if (projectApiModelBean == null) {
            Act.titleText.setText("添加项目经历");
            getHoldingActivity().bottomLine.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
            getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setText("保存");
            getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
            getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
            getHoldingActivity().bottomText.setOnClickListener(v -> {
                Map map = getProjectJsonMap();
                // A null map means a required field was empty and a toast was already shown, so no
                // request is sent.
                if (map != null) {
                    Api.doPost(getHoldingActivity(), Api.API_POST_CREATE_PROJECT_RESUME, mHandler, false, Api.apiPathBuild().createProjectResume(Act.token), map);
                }

            });
        } else {
            Act.titleText.setText("编辑项目经历");
            getHoldingActivity().bottomText.setVisibility(View.GONE);
            getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
            getHoldingActivity().leftOfTwoTabs.setText("删除");
            getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._1A1A1A));
            getHoldingActivity().rightOfTwoTabs.setText("保存");
            getHoldingActivity().rightOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
            getHoldingActivity().rightOfTwoTabs.setBackgroundResource(R.drawable.button_bg);
            getHoldingActivity().leftOfTwoTabs.setOnClickListener(v -> {
                // Delete is confirmed through a popup; only its yes button sends the request, with
                // an empty body and the project id in the path.
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity(), "是否删除", "确认", "取消");
                popupWindow.show();
                popupWindow.setYesOnclickListerner(v1 -> {
                    popupWindow.dismiss();
                    Map map = new HashMap();
                    Api.doPost(getHoldingActivity(), Api.API_POST_DELETE_PROJECT_RESUME, mHandler, false, Api.apiPathBuild().deleteProjectResume(Act.token, projectApiModelBean.getProjectId()), map);
                });

            });
            // Edit-mode save sends the same field map as create, but to the edit path keyed by the
            // existing project id.
            getHoldingActivity().rightOfTwoTabs.setOnClickListener(v -> {
                Map map = getProjectJsonMap();
                if (map != null) {
                    Api.doPost(getHoldingActivity(), Api.API_POST_EDIT_PROJECT_RESUME, mHandler, false, Api.apiPathBuild().editeProjectResume(Act.token, projectApiModelBean.getProjectId()), map);
                }
            });
        }
    }

    /**
     * Relabels the inherited company, job, arrival, leaving and content widgets as project name,
     * role, start, end and description.
     */
    private void initShowString() {
        resumeTitle.setText("项目经历");
        resumeNameTv.setText("项目名称");
        resumeWorkCompanyNameEt.setHint("请填写项目名称");
        resumeJob.setText("项目角色");
        resumeWorkJobEt.setHint("请填写项目角色");
        resumeCome.setText("开始时间");
        resumeWorkComeDateEt.setHint("请选择项目开始时间");
        resumeLeave.setText("结束时间");
        resumeWorkLeaveDateEt.setHint("请选择项目结束时间");
        resumeContent.setText("项目描述");
        resumeWorkContentEt.setHint("请填写项目描述");
    }

    /**
     * Returns null after toasting the first empty field, checked in the order name, role, start,
     * end, description; otherwise returns the request body. Emptiness is judged after trim, so a
     * name of three spaces fails, but the stored values are untrimmed: a role of " Lead " is sent
     * with its spaces.
     */
    private Map getProjectJsonMap() {
        Map map = null;
        if (TextUtils.isEmpty(resumeWorkCompanyNameEt.getText().toString().trim())) {
            ToastUtil.showToast("请填写项目名称");
        } else if (TextUtils.isEmpty(resumeWorkJobEt.getText().toString().trim())) {
            ToastUtil.showToast("请填写项目角色");
        } else if (TextUtils.isEmpty(resumeWorkComeDateEt.getText().toString().trim())) {
            ToastUtil.showToast("请选择项目开始时间");
        } else if (TextUtils.isEmpty(resumeWorkLeaveDateEt.getText().toString().trim())) {
            ToastUtil.showToast("请选择项目结束时间");
        } else if (TextUtils.isEmpty(resumeWorkContentEt.getText().toString().trim())) {
            ToastUtil.showToast("请填写项目描述");
        } else {
            // ResumeId comes from the fragment arguments rather than the form.
            map = new HashMap<>();
            map.put("ResumeId", resumeId);
            map.put("ProjectName", resumeWorkCompanyNameEt.getText().toString());
            map.put("ProjectRole", resumeWorkJobEt.getText().toString());
            map.put("StartDate", resumeWorkComeDateEt.getText().toString());
            map.put("EndDate", resumeWorkLeaveDateEt.getText().toString());
            map.put("ProjectDetail", resumeWorkContentEt.getText().toString());
        }
        return map;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base class handles the message first; the cases below match the constants passed to
        // Api.doPost in initTop.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_POST_CREATE_PROJECT_RESUME:
                ToastUtil.showToast("添加项目经历成功");
                // Each successful operation shows a toast and pops this fragment; other message
                // codes are ignored here.
                popFragment();
                break;
            case Api.API_POST_EDIT_PROJECT_RESUME:
                ToastUtil.showToast("修改项目经历成功");
                popFragment();
                break;
            case Api.API_POST_DELETE_PROJECT_RESUME:
                ToastUtil.showToast("删除项目经历成功");
                popFragment();
                break;
        }

    }
}
