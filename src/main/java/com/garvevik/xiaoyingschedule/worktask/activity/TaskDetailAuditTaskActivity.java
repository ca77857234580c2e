/*
 * Lets a user audit a task: pick agree or refuse, type an opinion, and submit. start opens the
 * screen for a result and passes the task id. initViews reads that id and builds the two picker
 * options. onViewClicked opens the picker, goes back, or validates and posts the audit. The
 * server's reply comes back through onHandleMessage, which sets RESULT_OK, posts an event chosen
 * from auditId, and closes the screen.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.entity.AuditResult;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailAuditTaskActivity extends BaseNewActivity {
    @BindView(R.id.audit_result)
    TextView auditResult;
    @BindView(R.id.audit_opinion)
    EditText auditOpinion;
    @BindView(R.id.bottom_Left_button)
    TextView bottomLeftButton;
    @BindView(R.id.bottom_right_button)
    TextView bottomRightButton;

    String taskId;
    /**
     * Each item's list position equals the picker row index, so the selected index options1 maps
     * straight to an entry.
     */
    List<AuditResult>auditResultList;
    /**
     * Stays 0 until a row is picked. checkInput checks the displayed result text, not this field.
     */
    int auditId;

    /**
     * The caller gets requestCode back in onActivityResult. RESULT_OK is set only after a
     * successful submission.
     */
    public static void start(Context context, BaseNewActivity baseNewActivity, String taskId,int requestCode) {
        Intent starter = new Intent(context, TaskDetailAuditTaskActivity.class);
        starter.putExtra("taskId", taskId);
        baseNewActivity.startActivityForResult(starter,requestCode);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail_audit_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));

        setBackImage(R.drawable.back_black);
        setTitle("审核任务");


        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra("taskId");
        }

        auditResultList = new ArrayList<>();
        // Ids 1 and 2 are sent as AuditStatus and also decide which event code is posted after
        // success.
        auditResultList.add(new AuditResult("同意",1));
        auditResultList.add(new AuditResult("拒绝",2));
    }

    @OnClick({R.id.audit_result, R.id.bottom_Left_button, R.id.bottom_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audit_result:
                // A new picker is built on every tap. setSelectOptions(0) highlights the first
                // row, agree, when it opens.
                OptionsPickerView auditResultPv = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // For example, picking the second row gives options1 = 1, so the view
                        // shows "拒绝" and auditId becomes 2.
                        auditResult.setText(auditResultList.get(options1).getAuditName());
                        auditId = auditResultList.get(options1).getAuditId();

                    }
                })
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setSelectOptions(0)
                        .setBackgroundId(0xffffff)
                        .setDecorView(null)
                        .setCancelColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .setSubmitColor(ContextCompat.getColor(this, R.color._1A1A1A))
                        .build();
                auditResultPv.setPicker(auditResultList);
                auditResultPv.show();
                break;
            case R.id.bottom_Left_button:
                onBackClick();
                break;
            case R.id.bottom_right_button:
                // This toast appears on every tap, before validation runs.
                ToastUtil.showToast("审核");
                if(checkInput()){
                    auditApi();
                }
                break;
        }
    }

    private void auditApi() {
        // The initial capacity of 3 matches the three keys put below.
        Map<String,Object> params = new HashMap<>(3);
        params.put("TaskId",taskId);
        params.put("AuditStatus",auditId);
        params.put("Contect",auditOpinion.getText().toString());
        // The call returns at once. The response arrives later as a Message whose what is
        // API_WORK_TASK_DETAIL_AUDIT_TASK and is handled in onHandleMessage.
        Api.doPost(TaskDetailAuditTaskActivity.this, Api.API_WORK_TASK_DETAIL_AUDIT_TASK,mHandler,false, Api.apiPathBuild().auditTaskApi(getToken()),params);

    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base class gets each message first, then this switch handles the audit reply.
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_WORK_TASK_DETAIL_AUDIT_TASK:
                // The cast assumes the message object for this request is always an
                // ApiResultOfBoolean2.
                ApiResultOfBoolean2 apiResultOfBoolean2 = (ApiResultOfBoolean2) msg.obj;
                // Only code 0 counts as success. Any other code leaves the screen open and sets no
                // result here.
                if(apiResultOfBoolean2.getCode()==0){
                    setResult(RESULT_OK);
                    // auditId 1 posts event code 15, and 2 posts 16, each with the task id. Any
                    // other value posts no event.
                    if(auditId==1){
                        EventGTDSysMsgContent eventGTDSysMsgContent = new EventGTDSysMsgContent(15,taskId);
                        EventBus.getDefault().post(eventGTDSysMsgContent);
                    }else if(auditId==2){
                        EventGTDSysMsgContent eventGTDSysMsgContent = new EventGTDSysMsgContent(16,taskId);
                        EventBus.getDefault().post(eventGTDSysMsgContent);

                    }

                    // The screen closes only after setResult, so the caller sees RESULT_OK.
                    onBackClick();
                }
                break;
        }
    }

    /**
     * Checks the result first, then the opinion, and shows a toast only for the first empty one.
     * It returns true only when both are filled.
     */
    private boolean checkInput(){
        if (TextUtils.isEmpty(auditResult.getText())) {
            ToastUtil.showToast("请选择审核结果");
        }
        else if(TextUtils.isEmpty(auditOpinion.getText())){
            ToastUtil.showToast("请填写审核意见");
        }else {
            return true;
        }
        return  false;
    }
}
