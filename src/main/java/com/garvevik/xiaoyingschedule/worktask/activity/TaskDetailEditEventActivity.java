/*
 * Lets the user create a new event under a task or change an existing one, posts it to the server,
 * and returns a result to the caller. One start method opens the screen in add mode with a task
 * id; the other opens it in edit mode with an existing EventsBean. initViews reads the mode and,
 * when editing, copies the bean into both the form and taskEventRequest. The text boxes and
 * pickers fill taskEventRequest, which apiCreateEvent turns into the request map, and the reply
 * comes back to onHandleMessage through mHandler. After a success, isEditOrAddComplete is set
 * before closing so onBackPressedSupport skips the discard dialog.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.entity.EventStatusMode;
import com.garvevik.xiaoyingschedule.entity.EventTypeMode;
import com.garvevik.xiaoyingschedule.entity.EventsBean;
import com.garvevik.xiaoyingschedule.entity.TaskEventModel;
import com.garvevik.xiaoyingschedule.entity.TaskEventRequest;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加事项
 */
public class TaskDetailEditEventActivity extends BaseNewActivity {

    @BindView(R.id.event_name)
    EditText eventName;
    @BindView(R.id.event_describe)
    EditText eventDescribe;
    @BindView(R.id.event_type)
    TextView eventType;
    @BindView(R.id.event_status)
    TextView eventStatus;
    @BindView(R.id.bottom_Left_button)
    TextView bottomLeftButton;
    @BindView(R.id.bottom_right_button)
    TextView bottomRightButton;

    String taskId; //任务id
    /**
     * These are the mode values for activityType. initViews and apiCreateEvent treat any value
     * other than ADD_EVENT as editing, while isEditChange checks for EDIT_EVENT exactly.
     */
    public final static int ADD_EVENT = 0x0001c9; //添加事件
    public final static int EDIT_EVENT = 0x000290; //编辑事件
    EventsBean eventsBean; //事件实体
    List<EventTypeMode> eventTypeList; //事件类型List
    List<EventStatusMode> eventStatusList; //完成状态List
    int activityType; //ADD_EVENT新增 EDIT_EVENT修改
    /**
     * Created fresh in initViews and holds the values that are actually submitted, so picker
     * choices are stored here rather than read back from the text views.
     */
    TaskEventRequest taskEventRequest; //提交的bean
    /**
     * Set only after the server reports success, so the back press that follows closes the screen
     * without asking.
     */
    Boolean isEditOrAddComplete=false; //修改或添加是否完成

    /**
     * 添加事项
     */
    public static void start(Context context, BaseNewActivity baseNewActivity, String taskId, int activityType,int requestCode) {
        // Add mode passes only the task id, and initViews gives the new event an empty
        // TaskEventId. The result is delivered to baseNewActivity, not to context.
        Intent starter = new Intent(context, TaskDetailEditEventActivity.class);
        starter.putExtra("taskId",taskId);
        starter.putExtra("activityType",activityType);
        baseNewActivity.startActivityForResult(starter,requestCode);
    }

    /**
     * 编辑事件
     */
    public static void start(Context context,BaseNewActivity baseNewActivity, EventsBean eventsBean, int activityType,int requestCode) {
        // Edit mode passes the whole event as a Parcelable under the "eventsBean" key, which
        // initViews reads back.
        Intent starter = new Intent(context, TaskDetailEditEventActivity.class);
        starter.putExtra("eventsBean",eventsBean);
        starter.putExtra("activityType",activityType);
        baseNewActivity.startActivityForResult(starter,requestCode);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail_edit_event;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(this,R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        // The title defaults to adding and is replaced below only in edit mode.
        setTitle("添加事件");
        taskEventRequest=new TaskEventRequest();
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra falls back to ADD_EVENT, so add mode is the default.
            activityType=intent.getIntExtra("activityType",ADD_EVENT);
            if (activityType==ADD_EVENT){
                taskId=intent.getStringExtra("taskId");
                // The empty event id marks the request as a new event for the add endpoint.
                taskEventRequest.setTaskEventId("");
                taskEventRequest.setTaskId(taskId);
            }else {
                setTitle("编辑事件");
                eventsBean=intent.getParcelableExtra("eventsBean");
                // If the bean is missing, the form stays empty and taskEventRequest keeps its
                // defaults.
                if (eventsBean!=null){
                    initTaskEventRequest();
                }
            }
        }
        // While a finger is on the description box, the parent is told not to intercept touches,
        // so the box can scroll its own text; interception is allowed again on ACTION_UP.
        // Returning false still lets the EditText handle the event itself.
        eventDescribe.setOnTouchListener((v, event) -> {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            return false;
        });
        // Each list index equals the type id used in initTaskEventRequest. For example, picker
        // index 2 gives type id 2 with the label "汇报".
        eventTypeList=new ArrayList<>();
        eventTypeList.add(new EventTypeMode(0,"待办"));
        eventTypeList.add(new EventTypeMode(1,"记录"));
        eventTypeList.add(new EventTypeMode(2,"汇报"));
        eventTypeList.add(new EventTypeMode(3,"计划"));
        eventTypeList.add(new EventTypeMode(4,"求助"));
        eventTypeList.add(new EventTypeMode(5,"其他"));
        // Index 0 maps to not complete and index 1 to complete.
        eventStatusList=new ArrayList<>();
        eventStatusList.add(new EventStatusMode(false,"未完成"));
        eventStatusList.add(new EventStatusMode(true,"已完成"));
    }

    @Override
    public void onBackPressedSupport() {
        if (isEditOrAddComplete){ //完成操作不需要弹窗
            super.onBackPressedSupport();
        }else {
            // If anything was typed or picked, a confirm dialog appears. Its yes handler calls the
            // superclass back handling directly, so this override is not re-entered and the dialog
            // is not shown again.
            if (isEditChange()){ //编辑模式或者文字编辑模式弹窗
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                        .setTitle("是否退出此次编辑?")
                        .setNo("取消")
                        .setNoColor(R.color._fea000)
                        .setYes("确定")
                        .setYesColor(R.color._fea000)
                        .setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                TaskDetailEditEventActivity.super.onBackPressedSupport();
                            }
                        }).setNoOnclickListener(new CustomAlertDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {

                            }
                        }).build();
                customAlertDialog.show();
            }else {
               super.onBackPressedSupport();
            }
        }
    }

    /**
     * 返回确认弹窗条件
     */
    private boolean isEditChange() {
        // In add mode any non-empty field counts as a change, including the type and status
        // labels, which only the pickers fill.
        if (activityType==ADD_EVENT){
            if (!TextUtils.isEmpty(eventName.getText())||!TextUtils.isEmpty(eventDescribe.getText())||!TextUtils.isEmpty(eventType.getText())||!TextUtils.isEmpty(eventStatus.getText())){
                return true;
            }
        }else if (activityType==EDIT_EVENT){
            // In edit mode the text boxes are compared with the bean's name and description, and
            // the picked type and status are compared through taskEventRequest. Typing a new name
            // and then restoring the original exactly therefore counts as no change.
            if ((!TextUtils.equals(eventName.getText(),eventsBean.getEventName()))||(!TextUtils.equals(eventDescribe.getText(),eventsBean.getEventDesc()))||
                    (taskEventRequest.getEventType()!=eventsBean.getEventType()|| taskEventRequest.isIsComplete()!=eventsBean.isIsComplete())){
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化修改bean 并赋值
     */
    private void initTaskEventRequest() {
        // Copies each editable field into both the request and the views, so submitting without
        // changes sends the original values.
        taskEventRequest.setTaskEventId(eventsBean.getEventId());
        taskEventRequest.setTaskId(eventsBean.getTaskId());
        taskEventRequest.setEventName(MyTextUtils.isEmpty(eventsBean.getEventName()));
        eventName.setText(MyTextUtils.isEmpty(eventsBean.getEventName()));
        taskEventRequest.setEventType(eventsBean.getEventType());
        // A type outside 0 to 5 leaves the type label empty, and isNeedInputComplete then blocks
        // submission until a type is picked.
        String eventTypeString="";
        switch (eventsBean.getEventType()){
            case 0:
                eventTypeString="待办";
                break;
            case 1:
                eventTypeString="记录";
                break;
            case 2:
                eventTypeString="汇报";
                break;
            case 3:
                eventTypeString="计划";
                break;
            case 4:
                eventTypeString="求助";
                break;
            case 5:
                eventTypeString="其他";
                break;
        }
        eventType.setText(eventTypeString);
        taskEventRequest.setIsComplete(eventsBean.isIsComplete());
        if (eventsBean.isIsComplete()){
            eventStatus.setText("已完成");
        }else {
            eventStatus.setText("未完成");
        }
        eventDescribe.setText(MyTextUtils.isEmpty(eventsBean.getEventDesc()));
        taskEventRequest.setEventDesc(MyTextUtils.isEmpty(eventsBean.getEventDesc()));
    }

    @OnClick({R.id.event_type, R.id.event_status, R.id.bottom_Left_button, R.id.bottom_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.event_type: //选择事件类型
                // The listener receives options1 as the chosen index into eventTypeList. The shown
                // name and the submitted id come from the same entry, so they always match.
                OptionsPickerView typePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        eventType.setText(eventTypeList.get(options1).getEventTypeName());
                        taskEventRequest.setEventType(eventTypeList.get(options1).getEventTypeId());
                    }
                })
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setSelectOptions(0)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCancelColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .setSubmitColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .build();
                typePicker.setPicker(eventTypeList);
                typePicker.show();
                break;
            case R.id.event_status: //选择完成状态
                OptionsPickerView statusPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // For example, picking index 1 shows "已完成" and sets isComplete to true in
                        // the request.
                        eventStatus.setText(eventStatusList.get(options1).getEventStatusName());
                        taskEventRequest.setIsComplete(eventStatusList.get(options1).isEventStatus());
                    }
                })
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setSelectOptions(0)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCancelColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .setSubmitColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .build();
                statusPicker.setPicker(eventStatusList);
                statusPicker.show();
                break;
            case R.id.bottom_Left_button: //取消按钮
               // Cancel goes through the same path as the back key, so unsaved input still brings
               // up the confirm dialog.
               onBackPressedSupport();
                break;
            case R.id.bottom_right_button: //确定按钮
                // A request is sent only when the name, type and status are all present.
                if (isNeedInputComplete()){
                    apiCreateEvent();
                }
                break;
        }
    }

    /**
     * 请求（创建/修改任务事件）
     */
    private void apiCreateEvent() {
        // Both modes send the same six keys. Only the endpoint and the message id differ, and that
        // id is how onHandleMessage tells the two replies apart.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("TaskEventId", taskEventRequest.getTaskEventId());
        hashMap.put("TaskId", taskEventRequest.getTaskId());
        hashMap.put("EventName", taskEventRequest.getEventName());
        hashMap.put("EventDesc", taskEventRequest.getEventDesc());
        hashMap.put("EventType", taskEventRequest.getEventType());
        hashMap.put("IsComplete", taskEventRequest.isIsComplete());
        if (activityType == ADD_EVENT) {
            // The token from getToken is built into the request path.
            Api.doPost(this, Api.API_WORK_TASK_DETAIL_ADD_EVENT, mHandler, false, Api.apiPathBuild().addTaskEventApi(getToken()), hashMap);
        } else {
            Api.doPost(this, Api.API_WORK_TASK_DETAIL_ALTER_EVENT, mHandler, false, Api.apiPathBuild().alterTaskEventApi(getToken()), hashMap);
        }
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // No branch here handles a reply with a non-zero code, so the user stays on the form.
        switch (msg.what) {
            case Api.API_WORK_TASK_DETAIL_ADD_EVENT: //添加成功
                TaskEventModel addTaskEvent=(TaskEventModel)msg.obj;
                if (addTaskEvent.getCode()==0){
                    ToastUtil.showToast("添加成功");
                    // The flag must be set before onBackPressedSupport; otherwise the still-filled
                    // form would bring up the discard dialog.
                    isEditOrAddComplete =true;
                    // The add result carries no Intent data.
                    setResult(RESULT_OK);
                    onBackPressedSupport();
                }
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_EVENT: //编辑成功
                TaskEventModel editTaskEvent=(TaskEventModel)msg.obj;
                if (editTaskEvent.getCode()==0){
                    ToastUtil.showToast("编辑成功");
                    Intent intent=new Intent();
                    // The saved event from the reply is returned under the key "EventsBean", which
                    // differs in case from the "eventsBean" key used to start this screen.
                    intent.putExtra("EventsBean",editTaskEvent.getData());
                    isEditOrAddComplete =true;
                    setResult(RESULT_OK,intent);
                    onBackPressedSupport();
                }
                break;
        }
    }

    /**
     * 判断输入是否完整（事项名称、事项类型、完成状态必填）
     */
    public boolean isNeedInputComplete() {
        // Checks run in the order name, type, status and stop at the first missing one, so only
        // one toast shows. Name and description are written into taskEventRequest as soon as the
        // name passes, even if a later check fails. For example, name "A" with no type stores "A"
        // and shows the type prompt.
        boolean inputComplete = false;
        if (TextUtils.isEmpty(eventName.getText())) {
            ToastUtil.showToast("请输入事件名称");
        } else {
            taskEventRequest.setEventName(eventName.getText().toString());
            taskEventRequest.setEventDesc(MyTextUtils.isEmpty(eventDescribe.getText().toString()));
            // These labels are filled only by the pickers or by initTaskEventRequest, so an empty
            // label means nothing was chosen.
            if (TextUtils.isEmpty(eventType.getText())){
                ToastUtil.showToast("请选择事件类型");
            }else {
                if (TextUtils.isEmpty(eventStatus.getText())){
                    ToastUtil.showToast("请选择完成状态");
                }else {
                    inputComplete=true;
                }
            }
        }
        return inputComplete;
    }
}
