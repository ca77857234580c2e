/*
 * Backs the form for creating or editing a payment application: a start and end time, a remark, a
 * list of payment rows, and a total that is recomputed from the rows' amounts. In create mode the
 * row list starts with one blank row; when `applyDetail` is present, `initApplyDetailData` parses
 * its JSON content into the views and keeps a copy of the rows. The rows are shown through
 * `ApplyCreatePaymentAdapter`, which calls back into `setSumMoney` to refresh the total. On
 * submit, the base class can use `checkInfo` to validate, `applyContentToJson` to serialize the
 * form and `setApplyOtherData` to export the header fields, while `isEdited` compares the views
 * against the empty or loaded state.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.ApplyModelOtherData;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.Payment;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.PaymentBean;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel.PaymentDetailsBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ApplyCreatePaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplyCreatePaymentFragment extends ApplyBasicFragment implements View.OnClickListener, ApplyCreatePaymentAdapter.OnSumMoneyChangeListener {

    private TextView startDateTv, endDateTv;
    private LinearLayout startDateLayout, endDateLayout;
    /**
     * Holds the rows the adapter is built over; it is never empty in create mode because
     * `initThisData` seeds one blank row.
     */
    private List<PaymentDetailsBean> applyPaymentsList = new ArrayList<>();//每一行付款信息集合
    /**
     * Snapshot of the rows as loaded in edit mode, made of new bean objects, so `isEdited` can
     * compare current rows against their original field values.
     */
    private List<PaymentDetailsBean> copyApplyPaymentsList = new ArrayList<>();//复制每一行付款信息集合
    private CustomMyListView paymentsDetailListView;
    private TextView addPaymentDetailTv;//添加付款列表按钮
    ApplyCreatePaymentAdapter paymentDetailsAdapter;
    /**
     * Set only by `initApplyDetailData`; it stays null in create mode, and `isEdited` reads it
     * only when `applyDetail` is non-null.
     */
    private Payment payment;
    private TextView totalPaymentMoney;
    private EditText remarkEt;

    /**
     * Both pickers are built on first use and cached, so later taps reuse the same dialog and
     * listener.
     */
    private TimePickerView startTimePick;
    private TimePickerView endTimePick;
    protected String currentTime = getTime(Calendar.getInstance().getTime());
    /**
     * The US symbols fix '.' as the decimal separator, so the total text can later be read back by
     * `Double.parseDouble` in `setApplyOtherData`; for example 1234.5 is shown as "1234.50", with
     * no grouping.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    public static ApplyCreatePaymentFragment newInstance() {
        return new ApplyCreatePaymentFragment();
    }

    public ApplyCreatePaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so the blank starter row is already in the list when the
        // adapter is created in `onViewCreated`.
        initThisData();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_payment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be found before listeners and the adapter are attached, and
        // the adapter must exist before `initApplyDetailData` calls `setList` on it.
        initThisView();
        initThisEvent();
        setTopAndBottom();
        if (applyDetail != null) {
            initApplyDetailData();
        }
    }

    private void initThisData() {
        //先空一条数据
        applyPaymentsList.add(new PaymentDetailsBean("", "", "", "", "", "", ""));
    }

    private void initThisView() {
        startDateLayout = (LinearLayout) rootView.findViewById(R.id.start_date_layout);
        endDateLayout = (LinearLayout) rootView.findViewById(R.id.end_date_layout);
        startDateTv = (TextView) rootView.findViewById(R.id.start_date_text);
        endDateTv = (TextView) rootView.findViewById(R.id.end_date_text);
        paymentsDetailListView = (CustomMyListView) rootView.findViewById(R.id.apply_create_payment_details_list);
        addPaymentDetailTv = (TextView) rootView.findViewById(R.id.apply_create_payment_add_detail);
        totalPaymentMoney = (TextView) rootView.findViewById(R.id.apply_create_payment_total_money);
        remarkEt = (EditText) rootView.findViewById(R.id.et_apply_payment_remark);
    }

    private void initThisEvent() {
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        addPaymentDetailTv.setOnClickListener(this);
        paymentDetailsAdapter = new ApplyCreatePaymentAdapter(act, applyPaymentsList, this);//所有付款信息的适配器
        paymentsDetailListView.setAdapter(paymentDetailsAdapter);
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_payment);
    }

    private void initApplyDetailData() {
        // Drops the blank starter row, so an edited application shows only its saved rows.
        applyPaymentsList.clear();
        copyApplyPaymentsList.clear();
        Gson gson = new Gson();
        // The approval content is expected to be JSON in the `PaymentBean` shape that
        // `getPaymentString` produces.
        PaymentBean paymentBean = gson.fromJson(applyDetail.getApprovalContent(), PaymentBean.class);
        payment = paymentBean.getPayment();
        if (payment != null) {
            startDateTv.setText(payment.getStart());
            endDateTv.setText(payment.getEnd());
            // The saved total is shown as stored rather than recomputed from the rows.
            totalPaymentMoney.setText(payment.getTotalPay());
            remarkEt.setText(payment.getRemark());
            applyPaymentsList.addAll(payment.getPaymentDetails());
            //复制该集合
            copyApplyPaymentsList = new ArrayList<>();
            // Each row is copied field by field into a new bean, so the snapshot keeps the loaded
            // values even if the beans in `applyPaymentsList` are later changed.
            for (PaymentDetailsBean paymentDetail : applyPaymentsList) {
                copyApplyPaymentsList.add(new PaymentDetailsBean(paymentDetail.getFirmName(),
                        paymentDetail.getPayType(), paymentDetail.getPayAmount(),
                        paymentDetail.getBankAccount(), paymentDetail.getBank(),
                        paymentDetail.getbankAccount(), paymentDetail.getRemark()));
            }
            paymentDetailsAdapter.setList(applyPaymentsList);
            paymentDetailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_date_layout://开始时间
                initStartTimePopupWindow();
                break;
            case R.id.end_date_layout://结束时间
                initEndTimePopupWindow();
                break;
            case R.id.apply_create_payment_add_detail://添加付款信息
                // The keyboard is hidden before the new blank row is added and the list is
                // redrawn.
                hideInputMethod();
                paymentDetailsAdapter.add(new PaymentDetailsBean("", "", "", "", "", "", ""));
                paymentDetailsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * @return 替换并转化为json字符串
     */
    private String getPaymentString(List<PaymentDetailsBean> pamentDetails) {
        String startDate = startDateTv.getText().toString();
        String endDate = endDateTv.getText().toString();
        // The applicant is always sent as an empty string.
        String applicant = "";
        String totalPay = totalPaymentMoney.getText().toString();
        String remark = remarkEt.getText().toString().trim();
        // Reads the header fields from the views at call time, so the JSON reflects whatever is on
        // screen, including a total last set by `setSumMoney`.
        Payment payment = new Payment(startDate, endDate, applicant, totalPay, remark, pamentDetails);
        PaymentBean paymentBean = new PaymentBean(payment);
        Gson gson = new Gson();
        Log.d("confirm", "json = " + gson.toJson(paymentBean));
        return gson.toJson(paymentBean);
    }

    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener timeSelectListener) {
        // The type flags show year, month, day, hour and minute and hide seconds, matching the six
        // labels that follow; the picker opens at the current time.
        return new TimePickerView.Builder(getContext(), timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null).build();
    }

    /**
     * 初始化开始日期时间选择器
     */
    protected final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            startTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The new start is written only if it is not after the current end; otherwise
                    // the old text stays and `compareDate` shows a toast. For example, a start of
                    // 10:30 is refused against an end of 09:00 on the same day.
                    if (compareDate(getTime(date), endDateTv.getText().toString())) {
                        startDateTv.setText(getTime(date));
                    }
                }
            });
        }
        startTimePick.show();
    }

    /**
     * 初始化结束日期时间选择器
     */
    protected final void initEndTimePopupWindow() {
        if (endTimePick == null) {
            endTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Mirrors the start check with the arguments swapped, so an end earlier than
                    // the current start is refused.
                    if (compareDate(startDateTv.getText().toString(), getTime(date))) {
                        endDateTv.setText(getTime(date));
                    }
                }
            });
        }
        endTimePick.show();
    }

    /**
     * 格式化时间
     */
    private String getTime(Date date) {
        // Minute precision: picks within the same minute give equal strings, and `compareDate`
        // accepts them, since it parses with this same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 比较结束时间和开始时间的大小
     */
    private boolean compareDate(String startTime, String endTime) {
        // Returns true when the pair may be accepted. An empty start or end time is always accepted.
        // Equal times pass, because only a start strictly later than the end is rejected.
        boolean flag = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {//如果开始或结束时间为空，允许选择
        } else {
            try {
                Date dt1 = df.parse(startTime);
                Date dt2 = df.parse(endTime);
                if (dt1.getTime() > dt2.getTime()) {    // 1 > 2
                    ToastUtil.showToast("结束时间必须晚于开始时间");
                    flag = false;
                }
            } catch (ParseException e) {
                // Text that does not parse in the expected pattern is treated like an out-of-order
                // pair: the same toast is shown and false is returned.
                e.printStackTrace();
                ToastUtil.showToast("结束时间必须晚于开始时间");
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void setSumMoney() {
        // Adds up every row's amount from the adapter's list. Blank or non-numeric amounts count
        // as zero; for example, rows "12.5", "", "abc" and "7" give 19.5, shown as "19.50".
        double sum = 0.0;
        for (int i = 0; i < paymentDetailsAdapter.getList().size(); i++) {
            double d = 0.0;
            try {
                d = Double.parseDouble(paymentDetailsAdapter.getList().get(i).getPayAmount());
            } catch (NumberFormatException e) {
            }
            sum += d;
        }

        Log.d("setSumMoney11:", decimalFormat.format(sum));
        Log.d("setSumMoney:", "" + sum);
        // A zero sum is written as the literal "0.00".
        if (sum == 0) {
            totalPaymentMoney.setText("0.00");
        } else {
            totalPaymentMoney.setText(decimalFormat.format(sum));
        }
    }

    @Override
    public boolean checkInfo() {
        // Checks run in a fixed order and stop at the first failure, with a toast naming the
        // missing field.
        if (TextUtils.isEmpty(startDateTv.getText())) {
            ToastUtil.showToast(R.string.apply_payment_select_start_date);
            return false;
        }
        if (TextUtils.isEmpty(endDateTv.getText())) {
            ToastUtil.showToast(R.string.apply_payment_select_end_date);
            return false;
        }
        // In each row only firm name, pay type and amount are required; the bank fields and the
        // row remark may be blank.
        for (PaymentDetailsBean paymentDetail : applyPaymentsList) {
            if (TextUtils.isEmpty(paymentDetail.getFirmName())) {
                ToastUtil.showToast(R.string.apply_payment_input_company);
                return false;
            }
            if (TextUtils.isEmpty(paymentDetail.getPayType())) {
                ToastUtil.showToast(R.string.apply_payment_select_pay_type);
                return false;
            }
            if (TextUtils.isEmpty(paymentDetail.getPayAmount())) {
                ToastUtil.showToast(R.string.apply_payment_input_amount);
                return false;
            }
        }
        return true;
    }

    @Override
    public String applyContentToJson() {
        // Serializes the adapter's current list rather than reading `applyPaymentsList` directly.
        return getPaymentString(paymentDetailsAdapter.getList());
    }

    @Override
    public void setApplyOtherData(ApplyModelOtherData otherData) {
        otherData.setStartTime(startDateTv.getText().toString());
        otherData.setEndTime(endDateTv.getText().toString());
        try {
            // If the total text does not parse, the exception is only printed, and the total on
            // `otherData` is not set by this call.
            Double amount = Double.parseDouble(totalPaymentMoney.getText().toString());
            otherData.setTotalAmount(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        otherData.setRemark(remarkEt.getText().toString().trim());
    }

    @Override
    protected boolean isEdited() {
        // Returns true when the form differs from its starting state. In create mode, that state
        // is empty dates and remark plus a single blank row.
        boolean flag = true;
        if (applyDetail == null) {
            if (TextUtils.isEmpty(startDateTv.getText().toString().trim())
                    && TextUtils.isEmpty(endDateTv.getText().toString().trim())
                    && TextUtils.isEmpty(remarkEt.getText().toString().trim())
                    && applyPaymentsList.size() <= 1) {
                // The size check above admits at most one row; that row must have all seven fields
                // blank for the form to count as unedited.
                PaymentDetailsBean paymentDetail = applyPaymentsList.get(0);
                if (TextUtils.isEmpty(paymentDetail.getFirmName())
                        && TextUtils.isEmpty(paymentDetail.getPayType())
                        && TextUtils.isEmpty(paymentDetail.getPayAmount())
                        && TextUtils.isEmpty(paymentDetail.getBank())
                        && TextUtils.isEmpty(paymentDetail.getBankAccount())
                        && TextUtils.isEmpty(paymentDetail.getbankAccount())
                        && TextUtils.isEmpty(paymentDetail.getRemark())) {
                flag = false;
            }
            }
        } else {
            // In edit mode, the header fields must equal the loaded payment and the row count must
            // match the snapshot before any row is compared. The total is not compared, as it
            // follows from the row amounts.
            if (TextUtils.equals(payment.getStart(), startDateTv.getText())
                    && TextUtils.equals(payment.getEnd(), endDateTv.getText())
                    && TextUtils.equals(payment.getRemark(), remarkEt.getText().toString().trim())
                    && applyPaymentsList.size() == copyApplyPaymentsList.size()) {
                for (int i = 0; i < applyPaymentsList.size(); i++) {
                    PaymentDetailsBean paymentDetail = applyPaymentsList.get(i);
                    PaymentDetailsBean copyPaymentDetail = copyApplyPaymentsList.get(i);
                    if (!TextUtils.equals(paymentDetail.getFirmName(), copyPaymentDetail.getFirmName())
                            || !TextUtils.equals(paymentDetail.getPayType(), copyPaymentDetail.getPayType())
                            || !TextUtils.equals(paymentDetail.getPayAmount(), copyPaymentDetail.getPayAmount())
                            || !TextUtils.equals(paymentDetail.getBank(), copyPaymentDetail.getBank())
                            || !TextUtils.equals(paymentDetail.getBankAccount(), copyPaymentDetail.getBankAccount())
                            || !TextUtils.equals(paymentDetail.getbankAccount(), copyPaymentDetail.getbankAccount())
                            || !TextUtils.equals(paymentDetail.getRemark(), copyPaymentDetail.getRemark())) {
                        // The first row with any differing field ends the check early and reports
                        // the form as edited.
                        return flag;
                    }
                }
                // Reached only when every row matched its snapshot, so the loaded application
                // counts as unchanged.
                flag = false;
            }
        }
        return flag;
    }
}
