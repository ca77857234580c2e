/*
 * Shows a read-only view of one event and, when the caller allows editing, offers a button that
 * opens TaskDetailEditEventActivity in edit mode. The event arrives as a Parcelable from the
 * fragment that started this screen. initViews shows or hides the button based on editType and
 * fills the labels through initData. When the edit screen returns success, this screen passes that
 * result data on to the fragment unchanged and closes.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.EventsBean;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项详情
 */
public class TaskDetailEventDetailActivity extends BaseNewActivity {

    @BindView(R.id.event_name)
    TextView eventName;
    @BindView(R.id.event_type)
    TextView eventType;
    @BindView(R.id.event_status)
    TextView eventStatus;
    @BindView(R.id.event_describe)
    TextView eventDescribe;
    @BindView(R.id.bottom_button)
    TextView bottomButton;

    EventsBean eventsBean; //事项实体
    /**
     * Only the value 633 shows the edit button.
     */
    int editType; //编辑权限
    List<String> eventTypeList; //事项类型List
    List<String> eventStatusList;

    /**
     * 事项详情
     * @param editType 编辑权限
     */
    public static void start( Context context, Fragment fragment, EventsBean eventsBean,int editType,int requestCode) {
        // The result is delivered to fragment, whose onActivityResult receives it with
        // requestCode.
        Intent starter = new Intent(context, TaskDetailEventDetailActivity.class);
        starter.putExtra("eventsBean",eventsBean);
        starter.putExtra("editType",editType);
        fragment.startActivityForResult(starter,requestCode);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail_event_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this,R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        setTitle("事件详情");
        Intent intent=getIntent();
        if (intent!=null){
            eventsBean=intent.getParcelableExtra("eventsBean");
            // A missing extra falls back to 287, which hides the edit button.
            editType=intent.getIntExtra("editType",287);
        }
        if (editType == 633){
            bottomButton.setVisibility(View.VISIBLE);
        }else {
            bottomButton.setVisibility(View.GONE);
        }
        // If the intent or the bean is missing, initData leaves the layout's own texts in place.
        initData();
        eventTypeList=new ArrayList<>();
    }

    /**
     * 根据传递过来的实体 设置展示数据
     */
    private void initData() {
        if (eventsBean != null) {
            eventName.setText(MyTextUtils.isEmpty(eventsBean.getEventName()));
            String eventTypeString="";
            // Uses the same type mapping as the edit screen; a type outside 0 to 5 shows an empty
            // label.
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
            if (eventsBean.isIsComplete()){
                eventStatus.setText("已完成");
            }else {
                eventStatus.setText("未完成");
            }
            eventDescribe.setText(MyTextUtils.isEmpty(eventsBean.getEventDesc()));
        }
    }

    @OnClick(R.id.bottom_button)
    public void onViewClicked() {
        // This activity is both the context and the activity that receives the result under
        // request code 921.
        TaskDetailEditEventActivity.start(this,this,eventsBean,TaskDetailEditEventActivity.EDIT_EVENT,921);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 921:
                if (RESULT_OK==resultCode){
                    // data is the edit screen's Intent carrying the saved event under
                    // "EventsBean", passed on unchanged. Any other result keeps this screen open
                    // with the old values.
                    setResult(RESULT_OK,data);
                    onBackPressedSupport();
                }
                break;
        }
    }
}
