/*
 * Builds the invoice-request form. onViewCreated binds the fields, then wires the type picker, the
 * amount watcher and the amount filter. It styles the title bar and, when applyDetail is set,
 * fills the form from that detail's JSON content. checkInfo validates, applyContentToJson
 * serialises the fields as a BillBean JSON string, and setApplyOtherData copies remark, amount and
 * type into the shared other data. isEdited compares the fields against empty values or the
 * restored bill. The picker popup shares currentBillTypeId with the restore step, and the watcher
 * keeps the capital-amount text in step with every amount change, including rewrites the filter
 * pushes into the field.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.MoneyFormatCNUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * 创建开票申请
 */

public class ApplyCreateBillFragment extends ApplyBasicFragment implements View.OnClickListener {

    /**
     * Order matters: an index into this array is both the picker value and currentBillTypeId, and
     * a restored bill type is matched back to its index by text.
     */
    private final String[] billTypes = {"增值税普通发票", "增值税专用发票"};
    /**
     * Stays 0 until a picker confirm or a restored bill type sets it; each popup show preselects
     * it.
     */
    private int currentBillTypeId = 0;

    /**
     * Created lazily on the first click on the type row, then reused for later clicks.
     */
    private ChooseBillTypePopupWindow chooseBillTypePopupWindow;
    private LinearLayout billTypeLayout;
    private TextView billTypeTv;
    private EditText billNameEt;
    private EditText billAmountEt;
    private TextView billAmountCapitalTv;
    private EditText billContentEt;
    private EditText billTaxNumberEt;
    private EditText billAddressEt;
    private EditText billBankEt;
    private EditText billAccountEt;
    private EditText billRemarkEt;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * The bill parsed from applyDetail. It is null for a new application or when the content holds
     * no bill, and isEdited then falls back to the empty-field check.
     */
    private ApplyTypeModel.Bill copyBill;

    /**
     * Stores the type id and the serializable detail as arguments under "typeId" and
     * "applyDetail"; the no-argument overload sets no arguments and gives an empty form.
     */
    public static ApplyCreateBillFragment newInstance(ApplyDetail applyDetail) {
        Bundle args = new Bundle();
        args.putString("typeId", applyDetail.getTypeId());
        args.putSerializable("applyDetail", applyDetail);
        ApplyCreateBillFragment fragment = new ApplyCreateBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ApplyCreateBillFragment newInstance() {
        return new ApplyCreateBillFragment();
    }


    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_bill;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before events are wired and before initApplyDetailData writes into
        // them, or the field references would still be null.
        initThisView();
        initThisEvent();
        setTopAndBottom();
        if (applyDetail != null) {
            //查看详情或者复制申请
            initApplyDetailData();
        }
    }

    private void initThisView() {
        billTypeLayout = (LinearLayout) rootView.findViewById(R.id.apply_bill_type_layout);
        billTypeTv = (TextView) rootView.findViewById(R.id.apply_bill_type);
        billNameEt = (EditText) rootView.findViewById(R.id.apply_bill_title);
        billAmountEt = (EditText) rootView.findViewById(R.id.apply_bill_amount);
        billAmountCapitalTv = (TextView) rootView.findViewById(R.id.apply_bill_capital_amount);
        billContentEt = (EditText) rootView.findViewById(R.id.apply_bill_content);
        billTaxNumberEt = (EditText) rootView.findViewById(R.id.apply_bill_tax_number);
        billAddressEt = (EditText) rootView.findViewById(R.id.apply_bill_address);
        billBankEt = (EditText) rootView.findViewById(R.id.apply_bill_bank);
        billAccountEt = (EditText) rootView.findViewById(R.id.apply_bill_account);
        billRemarkEt = (EditText) rootView.findViewById(R.id.apply_bill_remark);
    }

    private void initThisEvent() {
        //设置选择发票类型的点击事件
        billTypeLayout.setOnClickListener(this);
        //金额输入框大写
        billAmountEt.addTextChangedListener(new AmountChangeListener());
        // setFilters replaces any filters set in the layout, so this filter alone limits the
        // amount input.
        billAmountEt.setFilters(new InputFilter[]{new InputMoneyFilter()});
    }

    /*设置顶部和底部*/
    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_bill);
    }

    //初始化applyDetail的数据
    private void initApplyDetailData() {
        Gson gson = new Gson();
        // The content is parsed as JSON wrapping a bill object, the same shape getBillString
        // writes.
        ApplyTypeModel.BillBean billBean = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.BillBean.class);
        copyBill = billBean.getBill();
        if (copyBill != null) {
            // Recovers the picker index from the stored type text; an unknown type leaves
            // currentBillTypeId at 0.
            for (int i = 0; i < billTypes.length; i++) {
                if (TextUtils.equals(billTypes[i], copyBill.getBillType())) {
                    currentBillTypeId = i;
                    break;
                }
            }
            billTypeTv.setText(copyBill.getBillType());
            billNameEt.setText(copyBill.getBillName());
            // This setText fires AmountChangeListener, and the next line then overwrites the
            // capital text with the stored value.
            billAmountEt.setText(copyBill.getBillAmount());
            billAmountCapitalTv.setText(copyBill.getCapitalAmount());
            billContentEt.setText(copyBill.getBillContent());
            billTaxNumberEt.setText(copyBill.getTaxNo());
            billAddressEt.setText(copyBill.getAddress());
            billBankEt.setText(copyBill.getBank());
            billAccountEt.setText(copyBill.getBankAccount());
            billRemarkEt.setText(copyBill.getRemark());
        }
    }

    //点击监听
    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the bill type row is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apply_bill_type_layout:
                //选择发票类型弹窗
                if (chooseBillTypePopupWindow == null) {
                    chooseBillTypePopupWindow = new ChooseBillTypePopupWindow();
                }
                chooseBillTypePopupWindow.show();
                break;
        }
    }

    /**
     * 构造要申请的开票信息对象
     */
    private String getBillString() {
        String type = billTypeTv.getText().toString();
        String name = billNameEt.getText().toString().trim();
        String amount = billAmountEt.getText().toString().trim();
        String capitalAmount = billAmountCapitalTv.getText().toString();
        String content = billContentEt.getText().toString().trim();
        String taxNumber = billTaxNumberEt.getText().toString().trim();
        String address = billAddressEt.getText().toString().trim();
        String bank = billBankEt.getText().toString().trim();
        String account = billAccountEt.getText().toString().trim();
        String remark = billRemarkEt.getText().toString().trim();
        Log.d("confirm", "amount = " + amount);
        // A trailing point that the filter allows while typing, as in "12.", is dropped, so the
        // stored amount reads "12".
        if (amount.endsWith(".")) {
            amount = amount.substring(0, amount.length() - 1);
        }

        // The sixth argument is passed as an empty string because no field on this form supplies
        // it.
        ApplyTypeModel.Bill bill = new ApplyTypeModel.Bill(type, name, amount, capitalAmount, content, "", taxNumber, address, bank, account, remark);
        ApplyTypeModel.BillBean billBean = new ApplyTypeModel.BillBean(bill);
        Gson gson = new Gson();
        Log.d("confirm", "json = " + gson.toJson(billBean));
        return gson.toJson(billBean);
    }

    /**
     * 检查申请数据是否有效
     */
    @Override
    public boolean checkInfo() {
        // Checks run in the order type, name, amount, content. Only the first failure is toasted,
        // and result stays false unless every check passes.
        boolean result = false;

        if (TextUtils.isEmpty(billTypeTv.getText())) {
            ToastUtil.showToast(R.string.apply_bill_select_type);
        } else if (TextUtils.isEmpty(billNameEt.getText().toString().trim())) {
            ToastUtil.showToast(R.string.apply_bill_input_name);
        } else if (TextUtils.isEmpty(billAmountEt.getText().toString().trim())) {
            ToastUtil.showToast(R.string.apply_bill_input_amount);
        } else {
            try {
                // The amount must parse as a double. "12." parses, while "." alone throws and
                // returns false at once.
                Double.parseDouble(billAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showToast(R.string.apply_bill_input_amount);
                return false;
            }
            if (TextUtils.isEmpty(billContentEt.getText().toString().trim())) {
                ToastUtil.showToast(R.string.apply_bill_input_content);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 需要提交的申请内容的json格式
     */
    @Override
    public String applyContentToJson() {
        return getBillString();
    }

    /**
     * 设置其它参数
     */
    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        // Remark and type are always set. The total amount is left unset when the field does not
        // parse, for example when it is empty.
        otherData.setRemark(billRemarkEt.getText().toString().trim());
        try {
            Double amount = Double.parseDouble(billAmountEt.getText().toString().trim());
            otherData.setTotalAmount(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        otherData.setSonTypeName(billTypeTv.getText().toString());
    }

    /**
     * 检查申请有无改动（用于判断退出前要不要提示保存信息）
     */
    @Override
    protected boolean isEdited() {
        // A new application, or one without a restored bill, is compared against empty fields,
        // and a copied one against the restored copyBill.
        if (applyDetail == null || copyBill == null) {
            return isCreateEdited();
        } else {
            return isCopyEdited();
        }
    }

    /**
     * 检查申请有无改动
     */
    private boolean isCreateEdited() {
        boolean isEdited;
        // Every trimmed field must be empty for the form to count as untouched; even picking a
        // type alone marks it edited.
        if (TextUtils.isEmpty(billTypeTv.getText().toString().trim())
                && TextUtils.isEmpty(billNameEt.getText().toString().trim())
                && TextUtils.isEmpty(billAmountEt.getText().toString().trim())
                && TextUtils.isEmpty(billAmountCapitalTv.getText().toString().trim())
                && TextUtils.isEmpty(billContentEt.getText().toString().trim())
                && TextUtils.isEmpty(billTaxNumberEt.getText().toString().trim())
                && TextUtils.isEmpty(billAddressEt.getText().toString().trim())
                && TextUtils.isEmpty(billBankEt.getText().toString().trim())
                && TextUtils.isEmpty(billAccountEt.getText().toString().trim())
                && TextUtils.isEmpty(billRemarkEt.getText().toString().trim())) {
            isEdited = false;
        } else {
            isEdited = true;
        }
        return isEdited;
    }

    /**
     * 检查申请有无改动
     */
    private boolean isCopyEdited() {
        boolean isEdited;
        // Each trimmed field is compared with the restored bill. A stored null against an empty
        // field counts as an edit, since TextUtils.equals(null, "") is false, and so does a stored
        // value with surrounding spaces.
        if (TextUtils.equals(copyBill.getBillType(), billTypeTv.getText().toString().trim())
                && TextUtils.equals(copyBill.getBillName(), billNameEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getBillAmount(), billAmountEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getCapitalAmount(), billAmountCapitalTv.getText().toString().trim())
                && TextUtils.equals(copyBill.getBillContent(), billContentEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getTaxNo(), billTaxNumberEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getAddress(), billAddressEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getBank(), billBankEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getBankAccount(), billAccountEt.getText().toString().trim())
                && TextUtils.equals(copyBill.getRemark(), billRemarkEt.getText().toString().trim())) {
            isEdited = false;
        } else {
            isEdited = true;
        }
        return isEdited;
    }

    /**
     * 选择发票类型弹窗
     */
    private class ChooseBillTypePopupWindow extends BasePopupWindow {
        /**
         * Reuses the leave-type popup layout; its number picker shows billTypes instead.
         */
        private View mView = LayoutInflater.from(act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
        private CustomNumberPickerView numberPicker;
        private TextView confirm;
        private TextView cancel;
        private int billTypeNumber;

        /**
         * Built once and kept, so the picker and both listeners persist between shows.
         */
        public ChooseBillTypePopupWindow() {
            super(act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.R.style.Animation_InputMethod);
            setContentView(mView);
            numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);
            numberPicker.setDisplayedValues(billTypes);
            numberPicker.setMinValue(0);//最小值
            // Bounds match billTypes, so the picker value is always a valid index into it.
            numberPicker.setMaxValue(billTypes.length - 1);//最大值

            FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = (FrameLayout) frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);
            // The left tab acts as confirm and the right one as cancel; only confirm gets its text
            // set here.
            confirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));

            //点击确定
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The picked index becomes currentBillTypeId, so the next show starts on it,
                    // and its text goes into the type field.
                    billTypeNumber = numberPicker.getValue();
                    currentBillTypeId = billTypeNumber;
                    billTypeTv.setText(billTypes[billTypeNumber]);
                }
            });

            //点击取消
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
            // Preselects the last confirmed or restored type before the popup appears at the
            // bottom of the window.
            numberPicker.setValue(currentBillTypeId);
            showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    //输入的金额改变时将其大写在下方显示
    private class AmountChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the trimmed field text rather than the editable. Empty text clears the capital
            // amount instead of converting it.
            String s = billAmountEt.getText().toString().trim();
            if (s.equals("")) {
                billAmountCapitalTv.setText("");
            } else {
                //转换大写
                String capitalMoney = MoneyFormatCNUtil.moneyFormatCN(s);
                billAmountCapitalTv.setText(capitalMoney);
            }
        }

    }

    //金额输入框的限制
    private class InputMoneyFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // dest is the text before the edit, so these limits test the old length: input stops
            // at 11 characters with a point and at 10 without one. Returning "" drops inserted
            // text, while a deletion still goes through because its source is already empty. For
            // example, "1234567890" accepts no further digit or point.
            if ((dest.toString().contains(".") && dest.toString().length() >= 11)
                    || (!dest.toString().contains(".") && dest.toString().length() >= 10)) {   //限制最大输入数字的个数
                return "";
            } else if (dest.toString().contains(".") && dest.toString().length() - dest.toString().indexOf(".") > 2 && dest.toString().length() - dstart < 3) {
                //限制小数的位数
                return "";
            } else if (TextUtils.equals(dest.toString(), "0") && !source.toString().equals(".")) {
                //首位为0，非法输入
                return "";
            } else if (TextUtils.equals(source.toString(), "0") && dstart == 0 && dend == 0 && dest.toString().length() > 0) {
                //第一个字符串为0
                return "";
            } else {
                // stringToConvert is rebuilt below as the text will read after this edit, so the
                // later checks see the result rather than the old text.
                String stringToConvert = dest.toString();
                if (TextUtils.isEmpty(source.toString())) {
                    //删除时
                    stringToConvert = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                } else if (TextUtils.equals(source.toString(), ".") && dest.toString().contains(".")) {
                    // A second point is refused.
                    return "";
                } else {
                    //插入或添加时
                    stringToConvert = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend, dest.toString().length());
                }

                // A leading point becomes "0.": typing "." into empty text gives "0.", which is
                // written into the field with the cursor moved to the end.
                if (stringToConvert.startsWith(".")) {
                    //判断首位是不是小数点
                    stringToConvert = "0" + stringToConvert;
                    billAmountEt.setText(stringToConvert);
                    billAmountEt.setSelection(stringToConvert.length());
                }

                // More than two decimals are cut to two. In "1.234" the point is at index 1, and 1
                // + 2 < 4, so the text becomes "1.23".
                if (stringToConvert.contains(".") && stringToConvert.indexOf(".") + 2 < stringToConvert.length() - 1) {
                    //最多保留两位小数
                    stringToConvert = stringToConvert.substring(0, stringToConvert.indexOf(".") + 3);
                    billAmountEt.setText(stringToConvert);
                    billAmountEt.setSelection(stringToConvert.length());
                }

                // A zero followed by a digit loses the zero, so "05" becomes "5", while the charAt
                // check keeps "0.5".
                if (stringToConvert.startsWith("0") && stringToConvert.length() > 1 && stringToConvert.charAt(1) != '.') {
                    //首位是0的情况一律去掉第一位
                    stringToConvert = stringToConvert.substring(1, stringToConvert.length());
                    billAmountEt.setText(stringToConvert);
                    billAmountEt.setSelection(stringToConvert.length());
                }

                // Null accepts the source as typed; any rewrite above has already been pushed into
                // the field through setText.
                return null;
            }
        }
    }


}
