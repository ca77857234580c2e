/*
 * Searches apply or approval records by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. The host activity's type, ApplyActivity or ApprovalActivity,
 * picks the adapter, the API path and the detail screen opened on a tap. Pressing send or Enter
 * stores the keyword, resets to page 1 and calls getRecordDateForHttp. That method fetches one
 * page, turns its records into Apply objects and hands them to update on the UI thread. update
 * replaces the list on page 1 and appends on later pages, then sets load-more and the empty image.
 * Load-more advances pageIndex, a failed request steps it back, and refresh reruns page 1 with the
 * last submitted keyword.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfApplyRecordQueryResultModel;
import com.garvevik.xiaoyingschedule.entity.Apply;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApprovalSearchFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Host activity, used for the token, the adapters, UI-thread posting and, through its concrete
     * type, every apply-versus-approval choice.
     */
    BaseNewActivity Act;
    ListView listView;
    List<Apply> applies = new ArrayList<>();
    BaseAdapter adapter;
    /**
     * Last submitted keyword, not the live text of the edit box; refresh and paging reuse it.
     */
    String keyWord = "";
    /**
     * 1-based page number of the page last requested.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Total record count from the last successful response; load-more compares it with the
     * adapter's count.
     */
    int TotalCount;

    SmartRefreshLayout swipeRefreshLayout;
    ImageView noContent;

    private RelativeLayout searchLayout;
    EditText searchEditText;
    TextView searchCancel;
    FrameLayout searchClear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Act is taken from mActivity before the base onCreate runs.
        Act = mActivity;
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_search;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initEvent();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles either the IME send action or an Enter key. Both key down and key up are
        // consumed, but only the release, or an action with no key event, starts a search, so one
        // press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // an IME action without a key event counts as the key release
            switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                case KeyEvent.ACTION_UP:
                    // 处理事件
                    if (v.getText() != null && v.getText().toString().length() > 0) {
                        keyWord = v.getText().toString();
                        // Resetting to page 1 makes update replace the list instead of appending
                        // to it.
                        pageIndex = 1;
                        getRecordDateForHttp();
                    } else {
                        System.out.println("请输入关键字");
                    }
                    return true;

                default:
                    return true;
            }
        }
        return false;
    }

    public void serachSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_searchview_cancel_tv:
                onBackClick();
                break;
            case R.id.custom_searchview_clear_iv:
                // Clearing the text fires the watcher, which hides the clear button again.
                searchEditText.setText("");
                break;
            default:
                break;
        }
    }

    private void initView(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.custom_searchview_ll);
        searchEditText = (EditText) view.findViewById(R.id.custom_searchview_et);
        searchCancel = (TextView) view.findViewById(R.id.custom_searchview_cancel_tv);
        searchClear = (FrameLayout) view.findViewById(R.id.custom_searchview_clear_iv);
        listView = (ListView) view.findViewById(R.id.apply_search_apply_listview);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.apply_approval_custom_swipe);
        // This lookup overwrites the one above, so listView ends up bound to
        // apply_approval_custom_listview.
        listView = (ListView) view.findViewById(R.id.apply_approval_custom_listview);
        noContent = (ImageView) view.findViewById(R.id.apply_approval_custom_no_content);
        // Top padding equal to the status bar height keeps the search bar below it.
        view.setPadding(0, MeasureUtil.getStatusBarHeight(mActivity), 0, 0);
    }

    private void initEvent() {
        searchCancel.setOnClickListener(this);
        // The adapter type must match the host, because update and onItemClick cast adapter by the
        // same instanceof checks.
        if (Act instanceof ApplyActivity) {
            adapter = new ApplyNormalAdapter(Act, applies);
        } else {
            adapter = new ApprovalNormalAdapter(Act, applies);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchClear.setOnClickListener(this);
        searchEditText.addTextChangedListener(watcher);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Shows the clear button only while the box has text.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

    };

    public void getRecordDateForHttp() {
        String url = "";
        String apiPath = "";
        // A host of any other type leaves apiPath empty.
        if (Act instanceof ApplyActivity) {
            apiPath = "api/Apply/search?Token=";
        } else if (Act instanceof ApprovalActivity) {
            apiPath = "api/Approval/search?Token=";
        }
        try {
            // Example: keyword "a b" on page 2 becomes "searchText=a+b&PageIndex=2&PageSize=10"
            // after the token. URLEncoder turns spaces into "+" and escapes other reserved
            // characters.
            url = "http://webapi.example/" + apiPath + Act.getToken() + "&searchText=" + URLEncoder.encode(keyWord,"utf-8") + "&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<>(), new ObjectCallBack<ApiResultOfApplyRecordQueryResultModel>() {
            @Override
            public void onFailure(Exception e) {
                Log.e("getRecordDateForHttp", "onFailure: ", e);
                // Steps back the page that load-more advanced, so the next load-more asks for the
                // same page again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both animations are stopped because this request may have come from either
                // gesture.
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResultOfApplyRecordQueryResultModel content) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
                // These locals shadow the fields; only TotalCount is passed on, and update reads
                // the field pageIndex rather than the server's value.
                int TotalCount = content.getData().getTotalCount();
                int pageIndex = content.getData().getPageIndex();
                int pageSize = content.getData().getPageSize();
                // A fresh list holds just this page. On page 1 the adapter adopts it; on later
                // pages its items are copied into the adapter's list.
                applies = new ArrayList<>();
                for (int i = 0; i < content.getData().getRecords().size(); i++) {
                    ApiResultOfApplyRecordQueryResultModel.ApplyRecordQueryResultModel.Records record = content.getData().getRecords().get(i);
                    String CreaterProfileId = record.getCreaterProfileId();
                    String CreaterName = record.getCreaterName();
                    String CreateFaceUrl = record.getCreateFaceUrl();
                    String ApplyID = record.getApplyID();
                    int ApplySysType = record.getApplySysType();
                    String ApplyTypeName = record.getApplyTypeName();
                    String Content = record.getContext();
                    String CreateTime = record.getCreateTime();
                    String TimeSpan = record.getTimeSpan();
                    int Status = record.getStatus();
                    String StatusDesc = record.getStatusDesc();
                    String approvalID = record.getApprovalID();
                    String modifiedTime = record.getModifiedTime();
                    // Every record is built with the literal false in the boolean position.
                    applies.add(new Apply(CreaterProfileId, CreaterName, CreateFaceUrl, ApplyID, ApplySysType, ApplyTypeName, Content, CreateTime, TimeSpan, Status, StatusDesc, false, approvalID, modifiedTime));
                }
                // runOnUiThread runs the update at once when already on the UI thread and
                // otherwise posts it there.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update(applies, TotalCount);
                    }
                });
            }
        });
    }

    private void update(List<Apply> applies, int TotalCount) {
        this.TotalCount = TotalCount;
        // The host type selects which adapter class the cast targets; both provide setApplies and
        // addApplies.
        if (Act instanceof ApplyActivity) {
            if (pageIndex == 1) {
                ((ApplyNormalAdapter) adapter).setApplies(applies);
            } else {
                ((ApplyNormalAdapter) adapter).addApplies(applies);
            }
        } else if (Act instanceof ApprovalActivity) {
            if (pageIndex == 1) {
                ((ApprovalNormalAdapter) adapter).setApplies(applies);
            } else {
                ((ApprovalNormalAdapter) adapter).addApplies(applies);
            }
        }
        // Load-more turns off once the list holds the total or the pages requested cover it.
        // Example: total 23 with pageSize 10 keeps it on after page 1 (10 < 23) and turns it off
        // on page 3 (30 >= 23).
        if (adapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        adapter.notifyDataSetChanged();
        // The empty image depends on the adapter's full count, so an empty later page still leaves
        // earlier results visible.
        setNoContent(adapter.getCount());
    }

    private void setNoContent(int count) {
        System.out.print("count:" + count);
        if (count == 0) {
            noContent.setVisibility(View.VISIBLE);
        } else {
            noContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Before any search both counts are 0, so this only stops the animation. After a page
        // arrives, a count below the total fetches the next page.
        if (adapter.getCount() != TotalCount) {
            pageIndex++;
            getRecordDateForHttp();
        } else {
            swipeRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        // Refresh only refetches when a keyword has been submitted; otherwise it just stops the
        // animation.
        if (keyWord.length() != 0) {
            getRecordDateForHttp();
        } else {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is cast by the same host check used in initEvent, so the cast matches the
        // adapter actually created.
        if (Act instanceof ApplyActivity) {
            chooseApplyFragment(((ApplyNormalAdapter) adapter).getItem(position).getApplyTypeName(),
                    ((ApplyNormalAdapter) adapter).getItem(position).getApplyID());
        } else if (Act instanceof ApprovalActivity) {
            chooseApprovalFragment(((ApprovalNormalAdapter) adapter).getItem(position).getApplyTypeName(),
                    ((ApprovalNormalAdapter) adapter).getItem(position).getApplyID(),
                    ((ApprovalNormalAdapter) adapter).getItem(position).getApprovalID(),
                    ((ApprovalNormalAdapter) adapter).getItem(position).getStatus());
        }
    }

    private void chooseApplyFragment(String applyTypeName, String applyId) {
        // Applies open the detail screen in mode 1 with no approval id.
        ApplyDetailsFragment fragment = ApplyDetailsFragment.newInstance(applyTypeName,
                applyId, 1);
        start(fragment);
    }

    private void chooseApprovalFragment(String applyTypeName, String applyId,
                                        String approvalID, int status) {
        // Approvals open the detail screen in mode 3 with their approval id.
        ApplyDetailsFragment fragment = ApplyDetailsFragment.newInstance(applyTypeName,
                applyId, 3, approvalID);
        Bundle bundle = new Bundle();
        bundle.putString("applyId", applyId);
        // Statuses 1 and 3 add type 1 to the arguments; every other status adds no type key at
        // all.
        if (status == 1 || status == 3) {
            bundle.putInt("type", 1);
        }
        bundle.putString("approvalID", approvalID);
        // The bundle carries applyId, approvalID and the optional type.
        fragment.setArguments(bundle);
        start(fragment);
    }
}
