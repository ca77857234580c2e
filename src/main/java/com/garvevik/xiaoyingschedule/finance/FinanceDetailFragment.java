/*
 * Shows one finance record passed in as a serialized bean and lets the user delete it. newInstance
 * puts the bean and a delete-permission flag into the arguments. initView reads them and
 * reconfigures the host FinanceActivity: it inserts the status bar at index 0, makes the title bar
 * white, and shows the delete icon only with permission. initData then fills the text views from
 * the bean. Tapping delete posts a request to the finance API; when the reply has code 0, the
 * fragment shows a toast on the UI thread and pops itself. onDestroyView removes child 0, undoing
 * the insertion made in setTopAndBottom.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinanceStatis;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class FinanceDetailFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.charge_up_type_icon)
    ImageView chargeUpTypeIcon;
    @BindView(R.id.charge_subject_number)
    TextView chargeSubjectNumber;
    @BindView(R.id.charge_subject_name)
    TextView chargeSubjectName;
    @BindView(R.id.charge_up_money)
    TextView chargeUpMoney;
    @BindView(R.id.charge_up_record_person_text_view)
    TextView chargeUpRecordPersonTextView;
    @BindView(R.id.charge_up_time_text_view)
    TextView chargeUpTimeTextView;
    @BindView(R.id.charge_reason_text_view)
    TextView chargeReasonTextView;
    /**
     * Set in onAttach. It must be a FinanceActivity, because the cast throws otherwise and every
     * bar change below goes through it.
     */
    FinanceActivity Act;

    private TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean financeApiModelBean;
    /**
     * Stays null when no bundle is found. setTopAndBottom unboxes it, so the arguments from
     * newInstance must be present.
     */
    private Boolean isHaveDeleteAuthority;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (FinanceActivity) context;
    }

    /**
     * Always prints two decimals, with no grouping separators. For example, 12.5 becomes "12.50"
     * and 8697 becomes "8697.00".
     */
    DecimalFormat format = new DecimalFormat("0.00");


    /**
     * isFunction is stored under "isHaveDeleteAuthority" and decides whether the delete icon is
     * shown.
     */
    public static FinanceDetailFragment newInstance(TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean financeApiModelBean, boolean isFunction) {

        Bundle args = new Bundle();
        args.putSerializable("financeModel", financeApiModelBean);
        args.putBoolean("isHaveDeleteAuthority", isFunction);
        FinanceDetailFragment fragment = new FinanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // The keys "financeModel" and "isHaveDeleteAuthority" must match those written in
            // newInstance.
            financeApiModelBean = (TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean) bundle.getSerializable("financeModel");
            isHaveDeleteAuthority = bundle.getBoolean("isHaveDeleteAuthority");
        }
        setTopAndBottom();
    }

    private void setTopAndBottom() {
        // The status bar goes in at position 0 of the host container, and onDestroyView removes
        // position 0. The two calls must stay paired, and nothing else may be placed at index 0
        // while this fragment is shown.
        Act.containLinearLayout.addView(Act.statusBar, 0);
        Act.statusBar.setBackgroundResource(R.color._8A8A8A);
        Act.topBar.setVisibility(View.VISIBLE);
        Act.topBar.setBackgroundResource(R.color._ffffff);
        Act.titleRelativeLayout.setBackgroundResource(R.color._ffffff);
        Act.titleOnBar.setText(R.string.finance_detail_title);
        Act.titleOnBar.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._1A1A1A));
        // The click listener below is set either way, but a GONE view cannot be tapped, so only a
        // user with permission can start a delete.
        if (isHaveDeleteAuthority) {
            Act.rightTopImage.setVisibility(View.VISIBLE);
        } else {
            Act.rightTopImage.setVisibility(View.GONE);
        }
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setImageResource(R.drawable.back_black);
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopImage.setImageResource(R.drawable.financial_delete);

        Act.rightTopImage.setOnClickListener(this);

        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (financeApiModelBean != null) {
            // Type 1 gets the profit icon and type 0 the details icon. Any other value leaves the
            // icon from the layout.
            if (financeApiModelBean.getType()==1){
                chargeUpTypeIcon.setImageResource(R.drawable.finance_profit_details);
            }else if(financeApiModelBean.getType()==0){
                chargeUpTypeIcon.setImageResource(R.drawable.financial_details);
            }
            chargeSubjectNumber.setText(MyTextUtils.isEmpty(financeApiModelBean.getNo()));
            chargeSubjectName.setText(MyTextUtils.isEmpty(financeApiModelBean.getName()));
            // Formats the amount with format, so 1234.5 shows as "1234.50".
            chargeUpMoney.setText(""+format.format(financeApiModelBean.getAmount()));
            chargeUpRecordPersonTextView.setText(MyTextUtils.isEmpty(financeApiModelBean.getCreateName()));
            chargeUpTimeTextView.setText(MyTextUtils.isEmpty(financeApiModelBean.getFinanceTime()));
            chargeReasonTextView.setText(MyTextUtils.isEmpty(financeApiModelBean.getRemark()));
        }
    }

    @Override
    public void onClick(View v) {
        // R.id.return_button pops the fragment, and the top-right image
        // (R.id.right_top_image_on_bar) starts the delete request.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_image_on_bar:
                apiDeleteFinance();
                break;
            default:
                break;
        }
    }

    private void apiDeleteFinance() {
        // Token and financeId travel as query parameters; the JSON body posted is just the empty
        // object "{}". The call reads financeApiModelBean, so the bean must have been supplied.
        String url = "http://webapi.demo-office.example/api/finance/removefinance?Token=" + Act.token + "&financeId=" + financeApiModelBean.getFinanceId();
        JSONObject jsonObject = new JSONObject();
        OkHttp3Utils.getInstance().doPostByJson(url, jsonObject.toString(), new ObjectCallBack<ApiResult>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResult apiResult) {
                // Only code 0 counts as success. The toast and popFragment are run through
                // Act.runOnUiThread; any other code leaves the screen unchanged.
                if (apiResult.getCode() == 0) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("删除成功");
                            popFragment();
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the status bar added at index 0 in setTopAndBottom, so the host layout returns
        // to its earlier child order.
        Act.containLinearLayout.removeViewAt(0);
    }

}
