/*
 * Builds and edits a staff leave application form: job and employee number, entry and leave times
 * picked with pop-up time pickers, a single-choice reason grid, a multi-choice hand-over grid and
 * free-text explanation, hand-over and remark fields. initView binds views, reads the reason and
 * hand-over string arrays and takes the typeId and applyDetail arguments. initEvent relies on
 * those arrays to build the grid models and, when an applyDetail was passed, fills the form from
 * its JSON content. checkInfo validates the form, applyContentToJson serializes it through Gson as
 * an EmpLeaveBean, and setApplyOtherData copies the times, reason and remark into a shared model.
 * The empLeave field is the baseline that isEdited compares the current form against.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplyCreatePersonLeaveFragment extends ApplyBasicFragment {

    private LinearLayout entryDateLayout;
    private TextView entryDateText;
    private LinearLayout leaveDateLayout;
    private TextView leaveDateText;
    private CustomMyGridView applyEmployeeLeaveTypeGridView;
    private CustomMyGridView applyEmployeeLeaveHandOverGridView;

    /**
     * One model per reason label, kept in label order; the label is read back with getDate() and
     * the chosen flag marks the selection, which onItemClick keeps to one entry.
     */
    private List<OffsetSignInModel> personLeaveReasonList;

    /**
     * Hand-over models in label order; unlike the reasons, any number of these may be chosen at
     * once.
     */
    private List<OffsetSignInModel> personLeaveHandOverList;


    private String[] personLeaveReasons;

    private String[] personLeaveHandOvers;

    private ApplyPersonnelNeedAdapter personLeaveReasonAdapter;

    private ApplyPersonnelNeedAdapter personLeaveHandOverAdapter;

    /**
     * Both pickers are built on first use and then reused, so each keeps the date it last showed.
     */
    private TimePickerView startTimePick;
    private TimePickerView endTimePick;

    /**
     * Baseline for isEdited: a blank EmpLeave for a new form, or the one parsed from applyDetail
     * when editing.
     */
    private ApplyTypeModel.EmpLeave empLeave;


    public ApplyCreatePersonLeaveFragment() {
        // Required empty public constructor
    }

    public static ApplyCreatePersonLeaveFragment newInstance() {
        return new ApplyCreatePersonLeaveFragment();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_person_dimission;
    }

    @Override
    protected void initView() {
        super.initView();

        entryDateLayout = (LinearLayout) rootView.findViewById(R.id.entry_date_layout);
        entryDateText = (TextView) rootView.findViewById(R.id.entry_date_text);
        leaveDateLayout = (LinearLayout) rootView.findViewById(R.id.leave_date_layout);
        leaveDateText = (TextView) rootView.findViewById(R.id.leave_date_text);
        applyEmployeeLeaveTypeGridView = (CustomMyGridView) rootView.findViewById(R.id.apply_employee_leave_type_grid_view);
        applyEmployeeLeaveHandOverGridView = (CustomMyGridView) rootView.findViewById(R.id.apply_employee_leave_hand_over_grid_view);


        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.person_leave_label);

        // The string arrays are read here and turned into grid models in initEvent, so initView
        // has to run first.
        personLeaveReasons = act.getResources().getStringArray(R.array.person_leave_reason);
        personLeaveHandOvers = act.getResources().getStringArray(R.array.person_leave_hand_over);


        // Both keys are optional; a present applyDetail switches initEvent into filling the form
        // for editing.
        if (getArguments() != null) {
            if (getArguments().containsKey("typeId")) {
                applyTypeId = (String) getArguments().get("typeId");
            }
            if (getArguments().containsKey("applyDetail")){
                applyDetail = (ApplyDetail) getArguments().get("applyDetail");
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        entryDateLayout.setOnClickListener(this);
        leaveDateLayout.setOnClickListener(this);

        // Every reason starts unchosen; checkInfo later requires the user to pick one.
        personLeaveReasonList = new ArrayList<OffsetSignInModel>();
        for (int i = 0; i < personLeaveReasons.length; i++) {
            personLeaveReasonList.add(new OffsetSignInModel(-1, personLeaveReasons[i], false));
        }
        personLeaveReasonAdapter = new ApplyPersonnelNeedAdapter(act, personLeaveReasonList);
        personLeaveReasonAdapter.setIconType(314);
        applyEmployeeLeaveTypeGridView.setAdapter(personLeaveReasonAdapter);
        // Both grids report clicks to this fragment, and onItemClick tells them apart by the
        // grid's view id.
        applyEmployeeLeaveTypeGridView.setOnItemClickListener(this);


        personLeaveHandOverList = new ArrayList<OffsetSignInModel>();
        for (int i = 0; i < personLeaveHandOvers.length; i++) {
            personLeaveHandOverList.add(new OffsetSignInModel(-1, personLeaveHandOvers[i], false));
        }
        personLeaveHandOverAdapter = new ApplyPersonnelNeedAdapter(act, personLeaveHandOverList);
        personLeaveHandOverAdapter.setIconType(174);
        applyEmployeeLeaveHandOverGridView.setAdapter(personLeaveHandOverAdapter);
        applyEmployeeLeaveHandOverGridView.setOnItemClickListener(this);

        // Set before the edit-mode branch so isEdited has a baseline even when no applyDetail was
        // passed.
        empLeave = new ApplyTypeModel.EmpLeave();
        // Runs after both lists and adapters exist, because filling the form marks entries in
        // those lists.
        if (applyDetail != null){
            initApplyDetailData(applyDetail);
        }
    }


    private void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        // The approval content is a JSON string shaped like the output of applyContentToJson, with
        // the form held inside an EmpLeaveBean.
        ApplyTypeModel.EmpLeaveBean empLeaveBean = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.EmpLeaveBean.class);

        empLeave = empLeaveBean.getEmpLeave();
        if (empLeave != null){
            getApplyEmployeePosition().setText(empLeave.getJob());
            getApplyEmployeePositionNumber().setText(empLeave.getEmpNo());
            entryDateText.setText(empLeave.getStart());
            leaveDateText.setText(empLeave.getEnd());

            // Matches the stored reason to a label by exact string equality and stops at the first
            // match; a stored reason that is not among the labels leaves every reason unchosen.
            for (int i = 0; i < personLeaveReasonList.size(); i++) {
                if (personLeaveReasonList.get(i).getDate().equals(empLeave.getReason())){
                    personLeaveReasonList.get(i).setChosen(true);
                    break;
                }
            }
            personLeaveReasonAdapter.notifyDataSetChanged();

            getEtReasonExplainLeave().setText(empLeave.getDescription());

            // Marks each hand-over label that equals any stored good; a stored good with no
            // matching label is not shown, and a duplicated good just marks the same entry twice.
            for (int i = 0; i < personLeaveHandOverList.size(); i++) {
                for (int j = 0; j < empLeave.getGoods().size(); j++) {
                    if (personLeaveHandOverList.get(i).getDate().equals(empLeave.getGoods().get(j))){
                        personLeaveHandOverList.get(i).setChosen(true);
                    }
                }
            }
            personLeaveHandOverAdapter.notifyDataSetChanged();

            getEtPersonLeaveHandOverLeave().setText(MyTextUtils.isEmpty(empLeave.getHandOver()));
            getEtPersonLeaveRemarkLeave().setText(MyTextUtils.isEmpty(empLeave.getRemark()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two date rows are handled here; other clicks go through the base class call
        // above.
        switch (v.getId()) {
            case R.id.entry_date_layout:
                initStartTimePopupWindow();
                break;
            case R.id.leave_date_layout:
                initEndTimePopupWindow();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Reason grid clicks select exactly one label: with labels A, B, C, tapping position 1
        // marks B and clears A and C. Matching is by label text, so identical labels would be
        // chosen together.
        switch (parent.getId()) {
            case R.id.apply_employee_leave_type_grid_view:
                for (int i = 0; i < personLeaveReasonAdapter.getList().size(); i++) {
                    if (personLeaveReasonAdapter.getItem(position).getDate().equals(personLeaveReasonAdapter.getList().get(i).getDate())) {
                        personLeaveReasonAdapter.getList().get(i).setChosen(true);
                    } else {
                        personLeaveReasonAdapter.getList().get(i).setChosen(false);
                    }
                }
                personLeaveReasonAdapter.notifyDataSetChanged();
                break;
            case R.id.apply_employee_leave_hand_over_grid_view:
                // Hand-over grid clicks toggle only the tapped entry, leaving the others as they
                // were.
                Boolean isChose = personLeaveHandOverAdapter.getItemIsChose(position);
                personLeaveHandOverAdapter.getItem(position).setChosen(!isChose);

                personLeaveHandOverAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }

    }

    @Override
    public boolean checkInfo() {
        // Checks run in form order, and the first failure shows its toast and returns false. The
        // employee number and the free-text fields are not required.
        if (TextUtils.isEmpty(getApplyEmployeePosition().getText())) {
            ToastUtil.showToast("任职岗位不可为空");
            return false;
        } else if (TextUtils.isEmpty(entryDateText.getText())) {
            ToastUtil.showToast("请选择入职日期");
            return false;
        } else if (TextUtils.isEmpty(leaveDateText.getText())) {
            ToastUtil.showToast("请选择离职日期");
            return false;
        } else {
            // A reason and at least one hand-over item must both be chosen before the form passes.
            boolean isChoseReason = false;
            for (int i = 0; i < personLeaveReasonList.size(); i++) {
                if (personLeaveReasonList.get(i).getChosen()) {
                    isChoseReason = true;
                    break;
                }
            }
            if (!isChoseReason) {
                ToastUtil.showToast("离职原因不能为空");
                return false;
            }
            boolean isChoseHandOver = false;
            for (int i = 0; i < personLeaveHandOverList.size(); i++) {
                if (personLeaveHandOverList.get(i).getChosen()) {
                    isChoseHandOver = true;
                    break;
                }
            }
            if (!isChoseHandOver) {
                ToastUtil.showToast("离职交接不能为空");
                return false;
            }

            return true;

        }
    }

    @Override
    public String applyContentToJson() {

        //定义表单类型
        ApplyTypeModel.EmpLeaveBean empLeaveBean = new ApplyTypeModel.EmpLeaveBean();


        //表单对象
        ApplyTypeModel.EmpLeave empLeave = new ApplyTypeModel.EmpLeave();


        empLeave.setJob(getApplyEmployeePosition().getText().toString());
        empLeave.setEmpNo(MyTextUtils.isEmpty(getApplyEmployeePositionNumber().getText().toString()));
        empLeave.setStart(entryDateText.getText().toString());
        empLeave.setEnd(leaveDateText.getText().toString());

        // Only the first chosen reason is stored; if none is chosen the reason is simply not set.
        for (int i = 0; i < personLeaveReasonList.size(); i++) {
            if (personLeaveReasonList.get(i).getChosen()) {
                empLeave.setReason(personLeaveReasonList.get(i).getDate());
                break;
            }
        }

        // Empty fields are written as "" rather than left unset.
        empLeave.setDescription(TextUtils.isEmpty(getEtReasonExplainLeave().getText()) ? "" :
                getEtReasonExplainLeave().getText().toString());
        // Chosen hand-over labels are collected in grid order, not in the order they were tapped.
        List<String> handOvers = new ArrayList<>();
        for (int i = 0; i < personLeaveHandOverList.size(); i++) {
            if (personLeaveHandOverList.get(i).getChosen()) {
                handOvers.add(personLeaveHandOverList.get(i).getDate());
            }
        }
        empLeave.setGoods(handOvers);

        empLeave.setRemark(TextUtils.isEmpty(getEtPersonLeaveRemarkLeave().getText()) ? "" :
                getEtPersonLeaveRemarkLeave().getText().toString());

        empLeave.setHandOver(TextUtils.isEmpty(getEtPersonLeaveHandOverLeave().getText()) ? "" :
                getEtPersonLeaveHandOverLeave().getText().toString());


        empLeaveBean.setEmpLeave(empLeave);

        Gson gson = new Gson();
        // The result is what initApplyDetailData later parses back from getApprovalContent().
        return gson.toJson(empLeaveBean);
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        // Times are copied as the text shown in the rows, in the yyyy-MM-dd HH:mm form the pickers
        // write.
        otherData.setStartTime(entryDateText.getText().toString());
        otherData.setEndTime(leaveDateText.getText().toString());
        for (int i = 0; i < personLeaveReasonList.size(); i++) {
            if (personLeaveReasonList.get(i).getChosen()) {
                otherData.setReason(personLeaveReasonList.get(i).getDate());
                break;
            }
        }
        // The remark text is copied as is, with no empty-to-"" conversion as in
        // applyContentToJson.
        otherData.setRemark(getEtPersonLeaveRemarkLeave().getText().toString());//补充说明
    }

    @Override
    protected boolean isEdited(){
        // Any text field that differs from the baseline means edited; only when all match are the
        // reason and hand-over choices compared.
        if (MyTextUtils.equals(empLeave.getJob(),getApplyEmployeePosition().getText()) &&
                MyTextUtils.equals(empLeave.getEmpNo(),getApplyEmployeePositionNumber().getText()) &&
                MyTextUtils.equals(empLeave.getStart(),entryDateText.getText()) &&
                MyTextUtils.equals(empLeave.getEnd(),leaveDateText.getText()) &&
                MyTextUtils.equals(empLeave.getDescription(),getEtReasonExplainLeave().getText()) &&
                MyTextUtils.equals(empLeave.getHandOver(),getEtPersonLeaveHandOverLeave().getText()) &&
                MyTextUtils.equals(empLeave.getRemark(),getEtPersonLeaveRemarkLeave().getText())) {

            // Stays "" when no reason is chosen, and is then compared against the baseline reason.
            String leaveReason = "";
            for (int i = 0; i < personLeaveReasonList.size(); i++) {
                if (personLeaveReasonList.get(i).getChosen()) {
                    leaveReason = personLeaveReasonList.get(i).getDate();
                    break;
                }
            }
            if (!MyTextUtils.equals(empLeave.getReason(),leaveReason)){
                return true;
            }
            // The two hand-over lists are compared as sets, checking containment both ways, so
            // order and repeats are ignored: a baseline of [X, Y] against a current choice of [Y,
            // X] counts as unchanged.
            List<String> handOvers = new ArrayList<>();
            for (int i = 0; i < personLeaveHandOverList.size(); i++) {
                if (personLeaveHandOverList.get(i).getChosen()) {
                    handOvers.add(personLeaveHandOverList.get(i).getDate());
                }
            }
            if (empLeave.getGoods() != null){
                if (!handOvers.containsAll(empLeave.getGoods()) || !empLeave.getGoods().containsAll(handOvers)){
                    return true;
                }
            }else {
                if (handOvers.size() > 0){
                    return true;
                }
            }

        } else {
            return true;
        }
        return false;
    }



    /**
     * These getters look the view up again on every call instead of caching it in a field.
     */
    private EditText getApplyEmployeePosition() {
        return (EditText) rootView.findViewById(R.id.apply_employee_position);
    }

    private EditText getApplyEmployeePositionNumber() {
        return (EditText) rootView.findViewById(R.id.apply_employee_position_number);
    }

    private EditText getEtReasonExplainLeave() {
        return (EditText) rootView.findViewById(R.id.et_reason_explain_leave);
    }

    private EditText getEtPersonLeaveHandOverLeave() {
        return (EditText) rootView.findViewById(R.id.et_person_leave_hand_over_leave);
    }

    private EditText getEtPersonLeaveRemarkLeave() {
        return (EditText) rootView.findViewById(R.id.et_person_leave_remark_leave);
    }

    /**
     * Opens the entry time picker, creating it on first use and preloading it with the time
     * already shown.
     */
    protected final void initStartTimePopupWindow() {

        if (startTimePick == null) {
            startTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked time is treated as the start and checked against the current
                    // leave time; it is only written when it is not later, otherwise compareDate
                    // shows its toast and the old value stays.
                    if (compareDate(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm), leaveDateText.getText().toString())){
                        entryDateText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
                    }

                }
            });
        }
        // With no entry time shown, the picker keeps its last date, or the current time it was
        // built with.
        if (!TextUtils.isEmpty(entryDateText.getText())) {
            startTimePick.setDate(DateUtil.stringToCalendar(entryDateText.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        startTimePick.show();
    }

    /**
     * Mirrors initStartTimePopupWindow for the leave time, with the picked value taking the end
     * position in the check.
     */
    protected final void initEndTimePopupWindow() {
        if (endTimePick == null) {
            endTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // Checks the current entry date against the newly picked leave date. It
                    // rejects the pick if the entry date is later.
                    if (compareDate(entryDateText.getText().toString(), DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm))){
                        leaveDateText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
                    }

                }
            });
        }
        // Preloads the picker with the leave time already shown, when there is one.
        if (!TextUtils.isEmpty(leaveDateText.getText())) {
            endTimePick.setDate(DateUtil.stringToCalendar(leaveDateText.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        endTimePick.show();
    }

    private TimePickerView createTimeSelectPopupWindow(final TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        // Shows year, month, day, hour and minute wheels with matching labels and hides seconds,
        // which fits the yyyy-MM-dd HH:mm text the listeners write and compareDate parses.
        return new TimePickerView.Builder(getContext(), onTimeSelectListener)

                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY).setContentSize(21)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null).build();

    }

    /**
     * Returns true when start or end is empty, so either date can be picked first. Equal times
     * pass because only a strictly later start is rejected: start and end both at 09:30 on the
     * same day are accepted. Both strings must parse as "yyyy-MM-dd HH:mm". A differently shaped
     * start throws ParseException, which shows the toast and returns false.
     */
    private boolean compareDate(String start,String end){
        // Starts true, so an empty start or end skips all parsing and accepts the pick.
        boolean flag = true;
        String format = "yyyy-MM-dd HH:mm";
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            try {
                Date dt1 = df.parse(start);
                Date dt2 = df.parse(end);
                // Only a strictly later start fails; equal instants fall through with flag still
                // true.
                if (dt1.getTime() > dt2.getTime()) {
                    flag = false;
                    ToastUtil.showToast("结束时间必须晚于开始时间");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtil.showToast("结束时间必须晚于开始时间");
                flag = false;
            }
        }

        return flag;
    }
}
