/*
 * Builds a reissue application from a date picked by the user, the sign slots of that date's
 * attendance rule and a typed reason. initView creates the views and the slot list. initEvent then
 * attaches the adapter and, based on the arguments, does one of three things: fetches the apply
 * type id, restores a copied application detail, or loads today's rule. Every rule fetch clears
 * and refills the shared slot list on the UI thread. checkInfo validates the form, and
 * applyContentToJson serialises the date, the chosen slots and the reason into a ReissueBean JSON
 * string.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMyAtdDay;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.AttendanceRule;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModelBean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.GsonUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OffsetSignInFragment extends ApplyBasicFragment {

    private OffsetSignInAdapter offsetSignInAdapter;

    private List<OffsetSignInModel> offsetSignInModelList;

    /**
     * 日期
     */
    TextView signInTimeText;

    /**
     * 事由
     */
    EditText signInRemark;

    /**
     * 选择补签日期layout
     */
    LinearLayout signInLayout;

    /**
     * 无考勤规则布局
     */
    LinearLayout noRule;


    /**
     * 补签日期
     */
    GridView offsetSignInGrid;

    private String offset_sign_in_date;

    // 是否为详情状态下复制后的第一次数据填充
    private boolean isFirstCopy = true;

    /**
     * 来自于类型申请补签
     */
    public static OffsetSignInFragment newInstance(String date, OffsetSignInModelBean offsetSignInModelBean) {
        // initEvent reads both keys back. The bean goes in through putSerializable, so it has to
        // be Serializable.
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putSerializable("offsetSignInModelBean", offsetSignInModelBean);
        OffsetSignInFragment fragment = new OffsetSignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 补签
     */
    public static OffsetSignInFragment newInstance() {
        // No arguments bundle is set here, and initEvent only loads a date, slots or rules when
        // getArguments() is non-null.
        return new OffsetSignInFragment();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_offset_singn_in_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
    }

    private void initTitleBar() {
        setTitle(R.string.string_offset_sign_in_title);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // offsetSignInModelList is created in initView, so initView must run before this. The
        // adapter shares that list, which is why later code changes it in place and calls
        // notifyDataSetChanged instead of replacing it.
        offsetSignInAdapter = new OffsetSignInAdapter(act, offsetSignInModelList);
        offsetSignInGrid.setAdapter(offsetSignInAdapter);
        offsetSignInGrid.setOnItemClickListener(this);

        // A preset date and slot bean are applied first. After that, exactly one of three paths
        // runs, depending on applyTypeId and applyDetail.
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                offset_sign_in_date = (String) getArguments().get("date");
                signInTimeText.setText(offset_sign_in_date);
            }
            if (getArguments().containsKey("offsetSignInModelBean")) {
                OffsetSignInModelBean offsetSignInModelBean = (OffsetSignInModelBean) getArguments().get("offsetSignInModelBean");
                if (offsetSignInModelBean != null && offsetSignInModelBean.getOffsetSignInModels() != null) {
                    // The list is cleared before adding, so the shared list holds only the bean's
                    // slots.
                    offsetSignInModelList.clear();
                    offsetSignInModelList.addAll(offsetSignInModelBean.getOffsetSignInModels());
                    offsetSignInAdapter.notifyDataSetChanged();
                }
            }

            // With no type id, only the id is fetched. The date text stays as set above and no
            // rule is loaded until the user picks a date.
            if (applyTypeId == null) {
                getApplyTypeIdApi();
            } else {
                if (applyDetail != null) {
                    initApplyDetailData();
                } else {
                    // For a new application, the form defaults to today's date and loads that
                    // day's rule so the grid has slots.
                    Calendar calendar = Calendar.getInstance();
                    String date = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM_dd);
                    signInTimeText.setText(date);
                    getAttendanceRulesApi(date);
                }
            }

        }
    }


    /**
     * 外部数据获取
     */
    ApplyTypeModel.Reissue reissue;
    private void initApplyDetailData() {
        // The approval content is parsed into the same ReissueBean type that applyContent
        // serialises, which gives back the date, the reason and the chosen sign counts.
        ApplyTypeModel.ReissueBean reissueBean = GsonUtil.getInstance().fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.ReissueBean.class);

        // reissue is kept in a field because isCopyEdited compares against it and the first rule
        // response re-ticks its slots.
        reissue = reissueBean.getReissue();
        String date = reissue.getDate();

        signInRemark.setText(MyTextUtils.isEmpty(reissue.getReason()));

        // Without a stored date, neither the date text nor the rules are loaded, so the grid stays
        // empty.
        if (date != null) {
            signInTimeText.setText(date);
            getAttendanceRulesApi(date);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        signInTimeText = (TextView) rootView.findViewById(R.id.sign_in_time_text);
        signInLayout = (LinearLayout) rootView.findViewById(R.id.sign_in_layout);
        offsetSignInGrid = (GridView) rootView.findViewById(R.id.offset_sign_in_grid);
        signInRemark = (EditText) rootView.findViewById(R.id.sign_in_remark);
        noRule = (LinearLayout) rootView.findViewById(R.id.no_rule);
        signInLayout.setOnClickListener(this);

        // The list is created here rather than at its declaration, and initEvent hands it to the
        // adapter.
        offsetSignInModelList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sign_in_layout: {
                // This is the start of the picker's range. The range ends at the current time, so
                // future dates cannot be picked.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(1960, 1, 1);
                TimePickerView timePickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The displayed text and the rule request use the same yyyy_MM_dd string.
                        signInTimeText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd));
                        getAttendanceRulesApi(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(21)
                        .setDate(Calendar.getInstance())
                        .setRangDate(startCalendar, Calendar.getInstance())
                        .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                        .setDecorView(null)
                        .build();
                timePickerView.show();
                break;
            }
        }
    }

    /**
     * The checks run in a fixed order, and only the first one that fails shows a toast: reason,
     * type id, a non-empty slot list, then at least one chosen slot. The method returns true only
     * when all four pass. A reason made only of spaces passes, because its length is taken without
     * trimming.
     */
    private boolean judgeInputComplete() {
        boolean isComplete = false;
        if (signInRemark.getText() != null && signInRemark.getText().toString().length() > 0) {
            if (applyTypeId != null && applyTypeId.length() > 0) {
                if (offsetSignInModelList != null && offsetSignInModelList.size() != 0) {
                    boolean hasChoose = false;
                    for (int i = 0; i < offsetSignInModelList.size(); i++) {
                        OffsetSignInModel offsetSignInModel = offsetSignInModelList.get(i);
                        if (offsetSignInModel.getChosen()) {
                            hasChoose = true;
                            break;
                        }
                    }

                    isComplete = hasChoose;
                    if (!isComplete) {
                        ToastUtil.showToast("请选择补漏时间");
                    }
                } else {
                    ToastUtil.showToast("未设置考勤规则");
                }
            } else {
                ToastUtil.showToast("审批类型id为空");
            }
        } else {
            ToastUtil.showToast("请填写事由");
        }
        return isComplete;
    }


    /**
     * 获取补签审批类型id
     */
    private void getApplyTypeIdApi() {

        // The token is sent as a query parameter, so params stays empty.
        String url = "http://webapi.worksuite.example/api/atd/get_reissue_tempid?Token=" + getToken();
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance(act);
        HashMap<String, String> params = new HashMap<>(1);
        okHttp3Utils.doGet(url, params, new ObjectCallBack<ApiResultOfString>() {
            // A failure is ignored and applyTypeId stays null, so judgeInputComplete keeps
            // refusing with the empty type id toast.
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString apiResultOfString) {
                // The code switches to the UI thread before writing fragment state. A null data
                // value leaves applyTypeId and applyTypeName unchanged.
                act.runOnUiThread(() -> {
                    if (apiResultOfString.getData() != null) {
                        applyTypeId = apiResultOfString.getData();
                        // opened from the calendar without a type: the detail after submitting is chosen by this name
                        applyTypeName = "补卡";
                    }
                });
            }
        });
    }


    /**
     * Only chosen slots go into the sign list, each as its time string and its count from 1 to 4.
     * For example, if the first and last slots are ticked, the list holds counts 1 and 4. The date
     * is taken from the displayed text and the reason is not trimmed.
     */
    private String applyContent() {
        List<ApplyTypeModel.ReissueList> requisitionList = new ArrayList<>();
        for (int i = 0; i < offsetSignInModelList.size(); i++) {
            OffsetSignInModel offsetSignInModel = offsetSignInModelList.get(i);
            if (offsetSignInModel.getChosen()) {
                requisitionList.add(new ApplyTypeModel.ReissueList(offsetSignInModel.getDate(), offsetSignInModel.getCount()));
            }
        }

        ApplyTypeModel.ReissueBean reissueBean = new ApplyTypeModel.ReissueBean(new ApplyTypeModel.Reissue(signInTimeText.getText().toString(), requisitionList, signInRemark.getText().toString()));
        Gson gson = new Gson();
        return gson.toJson(reissueBean);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.offset_sign_in_grid: {
                // This flips the chosen flag of the tapped slot. The grid position is also the
                // list index, because the adapter wraps offsetSignInModelList.
                Boolean isChose = offsetSignInAdapter.getItemIsChose(position);
                offsetSignInAdapter.getItem(position).setChosen(!isChose);
                offsetSignInAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isEdited() {
        // A non-null applyDetail means the form was filled from a copied application, so edits are
        // judged against that content. Otherwise they are judged against the blank defaults.
        // Neither check looks at slot selections.
        return applyDetail == null ? isCreateEdited() : isCopyEdited();
    }

    private boolean isCopyEdited() {
        // Both texts are trimmed before they are compared with the stored date and reason.
        return !TextUtils.equals(reissue.getDate(), signInTimeText.getText().toString().trim()) ||
                !TextUtils.equals(reissue.getReason(), signInRemark.getText().toString().trim());
    }

    private boolean isCreateEdited() {
        Calendar calendar = Calendar.getInstance();
        String date = DateUtil.calendarToString(calendar, DateUtil.yyyy_MM_dd);

        // The form counts as edited once the date differs from today or any reason text exists.
        // For example, opening on today's date and typing nothing gives false.
        return !TextUtils.equals(date, signInTimeText.getText()) || !TextUtils.isEmpty(signInRemark.getText());
    }

    @Override
    public boolean checkInfo() {
        return judgeInputComplete();
    }

    @Override
    public String applyContentToJson() {
        return applyContent();
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData data) {

    }




    /**
     * 获取考勤规则 api 根据时间
     */
    public void getAttendanceRulesApi(String date) {
        // 之前日期的补签时间不属于该日期，先清掉，有规则时由返回的规则重新填充
        offsetSignInModelList.clear();
        offsetSignInAdapter.notifyDataSetChanged();
        // The rule for this date is requested with the token in the query. A failure is ignored,
        // so the grid stays cleared and the no-rule hint keeps its last visibility.
        OkHttp3Utils.getInstance().doGet(
                "http://webapi.worksuite.example/api/atd/get_rule_day?date=" + date +
                        "&baseRequest.token=" + getToken(), new HashMap<String, String>(), new ObjectCallBack<AttendanceRule>() {
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onSuccess(AttendanceRule attendanceRule) {
                        act.runOnUiThread(()->{
                            // Non-null data means the date has a rule, so the grid is shown and
                            // the no-rule hint hidden.
                            if (attendanceRule.getData() != null) {
                                noRule.setVisibility(View.GONE);
                                offsetSignInGrid.setVisibility(View.VISIBLE);
                                ApiResultOfListOfMyAtdDay.MyAtdDay.AtdRuleApiModel atdRuleApiModel = attendanceRule.getData();
                                // Zero sign times gives an empty grid, and judgeInputComplete then
                                // reports that no rule is set.
                                if (atdRuleApiModel.getSignTimes() == 0) {
                                    offsetSignInModelList.clear();
                                    offsetSignInAdapter.notifyDataSetChanged();
                                } else {
                                    offsetSignInModelList.clear();
                                    // Each sign time adds an in slot and an out slot. A value of 1
                                    // gives counts 1 and 2 (fstSign, fstOut), and 2 gives all
                                    // four. Only counts 1 to 4 have cases, so a larger value still
                                    // gives four slots. The times arrive as seconds and are
                                    // formatted by DateUtil.secToDate.
                                    for (int i = 1; i <= atdRuleApiModel.getSignTimes() * 2; i++) {
                                        switch (i) {
                                            case 1:
                                                offsetSignInModelList.add(new OffsetSignInModel(1, DateUtil.secToDate(atdRuleApiModel.getFstSign()), false));
                                                break;
                                            case 2:
                                                offsetSignInModelList.add(new OffsetSignInModel(2, DateUtil.secToDate(atdRuleApiModel.getFstOut()), false));
                                                break;
                                            case 3:
                                                offsetSignInModelList.add(new OffsetSignInModel(3, DateUtil.secToDate(atdRuleApiModel.getLstSign()), false));
                                                break;
                                            case 4:
                                                offsetSignInModelList.add(new OffsetSignInModel(4, DateUtil.secToDate(atdRuleApiModel.getLstOut()), false));
                                                break;
                                        }
                                    }

                                    // Saved slots are re-ticked, matched by count, only on the
                                    // first rule response that has sign times after a copy. Later
                                    // date changes start with nothing chosen. A saved count with
                                    // no matching slot is skipped, for example count 3 when the
                                    // rule has one sign time.
                                    if (reissue != null && isFirstCopy) {
                                        List<ApplyTypeModel.ReissueList> reissueLists = reissue.getSign();

                                        for (int i = 0; i < reissueLists.size(); i++) {
                                            for (int j = 0; j < offsetSignInModelList.size(); j++) {
                                                if (reissueLists.get(i).getCount() == offsetSignInModelList.get(j).getCount()) {
                                                    offsetSignInModelList.get(j).setChosen(true);
                                                    break;
                                                }
                                            }
                                        }

                                        isFirstCopy = false;
                                    }

                                    // The adapter is refreshed only after the list is fully built
                                    // and any saved slots are re-ticked.
                                    offsetSignInAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // 该日期无考勤规则
                                noRule.setVisibility(View.VISIBLE);
                                // Hiding the grid does not clear the list, but the list was
                                // already emptied when this request started.
                                offsetSignInGrid.setVisibility(View.GONE);
                            }
                        });

                    }
                });
    }

}
