/*
 * Shows one work task and lets the viewer act on it according to how the screen was opened.
 * initViews reads the task id and the activityType from the intent and requests the task detail.
 * Each server reply comes back through onHandleMessage, keyed by msg.what. The detail reply fills
 * the header, bottom button, participant list and the two-tab pager, then marks the task read. The
 * shared taskDetail stays null until that first reply arrives. Progress changes are confirmed in a
 * dialog and posted to the server; a refused reply restores the old value. Outcomes go back to the
 * caller as result codes 2, 3 and 4.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.customview.SpacesItemDecoration;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.entity.TaskDetailModel;
import com.garvevik.xiaoyingschedule.main.widget.AlphaTextView;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskDetailFragmentAdapter;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskDetailPersonAdapter;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.JoinTaskBean;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskDetailReviewHistoryFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskDetailTaskEventFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity also listens to its own progress SeekBar, so drag events are handled in
 * onProgressChanged and onStopTrackingTouch below.
 */
public class TaskDetailActivity extends BaseNewActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.attend_people_linear_layout)
    LinearLayout attendPeopleLinearLayout;
    @BindView(R.id.task_status_text_view)
    TextView taskStatusTextView;
    @BindView(R.id.task_title_text_view)
    TextView taskTitleTextView;
    @BindView(R.id.task_weight_text_view)
    TextView taskWeightTextView;
    @BindView(R.id.task_creator_name_text_view)
    TextView taskCreatorNameTextView;
    @BindView(R.id.task_start_time)
    TextView taskStartTime;
    @BindView(R.id.task_end_time)
    TextView taskEndTime;
    @BindView(R.id.task_describe)
    TextView taskDescribe;
    @BindView(R.id.attend_people_sum)
    TextView attendPeopleSum;
    @BindView(R.id.attend_people_recycler_view)
    RecyclerView attendPeopleRecyclerView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.bottom_button)
    AlphaTextView bottomButton;
    @BindView(R.id.task_progress)
    SeekBar taskProgress;
    @BindView(R.id.task_percent)
    TextView taskPercent;

    private String[] fragmentTitles;//标题集合
    TaskDetailReviewHistoryFragment taskDetailReviewHistoryFragment;
    TaskDetailTaskEventFragment taskDetailTaskEventFragment;
    String taskId;//任务Id
    TaskDetailFragmentAdapter taskDetailFragmentAdapter;//viewPage Fragment adapter
    /**
     * The adapter built in initAttendPeopleViews holds this same list object, so later refills
     * must clear and add to it rather than replace it.
     */
    private List<TaskDetailModel.TaskDetail.ParterListBean> attendPeople;//参与人员
    private TaskDetailPersonAdapter taskDetailPersonAdapter;//参与人员adapter
    /**
     * Stays null until the first detail reply, and is replaced on every reload, such as the one
     * after joining a public task.
     */
    private TaskDetailModel.TaskDetail taskDetail;//任务详情实体
    private TaskDetailModel taskDetailModel;//网络加载参数实体

    /**
     * These values do two jobs: some are screen modes kept in activityType, and ADD_EVENT and
     * AUDIT_TASK are also request codes matched in onActivityResult. All seven values differ, so
     * the switches cannot confuse them.
     */
    public static final int EDIT_TASK = 0x47;//编辑任务
    public static final int MY_TASK = 0x203;//我的任务
    public static final int PUBLIC_TASK_UN_ATTEND = 0x2bb;//公共任务未参与
    public static final int PUBLIC_TASK_HAS_ATTEND = 0x37f;//公共任务已参与
    public static final int TASK_MANAGE = 0x1cc;//任务管理
    public static final int AUDIT_TASK = 0x164;//审核任务
    public static final int ADD_EVENT = 0x36a;//添加事件

    /**
     * Chooses the title, which bottom-button action appears, whether the progress slider can be
     * dragged, and which result codes are set. It can change at runtime from PUBLIC_TASK_UN_ATTEND
     * to PUBLIC_TASK_HAS_ATTEND after a successful join.
     */
    int activityType = TASK_MANAGE;
    /**
     * Last progress the user confirmed or the server sent. onStopTrackingTouch compares against
     * it, and a cancelled dialog puts the slider back to it.
     */
    int lastProgress;
    /**
     * Holds lastProgress from just before the latest confirmed drag, so a refused update can go
     * back one step. Example: 40 is confirmed as 70, so this becomes 40, lastProgress becomes 70,
     * and a refusal restores 40.
     */
    private int previousProgress;
    /**
     * Neither start helper puts a "statusDesc" extra, so the intent default of 1 applies, and
     * setNewTaskHasRead sends its request unless a caller supplies a different value.
     */
    int statusDesc = 0;

    /**
     * Only read in initBottomBar for TASK_MANAGE; without it that mode hides the bottom button.
     */
    private boolean isHaveMangeAuthority = false;
    /**
     * Set only after a successful mark-read reply, and then decides between result 4 and result 2
     * for MY_TASK callers.
     */
    private boolean isHasReadNewTask = false;

    public static void start(Context context, String taskId, int activityType){
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra("activityType", activityType);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    /**
     * Same as the three-argument start, plus the management flag; without that flag the flag
     * defaults to false.
     */
    public static void start(Context context, String taskId, int activityType, boolean isHaveMangeAuthority){
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra("activityType", activityType);
        starter.putExtra("taskId", taskId);
        starter.putExtra("isHaveMangeAuthority", isHaveMangeAuthority);
        context.startActivity(starter);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initViews(Bundle mSavedInstanceState) {
        setSwipeBackEnable(true);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        bottomButton.setText("");
        if(getIntent()!=null){
            taskId = getIntent().getStringExtra("taskId");
            // A missing extra falls back to TASK_MANAGE, the read-only management view.
            activityType = getIntent().getIntExtra("activityType", TASK_MANAGE);
            statusDesc = getIntent().getIntExtra("statusDesc", 1);
            Log.v("statusDesc", "statusDesc"+statusDesc);
            isHaveMangeAuthority = getIntent().getBooleanExtra("isHaveMangeAuthority", false);
        }
        setTitleText();
        // With no task id nothing is fetched, so taskDetail stays null and the header, pager and
        // bottom button are never filled.
        if(taskId!=null){
            Api.doGet(this, Api.API_WORK_TASK_DETAIL_GET_TASK_DETAIL, mHandler, false, Api.apiPathBuild().getTaskDetailApi(taskId,1,10,getToken()));
        }
        taskProgress.setOnSeekBarChangeListener(this);
        // Runs right after the request is sent but before any reply is handled, since replies
        // arrive later through the handler.
        initAttendPeopleViews();
    }

    //set different title text
    private void setTitleText() {
        // Types without a case here, such as AUDIT_TASK, leave the title as the base activity set
        // it.
        switch (activityType){
            case TASK_MANAGE:
                setTitle("任务详情");
                break;
            case MY_TASK:
                setTitle("任务跟进");
                break;
            case PUBLIC_TASK_UN_ATTEND:
            case PUBLIC_TASK_HAS_ATTEND:
                setTitle("任务详情");
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base turns a refused reply into -9999 and shows its message, so a refused progress
        // is put back first.
        if(msg.what == Api.API_WORK_TASK_DETAIL_ALTER_TASK_PROGRESS && ((ApiResultOfBoolean2) msg.obj).getCode()!=0){
            lastProgress = previousProgress;
            taskProgress.setProgress(lastProgress);
            taskPercent.setText(lastProgress+"%");
            setApprovalButtonStatus(taskProgress.getProgress());
        }
        super.onHandleMessage(msg);
        // Each case casts msg.obj to the bean type of its request, so a new request id needs its
        // own case with the matching type.
        switch (msg.what){
            case Api.API_WORK_TASK_DETAIL_GET_TASK_DETAIL://任务详情
                taskDetailModel = (TaskDetailModel) msg.obj;
                if(taskDetailModel!=null){
                    taskDetail = taskDetailModel.getData();
                    // Order matters: initHeadData sets the slider and menu from taskDetail,
                    // initBottomBar and initViewPageData read the status, and setNewTaskHasRead
                    // runs last so the read request goes out only after the data has been shown.
                    initHeadData();
                    initBottomBar();
                    initPeopleData();
                    initViewPageData();
                    setNewTaskHasRead();
                }
                break;
            case Api.API_WORK_TASK_DETAIL_SET_NEW_TASK_READ://设置新任务已读
                ApiResultOfBoolean2 apiResultOfBoolean2 = (ApiResultOfBoolean2) msg.obj;
                if(apiResultOfBoolean2 .getCode()==0){
                    isHasReadNewTask = true;
                }
                break;
            case Api.API_JOIN_TASK://参与公共任务
                JoinTaskBean joinTaskBean = (JoinTaskBean) msg.obj;
                // A successful join switches the mode and fetches the detail again, so the whole
                // screen is rebuilt through the case above, with the slider, bottom button and
                // event tab in participant form.
                if(joinTaskBean.getCode() ==0 && taskId !=null){
                    activityType = PUBLIC_TASK_HAS_ATTEND;
                    Api.doGet(this, Api.API_WORK_TASK_DETAIL_GET_TASK_DETAIL, mHandler, false, Api.apiPathBuild().getTaskDetailApi(taskId,1,10,getToken()));
                }
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_TASK_PROGRESS://调整进度
                ApiResultOfBoolean2 apiResultOfBoolean = (ApiResultOfBoolean2) msg.obj;
                // Only MY_TASK callers get a result. If the task was already marked read, code 4
                // is enough; otherwise code 2 returns the task id and the newly confirmed
                // progress, so the caller can update that single row.
                if(apiResultOfBoolean.getCode()==0 && activityType == MY_TASK){
                    if(isHasReadNewTask){
                        setResult(4);
                    }else{
                        Intent intent = new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putString("taskid", taskId);
                        bundle.putInt("progress", lastProgress);
                        intent.putExtras(bundle);
                        setResult(2, intent);
                    }
                }
                break;
            case Api.API_WORK_TASK_DETAIL_SUBMIT_TASK_AUDIT://提交审核
                ApiResultOfBoolean2 apiResultOfBoolean22 = (ApiResultOfBoolean2) msg.obj;
                if(apiResultOfBoolean22.getCode()==0){
                    // Result 3 with the task id is set only for MY_TASK, but the screen closes
                    // after any successful submit.
                    if(activityType == MY_TASK){
                        ToastUtil.showToast("提交成功");

                        Intent intent = new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putString("taskid", taskId);
                        intent.putExtras(bundle);
                        setResult(3, intent);
                    }
                    onBackClick();
                }
                break;
        }
    }


    @Override
    public void onBackPressedSupport() {
        // Result 4 is set here as well, so a caller hears about the read mark even when the user
        // only looks and leaves. It is set before the super call closes the screen.
        if(activityType == MY_TASK && isHasReadNewTask){
            setResult(4);
        }
        super.onBackPressedSupport();
    }

    //设置新任务已读
    private void setNewTaskHasRead(){
        // Posts with an empty body; the task id and token travel in the path built by
        // setNewTaskHasReadApi.
        if(statusDesc == 1){
            Api.doPost(this, Api.API_WORK_TASK_DETAIL_SET_NEW_TASK_READ, mHandler, false, Api.apiPathBuild().setNewTaskHasReadApi(taskId, getToken()), new HashMap<>());
        }
    }

    //init bottom button
    private void initBottomBar(){
        // Status 0 and 1 show as not started and in progress in initHeadData. Only those two
        // statuses give an action in the MY_TASK, PUBLIC_TASK_HAS_ATTEND and TASK_MANAGE edit
        // paths; TASK_MANAGE also offers review at status 2.
        if(activityType == MY_TASK){
            if(taskDetail.getTaskStatus()==0 || taskDetail.getTaskStatus()==1){
                bottomButton.setText("添加事件");
                bottomButton.setVisibility(View.VISIBLE);
            }else{
                bottomButton.setVisibility(View.GONE);
            }
        }else if(activityType == TASK_MANAGE){
            if(isHaveMangeAuthority){
                if(taskDetail.getTaskStatus()==0 || taskDetail.getTaskStatus()==1){
                    bottomButton.setText("编辑任务");
                    bottomButton.setVisibility(View.VISIBLE);
                }else if(taskDetail.getTaskStatus() ==2){
                    bottomButton.setText("审核");
                    bottomButton.setVisibility(View.VISIBLE);
                }else{
                    bottomButton.setVisibility(View.GONE);
                }
            }else{
                bottomButton.setVisibility(View.GONE);
            }
        }else if(activityType == PUBLIC_TASK_UN_ATTEND){
            // The join button is shown for every status except 3, the ended status.
            bottomButton.setText("参与");
            bottomButton.setVisibility(View.VISIBLE);
            if(taskDetail.getTaskStatus()==3){
                bottomButton.setVisibility(View.GONE);
            }
        }else if(activityType == PUBLIC_TASK_HAS_ATTEND){
            if(taskDetail.getTaskStatus()==0 || taskDetail.getTaskStatus()==1){
                bottomButton.setText("添加事件");
                bottomButton.setVisibility(View.VISIBLE);
            }else{
                bottomButton.setVisibility(View.GONE);
            }
        }
    }

    private void initViewPageData() {
        // Builds a new adapter and new fragments on each call, so every detail reload replaces the
        // pager contents.
        initViewPages();
    }

    private void initPeopleData() {
        // The count label uses the list size, e.g. three participants give the string resource
        // filled with "3".
        if(taskDetail.getParterList() !=null && taskDetail.getParterList().size()>0){
            attendPeopleSum.setText(getString(R.string.attendance_people_sum_string, String.valueOf(taskDetail.getParterList().size())));
            attendPeople.clear();
            attendPeople.addAll(taskDetail.getParterList());
            taskDetailPersonAdapter.notifyDataSetChanged();
        }else{
            attendPeopleSum.setText(getString(R.string.attendance_people_sum_string, String.valueOf(0)));
        }
    }

    @Override
    protected void onMenuClick() {
        // The menu button is only made visible by setApprovalButtonStatus, so this
        // confirm-and-submit path is reached only by a leader, at 100 percent, while the task is
        // in progress.
        super.onMenuClick();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                .setTitle("是否确定提交审核该任务")
                .setNo("取消")
                .setNoColor(R.color._fea000)
                .setYes("确定")
                .setYesColor(R.color._fea000)
                .setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        Api.doPost(TaskDetailActivity.this, Api.API_WORK_TASK_DETAIL_SUBMIT_TASK_AUDIT, mHandler, false, Api.apiPathBuild().submitTaskAuditApi(getToken(), taskId), new HashMap<>());
                    }
                })
                .build();
        customAlertDialog.show();
    }

    //初始化头部静态数据
    private void initHeadData() {
        // Status codes 0 to 3 map to not started, in progress, awaiting review and ended. The last
        // two use the finished progress drawable. Any other value leaves the label and drawable
        // unchanged.
        switch (taskDetail.getTaskStatus()) {
            case 0:
                taskStatusTextView.setText("未开始");
                taskStatusTextView.setBackgroundResource(R.drawable.circle_92cc27);
                taskProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.bg_press_yuanjiao));
                break;
            case 1:
                taskStatusTextView.setText("进行中");
                taskStatusTextView.setBackgroundResource(R.drawable.circle_fcb91c);
                taskProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.bg_press_yuanjiao));
                break;
            case 2:
                taskStatusTextView.setText("待审核");
                taskStatusTextView.setBackgroundResource(R.drawable.circle_fcb91c);
                taskProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.work_task_progressbar_finish_bg));
                break;
            case 3:
                taskStatusTextView.setText("已结束");
                taskStatusTextView.setBackgroundResource(R.drawable.circle_bfbfbf);
                taskProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.work_task_progressbar_finish_bg));
                break;
        }
        taskTitleTextView.setText(MyTextUtils.isEmpty(taskDetail.getName()));
        // Importance codes 0 to 3 map to normal, urgent, important, and important and urgent;
        // other values leave the label unchanged.
        switch (taskDetail.getImportantDegree()) {
            case 0:
                taskWeightTextView.setText("普通");
                taskWeightTextView.setBackgroundResource(R.drawable.round_solid_92cc27);
                break;
            case 1:
                taskWeightTextView.setText("紧急");
                taskWeightTextView.setBackgroundResource(R.drawable.round_solid_59bbee);
                break;
            case 2:
                taskWeightTextView.setText("重要");
                taskWeightTextView.setBackgroundResource(R.drawable.round_solid_fcb91c);
                break;
            case 3:
                taskWeightTextView.setText("重要且紧急");
                taskWeightTextView.setBackgroundResource(R.drawable.round_solid_fc5861);
                break;
        }
        taskCreatorNameTextView.setText(MyTextUtils.isEmpty(taskDetail.getCreateName()));
        // The created time is parsed with seconds and shown without them, while the end time below
        // is shown exactly as the server sent it.
        taskStartTime.setText(DateUtil.calendarToString(DateUtil.stringToCalendar(MyTextUtils.isEmpty(taskDetail.getCreatedTime()), DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd_HH_mm));
        taskEndTime.setText(MyTextUtils.isEmpty(taskDetail.getEndTime()));
        taskDescribe.setText(MyTextUtils.isEmpty(taskDetail.getTaskdescription()));
        // The slider can be dragged only by a leader in MY_TASK or PUBLIC_TASK_HAS_ATTEND while
        // the status is 0 or 1. Every other case removes the thumb and disables it, so
        // onStopTrackingTouch cannot fire there.
        if(activityType == TASK_MANAGE || activityType == PUBLIC_TASK_UN_ATTEND){
            taskProgress.setThumb(null);
            taskProgress.setEnabled(false);
        }else if(activityType == MY_TASK || activityType == PUBLIC_TASK_HAS_ATTEND){
            boolean isLeader = isLeader();
            if(isLeader){
                if(taskDetail.getTaskStatus()==0 || taskDetail.getTaskStatus() == 1){
                    taskProgress.setThumb(ContextCompat.getDrawable(this, R.drawable.move));
                    taskProgress.setEnabled(true);
                }else{
                    taskProgress.setThumb(null);
                    taskProgress.setEnabled(false);
                }
            }else{
                taskProgress.setThumb(null);
                taskProgress.setEnabled(false);
            }
        }
        // lastProgress is seeded before setProgress so that the first drag compares against the
        // server value. setProgress also triggers onProgressChanged, which rewrites the same
        // percent text.
        lastProgress = taskDetail.getSpeedPercent();
        taskPercent.setText(taskDetail.getSpeedPercent()+"%");
        taskProgress.setProgress(taskDetail.getSpeedPercent());
        setApprovalButtonStatus(taskProgress.getProgress());
    }

    //how to judge if is leader
    private boolean isLeader() {
        // Returns true when the viewer is the participant marked in charge. It also returns true
        // when the list has participants but none is marked in charge, so any viewer counts as
        // leader then. Example: list [A in charge, B] viewed by B sets isHasSetLeader on A, finds
        // no match, and returns false. An empty or null list returns false.
        boolean isHasSetLeader = false;
        if(taskDetail.getParterList()!=null && taskDetail.getParterList().size()>0){
            for(int i=0;i<taskDetail.getParterList().size();i++){
                // The in-charge check comes first, so getProfileId is only compared for in-charge
                // entries.
                if(taskDetail.getParterList().get(i).isIsInCharge() && taskDetail.getParterList().get(i).getProfileId().equals(getProfileId())){
                    return true;
                }
                if(taskDetail.getParterList().get(i).isIsInCharge()){
                    isHasSetLeader = true;
                }
            }
            return !isHasSetLeader;
        }
        return false;
    }

    //init viewPage
    private void initViewPages() {
        // Tab order is fixed: events at index 0 and review history at index 1, matching the
        // addFragment order below.
        fragmentTitles = new String[]{"任务事件", "审核历史"};
        taskDetailFragmentAdapter = new TaskDetailFragmentAdapter(getSupportFragmentManager(), fragmentTitles);
        int type;
        // The event fragment gets 0x279 only when the mode is MY_TASK, PUBLIC_TASK_HAS_ATTEND or
        // another non-read-only type and the status is 1; every other case passes 0x11f.
        if(activityType == TASK_MANAGE || activityType == PUBLIC_TASK_UN_ATTEND){
            type = 0x11f;
        }else{
            if(taskDetail.getTaskStatus() == 1){
                type = 0x279;
            }else{
                type = 0x11f;
            }
        }

        taskDetailTaskEventFragment = TaskDetailTaskEventFragment.newInstance(taskDetail.getEventResult(), taskId, type);
        taskDetailReviewHistoryFragment = TaskDetailReviewHistoryFragment.newInstance(taskDetail.getAuditRecordResult(), taskId);
        taskDetailFragmentAdapter.addFragment(taskDetailTaskEventFragment);
        taskDetailFragmentAdapter.addFragment(taskDetailReviewHistoryFragment);
        viewPager.setAdapter(taskDetailFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    //init people Views
    private void initAttendPeopleViews() {
        // attendPeople and its adapter must exist before the 3100 reply reaches initPeopleData,
        // which refills this list.
        attendPeople = new ArrayList<>();
        // Converts 15 units by the screen density from MeasureUtil, truncated to int; e.g. a
        // density of 2.0 gives 30.
        int density = (int)(MeasureUtil.getDensity(this)*15);
        attendPeopleRecyclerView.addItemDecoration(new SpacesItemDecoration(35, density));
        taskDetailPersonAdapter = new TaskDetailPersonAdapter(this, attendPeople);
        attendPeopleRecyclerView.setAdapter(taskDetailPersonAdapter);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic setProgress calls alike, so the label follows
        // every change, including rollbacks.
        taskPercent.setText(progress+"%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        taskPercent.setText(seekBar.getProgress()+"%");
        // Releasing at the value already confirmed asks nothing; any other value must be confirmed
        // or cancelled before the slider settles.
        if(seekBar.getProgress()!=lastProgress){
            CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                    .setTitle("是否确定调整进度?")
                    .setNo("取消")
                    .setNoColor(R.color._fea000)
                    .setYes("确定")
                    .setYesColor(R.color._fea000)
                    .setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // The new value is taken as confirmed before the server answers, and
                            // previousProgress keeps the old one so that a refused reply in
                            // onHandleMessage can restore it.
                            previousProgress = lastProgress;
                            lastProgress = seekBar.getProgress();
                            setApprovalButtonStatus(taskProgress.getProgress());
                            Api.doPost(TaskDetailActivity.this, Api.API_WORK_TASK_DETAIL_ALTER_TASK_PROGRESS, mHandler, false, Api.apiPathBuild().alterTaskProgressApi(taskId, seekBar.getProgress(), getToken()), new HashMap<>());
                        }
                    }).setNoOnclickListener(new CustomAlertDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Cancelling moves the slider back to the last confirmed value and
                            // re-checks the submit button, which may have appeared at 100.
                            taskProgress.setProgress(lastProgress);
                            taskPercent.setText(lastProgress+"%");
                            setApprovalButtonStatus(taskProgress.getProgress());
                        }
                    }).setHideClickWhiteBlank(false).build();
            customAlertDialog.show();
        }
    }

    //set state of approval button
    private void setApprovalButtonStatus(int progress) {
        // When the mode, leader or status checks fail, the method changes nothing, so the menu
        // keeps whatever visibility it already had.
        if((activityType == MY_TASK || activityType == PUBLIC_TASK_HAS_ATTEND) && isLeader() && taskDetail.getTaskStatus()==1){
            // Only exactly 100 shows the submit-for-review button; e.g. 99 hides it.
            if(100 == progress){
                setMenuBtn(0, "提交审核", 4, false);
                mMenuBtn.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color._fea000));
                mMenuBtn.setVisibility(View.VISIBLE);
            }else{
                mMenuBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.attend_people_linear_layout, R.id.bottom_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attend_people_linear_layout:
                if(taskDetail != null){
                    TaskDetailPersonDetailActivity.start(this, (ArrayList<TaskDetailModel.TaskDetail.ParterListBean>) taskDetail.getParterList());
                }
                break;
            case R.id.bottom_button:
                // These branches repeat the status checks from initBottomBar, so a tap does
                // nothing when the button would have been hidden for that status.
                if(activityType == MY_TASK || activityType == PUBLIC_TASK_HAS_ATTEND){
                    if(taskDetail.getTaskStatus() == 0 || taskDetail.getTaskStatus() == 1){
                        // ADD_EVENT is the request code, so a RESULT_OK return refreshes the event
                        // tab in onActivityResult.
                        TaskDetailEditEventActivity.start(this, this, taskId, 0x1c9, ADD_EVENT);
                    }

                }else if(activityType == TASK_MANAGE){
                    if(taskDetail.getTaskStatus() == 0 || taskDetail.getTaskStatus() == 1){
                        TaskCreateActivity.start(this, taskId);
                    }else if(taskDetail.getTaskStatus() == 2){
                        // AUDIT_TASK is the request code; a RESULT_OK return closes this screen in
                        // onActivityResult.
                        TaskDetailAuditTaskActivity.start(this, this, taskId, AUDIT_TASK);
                    }
                }else if(activityType == PUBLIC_TASK_UN_ATTEND){
                   // Joining needs confirmation first; the join reply is handled in
                   // onHandleMessage.
                   publicTaskApplyApi();
                }
                break;
        }
    }

    //公共任务参与网络请求
    private void publicTaskApplyApi(){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                .setTitle("是否确定参加公共任务")
                .setNo("取消")
                .setNoColor(R.color._fea000)
                .setYes("确定")
                .setYesColor(R.color._fea000)
                .setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        Api.doPost(TaskDetailActivity.this, Api.API_JOIN_TASK, mHandler, false, Api.apiPathBuild().joinTask(taskId,getToken()), new HashMap<>());
                    }
                })
                .build();
        customAlertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, such as the task edit screen, are ignored.
        switch (requestCode){
            case AUDIT_TASK:
                if (RESULT_OK == resultCode) {
                    onBackClick();
                }
                break;
            case ADD_EVENT:
                Log.v("resultCode", "resultCode:"+resultCode);
                if (RESULT_OK == resultCode) {
                    // Uses the fragment made by the last initViewPages call, so this refresh
                    // reaches the tab that is currently shown.
                    taskDetailTaskEventFragment.upDateAddEvents();
                }
                break;
        }
    }
}
