/*
 * Runs the work-overtime application form, with start date, end date, day count and reason, on top
 * of the shared leave-creation base class. When an existing application is opened,
 * initApplyDetailData parses its JSON approval content with Gson, fills the fields and keeps the
 * parsed record in mApplyWorkOvertimeInfo. isEdited compares the current fields against either the
 * new-form defaults or that record. Before submission checkInfo validates the day count.
 * applyContentToJson then rebuilds the record from the fields and serialises it, and
 * setApplyOtherData copies the same fields into a shared data object.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class ApplyCreateWorkOvertimeFragment extends BaseApplyCreateLeaveFragment implements View.OnClickListener {

    /**
     * Holds the loaded record when an existing application is being edited and stays null for a
     * new form; applyContentToJson overwrites it with a record built from the current fields.
     */
    ApplyTypeModel.Over mApplyWorkOvertimeInfo;

    public ApplyCreateWorkOvertimeFragment() {
        TAG = ApplyCreateWorkOvertimeFragment.class.getSimpleName();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_work_overtime;
    }

    @NonNull
    public static ApplyCreateWorkOvertimeFragment newInstance() {
        return new ApplyCreateWorkOvertimeFragment();
    }

    @Override
    protected void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        // The approval content must be JSON shaped like OverBean, which wraps the actual record
        // that getOver unwraps.
        ApplyTypeModel.OverBean applyWorkOvertimeInfo = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.OverBean.class);
        mApplyWorkOvertimeInfo = applyWorkOvertimeInfo.getOver();
        if (mApplyWorkOvertimeInfo != null) {
            startDateText.setText(mApplyWorkOvertimeInfo.getStart());
            endDateText.setText(mApplyWorkOvertimeInfo.getEnd());
            edTimeOfLeave.setText(String.valueOf(mApplyWorkOvertimeInfo.getDays()));
            edReason.setText(mApplyWorkOvertimeInfo.getReason());

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the title bar with dark text on a white background and a black back arrow.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext,R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.workovertime);
    }

    @Override
    protected boolean isEdited() {

        // New form: it counts as unedited only while the start date still equals defaultStartTime
        // and the trimmed end, reason and days are all empty, so a reason of only spaces still
        // counts as unedited.
        if (mApplyWorkOvertimeInfo == null) {
            return !(defaultStartTime.equals(startDateText.getText().toString().trim()) &&
                    TextUtils.isEmpty(endDateText.getText().toString().trim()) &&
                    TextUtils.isEmpty(edReason.getText().toString().trim()) &&
                    TextUtils.isEmpty(edTimeOfLeave.getText().toString().trim()));
        } else {
            // Existing record: untrimmed texts must match the loaded values exactly, so one
            // differing field marks the form as edited.
            return !(TextUtils.equals(startDateText.getText().toString(), mApplyWorkOvertimeInfo.getStart()) &&
                    TextUtils.equals(endDateText.getText().toString(), mApplyWorkOvertimeInfo.getEnd()) &&
                    TextUtils.equals(edTimeOfLeave.getText().toString(), mApplyWorkOvertimeInfo.getDays()) &&
                    TextUtils.equals(edReason.getText().toString(), mApplyWorkOvertimeInfo.getReason()));
        }
    }

    private boolean checkGoOutInfo() {
        boolean result = false;
        // An empty day count is reported first, with its own message and focus on the days field.
        if (edTimeOfLeave.getText() == null || edTimeOfLeave.getText().toString().length() <= 0) {
            ToastUtil.showToast(getString(R.string.enter_workover_time_days));
            edTimeOfLeave.requestFocus();
            result = false;
        } else if (parseDays(edTimeOfLeave.getText().toString())
                > getDaysDifference(startDateText.getText().toString(), endDateText.getText().toString()) || parseDays(edTimeOfLeave.getText().toString()) == 0) {
            // Reached when the entered days parse to zero or exceed what getDaysDifference returns
            // for the start and end texts; for example, if it returns 1 and 2 is entered, the form
            // is rejected.
            ToastUtil.showToast(getString(R.string.error_on_workover_time_days));
            edTimeOfLeave.requestFocus();
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean checkInfo() {
        // Validation for this form is only the day-count check.
        return checkGoOutInfo();
    }

    @Override
    public String applyContentToJson() {
        // Uses the raw, untrimmed texts, and the day count is passed as text.
        mApplyWorkOvertimeInfo = new ApplyTypeModel.Over(startDateText.getText().toString(), endDateText.getText().toString(),
                edTimeOfLeave.getText().toString(), edReason.getText().toString());
        ApplyTypeModel.OverBean workOvertimeBean = new ApplyTypeModel.OverBean(mApplyWorkOvertimeInfo);
        return getQjString(workOvertimeBean);
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        otherData.setStartTime(startDateText.getText().toString());
        otherData.setEndTime(endDateText.getText().toString());
        otherData.setReason(edReason.getText().toString().trim());
        try {
            // The trimmed day text is parsed as a double: "1.5" gives 1.5, while text that is not
            // a number, such as "abc", falls back to 0.0.
            double day = Double.parseDouble(edTimeOfLeave.getText().toString().trim());
            otherData.setDays(day);
        } catch (NumberFormatException e) {
            otherData.setDays(0.0);
        }
    }
}
