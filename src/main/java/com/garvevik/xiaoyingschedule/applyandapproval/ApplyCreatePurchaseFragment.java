/*
 * Builds and edits a purchase request form with a purchase type, an end date, a reason, a remark
 * and a list of detail rows whose quantity and budget totals are summed. On view creation it binds
 * the views, gives the detail adapter this fragment as its data-change listener, styles the header
 * and requests the purchase types from the server. When an existing application is present, it
 * fills the form from that application's JSON and keeps a snapshot for change detection. The
 * overridden hooks supply validation, the JSON body, extra fields and the unsaved-changes test,
 * and all of them read the same views and lists.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ApplyCreatePurchaseFragment extends ApplyBasicFragment implements View.OnClickListener, ApplyCreatePurchaseAdapter.OnDataChangeListener {

    /**
     * Index of the chosen type in purchaseTypes and purchaseTypesList, and the value the picker
     * opens at. It stays 0 until the user confirms a choice or setTypeValue matches the copied
     * type.
     */
    private int currentPurchaseTypeId;

    private LinearLayout purchaseTypeLayout;
    private TextView purchaseTypeTv;
    /**
     * Type names in server order, used as the picker's displayed values. This stays null until the
     * type request succeeds, which keeps the type picker from opening.
     */
    private String[] purchaseTypes;

    private LinearLayout purchaseDateLayout;
    private TextView purchaseDateTv;

    private EditText purchaseReasonEt;

    private TextView purchaseAddTv;
    private TextView purchaseTotalAmountTv;
    private TextView purchaseTotalBudgetTv;

    private EditText purchaseRemarkEt;
    private CustomMyListView purchaseDetailListView;

    private ApplyCreatePurchaseAdapter purchaseAdapter;

    /**
     * Rows backing the detail adapter. It starts with one blank row for a new form, or with the
     * copied rows when an existing application is loaded.
     */
    private List<ApplyTypeModel.PurchaseDetailsBean> purchaseDetailsList = new ArrayList<>();
    /**
     * Separate bean copies of the loaded rows, so edits made to the live beans can be detected by
     * isCopyEdited.
     */
    private List<ApplyTypeModel.PurchaseDetailsBean> copyPurchaseDetailsList = new ArrayList<>();

    private ChoosePurchaseTypePopupWindow choosePurchaseTypePopupWindow;
    private String typeId;
    /**
     * Server entries in the same order as purchaseTypes, so the same index gives a name and its
     * id.
     */
    private List<TheResultOfListOfKeyValue.KeyValue> purchaseTypesList = new ArrayList<>();

    public static ApplyCreatePurchaseFragment newInstance() {

        return new ApplyCreatePurchaseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThisData();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_purchase;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be found before listeners and the adapter are attached,
        // and initApplyDetailData calls the adapter, so it has to run after initThisEvent.
        super.onViewCreated(view, savedInstanceState);
        initThisView();
        initThisEvent();
        setTopAndBottom();
        getPurchaseTypeForHttp();

        if (applyDetail != null){
            initApplyDetailData();
        }

    }

    /**
     * Runs in onCreate, before the adapter is built, so a new form shows one empty detail row.
     */
    private void initThisData(){
        purchaseDetailsList.add(new ApplyTypeModel.PurchaseDetailsBean("","","","","",""));
    }

    private void initThisView() {
        purchaseTypeLayout = (LinearLayout)  rootView.findViewById(R.id.apply_purchase_type_layout);
        purchaseTypeTv = (TextView)  rootView.findViewById(R.id.apply_purchase_type);
        purchaseDateLayout = (LinearLayout)  rootView.findViewById(R.id.apply_purchase_date_layout);
        purchaseDateTv = (TextView)  rootView.findViewById(R.id.apply_purchase_date);
        purchaseReasonEt = (EditText)  rootView.findViewById(R.id.apply_purchase_reason);
        purchaseAddTv = (TextView)  rootView.findViewById(R.id.apply_create_payment_add_detail);
        purchaseTotalAmountTv = (TextView)  rootView.findViewById(R.id.apply_create_purchase_total_count);
        purchaseTotalBudgetTv = (TextView)  rootView.findViewById(R.id.apply_create_purchase_total_amount);
        purchaseRemarkEt = (EditText)  rootView.findViewById(R.id.apply_purchase_remark);
        purchaseDetailListView = (CustomMyListView)  rootView.findViewById(R.id.apply_create_purchase_details_list);
    }

    private void initThisEvent(){
        purchaseTypeLayout.setOnClickListener(this);
        purchaseDateLayout.setOnClickListener(this);
        purchaseAddTv.setOnClickListener(this);

        purchaseAdapter =  new ApplyCreatePurchaseAdapter(act, purchaseDetailsList, this);
        purchaseDetailListView.setAdapter(purchaseAdapter);
    }

    /**
     * Shows the title bar with dark text, a white background, a black back arrow and the purchase
     * title.
     */
    private void setTopAndBottom(){
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_purchase);
    }

    private TimePickerView timePick;

    /**
     * Parsed purchase from an existing application. When it is non-null, the form counts as a copy
     * and is compared against it rather than against blanks.
     */
    private ApplyTypeModel.Purchase copyPurchase;

    private void getPurchaseTypeForHttp(){
        String url = "http://api.example/api/v2/Apply/GetPurchaseType";
        HashMap<String, String> maps = new HashMap<>();
        // The request is asynchronous and failures are ignored, so the type list can stay empty.
        // The result is applied on the UI thread because setTypeValue feeds views and the picker.
        OkHttp3Utils.getInstance(act).doGet(url, maps, new ObjectCallBack<TheResultOfListOfKeyValue>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final TheResultOfListOfKeyValue content) {
                if (content.getData()!=null){
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTypeValue(content);
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the name array from the response. When a copy is loaded, it points
     * currentPurchaseTypeId at the entry whose name equals the copied type. If no name matches,
     * the index keeps its earlier value; if several match, the last one wins. The match only
     * happens if copyPurchase has been set by the time this runs.
     */
    private void setTypeValue(TheResultOfListOfKeyValue content){
        purchaseTypes = new String[content.getData().size()];
        purchaseTypesList = content.getData();
        for(int i = 0; i < purchaseTypesList.size(); i++) {
            purchaseTypes[i] = purchaseTypesList.get(i).getName();
            if(copyPurchase!=null){
                if (TextUtils.equals(purchaseTypesList.get(i).getName(), copyPurchase.getPurchaseType())) {
                    currentPurchaseTypeId = i;
                }
            }

        }
    }

    /**
     * Clears the default blank row and parses the stored approval content into the same
     * PurchaseBean shape that getPurchaseString writes. It then fills every field and the totals
     * and copies each row into a fresh bean. Because the snapshot holds separate objects, changes
     * made to the live rows do not alter the baseline.
     */
    private void initApplyDetailData() {
        purchaseDetailsList.clear();
        copyPurchaseDetailsList.clear();
        Gson gson = new Gson();
        ApplyTypeModel.PurchaseBean purchaseBean = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.PurchaseBean.class);
        copyPurchase = purchaseBean.getPurchase();
        if (copyPurchase!=null){
            purchaseTypeTv.setText(copyPurchase.getPurchaseType());
            purchaseDateTv.setText(copyPurchase.getEnd());
            purchaseReasonEt.setText(copyPurchase.getReason());
            purchaseTotalAmountTv.setText(copyPurchase.getTotalAmount());
            purchaseTotalBudgetTv.setText(copyPurchase.getTotalBudget());
            purchaseRemarkEt.setText(copyPurchase.getRemark());
            purchaseDetailsList.addAll(copyPurchase.getPurchaseDetails());
            for (ApplyTypeModel.PurchaseDetailsBean purchaseDetail : purchaseDetailsList) {
                copyPurchaseDetailsList.add(new ApplyTypeModel.PurchaseDetailsBean(purchaseDetail.getName()
                        , purchaseDetail.getAmount(), purchaseDetail.getVersion()
                        , purchaseDetail.getNorm(), purchaseDetail.getBudget()
                        , purchaseDetail.getDirections()));
            }
            purchaseAdapter.setList(purchaseDetailsList);
            purchaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.apply_purchase_type_layout:
                // types are only available once the request has returned
                if (purchaseTypes == null || purchaseTypes.length==0){
                    return;
                }
                // The popup is created once and captures purchaseTypes at that moment.
                if(choosePurchaseTypePopupWindow == null) {
                    choosePurchaseTypePopupWindow = new ChoosePurchaseTypePopupWindow();
                }
                choosePurchaseTypePopupWindow.show();
                break;
            case R.id.apply_purchase_date_layout:
                initTimePopupWindow();
                break;
            case R.id.apply_create_payment_add_detail:
                // Hides the keyboard before adding a blank row, so an open field does not stay
                // focused while the list grows.
                hideInputMethod();
                purchaseAdapter.add(new ApplyTypeModel.PurchaseDetailsBean("","","","","",""));
                purchaseAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only reason and remark are trimmed; type, date and the two totals are taken as shown. The
     * JSON is built twice, once for the log and once for the return value.
     */
    private String getPurchaseString(List<ApplyTypeModel.PurchaseDetailsBean> list){
        String type = purchaseTypeTv.getText().toString();
        String date = purchaseDateTv.getText().toString();
        String reason = purchaseReasonEt.getText().toString().trim();
        String amount = purchaseTotalAmountTv.getText().toString();
        String budget = purchaseTotalBudgetTv.getText().toString();
        String remark = purchaseRemarkEt.getText().toString().trim();

        ApplyTypeModel.Purchase purchase = new ApplyTypeModel.Purchase(type,date,reason,amount,budget,remark,list);
        ApplyTypeModel.PurchaseBean purchaseBean = new ApplyTypeModel.PurchaseBean(purchase);
        Gson gson = new Gson();
        Log.d("confirm","json = " + gson.toJson(purchaseBean) );
        return gson.toJson(purchaseBean);
    }

    @Override
    public void setTotalAmount() {
        long sumAmount = 0;
        boolean isInput = false;
        for (int i = 0; i < purchaseAdapter.getList().size(); i++) {
            long amt = 0;
            try {
                amt = Long.parseLong(purchaseAdapter.getList().get(i).getAmount());
                isInput = true;
            } catch (NumberFormatException e) {
            }
            sumAmount += amt;
        }
        Log.d("setSumAmount:", "" + sumAmount);
        if (!isInput) {
            purchaseTotalAmountTv.setText("");
        } else {
            purchaseTotalAmountTv.setText(""+sumAmount);
        }
    }

    @Override
    public void setTotalBudget() {
        double sumBudget = 0;
        boolean isInput = false;
        for (int i = 0; i < purchaseAdapter.getList().size(); i++) {
            double budget = 0;
            try {
                budget = Double.parseDouble(purchaseAdapter.getList().get(i).getBudget());
                isInput = true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sumBudget += budget;
        }
        Log.d("setSumBudget11:", decimalFormat.format(sumBudget));
        Log.d("setSumBudget:", "" + sumBudget);

        if (!isInput) {
            purchaseTotalBudgetTv.setText("");
        } else {
            purchaseTotalBudgetTv.setText(decimalFormat.format(sumBudget));
        }
    }

    private class ChoosePurchaseTypePopupWindow extends BasePopupWindow {

        private CustomNumberPickerView numberPicker;
        private View mView;
        private int billTypeNumber;
        private TextView confirm;
        private TextView cancel;

        public void show() {
            // Opens the wheel at the last confirmed index, so cancelling and reopening shows the
            // current choice.
            numberPicker.setValue(currentPurchaseTypeId);
            showAtLocation(mView, Gravity.BOTTOM, -1, -2);
        }

        public ChoosePurchaseTypePopupWindow() {
            // Full-width popup, as tall as its content, anchored to the bottom of the screen.
            super(act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);
            numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);
            numberPicker.setDisplayedValues(purchaseTypes);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(purchaseTypes.length - 1);

            FrameLayout inflate = (FrameLayout) mView.findViewById(R.id.bottom_bar);
            inflate.setVisibility(View.VISIBLE);
            FrameLayout mTwoTabsFl = (FrameLayout) inflate.findViewById(R.id.bottom_bar_two_tabs);
            mTwoTabsFl.setVisibility(View.VISIBLE);
            confirm = (TextView) mTwoTabsFl.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = (TextView) mTwoTabsFl.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The picker range is 0 to length-1, so the value is a valid index into
                    // purchaseTypes and becomes the shared current index.
                    billTypeNumber = numberPicker.getValue();
                    currentPurchaseTypeId = billTypeNumber;
                    purchaseTypeTv.setText(purchaseTypes[billTypeNumber]);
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
    }


    /**
     * Shows year, month, day, hour and minute columns but hides seconds, to match the minute-level
     * format in getTime. The picker starts at the current time.
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listen) {
        //时间选择器
        return new TimePickerView.Builder(this.getContext(), listen)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    };

    /**
     * The picker is built lazily, only once, and reused on later taps. Each selection writes the
     * formatted date, which is saved as the purchase end value and as the end time.
     */
    protected final void initTimePopupWindow() {
        // 时间选择器
        if (timePick == null) {
            timePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    purchaseDateTv
                            .setText(getTime(date));
                }
            });
        }
        timePick.show();
    }

    /**
     * Formats a date such as 5 March 2024 at 9:07 as "2024-03-05 09:07" using the device locale.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.getDefault());

        return format.format(date);
    }

    @Override
    public boolean checkInfo() {
        if (TextUtils.isEmpty(purchaseTypeTv.getText())){
            ToastUtil.showToast(R.string.apply_purchase_choose_type);
            return false;
        }
        for (ApplyTypeModel.PurchaseDetailsBean purchaseDetail : purchaseDetailsList) {
            if (TextUtils.isEmpty(purchaseDetail.getName())){
                ToastUtil.showToast(R.string.apply_purchase_input_name);
                return false;
            }
            if (TextUtils.isEmpty(purchaseDetail.getAmount())){
                ToastUtil.showToast(R.string.apply_purchase_input_amount);
                return false;
            }
        }
        return true;
    }

    @Override
    public String applyContentToJson() {
        return getPurchaseString(purchaseAdapter.getList());
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData applyModelOtherData) {
        if (purchaseTypesList.size() > 0) {
            applyModelOtherData.setSonTypeId(purchaseTypesList.get(currentPurchaseTypeId).getId());
            applyModelOtherData.setSonTypeName(purchaseTypesList.get(currentPurchaseTypeId).getName());
        } else {
            applyModelOtherData.setSonTypeName(purchaseTypes[currentPurchaseTypeId]);
        }
        applyModelOtherData.setEndTime(purchaseDateTv.getText().toString());
        applyModelOtherData.setReason(purchaseReasonEt.getText().toString().trim());
        if (TextUtils.isEmpty(purchaseTotalBudgetTv.getText().toString().trim())){
            applyModelOtherData.setTotalAmount(0.0);
        } else {
            try {
                Double totalAmount = Double.parseDouble(purchaseTotalBudgetTv.getText().toString().trim());
                applyModelOtherData.setTotalAmount(totalAmount);
            } catch (NumberFormatException e) {
                applyModelOtherData.setTotalAmount(0.0);
                e.printStackTrace();
            }
        }
        applyModelOtherData.setRemark(purchaseRemarkEt.getText().toString().trim());
    }

    @Override
    protected boolean isEdited() {

        // A loaded copy is compared with its original values; a new form is compared with an empty
        // state.
        return copyPurchase == null ? isCreateEdited() : isCopyEdited();
    }

    /**
     * The form counts as unedited only when type, date, reason and remark are empty and there is
     * at most one row with all six fields blank. The totals are not checked because they come from
     * the rows.
     */
    private boolean isCreateEdited(){
        boolean isEdited = true;
        if (TextUtils.isEmpty(purchaseTypeTv.getText()) && TextUtils.isEmpty(purchaseDateTv.getText())
                && TextUtils.isEmpty(purchaseReasonEt.getText().toString()) && TextUtils.isEmpty(purchaseRemarkEt.getText().toString())
                && purchaseDetailsList.size() <= 1){
            ApplyTypeModel.PurchaseDetailsBean purchaseDetailsBean = purchaseDetailsList.get(0);
            if (purchaseDetailsBean != null
                    && TextUtils.isEmpty(purchaseDetailsBean.getName()) && TextUtils.isEmpty(purchaseDetailsBean.getAmount())
                    && TextUtils.isEmpty(purchaseDetailsBean.getVersion()) && TextUtils.isEmpty(purchaseDetailsBean.getNorm())
                    && TextUtils.isEmpty(purchaseDetailsBean.getBudget()) && TextUtils.isEmpty(purchaseDetailsBean.getDirections())){
                isEdited = false;
            }
        }

        return isEdited;
    }

    /**
     * Any difference in the header fields or in the row count means edited. Otherwise, rows are
     * compared by position and field, and the first mismatch returns true. Totals are left out
     * because they come from the rows.
     */
    private boolean isCopyEdited() {
        boolean isEdited = true;
        if (TextUtils.equals(purchaseTypeTv.getText(), copyPurchase.getPurchaseType())
                && TextUtils.equals(purchaseDateTv.getText(),copyPurchase.getEnd())
                && TextUtils.equals(purchaseReasonEt.getText().toString().trim(), copyPurchase.getReason())
                && TextUtils.equals(purchaseRemarkEt.getText().toString().trim(), copyPurchase.getRemark())
                && purchaseDetailsList.size() == copyPurchaseDetailsList.size()) {
            for (int i = 0; i < purchaseDetailsList.size(); i++) {
                ApplyTypeModel.PurchaseDetailsBean purchaseDetailsBean = purchaseDetailsList.get(i);
                ApplyTypeModel.PurchaseDetailsBean copyPurchaseDetailsBean = copyPurchaseDetailsList.get(i);
                if (!TextUtils.equals(purchaseDetailsBean.getName(), copyPurchaseDetailsBean.getName())
                        || !TextUtils.equals(purchaseDetailsBean.getAmount(), copyPurchaseDetailsBean.getAmount())
                        || !TextUtils.equals(purchaseDetailsBean.getVersion(), copyPurchaseDetailsBean.getVersion())
                        || !TextUtils.equals(purchaseDetailsBean.getNorm(), copyPurchaseDetailsBean.getNorm())
                        || !TextUtils.equals(purchaseDetailsBean.getBudget(), copyPurchaseDetailsBean.getBudget())
                        || !TextUtils.equals(purchaseDetailsBean.getDirections(), copyPurchaseDetailsBean.getDirections())) {
                    return isEdited;
                }
            }
            isEdited = false;
        }
        return isEdited;
    }

    /**
     * The US symbols keep a dot as the decimal separator on every device locale. This lets
     * setApplyOtherData parse the budget text with Double.parseDouble.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化设置
}
