/*
 * Runs the form for creating or editing a personnel-need application: department, job, head count,
 * a reason picked from a four-item grid, an end date, job description, requirements and remark.
 * onViewCreated builds the grid and listeners, then, when the base class holds an applyDetail,
 * parses its JSON into the fields and keeps the parsed EmpNeed as a baseline. checkInfo validates
 * before submission, applyContentToJson and setApplyOtherData hand the inputs back to the base
 * class, and isEdited compares the current inputs either with blanks or with that baseline.
 * currentModel carries the chosen reason across all of these.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplyCreatePersonnelNeedFragment extends ApplyBasicFragment implements View.OnClickListener {
    @BindView(R.id.apply_personnel_need_department_et)
    EditText applyPersonnelNeedDepartmentEt;
    @BindView(R.id.apply_personnel_need_job_et)
    EditText applyPersonnelNeedJobEt;
    @BindView(R.id.apply_personnel_need_count_et)
    EditText applyPersonnelNeedCountEt;
    @BindView(R.id.apply_personnel_need_gv)
    CustomMyGridView applyPersonnelNeedGv;
    @BindView(R.id.apply_personnel_need_date_select)
    TextView applyPersonnelNeedDateSelect;
    @BindView(R.id.apply_personnel_need_date_select_arrow)
    ImageView applyPersonnelNeedDateSelectArrow;
    @BindView(R.id.apply_personnel_need_job_describe)
    EditText applyPersonnelNeedJobDescribe;
    @BindView(R.id.apply_personnel_need_job_describe_space)
    LinearLayout applyPersonnelNeedJobDescribeSpace;
    @BindView(R.id.apply_personnel_need_post_describe)
    EditText applyPersonnelNeedPostDescribe;
    @BindView(R.id.apply_personnel_need_post_describe_space)
    LinearLayout applyPersonnelNeedPostDescribeSpace;
    @BindView(R.id.apply_personnel_need_remake)
    EditText applyPersonnelNeedRemake;
    @BindView(R.id.apply_personnel_need_remake_space)
    LinearLayout applyPersonnelNeedRemakeSpace;

    //数据
    private ApplyPersonnelNeedAdapter adapter;
    /**
     * Grid item the user has chosen as the reason; null until one is picked or matched from loaded
     * data, and checkInfo refuses to pass while it is null.
     */
    private OffsetSignInModel currentModel;
    /**
     * Date picker, created on first use and reused so later openings keep the same listener.
     */
    private TimePickerView startTimePick;
    /**
     * Parsed content of the application being edited; non-null only after initApplyDetailData, and
     * it is the baseline isEdited compares against.
     */
    private ApplyTypeModel.EmpNeed empNeed;

    public ApplyCreatePersonnelNeedFragment() {
        // Required empty public constructor
    }

    public static ApplyCreatePersonnelNeedFragment newInstance() {
        return new ApplyCreatePersonnelNeedFragment();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_apply_personnel_need_add;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.string_apply_apply_personnel_need);

        // The adapter must be set before initApplyDetailData runs, because that method walks
        // adapter.getList() to find the saved reason.
        List<OffsetSignInModel> models = initList();
        adapter = new ApplyPersonnelNeedAdapter(act, models);
        applyPersonnelNeedGv.setAdapter(adapter);
        applyPersonnelNeedGv.setOnItemClickListener(this);
        applyPersonnelNeedDateSelect.setOnClickListener(this);
        // Installed before any loaded amount is set, so text put in by setText also passes through
        // the leading-zero watcher.
        setCountLimit();

        if (applyDetail != null) {
            initApplyDetailData(applyDetail);
        }

    }

    /**
     * 去掉人数开头的0
     */
    private void setCountLimit() {
        applyPersonnelNeedCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Only strips when more than one character is present, so a lone "0" survives and
                // is rejected later by checkInfo; editing inside afterTextChanged calls the
                // watcher again, so "007" becomes "07" and then "7".
                if (editable.toString().length() > 1 && str.startsWith("0")) {
                    editable.replace(0, 1, "");
                }
            }
        });
    }

    private void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        ApplyTypeModel.EmpNeedBean empNeedBean =
                gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.EmpNeedBean.class);
        // Kept in the field so isEdited can later tell whether the user changed anything.
        empNeed = empNeedBean.getEmpNeed();
        if (empNeed != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setChosen(false);
                // Matches the saved reason text against each grid label; flags are cleared one
                // item at a time up to the match, then the loop stops.
                if (empNeed.getReason().equals(adapter.getList().get(i).getDate())) {
                    currentModel = adapter.getList().get(i);
                    currentModel.setChosen(true);
                    adapter.getItem(i).setChosen(true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            applyPersonnelNeedDepartmentEt.setText(empNeed.getDept());
            applyPersonnelNeedJobEt.setText(empNeed.getJob());
            applyPersonnelNeedCountEt.setText(empNeed.getAmount());
            applyPersonnelNeedDateSelect.setText(empNeed.getEnd());
            applyPersonnelNeedJobDescribe.setText(empNeed.getJobDescription());
            applyPersonnelNeedPostDescribe.setText(empNeed.getRequire());
            applyPersonnelNeedRemake.setText(empNeed.getRemark());
        }
    }

    /**
     * Clears every item's chosen flag before marking the tapped one, so at most one reason shows
     * as selected and currentModel always points at it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (parent.getId() == R.id.apply_personnel_need_gv) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setChosen(false);
            }
            currentModel = adapter.getItem(position);
            currentModel.setChosen(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apply_personnel_need_date_select:
                initStartTimePopupWindow();
                break;
        }
    }

    //创建时间选择器
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        // The type array turns on year, month and day and hides the time columns; the labels line
        // up with those six columns.
        return new TimePickerView.Builder(getContext(), onTimeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    //初始化 日期弹窗
    protected final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            // The listener writes the picked date back into the date TextView, which is also the
            // value checkInfo and the JSON read.
            startTimePick = createTimeSelectPopupWindow((date, v) -> applyPersonnelNeedDateSelect.setText(getTime(date)));
        }
        // If a date is already shown, it is parsed with the yyyy_MM_dd pattern so the picker
        // reopens on it; otherwise the picker keeps the date it was built or last left at.
        if (!TextUtils.isEmpty(applyPersonnelNeedDateSelect.getText())) {
            startTimePick.setDate(DateUtil.stringToCalendar(applyPersonnelNeedDateSelect.getText().
                    toString(), DateUtil.yyyy_MM_dd));
        }
        startTimePick.show();
    }

    //将date 转换为String 类型
    private String getTime(Date date) {
        // Produces the same year-month-day text that initStartTimePopupWindow parses back, so a
        // picked date can be reopened in the picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    //转换为json
    private String getPersonnelNeedContent() {
        Gson gson = new Gson();
        ApplyTypeModel.EmpNeedBean empNeedBean = new ApplyTypeModel.EmpNeedBean();
        // A new local EmpNeed, not the loaded field, so building the JSON leaves the isEdited
        // baseline untouched.
        ApplyTypeModel.EmpNeed empNeed = new ApplyTypeModel.EmpNeed();
        // Each field is set only when its input is non-empty, so blank inputs stay unset in the
        // serialized object.
        if (!TextUtils.isEmpty(applyPersonnelNeedDepartmentEt.getText())) {
            empNeed.setDept(applyPersonnelNeedDepartmentEt.getText().toString());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedJobEt.getText())) {
            empNeed.setJob(applyPersonnelNeedJobEt.getText().toString());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedCountEt.getText())) {
            empNeed.setAmount(applyPersonnelNeedCountEt.getText().toString());
        }

        // The reason comes from the grid label of the chosen item, the same text
        // initApplyDetailData matches when reloading.
        if (currentModel != null) {
            empNeed.setReason(currentModel.getDate());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedDateSelect.getText())) {
            empNeed.setEnd(applyPersonnelNeedDateSelect.getText().toString());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedJobDescribe.getText())) {
            empNeed.setJobDescription(applyPersonnelNeedJobDescribe.getText().toString());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedPostDescribe.getText())) {
            empNeed.setRequire(applyPersonnelNeedPostDescribe.getText().toString());
        }

        if (!TextUtils.isEmpty(applyPersonnelNeedRemake.getText())) {
            empNeed.setRemark(applyPersonnelNeedRemake.getText().toString());
        }

        empNeedBean.setEmpNeed(empNeed);
        return gson.toJson(empNeedBean);
    }

    //4个层次的list
    private List<OffsetSignInModel> initList() {
        // Fixed list of four reason labels, all starting unchosen; their text is what gets stored
        // as the reason and matched on reload.
        List<OffsetSignInModel> models = new ArrayList<OffsetSignInModel>();
        OffsetSignInModel model = new OffsetSignInModel();
        model.setChosen(false);
        model.setDate("离职补缺");
        models.add(model);
        model = new OffsetSignInModel();
        model.setChosen(false);
        model.setDate("新增岗位");
        models.add(model);
        model = new OffsetSignInModel();
        model.setChosen(false);
        model.setDate("岗位调动");
        models.add(model);
        model = new OffsetSignInModel();
        model.setChosen(false);
        model.setDate("替换人员");
        models.add(model);
        return models;
    }

    @Override
    public boolean checkInfo() {
        // Checks run in form order and only the first failure shows a toast; true is returned only
        // when every check passes.
        if (TextUtils.isEmpty(applyPersonnelNeedDepartmentEt.getText())) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_department_null_tip);
        } else if (TextUtils.isEmpty(applyPersonnelNeedJobEt.getText())) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_job_null_tip);
        } else if (TextUtils.isEmpty(applyPersonnelNeedCountEt.getText())) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_count_null_tip);
        } else if ("0".equals(applyPersonnelNeedCountEt.getText().toString())) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_count_zore_tip);
        } else if (TextUtils.isEmpty(applyPersonnelNeedDateSelect.getText())) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_date_null_tip);
        } else if (currentModel == null) {
            ToastUtil.showToast(R.string.string_apply_apply_personnel_need_reason_null_tip);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public String applyContentToJson() {
        return getPersonnelNeedContent();
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData applyModelOtherData) {
        // Nothing is copied when no reason is chosen; the end time is passed as shown, while the
        // remark is trimmed.
        if (currentModel != null) {
            applyModelOtherData.setReason(currentModel.getDate());
            applyModelOtherData.setEndTime(applyPersonnelNeedDateSelect.getText().toString());
            applyModelOtherData.setRemark(applyPersonnelNeedRemake.getText().toString().trim());
        }
    }

    @Override
    protected boolean isEdited() {
        // New form: reports no edit only when every text field is blank after trimming and no
        // reason is selected.
        if (empNeed == null) {
            if (TextUtils.isEmpty(applyPersonnelNeedDateSelect.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedDepartmentEt.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedJobEt.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedCountEt.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedPostDescribe.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedRemake.getText().toString().trim()) &&
                    TextUtils.isEmpty(applyPersonnelNeedJobDescribe.getText().toString().trim()) && currentModel == null) {
                return false;
            }
        } else if (MyTextUtils.equals(applyPersonnelNeedDateSelect.getText().toString(), empNeed.getEnd()) &&
                MyTextUtils.equals(applyPersonnelNeedDepartmentEt.getText().toString(), empNeed.getDept()) &&
                MyTextUtils.equals(applyPersonnelNeedJobEt.getText().toString(), empNeed.getJob()) &&
                MyTextUtils.equals(applyPersonnelNeedCountEt.getText().toString(), empNeed.getAmount()) &&
                MyTextUtils.equals(applyPersonnelNeedPostDescribe.getText().toString(), empNeed.getRequire()) &&
                MyTextUtils.equals(applyPersonnelNeedRemake.getText().toString(), empNeed.getRemark()) &&
                MyTextUtils.equals(applyPersonnelNeedJobDescribe.getText().toString(), empNeed.getJobDescription()) &&
                (currentModel == null || MyTextUtils.equals(currentModel.getDate(), empNeed.getReason()))) {
            return false;
        }
        return true;

    }
}
