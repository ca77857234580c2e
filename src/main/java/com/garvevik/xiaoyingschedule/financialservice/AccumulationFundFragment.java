/*
 * Shows an account screen whose own title bar is stretched under the status bar, with a month
 * label, a back control and a panel that switches between details and an empty placeholder.
 * onAttach stores the host FinancialServiceActivity in Act, which the later steps use for the
 * shared top bar, the status bar height, the span styling and going back. initView sets the label
 * to the current month, resizes the title area and wires the two click targets. Tapping the label
 * opens a year-and-month picker, built once and reused; the picked month updates the label and
 * chooses which panel shows.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.AccumulationFundModel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.StringFormatUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Clicks are handled by the fragment itself, so onClick must tell the two registered views apart
 * by id.
 */
public class AccumulationFundFragment extends BasicFragment implements View.OnClickListener {

    @BindView(R.id.accumulation_fund_bg)
    ImageView accumulationFundBg;
    @BindView(R.id.accumulation_fund_total)
    TextView accumulationFundTotal;
    @BindView(R.id.payment_status)
    TextView paymentStatus;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.payment_place)
    TextView paymentPlace;
    @BindView(R.id.account_type)
    TextView accountType;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.choose_date_text_view)
    TextView chooseDateTextView;
    @BindView(R.id.personnel_payment)
    TextView personnelPayment;
    @BindView(R.id.company_payment)
    TextView companyPayment;
    @BindView(R.id.deposit_information_linear_layout)
    LinearLayout depositInformationLinearLayout;
    @BindView(R.id.no_content)
    ImageView noContent;
    @BindView(R.id.no_content_layout)
    LinearLayout noContentLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.accumulation_fund_title_layout)
    FrameLayout accumulationFundTitleLayout;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.accumulation_fund_main)
    FrameLayout accumulationFundMain;

    AccumulationFundModel accumulationFundModel;

    private TimePickerView startTimePick;
    /**
     * Host activity, set in onAttach before any view setup runs; every method that reads it relies
     * on that order.
     */
    FinancialServiceActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than FinancialServiceActivity.
        Act = (FinancialServiceActivity) context;
    }

    /**
     * The argument bundle is empty; the screen reads nothing from arguments.
     */
    public static AccumulationFundFragment newInstance() {
        Bundle args = new Bundle();
        AccumulationFundFragment fragment = new AccumulationFundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accumulation_fund;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Starts the label on the current month; the picker callback replaces it with the chosen
        // month in the same yyyy_MM format.
        chooseDateTextView.setText(DateUtil.dateToString(new Date(), DateUtil.yyyy_MM));

        initTitle();
        initViewEvents();

    }

    private void initViewEvents() {
        returnBack.setOnClickListener(this);
        chooseDateTextView.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Splits the total at its first '.' into two styled parts, big then small; for "1234.56"
        // the split index is 4. An empty total is left untouched.
        if (!TextUtils.isEmpty(accumulationFundTotal.getText())) {
            int index = accumulationFundTotal.getText().toString().indexOf(".");
            SpannableString string = StringFormatUtil.changeTextColor(Act, accumulationFundTotal.getText().toString(), new int[]{index}, new int[]{R.style.text_style_finance_big, R.style.text_style_finance_small});
            accumulationFundTotal.setText(string);
        }

    }


    private void initTitle() {

        // The host's shared top bar is hidden because this screen draws its own title layout over
        // the header.
        Act.topBar.setVisibility(View.GONE);
        // Alpha 0 makes the title background fully transparent, so the header image shows through
        // it.
        accumulationFundTitleLayout.getBackground().setAlpha(0);
        ViewGroup.LayoutParams layoutParams = accumulationFundTitleLayout.getLayoutParams();
        // Both the title layout and the top layout grow by the status bar height, and the title
        // gets that height as top padding so its content sits below the status bar. Heights are
        // added, not set, so running this twice on the same view would add the height twice.
        layoutParams.height += (MeasureUtil.getStatusBarHeight(Act));
        accumulationFundTitleLayout.setLayoutParams(layoutParams);
        layoutParams = topLayout.getLayoutParams();
        layoutParams.height += (MeasureUtil.getStatusBarHeight(Act));
        topLayout.setLayoutParams(layoutParams);
        accumulationFundTitleLayout.setPadding(accumulationFundTitleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), accumulationFundTitleLayout.getPaddingRight(), accumulationFundTitleLayout.getPaddingBottom());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_date_text_view:
                initStartTimePopupWindow();
                break;
            case R.id.return_back:
                // Back is delegated to the host, which removes this fragment from its stack.
                Act.popFragment();
                break;
            default:
                break;
        }
    }

    protected final void initStartTimePopupWindow() {// 通过代码创建

        // The picker and its listener are created on the first tap only; later taps reuse the same
        // instance, keeping the last selection.
        if (startTimePick == null) {

            startTimePick = createTimeSelectPopupWindow((Date date, View v) -> {
                // The picked date is compared with the current instant: a later date shows the
                // empty placeholder and hides the details, any other date shows the details. The
                // label is updated in both branches.
                if (date.after(Calendar.getInstance().getTime())) {
                    chooseDateTextView.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
                    noContentLayout.setVisibility(View.VISIBLE);
                    depositInformationLinearLayout.setVisibility(View.GONE);
                } else {
                    chooseDateTextView.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
                    noContentLayout.setVisibility(View.GONE);
                    depositInformationLinearLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        startTimePick.show();
    }

    //创建选择时间的弹出框
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener optionsSelectListener) {

        // The type flags keep only the year and month columns of the six; the picker opens on the
        // current date, and labels are given for all six columns.
        return new TimePickerView.Builder(getContext(), optionsSelectListener).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false)
                .setDividerColor(Color.DKGRAY).setContentSize(21)
                .setDate(Calendar.getInstance())
                .setDecorView(null)
                .build();
    }
}
