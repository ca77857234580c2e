/*
 * Builds and drives a personal financial-service application form whose fields, title, numeric
 * type id and bank choices all depend on the integer customType passed through the arguments.
 * initView reads the arguments, toggles layout sections and records which sections exist in
 * hasChooseBankLayout and hasPurchaseAreaLayout, fills three parallel bank lists, then restores
 * any previously saved application detail. Picker rows chosen in a bottom popup write display
 * strings into the text views, and getPersonModel later parses those same strings back into
 * numbers and codes. checkChildInfo gates submission by checking the same fields in a fixed order
 * and toasting the first problem found.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.FinancialPersonModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares AdapterView.OnItemClickListener, but the popup list defined below uses its
 * own lambda listener to handle a row choice.
 */
public class FinancialChildPersonCustomFragment extends FinancialServicePersonApplyBaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.financial_service_amount_tv)
    TextView financialServiceAmountTv;
    @BindView(R.id.financial_service_amount_iv)
    ImageView financialServiceAmountIv;
    @BindView(R.id.financial_service_date_tv)
    TextView financialServiceDateTv;
    @BindView(R.id.financial_service_date_iv)
    ImageView financialServiceDateIv;
    @BindView(R.id.financial_service_type_tv)
    TextView financialServiceTypeTv;
    @BindView(R.id.financial_service_type_iv)
    ImageView financialServiceTypeIv;
    @BindView(R.id.financial_service_house_layout)
    LinearLayout financialServiceHouseLayout;
    @BindView(R.id.financial_service_good)
    EditText financialServiceGood;
    @BindView(R.id.financial_service_gv_image_upload)
    CustomMyGridView financialServiceGvImageUpload;
    @BindView(R.id.financial_service_purchase_area_gongjijin)
    EditText providentFundAreaEt;
    @BindView(R.id.financial_service_purchase_area_shebao)
    EditText socialSecurityAreaEt;
    @BindView(R.id.financial_service_purchase_area_yibao)
    EditText healthSecurityAreaEt;
    @BindView(R.id.financial_service_good_layout)
    LinearLayout financialServiceGoodLayout;
    @BindView(R.id.financial_service_purchase_area_layout)
    LinearLayout financialServicePurchaseAreaLayout;
    /**
     * Read from the "customType" argument and used to pick the title, typeId, visible sections and
     * bank lists; values 9 and 11 or any other unhandled value leave title empty and typeId at 0.
     */
    private int customType;
    /**
     * Equals customType for every handled case, so 1 to 8, 10 and 12 map to themselves.
     */
    private int typeId;
    private String title = "";
    /**
     * Bank code of the current choice; 0 means nothing chosen, since that is the default when the
     * "bankType" argument is absent and no list contains 0.
     */
    private int chooseBankType;
    /**
     * Set only by initBankLayout and then read by the restore, model-building and validation
     * steps, so initBankLayout must run before any of them.
     */
    private boolean hasChooseBankLayout = false;
    private boolean hasPurchaseAreaLayout = false;

    /**
     * Stores only customType; chooseBankType will then start at 0 and the bank picker shows
     * nothing chosen.
     */
    public static FinancialChildPersonCustomFragment newInstance(int customType) {
        Bundle args = new Bundle();
        args.putInt("customType", customType);
        FinancialChildPersonCustomFragment fragment = new FinancialChildPersonCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preselects a bank; the code is shown as chosen only if it appears in the bank list for that
     * customType, otherwise initBankImage leaves the picker unchanged.
     */
    public static FinancialChildPersonCustomFragment newInstance(int customType, int bankType) {
        Bundle args = new Bundle();
        args.putInt("customType", customType);
        args.putInt("bankType", bankType);
        FinancialChildPersonCustomFragment fragment = new FinancialChildPersonCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores a subId and a serialized saved detail under their own keys; this class reads only
     * customType and bankType back itself.
     */
    public static FinancialChildPersonCustomFragment newInstance(int customType, String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putInt("customType", customType);
        args.putString("subId", subId);
        args.putSerializable("financialApplyDetail", financialApplyDetail);
        FinancialChildPersonCustomFragment fragment = new FinancialChildPersonCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must be read first because initBankLayout and initPopupWindowList both switch on
        // customType.
        customType = getArguments().getInt("customType");
        // Default 0 marks no preselected bank, which initBankImage skips.
        chooseBankType = getArguments().getInt("bankType", 0);
        switch (customType) {
            case 1:
                title = "申请消费贷";
                typeId = 1;
                break;
            case 2:
                title = "申请信用贷";
                typeId = 2;
                break;
            case 3:
                title = "申请房抵贷";
                typeId = 3;
                // For type 3 this hides the goods field; initBankLayout runs next and hides it
                // again for types 1 to 7, so the order of the two calls does not change the
                // result.
                financialServiceHouseLayout.setVisibility(View.VISIBLE);
                financialServiceGoodLayout.setVisibility(View.GONE);
                break;
            case 4:
                title = "申请车抵贷";
                typeId = 4;
                break;
            case 5:
                title = "申请信用卡";
                typeId = 5;
                break;
            case 6:
                title = "申请出国留学贷";
                typeId = 6;
                break;
            case 7:
                title = "申请培训贷";
                typeId = 7;
                break;
            case 8:
                title = "申请信用卡还款";
                typeId = 8;
                break;
            case 10:
                title = "外汇兑换服务";
                typeId = 10;
                break;
            case 12:
                title = "申请赢贝贷";
                typeId = 12;
                break;
        }
        // Sets hasChooseBankLayout and hasPurchaseAreaLayout, which the restore and model-building
        // steps below depend on.
        initBankLayout();
        // Fills the parallel bank lists before initBankImage looks a code up in them.
        initPopupWindowList();
        financialServiceSelectBankTv.setOnClickListener(this);
        financialServiceSelectBankIv.setOnClickListener(this);
        financialServiceShowBankLayout.setOnClickListener(this);
        financialServiceAmountIv.setOnClickListener(this);
        financialServiceAmountTv.setOnClickListener(this);
        financialServiceDateIv.setOnClickListener(this);
        financialServiceDateTv.setOnClickListener(this);
        financialServiceTypeTv.setOnClickListener(this);
        financialServiceTypeIv.setOnClickListener(this);
        // The upload grid holds at most 8 entries as configured by setMaxSize.
        setGridView(financialServiceGvImageUpload);
        setMaxSize(8);
        super.initView(view, savedInstanceState);
        // Runs after super.initView, and may replace chooseBankType with the saved bank code
        // before initBankImage displays it.
        initSavedApplyDetail();
        initBankImage();
    }

    /**
     * Three outcomes: types 1 to 7 show the bank picker and purchase-area fields, type 12 shows
     * only the purchase-area fields, and every other type, such as 8 or 10, shows only the goods
     * field.
     */
    private void initBankLayout() {
        switch (customType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                financialServiceBankLayout.setVisibility(View.VISIBLE);
                financialServiceGoodLayout.setVisibility(View.GONE);
                financialServicePurchaseAreaLayout.setVisibility(View.VISIBLE);
                hasChooseBankLayout = true;
                hasPurchaseAreaLayout = true;
                break;
            // Type 12 has no bank list, so hiding the bank picker keeps checkChildInfo from
            // requiring a bank that cannot be chosen.
            case 12:
                financialServiceBankLayout.setVisibility(View.GONE);
                financialServiceGoodLayout.setVisibility(View.GONE);
                financialServicePurchaseAreaLayout.setVisibility(View.VISIBLE);
                hasChooseBankLayout = false;
                hasPurchaseAreaLayout = true;
                break;
            default:
                financialServiceBankLayout.setVisibility(View.GONE);
                financialServiceGoodLayout.setVisibility(View.VISIBLE);
                financialServicePurchaseAreaLayout.setVisibility(View.GONE);
                hasChooseBankLayout = false;
                hasPurchaseAreaLayout = false;
                break;
        }
    }

    /**
     * Copies saved values back into the form using the same suffix format the pickers produce, so
     * getPersonModel can parse them again; a saved amount of 50 becomes "50万元". Null or zero
     * amounts and periods are skipped, leaving the field empty so validation still asks for it.
     */
    private void initSavedApplyDetail() {
        if (financialApplyDetail != null) {
            if (financialApplyDetail.getLoanAmount() != null && financialApplyDetail.getLoanAmount() != 0)
                financialServiceAmountTv.setText(financialApplyDetail.getLoanAmount() + "万元");
            if (financialApplyDetail.getLoanPeriod() != null && financialApplyDetail.getLoanPeriod() != 0)
                financialServiceDateTv.setText(financialApplyDetail.getLoanPeriod() + "个月");
            if (financialApplyDetail.getToBuy() != null)
                financialServiceGood.setText(financialApplyDetail.getToBuy());
            // Mortgage type and proof images are restored only for type 3, the only form that
            // shows the mortgage picker.
            if (typeId == 3) {
                if (financialApplyDetail.getLoanMortgage() != null && financialApplyDetail.getLoanMortgage() != -1) {
                    String str = "";
                    // Codes 0 to 5 follow the same order as the mortgage picker list and the
                    // reverse switch in getPersonModel, so code 4 shows "不动产抵押" and parses back to
                    // 4; any other code shows an empty string.
                    switch (financialApplyDetail.getLoanMortgage()) {
                        case 0:
                            str = "存货抵押";
                            break;
                        case 1:
                            str = "客账抵押";
                            break;
                        case 2:
                            str = "证券抵押";
                            break;
                        case 3:
                            str = "设备抵押";
                            break;
                        case 4:
                            str = "不动产抵押";
                            break;
                        case 5:
                            str = "人寿保险单抵押";
                            break;
                    }
                    financialServiceTypeTv.setText(str);
                }
                // Each saved URL becomes an ApplyImage carrying only its URL, so getPersonModel
                // sends it again because its URL is non-null.
                List<String> urls = financialApplyDetail.getProveImgUrls();
                if (urls != null) {
                    for (int i = 0; i < urls.size(); i++) {
                        ApplyImage applyImage = new ApplyImage("", null);
                        applyImage.setURL(urls.get(i));
                        applyImages.add(applyImage);
                    }
                }
            }
            // A saved bank code is kept only when this form has a bank picker, so type 12 and the
            // goods-only types ignore it.
            if (hasChooseBankLayout) {
                if (financialApplyDetail.getBankType() != null) {
                    chooseBankType = financialApplyDetail.getBankType();
                }
            }
            // A null saved value leaves the field empty, which getPersonModel reports as flag 2.
            if (hasPurchaseAreaLayout) {
                if (financialApplyDetail.getSocialSecurity() != null) {
                    socialSecurityAreaEt.setText(financialApplyDetail.getSocialSecurity());
                }
                if (financialApplyDetail.getHealthSecurity() != null) {
                    healthSecurityAreaEt.setText(financialApplyDetail.getHealthSecurity());
                }
                if (financialApplyDetail.getProvidentFund() != null) {
                    providentFundAreaEt.setText(financialApplyDetail.getProvidentFund());
                }
            }
        }
    }

    /**
     * Finds the chosen code in bankTypeList and shows the image at the same index; codes within
     * each list are distinct, so at most one index matches. A code missing from the list leaves
     * the picker in its unselected state.
     */
    private void initBankImage() {
        if (chooseBankType != 0) {
            for (int i = 0; i < bankTypeList.size(); i++) {
                if (chooseBankType == bankTypeList.get(i)) {
                    financialServiceSelectBankLayout.setVisibility(View.GONE);
                    financialServiceShowBankLayout.setVisibility(View.VISIBLE);
                    financialServiceBankImageIv.setBackgroundResource(bankImageList.get(i));
                }
            }
        }
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_person_child_custom;
    }

    /**
     * Builds the model from what the views currently show, not from separate state, except for
     * chooseBankType and the image list.
     */
    @Override
    protected FinancialPersonModel getPersonModel() {
        FinancialPersonModel model = new FinancialPersonModel();
        if (!TextUtils.isEmpty(financialServiceAmountTv.getText())) {
            // Strips the suffix and parses the number, for example "50万元" becomes 50; this relies
            // on the text only ever being set by the picker or the restore step in that format.
            model.setLoanAmount(Integer.parseInt(financialServiceAmountTv.getText().toString().replace("万元", "").trim()));
        }
        if (!TextUtils.isEmpty(financialServiceDateTv.getText())) {
            model.setLoanPeriod(Integer.parseInt(financialServiceDateTv.getText().toString().replace("个月", "").trim()));
        }
        // The goods text is sent only for forms without purchase-area fields, the same forms where
        // that field is visible.
        if (!hasPurchaseAreaLayout) {
            model.setToBuy(financialServiceGood.getText().toString());
        }
        // Only entries with a non-null URL are sent, so images with no URL yet are left out of the
        // list.
        if (typeId == 3) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < applyImages.size(); i++) {
                if (applyImages.get(i).getURL() != null) {
                    urls.add(applyImages.get(i).getURL());
                }
            }
            model.setProveImgUrls(urls);
            // Starts at -1 so an empty or unrecognized mortgage label is sent as -1, which the
            // restore step also treats as no choice.
            Integer type = -1;
            switch (financialServiceTypeTv.getText().toString()) {
                case "存货抵押":
                    type = 0;
                    break;
                case "客账抵押":
                    type = 1;
                    break;
                case "证券抵押":
                    type = 2;
                    break;
                case "设备抵押":
                    type = 3;
                    break;
                case "不动产抵押":
                    type = 4;
                    break;
                case "人寿保险单抵押":
                    type = 5;
                    break;
            }
            model.setLoanMortgage(type);
        }
        // chooseBankType is sent as is, including 0; checkChildInfo is what blocks an unchosen
        // bank.
        if (hasChooseBankLayout) {
            model.setBankType(chooseBankType);
        }
        if (hasPurchaseAreaLayout) {
            // Each area field yields a pair: flag 1 plus the trimmed text when filled, or flag 2
            // with no text when blank or only spaces.
            if (TextUtils.isEmpty(socialSecurityAreaEt.getText().toString().trim())) {
                model.setBuySocialSecurity(2);
            } else {
                model.setBuySocialSecurity(1);
                model.setSocialSecurity(socialSecurityAreaEt.getText().toString().trim());
            }
            if (TextUtils.isEmpty(healthSecurityAreaEt.getText().toString().trim())) {
                model.setBuyHealthSecurity(2);
            } else {
                model.setBuyHealthSecurity(1);
                model.setHealthSecurity(healthSecurityAreaEt.getText().toString().trim());
            }
            if (TextUtils.isEmpty(providentFundAreaEt.getText().toString().trim())) {
                model.setBuyProvidentFund(2);
            } else {
                model.setBuyProvidentFund(1);
                model.setProvidentFund(providentFundAreaEt.getText().toString().trim());
            }
        }
        return model;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

    /**
     * Checks fields in order and stops at the first failure, toasting a prompt for it and
     * returning false; true is returned only when every check passes.
     */
    @Override
    protected boolean checkChildInfo() {
        boolean result = false;
        // Uses contains on the current list, so a preselected code that is not in this form's list
        // still fails here.
        if (hasChooseBankLayout && !bankTypeList.contains(chooseBankType)) {
            ToastUtil.showToast("请选择申请银行");
        } else if (TextUtils.isEmpty(financialServiceAmountTv.getText())) {
            ToastUtil.showToast("请选择贷款金额");
        } else if (TextUtils.isEmpty(financialServiceDateTv.getText())) {
            ToastUtil.showToast("请选择贷款期限");
        } else if (customType != 3 && TextUtils.isEmpty(financialServiceGood.getText()) && !hasPurchaseAreaLayout) {
            ToastUtil.showToast("请输入购买商品");
        } else if (!isAttachmentsUploadComplete()) {
        } else if (customType == 3 && applyImages.size() <= 1) {
            ToastUtil.showToast("请上传房产证明");
        } else if (customType == 3 && TextUtils.isEmpty(financialServiceTypeTv.getText())) {
            ToastUtil.showToast("请选择抵押类型");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    /**
     * The superclass handles its own clicks first; this switch then opens one of four pickers,
     * each identified by a type code that the popup uses to decide which view to update.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.financial_service_amount_tv:
            case R.id.financial_service_amount_iv:
                // Amount choices are fixed and each carries the suffix that getPersonModel strips
                // before parsing.
                List<String> stringList = new ArrayList<>();
                stringList.add("30万元");
                stringList.add("40万元");
                stringList.add("50万元");
                stringList.add("60万元");
                stringList.add("70万元");
                stringList.add("80万元");
                stringList.add("90万元");
                stringList.add("100万元");
                showChoosePopupWindow(1, stringList);
                break;
            case R.id.financial_service_date_tv:
            case R.id.financial_service_date_iv:
                List<String> dateList = new ArrayList<>();
                dateList.add("12个月");
                dateList.add("24个月");
                dateList.add("36个月");
                dateList.add("48个月");
                showChoosePopupWindow(2, dateList);
                break;
            case R.id.financial_service_type_iv:
            case R.id.financial_service_type_tv:
                // The order of these labels must match the code mapping in initSavedApplyDetail
                // and getPersonModel.
                List<String> typeList = new ArrayList<>();
                typeList.add("存货抵押");
                typeList.add("客账抵押");
                typeList.add("证券抵押");
                typeList.add("设备抵押");
                typeList.add("不动产抵押");
                typeList.add("人寿保险单抵押");
                showChoosePopupWindow(3, typeList);
                break;
            case R.id.financial_service_bank_iv:
            case R.id.financial_service_bank_tv:
            case R.id.financial_service_show_bank_layout:
                // Passes bankList so that the row position indexes bankImageList and bankTypeList
                // correctly.
                showChoosePopupWindow(4, bankList);
                break;
            default:
                break;
        }
    }

    /**
     * bankList, bankImageList and bankTypeList are parallel: index i holds a bank's label, image
     * and code, and each list for types 1 to 7 has four entries.
     */
    private List<String> bankList = new ArrayList<>();
    private List<Integer> bankImageList = new ArrayList<>();
    private List<Integer> bankTypeList = new ArrayList<>();

    /**
     * Only types 1 to 7 get entries, matching the forms that show the bank picker; for other types
     * all three lists stay empty.
     */
    private void initPopupWindowList() {
        switch (customType) {
            case 1:
                bankList.add("建设银行-个人消费贷");
                bankList.add("招商银行-消费信用贷款");
                bankList.add("华夏银行-易达金");
                bankList.add("杭州银行-消费贷款");
                bankImageList.add(R.drawable.spend_jiansheone);
                bankImageList.add(R.drawable.spend_zhaoshangone);
                bankImageList.add(R.drawable.spend_huaxiaone);
                bankImageList.add(R.drawable.spend_hangzhouone);
                bankTypeList.add(1);
                bankTypeList.add(2);
                bankTypeList.add(11);
                bankTypeList.add(12);
                break;
            case 2:
                bankList.add("建设银行-信用贷");
                bankList.add("平安银行-新一贷");
                bankList.add("华夏银行-易达金");
                bankList.add("花旗银行-幸福时贷");
                bankImageList.add(R.drawable.credit_jiansheone);
                bankImageList.add(R.drawable.credit_pinganone);
                bankImageList.add(R.drawable.credit_huaxiaone);
                bankImageList.add(R.drawable.credit_huaqione);
                bankTypeList.add(1);
                bankTypeList.add(13);
                bankTypeList.add(11);
                bankTypeList.add(14);
                break;
            case 3:
                bankList.add("建设银行-房屋按揭贷款");
                bankList.add("交通银行-房屋按揭贷款");
                bankList.add("民生银行-房屋按揭贷款");
                bankList.add("中国银行-房屋按揭贷款");
                bankImageList.add(R.drawable.house_jiansheone);
                bankImageList.add(R.drawable.house_jiaotongone);
                bankImageList.add(R.drawable.house_minshengone);
                bankImageList.add(R.drawable.house_chinaone);
                bankTypeList.add(1);
                bankTypeList.add(3);
                bankTypeList.add(4);
                bankTypeList.add(5);
                break;
            case 4:
                bankList.add("建设银行-个人车辆贷款");
                bankList.add("工商银行-个人车辆贷款");
                bankList.add("农业银行-个人车辆贷款");
                bankList.add("中国银行-个人车辆贷款");
                bankImageList.add(R.drawable.car_jiansheone);
                bankImageList.add(R.drawable.car_gongshangone);
                bankImageList.add(R.drawable.car_nongyeone);
                bankImageList.add(R.drawable.car_chinaone);
                bankTypeList.add(1);
                bankTypeList.add(6);
                bankTypeList.add(7);
                bankTypeList.add(5);
                break;
            case 5:
                bankList.add("建设银行龙卡优享信用卡");
                bankList.add("交通银行银联标准信用卡");
                bankList.add("民生银行银联标准信用卡");
                bankList.add("中国银行长城世界卡");
                bankImageList.add(R.drawable.card_jianshe);
                bankImageList.add(R.drawable.card_jiaotong);
                bankImageList.add(R.drawable.card_minshrng);
                bankImageList.add(R.drawable.card_china);
                bankTypeList.add(1);
                bankTypeList.add(3);
                bankTypeList.add(4);
                bankTypeList.add(5);
                break;
            case 6:
                bankList.add("建设银行-学易贷");
                bankList.add("工商银行-个人留学贷款");
                bankList.add("中信银行-留学贷款");
                bankList.add("中国农业银行-金钥匙");
                bankImageList.add(R.drawable.overseas_jiansheone);
                bankImageList.add(R.drawable.overseas_gongshangone);
                bankImageList.add(R.drawable.overseas_zhongxinone);
                bankImageList.add(R.drawable.overseas_nongyeone);
                bankTypeList.add(1);
                bankTypeList.add(6);
                bankTypeList.add(9);
                bankTypeList.add(7);
                break;
            case 7:
                bankList.add("建设银行-学易贷");
                bankList.add("中国邮政储蓄银行-优学贷");
                bankList.add("中国银行-商业性教育助学贷款");
                bankList.add("中国农业银行-金钥匙·留学宝");
                bankImageList.add(R.drawable.study_jiansheone);
                bankImageList.add(R.drawable.study_youzhengone);
                bankImageList.add(R.drawable.study_chinaone);
                bankImageList.add(R.drawable.study_nongyeone);
                bankTypeList.add(1);
                bankTypeList.add(8);
                bankTypeList.add(5);
                bankTypeList.add(7);
                break;
        }
    }

    /**
     * Opens a bottom popup list of strings and writes the chosen row into the view selected by
     * type: 1 amount, 2 period, 3 mortgage type, 4 bank.
     */
    protected void showChoosePopupWindow(final int type, List<String> list) {
        // Dims the holding activity while the popup is open; the dismiss listener restores full
        // opacity, whether the popup closes by selection, outside touch or the spacer tap.
        getHoldingActivity().setBackgroundAlpha(0.5f);
        View popupView = getHoldingActivity().getLayoutInflater().inflate(
                R.layout.popup_window_choose_notice_time, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable with a transparent background and outside touch enabled, so tapping outside or
        // pressing back dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(() -> getHoldingActivity().setBackgroundAlpha(1.0f));
        ListView meetingNoticeListView = (ListView) popupView.findViewById(R.id.meeting_notice_time_list_view);
        TextView popupWindowSpace = (TextView) popupView.findViewById(R.id.popWindowSpace1);
        popupWindowSpace.setAlpha(0.5f);
        popupWindowSpace.setOnClickListener((v) -> mPopupWindow.dismiss());
        FinancialPersonSelectAdapter adapter = new FinancialPersonSelectAdapter(list, getHoldingActivity());
        meetingNoticeListView.setAdapter(adapter);
        // A null row is ignored and leaves the popup open; any other row dismisses it before
        // updating the form.
        meetingNoticeListView.setOnItemClickListener((parent, view, position, id) -> {
            String str = adapter.getItem(position);
            if (str != null) {
                mPopupWindow.dismiss();
                if (type == 1) {
                    financialServiceAmountTv.setText(str);
                } else if (type == 2) {
                    financialServiceDateTv.setText(str);
                } else if (type == 3) {
                    financialServiceTypeTv.setText(str);
                } else if (type == 4) {
                    // Swaps the empty picker for the bank image and stores the code at the same
                    // index, the state initBankImage would produce for that code.
                    financialServiceSelectBankLayout.setVisibility(View.GONE);
                    financialServiceShowBankLayout.setVisibility(View.VISIBLE);
                    financialServiceBankImageIv.setBackgroundResource(bankImageList.get(position));
                    chooseBankType = bankTypeList.get(position);
                }
            }
        });
    }
}
