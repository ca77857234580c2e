/*
 * Shows the customer labels passed in through the EXTRA_LABEL extra as a list, or an empty-state
 * tip when there are none, and opens EditLabelActivity to add a label from the menu button or to
 * edit a tapped one. When the editor returns RESULT_OK, the labels are fetched again with
 * Api.doGet, and onHandleMessage receives the reply and refills the same list object the adapter
 * holds. The add button is hidden once nine or more labels exist. On back, RESULT_OK is passed to
 * the caller only if some edit succeeded during this visit.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerLabel;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;

import java.util.ArrayList;
import java.util.List;

public class LabelManagementActivity extends BaseNewActivity implements AdapterView.OnItemClickListener {

    /**
     * This is the list instance the adapter is built on. onHandleMessage clears and refills it
     * rather than replacing it, so notifyDataSetChanged sees the new contents.
     */
    private List<CustomerLabel> labels;
    /**
     * Intent key used both for the incoming label list and for the single label sent to
     * EditLabelActivity for editing.
     */
    public static final String EXTRA_LABEL = "EXTRA_LABEL";
    @BindView(R.id.group_label_list)
    ListView labelListView;
    @BindView(R.id.empty_content_layout)
    LinearLayout emptyContentLayout;
    @BindView(R.id.empty_content_tip)
    TextView emptyContentTv;
    private LabelManagementAdapter labelManagementAdapter;
    /**
     * Set once any editor returns RESULT_OK, and read in onBackPressedSupport to forward that
     * result.
     */
    private boolean hasEdited = false;

    @Override
    protected int addContentView() {
        return R.layout.activity_label_management;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("标签管理");
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "添加", 2, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        initThisView();
    }

    private void initThisView() {
        // The extra is absent when the caller sends no labels. The null check below then supplies
        // an empty list, so later size, clear and addAll calls never hit null.
        labels = (List<CustomerLabel>) getIntent().getSerializableExtra(EXTRA_LABEL);
        if (labels == null)
            labels = new ArrayList<>();
        // The adapter and item listener are only set up for a non-empty list. Otherwise the empty
        // tip shows and onHandleMessage creates the adapter after the first refresh.
        if (labels != null && labels.size() > 0) {
            labelListView.setVisibility(View.VISIBLE);
            emptyContentLayout.setVisibility(View.GONE);
            labelManagementAdapter = new LabelManagementAdapter(this, labels);
            labelListView.setAdapter(labelManagementAdapter);
            labelListView.setOnItemClickListener(this);
        } else {
            labelListView.setVisibility(View.GONE);
            emptyContentLayout.setVisibility(View.VISIBLE);
            emptyContentTv.setText("暂无标签");
        }
        checkMaxLabels();
    }

    /**
     * Caps labels at nine: with 9 labels the menu (add) area is hidden, and with 8 it shows again.
     * It is rechecked after every refresh because the count can cross the limit either way.
     */
    private void checkMaxLabels() {
        if (labels.size() >= 9)
            mMenuRl.setVisibility(View.GONE);
        else
            mMenuRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent(this, EditLabelActivity.class);
        // Add and edit both use request code 0. onActivityResult only checks resultCode, so both
        // are handled alike.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EditLabelActivity.class);
        intent.putExtra(EXTRA_LABEL, labels.get(position));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            hasEdited = true;
            // The reply is delivered to mHandler and handled in onHandleMessage under
            // API_CUSTOMER_LABEL.
            Api.doGet(this, Api.API_CUSTOMER_LABEL, mHandler, false, Api.apiPathBuild().getCustomerLabels(getToken()));
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_CUSTOMER_LABEL:
                ApiResultOfCustomerLabel result = (ApiResultOfCustomerLabel) msg.obj;
                // A null result leaves the current list untouched. A result whose data is null
                // empties the list.
                if (result != null) {
                    labels.clear();
                    if (result.getData() != null)
                        labels.addAll(result.getData());
                    // The adapter is only created when the initial list was not empty
                    if (labelManagementAdapter == null) {
                        labelManagementAdapter = new LabelManagementAdapter(this, labels);
                        labelListView.setAdapter(labelManagementAdapter);
                        labelListView.setOnItemClickListener(this);
                        labelListView.setVisibility(View.VISIBLE);
                        emptyContentLayout.setVisibility(View.GONE);
                    }
                    // Needed even when the adapter was just created, since the list contents
                    // changed in place.
                    labelManagementAdapter.notifyDataSetChanged();
                    checkMaxLabels();
                }
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Only a successful edit reports RESULT_OK. Otherwise no result is set before finishing.
        if (hasEdited)
            setResult(Activity.RESULT_OK);
        super.onBackPressedSupport();
    }

}
