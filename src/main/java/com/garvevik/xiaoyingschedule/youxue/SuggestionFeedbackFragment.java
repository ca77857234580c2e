/*
 * Shows a feedback form with a text field and a send button. initView sets the shared title bar
 * and routes the back image and the send button to onClick, where back pops the page and send
 * shows a confirmation toast.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class SuggestionFeedbackFragment extends BasicFragment implements View.OnClickListener{

    @BindView(R.id.et_suggestion)
    EditText etSuggestion;
    @BindView(R.id.bt_send)
    Button btSend;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggestion_feedback;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().titleOnBar.setText(R.string.suggestion_feedback);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);

        btSend.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:
                popFragment();
                break;
            case R.id.bt_send:
                 // The toast is posted to the button's message queue, so it shows after the
                 // current click has been handled.
                 btSend.post(new Runnable() {
                     @Override
                     public void run() {
                         ToastUtil.showToast("发送成功");
                     }
                 });
                break;
        }
    }

    public static SuggestionFeedbackFragment newInstance() {
        return new SuggestionFeedbackFragment();
    }
}
