/*
 * Searches takeout records as the user types. Each text change in the box calls search, which
 * either clears the list for an empty keyword or sends a GET for the first page of matches.
 * Network results are posted to the UI thread. There they replace the contents of takeoutList, the
 * list shared with TakeoutAdapter, but only if their keyword is still currentKeyword and the view
 * still exists. Tapping a row with status 1 pushes a detail fragment, and the cancel text pops
 * this fragment. The host's top bar is hidden in initView and shown again in onDestroyView.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.TheResultOfTakeOutListQueryModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索前台外卖：按姓名、手机号或店家搜索，每次输入变化都重新查询；
 * 点击待签收的外卖进入详情签收。
 */
public class SearchTakeoutFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Only page 1 is ever requested, so one search shows at most 50 matches.
     */
    private static final int PAGE_SIZE = 50;

    private EditText searchEt;
    private TextView cancelTv;
    private ListView listView;
    private TextView emptyTv;
    private TakeoutAdapter adapter;
    /**
     * The adapter holds this same list object. It must be changed in place with clear/addAll,
     * never reassigned, or the adapter keeps showing the old list.
     */
    private List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> takeoutList = new ArrayList<>();
    /**
     * 只处理最后一次查询的结果，避免较早的请求晚返回时覆盖结果。
     */
    private String currentKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_takeout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hidden while the search page is shown; onDestroyView makes it visible again, so the two
        // calls must stay paired.
        getHoldingActivity().topBar.setVisibility(View.GONE);
        searchEt = (EditText) view.findViewById(R.id.search_takeout_et);
        cancelTv = (TextView) view.findViewById(R.id.search_takeout_cancel_tv);
        listView = (ListView) view.findViewById(R.id.search_takeout_lv);
        emptyTv = (TextView) view.findViewById(R.id.search_takeout_empty_tv);
        adapter = new TakeoutAdapter(getHoldingActivity(), takeoutList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancelTv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a request. Trimming makes whitespace-only text count as
                // empty, which clears the list instead of searching.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // Re-runs the search when the box already holds text at the time data is initialised; an
        // empty box leaves the list as it is.
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            search(searchEt.getText().toString().trim());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHoldingActivity().topBar.setVisibility(View.VISIBLE);
    }

    private void search(final String keyword) {
        // Set before the empty check, so that clearing the box also makes any still-pending
        // response for an earlier keyword be ignored.
        currentKeyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            takeoutList.clear();
            adapter.notifyDataSetChanged();
            // No search was made, so the empty-result hint is hidden rather than shown.
            emptyTv.setVisibility(View.GONE);
            return;
        }
        // Captured now because the callbacks run later and use it to post work back to the UI
        // thread.
        final BasicActivity act = getHoldingActivity();
        // Uri.encode keeps spaces, '&' and non-ASCII characters in the keyword from breaking the
        // query string.
        String url = "http://service.example/api/takeout/list_app?Token=" + act.token
                + "&pageIndex=1&pageSize=" + PAGE_SIZE + "&keyWorld=" + Uri.encode(keyword);
        OkHttp3Utils.getInstance().doGet(url, null, new ObjectCallBack<TheResultOfTakeOutListQueryModel>() {
            @Override
            public void onFailure(Exception e) {
                // Views and the adapter's list are touched only on the UI thread, so the callback
                // work is posted there.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops stale replies. For example, the user types "ab" then "abc"; if the
                        // "ab" reply arrives last, "ab" no longer equals currentKeyword "abc", so
                        // it is ignored. A null view means the fragment's view is gone.
                        if (!TextUtils.equals(keyword, currentKeyword) || getView() == null) {
                            return;
                        }
                        // A failed request is shown like an empty result: the list is cleared and
                        // the hint appears.
                        takeoutList.clear();
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(final TheResultOfTakeOutListQueryModel content) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(keyword, currentKeyword) || getView() == null) {
                            return;
                        }
                        takeoutList.clear();
                        // Missing data or records are treated as zero matches rather than an
                        // error.
                        if (content.getData() != null && content.getData().getRecords() != null) {
                            takeoutList.addAll(content.getData().getRecords());
                        }
                        adapter.notifyDataSetChanged();
                        // The hint appears only when the current keyword returned no records.
                        emptyTv.setVisibility(takeoutList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_takeout_cancel_tv) {
            popFragment();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes takeoutList directly, the same list the adapter draws from.
        TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel takeout = takeoutList.get(position);
        // Only status 1 (shown as awaiting signing) opens the detail page; taps on other rows do
        // nothing.
        if (takeout.getStatus() == 1) {
            pushFragment(TakeoutDetailFragment.getInstance(takeout, 0));
        }
    }
}
