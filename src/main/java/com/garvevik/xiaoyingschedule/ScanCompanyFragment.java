/*
 * Shows the details of a company found by a scan (logo, name and creator) and lets the user send a
 * request to join it with an optional message. newInstance stores the company model in the
 * fragment arguments, and onCreateView reads it back and binds the views with ButterKnife, so
 * initView can fill them. The send button builds a JSON body from the company code and the typed
 * remark and posts it with the holding activity's token. A successful reply shows an image toast
 * and pops the fragment on the UI thread. The fragment also configures the holding activity's top
 * bar and bottom tab for this screen.
 */
package com.garvevik.xiaoyingschedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyOverviewApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCompanyFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.scan_company_result_logo)
    ImageView scanCompanyResultLogo;
    @BindView(R.id.scan_company_result_name)
    TextView scanCompanyResultName;
    @BindView(R.id.scan_company_result_creator)
    TextView scanCompanyResultCreator;
    @BindView(R.id.scan_company_result_message)
    EditText scanCompanyResultMessage;
    @BindView(R.id.scan_company_result_button)
    TextView scanCompanyResultButton;
    /**
     * Restored from the arguments in onCreateView. It stays null when the fragment was built
     * without the "searchedCompany" key; then initView leaves the views with their layout
     * defaults, and the send button only shows the error toast because companyCode stays "".
     */
    private ApiResultOfCompanyOverviewApiModel searchedCompany;

    public ScanCompanyFragment() {

    }


    /**
     * The key "searchedCompany" must match the one onCreateView reads back. putSerializable
     * requires the model type to be Serializable.
     */
    public static ScanCompanyFragment newInstance(ApiResultOfCompanyOverviewApiModel searchedCompany) {
        Bundle args = new Bundle();
        ScanCompanyFragment fragment = new ScanCompanyFragment();
        args.putSerializable("searchedCompany", searchedCompany);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_company_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Shows the left top image and routes its clicks to onClick, hides the right image and the
        // bottom tab, and sets the bar title for this screen.
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().titleOnBar.setText(R.string.str_work002);
        getHoldingActivity().bottomTab.setVisibility(View.GONE);
        if (searchedCompany != null) {
            // Each field is applied only when it is non-null and non-empty, so missing data keeps
            // the layout's default content. The logo URL is a fixed image host followed by the
            // path that FormatImageUrlUtil.formatIntentImages returns for argument 2.
            if(searchedCompany.getData().getCompanyLOGFormatUrl()!=null && searchedCompany.getData().getCompanyLOGFormatUrl().length()>0){
                ImageLoader.displayImage("http://img.appservice.example/" + FormatImageUrlUtil.formatIntentImages(searchedCompany.getData().getCompanyLOGFormatUrl(), 2), scanCompanyResultLogo);
            }
            if(searchedCompany.getData().getCompanyName()!=null && searchedCompany.getData().getCompanyName().length()>0) {
                scanCompanyResultName.setText(searchedCompany.getData().getCompanyName());
            }
            if(searchedCompany.getData().getBossName()!=null && searchedCompany.getData().getBossName().length()>0) {
                scanCompanyResultCreator.setText(searchedCompany.getData().getBossName());
            }
        }
        scanCompanyResultButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the company model from the arguments before the view is created and bound.
        if (getArguments() != null) {
            if (getArguments().containsKey("searchedCompany")) {
                searchedCompany = (ApiResultOfCompanyOverviewApiModel) getArguments().getSerializable("searchedCompany");
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields through ScanCompanyFragment_ViewBinding. The returned
        // Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.scan_company_result_button:
                // Both values default to "" so an empty message box still sends "Remark" as a
                // string, and a null company falls into the error branch below.
                String message = "";
                String companyCode = "";
                if (scanCompanyResultMessage.getText() != null && scanCompanyResultMessage.getText().length() != 0) {
                    message = scanCompanyResultMessage.getText().toString();
                }
                if (searchedCompany != null) {
                    companyCode = searchedCompany.getData().getCompanyCode();
                }
                // The request is sent only for a non-null, non-empty code. Otherwise a toast is
                // shown and nothing is posted.
                if (companyCode != null && !companyCode.equals("") && !companyCode.equals(R.string.str_work009)) {
                    joinCompanyRequest(companyCode, message);
                }else{
                    ToastUtil.showToast("公司ID不能为空");
                }

                break;
            default:
                break;
        }
    }

    private void joinCompanyRequest(String companyCode, String message) {
        // The session token travels as a query parameter, not in the JSON body.
        String uri = "http://webapi.appservice.example/api/company/join?Token=" + getHoldingActivity().token;
        String messageBody = "";
        JSONObject jobject = new JSONObject();
        // Produces a body such as {"CompanyCode":"C1","Remark":"hi"}. If put throws, messageBody
        // stays "" and the post still goes out with that empty body.
        try {
            jobject.put("CompanyCode", companyCode);
            jobject.put("Remark", message);
            messageBody = jobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(uri, messageBody, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString data) {
                // Posted with runOnUiThread so that the view work and the fragment pop run on the
                // main thread, whatever thread delivers the callback.
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobeDataForTeam4.showToastImage(getHoldingActivity(), R.drawable.sended_toast);
                        popFragment();
                    }
                });


            }
        });
    }
}
