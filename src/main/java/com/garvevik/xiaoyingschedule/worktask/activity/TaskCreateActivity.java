/*
 * Builds the form for creating a new work task or editing an existing one, and picks the mode by
 * whether a task id came in the launch intent. In edit mode the task is fetched first.
 * setTaskDetail writes it into the form, and setTaskBean then snapshots the form into initEditBean
 * so that back navigation can detect changes. Form state lives partly in widgets and partly in
 * fields (importantDegree, taskType, progress1 and the people lists). setTaskBean gathers both
 * into a TaskCreateBean, which getJson validates and serialises for the add or update POST. Server
 * replies arrive through onHandleMessage, and people picked in ChooseColleaguesActivity come back
 * through onActivityResult.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatMemberAdapter;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskChooseAdapter;
import com.garvevik.xiaoyingschedule.worktask.bean.TaskCreateBean;
import com.garvevik.xiaoyingschedule.worktask.bean.TaskGetForModifyBean;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskCreateActivity extends BaseNewActivity {

    @BindView(R.id.task_name)
    EditText taskName;
    @BindView(R.id.task_describe)
    EditText taskDescribe;
    @BindView(R.id.task_urgency_iv)
    ImageView taskUrgencyIv;
    @BindView(R.id.task_urgency_tv)
    TextView taskUrgencyTv;
    @BindView(R.id.task_nature_iv)
    ImageView taskNatureIv;
    @BindView(R.id.task_nature_tv)
    TextView taskNatureTv;
    @BindView(R.id.task_start_iv)
    ImageView taskStartIv;
    @BindView(R.id.task_start_tv)
    TextView taskStartTv;
    @BindView(R.id.task_end_iv)
    ImageView taskEndIv;
    @BindView(R.id.task_end_tv)
    TextView taskEndTv;
    @BindView(R.id.task_manager_iv)
    ImageView taskManagerIv;
    @BindView(R.id.task_manager_tv)
    TextView taskManagerTv;
    @BindView(R.id.task_manager_add_iv)
    ImageView taskManagerAddIv;
    @BindView(R.id.task_manager_add_tv)
    TextView taskManagerAddTv;
    @BindView(R.id.task_manager_gv)
    GridView taskManagerGv;
    @BindView(R.id.task_personnel_iv)
    ImageView taskPersonnelIv;
    @BindView(R.id.task_personnel_tv)
    TextView taskPersonnelTv;
    @BindView(R.id.task_personnel_add_iv)
    ImageView taskPersonnelAddIv;
    @BindView(R.id.task_personnel_add_tv)
    TextView taskPersonnelAddTv;
    @BindView(R.id.task_personnel_gv)
    GridView taskPersonnelGv;
    @BindView(R.id.task_switch_iv)
    CheckBox taskSwitchIv;
    @BindView(R.id.task_seek_bar_percent_tv)
    TextView taskSeekBarPercentTv;
    @BindView(R.id.task_seek_bar)
    SeekBar taskSeekBar;
    @BindView(R.id.task_create_cancel)
    TextView taskCreateCancel;
    @BindView(R.id.task_create_confirm)
    TextView taskCreateConfirm;
    @BindView(R.id.h_scroll)
    HorizontalScrollView hScroll;
    @BindView(R.id.h_scroll_1)
    HorizontalScrollView hScroll1;
    /**
     * Each picker is built on its first opening and reused afterwards, so only its preset date
     * changes between openings.
     */
    private TimePickerView startTimePick, endTimePick;

    private int importantDegree = -1; //0普通 1紧急 2重要 3重要且紧急
    private int taskType = -1; //0指派任务，1公共任务；
    /**
     * Scratch id lists that are refilled from managers and personnels just before use, so their
     * contents are only current right after a rebuild.
     */
    private ArrayList<String> managerIds = new ArrayList<>();
    private ArrayList<String> personnelIds = new ArrayList<>();
    private GroupChatMemberAdapter managerAdapter, personnelAdapter;
    /**
     * managers fills the first grid and personnels the second. justPersonnels holds the managers
     * last merged into personnels, so that they can be taken out again when the manager choice
     * changes.
     */
    private ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> managers, personnels, justPersonnels;
    /**
     * Distinct codes that let onActivityResult tell which chooser launch is returning.
     */
    private static int REQUEST_CODE_FOR_MANAGER = 765, REQUEST_CODE_FOR_PERSONNEL = 625;
    /**
     * Null means create mode and non-null means edit mode. The same value is also passed to the
     * edit-detail and create-or-edit API paths.
     */
    private String taskId;
    private List<TheResultOfListOfKeyValue.KeyValue> urgencyMap, taskTypeMap;
    /**
     * taskEditBean stays null until the edit detail arrives, and onBackPressedSupport relies on
     * that to skip its change check.
     */
    private TaskGetForModifyBean.TaskEditBean taskEditBean;
    /**
     * Form snapshot taken right after the loaded task was written into the widgets; it is the
     * baseline for detecting unsaved edits.
     */
    private TaskCreateBean initEditBean;

    @Override
    protected int addContentView() {
        return R.layout.activity_task_create;
    }

    //新建任务
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCreateActivity.class);
        context.startActivity(intent);
    }

    //编辑任务
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, TaskCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("taskId")) {
            taskId = getIntent().getExtras().getString("taskId");
        }
        // Must run before any task data is applied, because setTaskDetail and the choice popups
        // look up labels in these lists.
        initMap();
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setTitle("创建任务");
        setBackImage(R.drawable.back_black);
        statusBarRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        // This runs before the listener below is attached, so resetting the state here does not
        // trigger a drawable swap.
        taskSwitchIv.setChecked(false);
        taskSwitchIv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                taskSwitchIv.setButtonDrawable(R.drawable.open);
            } else {
                taskSwitchIv.setButtonDrawable(R.drawable.close);
            }
        });
        // progress1 mirrors the seek bar for setTaskBean. setProgress in setTaskDetail also
        // reaches onProgressChanged when the value changes, so loaded progress is copied too.
        taskSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress1 = progress;
                taskSeekBarPercentTv.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The title is replaced and the detail request starts; the form is filled later, when
        // onHandleMessage receives the reply.
        if (taskId != null) {
            setTitle("编辑任务");
            getTaskData();
        }
    }

    /**
     * Starts at 0, which matches the untouched-form test in onBackPressedSupport.
     */
    public int progress1;

    /**
     * The ids are the values stored in importantDegree and taskType and sent to the server; the
     * names are the labels shown in the text views.
     */
    private void initMap() {
        urgencyMap = new ArrayList<>();
        urgencyMap.add(new TheResultOfListOfKeyValue.KeyValue(0,"普通"));
        urgencyMap.add(new TheResultOfListOfKeyValue.KeyValue(1,"紧急"));
        urgencyMap.add(new TheResultOfListOfKeyValue.KeyValue(2,"重要"));
        urgencyMap.add(new TheResultOfListOfKeyValue.KeyValue(3,"重要且紧急"));
        taskTypeMap = new ArrayList<>();
        taskTypeMap.add(new TheResultOfListOfKeyValue.KeyValue(0,"指派任务"));
        taskTypeMap.add(new TheResultOfListOfKeyValue.KeyValue(1,"公共任务"));
    }

    private void getTaskData() {
        // The reply comes back as message API_TASK_GET_EDIT_DETAIL, carrying a
        // TaskGetForModifyBean in msg.obj.
        Api.doGet(TaskCreateActivity.this, Api.API_TASK_GET_EDIT_DETAIL, mHandler, false, Api.apiPathBuild().getEditTaskDetail(taskId, getToken()));
    }

    @Override
    public void onBackPressedSupport() {
        // In create mode the screen closes silently only if the form is untouched; any entered
        // value brings up the confirmation popup.
        if (taskId == null) {
            TaskCreateBean bean = setTaskBean();
            // The -1 and 0 tests match the initial field values. For example, moving only the seek
            // bar to 30 gives speedPercent 30, so the popup is shown.
            if (TextUtils.isEmpty(bean.getName()) && TextUtils.isEmpty(bean.getTaskDescription()) && bean.getImportantDegree() == -1 && bean.getTaskType() == -1 && TextUtils.isEmpty(bean.getBeginTime()) && TextUtils.isEmpty(bean.getEndTime())
                    && (bean.getMangeProfileIdList() == null || bean.getMangeProfileIdList().size() == 0) && (bean.getParticipateProfileIdList() == null || bean.getParticipateProfileIdList().size() == 0)
                    && !bean.isTaskOnOff() && bean.getSpeedPercent() == 0) {
                super.onBackPressedSupport();
            } else {
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(this);
                popupWindow.show();
                // Leaving happens only through this yes callback, after the popup is dismissed.
                popupWindow.setYesOnclickListerner(v -> {
                    popupWindow.dismiss();
                    super.onBackPressedSupport();
                });
            }
        } else {
            // If the detail reply has not arrived yet there is no baseline, so the screen closes
            // without asking.
            if (taskEditBean == null) {
                super.onBackPressedSupport();
            } else {
                TaskCreateBean bean = setTaskBean();
                // ArrayList.equals compares both order and contents, so picking the same people in
                // a different order counts as a change. Times are compared as the strings shown in
                // the text views.
                if (bean.getName().equals(initEditBean.getName()) && //无变化
                        bean.getTaskDescription().equals(initEditBean.getTaskDescription())
                        && bean.getImportantDegree() == initEditBean.getImportantDegree() &&
                        bean.getTaskType() == initEditBean.getTaskType() &&
                        bean.getBeginTime().equals(initEditBean.getBeginTime()) &&
                        bean.getEndTime().equals(initEditBean.getEndTime()) &&
                        bean.getMangeProfileIdList().equals(initEditBean.getMangeProfileIdList()) &&
                        bean.getParticipateProfileIdList().equals(initEditBean.getParticipateProfileIdList()) &&
                        bean.isTaskOnOff() == initEditBean.isTaskOnOff() &&
                        bean.getSpeedPercent() == initEditBean.getSpeedPercent()) {
                    super.onBackPressedSupport();
                } else {
                    YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(this);
                    popupWindow.show();
                    popupWindow.setYesOnclickListerner(v -> {
                        popupWindow.dismiss();
                        super.onBackPressedSupport();
                    });
                }
            }
        }
    }

    @OnClick({R.id.task_nature_tv, R.id.task_nature_iv, R.id.task_urgency_tv, R.id.task_urgency_iv,
            R.id.task_manager_add_iv, R.id.task_manager_add_tv, R.id.task_manager_iv, R.id.task_personnel_iv,
            R.id.task_personnel_add_iv, R.id.task_personnel_add_tv, R.id.task_switch_iv,
            R.id.task_create_cancel, R.id.task_create_confirm, R.id.task_start_tv, R.id.task_start_iv, R.id.task_end_iv, R.id.task_end_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_start_tv:
            case R.id.task_start_iv:
                initStartTimePopupWindow();
                break;
            case R.id.task_end_tv:
            case R.id.task_end_iv:
                initEndTimePopupWindow();
                break;
            //任务性质选择
            case R.id.task_nature_tv:
            case R.id.task_nature_iv:
                showChoosePopupWindow(taskTypeMap, 1);
                break;
            //任务紧急程度选择
            case R.id.task_urgency_tv:
            case R.id.task_urgency_iv:
                showChoosePopupWindow(urgencyMap, 0);
                break;
            //负责人
            case R.id.task_manager_add_iv:
            case R.id.task_manager_add_tv:
            case R.id.task_manager_iv:
                // Sends the ids of the listed managers to the chooser. The result returns to
                // onActivityResult under REQUEST_CODE_FOR_MANAGER.
                managerIds.clear();
                if (managers != null) {
                    for (GroupChatDetailBean.GroupChatDetail.MemberListBean memberListBean : managers) {
                        managerIds.add(memberListBean.getProfileId());
                    }
                }
                ChooseColleaguesActivity.start(TaskCreateActivity.this, managerIds, REQUEST_CODE_FOR_MANAGER);
                break;
            //参与人
            case R.id.task_personnel_add_iv:
            case R.id.task_personnel_add_tv:
            case R.id.task_personnel_iv:
                // The full participant id list goes to the chooser, and the ids of the managers
                // merged into it are sent separately as justIds.
                personnelIds.clear();
                if (personnels != null) {
                    for (GroupChatDetailBean.GroupChatDetail.MemberListBean memberListBean : personnels) {
                        personnelIds.add(memberListBean.getProfileId());
                    }
                }
                ArrayList<String> justIds = new ArrayList<>();
                if (justPersonnels != null) {
                    for (GroupChatDetailBean.GroupChatDetail.MemberListBean memberListBean : justPersonnels) {
                        justIds.add(memberListBean.getProfileId());
                    }
                }
                System.out.println("personnelIds:" + justIds.size() + "," + justIds);
                ChooseColleaguesActivity.start(TaskCreateActivity.this, justIds, personnelIds, REQUEST_CODE_FOR_PERSONNEL);
                break;
            case R.id.task_switch_iv:
                // Sets the drawable to match the checked state, just as the checked-change
                // listener does.
                if (taskSwitchIv.isChecked()) {
                    taskSwitchIv.setButtonDrawable(R.drawable.open);
                } else {
                    taskSwitchIv.setButtonDrawable(R.drawable.close);
                }
                break;
            case R.id.task_create_cancel:
                onBackClick();
                break;
            //确认
            case R.id.task_create_confirm:
                // getJson returns null after showing a toast for the first missing field, and in
                // that case no request is sent.
                String json = getJson();
                if (json != null) {
                    String operation;
                    // The operation follows the mode. In add mode taskId is null when it is passed
                    // to the path builder.
                    if (taskId == null) {
                        operation = "add";
                    } else {
                        operation = "update";
                    }
                    Api.doPost(TaskCreateActivity.this, Api.API_TASK_CREATE_OR_EDIT, mHandler, false, Api.apiPathBuild().createOrEditTask(operation, taskId, getToken()), json);
                }
                break;
        }
    }

    /**
     * Fields are checked in form order and only the first gap is reported. The urgency and nature
     * text views only get text from the choice popup or from setTaskDetail, so an empty one means
     * nothing was chosen.
     */
    private String getJson() {
        if (TextUtils.isEmpty(taskName.getText())) {
            ToastUtil.showToast("请输入任务名称");
        } else if (TextUtils.isEmpty(taskDescribe.getText())) {
            ToastUtil.showToast("请输入任务描述");
        } else if (TextUtils.isEmpty(taskUrgencyTv.getText())) {
            ToastUtil.showToast("请选择任务紧要程度");
        } else if (TextUtils.isEmpty(taskNatureTv.getText())) {
            ToastUtil.showToast("请选择任务性质");
        } else if (TextUtils.isEmpty(taskStartTv.getText())) {
            ToastUtil.showToast("请选择任务开始时间");
        } else if (TextUtils.isEmpty(taskEndTv.getText())) {
            ToastUtil.showToast("请选择任务结束时间");
        } else {
            TaskCreateBean bean = setTaskBean();
            Gson gson = new Gson();
            return gson.toJson(bean, TaskCreateBean.class);
        }
        return null;
    }

    private TaskCreateBean setTaskBean() {
        TaskCreateBean bean = new TaskCreateBean();
        // The id lists are rebuilt from managers and personnels on every call into the same two
        // ArrayList fields; the bean gets copies, so a snapshot keeps the people it was taken with.
        managerIds.clear();
        if (managers != null) {
            for (GroupChatDetailBean.GroupChatDetail.MemberListBean memberListBean : managers) {
                managerIds.add(memberListBean.getProfileId());
            }
        }
        personnelIds.clear();
        if (personnels != null) {
            for (GroupChatDetailBean.GroupChatDetail.MemberListBean memberListBean : personnels) {
                personnelIds.add(memberListBean.getProfileId());
            }
        }
        // Times are taken as shown, in the "yyyy-MM-dd HH:mm" form written by getTime or as the
        // server sent them. importantDegree and taskType stay -1 when nothing was chosen.
        bean.setName(taskName.getText().toString());
        bean.setTaskDescription(taskDescribe.getText().toString());
        bean.setImportantDegree(importantDegree);
        bean.setTaskType(taskType);
        bean.setBeginTime(taskStartTv.getText().toString());
        bean.setEndTime(taskEndTv.getText().toString());
        bean.setMangeProfileIdList(new ArrayList<>(managerIds));
        bean.setParticipateProfileIdList(new ArrayList<>(personnelIds));
        bean.setTaskOnOff(taskSwitchIv.isChecked());
        bean.setSpeedPercent(progress1);
        return bean;
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // API_TASK_CREATE_OR_EDIT is the save reply and API_TASK_GET_EDIT_DETAIL is the
        // edit-detail reply.
        switch (msg.what) {
            case Api.API_TASK_CREATE_OR_EDIT:
                // In create mode an event with code 10 is posted carrying the taskId field, which
                // is null here.
                if (taskId == null) {
                    EventGTDSysMsgContent mSysMsg = new EventGTDSysMsgContent(10, taskId);
                    EventBus.getDefault().post(mSysMsg);
                } else {
                    // In edit mode the switch is compared with the loaded value: on to off posts
                    // code 11, off to on posts code 10, and no change posts nothing.
                    if (taskEditBean.isTaskOnOff() && !taskSwitchIv.isChecked()) {
                        EventGTDSysMsgContent mSysMsg = new EventGTDSysMsgContent(11, taskId);
                        EventBus.getDefault().post(mSysMsg);
                    } else if (!taskEditBean.isTaskOnOff() && taskSwitchIv.isChecked()) {
                        EventGTDSysMsgContent mSysMsg = new EventGTDSysMsgContent(10, taskId);
                        EventBus.getDefault().post(mSysMsg);
                    }
                }
                ToastUtil.showToast("操作成功");
                // Calls the super method directly, so the screen closes after a save without the
                // unsaved-change check.
                super.onBackPressedSupport();
                break;
            case Api.API_TASK_GET_EDIT_DETAIL:
                TaskGetForModifyBean bean = (TaskGetForModifyBean) msg.obj;
                taskEditBean = bean.getData();
                // The order matters: the snapshot is taken after the widgets are filled, so it
                // reflects the loaded task and not an empty form.
                setTaskDetail(taskEditBean);
                initEditBean = setTaskBean();
                break;
        }
    }

    /**
     * Copies loaded values into both the widgets and the state fields that setTaskBean reads.
     */
    private void setTaskDetail(TaskGetForModifyBean.TaskEditBean taskEditBean) {
        taskName.setText(taskEditBean.getName());
        taskDescribe.setText(taskEditBean.getTaskDescription());
        importantDegree = taskEditBean.getImportantDegree();
        taskType = taskEditBean.getTaskType();
        // The label is found by id, so importantDegree 2 selects the third entry. An id that
        // matches no entry leaves the text view empty, and getJson then asks for a choice again.
        for (int i=0;i<urgencyMap.size();i++){
            if(urgencyMap.get(i).getId() == taskEditBean.getImportantDegree()){
                taskUrgencyTv.setText(urgencyMap.get(i).getName());
                break;
            }
        }
        for (int i=0;i<taskTypeMap.size();i++){
            if(taskTypeMap.get(i).getId() == taskEditBean.getTaskType()){
                taskNatureTv.setText(taskTypeMap.get(i).getName());
                break;
            }
        }
        taskStartTv.setText(taskEditBean.getBeginTime());
        taskEndTv.setText(taskEditBean.getEndTime());
        // The checked-change listener is already attached here, so this also swaps the switch
        // drawable.
        taskSwitchIv.setChecked(taskEditBean.isTaskOnOff());
        taskSeekBar.setProgress(taskEditBean.getSpeedPercent());
        // Converts each server profile into the member type that GroupChatMemberAdapter displays,
        // keeping name, profile id and face URL.
        managers = new ArrayList<>();
        for (TaskGetForModifyBean.TaskEditBean.ManageProfileListBean mListBean : taskEditBean.getManageProfileList()) {
            GroupChatDetailBean.GroupChatDetail.MemberListBean member = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
            member.setName(mListBean.getFullName());
            member.setProfileId(mListBean.getProfileId());
            member.setHeadUrl(mListBean.getFaceUrl());
            managers.add(member);
            setManagerMembersData();
        }
        // Participants are loaded as the server returns them. justPersonnels stays null in edit
        // mode, so the first manager pick has no earlier merge to remove.
        personnels = new ArrayList<>();
        for (TaskGetForModifyBean.TaskEditBean.ParterProfileListBean mListBean : taskEditBean.getParterProfileList()) {
            GroupChatDetailBean.GroupChatDetail.MemberListBean member = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
            member.setName(mListBean.getFullName());
            member.setProfileId(mListBean.getProfileId());
            member.setHeadUrl(mListBean.getFaceUrl());
            personnels.add(member);
            setPersonnelMembersData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with extras are handled. Both choosers return their selection
        // under "callBackMembers".
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> members = data.getExtras().getParcelableArrayList("callBackMembers");
            if (requestCode == REQUEST_CODE_FOR_MANAGER) {
                // Managers replace the old choice. Participants then lose the entries equal to the
                // previously merged managers before the new managers are merged in.
                managers = members;
                setManagerMembersData();
                if (personnels != null && justPersonnels != null) {
                    personnels.removeAll(justPersonnels);
                }
                // justPersonnels now refers to the same list object as managers.
                justPersonnels = managers;
                if (personnels == null)
                    personnels = new ArrayList<>();
                // Appends each manager whose profile id is not already among the participants. For
                // example, participants [A] and new managers [A, C] end up as [A, C].
                for (int i = 0; i < justPersonnels.size(); i++) {
                    boolean isContinue = false;
                    for (int j = 0; j < personnels.size(); j++) {
                        if (justPersonnels.get(i).getProfileId().equals(personnels.get(j).getProfileId())) {
                            isContinue = true;
                        }
                    }
                    if (!isContinue)
                        personnels.add(justPersonnels.get(i));
                }
                setPersonnelMembersData();
            } else if (requestCode == REQUEST_CODE_FOR_PERSONNEL) {
                // The returned participant list replaces the old one, and the merged managers are
                // appended back onto it.
                personnels = members;
                if (justPersonnels != null) {
                    personnels.addAll(justPersonnels);
                }
                setPersonnelMembersData();
            }
        }
    }

    /**
     * Resizes the grid, creates the adapter only once and afterwards swaps its list. The heading
     * shows the count, for example "参与人(3)" for three people, or the bare label for none.
     */
    private void setPersonnelMembersData() {
        horizontal_layout(personnels.size(), taskPersonnelGv);
        if (personnelAdapter == null) {
            personnelAdapter = new GroupChatMemberAdapter(personnels, this);
            taskPersonnelGv.setAdapter(personnelAdapter);
        } else {
            personnelAdapter.setMembers(personnels);
            personnelAdapter.notifyDataSetChanged();
        }
        if (personnelAdapter.getCount() == 0) {
            taskPersonnelTv.setText("参与人");
        } else
            taskPersonnelTv.setText("参与人(" + personnelAdapter.getCount() + ")");
    }

    /**
     * Same update as setPersonnelMembersData, but for the manager grid and its heading.
     */
    private void setManagerMembersData() {
        horizontal_layout(managers.size(), taskManagerGv);
        if (managerAdapter == null) {
            managerAdapter = new GroupChatMemberAdapter(managers, this);
            taskManagerGv.setAdapter(managerAdapter);
        } else {
            managerAdapter.setMembers(managers);
            managerAdapter.notifyDataSetChanged();
        }
        if (managerAdapter.getCount() == 0) {
            taskManagerTv.setText("负责人");
        } else
            taskManagerTv.setText("负责人(" + managerAdapter.getCount() + ")");
    }

    /**
     * Sizes the grid for a single row of size columns: each item is 50dp wide with 15dp spacing.
     */
    public void horizontal_layout(int size, GridView gridview) {
        // A size of 0 hides the grid and also gives it a width of 0.
        if (size > 0) {
            gridview.setVisibility(View.VISIBLE);
        } else {
            gridview.setVisibility(View.GONE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // With density 2 and size 3, the grid is 3*65*2 = 390 px wide, the columns are 100 px, and
        // the spacing and left padding are 30 px each.
        float padding = 15 * density;
        int gridviewWidth = (int) (size * (50 + 15) * density);  //计算GridView的宽度
        int itemWidth = (int) (50 * density);        //计算item的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview.setPadding((int) padding == 0 ? 0 : (int) padding, 0, 0, 0);
        // 设置GridView的布局参数
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(itemWidth);
        gridview.setHorizontalSpacing((int) (15 * density));
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size); // 设置列表项数量
    }

    /**
     * The wheels show year through minute without seconds. The range starts at the current time
     * with no upper bound, so earlier times cannot be chosen. Each new picker opens at the current
     * time.
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener timeSelectListener) {
        return new TimePickerView.Builder(this, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * On the first opening the picker is created; on later openings it is preset from the start
     * text view, which uses the same pattern as getTime.
     */
    private final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            startTimePick = createTimeSelectPopupWindow((Date date, View v) -> {
                // The choice is accepted only if it is not later than the current end time. An
                // empty end time lets any start time through.
                boolean isCompare = compareDate(getTime(date), taskEndTv.getText().toString());
                if (isCompare)
                    taskStartTv.setText(getTime(date));
            });
        } else {
            startTimePick.setDate(DateUtil.stringToCalendar(taskStartTv.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        startTimePick.show();
    }

    protected final void initEndTimePopupWindow() {
        if (endTimePick == null) {
            endTimePick = createTimeSelectPopupWindow((Date date, View v) -> {
                // If no start time is set yet, parsing the empty start string fails, so an end
                // time is refused until a start time exists.
                boolean isCompare = compareDate(taskStartTv.getText().toString(), getTime(date));
                if (isCompare)
                    taskEndTv.setText(getTime(date));
            });
        } else {
            endTimePick.setDate(DateUtil.stringToCalendar(taskEndTv.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm));
        }
        endTimePick.show();
    }

    /**
     * Uses the same pattern that compareDate parses and that DateUtil is given, with zero-padded
     * month, day, hour and minute.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 比较两个时间的大小
     *
     * @param DATE1 开始日期
     * @param DATE2 结束日期
     * @return true:前小后大;false:前大后小；
     */
    @SuppressLint("SimpleDateFormat")
    private boolean compareDate(String DATE1, String DATE2) {
        // Returns true when DATE2 is empty or the two times are equal, because the check is
        // strictly "greater than". Returns false with a toast when DATE1 is later or either string
        // fails to parse.
        boolean result = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (!TextUtils.isEmpty(DATE2)) {
            try {
                Date dt1 = df.parse(DATE1);
                Date dt2 = df.parse(DATE2);
                if (dt1.getTime() > dt2.getTime()) {
                    result = false;
                    ToastUtil.showToast("结束时间必须晚于开始时间");
                } else {
                    result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtil.showToast("结束时间必须晚于开始时间");
                result = false;
            }
        }
        return result;
    }

    @SuppressLint("RtlHardcoded")
    protected void showChoosePopupWindow(List<TheResultOfListOfKeyValue.KeyValue> strs, int tag) {
        @SuppressLint("InflateParams") View popupView = getLayoutInflater().inflate(R.layout.popup_task_create, null);
        BasePopupWindow mPopupWindow = new BasePopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(popupView);
        View decorView = getWindow().getDecorView();
        mPopupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        ListView listView = popupView.findViewById(R.id.lv);
        TaskChooseAdapter adapter = new TaskChooseAdapter(strs, this, R.layout.item_task_choose);
        listView.setAdapter(adapter);
        // The clicked position indexes straight into strs, so the adapter rows must follow the
        // list order. The popup closes after one choice.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (tag == 0) {
                importantDegree = strs.get(position).getId();
                taskUrgencyTv.setText(strs.get(position).getName());
            } else if (tag == 1) {
                taskType = strs.get(position).getId();
                taskNatureTv.setText(strs.get(position).getName());
            }
            mPopupWindow.dismiss();
        });
    }
}
