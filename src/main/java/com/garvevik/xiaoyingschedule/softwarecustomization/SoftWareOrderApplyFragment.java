/*
 * Form page for requesting custom software. It collects a requirement description, contact details
 * and a budget, then posts them as JSON with the user's token. The type id arrives through
 * newInstance arguments, and type "1" changes the title. initView hides the activity's shared top
 * bar, makes the fragment's own title bar taller by the status-bar height, and turns the
 * activity's bottom text into a commit button. On a zero result code it shows a toast and pops the
 * back stack.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftWareOrderApplyFragment extends BasicFragment implements View.OnClickListener {


    /**
     * Set in onAttach, which runs before initView, so the later methods can read topBar,
     * bottomBar, bottomText and token from it.
     */
    SoftwareCustomizationActivity Act;
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.detail_need_edit_text)
    EditText detailNeedEditText;
    @BindView(R.id.connect_way_edit_text)
    EditText connectWayEditText;
    @BindView(R.id.plan_pay_edit_text)
    EditText planPayEditText;
    private String typeId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (SoftwareCustomizationActivity) context;
    }

    /**
     * Arguments are used so typeId survives fragment recreation, which a constructor parameter
     * would not.
     */
    public static SoftWareOrderApplyFragment newInstance(String typeId) {

        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        SoftWareOrderApplyFragment fragment = new SoftWareOrderApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_soft_ware_order_apply;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments typeId stays null, and only the exact string "1" switches the title.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
        if ("1".equals(typeId)) {
            titleTextView.setText("其他技术服务");
        }
        initTopAndBottom();
    }

    /**
     * 设置顶部标题和返回按钮
     */
    private void initTopAndBottom() {
        Act.topBar.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // The title bar grows only while its height still equals exactly 48dp; e.g. at density 3 a
        // 144 px bar with a 72 px status bar becomes 216 px with 72 px top padding. Once grown it
        // no longer matches, so it is not grown twice.
        if (lp.height == 48 * MeasureUtil.getDensity(Act)) {
            lp.height = lp.height + MeasureUtil.getStatusBarHeight(Act);
            titleLayout.setLayoutParams(lp);
            titleLayout.setPadding(titleLayout.getPaddingLeft(),
                    MeasureUtil.getStatusBarHeight(Act),
                    titleLayout.getPaddingRight(),
                    titleLayout.getPaddingBottom());
        }

        // The shared bottom bar is reused as this form's commit button, with its listener set to
        // this fragment.
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setOnClickListener(this);
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        Act.bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        Act.bottomText.setText(R.string.str_commit);

        returnBack.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submission happens only after checkInput passes, so an empty contact field never
            // reaches the network.
            case R.id.bottom_bar_single_tab:
                if (checkInput()){
                    apiApplyOrderPlan();
                }
                break;
            case R.id.return_back:
                popFragment();
                break;
            default:
                break;
        }
    }

    /**
     * 提交申请计划
     */
    private void apiApplyOrderPlan() {
        // The token is sent as a query parameter and the form fields as the JSON body.
        String url = "http://webapi.office-suite.example/api/SoftWare/SubmitData?Token=" + Act.token;
        String json = objectToJson();
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResult>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResult apiResult) {
                // Only result code 0 counts as success; any other code leaves the form open with
                // no message.
                if (apiResult.getCode() == 0) {
                    // The toast and the back-stack pop are posted to the UI thread, so they run
                    // there whichever thread delivers the callback.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("提交成功");
                            Act.getSupportFragmentManager().popBackStackImmediate(null,1);
                        }
                    });

                }
            }
        });
    }

    /**
     * JSON化的订单申请
     */
    private String objectToJson() {
        // Sends the raw text of each field; only the contact field has been validated by this
        // point.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CusType", typeId);
            jsonObject.put("DetailContent", detailNeedEditText.getText().toString());
            jsonObject.put("Contact", connectWayEditText.getText().toString());
            jsonObject.put("Budget", planPayEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 检查是否输入了联系方式
     */
    private Boolean checkInput() {
        // Rejects both empty and whitespace-only input; e.g. "   " trims to length 0 and shows the
        // prompt.
        if (TextUtils.isEmpty(connectWayEditText.getText()) || connectWayEditText.getText().toString().trim().length() == 0) {
            ToastUtil.showToast("请留下联系方式");
            return false;
        }
        return true;
    }
}
