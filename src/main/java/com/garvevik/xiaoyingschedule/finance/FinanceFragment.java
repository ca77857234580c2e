/*
 * Shows a monthly finance summary (income, expenditure and net total) and a paged list of finance
 * records fetched from a web API for the month shown in the time label. initView reshapes the host
 * activity's bars and pads the title area for the status bar; initData wires listeners, creates
 * the adapter and starts two independent requests, one for module permissions and one for the
 * first page of records. Network callbacks switch to the UI thread with runOnUiThread before they
 * touch views or the model and TotalCount fields. The pageIndex field is shared paging state:
 * refresh resets it to 1, setData advances it after each page, and LoadMore requests the next page
 * until the adapter holds TotalCount rows.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinanceStatis;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfModuleAuth;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FinanceFragment extends BasicFragment implements View.OnClickListener, CustomZoomScrollView.ScrollViewListener, AdapterView.OnItemClickListener {



    /**
     * Records from the most recent response only; setData replaces it each time, while the adapter
     * keeps the rows gathered across pages.
     */
    private List<TheResultOfFinanceStatis.FinanceApiModel.FinanceApiModelBean> list;
    private TheResultOfFinanceStatis.FinanceApiModel model;
    private DecimalFormat format;

    /**
     * Total record count reported by the server; LoadMore stops requesting once the adapter's
     * count equals it.
     */
    private int TotalCount;

    /**
     * 1-based page to request next; initData and onRefresh set it to 1, and setData increments it
     * after applying a page.
     */
    private int pageIndex;
    private int pageSize=10;

    /**
     * Host activity, assigned in onAttach; its bars, token and functionId are used throughout.
     */
    FinanceActivity Act;

    public static FinanceFragment newInstance() {

        Bundle args = new Bundle();

        FinanceFragment fragment = new FinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is attached to any other
        // activity.
        Act = (FinanceActivity) context;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
            setTop();
    }

    /**
     * activity的标题栏设置。
     */
   private void setTop() {
       Act.topBar.setVisibility(View.GONE);
       Act.leftTopImage.setVisibility(View.VISIBLE);
       Act.leftTopImage.setOnClickListener(this);
       Act.titleOnBar.setText(R.string.finance);
       Act.titleOnBar.setVisibility(View.VISIBLE);
       Act.bottomBar.setVisibility(View.GONE);
       Act.bottomText.setVisibility(View.VISIBLE);
       Act.bottomText.setText(R.string.finance_account);
       Act.bottomText.setOnClickListener(this);
       // The title background starts fully transparent; onScrollChanged raises its alpha as the
       // content scrolls.
       financeTitleLayout.getBackground().setAlpha(0);
       // Both layouts grow by the status bar height and the title gets that height as top padding,
       // so its content sits below the status bar; e.g. a 48-unit title with a 24-unit status bar
       // becomes 72 tall with 24 top padding.
       ViewGroup.LayoutParams lp = financeTitleLayout.getLayoutParams();
       lp.height += MeasureUtil.getStatusBarHeight(Act);
       financeTitleLayout.setLayoutParams(lp);

       ViewGroup.LayoutParams lp1 = topLayout.getLayoutParams();
       lp1.height += MeasureUtil.getStatusBarHeight(Act);
       topLayout.setLayoutParams(lp1);

       financeTitleLayout.setPadding(financeTitleLayout.getPaddingLeft(),MeasureUtil.getStatusBarHeight(Act),financeTitleLayout.getPaddingRight(),financeTitleLayout.getPaddingBottom());
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        financeLv.setOnItemClickListener(this);
        scrollView.smoothScrollTo(0, 20);
        // The label starts at the current month, and getHttpFinanceModel reads this text as its
        // date parameter, so the label is what decides the month queried.
        financeTimeSelectTv.setText(DateUtil.dateToString(new Date(), DateUtil.yyyy_MM));
        financeBack.setOnClickListener(this);
        financeTimeSelectTv.setOnClickListener(this);
        financeTimeSelectIv.setOnClickListener(this);
        financeLv.setOnItemClickListener(this);
        scrollView.setScrollViewListener(this);
        list = new ArrayList<>();
        adapter = new FinanceAdapter(Act, list);
        financeLv.setAdapter(adapter);
        format = new DecimalFormat("0.00");
        // Both requests are asynchronous, and their responses may arrive in either order.
        getMyFunc(Act.functionId);
        getHttpFinanceModel();
    }


    /**
     * Null until getMyFunc succeeds, so hasFunction must not run before that response arrives.
     */
    public List<TheResultOfListOfModuleAuth.ModuleAuth> functions;


    /**
     * Passed to the detail screen; it stays false unless the permission response grants the
     * module.
     */
    private boolean isFunction;

    /**
     * Returns true only if the first entry whose name equals fu has status 1; the loop stops at
     * that first match, so for entries [A status 0, A status 1] the result for A is false.
     */
    public boolean hasFunction(String fu) {
        boolean result = false;
        for (int i = 0; i < functions.size(); i++) {
            TheResultOfListOfModuleAuth.ModuleAuth moduleAuth = functions.get(i);
            if (fu.equals(moduleAuth.getName())) {
                if (moduleAuth.getStatus() == 1) {
                    result = true;
                }
                break;
            }
        }

        return result;
    }

    /**
     * 获取某个Activity下的所有功能
     */
    private void getMyFunc(final int FunctionId) {
        // An id of -1 skips the request, leaving the bottom bar as setTop left it and isFunction
        // false.
        if (FunctionId == -1) { return; }
        String url = "https://webapi.oa-platform.example/api/module/get_moduleauth?Token=" + Act.token + "&moduleId=" + FunctionId;
        OkHttp3Utils.getInstance().doGet(url, new HashMap<String, String>(), new ObjectCallBack<TheResultOfListOfModuleAuth>() {

            // Failure is ignored, leaving the bottom bar hidden and isFunction false.
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(TheResultOfListOfModuleAuth theResultOfListOfModuleAuth) {
                if (theResultOfListOfModuleAuth.isSuccessful()) {
                    // Assigned on the callback thread before the UI-thread block below reads it
                    // through hasFunction.
                    functions = theResultOfListOfModuleAuth.getData();
                    Act.runOnUiThread(() -> {
                        // The bottom bar, which opens the charge-up screen, is shown only when the
                        // named module is enabled for this user.
                        if (hasFunction("财务记账")) {
                            isFunction = true;
                            Act.bottomBar.setVisibility(View.VISIBLE);
                        } else {
                            isFunction = false;
                            Act.bottomBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 从网络获取数据
     */
    private void getHttpFinanceModel() {
        String date = financeTimeSelectTv.getText().toString();
        // The page number and the page size of 10 limit each response to one page of records.
        String url = "http://webapi.oa-platform.example/api/finance/get_financelistapp?Token=" + Act.token + "&date=" + date + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<String, String>(), new ObjectCallBack<TheResultOfFinanceStatis>() {
            @Override
            public void onFailure(Exception e) {
                // On failure only the empty state is shown; rows already in the adapter stay.
                Act.runOnUiThread(() -> noContent.setVisibility(View.VISIBLE));
            }

            @Override
            public void onSuccess(TheResultOfFinanceStatis content) {
                // Marks the empty state when the response, its data or its record list is empty,
                // but execution continues, so any data present is still applied below.
                if (content == null || content.getData() == null || content.getData().getFinanceApiModel().size() == 0) {
                    Act.runOnUiThread(() -> noContent.setVisibility(View.VISIBLE));
                }
                    final TheResultOfFinanceStatis.FinanceApiModel data = content != null ? content.getData() : null;
                    if (data != null) {
                        final int total = content.getTotalCount();
                        // Fields are assigned and setData runs on the UI thread, the same thread
                        // that handles scrolling and clicks.
                        Act.runOnUiThread(() -> {
                            model = data;
                            TotalCount = total;
                            setData();
                        });
                    }
            }
        });
    }


    private void setData() {
        if (TotalCount > 0) {
            noContent.setVisibility(View.GONE);
        }
        // With the pattern 0.00 every amount has exactly two decimals, so formatAmount always
        // finds a decimal point.
        financeIncome.setText("+" + format.format(model.getIncome()));
        financeExpenditure.setText("-" + format.format(model.getOutpay()));
        //设置总计  收入为+支出为-
        if (model.getIncome() - model.getOutpay() >= 0) {
            financeTotal.setText("+" + format.format(model.getIncome() - model.getOutpay()));
        } else {
            financeTotal.setText("" + format.format(model.getIncome() - model.getOutpay()));
        }
        //设置财务统计总金额的样式
        if (!TextUtils.isEmpty(financeTotal.getText())) {
            // The decimal point splits the integer part (big style) from the fraction (small
            // style), so the index is taken on the text after separators are inserted.
            int i = formatAmount(financeTotal).toString().indexOf(".");
            SpannableString total = GlobeDataForTeam3.changeTextColor(Act, formatAmount(financeTotal).toString(), i, R.style.text_style_finance_big, R.style.text_style_finance_small);
            financeTotal.setText(total);
        }
        //给收入添加千分符
        if (!TextUtils.isEmpty(financeIncome.getText())) {
            financeIncome.setText(formatAmount(financeIncome));
        }
        //给支出添加千分符
        if (!TextUtils.isEmpty(financeExpenditure.getText())) {
            financeExpenditure.setText(formatAmount(financeExpenditure));
        }
        list = model.getFinanceApiModel();
        // Page 1 replaces the adapter's rows, which is what a refresh needs; later pages are
        // appended.
        if (pageIndex == 1) {
            adapter.setList(list);
        } else {
            adapter.addList(list);
        }
        // After a refresh this becomes 2, so the next LoadMore asks for the second page.
        pageIndex++;
        adapter.notifyDataSetChanged();

    }

    /**
     * 给金额进行千分位格式化
     */
    private StringBuilder formatAmount(TextView tv) {
        // Index of the decimal point, which is also the length of the sign plus the integer
        // digits.
        int position = tv.getText().toString().indexOf(".");
        System.out.println("position:" + position);
        SpannableString spannableString = GlobeDataForTeam3.changeTextColor(Act, tv.getText().toString(), position, R.style.text_style_finance_big, R.style.text_style_finance_small);
        // Only the characters are carried into the builder; setData styles the total afterwards.
        StringBuilder moneyBuilder = new StringBuilder(spannableString);
        // Walks from right to left so earlier indexes stay valid after each insert, adding a comma
        // every third digit before the point; "+1234567.00" has the point at 8, gets a comma at 5
        // and then at 2, and becomes "+1,234,567.00"; stopping at i > 1 keeps the sign and first
        // digit untouched.
        for (int i = position - 1; i > 1; i--) {
            if ((position - i) % 3 == 0 && position - i > 0) {
                System.out.println("formatAmount:" + i);
                moneyBuilder.insert(i, ",");
            }
        }
        return moneyBuilder;
    }

    /**
     * The bound view fields below are package-visible so FinanceFragment_ViewBinding can assign
     * them, and it nulls them on unbind.
     */
    @BindView(R.id.finance_total)
    TextView financeTotal;

    @BindView(R.id.finance_income)
    TextView financeIncome;

    @BindView(R.id.finance_expenditure)
    TextView financeExpenditure;

    @BindView(R.id.finance_lv)
    CustomMyListView financeLv;

    @BindView(R.id.finance_main)
    FrameLayout financeMain;
    @BindView(R.id.finance_time_select_tv)
    TextView financeTimeSelectTv;
    @BindView(R.id.finance_time_select_iv)
    ImageView financeTimeSelectIv;

    /**
     * Built once on first use and reused for later selections.
     */
    private TimePickerView startTimePick;

    private Calendar startTimeDefault = null;

    @BindView(R.id.finance_title_layout)
    FrameLayout financeTitleLayout;
    @BindView(R.id.finance_back)
    ImageView financeBack;

    @BindView(R.id.finance_bg)
    ImageView financeBg;
    @BindView(R.id.scroll_view)
    CustomZoomScrollView scrollView;
    @BindView(R.id.finance_no_content_layout)
    LinearLayout noContent;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;

    private FinanceAdapter adapter;

    /**
     * The bottom bar tab opens the charge-up screen, back finishes the activity, and both time
     * views open the month picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                pushFragment(FinanceChargeUpViewPageFragment.newInstance());
                break;
            case R.id.finance_back:
                Act.finish();
                break;
            case R.id.finance_time_select_iv:
            case R.id.finance_time_select_tv:
                initStartTimePopupWindow();
                break;
        }
    }
    /**
     * 创建一个通用的TimeSelect
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener onTimeSelectListener) {

        // Only the first two flags are true, so the picker shows year and month; the range ends at
        // the current time, so no future month can be chosen.
        return new TimePickerView.Builder(getContext(), onTimeSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setRangDate(this.startTimeDefault, Calendar.getInstance())
                .setDecorView(null)
                .build();
    }

    /**
     * 弹出日历PopupWindow，初始化日历控件和内容
     */

    protected final void initStartTimePopupWindow() {
        if (startTimePick == null) {
            // A selection writes the month into the label first, because onRefresh reads the query
            // month from it.
            startTimePick = this.createTimeSelectPopupWindow((date, v) -> {
                financeTimeSelectTv.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM));
                onRefresh();
            });
        }
        startTimePick.show();
    }


    /**
     * Fades the title in over the distance between the background's height and the title's height;
     * with a 600 background and a 200 title, y = 100 gives 100 * 255 / 400 = 63 by integer
     * division, and y of 400 or more gives 255.
     */
    @Override
    public void onScrollChanged(CustomZoomScrollView scrollView, int x, int y, int oldx, int oldy) {
        int i;
        if (y < 0) {
            i = 0;
        } else if (y >= 0 && y < financeBg.getHeight() - financeTitleLayout.getHeight()) {
            i = y * 255 / (financeBg.getHeight() - financeTitleLayout.getHeight());
        } else {
            i = 255;
        }
        financeTitleLayout.getBackground().setAlpha(i);
    }

    @Override
    public void onRefresh() {
        Log.d("onRefresh", "refresh");
        // Resetting to page 1 makes setData replace the list instead of appending.
        pageIndex = 1;
        getHttpFinanceModel();
    }

    @Override
    public void LoadMore() {
        // When the adapter holds as many rows as the server reported, every record is shown and no
        // request is sent.
        if (adapter.getCount() != TotalCount) {
            getHttpFinanceModel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped record and whether the user has the bookkeeping module.
        pushFragment(FinanceDetailFragment.newInstance(adapter.getItem(position),isFunction));
    }
}
