/*
 * Collects and submits a company's bill financing application as service type 5. The base class
 * supplies the shared company fields and the submit flow. It calls checkChildInfo to validate and
 * getDetail to pack the eleven bill fields into a FinApplyDetail. Two pickers feed read-only text
 * views: a date picker, built on first use, fills the bill date, and a bottom popup with a
 * two-value wheel fills the yes/no bank financing choice. currentTypeId links that popup to its
 * text view, so restoring a draft, confirming a choice and reopening the popup all stay on the
 * same value.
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

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：申请票据融资（法人，类型 5）。
 * 标的金额、票据号码、出票日期、票面金额、托管银行、出票单位、张数、收款单位、票据性质、票据内容、是否银行融资。
 */
public class FinancialServiceApplyBillFinancingFragment extends FinancialServiceCompanyApplyBaseFragment {

    @BindView(R.id.ed_amount_of_subject)
    EditText subjectAmountEt;
    @BindView(R.id.ed_bill_number)
    EditText billNumberEt;
    @BindView(R.id.select_bill_time_layout)
    LinearLayout selectBillTimeLayout;
    /**
     * Filled only by the date picker, as yyyy-MM-dd text.
     */
    @BindView(R.id.tv_bill_time)
    TextView billTimeTv;
    @BindView(R.id.ed_bill_amount)
    EditText billAmountEt;
    @BindView(R.id.ed_bill_bank)
    EditText billBankEt;
    @BindView(R.id.ed_bill_firm)
    EditText billFirmEt;
    @BindView(R.id.ed_check_count)
    EditText checkCountEt;
    @BindView(R.id.ed_get_bill_firm)
    EditText getBillFirmEt;
    @BindView(R.id.ed_bill_property)
    EditText billPropertyEt;
    @BindView(R.id.ed_bill_content)
    EditText billContentEt;
    @BindView(R.id.whether_financing_layout)
    LinearLayout selectWhetherFinancingLayout;
    /**
     * Read-only text written by the popup; both getDetail and checkChildInfo read it.
     */
    @BindView(R.id.whether_financing)
    TextView whetherFinancingTv;

    /**
     * Cached in initView. The popup constructor and onClick both use it, so it must be set before
     * the popup is created.
     */
    private BasicActivity Act;
    private ChooseWhetherFinancingPopupWindow chooseWhetherFinancingPopupWindow;
    /**
     * Built on the first tap and reused afterwards.
     */
    private TimePickerView billTimePicker;
    /**
     * 是否融资选择框的下标：0 是，1 否。
     */
    private int currentTypeId;
    /**
     * One formatter per fragment, used only inside the date picker callback.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static FinancialServiceApplyBillFinancingFragment newInstance() {
        Bundle args = new Bundle();
        FinancialServiceApplyBillFinancingFragment fragment = new FinancialServiceApplyBillFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用保存过的申请回填（“我的金融服务”中的草稿）。
     */
    public static FinancialServiceApplyBillFinancingFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putString(TAG_ID, subId);
        args.putSerializable(TAG_DETAIL, financialApplyDetail);
        FinancialServiceApplyBillFinancingFragment fragment = new FinancialServiceApplyBillFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_service_apply_bill_financing;
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        // 数字为空或无法解析时记为 -1，回填时不显示
        finApplyDetail.setSubjectAmt(NumberFormatUtil.stringToInteger(subjectAmountEt.getText().toString(), -1));
        finApplyDetail.setBillNum(billNumberEt.getText().toString().trim());
        finApplyDetail.setBillTime(billTimeTv.getText().toString().trim());
        // Number fields pass their raw text, while the text fields are trimmed before being
        // stored.
        finApplyDetail.setBillAmt(NumberFormatUtil.stringToInteger(billAmountEt.getText().toString(), -1));
        finApplyDetail.setCustodianBank(billBankEt.getText().toString().trim());
        finApplyDetail.setBillingUnit(billFirmEt.getText().toString().trim());
        finApplyDetail.setCheckNum(NumberFormatUtil.stringToInteger(checkCountEt.getText().toString(), -1));
        finApplyDetail.setPayee(getBillFirmEt.getText().toString().trim());
        finApplyDetail.setBillingNature(billPropertyEt.getText().toString().trim());
        finApplyDetail.setBillingContent(billContentEt.getText().toString().trim());
        // Only an exact "是" maps to true; "否" or empty text gives false.
        finApplyDetail.setBankFin(TextUtils.equals(whetherFinancingTv.getText(), "是"));
        return finApplyDetail;
    }

    @Override
    protected int getTypeId() {
        return 5;
    }

    @Override
    protected boolean checkChildInfo() {
        // Fields are checked in screen order and the first empty one shows its toast; later fields
        // are not checked until it is filled.
        boolean isGood = false;
        if (TextUtils.isEmpty(subjectAmountEt.getText())) {
            ToastUtil.showToast("请输入标的金额");
        } else if (TextUtils.isEmpty(billNumberEt.getText())) {
            ToastUtil.showToast("请输入票据号码");
        } else if (TextUtils.isEmpty(billTimeTv.getText())) {
            ToastUtil.showToast("请选择出票日期");
        } else if (TextUtils.isEmpty(billAmountEt.getText())) {
            ToastUtil.showToast("请输入票面金额");
        } else if (TextUtils.isEmpty(billBankEt.getText())) {
            ToastUtil.showToast("请输入托管银行");
        } else if (TextUtils.isEmpty(billFirmEt.getText())) {
            ToastUtil.showToast("请输入出票单位");
        } else if (TextUtils.isEmpty(checkCountEt.getText())) {
            ToastUtil.showToast("请输入张数");
        } else if (TextUtils.isEmpty(getBillFirmEt.getText())) {
            ToastUtil.showToast("请输入收款单位");
        } else if (TextUtils.isEmpty(billPropertyEt.getText())) {
            ToastUtil.showToast("请输入票据性质");
        } else if (TextUtils.isEmpty(billContentEt.getText())) {
            ToastUtil.showToast("请输入票据内容");
        } else if (TextUtils.isEmpty(whetherFinancingTv.getText())) {
            // The first time initView runs, the popup constructor writes a default into this text,
            // so it is already filled by then.
            ToastUtil.showToast("请选择是否进行银行融资");
        } else {
            isGood = true;
        }
        return isGood;
    }

    @Override
    protected String getTitle() {
        return "申请票据融资";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Must run before the popup is built, because the popup's constructor inflates its view
        // from Act.
        Act = getHoldingActivity();
        selectBillTimeLayout.setOnClickListener(this);
        selectWhetherFinancingLayout.setOnClickListener(this);
        // 选择框创建时默认“否”，回填数据要在它之后
        if (chooseWhetherFinancingPopupWindow == null) {
            // The popup is built only once per fragment instance; a later initView keeps the
            // existing popup and its selection.
            chooseWhetherFinancingPopupWindow = new ChooseWhetherFinancingPopupWindow();
        }
        if (financialApplyDetail != null) {
            initThisView();
        }
    }

    private void initThisView() {
        FinApplyDetail detail = financialApplyDetail.getFinApplyDetail();
        if (detail == null) {
            return;
        }
        // Both null and the -1 marker leave the field blank, while a saved 500 shows as "500".
        // Bill amount and check count below follow the same rule.
        if (detail.getSubjectAmt() != null && detail.getSubjectAmt() != -1) {
            subjectAmountEt.setText(String.valueOf(detail.getSubjectAmt()));
        }
        billNumberEt.setText(detail.getBillNum());
        billTimeTv.setText(detail.getBillTime());
        if (detail.getBillAmt() != null && detail.getBillAmt() != -1) {
            billAmountEt.setText(String.valueOf(detail.getBillAmt()));
        }
        billBankEt.setText(detail.getCustodianBank());
        billFirmEt.setText(detail.getBillingUnit());
        if (detail.getCheckNum() != null && detail.getCheckNum() != -1) {
            checkCountEt.setText(String.valueOf(detail.getCheckNum()));
        }
        getBillFirmEt.setText(detail.getPayee());
        billPropertyEt.setText(detail.getBillingNature());
        billContentEt.setText(detail.getBillingContent());
        // A null BankFin is treated as "否".
        if (detail.getBankFin() != null && detail.getBankFin()) {
            // currentTypeId follows the restored text, so the popup opens on the same value.
            currentTypeId = 0;
            whetherFinancingTv.setText("是");
        } else {
            currentTypeId = 1;
            whetherFinancingTv.setText("否");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base handler first, and then the two ids below are also handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_bill_time_layout:
                Act.hideInputMethod();
                showBillTimePicker();
                break;
            case R.id.whether_financing_layout:
                // show() itself hides the keyboard and moves the wheel to currentTypeId.
                chooseWhetherFinancingPopupWindow.show();
                break;
        }
    }

    private void showBillTimePicker() {
        if (billTimePicker == null) {
            // The callback writes the chosen day into billTimeTv in yyyy-MM-dd form, and getDetail
            // sends that text as billTime.
            billTimePicker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    billTimeTv.setText(dateFormat.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY).setContentSize(21)
                    .setDate(Calendar.getInstance())
                    .setDecorView(null)
                    .build();
        }
        // The picker is reused, so setDate ran only once, when the picker was first built.
        billTimePicker.show();
    }

    /**
     * A bottom sheet with a two-entry wheel. Confirming copies the wheel position into
     * currentTypeId and the matching label into whetherFinancingTv.
     */
    private class ChooseWhetherFinancingPopupWindow extends BasePopupWindow {
        private View mView;
        private CustomNumberPickerView numberPicker;
        private String[] selectList = {"是", "否"};

        ChooseWhetherFinancingPopupWindow() {
            // Passes full width, wrap-content height and the platform input-method animation style
            // to BasePopupWindow.
            super(Act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(Act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);
            numberPicker = mView.findViewById(R.id.leave_type_number_picker);
            numberPicker.setDisplayedValues(selectList);
            numberPicker.setMinValue(0);
            // The range 0..1 follows selectList's length, so a wheel position is also an array
            // index.
            numberPicker.setMaxValue(selectList.length - 1);
            // The default is "否": wheel, index and label all start at 1, which is why a restored
            // draft must be applied after this constructor runs.
            numberPicker.setValue(1);
            currentTypeId = 1;
            whetherFinancingTv.setText(selectList[1]);
            FrameLayout frameLayout = mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);
            // The left tab confirms and the right tab cancels. Only the confirm text is set here,
            // so the cancel label comes from the layout.
            TextView confirm = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            TextView cancel = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(Act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The popup is dismissed first, and the choice is still read from the wheel
                    // afterwards. For example, a wheel at 0 sets currentTypeId to 0 and the text
                    // to "是".
                    currentTypeId = numberPicker.getValue();
                    whetherFinancingTv.setText(selectList[currentTypeId]);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves currentTypeId untouched, so the next show() puts the wheel
                    // back on the last confirmed value.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

        public void show() {
            Act.hideInputMethod();
            // Re-syncs the wheel with currentTypeId on every opening, undoing any scrolling that
            // was cancelled.
            numberPicker.setValue(currentTypeId);
            showAtLocation(mView, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
