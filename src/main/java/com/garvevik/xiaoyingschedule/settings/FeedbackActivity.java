/*
 * Lets the user type feedback and shows a character count as they type. Tapping the title-bar menu
 * button sends the trimmed text as a JSON Feedback through Api.doPost, together with the platform
 * type and the app version. The reply arrives on mHandler in onHandleMessage, which closes the
 * screen on success. isSubmitting blocks repeated sends from the moment a request starts until
 * either the success message or the error message comes back.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.Feedback;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * 意见反馈（“我的”页进入）：填写内容后提交到 api/v2/Profile/AddSuggestion。
 */
public class FeedbackActivity extends BaseNewActivity {

    /**
     * Used only in the counter text shown under the input.
     */
    private static final int MAX_LENGTH = 500;
    /**
     * 与请求头 ClientType 一致，表示安卓端。
     */
    private static final int SYSTEM_TYPE_ANDROID = 3;

    private EditText contentEt;
    private TextView countTv;
    /**
     * Set just before the request and cleared by onHandleMessage on either reply.
     */
    private boolean isSubmitting;

    @Override
    protected int addContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("意见反馈");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setMenuBtn(0, "提交", 2, false);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        contentEt = (EditText) findViewById(R.id.feedback_content_et);
        countTv = (TextView) findViewById(R.id.feedback_count_tv);
        countTv.setText("0/" + MAX_LENGTH);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so leading and trailing spaces are included even
                // though submit trims them.
                countTv.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    protected void onMenuClick() {
        // Taps are ignored while a request is outstanding.
        if (isSubmitting) {
            return;
        }
        // Because the text is trimmed, input made only of whitespace counts as empty and is
        // rejected.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容");
            return;
        }
        hideKeyboard(contentEt.getWindowToken());
        Feedback feedback = new Feedback();
        feedback.setContent(content);
        feedback.setSystemType(SYSTEM_TYPE_ANDROID);
        feedback.setAppVersion(getVersionName());
        feedback.setModule("");
        feedback.setPhotosId("");
        isSubmitting = true;
        // API_POST_FEEDBACK is the what code that onHandleMessage matches to recognise the success
        // reply.
        Api.doPost(this, Api.API_POST_FEEDBACK, mHandler, false,
                Api.apiPathBuild().commitFeedback(getToken()), new Gson().toJson(feedback));
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_POST_FEEDBACK:
                isSubmitting = false;
                ToastUtil.showToast("提交成功，感谢您的反馈");
                finish();
                break;
            // On error the screen stays open with the text kept, so the user can tap submit again.
            case Api.ERROR:
                isSubmitting = false;
                break;
        }
    }
}
