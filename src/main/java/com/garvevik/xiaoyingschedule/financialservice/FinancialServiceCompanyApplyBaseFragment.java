/*
 * Provides the shared base for company financing application screens: it builds a form with a
 * common company and applicant section plus a subclass-supplied section, and sends the result to a
 * save or submit endpoint. onCreateView inflates the base layout, adds the shared basic-info
 * layout and the subclass child layout into their containers, and initView then sets up the host
 * activity's bottom bar and header and pre-fills the fields from an optional serialized detail
 * argument. A click on either bottom tab goes through requestCompanyData, which validates (submit
 * only), copies the field text into FirmInfo and ProposerInfo, merges them with the subclass's
 * getDetail into one JSON body and posts it. On success it shows a toast and pops the fragment.
 * Subclasses supply the title, child layout, type id, detail object and their own validation.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.FirmInfo;
import com.garvevik.xiaoyingschedule.entity.ProposerInfo;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class FinancialServiceCompanyApplyBaseFragment extends UploadBasicFragment implements View.OnClickListener {

    @BindView(R.id.financial_service_company_name)
    EditText financialServiceCompanyName;
    @BindView(R.id.financial_service_tax_number)
    EditText financialServiceTaxNumber;
    @BindView(R.id.financial_service_phone)
    EditText financialServicePhone;
    @BindView(R.id.financial_service_address)
    EditText financialServiceAddress;
    @BindView(R.id.financial_service_person_name)
    EditText financialServicePersonName;
    @BindView(R.id.financial_service_person_phone)
    EditText financialServicePersonPhone;
    @BindView(R.id.financial_service_person_job)
    EditText financialServicePersonJob;
    @BindView(R.id.financial_service_company_basic_container)
    LinearLayout financialServiceCompanyBasicContainer;
    @BindView(R.id.financial_service_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.financial_service_return_button)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Rebuilt from the text fields by getInfo on every save or submit, then read straight away by
     * companyJsonToString.
     */
    private FirmInfo firmInfo;
    private ProposerInfo proposerInfo;
    /**
     * Argument keys read in initView; TAG_DETAIL must hold a Serializable of the nested
     * FinancialApplyDetail type.
     */
    protected static final String TAG_ID = "subId";
    protected static final String TAG_DETAIL = "financialApplyDetail";
    /**
     * Stays empty when the arguments carry no subId; it is sent as the subId query parameter
     * either way.
     */
    public String subId = "";
    /**
     * Pre-fill source for the seven text fields; null when the TAG_DETAIL argument was not passed.
     */
    public TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Host activity widgets are shared across screens, so this fragment sets up their
        // visibility, text, colors and listeners itself each time it initialises.
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        //底部显示
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.GONE);
        getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftOfTwoTabs.setText("\u4fdd\u5b58");
        getHoldingActivity().rightOfTwoTabs.setText("\u63d0\u4ea4");
        // Both tabs route into onClick, where the clicked view id later chooses between save and
        // submit.
        getHoldingActivity().leftOfTwoTabs.setOnClickListener(this);
        getHoldingActivity().rightOfTwoTabs.setOnClickListener(this);
        // The two tabs get different background and text colors from resources so the right-hand
        // one stands out.
        getHoldingActivity().leftOfTwoTabs.setBackgroundResource(R.color._ffffff);
        getHoldingActivity().rightOfTwoTabs.setBackgroundResource(R.color._fea000);
        getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._1A1A1A));
        getHoldingActivity().rightOfTwoTabs.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));

        back.setOnClickListener(this);
        // Adds the status bar height to the header's current height, e.g. a 150 px header with a
        // 63 px status bar becomes 213 px; because it adds to the existing value, running this
        // again on the same params would grow it again.
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        lp.height += MeasureUtil.getStatusBarHeight(getHoldingActivity());
        topLayout.setLayoutParams(lp);
        title.setText(getTitle());
        // getArguments() must not be null here, since it is dereferenced without a check.
        subId = getArguments().getString(TAG_ID, "");
        if (getArguments().containsKey(TAG_DETAIL)) {
            financialApplyDetail = (TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail) getArguments().getSerializable(TAG_DETAIL);
        }
        // Both getFirmInfo() and getProposerInfo() must be non-null in a passed detail, or these
        // calls throw.
        if (financialApplyDetail != null) {
            financialServiceCompanyName.setText(financialApplyDetail.getFirmInfo().getFirmName());
            financialServiceTaxNumber.setText(financialApplyDetail.getFirmInfo().getTaxNo());
            financialServicePhone.setText(financialApplyDetail.getFirmInfo().getPhoneNum());
            financialServiceAddress.setText(financialApplyDetail.getFirmInfo().getAddress());
            financialServicePersonName.setText(financialApplyDetail.getProposerInfo().getProposerNmae());
            financialServicePersonPhone.setText(financialApplyDetail.getProposerInfo().getPhoneNum());
            financialServicePersonJob.setText(financialApplyDetail.getProposerInfo().getPosition());
        }

    }

    /**
     * Subclass text shown in the header title view.
     */
    protected abstract String getTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_service_company_base;
    }

    /**
     * Layout resource inflated into the child container below the shared basic section.
     */
    protected abstract int getChildLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout from getLayoutId is inflated by the superclass; both containers looked
        // up next must exist in it as LinearLayouts, or the casts or addView calls fail.
        view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout parentContainer = (LinearLayout) view.findViewById(R.id.financial_service_company_container);
        parentContainer.addView(insertParentView(inflater, R.layout.fragment_financial_service_company_basic));
        LinearLayout childContainer = (LinearLayout) view.findViewById(R.id.financial_service_company_child_container);
        childContainer.addView(insertChildView(inflater));
        return view;
    }

    /**
     * Inflating with a null root drops the XML root's layout_ attributes, so full width and
     * wrap-content height are set here explicitly.
     */
    private View insertChildView(LayoutInflater inflater) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(getChildLayout(), null);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Same approach as insertChildView, but for a layout id passed in, here the shared basic-info
     * section.
     */
    private View insertParentView(LayoutInflater inflater, int parentLayout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(parentLayout, null);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Produces {"FinApplyDetail":{...},"FirmInfo":{...},"ProposerInfo":{...}}, with the detail
     * part taken from the subclass's getDetail() and the other two from the form.
     */
    private String companyJsonToString(FirmInfo firmInfo, ProposerInfo proposerInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        FinApplyDetail detail = getDetail();
        JSONObject object = new JSONObject();
        JSONArray array = null;
        // When the AssAndLia list is null, array stays null, and putting a null value into a
        // JSONObject removes the key, so "AssAndLia" is left out of the body rather than sent as
        // null; any other getter returning null is omitted the same way.
        if (detail.getAssAndLia() != null) {
            array = new JSONArray();
            // Copies each list element in order into the JSON array.
            for (int i = 0; i < detail.getAssAndLia().size(); i++) {
                array.put(detail.getAssAndLia().get(i));
            }
        }
        object.put("AssAndLia", array);
        object.put("IsBankFin", detail.getBankFin());
        object.put("BillAmt", detail.getBillAmt());
        object.put("BillingContent", detail.getBillingContent());
        object.put("BillingNature", detail.getBillingNature());
        object.put("BillingUnit", detail.getBillingUnit());
        object.put("BillNum", detail.getBillNum());
        object.put("BillTime", detail.getBillTime());
        object.put("CheckNum", detail.getCheckNum());
        object.put("CustodianBank", detail.getCustodianBank());
        object.put("DebtDefault", detail.getDebtDefault());
        object.put("DebtRisk", detail.getDebtRisk());
        object.put("DebtSituation", detail.getDebtSituation());
        object.put("FinCost", detail.getFinCost());
        object.put("FirmCode", detail.getFirmCode());
        object.put("FirmQua", detail.getFirmQua());
        object.put("InvsAmt", detail.getInvsAmt());
        object.put("LeaseAmt", detail.getLeaseAmt());
        object.put("LeaseSubject", detail.getLeaseSubject());
        object.put("Payee", detail.getPayee());
        object.put("ProjectBrief", detail.getProjectBrief());
        object.put("ProjectDetail", detail.getProjectDetail());
        object.put("ProjectNature", detail.getProjectNature());
        object.put("ShareRatio", detail.getShareRatio());
        object.put("SubjectAmt", detail.getSubjectAmt());
        object.put("ProjectLocation",detail.getProjectLocation());
        JSONObject object110 = new JSONObject();
        object110.put("FirmName", firmInfo.getFirmName());
        object110.put("Address", firmInfo.getAddress());
        object110.put("PhoneNum", firmInfo.getPhoneNum());
        object110.put("TaxNo", firmInfo.getTaxNo());
        JSONObject object210 = new JSONObject();
        object210.put("PhoneNum", proposerInfo.getPhoneNum());
        object210.put("Position", proposerInfo.getPosition());
        object210.put("ProposerNmae", proposerInfo.getProposerNmae());
        // The three objects are nested only at the end, so every field above is already in place.
        jsonObject.put("FinApplyDetail", object);
        jsonObject.put("FirmInfo", object110);
        jsonObject.put("ProposerInfo", object210);
        return jsonObject.toString();
    }

    /**
     * Subclass value sent as the type query parameter.
     */
    protected abstract int getTypeId();

    @Override
    public void onClick(View v) {
        // Only the header back button and the two bottom tabs are handled; any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.financial_service_return_button:
                popFragment();
                break;
            case R.id.bottom_bar_two_tabs_the_left:
            case R.id.bottom_bar_two_tabs_the_right:
                requestCompanyData(v.getId(), getTypeId(), subId);
                break;
        }
    }

    /**
     * Fresh objects each call, so nothing from an earlier request carries over; an empty field
     * becomes an empty string, not null.
     */
    private void getInfo() {
        firmInfo = new FirmInfo();
        firmInfo.setFirmName(financialServiceCompanyName.getText().toString());
        firmInfo.setPhoneNum(financialServicePhone.getText().toString());
        firmInfo.setAddress(financialServiceAddress.getText().toString());
        firmInfo.setTaxNo(financialServiceTaxNumber.getText().toString());
        proposerInfo = new ProposerInfo();
        proposerInfo.setProposerNmae(financialServicePersonName.getText().toString());
        proposerInfo.setPhoneNum(financialServicePersonPhone.getText().toString());
        proposerInfo.setPosition(financialServicePersonJob.getText().toString());
    }

    /**
     * The left tab maps to FirmSave with no validation, and the right tab maps to FirmSubmit only
     * after checkInfo passes, so partially filled forms can still be saved.
     */
    private void requestCompanyData(final int id, int typeId, String subId) {
        String urlType = "";
        if (id == R.id.bottom_bar_two_tabs_the_left) {
            urlType = "FirmSave";
        } else if (id == R.id.bottom_bar_two_tabs_the_right) {
            urlType = "FirmSubmit";
            if (!checkInfo()) {
                return;
            }
        }
        // Reads the fields only after validation, so a failed submit builds no body and sends no
        // request.
        getInfo();
        String json = "";
        try {
            json = companyJsonToString(firmInfo, proposerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Joins the host activity token, typeId and subId into the query, e.g.
        // "api/financial/FirmSubmit?Token=abc&type=3&subId=" when subId is empty.
        String url = "api/financial/" + urlType + "?Token=" + getHoldingActivity().token + "&type=" + typeId + "&subId=" + subId;
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson("http://webapi.example/" + url, json, new ObjectCallBack<ApiResult>() {
            @Override
            public void onSuccess(ApiResult content) {
                // The toast and popFragment are posted to the UI thread because view changes must
                // happen there, whatever thread delivers the callback.
                getHoldingActivity().runOnUiThread(() -> {
                    // The final id captured from the click picks which success message to show.
                    if (id == R.id.bottom_bar_two_tabs_the_left) {
                        ToastUtil.showToast("\u5df2\u4fdd\u5b58");
                    } else if (id == R.id.bottom_bar_two_tabs_the_right) {
                        ToastUtil.showToast("\u63d0\u4ea4\u6210\u529f");
                    }
                    popFragment();
                });
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Must not return null, since companyJsonToString calls its getters directly.
     */
    protected abstract FinApplyDetail getDetail();

    /**
     * Checks the seven shared fields in a fixed order and shows the toast for the first empty one
     * only; checkChildInfo runs only once all of them are filled, and its result becomes the
     * answer.
     */
    private boolean checkInfo() {
        boolean result = false;
        if (TextUtils.isEmpty(financialServiceCompanyName.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0");
        } else if (TextUtils.isEmpty(financialServiceTaxNumber.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u7a0e\u53f7");
        } else if (TextUtils.isEmpty(financialServicePhone.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u7535\u8bdd");
        } else if (TextUtils.isEmpty(financialServiceAddress.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u5730\u5740");
        } else if (TextUtils.isEmpty(financialServicePersonName.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
        } else if (TextUtils.isEmpty(financialServicePersonPhone.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u7535\u8bdd");
        } else if (TextUtils.isEmpty(financialServicePersonJob.getText())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u804c\u52a1");
        } else {
            result = checkChildInfo();
        }
        return result;
    }

    /**
     * Subclass validation for its own child-layout fields; it should show its own message before
     * returning false.
     */
    protected abstract boolean checkChildInfo();

    /**
     * Opens the asset condition.xml and walks it with a pull parser, logging every start tag name
     * and reading the name and id attributes of each node element into locals.
     */
    private void getXmlData() {
        InputStream in = null;
        try {
            in = getHoldingActivity().getResources().getAssets().open("condition.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // 实例化一个xmlPull工厂
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // 是否支持名字空间解析
            factory.setNamespaceAware(true);
            // 创建一个pull解析对象
            XmlPullParser xpp = factory.newPullParser();
            // 获取到xml数据源
            xpp.setInput(in, "UTF-8");
            // 获取xml文件的事件类型开始解析
            int evtType = xpp.getEventType();
            // Advances with next() until END_DOCUMENT, acting only on START_TAG events.
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();
                        System.out.println("xmltag:" + tag);
                        if (tag.equals("node")) {
                            String name = xpp.getAttributeValue(null, "name");
                            String id = xpp.getAttributeValue(null, "id");
                        }
                        break;
                    default:
                        break;
                }
                evtType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
