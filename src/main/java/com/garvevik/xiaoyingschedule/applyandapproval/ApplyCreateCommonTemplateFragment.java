/*
 * Lets the user fill in a title and a content text for a general approval request, and turns them
 * into JSON for the base fragment. When an ApplyDetail is present by the time the view is created,
 * its approval content is parsed back into applyCommonInfo and copied into the two inputs, so the
 * same screen also edits an existing request. isEdited compares the inputs with that parsed data,
 * or with emptiness when there is none. checkInfo and applyContentToJson expose validation and
 * serialization, and both rely on initView having found the two EditTexts first.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * 创建通用类审批模板的Fragment
 */
public class ApplyCreateCommonTemplateFragment extends ApplyBasicFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Both inputs are looked up in initView and stay null until then, so every method reading them
     * must run after it.
     */
    private EditText applyTitle,//申请标题
            applyContent;//申请内容

    //修改审批的传入数据
    private ApplyTypeModel.GeneralBean applyCommonInfo;

    {
        // The instance initializer sets the inherited TAG on each new instance, before any
        // lifecycle callback can read it.
        TAG = "ApplyCreateCommonTemplateFragment";
    }

    /**
     * 创建审批内容的实例
     */
    public static ApplyCreateCommonTemplateFragment newInstance(ApplyDetail applyDetail) {
        // For editing: applyDetail must not be null, because its type id is read before anything
        // is stored. The whole detail is put in the arguments as a Serializable next to the type
        // id.
        ApplyCreateCommonTemplateFragment fragment = new ApplyCreateCommonTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", applyDetail.getTypeId());
        bundle.putSerializable("applyDetail", applyDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For a new request of a known type: only the type id is stored, so the inputs start empty.
     */
    public static ApplyCreateCommonTemplateFragment newInstance(String id) {
        ApplyCreateCommonTemplateFragment fragment = new ApplyCreateCommonTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments are set, so neither a type id nor a detail reaches the fragment.
     */
    public static ApplyCreateCommonTemplateFragment newInstance() {
        return new ApplyCreateCommonTemplateFragment();
    }

    @Override
    protected int childView() {
        return R.layout.custom_apply_common_title_and_content;
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData mOtherData) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefilling happens only when an existing request was supplied. Otherwise the inputs keep
        // whatever the layout gives them.
        if (applyDetail != null) {
            initApplyDetailData(applyDetail);
        }
    }

    /**
     * 初始化传入到当前Fragment的实例，即编辑实例
     */
    private void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        // Gson rebuilds the stored approval content string into the same GeneralBean shape that
        // applyContent writes.
        applyCommonInfo = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.GeneralBean.class);
        // Parsed data that has no general section leaves both inputs untouched.
        if (applyCommonInfo.getGeneral() != null) {
            applyTitle.setText(applyCommonInfo.getGeneral().getTitle());
            applyContent.setText(applyCommonInfo.getGeneral().getContent());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        applyTitle = rootView.findViewById(R.id.apply_title_content);
        applyContent = rootView.findViewById(R.id.apply_content_detail);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The title bar is shown with dark text on a white background, with a black back arrow.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.approval_type_management_276);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }

    @Override
    protected boolean isEdited() {
        // Without prior data, any non-blank input counts as an edit: a title of "  " trims to
        // empty, so it does not. With prior data, the untrimmed texts are compared: a stored title
        // "A" against the input "A " reports an edit.
        boolean isEdited = false;
        if (applyCommonInfo == null || applyCommonInfo.getGeneral() == null) {
            if (!TextUtils.isEmpty(applyTitle.getText().toString().trim())
                    || !TextUtils.isEmpty(applyContent.getText().toString().trim())) {
                isEdited = true;
            }
        } else {
            if (!TextUtils.equals(applyCommonInfo.getGeneral().getContent(), applyContent.getText().toString())
                    || !TextUtils.equals(applyCommonInfo.getGeneral().getTitle(), applyTitle.getText().toString())) {
                isEdited = true;
            }
        }
        return isEdited;
    }

    /**
     * 将审批信息专为json字符串
     */
    private String applyContent() {
        // A fresh GeneralBean wraps one General holding the raw, untrimmed texts of both inputs,
        // and Gson serializes it to a string.
        Gson gso = new Gson();
        ApplyTypeModel.GeneralBean tyBean = new ApplyTypeModel.GeneralBean();
        ApplyTypeModel.General tyItemBean = new ApplyTypeModel.General();
        tyItemBean.setTitle(applyTitle.getText().toString());
        tyItemBean.setContent(applyContent.getText().toString());
        tyBean.setGeneral(tyItemBean);
        return gso.toJson(tyBean);
    }

    /**
     * 检查申请内容是否准备齐全
     */
    private boolean judgeInputComplete() {
        // The title is checked before the content, so only the first empty field raises a toast.
        // The length check does not trim, so input made only of spaces passes here.
        boolean isComplete = false;
        if (applyTitle.getText() == null
                || applyTitle.getText().toString().length() <= 0) {
            ToastUtil.showToast("标题不能为空");
        } else if (applyContent.getText() == null
                || applyContent.getText().toString().length() <= 0) {
            ToastUtil.showToast("内容不能为空");
        } else {
            isComplete = true;
        }
        return isComplete;
    }

    @Override
    public boolean checkInfo() {
        return judgeInputComplete();
    }

    @Override
    public String applyContentToJson() {
        return applyContent();
    }
}
