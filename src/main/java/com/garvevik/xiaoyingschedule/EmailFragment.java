/*
 * Shows the mailbox menu: six rows, whose ids are listed in relativeLayouts, share this fragment
 * as their click listener, and each row shows a toast naming its folder. On every resume the
 * fragment sets up the host EmailActivity's top bar, filling the title and right-hand text and
 * routing the bar's left image and right text to the same onClick. A click on return_button
 * finishes the host activity, and one on right_top_text_on_bar shows a settings toast.
 */
package com.garvevik.xiaoyingschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class EmailFragment extends BasicOldFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; the fragment must be attached to an EmailActivity, otherwise the cast
     * throws ClassCastException.
     */
    EmailActivity Act;
    /**
     * Each id here must name a RelativeLayout in fragment_email, because onCreateView casts every
     * lookup to RelativeLayout before registering the click listener.
     */
    int[] relativeLayouts = {
            R.id.email_inbox_space,
            R.id.email_asterisk_space,
            R.id.email_directory_space,
            R.id.email_sended_space,
            R.id.email_draft_box_space,
            R.id.email_deleted_space,
    };
    TextView inboxCount;
    TextView asteriskCount;
    TextView directoryCount;
    TextView sendedCount;
    TextView draftCount;
    TextView deletedCount;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (EmailActivity) getActivity();
        View emailView = inflater.inflate(R.layout.fragment_email, container, false);
        for (int i = 0; i < relativeLayouts.length; i++) {
            ((RelativeLayout) emailView.findViewById(relativeLayouts[i])).setOnClickListener(this);
        }

        inboxCount = (TextView) emailView.findViewById(R.id.email_inbox_count);
        asteriskCount = (TextView) emailView.findViewById(R.id.email_asterisk_count);
        directoryCount = (TextView) emailView.findViewById(R.id.email_directory_count);
        sendedCount = (TextView) emailView.findViewById(R.id.email_sended_count);
        draftCount = (TextView) emailView.findViewById(R.id.email_draft_count);
        deletedCount = (TextView) emailView.findViewById(R.id.email_deleted_count);
        return emailView;
    }


    @Override
    public void onResume() {
        // setTop runs on every resume, so the bar is set again after returning from another
        // screen; it relies on Act, which onCreateView has assigned before onResume in the
        // fragment lifecycle.
        setTop();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setTop() {
        //top_layout初始化
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getResources().getString(R.string.email_001));
        Act.rightTopText.setText(getResources().getString(R.string.email_002));
        // Both bar views send clicks to this fragment's onClick, where the return and right-text
        // ids are handled.
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);

        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.rightTopText.setVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves all six rows and both bar controls; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.email_asterisk_space:
                openAsteriskEmail();
                break;
            case R.id.email_deleted_space:
                openDeleted();
                break;
            case R.id.email_directory_space:
                openDirectory();
                break;
            case R.id.email_draft_box_space:
                openDraftBox();
                break;
            case R.id.email_inbox_space:
                openInbox();
                break;
            case R.id.email_sended_space:
                openSended();
                break;

            case R.id.return_button:
                Act.finish();
                break;
            case R.id.right_top_text_on_bar:
                emailBoxSet();
                break;
            default:
                break;
        }
    }

    private void emailBoxSet() {
        ToastUtil.showToast("设置");
    }

    private void openInbox() {
        ToastUtil.showToast("打开收件箱");
    }

    private void openAsteriskEmail() {
        ToastUtil.showToast("打开星标邮件");
    }

    private void openDirectory() {
        ToastUtil.showToast("打开通讯录");
    }

    private void openSended() {
        ToastUtil.showToast("打开已发送");
    }

    private void openDraftBox() {
        ToastUtil.showToast("打开草稿箱");
    }

    private void openDeleted() {
        ToastUtil.showToast("打开垃圾箱");
    }
}
