/*
 * Builds the application form for three loan kinds (floating loan, credit financing and credit
 * loan) on top of the shared company-application base fragment. The chosen kind is passed in the
 * arguments Bundle under TYPE and read in initView. It then decides which detail field the
 * description box feeds, the numeric type id and the title. A bottom popup with a two-value picker
 * sets the bank-financing answer, sharing currentTypeId and whetherFinancingTv with the prefill
 * step. When an existing application detail is present, its values are written into the form after
 * the base setup has run.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FinancialServiceApplyFlowAndCreditFragment extends FinancialServiceCompanyApplyBaseFragment implements View.OnClickListener {
    /**
     * Values stored in the arguments under TAG_TYPE; until initView reads them, type keeps the int
     * default 0, which is FLOATING_LOAN.
     */
    public static final int FLOATING_LOAN = 0;
    public static final int CREDIT_FINANCING = 1;
    public static final int CREDIT_LOAN = 2;
    private int type;
    private static final String TAG_TYPE = "TYPE";
    @BindView(R.id.ed_amount_of_subject)
    EditText subjectAmountEt;
    @BindView(R.id.ed_project_description)
    EditText subjectDescriptionEt;
    @BindView(R.id.ed_location_of_subject)
    EditText subjectLocationEt;
    @BindView(R.id.whether_financing_layout)
    LinearLayout selectWhetherFinancingLayout;
    @BindView(R.id.whether_financing)
    TextView whetherFinancingTv;
    private ChooseWhetherFinancingPopupWindow chooseWhetherFinancingPopupWindow;
    /**
     * Index into the popup's selectList of the last confirmed answer: 0 for "是", 1 for "否". The
     * picker reopens on this index and prefill keeps it in step with the label.
     */
    private int currentTypeId;
    /**
     * Hosting activity captured in initView; the popup constructor inflates and loads resources
     * through it, so the popup can only be built after it is set.
     */
    private BasicActivity Act;

    /**
     * Builds a fragment for a new application of the given kind; no subId or existing detail goes
     * into the arguments.
     */
    public static FinancialServiceApplyFlowAndCreditFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_TYPE, type);
        FinancialServiceApplyFlowAndCreditFragment fragment = new FinancialServiceApplyFlowAndCreditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for editing: subId and the existing detail, as a Serializable under
     * financialApplyDetail, are stored next to the kind.
     */
    public static FinancialServiceApplyFlowAndCreditFragment newInstance(int type,String subId,
            TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putString("subId",subId);
        args.putInt(TAG_TYPE, type);
        args.putSerializable("financialApplyDetail",financialApplyDetail);
        FinancialServiceApplyFlowAndCreditFragment fragment = new FinancialServiceApplyFlowAndCreditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_apply_floating_loan;
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail detail = new FinApplyDetail();
        // Credit financing sends the description text as project detail, and the other two kinds
        // send it as project nature; initThisView reads it back from the same field per kind.
        if (type == CREDIT_FINANCING) {
            detail.setProjectDetail(subjectDescriptionEt.getText().toString().trim());
        } else {
            detail.setProjectNature(subjectDescriptionEt.getText().toString().trim());
        }
        detail.setProjectLocation(subjectLocationEt.getText().toString().trim());
        // The untrimmed amount text is converted with -1 as the fallback, and -1 is the value
        // initThisView treats as no amount, leaving the box empty.
        detail.setSubjectAmt(NumberFormatUtil.stringToInteger(subjectAmountEt.getText().toString(), -1));
        // Only the exact label "是" gives true, so an empty label and "否" both give false.
        if (TextUtils.equals(whetherFinancingTv.getText(), "是")) {
            detail.setBankFin(true);
        } else {
            detail.setBankFin(false);
        }

        return detail;
    }

    // maps the loan type to the application type id
    @Override
    protected int getTypeId() {
        // Worked case: FLOATING_LOAN gives 6, CREDIT_FINANCING gives 8, and CREDIT_LOAN or any
        // other value falls through to 7.
        return (type == FLOATING_LOAN) ? 6 : (type == CREDIT_FINANCING) ? 8 : 7;
    }

    @Override
    protected boolean checkChildInfo() {
        // Checks run top to bottom and stop at the first empty field, so each call shows at most
        // one toast, and only the last branch sets ok to true.
        boolean ok = false;
        if (TextUtils.isEmpty(subjectAmountEt.getText())) {
            ToastUtil.showToast("请输入标的金额");
        } else if (TextUtils.isEmpty(subjectDescriptionEt.getText())) {
            ToastUtil.showToast("请输入项目性质");
        } else if (TextUtils.isEmpty(subjectLocationEt.getText())) {
            ToastUtil.showToast("请输入项目位置");
        } else if (TextUtils.isEmpty(whetherFinancingTv.getText())) {
            ToastUtil.showToast("请选择是否进行银行融资");
        } else {
            ok = true;
        }
        return ok;
    }

    @Override
    protected String getTitle() {
        // Any type other than the two named constants gets the credit loan title, matching the
        // fallback in getTypeId.
        return (type == FLOATING_LOAN) ? "申请流动贷款" : (type == CREDIT_FINANCING) ? "申请信用融资" : "申请信用贷款";
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Read first, because getTitle, getTypeId, getDetail and the prefill step all branch on
        // type.
        type = getArguments().getInt(TAG_TYPE);
        Act = getHoldingActivity();
        selectWhetherFinancingLayout.setOnClickListener(this);
        // The null check keeps one popup per fragment if initView runs again. Building the popup
        // also writes the default "否" into the label and sets currentTypeId to 1, which relies on
        // whetherFinancingTv already being bound.
        if (chooseWhetherFinancingPopupWindow == null) {
            chooseWhetherFinancingPopupWindow = new ChooseWhetherFinancingPopupWindow();
        }
        super.initView(v, savedInstanceState);
        // Runs after the popup exists, so the saved bank-financing answer overwrites the popup's
        // default.
        if (financialApplyDetail!=null){
            initThisView();
        }
    }

    private void initThisView() {
        // -1 is the fallback amount getDetail writes for unreadable input, so it is not shown back
        // to the user.
        if (financialApplyDetail.getFinApplyDetail().getSubjectAmt().intValue() != -1){
            subjectAmountEt.setText(""+financialApplyDetail.getFinApplyDetail().getSubjectAmt());
        }
        if (type == CREDIT_FINANCING){
            subjectDescriptionEt.setText(financialApplyDetail.getFinApplyDetail().getProjectDetail());
        }else {
            subjectDescriptionEt.setText(financialApplyDetail.getFinApplyDetail().getProjectNature());
        }
        subjectLocationEt.setText(financialApplyDetail.getFinApplyDetail().getProjectLocation());
        // currentTypeId is set together with the label so that the picker opens on the saved
        // answer rather than the default.
        if (financialApplyDetail.getFinApplyDetail().getBankFin()){
            currentTypeId = 0;
            whetherFinancingTv.setText("是");
        }else{
            currentTypeId = 1;
            whetherFinancingTv.setText("否");
        }
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; only the financing row is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.whether_financing_layout:
                chooseWhetherFinancingPopupWindow.show();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom picker limited to the two answers. It writes its result straight into the outer
     * fragment's currentTypeId and whetherFinancingTv.
     */
    private class ChooseWhetherFinancingPopupWindow extends BasePopupWindow {
        private CustomNumberPickerView numberPicker;
        private View mView;
        private TextView confirm, cancel;
        private String[] selectList = {"是","否"};

        public ChooseWhetherFinancingPopupWindow() {
            super(Act, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(Act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            this.setContentView(mView);
            numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);

            numberPicker.setDisplayedValues(selectList);
            numberPicker.setMinValue(0);
            // The range 0..1 matches selectList, so any value the picker returns is a valid index
            // into it.
            numberPicker.setMaxValue(selectList.length - 1);
            numberPicker.setValue(1);
            // The default answer is index 1, applied to both the shared index and the label as
            // soon as the popup is built.
            currentTypeId = 1;
            whetherFinancingTv.setText(selectList[1]);

            FrameLayout bottomBar = (FrameLayout) mView.findViewById(R.id.bottom_bar);
            bottomBar.setVisibility(View.VISIBLE);
            FrameLayout layout2 = (FrameLayout) bottomBar.findViewById(R.id.bottom_bar_two_tabs);
            layout2.setVisibility(View.VISIBLE);
            // The left tab acts as confirm and the right as cancel; only confirm's text is
            // replaced here.
            confirm = (TextView) layout2.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = (TextView) layout2.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(Act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The choice is read only on confirm; closing through cancel leaves
                    // currentTypeId and the label unchanged.
                    currentTypeId = numberPicker.getValue();
                    whetherFinancingTv.setText(selectList[currentTypeId]);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

        public void show() {
            // Act is declared as BasicActivity, so this test only fails when Act is null.
            if (Act instanceof BasicActivity) {
                Act.hideInputMethod();
            }
            // Resets the wheel to the last confirmed index, dropping any scroll left over from an
            // opening that was cancelled.
            numberPicker.setValue(currentTypeId);
            showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
