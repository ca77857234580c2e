/*
 * Shows one person's social insurance page: a masked identity number, a query range from a fixed
 * start month up to the current month, and a month picker that decides whether the per-insurance
 * record list or an empty state is shown. initView prepares the header, the picker range and the
 * status-bar offsets. initData attaches the adapter to the shared list and does a first load, and
 * every month picked later reloads through getRecords. The selected month lives only as the text
 * of selectTimeTv, which getRecords compares against the current month.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SocialInsuranceNewFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.pay_information_of_social_insurance)
    TextView payInformationTv;

    @BindView(R.id.total_month_of_social_insurance)
    TextView totalMonthTv;
    @BindView(R.id.search_range_time)
    TextView searchRangeTimeTv;

    @BindView(R.id.social_insurance_name)
    TextView nameTv;
    @BindView(R.id.social_insurance_gender)
    TextView genderTv;
    @BindView(R.id.social_insurance_identify_number)
    TextView identifyNumberTv;
    @BindView(R.id.social_insurance_home)
    TextView homeTv;
    @BindView(R.id.social_insurance_symbol)
    TextView symbolTv;
    @BindView(R.id.social_insurance_company)
    TextView companyTv;

    @BindView(R.id.social_insurance_time_select_tv)
    TextView selectTimeTv;
    @BindView(R.id.social_insurance_time_select_iv)
    ImageView selectTimeIv;
    @BindView(R.id.social_insurance_records_list_view)
    CustomMyListView recordsListView;
    @BindView(R.id.social_insurance_back)
    ImageView backIv;
    @BindView(R.id.social_insurance_no_records)
    LinearLayout noRecordsLayout;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.social_insurance_title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.addition_top)
    View additionTop;
    @BindView(R.id.scroll_view)
    CustomZoomScrollView scrollView;
    @BindView(R.id.social_insurance_records_layout)
    LinearLayout recordsLayout;


    /**
     * Built on the first tap and then reused, so its date range and initial date are fixed at that
     * first tap.
     */
    private TimePickerView timePick;
    private String startTime;
    private String endTime;
    /**
     * Lower bound of the picker range, parsed from startTime in initView; it stays at the current
     * time if that parse fails.
     */
    private Calendar timeDefault = null;
    private SocialInsuranceNewAdapter socialInsuranceAdapter;
    /**
     * The adapter keeps this same list object, so getRecords refills it in place rather than
     * replacing it.
     */
    private List<SocialInsuranceNewAdapter.SocialInsurance> socialInsuranceList = new ArrayList<>();
    private BasicActivity Act;

    /**
     * The arguments bundle is empty and nothing in this class reads from it.
     */
    public static SocialInsuranceNewFragment newInstance() {
        Bundle args = new Bundle();
        SocialInsuranceNewFragment fragment = new SocialInsuranceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_insurance_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the host activity's top bar, bottom tab and bottom bar; nothing in this class
        // shows them again.
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.GONE);
        Act.bottomTab.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);

        // Starts on the current month, so the first getRecords call, which reads this text, shows
        // the empty state.
        selectTimeTv.setText(DateUtil.dateToString(new Date(), DateUtil.yyyy_MM));
        // startTime must fit the DateUtil.yyyy_MM_point pattern, because it is parsed with that
        // same pattern below to set the picker's lower bound.
        startTime = "2016.5";
        endTime = DateUtil.dateToString(new Date(), DateUtil.yyyy_MM_point);
        searchRangeTimeTv.setText("查询范围：" + startTime + "-" + endTime);
        // mask every character except the first and the last
        identifyNumberTv.setText(replaceAction(identifyNumberTv.getText().toString(), "(?<=\\w{1})\\w(?=\\w{1})"));

        timeDefault = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.yyyy_MM_point, Locale.CHINESE);
        // Parsing in the calendar's own zone makes the start month the same on any device time zone.
        sdf.setTimeZone(timeDefault.getTimeZone());
        // A parse failure is ignored and leaves timeDefault at the current time, which narrows the
        // picker to the present month only.
        try {
            Date date = sdf.parse(startTime);
            timeDefault.setTime(date);
        } catch (Exception e) {
        }

        selectTimeTv.setOnClickListener(this);
        selectTimeIv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // Decodes the header image from resources and uses it as the title background.
        titleLayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.financial_bg_top)));
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // Each of these three views is made taller by the status bar height so the layout extends
        // under the bar; the top padding set afterwards keeps the title content out of it.
        lp.height = lp.height + MeasureUtil.getStatusBarHeight(Act);
        titleLayout.setLayoutParams(lp);

        lp = topLayout.getLayoutParams();
        lp.height = lp.height + MeasureUtil.getStatusBarHeight(Act);
        topLayout.setLayoutParams(lp);

        lp = additionTop.getLayoutParams();
        lp.height = lp.height + MeasureUtil.getStatusBarHeight(Act);
        additionTop.setLayoutParams(lp);

        titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
    }

    @Override
    protected void initData() {
        // The list is still empty here; getRecords fills it and notifies the adapter.
        socialInsuranceAdapter = new SocialInsuranceNewAdapter(Act, socialInsuranceList);
        recordsListView.setAdapter(socialInsuranceAdapter);
        getRecords();
    }

    @Override
    public void onClick(View v) {
        // Tapping either the month text or its icon opens the same picker.
        switch (v.getId()) {
            case R.id.social_insurance_time_select_tv:
            case R.id.social_insurance_time_select_iv:
                initTimePopupWindow();
                break;
            case R.id.social_insurance_back:
                popFragment();
            default:
                break;
        }
    }

    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener) {
        // Only the year and month columns are shown (the first two flags); the range runs from the
        // parsed start month to the moment the picker is built, and the picker opens on that
        // moment.
        return new TimePickerView.Builder(getContext(), listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setRangDate(timeDefault, Calendar.getInstance())
                .setDecorView(null)
                .build();
    }

    protected final void initTimePopupWindow() {
        if (timePick == null) {
            // The callback writes the chosen month in the same yyyy_MM form that getRecords
            // compares against, then reloads.
            timePick = createTimeSelectPopupWindow((date, v) -> {
                selectTimeTv.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
                getRecords();
            });
        }
        timePick.show();
    }

    private void getRecords() {
        // Display strings are compared, so both sides must be formatted with DateUtil.yyyy_MM; the
        // current month shows the empty state and any earlier month shows the list.
        if (TextUtils.equals(selectTimeTv.getText(), DateUtil.dateToString(new Date(), DateUtil.yyyy_MM))) {
            recordsLayout.setVisibility(View.GONE);
            noRecordsLayout.setVisibility(View.VISIBLE);
        } else {
            recordsLayout.setVisibility(View.VISIBLE);
            noRecordsLayout.setVisibility(View.GONE);

            // Clearing first stops repeated selections from appending duplicates; five fixed rows,
            // one per insurance type with identical figures, are added and the adapter is told to
            // redraw.
            socialInsuranceList.clear();
            socialInsuranceList.add(new SocialInsuranceNewAdapter.SocialInsurance("养老保险", "9998.55", "2819.25", "3333.11", "225.53"));
            socialInsuranceList.add(new SocialInsuranceNewAdapter.SocialInsurance("失业保险", "9998.55", "2819.25", "3333.11", "225.53"));
            socialInsuranceList.add(new SocialInsuranceNewAdapter.SocialInsurance("医疗保险", "9998.55", "2819.25", "3333.11", "225.53"));
            socialInsuranceList.add(new SocialInsuranceNewAdapter.SocialInsurance("工伤保险", "9998.55", "2819.25", "3333.11", "225.53"));
            socialInsuranceList.add(new SocialInsuranceNewAdapter.SocialInsurance("生育保险", "9998.55", "2819.25", "3333.11", "225.53"));
            socialInsuranceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every regex match with one asterisk; with the mask pattern from initView, "ABC123"
     * becomes "A****3", while a non-word character such as a space is kept and also stops its
     * neighbours from being masked.
     */
    private String replaceAction(String username, String regular) {
        return username.replaceAll(regular, "*");
    }
}
