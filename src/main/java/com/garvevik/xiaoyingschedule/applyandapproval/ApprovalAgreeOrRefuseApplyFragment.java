/*
 * Collects an approver's decision and posts it, then returns the outcome to the previous screen.
 * initData reads the arguments, and initView relies on the skipType read there to choose the
 * title, hint and whether the next-approver row is shown. The colleague picker's result fills
 * nextApproverId and nextApproverDepartmentId. onMenuClick validates these fields and the opinion
 * before submit builds the request. The reply arrives in onHandleMessage, which clears
 * isSubmitting and, on success, sets the fragment result and closes the page.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 审批人处理申请：同意并转交(skipType 1)、同意并通过(skipType 2)、拒绝(skipType 3)。
 * 参数：skipType、applyId、applyDepartmentId、approvalDepartmentId。
 * 提交成功后以 RESULT_OK 返回给 ApplyDetailsFragment，由它刷新详情。
 */
public class ApprovalAgreeOrRefuseApplyFragment extends BaseTitleFragment {

    /**
     * These values are sent unchanged as the SkipType field, for example "1" for transfer, and are
     * also handed back in the result bundle.
     */
    public static final int SKIP_AGREE_AND_TRANSFER = 1;
    public static final int SKIP_AGREE_AND_PASS = 2;
    public static final int SKIP_REFUSE = 3;

    /**
     * The request code for the colleague picker, matched again in onActivityResult.
     */
    private static final int CHOOSE_NEXT_APPROVER = 5;
    /**
     * In this class it only builds the counter text, for example "37/200". Nothing here checks the
     * opinion against it.
     */
    private static final int MAX_OPINION = 200;

    /**
     * Stays 0 if no arguments were passed. initView then takes its default branch.
     */
    private int skipType;
    private String applyId;
    private String applyDepartmentId;
    private String approvalDepartmentId;

    /**
     * These are set from the picker's returned member and cleared when the picker returns none.
     * They are required and sent only for transfer. The id is also handed to the picker whenever
     * it is opened.
     */
    private String nextApproverId;
    private String nextApproverDepartmentId;

    private LinearLayout nextApproverLayout;
    private TextView nextApproverTv;
    private EditText opinionEt;
    private TextView opinionCountTv;
    /**
     * Set true just before the POST and reset on success or Api.ERROR. While it is true, taps on
     * the submit button do nothing.
     */
    private boolean isSubmitting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_agree_or_refuse;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: 0 for skipType and null for the ids.
        if (bundle != null) {
            skipType = bundle.getInt("skipType");
            applyId = bundle.getString("applyId");
            applyDepartmentId = bundle.getString("applyDepartmentId");
            approvalDepartmentId = bundle.getString("approvalDepartmentId");
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Makes the title bar visible with a white background and dark title. The right-hand menu
        // button serves as submit and is handled by onMenuClick.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setMenuBtn(0, "提交", 2, false);
        mMenuBtn.setTextColor(ContextCompat.getColor(mContext, R.color._fea000));

        nextApproverLayout = (LinearLayout) view.findViewById(R.id.approval_next_approver_layout);
        nextApproverTv = (TextView) view.findViewById(R.id.approval_next_approver_tv);
        opinionEt = (EditText) view.findViewById(R.id.approval_opinion_et);
        opinionCountTv = (TextView) view.findViewById(R.id.approval_opinion_count);

        // Only transfer shows the next-approver row, and only refuse treats the opinion as
        // required. Value 2 and any unknown value fall to the agree-and-pass default.
        switch (skipType) {
            case SKIP_AGREE_AND_TRANSFER:
                setTitle("同意并转交");
                nextApproverLayout.setVisibility(View.VISIBLE);
                opinionEt.setHint("请输入审批意见(选填)");
                break;
            case SKIP_REFUSE:
                setTitle("拒绝");
                nextApproverLayout.setVisibility(View.GONE);
                opinionEt.setHint("请输入拒绝理由(必填)");
                break;
            default:
                setTitle("同意并通过");
                nextApproverLayout.setVisibility(View.GONE);
                opinionEt.setHint("请输入审批意见(选填)");
                break;
        }
        // Set once here because the watcher only runs after the text changes.
        opinionCountTv.setText("0/" + MAX_OPINION);
        opinionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, while submit trims. For example "  ok "
                // shows 5/200 but sends "ok".
                opinionCountTv.setText(s.length() + "/" + MAX_OPINION);
            }
        });
        nextApproverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CHOOSE_NEXT_APPROVER routes the picker's answer back to onActivityResult.
                ChooseSingleColleagueActivity.start(mActivity, ApprovalAgreeOrRefuseApplyFragment.this,
                        nextApproverId, CHOOSE_NEXT_APPROVER);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no extras, leaves the previous selection in
        // place.
        if (requestCode == CHOOSE_NEXT_APPROVER && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The key "callBackMember" must match the key the picker puts the member under.
            GroupChatDetailBean.GroupChatDetail.MemberListBean member = data.getExtras().getParcelable("callBackMember");
            if (member != null) {
                nextApproverId = member.getProfileId();
                nextApproverDepartmentId = member.getDepartmentId();
                nextApproverTv.setText(member.getName());
            } else {
                // Clearing the id means a transfer is blocked again until someone is chosen.
                nextApproverId = null;
                nextApproverDepartmentId = null;
                nextApproverTv.setText("");
            }
        }
    }

    @Override
    protected void onMenuClick() {
        // Ignores repeated taps while a request is still in flight.
        if (isSubmitting) {
            return;
        }
        // Trimmed first, so a refusal reason made only of spaces counts as empty.
        String opinion = opinionEt.getText().toString().trim();
        // Transfer needs a chosen approver and refuse needs a reason. Agree-and-pass goes through
        // with neither.
        if (skipType == SKIP_AGREE_AND_TRANSFER && TextUtils.isEmpty(nextApproverId)) {
            ToastUtil.showToast("请选择转交人");
            return;
        }
        if (skipType == SKIP_REFUSE && TextUtils.isEmpty(opinion)) {
            ToastUtil.showToast("请输入拒绝理由");
            return;
        }
        // The keyboard is closed before the request starts; the page closes on success.
        mActivity.hideKeyboard(opinionEt.getWindowToken());
        submit(opinion);
    }

    /**
     * All three decisions go to the approval path the app's ApiPathInterface names (api/v2/Approval/AgreeAndPass,
     * tag 107); SkipType tells the server which one it is.
     */
    private void submit(String opinion) {
        Map<String, String> body = new HashMap<>();
        body.put("ApplyRequestId", applyId);
        body.put("ApplyDepartmentId", applyDepartmentId);
        body.put("ApprovalDepartmentId", approvalDepartmentId);
        body.put("SkipType", String.valueOf(skipType));
        // May be an empty string when no opinion was typed, which is allowed for both agree
        // variants.
        body.put("Comment", opinion);
        // The next-approver fields are left out of the body entirely for pass and refuse.
        if (skipType == SKIP_AGREE_AND_TRANSFER) {
            body.put("NextApprovalProfileId", nextApproverId);
            body.put("NextApprovalDepartmentId", nextApproverDepartmentId);
        }
        // Set before doPost, so a second tap during the request returns early in onMenuClick.
        isSubmitting = true;
        // The reply comes back through mHandler as a message whose what is either this API
        // constant or Api.ERROR, both handled in onHandleMessage.
        Api.doPost(mActivity, Api.API_NEW_WORK_AGREE_AND_PASS_APPROVAL, mHandler, false, Api.apiPathBuild().agressAndPassApproval(getToken()), body);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // On success the toast depends on the decision. The result bundle carries applyId and
            // skipType back to the caller.
            case Api.API_NEW_WORK_AGREE_AND_PASS_APPROVAL:
                isSubmitting = false;
                ToastUtil.showToast(skipType == SKIP_REFUSE ? "已拒绝" : "审批成功");
                Bundle result = new Bundle();
                result.putString("applyId", applyId);
                result.putInt("skipType", skipType);
                // The result is set before popping, so it is in place by the time this fragment
                // leaves.
                setFragmentResult(Activity.RESULT_OK, result);
                mActivity.onBackPressedSupport();
                break;
            // On error only the flag is cleared, so the entered choice and opinion stay and the
            // user can submit again.
            case Api.ERROR:
                isSubmitting = false;
                break;
        }
    }
}
