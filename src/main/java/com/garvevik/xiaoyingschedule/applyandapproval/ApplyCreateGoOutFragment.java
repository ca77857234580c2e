/*
 * Adds a place field to the shared leave form and uses it for a go-out request. It reuses the base
 * class's start date, end date, days and reason fields, plus its parsing helpers, to check, load
 * and serialize the request. mApplyGoOutInfo is the baseline for edit detection: it is filled when
 * loading a saved detail and replaced each time the content is serialized. The newInstance
 * overloads differ only in which arguments they store in the bundle.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class ApplyCreateGoOutFragment extends BaseApplyCreateLeaveFragment implements View.OnClickListener {

    @BindView(R.id.ed_go_out_place)
    EditText edPlace;

    /**
     * Null means there is nothing to compare against, so isEdited checks against default or blank
     * values instead.
     */
    ApplyTypeModel.Out mApplyGoOutInfo;

    public ApplyCreateGoOutFragment() {
        // Sets the base class's TAG field to this class's simple name.
        TAG = ApplyCreateGoOutFragment.class.getSimpleName();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_go_out;
    }

    @NonNull
    public static ApplyCreateGoOutFragment newInstance(String typeId) {
        ApplyCreateGoOutFragment fragment = new ApplyCreateGoOutFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public static ApplyCreateGoOutFragment newInstance(ApplyDetail detail) {
        ApplyCreateGoOutFragment fragment = new ApplyCreateGoOutFragment();
        Bundle args = new Bundle();
        args.putString("typeId", detail.getTypeId());
        args.putSerializable("applyDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the single-detail overload, except the caller supplies a type id that may differ from
     * the detail's own.
     */
    public static ApplyCreateGoOutFragment newInstance(String typeId, ApplyDetail detail) {
        ApplyCreateGoOutFragment fragment = new ApplyCreateGoOutFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putSerializable("applyDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initApplyDetailData(ApplyDetail mApplyDetail) {
        Gson gson = new Gson();
        ApplyTypeModel.OutBean mApplyOutBean =
                gson.fromJson(mApplyDetail.getApprovalContent(), ApplyTypeModel.OutBean.class);
        mApplyGoOutInfo = mApplyOutBean.getOut();
        if (mApplyGoOutInfo != null) {
            edPlace.setText(mApplyGoOutInfo.getPlace());
            startDateText.setText(mApplyGoOutInfo.getStart());
            endDateText.setText(mApplyGoOutInfo.getEnd());
            // The days value is converted to a String before it goes into the text field.
            edTimeOfLeave.setText(String.valueOf(mApplyGoOutInfo.getDays()));
            edReason.setText(mApplyGoOutInfo.getReason());
        }
    }

    /**
     * Creates an instance with no arguments; ApplyCreateFragmentFactory uses this overload.
     */
    public static ApplyCreateGoOutFragment newInstance() {
        return new ApplyCreateGoOutFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the title bar with dark text on a white background, a black back arrow and the
        // go-out title.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.go_out);
    }

    @Override
    protected boolean isEdited() {
        // A fresh form counts as unedited only while the start date still equals defaultStartTime
        // and every other field is empty.
        if (mApplyGoOutInfo == null) {
            boolean flag = defaultStartTime.equals(startDateText.getText().toString().trim())
                    && TextUtils.isEmpty(endDateText.getText().toString().trim())
                    && TextUtils.isEmpty(edPlace.getText().toString().trim())
                    && TextUtils.isEmpty(edReason.getText().toString().trim())
                    && TextUtils.isEmpty(edTimeOfLeave.getText().toString().trim());
            flag = !flag;
            return flag;
        }
        // Unlike the fresh-form branch, this compares untrimmed text, so adding only a trailing
        // space still counts as an edit.
        boolean isEdited = TextUtils.equals(startDateText.getText().toString(), mApplyGoOutInfo.getStart())
                && TextUtils.equals(endDateText.getText().toString(), mApplyGoOutInfo.getEnd())
                && TextUtils.equals(edTimeOfLeave.getText().toString(), mApplyGoOutInfo.getDays())
                && TextUtils.equals(edPlace.getText().toString(), mApplyGoOutInfo.getPlace())
                && TextUtils.equals(edReason.getText().toString(), mApplyGoOutInfo.getReason());
        return !isEdited;
    }

    /**
     * Checks the days, then the day range, then the place, and shows a toast and moves focus to
     * the first field that fails.
     */
    private boolean checkGoOutInfo() {
        boolean isVerify = false;
        if (edTimeOfLeave.getText() == null || edTimeOfLeave.getText().toString().length() <= 0) {
            ToastUtil.showToast(getString(R.string.enter_go_out_days));
            edTimeOfLeave.requestFocus();
        }else if (parseDays(edTimeOfLeave.getText().toString()) > getDaysDifference(startDateText.getText().toString(), endDateText.getText().toString())
                || parseDays(edTimeOfLeave.getText().toString()) == 0) {
            ToastUtil.showToast(getString(R.string.error_on_go_out_days));
            edTimeOfLeave.requestFocus();
        }else if (TextUtils.isEmpty(edPlace.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.enter_go_out_place));
            edPlace.requestFocus();
        }else isVerify = true;
        return isVerify;
    }

    @Override
    public boolean checkInfo() {
        return checkGoOutInfo();
    }

    @Override
    public String applyContentToJson() {
        // Replaces the baseline, so later isEdited calls compare against the content just
        // serialized rather than the loaded detail.
        mApplyGoOutInfo = new ApplyTypeModel.Out
                (startDateText.getText().toString(), endDateText.getText().toString(), edTimeOfLeave.getText().toString(),
                        edPlace.getText().toString(), edReason.getText().toString());
        ApplyTypeModel.OutBean goOutBean = new ApplyTypeModel.OutBean(mApplyGoOutInfo);
        return getQjString(goOutBean);
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData applyModelOtherData) {
        applyModelOtherData.setStartTime(startDateText.getText().toString());
        applyModelOtherData.setEndTime(endDateText.getText().toString());
        // Double.valueOf throws NumberFormatException on text that is not a number, so this
        // assumes checkInfo has already passed.
        applyModelOtherData.setDays(Double.valueOf(edTimeOfLeave.getText().toString().trim()));
        applyModelOtherData.setReason(edReason.getText().toString().trim());
    }

}
