/*
 * Fills an inherited resume form with work-experience labels and then runs in one of two modes
 * chosen by the arguments. Without a work entry the screen adds a new one; with an entry it
 * pre-fills the fields and offers edit and delete. Save buttons run getWorkJsonMap for validation
 * and post the result to the create or edit endpoint. Delete asks for confirmation, then posts.
 * Each request reports back through mHandler to onHandleMessage, which shows a success toast and
 * pops this fragment.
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
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改编辑简历的工作经历
 */

public class ResumeWorkCustomFragment extends ResumeCustomFragment {
    /**
     * Resume that the entry belongs to, read from the arguments in initView and sent as "ResumeId"
     * with every save.
     */
    private String resumeId;
    /**
     * Null means add mode; non-null means edit mode, and its work id goes into the edit and delete
     * URLs.
     */
    private ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean;

    /**
     * Creates the fragment in add mode, because no "model" argument is stored.
     */
    public static ResumeWorkCustomFragment newInstance(String resumeId) {
        Bundle args = new Bundle();
        args.putString("resumeId", resumeId);
        ResumeWorkCustomFragment resumeModifyBasicFragment = new ResumeWorkCustomFragment();
        resumeModifyBasicFragment.setArguments(args);
        return resumeModifyBasicFragment;
    }

    /**
     * Creates the fragment in edit mode; the entry travels as the parcelable "model" argument.
     */
    public static ResumeWorkCustomFragment newInstance(String resumeId, ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean) {
        Bundle args = new Bundle();
        args.putString("resumeId", resumeId);
        args.putParcelable("model", workApiModelBean);
        ResumeWorkCustomFragment resumeModifyBasicFragment = new ResumeWorkCustomFragment();
        resumeModifyBasicFragment.setArguments(args);
        return resumeModifyBasicFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        resumeId = getArguments().getString("resumeId");
        // The entry is only taken if the "model" key exists and holds the expected type; otherwise
        // the field stays null and the screen opens in add mode.
        if (getArguments() != null && getArguments().containsKey("model") && getArguments().getParcelable("model") instanceof ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) {
            workApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) getArguments().getParcelable("model");
        }
        // These calls must come after the model is resolved, because initTop picks the bottom-bar
        // layout from whether it is null.
        initShowString();
        initTop();
        if (workApiModelBean != null) {
            resumeWorkCompanyNameEt.setText(workApiModelBean.getCompanyName());
            resumeWorkJobEt.setText(workApiModelBean.getPositionName());
            // Stored dates go through the inherited formatResumeDate before display.
            resumeWorkComeDateEt.setText(formatResumeDate(workApiModelBean.getStartDate()));
            resumeWorkLeaveDateEt.setText(formatResumeDate(workApiModelBean.getEndDate()));
            resumeWorkContentEt.setText(workApiModelBean.getWorkDetail());
            // The watcher is added only after this setText, so the pre-filled text does not
            // trigger it and the counter is set here by hand; a 120-character detail shows
            // "120/800".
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
                // Runs after every edit, so the counter tracks the current length.
                resumeWorkCount.setText(s.length() + "/800");
            }
        });
    }

    /**
     * Sets up the host activity's shared title and bottom bars for the current mode.
     */
    private void initTop() {
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        // Add mode: one full-width save button and no delete option.
        if(workApiModelBean == null){
            Act.titleText.setText("添加工作经历");
            getHoldingActivity().bottomLine.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
            getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            getHoldingActivity().bottomText.setText("保存");
            getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._ffffff));
            getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
            getHoldingActivity().bottomText.setOnClickListener((View v)->{
                Map map = getWorkJsonMap();
                // A null map means validation failed and a toast has already been shown, so
                // nothing is posted.
                if(map!=null){
                    Api.doPost(getHoldingActivity(), Api.API_POST_CREATE_WORK_RESUME, mHandler, false, Api.apiPathBuild().createWorkResume(Act.token), map);
                }
            });
        }else{
            // Edit mode: the two-tab bar with delete on the left and save on the right.
            Act.titleText.setText("编辑工作经历");
            getHoldingActivity().bottomText.setVisibility(View.GONE);
            getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
            getHoldingActivity().leftOfTwoTabs.setText("删除");
            getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._1A1A1A));
            getHoldingActivity().rightOfTwoTabs.setText("保存");
            getHoldingActivity().rightOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._ffffff));
            getHoldingActivity().rightOfTwoTabs.setBackgroundResource(R.drawable.button_bg);
            getHoldingActivity().leftOfTwoTabs.setOnClickListener((View v)->{
                // Deletion only goes ahead after the user confirms in the popup.
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity(),"是否删除","确认","取消");
                popupWindow.show();
                popupWindow.setYesOnclickListerner((View v1)->{
                    popupWindow.dismiss();
                    // The request body is empty; the work id in the URL names the entry to delete.
                    Map map = new HashMap();
                    Api.doPost(getHoldingActivity(), Api.API_POST_DELETE_WORK_RESUME, mHandler, false, Api.apiPathBuild().deleteWorkResume(Act.token,workApiModelBean.getWorkId()), map);
                });
            });
            getHoldingActivity().rightOfTwoTabs.setOnClickListener((View v)->{
                Map map = getWorkJsonMap();
                if(map!=null){
                    // Same validation as add mode, but the post goes to the edit path for this
                    // entry's work id.
                    Api.doPost(getHoldingActivity(), Api.API_POST_EDIT_WORK_RESUME, mHandler, false, Api.apiPathBuild().editeWorkResume(Act.token,workApiModelBean.getWorkId()), map);
                }
            });
        }
    }

    /**
     * Relabels the shared form's titles and hints for a work-experience entry.
     */
    private void initShowString() {
        resumeTitle.setText("工作经历");
        resumeNameTv.setText("公司名称");
        resumeWorkCompanyNameEt.setHint("请填写公司名称");

        resumeJob.setText("职位名称");
        resumeWorkJobEt.setHint("请填写职位名称");

        resumeCome.setText("入职时间");
        resumeWorkComeDateEt.setHint("请选择入职时间");

        resumeLeave.setText("离职时间");
        resumeWorkLeaveDateEt.setHint("请选择离职时间");

        resumeContent.setText("工作内容");
        resumeWorkContentEt.setHint("请填写工作内容");
    }

    /**
     * Nothing is loaded here; initView takes all initial values from the arguments.
     */
    @Override
    protected void initData() {
    }

    /**
     * Checks the fields in order (company, position, start, end, content) and stops at the first
     * empty one, showing its toast and returning null. Whitespace-only text counts as empty, so a
     * company name of "  " fails. Trimming is only used for the check, and the values stored in
     * the map keep their spaces.
     */
    private Map getWorkJsonMap() {
        Map map = null;
        if(TextUtils.isEmpty(resumeWorkCompanyNameEt.getText().toString().trim())){
            ToastUtil.showToast("请填写公司名称");
        }else if(TextUtils.isEmpty(resumeWorkJobEt.getText().toString().trim())){
            ToastUtil.showToast("请填写职位名称");
        }else if(TextUtils.isEmpty(resumeWorkComeDateEt.getText().toString().trim())){
            ToastUtil.showToast("请选择入职时间");
        }else if(TextUtils.isEmpty(resumeWorkLeaveDateEt.getText().toString().trim())){
            ToastUtil.showToast("请选择离职时间");
        }else if(TextUtils.isEmpty(resumeWorkContentEt.getText().toString().trim())){
            ToastUtil.showToast("请填写工作内容");
        }else{
            map = new HashMap();
            // The keys are the field names the request body uses.
            map.put("ResumeId", resumeId);
            map.put("CompanyName",resumeWorkCompanyNameEt.getText().toString());
            map.put("PositionName",resumeWorkJobEt.getText().toString());
            map.put("StartDate",resumeWorkComeDateEt.getText().toString());
            map.put("EndDate",resumeWorkLeaveDateEt.getText().toString());
            map.put("WorkDetail",resumeWorkContentEt.getText().toString());
        }
        return map;
    }
    /**
     * Each of the three request codes toasts its success and pops back to the previous screen;
     * other codes are only passed to the superclass.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_POST_CREATE_WORK_RESUME:
                    ToastUtil.showToast("添加工作经历成功");
                    popFragment();
                break;
            case Api.API_POST_EDIT_WORK_RESUME:
                ToastUtil.showToast("修改工作经历成功");
                popFragment();
                break;
            case Api.API_POST_DELETE_WORK_RESUME:
                ToastUtil.showToast("删除工作经历成功");
                popFragment();
                break;
        }

    }

}
