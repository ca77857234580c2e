/*
 * Collects an equity-investment application made of five text inputs and a yes/no bank-financing
 * choice, which is picked in a bottom popup. The base fragment's hooks are filled in here: layout
 * id, title, a fixed type id, checkChildInfo for required fields, and getDetail, which packs the
 * inputs into a FinApplyDetail. initView creates the popup, whose constructor presets the choice
 * to “否”. Only afterwards does it copy an existing detail into the form, so prefilled values win
 * over that default. currentTypeId is shared between the fragment and the popup as the picker
 * index of the current choice.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class FinancialServiceApplyEquityInvestmentFragment extends FinancialServiceCompanyApplyBaseFragment implements View.OnClickListener{
    @BindView(R.id.ed_project_description)
    EditText subjectDescriptionEt;
    @BindView(R.id.ed_amount_of_subject)
    EditText subjectAmountEt;
    @BindView(R.id.ed_location_of_subject)
    EditText subjectLocationEt;
    @BindView(R.id.ed_investment_amount)
    EditText investmentAmountEt;
    @BindView(R.id.ed_equity_ratio)
    EditText equityRatioEt;
    @BindView(R.id.whether_financing_layout)
    LinearLayout selectWhetherFinancingLayout;
    @BindView(R.id.whether_financing)
    TextView whetherFinancingTv;

    /**
     * Holding activity, captured in initView; the popup's constructor and show use it, so the
     * popup is built only after it is set.
     */
    private BasicActivity Act;
    private ChooseWhetherFinancingPopupWindow chooseWhetherFinancingPopupWindow;
    /**
     * Index into the popup's selectList: 0 for “是”, 1 for “否”. The popup constructor, initThisView
     * and the confirm button set it, and show reads it to restore the picker.
     */
    private int currentTypeId;

    /**
     * Creates the fragment with empty arguments, for a new application.
     */
    public static FinancialServiceApplyEquityInvestmentFragment newInstance(){
        Bundle args = new Bundle();
        FinancialServiceApplyEquityInvestmentFragment fragment = new FinancialServiceApplyEquityInvestmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores subId and the existing detail in the arguments under those keys; the detail goes into
     * the Bundle as a Serializable.
     */
    public static FinancialServiceApplyEquityInvestmentFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail){
        Bundle args = new Bundle();
        args.putString("subId",subId);
        args.putSerializable("financialApplyDetail",financialApplyDetail);
        FinancialServiceApplyEquityInvestmentFragment fragment = new FinancialServiceApplyEquityInvestmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_apply_equity_investment;
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        finApplyDetail.setProjectBrief(subjectDescriptionEt.getText().toString().trim());
        finApplyDetail.setProjectLocation(subjectLocationEt.getText().toString().trim());
        // -1 is passed as the fallback value; initThisView treats -1 as no value and leaves the
        // box empty.
        finApplyDetail.setSubjectAmt(NumberFormatUtil.stringToInteger(subjectAmountEt.getText().toString(),-1));
        finApplyDetail.setInvsAmt(NumberFormatUtil.stringToInteger(investmentAmountEt.getText().toString(),-1));
        // The ratio is read from percentage text into a float, with -1 as the fallback, as for the
        // amounts.
        finApplyDetail.setShareRatio(NumberFormatUtil.percentToFloat(equityRatioEt.getText().toString(),-1));
        // Only the exact text “是” gives true; “否” or any other text, including empty, gives false.
        if(TextUtils.equals(whetherFinancingTv.getText(),"是")){
            finApplyDetail.setBankFin(true);
        }else{
            finApplyDetail.setBankFin(false);
        }
        return finApplyDetail;
    }

    @Override
    protected int getTypeId() {
        // Fixed type id for this fragment; it does not depend on any input.
        return 15;
    }

    @Override
    protected boolean checkChildInfo() {
        // The first empty field in this chain shows its prompt and later fields are not checked;
        // the result is true only when all six have text.
        boolean isGood = false;
        if(TextUtils.isEmpty(subjectAmountEt.getText())){
            ToastUtil.showToast("请输入标的金额");
        }else if(TextUtils.isEmpty(subjectDescriptionEt.getText())){
            ToastUtil.showToast("请输入项目简介");
        }else if(TextUtils.isEmpty(subjectLocationEt.getText())){
            ToastUtil.showToast("请输入项目位置");
        }else if(TextUtils.isEmpty(investmentAmountEt.getText())){
            ToastUtil.showToast("请输入投资金额");
        }else  if(TextUtils.isEmpty(equityRatioEt.getText())){
            ToastUtil.showToast("请输入股权占比");
        }else if(TextUtils.isEmpty(whetherFinancingTv.getText())){
            ToastUtil.showToast("请选择是否进行银行融资");
        }else{
            isGood = true;
        }
        return isGood;
    }

    @Override
    protected String getTitle() {
        return "申请股权投资";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Act = getHoldingActivity();
        selectWhetherFinancingLayout.setOnClickListener(this);
        // Built once per fragment instance; the null check keeps a repeated initView from
        // replacing it. Its constructor writes “否” into the label and sets currentTypeId to 1.
        if(chooseWhetherFinancingPopupWindow == null){
            chooseWhetherFinancingPopupWindow = new ChooseWhetherFinancingPopupWindow();
        }
        // Runs after the popup exists, so the saved answer overwrites the popup's default.
        if(financialApplyDetail != null){
            initThisView();
        }

    }

    /**
     * Copies the saved detail into the form; amounts and the ratio equal to -1 are skipped,
     * leaving those boxes empty.
     */
    private void initThisView() {
        subjectDescriptionEt.setText(financialApplyDetail.getFinApplyDetail().getProjectBrief());
        if(financialApplyDetail.getFinApplyDetail().getSubjectAmt() != -1){
            subjectAmountEt.setText(financialApplyDetail.getFinApplyDetail().getSubjectAmt()+"");
        }
        subjectLocationEt.setText(financialApplyDetail.getFinApplyDetail().getProjectLocation());
        if(financialApplyDetail.getFinApplyDetail().getInvsAmt() != -1){
            investmentAmountEt.setText(financialApplyDetail.getFinApplyDetail().getInvsAmt()+"");
        }

        if(financialApplyDetail.getFinApplyDetail().getShareRatio() != -1){
            // The stored ratio is turned back into percentage text for the box; getDetail reads it
            // again with percentToFloat.
            equityRatioEt.setText(NumberFormatUtil.decimalToPercentString(financialApplyDetail.getFinApplyDetail().getShareRatio(),2,2));
        }

        // A null bankFin counts as no: the label becomes “否” and currentTypeId becomes 1, so show
        // opens the picker on the matching row.
        if(financialApplyDetail.getFinApplyDetail().getBankFin() != null && financialApplyDetail.getFinApplyDetail().getBankFin()){
            currentTypeId = 0;
            whetherFinancingTv.setText("是");
        }else{
            currentTypeId = 1;
            whetherFinancingTv.setText("否");
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; this fragment only adds handling for the financing
        // row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.whether_financing_layout:
                chooseWhetherFinancingPopupWindow.show();
                break;
        }
    }

    /**
     * Bottom popup with a two-row picker for the financing answer; as an inner class it reads and
     * writes Act, currentTypeId and whetherFinancingTv directly.
     */
    private class ChooseWhetherFinancingPopupWindow extends BasePopupWindow{
        private View mView;
        private CustomNumberPickerView numberPicker;
        /**
         * Row order fixes the meaning of currentTypeId and of the picker value: index 0 is “是”, 1
         * is “否”.
         */
        private String[] selectList = {"是","否"};
        private TextView confirm;
        private TextView cancel;

        public ChooseWhetherFinancingPopupWindow(){
            super(Act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(Act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);
            numberPicker = mView.findViewById(R.id.leave_type_number_picker);
            numberPicker.setDisplayedValues(selectList);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(selectList.length - 1);
            // The default choice is index 1, “否”, written to both the shared index and the label
            // at construction time.
            numberPicker.setValue(1);
            currentTypeId = 1;
            whetherFinancingTv.setText(selectList[1]);
            /**
             * 底部两个按钮
             */
            FrameLayout frameLayout = mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);
            // The left tab confirms and the right tab cancels.
            confirm = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(Act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The picker value becomes the shared index and selects the label text; for
                    // example, value 0 sets currentTypeId to 0 and the label to “是”.
                    currentTypeId = numberPicker.getValue();
                    whetherFinancingTv.setText(selectList[currentTypeId]);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves currentTypeId and the label untouched, so a picker that was
                    // turned but not confirmed is reset on the next show.
                    if(isShowing()){
                        dismiss();
                    }
                }
            });
        }

        public void show(){
            // Act is declared as BasicActivity, so this test is false only when Act is null.
            if (Act instanceof BasicActivity) {
                Act.hideInputMethod();
            }
            // Restores the picker to the last confirmed or loaded choice, discarding any position
            // left over from a cancelled show.
            numberPicker.setValue(currentTypeId);
            showAtLocation(mView, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }
}
