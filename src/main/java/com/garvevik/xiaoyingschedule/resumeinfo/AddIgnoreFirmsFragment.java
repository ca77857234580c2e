/*
 * Lets the user search firms by keyword, page through the results, pick firms to block, and return
 * the picks to the hosting activity. A search starts from the keyboard action, a pull-to-refresh
 * or a load-more, and each one sends a paged request. The reply reaches onHandleMessage, which
 * passes it to updateView to fill firmsList, the same list the adapter shows. Tapping a row calls
 * onSelectChanged, which keeps selectFirmList under a cap of five, counted together with
 * currentSize. The host's bottom bar serves as the confirm button: it stays hidden until the first
 * reply and is enabled only while something is selected.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ResumePrivateShieldBean;
import com.garvevik.xiaoyingschedule.entity.TheResultOfCompanySearchQueryApiModel;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddIgnoreFirmsFragment extends BasicFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, OnLoadMoreListener, OnRefreshListener, SearchFirmResultAdapter.OnSelectChangedListener {
    private static final String TAG_CURRENT_SIZE = "currentSize";
    @BindView(R.id.custom_searchview_ll)
    LinearLayout searchLayout;//搜索公司的主布局
    @BindView(R.id.custom_search_edit_layout)
    LinearLayout searchEditLayout;//编辑搜索的布局
    @BindView(R.id.custom_searchview_cancel_tv)
    TextView cancelSearchTv;
    @BindView(R.id.custom_searchview_et)
    EditText searchEt;
    @BindView(R.id.custom_searchview_clear_iv)
    FrameLayout clearInputLayout;
    @BindView(R.id.search_tip_layout)
    LinearLayout searchTipLayout;//搜索前的提示布局
    @BindView(R.id.search_result_refresh_layout)
    SmartRefreshLayout searchResultRefreshLayout;
    @BindView(R.id.search_result_text)
    TextView searchResultText;//搜索结果
    @BindView(R.id.search_firm_result_list)
    ListView searchResultListView;//搜索公司的结果列表
    private BasicActivity Act;
    private SearchFirmResultAdapter firmResultAdapter;
    /**
     * The adapter holds this same list object, so updateView changes its contents in place and
     * then calls notifyDataSetChanged. Replacing the object would leave the list view showing the
     * old one.
     */
    private List<TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel> firmsList = new ArrayList<>();
    /**
     * Holds the same model objects as firmsList, and contains and remove rely on the model's
     * equals. A first-page reply clears it.
     */
    private ArrayList<TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel> selectFirmList = new ArrayList<>();
    private String searchKey = "";
    /**
     * 1-based page number. A new keyword or a refresh resets it to 1, which tells updateView to
     * replace the list rather than append to it.
     */
    int pageIndex = 1;
    int pageSize = 10;
    private OnAddFirmsListener onAddFirmsListener;
    /**
     * Number of firms already blocked before this screen opened, read from the arguments in
     * initView and added to the selection count when checking the cap.
     */
    private int currentSize;

    public static AddIgnoreFirmsFragment newInstance(int currentSize) {

        Bundle args = new Bundle();
        args.putInt(TAG_CURRENT_SIZE, currentSize);
        AddIgnoreFirmsFragment fragment = new AddIgnoreFirmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_setting_add_ignore_firms;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = getHoldingActivity();
        // Hides the host's title bars because this layout carries its own search bar. The bottom
        // bar is hidden and disabled until the first reply arrives.
        Act.topBar.setVisibility(View.GONE);
        if (Act instanceof TitleActivity) {
            ((TitleActivity) Act).bottomBar.setVisibility(View.GONE);
            ((TitleActivity) Act).titleLinearLayout.setVisibility(View.GONE);
        }
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomBar.setEnabled(false);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("屏蔽已选公司");
        Act.bottomBar.setBackgroundResource(R.drawable.button_bg_selector);
        Act.bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        Act.bottomBar.setOnClickListener(this);

        ViewGroup.LayoutParams lp = searchLayout.getLayoutParams();
        // The height grows by the status bar height and the top padding is set to that same
        // amount, so the search row keeps its original space below the status bar. The existing
        // top padding is replaced, not added to.
        lp.height += MeasureUtil.getStatusBarHeight(Act);//为状态栏留出空间
        searchLayout.setLayoutParams(lp);
        searchLayout.setPadding(searchLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), searchLayout.getPaddingRight(), searchLayout.getPaddingBottom());
        currentSize= getArguments().getInt(TAG_CURRENT_SIZE);
        searchEt.addTextChangedListener(this);
        searchEt.setOnEditorActionListener(this);
        cancelSearchTv.setOnClickListener(this);
        clearInputLayout.setOnClickListener(this);
        searchResultRefreshLayout.setOnLoadMoreListener(this);
        searchResultRefreshLayout.setOnRefreshListener(this);
        firmResultAdapter = new SearchFirmResultAdapter(Act, firmsList);
        firmResultAdapter.setOnSelectChangedListener(this);
        searchResultListView.setAdapter(firmResultAdapter);
        GlobeDataForTeam3.delayShowKeyBoard(Act);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_searchview_cancel_tv:
                popFragment();
                break;
            case R.id.custom_searchview_clear_iv:
                // Emptying the text also fires onTextChanged, which hides the clear button again.
                // Results already listed stay in place.
                searchKey = "";
                searchEt.setText("");
                clearInputLayout.setVisibility(View.GONE);
                GlobeDataForTeam3.delayShowKeyBoard(Act);
                break;

            case R.id.bottom_bar:
                // Maps each selected model to a bean holding its id string and name. The beans are
                // returned under TAG_RESULT with result code 1, and the activity closes.
                ArrayList<ResumePrivateShieldBean> results = new ArrayList<>();
                for (TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel model:selectFirmList) {
                    ResumePrivateShieldBean bean = new ResumePrivateShieldBean(model.getCompanyIdStr(), model.getCompanyName());
                    results.add(bean);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(AddIgnoreFirmsActivity.TAG_RESULT, results);
                Act.setResult(1, intent);
                Act.finish();
                break;
        }
    }


    public void setOnAddFirmsListener(OnAddFirmsListener listener) {
        this.onAddFirmsListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0) {
            clearInputLayout.setVisibility(View.VISIBLE);
        } else {
            clearInputLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;

        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 软键盘动作不带按键事件时按抬起处理
            int action = event != null ? event.getAction() : KeyEvent.ACTION_UP;
            switch (action) {
                case KeyEvent.ACTION_UP:
                    // Only non-empty text starts a search. Page 1 makes updateView replace the
                    // list and drop old selections. The keyboard is hidden once the request is
                    // sent.
                    if (v.getText() != null && v.getText().toString().length() > 0) {
                        searchKey = v.getText().toString().trim();
                        pageIndex=1;
                        Api.doGet(Act, Api.API_RESUME_SEARCH_FIRM, mHandler, false, Api.apiPathBuild().searchFirms(Act.token, pageIndex, pageSize,searchKey));
                        Act.hideInputMethod();
                    } else {
                        System.out.println("请输入关键字");
                    }
                // The ACTION_UP case has no break, so it runs on into this branch, and every send
                // or Enter event is reported as handled.
                default:

                    result = true;
                    break;
            }
        }
        return result;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the next page only while fewer rows are shown than the server's total. Because
        // pageIndex is then above 1, updateView appends the rows.
        if (firmResultAdapter.getCount() != totalCount) {
            pageIndex += 1;
            Api.doGet(Act, Api.API_RESUME_SEARCH_FIRM, mHandler, false, Api.apiPathBuild().searchFirms(Act.token, pageIndex, pageSize,searchKey));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex=1;
        // Reads the key from the field again, so a refresh searches whatever is typed now, even
        // when it is empty.
        searchKey=searchEt.getText().toString().trim();
        Api.doGet(Act, Api.API_RESUME_SEARCH_FIRM, mHandler, false, Api.apiPathBuild().searchFirms(Act.token, pageIndex, pageSize,searchKey));
    }
    /**
     * Total number of matching firms from the latest reply, or 0 when the reply has no data.
     */
    int totalCount;

    @Override
    public boolean onSelectChanged(int position) {
        boolean canSelect = false;
        TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel model = firmsList.get(position);
        if (selectFirmList.contains(model)) {
            selectFirmList.remove(model);
            setBottomBar();
        } else {
            if (currentSize + selectFirmList.size() >= 5) {
                setBottomBar();
                return canSelect;
            }
            selectFirmList.add(model);
            setBottomBar();
            canSelect = true;
        }

        return canSelect;
    }

    /**
     * Keeps the confirm button enabled exactly while at least one firm is selected. It is called
     * after every selection change.
     */
    private void setBottomBar(){
        if (selectFirmList.size() <= 0) {
            Act.bottomBar.setEnabled(false);
        } else {
            Act.bottomBar.setEnabled(true);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Stops both the load-more and the refresh spinners before dispatching, whatever the reply
        // is.
        searchResultRefreshLayout.finishLoadmore();
        searchResultRefreshLayout.finishRefresh();
        switch (msg.what) {
            case Api.API_RESUME_SEARCH_FIRM:
                updateView(msg);
                break;
        }

    }

    private void updateView(Message msg) {
        searchTipLayout.setVisibility(View.GONE);
        searchResultRefreshLayout.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        TheResultOfCompanySearchQueryApiModel result = (TheResultOfCompanySearchQueryApiModel) msg.obj;
        totalCount = result.getData() != null ? result.getData().getTotalCount() : 0;
        // A first page replaces the list and drops any selection, since the old rows are gone.
        // Later pages append.
        if (pageIndex == 1) {
            firmsList.clear();
            selectFirmList.clear();
            Act.bottomBar.setEnabled(false);
        }
        if (result.getData() != null && result.getData().getRecords() != null) {
            firmsList.addAll(result.getData().getRecords());
            // The header shows the key and the server's total, not the number of rows loaded so
            // far.
            searchResultText.setText(getString(R.string.resume_search_firm_result, searchKey, result.getData().getTotalCount()));
        } else {
            searchResultText.setText(getString(R.string.resume_search_firm_result, searchKey, 0));
        }
        firmResultAdapter.notifyDataSetChanged();
        // Load-more turns off once every record is listed or the requested pages reach the total.
        // With total 23 and page size 10, that happens after page 3 brings the count to 23.
        if (firmResultAdapter.getCount() >= totalCount || pageIndex * pageSize >= totalCount) {
            searchResultRefreshLayout.setEnableLoadMore(false);
        } else {
            searchResultRefreshLayout.setEnableLoadMore(true);
        }
    }

    public interface OnAddFirmsListener {
        void onAddFirms(List<ResumePrivateShieldBean> firms);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enables the host's bottom bar, which this fragment may have left disabled, so it is
        // usable once this view is gone.
        Act.bottomBar.setEnabled(true);
    }
}
