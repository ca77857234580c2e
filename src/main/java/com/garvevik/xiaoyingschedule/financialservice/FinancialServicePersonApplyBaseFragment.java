/*
 * Runs the shared screen for a person's financial application. It shows the common personal
 * fields: name, sex, ID card number, mobile number and remarks. Below them it inserts a layout
 * that the subclass supplies, and it prefills the form from an application detail passed in the
 * arguments. Either bottom tab copies the form into the subclass's FinancialPersonModel, turns it
 * into JSON and posts it to a save or a submit endpoint; only submit validates first. Sex is held
 * as display text in financialServiceSexTv, and the gender popup changes it by way of setGender.
 * It maps to a boolean in which true means female.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.ChooseGenderPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.FinancialPersonModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请个人信息基类fragment
 */

public abstract class FinancialServicePersonApplyBaseFragment extends UploadBasicFragment implements View.OnClickListener{
    @BindView(R.id.financial_service_bank_layout)
    LinearLayout financialServiceBankLayout;
    @BindView(R.id.financial_service_select_bank_layout)
    LinearLayout financialServiceSelectBankLayout;
    @BindView(R.id.financial_service_bank_tv)
    TextView financialServiceSelectBankTv;
    @BindView(R.id.financial_service_bank_iv)
    ImageView financialServiceSelectBankIv;
    @BindView(R.id.financial_service_show_bank_layout)
    FrameLayout financialServiceShowBankLayout;
    @BindView(R.id.financial_service_bank_image)
    ImageView financialServiceBankImageIv;
    @BindView(R.id.financial_service_bank_image_iv)
    ImageView financialServiceBankImageSelectIv;
    @BindView(R.id.financial_service_person_name)
    EditText financialServicePersonName;
    @BindView(R.id.financial_service_sex_tv)
    TextView financialServiceSexTv;
    @BindView(R.id.financial_service_sex_iv)
    ImageView financialServiceSexIv;
    @BindView(R.id.financial_service_id_card)
    EditText financialServiceIdCard;
    @BindView(R.id.financial_service_mobile_phone)
    EditText financialServiceMobilePhone;
    @BindView(R.id.financial_service_person_child_container)
    LinearLayout financialServicePersonChildContainer;
    @BindView(R.id.financial_service_person_remake)
    EditText financialServicePersonRemake;
    @BindView(R.id.financial_service_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.financial_service_return_button)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Created on the first tap of either sex view and reused after that.
     */
    private ChooseGenderPopupWindow mChooseGenderPopupWindow;
    /**
     * Argument key for the sub id; when the key is absent, initView falls back to an empty string.
     */
    protected static final String TAG_ID = "subId";
    /**
     * Argument key for a Serializable application detail used to prefill the form.
     */
    protected static final String TAG_DETAIL = "financialApplyDetail";
    /**
     * Sent as the subId query parameter on save and submit.
     */
    public String subId;
    /**
     * Set by getInfo just before serialisation, so personJsonToString must not run before getInfo.
     */
    private FinancialPersonModel personModel;
    /**
     * Holds the prefill detail from the arguments; it stays null when TAG_DETAIL is absent or maps
     * to null.
     */
    public TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail;
    public FinancialServicePersonApplyBaseFragment() {
        subId = "";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Configures the holding activity's shared chrome: the two-tab bottom bar becomes Save
        // (white) and Submit (orange), and both tabs route clicks to onClick.
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.GONE);
        getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftOfTwoTabs.setText("保存");
        getHoldingActivity().rightOfTwoTabs.setText("提交");
        getHoldingActivity().leftOfTwoTabs.setOnClickListener(this);
        getHoldingActivity().rightOfTwoTabs.setOnClickListener(this);
        getHoldingActivity().leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
        getHoldingActivity().rightOfTwoTabs.setBackgroundResource(R.color._fea000);
        getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._1A1A1A));
        getHoldingActivity().rightOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._ffffff));
        financialServiceSexTv.setOnClickListener(this);
        financialServiceSexIv.setOnClickListener(this);
        back.setOnClickListener(this);
        // Grows the header by the status bar height, for example a 48px header plus a 24px status
        // bar gives 72px.
        ViewGroup.LayoutParams lp=topLayout.getLayoutParams();
        lp.height+= MeasureUtil.getStatusBarHeight(getHoldingActivity());
        topLayout.setLayoutParams(lp);
        title.setText(getTitle());
        // Male is the default, so the sex field is never empty unless a subclass clears it.
        financialServiceSexTv.setText("男");
        // getArguments() must be non-null here, because it is dereferenced without a check.
        subId = getArguments().getString(TAG_ID,"");
        // Only non-null detail fields overwrite the form, so a null sex keeps the "男" default set
        // above.
        if(getArguments().containsKey(TAG_DETAIL)){
            financialApplyDetail = (TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail) getArguments().getSerializable(TAG_DETAIL);
            if(financialApplyDetail != null){
                if(financialApplyDetail.getName()!= null){
                    financialServicePersonName.setText(financialApplyDetail.getName());
                }
                if(financialApplyDetail.getIdCardNo()!= null){
                    financialServiceIdCard.setText(financialApplyDetail.getIdCardNo());
                }
                if(financialApplyDetail.getMobileNum()!= null){
                    financialServiceMobilePhone.setText(financialApplyDetail.getMobileNum());
                }
                if(financialApplyDetail.getRemarks()!= null){
                    financialServicePersonRemake.setText(financialApplyDetail.getRemarks());
                }
                if(financialApplyDetail.getSex()!= null){
                    // A true sex flag shows female, which matches getInfo storing true when the
                    // text reads "女".
                    if(financialApplyDetail.getSex()){
                        financialServiceSexTv.setText("女");
                    }else {
                        financialServiceSexTv.setText("男");
                    }
                }
            }
        }

    }

    protected abstract String getTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_service_person_base;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The child layout is added after the base view is inflated, so it sits inside
        // financialServicePersonChildContainer under the shared fields.
        view=super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout childContainer = (LinearLayout) view.findViewById(R.id.financial_service_person_child_container);
        childContainer.addView(insertChildView(inflater));
        // Hands the event-bus flag to the base class; setGender receives gender choices only if
        // this fragment ends up registered.
        setNeedRegisterEventBus(true);
        return view;
    }

    /**
     * 这个View的布局是由各自不同的子类来插入id
     *
     * @param inflater
     * @return
     */
    private View insertChildView(LayoutInflater inflater) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with a null root drops the root element's own layout params, so the
        // MATCH_PARENT width and WRAP_CONTENT height are set explicitly.
        View view = inflater.inflate(getChildLayout(), null);
        view.setLayoutParams(lp);
        return view;
    }

    protected abstract int getChildLayout();

    /**
     * Builds the request body from personModel. With Android's org.json, putting a null value
     * removes the key, so any null getter and a null ProveImgUrls list leave that key out. An
     * empty list gives "[]".
     */
    private String personJsonToString() throws JSONException {
        JSONArray array = null;
        if(personModel.getProveImgUrls()!= null){
            array = new JSONArray();
            for (int i = 0; i < personModel.getProveImgUrls().size(); i++) {
                array.put(personModel.getProveImgUrls().get(i));
            }
        }
        JSONObject object = new JSONObject();
        object.put("DebtCardNo",personModel.getDebtCardNo());
        object.put("IdCardNo",personModel.getIdCardNo());
        object.put("LoanAmount",personModel.getLoanAmount());
        object.put("LoanMortgage",personModel.getLoanMortgage());
        object.put("LoanPeriod",personModel.getLoanPeriod());
        object.put("MobileNum",personModel.getMobileNum());
        object.put("Name",personModel.getName());
        object.put("Remarks",personModel.getRemarks());
        object.put("Sex",personModel.getSex());
        object.put("ToBuy",personModel.getToBuy());
        object.put("insType",personModel.getInsType());
        object.put("BankType",personModel.getBankType());
        object.put("BuySocialSecurity",personModel.getBuySocialSecurity());
        object.put("BuyHealthSecurity",personModel.getBuyHealthSecurity());
        object.put("BuyProvidentFund",personModel.getBuyProvidentFund());
        object.put("SocialSecurity",personModel.getSocialSecurity());
        object.put("HealthSecurity",personModel.getHealthSecurity());
        object.put("ProvidentFund",personModel.getProvidentFund());
        object.put("ProveImgUrls",array);
        return object.toString();
    }

    @Override
    public void onClick(View v) {
        // Save and Submit share one handler and differ only by the view id passed on.
        switch (v.getId()) {
            case R.id.financial_service_return_button:
                popFragment();
                break;
            case R.id.financial_service_sex_tv:
            case R.id.financial_service_sex_iv:
                // The popup is created once and reused on later taps.
                if (mChooseGenderPopupWindow == null) {
                    mChooseGenderPopupWindow = new ChooseGenderPopupWindow(getHoldingActivity());
                }
                mChooseGenderPopupWindow.show();
                break;
            case R.id.bottom_bar_two_tabs_the_left:
            case R.id.bottom_bar_two_tabs_the_right:
                requestCompanyData(v.getId(),getTypeId(),subId);
                break;
        }
    }

    /**
     * Uses the subclass's model for its own fields and overwrites only the shared ones from the
     * form. Sex becomes true only when the text is exactly "女".
     */
    private void getInfo() {
        personModel = getPersonModel();
        personModel.setName(financialServicePersonName.getText().toString());
        personModel.setIdCardNo(financialServiceIdCard.getText().toString());
        personModel.setMobileNum(financialServiceMobilePhone.getText().toString());
        personModel.setRemarks(financialServicePersonRemake.getText().toString());
        personModel.setSex("女".equals(financialServiceSexTv.getText().toString()));
    }

    /**
     * Model that the subclass fills with its own fields; getInfo calls it on every save or submit.
     */
    protected abstract FinancialPersonModel getPersonModel();

    /**
     * Sent as the type query parameter.
     */
    protected abstract int getTypeId();

    private void requestCompanyData(final int id, int typeId, String subId) {
        String urlType="";
        // The left tab saves without validation. The right tab submits and returns early, sending
        // nothing, when checkInfo fails.
        if(id == R.id.bottom_bar_two_tabs_the_left){
            urlType = "PersonalSave";
        }else if(id == R.id.bottom_bar_two_tabs_the_right){
            urlType = "PersonalSubmit";
            if (!checkInfo()) return;
        }
        getInfo();
        String json ="";
        try {
            json = personJsonToString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("json",json);
        // For example, typeId 3 with an empty subId ends in
        // "PersonalSubmit?Token=…&type=3&subId=".
        String url = "api/financial/"+urlType+
                "?Token=" + getHoldingActivity().token
                + "&type=" +typeId
                +"&subId="+subId;
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson("http://api.service.example/" + url,
                json, new ObjectCallBack<ApiResult>() {
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(ApiResult content) {
                        // The UI work is posted to the main thread because the success callback's
                        // thread is not assumed. The same tab id picks the toast, and then the
                        // fragment is popped.
                        getHoldingActivity().runOnUiThread(() -> {
                            if(id == R.id.bottom_bar_two_tabs_the_left){
                                ToastUtil.showToast("已保存");
                            }else if(id == R.id.bottom_bar_two_tabs_the_right){
                                ToastUtil.showToast("提交成功");
                            }
                            popFragment();
                        });

                    }
                });
    }

    /**
     * Checks fields in order and stops at the first empty one, showing a toast for it. The
     * subclass check runs only when all shared fields are filled.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(financialServicePersonName.getText())) {
            ToastUtil.showToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(financialServiceIdCard.getText())) {
            ToastUtil.showToast("请输入身份证号码");
            return false;
        }
        if (TextUtils.isEmpty(financialServiceMobilePhone.getText())) {
            ToastUtil.showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(financialServiceSexTv.getText())) {
            ToastUtil.showToast("请选择性别");
            return false;
        }
        return checkChildInfo();
    }

    /**
     * 各自子类添加自身的数据判空
     *
     * @return
     */
    protected abstract boolean checkChildInfo();

    /**
     * Runs on the thread that posts the event. A value of 1 sets male and 2 sets female; any other
     * value leaves the text as it is.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void setGender(Integer genderType) {
        if (genderType == 1) {
            financialServiceSexTv.setText("男");
        } else if (genderType == 2) {
            financialServiceSexTv.setText("女");
        }
    }
}
