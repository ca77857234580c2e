/*
 * Lists all customer labels fetched from the server, each row showing a parent tag name and its
 * number of child tags, inside a holding activity that supplies the title bar and token. initData
 * creates an empty list and adapter, then calls getAllLabel. The network callback replaces mList
 * and notifies the adapter on the UI thread, or shows the network-failed text. Tapping a row, or
 * the bar's add text, pushes AddOrEditLabelFragment with the whole list and the row index (-1 for
 * a new label), with this fragment as its target. Leaving the view hides the add text again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelManagementFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = "LabelManagementFragment";


    @BindView(R.id.label_management_lv)
    CustomMyListView mLabelManagementLv;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;


    /**
     * Replaced wholesale by getAllLabel. The adapter reads this field on every call rather than
     * keeping a copy, so the new list shows once notified.
     */
    List<CustomerLabel> mList;
    LabelManagementListViewAdapter mAdapter;

    public LabelManagementFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the list under "labels" as a Serializable. The cast throws if the given List
     * implementation is not Serializable. initData does not read this argument and starts from an
     * empty list.
     */
    public static LabelManagementFragment newInstance(List<CustomerLabel> list) {
        LabelManagementFragment fragment = new LabelManagementFragment();
        Bundle args = new Bundle();
        args.putSerializable("labels", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @OnClick({R.id.return_button, R.id.right_top_text_on_bar})
    @Optional
    public void onClick(View v) {
        // Reached both through the annotation binding, which is optional because these ids may be
        // absent from the fragment's own layout, and through the listeners initView sets on the
        // holding activity's bar views.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_text_on_bar:
                // Index -1 stands for adding a label. The request code is 1 here and 0 for row
                // taps.
                AddOrEditLabelFragment fragment = AddOrEditLabelFragment.newInstance(mList, -1);
                fragment.setTargetFragment(this, 1);
                pushFragment(fragment);
                break;
        }
    }

    @OnItemClick(R.id.label_management_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, because the adapter maps rows one-to-one onto the list.
        AddOrEditLabelFragment fragment = AddOrEditLabelFragment.newInstance(mList, position);
        fragment.setTargetFragment(this, 0);
        pushFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_label_management;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The bar belongs to the holding activity, so this fragment turns on the back image and
        // add text itself, and onDestroyView hides the add text.
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setText(getString(R.string.add));
        getHoldingActivity().titleOnBar.setText(getString(R.string.label_management));
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new LabelManagementListViewAdapter();
        mLabelManagementLv.setAdapter(mAdapter);
        getAllLabel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
    }

    class LabelManagementListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelManagementListViewHolder holder;
            if (convertView == null) {
                // Inflates through the activity AppManager reports as current, not through the
                // fragment's own context. The holder is stored as the tag so recycled rows skip
                // the lookups.
                convertView = AppManager.getInstance().currentActivity().getLayoutInflater().inflate(R.layout.item_label_management_list_view, parent, false);
                holder = new LabelManagementListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LabelManagementListViewHolder) convertView.getTag();
            }
            holder.type.setText(mList.get(position).getParentTagName());
            // A null child-tag list counts as 0. For example, a label with three child tags shows
            // "3".
            holder.number.setText(String.valueOf(mList.get(position).getCustomerChildTag() == null ? 0 : mList.get(position).getCustomerChildTag().size()));
            return convertView;
        }

        class LabelManagementListViewHolder {
            @BindView(R.id.item_label_management_type_tv)
            TextView type;
            @BindView(R.id.item_label_management_number_tv)
            TextView number;

            public LabelManagementListViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    private void getAllLabel() {

        // When offline nothing is requested. The toast and failure text are shown directly, since
        // this branch runs on the calling thread.
        if (GlobeData.isConnected(getHoldingActivity())) {
            String url = "http://webapi.example/api/customertagV1/getalltag?Token=" + getHoldingActivity().token;

            // The token is appended to the query string, so the header and parameter maps are
            // empty.
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // View changes are posted with runOnUiThread because the callback is not
                    // assumed to run on the main thread.
                    getHoldingActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLabelManagementLv.setVisibility(View.GONE);
                            networkFailedTv.setVisibility(View.VISIBLE);
                        }
                    });
                    Log.e(TAG, "getAllLabel.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "getAllLabel.onSuccess: " + content);
                    // handleServerException reduces the response to a code. "0" goes on to parse
                    // Data, "1" takes no action, and any other value is shown as a toast.
                    final String message = OkHttp3Utils.handleServerException(content);
                    if (message.equals("0")) {
                        // A JSON null Data leaves the list and the views as they were.
                        if (new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                            return;
                        }
                        // The content is parsed a second time to read Data as an array. The Gson
                        // conversion runs on the callback thread, and only the assignment is
                        // posted to the UI.
                        final List<CustomerLabel> list = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerLabel>>() {
                        }.getType());
                        getHoldingActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned on the UI thread so the adapter never sees the list
                                // change between getCount and getView.
                                mList = list;
                                mLabelManagementLv.setVisibility(View.VISIBLE);
                                networkFailedTv.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if(message.equals("1")){

                    }else {
                        getHoldingActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
            mLabelManagementLv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
        }
    }
}
