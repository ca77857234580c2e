/*
 * Shows a screen for creating or editing one customer label type and its list of option names,
 * then sends the result to the server. newInstance packs the shared label list and an index into
 * the arguments, and initView and initData read them back: -1 means add mode, and any other value
 * is the index of the label to edit. The adapter keeps the option rows in mLabel, and typed text
 * flows back into it. The finish text validates the form, writes the type and options into
 * mLabelList and calls addLabel or editLabel. The bottom bar calls deleteLabel, and each request
 * closes the screen on success.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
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

public class AddOrEditLabelFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = "AddOrEditLabelFragment";
    /**
     * Holds the label type name; its text is checked for emptiness and duplicates and becomes the
     * parent tag name.
     */
    @BindView(R.id.label_type_et)
    EditText mLabelTypeEt;
    @BindView(R.id.add_or_edit_label_lv)
    CustomMyListView mAddOrEditLabelLv;
    /**
     * The list passed in by newInstance. On add, a new entry is appended here before the request
     * and removed again if the request cannot be made or fails.
     */
    List<CustomerLabel> mLabelList;
    /**
     * -1 means a new label is being added; any other value is the index in mLabelList of the label
     * being edited, and it also turns on the delete bar.
     */
    int mPosition;
    AddOrEditLabelListViewAdapter mAdapter;

    public AddOrEditLabelFragment() {
    }

    public static AddOrEditLabelFragment newInstance(List<CustomerLabel> labels, int position) {
        AddOrEditLabelFragment fragment = new AddOrEditLabelFragment();
        Bundle bundle = new Bundle();
        // The list is stored as Serializable, so the caller must pass a serializable
        // implementation such as ArrayList or this cast throws.
        bundle.putSerializable("labels", (Serializable) labels);
        // The index is stored under the key "label", which initView reads back into mPosition.
        bundle.putInt("label", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.return_button, R.id.right_top_text_on_bar, R.id.bottom_bar})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_text_on_bar:
                // The checks run in order and stop at the first failure, so the user sees only one
                // toast: empty type or option names, then a type already used by another label,
                // then duplicate option names.
                if (isLabelTypeOrNameEmpty() || isLabelTypeRepeated() || isLabelNameRepeated())
                    return;
                if (mPosition == -1) {
                    // The new label is appended with an empty id and the adapter's option list;
                    // addLabel reads it back as the last element.
                    mLabelList.add(new CustomerLabel("", mLabelTypeEt.getText().toString(), mAdapter.mLabel));
                    if (mLabelList.get(mLabelList.size() - 1).getCustomerChildTag().size() > 0) {
                        addLabel();
                    } else {
                        ToastUtil.showToast("请输入选项名称");
                    }
                } else {
                    // Editing changes the existing entry in place before the request is sent;
                    // editLabel reads the new values back through mPosition.
                    mLabelList.get(mPosition).setParentTagName(mLabelTypeEt.getText().toString());
                    mLabelList.get(mPosition).setCustomerChildTag(mAdapter.mLabel);
                    if (mLabelList.get(mPosition).getCustomerChildTag().size() > 0) {
                        editLabel();
                    } else {
                        ToastUtil.showToast("请输入选项名称");
                    }
                }
                break;
            case R.id.bottom_bar:
                deleteLabel();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_or_edit_label;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // mLabelList is set only when the arguments carry a list; otherwise it stays null.
        if (getBundle().getSerializable("labels") != null) {
            mLabelList = (List<CustomerLabel>) getBundle().getSerializable("labels");
        }
        // getInt returns 0 when the key is absent, which would select edit mode on index 0.
        mPosition = getBundle().getInt("label");
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setText(getString(R.string.finish));

        // Only edit mode shows the delete bar and wires it to onClick, so deleteLabel runs only
        // with an mPosition other than -1.
        if (mPosition != -1) {
            getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
            getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
            getHoldingActivity().bottomText.setText(getString(R.string.delete_label));
            getHoldingActivity().bottomBar.setOnClickListener(this);
        } else {
            getHoldingActivity().bottomBar.setVisibility(View.GONE);
        }

        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopText.setOnClickListener(this);

        mLabelTypeEt.addTextChangedListener(new CustomTextWatcher(mLabelTypeEt, 20));
    }

    @Override
    protected void initData() {
        if (mPosition == -1) {
            getHoldingActivity().titleOnBar.setText(getString(R.string.add_label));
            // Add mode starts with no option rows, so the list shows only the add row.
            mAdapter = new AddOrEditLabelListViewAdapter(new ArrayList<CustomerLabel.CustomerChildTagBean>());
        } else {
            getHoldingActivity().titleOnBar.setText(getString(R.string.edit_label));
            mLabelTypeEt.setText(mLabelList.get(mPosition).getParentTagName());
            List<CustomerLabel.CustomerChildTagBean> children = mLabelList.get(mPosition).getCustomerChildTag();
            // In edit mode the adapter works on the label's own child list, so row edits and
            // deletions change the entry in mLabelList at once, before finish is pressed. A null
            // list is replaced by an empty one.
            mAdapter = new AddOrEditLabelListViewAdapter(children == null ? new ArrayList<CustomerLabel.CustomerChildTagBean>() : children);
        }

        mAddOrEditLabelLv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bottom bar belongs to the holding activity, so it is hidden here or it would stay
        // visible after this view is destroyed.
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
    }

    private void addLabel() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            List<String> childList = new ArrayList<>();
            // Collects the option names of the entry appended in onClick, which is the last
            // element of mLabelList.
            for (int i = 0; i < mLabelList.get(mLabelList.size() - 1).getCustomerChildTag().size(); i++) {
                childList.add(mLabelList.get(mLabelList.size() - 1).getCustomerChildTag().get(i).getChildTagName());
            }
            String labelStr = GlobeData.appendListBySign(childList, ",");
            Log.d(TAG, "addLabel: " + labelStr);
            final CustomerLabel newLabel = mLabelList.get(mLabelList.size() - 1);
            // The names are passed through Uri.encode so spaces or non-ASCII text stay valid in
            // the query string. All data travels in the URL; both maps given to doPost are empty.
            String url = "http://crm.example/api/customertagV1/addtag?Token=" + getHoldingActivity().token + "&parentTagName=" + Uri.encode(mLabelList.get(mLabelList.size() - 1).getParentTagName()) + "&tagStr=" + Uri.encode(labelStr);
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    Log.e(TAG, "addLabel.onFailure: ", e);
                    // The removal is posted to the UI thread, where every other change to
                    // mLabelList happens. Without it, a failed add would leave an unsaved label in
                    // the list.
                    getHoldingActivity().runOnUiThread(() -> mLabelList.remove(newLabel));
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "addLabel.onSuccess: " + content);
                    popFragment();
                }
            });
        } else {
            // Offline, the entry appended in onClick is dropped at once, so a retry does not find
            // it and report the type as repeated.
            mLabelList.remove(mLabelList.size() - 1);
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    private void editLabel() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            List<String> childList = new ArrayList<>();
            for (int i = 0; i < mLabelList.get(mPosition).getCustomerChildTag().size(); i++) {
                childList.add(mLabelList.get(mPosition).getCustomerChildTag().get(i).getChildTagName());
            }
            String labelStr = GlobeData.appendListBySign(childList, ",");
            // The existing entry is identified by its parentTagId, while the new type name and the
            // comma-joined option names are sent encoded.
            String url = "http://crm.example/api/customertagV1/edittag?Token=" + getHoldingActivity().token + "&parentTagId=" + mLabelList.get(mPosition).getParentTagId() + "&parentTagName=" + Uri.encode(mLabelList.get(mPosition).getParentTagName()) + "&tagStr=" + Uri.encode(labelStr);
            Log.d(TAG, "editLabel: " + labelStr);
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // A failed edit is only logged; the in-place changes made in onClick stay in
                    // mLabelList.
                    Log.e(TAG, "editLabel.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "editLabel.onSuccess: " + content);
                    popFragment();
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    private void deleteLabel() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Deletion needs only the token and the parentTagId of the entry at mPosition;
            // mLabelList itself is not changed here.
            String url = "http://crm.example/api/customertagV1/deletetag?Token=" + getHoldingActivity().token + "&parentTagId=" + mLabelList.get(mPosition).getParentTagId();
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    Log.e(TAG, "deleteLabel.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "deleteLabel.onSuccess: " + content);
                    popFragment();
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    /**
     * 标签类型、标签名称是否为空
     */
    private boolean isLabelTypeOrNameEmpty() {
        // Returns true and shows a toast for the first problem found: empty type, then an empty
        // option name, then no options at all.
        if (TextUtils.isEmpty(mLabelTypeEt.getText().toString())) {
            ToastUtil.showToast(getString(R.string.input_label_type_toast));
            return true;
        }
        // An empty option list also counts as an error, so at least one option must exist before
        // saving.
        if (mAdapter.mLabel.size() != 0) {
            for (int i = 0; i < mAdapter.mLabel.size(); i++) {
                if (TextUtils.isEmpty(mAdapter.mLabel.get(i).getChildTagName())) {
                    ToastUtil.showToast(getString(R.string.input_label_name_toast));
                    return true;
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.add_label_name_toast));
            return true;
        }
        return false;
    }

    /**
     * 标签类型是否重复
     */
    private boolean isLabelTypeRepeated() {
        // In add mode the new type must differ from every existing type; the new entry has not
        // been appended yet at this point, so it is not compared with itself.
        if (mPosition == -1) {
            for (int i = 0; i < mLabelList.size(); i++) {
                // The comparison uses equals, so it is exact and case-sensitive.
                if (mLabelList.get(i).getParentTagName().equals(mLabelTypeEt.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.label_type_repeated_toast));
                    return true;
                }
            }
        } else {
            // In edit mode the label's own index is skipped, so saving an unchanged type is
            // allowed. Example: types ["A","B"], editing index 0 with "A": only "B" is compared,
            // so there is no repeat.
            for (int i = 0; i < mLabelList.size(); i++) {
                if (i != mPosition) {
                    if (mLabelList.get(i).getParentTagName().equals(mLabelTypeEt.getText().toString())) {
                        ToastUtil.showToast(getString(R.string.label_type_repeated_toast));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 标签名称是否重复
     */
    private boolean isLabelNameRepeated() {
        // Scans the options in order and remembers the names seen so far. For ["x","y","x"] the
        // third entry matches and triggers the toast. Empty names were already rejected by
        // isLabelTypeOrNameEmpty.
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < mAdapter.mLabel.size(); i++) {
            if (temp.contains(mAdapter.mLabel.get(i).getChildTagName())) {
                ToastUtil.showToast(getString(R.string.label_name_repeated_toast));
                return true;
            } else {
                temp.add(mAdapter.mLabel.get(i).getChildTagName());
            }
        }
        return false;
    }

    /**
     * Backs the option list. Rows 0 to mLabel.size()-1 each edit one option, and the row at index
     * mLabel.size() adds a new empty option.
     */
    class AddOrEditLabelListViewAdapter extends BaseAdapter {

        /**
         * Shared with the fragment's validation and save code, which read it directly.
         */
        List<CustomerLabel.CustomerChildTagBean> mLabel;

        public AddOrEditLabelListViewAdapter(List<CustomerLabel.CustomerChildTagBean> label) {
            mLabel = label;
        }

        // One extra row at the end for the "add" item
        @Override
        public int getCount() {
            return mLabel.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for positions below mLabel.size(); the trailing add row has no item.
            return mLabel.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated fresh on every call and convertView is ignored, so each row's
            // listeners refer only to the position it was built for.
            View itemView = null;
            if (position == mLabel.size()) {
                itemView = getHoldingActivity().getLayoutInflater().inflate(R.layout.item_add_label, parent, false);
                new AddLabelViewHolder(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Allows at most 18 options: the add row appends a blank option only while
                        // fewer than 18 exist.
                        if (mLabel.size() < 18) {
                            mLabel.add(new CustomerLabel.CustomerChildTagBean("", "", false));
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(getString(R.string.label_number_toast));
                        }
                    }
                });
            } else {
                itemView = getHoldingActivity().getLayoutInflater().inflate(R.layout.item_delete_label, parent, false);
                final DeleteLabelViewHolder holderDelete = new DeleteLabelViewHolder(itemView);
                holderDelete.name.setText(mLabel.get(position).getChildTagName());
                // The listeners are attached after setText, so filling the field from the model
                // does not fire them.
                holderDelete.name.addTextChangedListener(new CustomTextWatcher(holderDelete.name, 12));
                holderDelete.name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change writes the current text back into the option at this row's
                        // position, which is what the save checks later read.
                        mLabel.get(position).setChildTagName(s.toString());
                    }
                });
                holderDelete.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the option at the position captured when the row was built;
                        // notifyDataSetChanged then rebuilds all rows, so the positions stay in
                        // step with mLabel.
                        mLabel.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            return itemView;
        }

        /**
         * Binds the add row's icon through ButterKnife; getView creates this holder only to
         * perform the binding and does not keep it.
         */
        class AddLabelViewHolder {
            @BindView(R.id.item_add_label_iv)
            ImageView add;

            public AddLabelViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Binds a row's delete icon and name field; getView uses them to fill in the name and
         * attach the listeners.
         */
        class DeleteLabelViewHolder {
            @BindView(R.id.item_delete_label_iv)
            ImageView delete;
            @BindView(R.id.item_label_name_et)
            EditText name;

            public DeleteLabelViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
