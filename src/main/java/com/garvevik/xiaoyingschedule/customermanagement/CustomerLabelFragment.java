/*
 * Shows customer labels grouped by parent tag, lets the user pick child labels, and hands the
 * picked names back to the fragment that opened this one. initData reads a comma-separated string
 * of names chosen earlier from the arguments and then fetches every tag group from the server. On
 * success it replaces mList, marks the matching children as selected and refreshes the list. Each
 * row hosts a grid adapter that reads and writes the selected flag on the same child objects held
 * in mList, so a check box tap is exactly what the confirm handler later reads. Confirm collects
 * the selected names and delivers them under EXTRA_LABEL.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerLabelFragment extends BasicFragment
        implements View.OnClickListener {

    private static final String TAG = "CustomerLabelFragment";
    /**
     * Key used for both the incoming preselected names argument and the outgoing result extra.
     */
    public static final String EXTRA_LABEL = "labels";
    @BindView(R.id.customer_label_lv)
    ListView mCustomerLabelLv;
    LabelListViewAdapter mAdapter;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    List<CustomerLabel> mList;
    /**
     * Comma-separated child tag names: it starts as the argument and is overwritten with the
     * user's picks on confirm.
     */
    String mLabelStr;

    public static CustomerLabelFragment newInstance(String labelStr) {

        Bundle args = new Bundle();
        CustomerLabelFragment fragment = new CustomerLabelFragment();
        args.putString(EXTRA_LABEL, labelStr);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.bottom_bar, R.id.right_top_text_on_bar, R.id.return_button})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.bottom_bar:
                // Without a target fragment the confirm tap does nothing, and the screen is not
                // popped either.
                if (getTargetFragment() != null) {
                    List<String> childList = new ArrayList<String>();
                    for (int i = 0; i < mList.size(); i++) {
                        // The null check sits in the loop condition, so a group without a child
                        // list is skipped instead of throwing.
                        for (int j = 0; mList.get(i).getCustomerChildTag() != null && j < mList.get(i).getCustomerChildTag().size(); j++) {
                            if (mList.get(i).getCustomerChildTag().get(j).isSelected()) {
                                childList.add(mList.get(i).getCustomerChildTag().get(j).getChildTagName());
                            }
                        }

                    }
                    // A comma is passed as the separator because selectLabel splits on the same
                    // character when this string comes back in as an argument.
                    mLabelStr = GlobeData.appendListBySign(childList, ",");
                    Intent data = new Intent();
                    data.putExtra(EXTRA_LABEL, mLabelStr);
                    // The result is handed straight to the target fragment's onActivityResult with
                    // its stored request code. It is not routed through the activity.
                    getTargetFragment().onActivityResult(this.getTargetRequestCode(), Activity.RESULT_OK, data);
                    popFragment();
                }
                break;
            case R.id.right_top_text_on_bar:
                // Shown only to the company leader (see initView). It passes the currently loaded
                // list, which is still empty if the fetch has not finished.
                pushFragment(LabelManagementFragment.newInstance(mList));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_label;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        // The label management entry is made visible only when the current profile is the company
        // leader's. onDestroyView hides it again when this view goes away.
        if (getHoldingActivity().profileId.equals(getHoldingActivity().companyLeaderProfileId)) {
            getHoldingActivity().rightTopText.setVisibility(View.VISIBLE);
            getHoldingActivity().rightTopText.setText(getString(R.string.label_management));
        }
        getHoldingActivity().titleOnBar.setText(getString(R.string.select_label));
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setText(getString(R.string.confirm));
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopText.setOnClickListener(this);
        getHoldingActivity().bottomBar.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The argument is set by newInstance; if it is absent, mLabelStr stays null and
        // selectLabel later skips preselection.
        if (getBundle().getString(EXTRA_LABEL) != null) {
            mLabelStr = getBundle().getString(EXTRA_LABEL);
        }
        // An empty list makes the row count zero, and confirm collects nothing, until the server
        // response replaces it.
        mList = new ArrayList<>();
        // The request is started before the adapter exists. mAdapter is touched only inside the
        // success path's UI-thread runnable, after the adapter is assigned on the next lines.
        getAllLabel();
        mAdapter = new LabelListViewAdapter();
        mCustomerLabelLv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared title and bottom bar widgets of the holding activity so the next
        // screen does not inherit them.
        getHoldingActivity().leftTopExitText.setVisibility(View.GONE);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
    }

    /**
     * Outer adapter with one row per parent tag group, showing the group name above a grid of its
     * child tags.
     */
    class LabelListViewAdapter extends BaseAdapter {

        LabelGridViewAdapter adapter;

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
            return position;
        }

        class LabelListViewHolder {
            @BindView(R.id.item_customer_label_type)
            TextView type;
            @BindView(R.id.item_customer_label_gv)
            CustomMyGridView labels;
            public LabelListViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LabelListViewHolder holder;
            if (convertView == null) {
                convertView = AppManager.getInstance().currentActivity().getLayoutInflater()
                        .inflate(R.layout.item_customer_label_list_view, parent, false);
                holder = new LabelListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LabelListViewHolder) convertView.getTag();
            }
            // A new grid adapter is built on every bind and wraps that group's child list
            // directly, without copying it. Toggles made in the grid therefore change the
            // CustomerLabel objects in mList.
            adapter = new LabelGridViewAdapter(mList.get(position).getCustomerChildTag());
            holder.type.setText(mList.get(position).getParentTagName());
            holder.labels.setAdapter(adapter);
            return convertView;
        }

        /**
         * Grid adapter for one group's child tags. The selected flags it flips live in the shared
         * child objects, not in the views.
         */
        class LabelGridViewAdapter extends BaseAdapter {

            List<CustomerLabel.CustomerChildTagBean> labelList;

            public LabelGridViewAdapter(List<CustomerLabel.CustomerChildTagBean> labelList) {
                this.labelList = labelList;
            }

            @Override
            public int getCount() {
                // A group whose child list is null shows an empty grid instead of throwing.
                return labelList == null ? 0 : labelList.size();
            }

            @Override
            public Object getItem(int position) {
                return labelList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class LabelGridViewHolder {
                @BindView(R.id.item_customer_label_check_box)
                CheckBox label;
                public LabelGridViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LabelGridViewHolder holder;
                if (convertView == null) {
                    convertView = AppManager.getInstance().currentActivity().getLayoutInflater()
                            .inflate(R.layout.item_customer_label_grid_view, parent, false);
                    holder = new LabelGridViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelGridViewHolder) convertView.getTag();
                }
                holder.label.setText(labelList.get(position).getChildTagName());
                if (labelList.get(position).isSelected()) {
                    holder.label.setChecked(true);
                } else {
                    holder.label.setChecked(false);
                }
                // The listener is reattached on every bind so that a recycled cell captures its
                // current position and list, not those of an earlier bind.
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped child is toggled and every other child in the same group is
                        // cleared, so at most one child per group stays selected. Example: with X
                        // selected, tapping Y gives only Y; tapping Y again leaves none.
                        for (int i = 0; i < labelList.size(); i++) {
                            if (i == position) {
                                labelList.get(i).setSelected(!labelList.get(i).isSelected());
                            } else {
                                labelList.get(i).setSelected(false);
                            }
                        }
                        // Redraws the grid so each check box is set from the updated model flags
                        // rather than the state the tap left on the view.
                        notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        }
    }

    private void getAllLabel() {
        // When there is no connection, the failure view is shown at once and no request is made.
        if (GlobeData.isConnected(getHoldingActivity())) {
            String url = "http://webapi.office.example/api/customertagV1/getalltag?Token=" + getHoldingActivity().token;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    Log.e(TAG, "getAllLabel.onFailure: ",e);
                    getHoldingActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomerLabelLv.setVisibility(View.GONE);
                            networkFailedTv.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "getAllLabel.onSuccess: "+content);
                    // The returned code selects the branch: "0" parses the data, "1" is ignored
                    // silently, and any other value is shown to the user as a toast.
                    final String message = OkHttp3Utils.handleServerException(content);
                    if (message.equals("0")) {
                        JsonElement jsonElement = new JsonParser().parse(content).getAsJsonObject().get("Data");
                        // A JSON null Data field leaves the list and the views unchanged.
                        if (!jsonElement.isJsonNull()) {
                            // The body is parsed a second time, and the Data field is read as an
                            // array of tag groups.
                            final List<CustomerLabel> list = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerLabel>>() {
                            }.getType());
                            getHoldingActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Order matters: mList is replaced first, selectLabel then
                                    // marks the preselected names on the new objects, and only
                                    // then is the adapter told to redraw.
                                    mList = list;
                                    mCustomerLabelLv.setVisibility(View.VISIBLE);
                                    networkFailedTv.setVisibility(View.GONE);
                                    selectLabel();
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else if (!message.equals("1")) {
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
            // The offline path runs at once on the calling thread, so the views are changed
            // directly without runOnUiThread.
            ToastUtil.showToast(getString(R.string.network_unavailable));
            mCustomerLabelLv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks each child whose name appears in mLabelStr. It only sets flags to true and never
     * clears one already set.
     */
    private void selectLabel() {
        if (!TextUtils.isEmpty(mLabelStr)) {
            // Example: "A,B" gives ["A","B"]. Each name is then searched for in every group in
            // turn.
            String[] strings = mLabelStr.split(",");
            for (int i = 0; i < strings.length; i++) {
                for (int j = 0; j < mList.size(); j++) {
                    for (int k = 0; mList.get(j).getCustomerChildTag() != null && k < mList.get(j).getCustomerChildTag().size(); k++) {
                        if (strings[i].equals(mList.get(j).getCustomerChildTag().get(k).getChildTagName())) {
                            mList.get(j).getCustomerChildTag().get(k).setSelected(true);
                            // The break leaves only the current group's loop, so a name is marked
                            // at most once per group but can still be marked in several groups.
                            break;
                        }
                    }
                }
            }
        }
    }
}
