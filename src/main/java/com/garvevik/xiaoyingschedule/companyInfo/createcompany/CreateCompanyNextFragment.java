/*
 * Collects a security question, answer and password for a company whose other details arrive as a
 * Parcelable argument, checks them, and posts a create-company request. newInstance stores a
 * Subsidiary that initView reads back. confirm validates the form, fills the Subsidiary and hands
 * it to createCompany, which sends the request with this fragment's mHandler. The reply comes back
 * through onHandleMessage, which returns the new company code to the calling activity and closes
 * it. companyId is set only there, so manageDialog and switchCompanyRequest depend on a completed
 * creation.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfEmployerApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfFunctionItemApiModel;
import com.garvevik.xiaoyingschedule.entity.Subsidiary;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCompanyNextFragment extends BaseTitleFragment {
    @BindView(R.id.work_create_company_security_setting_question_tv)
    TextView workCreateCompanySecuritySettingQuestionTv;
    @BindView(R.id.work_create_company_security_setting_question_et)
    EditText workCreateCompanySecuritySettingQuestionEt;
    @BindView(R.id.work_create_company_security_setting_answer_tv)
    TextView workCreateCompanySecuritySettingAnswerTv;
    @BindView(R.id.work_create_company_security_setting_answer_et)
    EditText workCreateCompanySecuritySettingAnswerEt;
    @BindView(R.id.work_create_company_security_setting_password_tv)
    TextView workCreateCompanySecuritySettingPasswordTv;
    @BindView(R.id.work_create_company_security_setting_password_et)
    EditText workCreateCompanySecuritySettingPasswordEt;
    @BindView(R.id.work_create_company_security_setting_password_error)
    ImageView workCreateCompanySecuritySettingPasswordError;
    @BindView(R.id.work_create_company_security_setting_confirm_password_tv)
    TextView workCreateCompanySecuritySettingConfirmPasswordTv;
    @BindView(R.id.work_create_company_security_setting_confirm_password_et)
    EditText workCreateCompanySecuritySettingConfirmPasswordEt;
    @BindView(R.id.work_create_company_security_setting_confirm_password_error)
    ImageView workCreateCompanySecuritySettingConfirmPasswordError;
    @BindView(R.id.work_create_company_security_setting_determine)
    TextView workCreateCompanySecuritySettingDetermine;
    @BindView(R.id.work_create_company_security_setting_fragment)
    FrameLayout workCreateCompanySecuritySettingFragment;
    /**
     * Company data from the previous step; confirm adds the question, answer and password to it
     * before sending.
     */
    Subsidiary company;
    /**
     * New company code, set only in createCompanySuccessfully; it stays null until a creation
     * succeeds.
     */
    String companyId;

    /**
     * The "company" key must match the one initView reads, or the Subsidiary is not recovered.
     */
    public static CreateCompanyNextFragment newInstance(Subsidiary object) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("company", object);
        CreateCompanyNextFragment fragment = new CreateCompanyNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_create_company_security_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setTopAndBottom();
        setSwipeBackEnable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments company stays null.
            company = bundle.getParcelable("company");
        }

    }

    /**
     * Hides the host activity's title bar and shows this fragment's own bar instead, with a white
     * background, a dark title and a black back arrow.
     */
    private void setTopAndBottom() {
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(getString(R.string.str_work109));
        setBackImage(R.drawable.back_black);
    }

    @Override
    public void initData() {
    }


    /**
     * The message code matches the one createCompany passes to Api.doPost with mHandler, so the
     * create response arrives here with msg.obj holding an ApiResultOfEmployerApiModel; any other
     * code is handled only by super.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_CREATE_COMPANY:
                ApiResultOfEmployerApiModel apiModel = ((ApiResultOfEmployerApiModel) msg.obj);
                createCompanySuccessfully(apiModel);
                break;
        }
    }

    /**
     * Keeps the returned company code in companyId, then hands it back under the "companyId" extra
     * with RESULT_OK before closing the activity.
     */
    public void createCompanySuccessfully(ApiResultOfEmployerApiModel data) {
        companyId = data.getData().getCompanyCode();
        Intent intent = new Intent();
        intent.putExtra("companyId", companyId);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Copies the response's company fields into the private "preference_system" preferences and
     * increments the stored company count. For example, a stored count of 2 becomes 3, and a
     * missing count reads as 0 and becomes 1. commit writes synchronously before returning.
     */
    private void saveCompanyData(ApiResultOfEmployerApiModel company) {
        String parentId = company.getData().getParentCompanyCode();
        String id = company.getData().getCompanyCode();
        String name = company.getData().getCompanyName();
        String logo = company.getData().getLOGFormatUrl();
        String adminProfileId = company.getData().getAdminProfileId();
        int role = company.getData().getRole();
        SharedPreferences sp = mActivity.getSharedPreferences((mActivity.getString(R.string.preference_system)), Activity.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putString(mActivity.getString(R.string.companyParentId), parentId);//加入parentCompanyCode
        se.putString(mActivity.getString(R.string.companyId), id);
        se.putString(mActivity.getString(R.string.companyName), name);
        se.putString(mActivity.getString(R.string.companyLogo), logo);

        int myCompanysSize = sp.getInt(mActivity.getString(R.string.myCompanysSize), 0);
        se.putInt(mActivity.getString(R.string.myCompanysSize), (myCompanysSize + 1));

        se.putString(mActivity.getString(R.string.adminProfileId), adminProfileId);
        se.putInt(mActivity.getString(R.string.role), role);
        se.commit();
    }

    @OnClick(R.id.work_create_company_security_setting_determine)
    public void onViewClicked() {
        confirm();
    }

    /**
     * The checks run in a fixed order, and each failure shows one toast and stops: question and
     * answer present, both passwords non-empty, neither made only of spaces, equal, length between
     * 6 and 16 inclusive, then checkFormat. Only when every check passes is the Subsidiary filled
     * and sent.
     */
    private void confirm() {
        if (checkQuestionAndAnswer()) {
            String question = workCreateCompanySecuritySettingQuestionEt.getText().toString();
            String answer = workCreateCompanySecuritySettingAnswerEt.getText().toString();
            String password = workCreateCompanySecuritySettingPasswordEt.getText().toString();
            String confirmPassword = workCreateCompanySecuritySettingConfirmPasswordEt.getText().toString();
            // Tested before trimming, so an empty field gets its own message separate from a field
            // of only spaces.
            if (password.length() == 0 || confirmPassword.length() == 0) {
                ToastUtil.showToast(getString(R.string.reset_password013));
            } else {
                // For example, "   " in both fields passes the empty check, but it trims to length
                // 0 and gets reset_password010.
                if (password.trim().length() == 0 || confirmPassword.trim().length() == 0) {
                    ToastUtil.showToast(getString(R.string.reset_password010));
                } else {
                    // Compared exactly and untrimmed, so "abc123" and "abc123 " do not match.
                    if (!password.equals(confirmPassword)) {
                        ToastUtil.showToast(getString(R.string.str_work211));
                    } else {
                        // For example, "abc12" typed in both fields is equal but has length 5, so
                        // it stops here with reset_password006.
                        if (password.length() < 6) {
                            ToastUtil.showToast(getString(R.string.reset_password006));
                        } else if (password.length() > 16) {
                            ToastUtil.showToast(getString(R.string.reset_password007));
                        } else if (checkFormat(password)) {
                            company.setQuestion(question);
                            company.setAnswer(answer);
                            company.setPassword(password);
                            createCompany(company);
                        }
                    }
                }
            }

        }
    }

    /**
     * Only the first missing field is reported, the question before the answer. Lengths are not
     * trimmed, so a question of only spaces passes.
     */
    private boolean checkQuestionAndAnswer() {
        boolean success = false;
        String question = workCreateCompanySecuritySettingQuestionEt.getText().toString();
        String answer = workCreateCompanySecuritySettingAnswerEt.getText().toString();
        if (question.length() == 0) {
            ToastUtil.showToast("安全问题不能为空");
        } else {
            if (answer.length() == 0) {
                ToastUtil.showToast("答案不能为空");
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * Scans each character. An ASCII digit sets one, and an ASCII letter sets two. Any other
     * character is tested alone against the 6–16 character pattern; a single character can never
     * match that, so the first such character ends the check with reset_password011. After the
     * scan, a missing digit gives reset_password008 and a missing letter gives reset_password009.
     * For example, "abcdef1" returns true, and "abcdefg" gets reset_password008.
     */
    private boolean checkFormat(String password) {
        boolean success = false;
        if (password.trim().length() == 0) {
            ToastUtil.showToast(getString(R.string.reset_password010));
        } else {
            boolean one = false;
            boolean two = false;
            for (int i = 0; i < password.length(); i++) {
                char data = password.charAt(i);
                if (data >= '0' && data <= '9') {
                    one = true;
                } else {
                    if ((data >= 'a' && data <= 'z') || (data >= 'A' && data <= 'Z')) {
                        two = true;
                    } else {
                        String RegEx = "^[0-9A-Za-z]{6,16}$";//不能输入特殊字符
                        String str = String.valueOf(data);
                        if (!str.matches(RegEx)) {// 如果匹配的话返回true，不匹配返回false
                            ToastUtil.showToast(getString(R.string.reset_password011));
                            return success;
                        }
                    }
                }
            }
            if (!one) {
                ToastUtil.showToast(getString(R.string.reset_password008));
            } else {
                if (!two) {
                    ToastUtil.showToast(getString(R.string.reset_password009));
                } else {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Builds the request form using the key names the server expects, with their mixed casing as
     * written. The description and certificate id lists are copied in order into JSONArrays, and
     * empty lists give empty arrays. The post uses API_COMPANY_CREATE_COMPANY and mHandler so that
     * onHandleMessage receives the reply.
     */
    private void createCompany(Subsidiary company) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ParentId", company.getParentId());
        params.put("lOGFormatUrl", company.getLogo());
        params.put("Name", company.getName());
        params.put("Stockholders", company.getShareholder());
        params.put("MastPhones", company.getPhoneNumber());
        params.put("ReservePhones", company.getSpareNumber());
        params.put("Url", company.getUrl());
        params.put("Address", company.getAddress());
        params.put("question", company.getQuestion());
        params.put("Answer", company.getAnswer());
        params.put("Password", company.getPassword());
        params.put("City", company.getCity());

        JSONArray arrayDescription = new JSONArray();
        JSONArray arrayCertificate = new JSONArray();

        for (int i = 0; i < company.getDescriptionsIds().size(); i++) {
            arrayDescription.put(company.getDescriptionsIds().get(i));
        }
        params.put("Descriptions", arrayDescription);
        for (int i = 0; i < company.getCertificatesIds().size(); i++) {
            arrayCertificate.put(company.getCertificatesIds().get(i));
        }

        params.put("Certificates", arrayCertificate);

        Api.doPost(mActivity, Api.API_COMPANY_CREATE_COMPANY,
                mHandler, false, Api.apiPathBuild().createCompanyApi(getToken()), params);
    }

    /**
     * The title is formatted with companyId, so this should run only after
     * createCompanySuccessfully. Confirming calls switchCompany, and cancelling does nothing.
     */
    public void manageDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(mActivity).setYes("确定").setNo("取消")
                .setTitle(mActivity.getResources().getString(R.string.str_work120, companyId)).setStyle(R.style.Dialog)
                .setNoOnclickListener(new CustomAlertDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {

                    }
                }).setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        switchCompany();
                    }
                }).build();
        customAlertDialog.show();
    }

    public void switchCompany() {
        switchCompanyRequest();
    }

    /**
     * Sends an empty JSON object as the body, with the token and companyId carried in the query
     * string. On success, finish is posted through runOnUiThread. On failure nothing happens, and
     * the activity stays open.
     */
    private void switchCompanyRequest() {

        String path = "https://webapi.company-api.example/api/switch?Token=" + mActivity.getToken() + "&TargetCompanyId=" + companyId;
        JSONObject jsonObject = new JSONObject();
        OkHttp3Utils.getInstance(mActivity).doPostByJson(path, jsonObject.toString(), new ObjectCallBack<ApiResultOfListOfFunctionItemApiModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfListOfFunctionItemApiModel content) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                });
            }
        });
    }
}
