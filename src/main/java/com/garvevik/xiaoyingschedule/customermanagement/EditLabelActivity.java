/*
 * Screen for creating or editing a customer label (parent tag) and its option names (child tags).
 * A Serializable CustomerLabel extra selects edit mode, which fills in the name and options and
 * shows delete. Without it, the screen adds a new label. The menu button validates the name, joins
 * the non-empty option names with commas and posts add or edit. The delete button posts delete. A
 * message carrying any of the three request codes sets RESULT_OK and closes the screen, and the
 * add-option control hides once there are 18 options.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EditLabelActivity extends BaseNewActivity implements EditLabelOptionAdapter.OnItemDeleteListener {
    /**
     * Intent key. Its value is a Serializable CustomerLabel, absent when adding.
     */
    public static final String EXTRA_LABEL = "EXTRA_LABEL";
    @BindView(R.id.label_name_et)
    EditText labelNameEt;
    @BindView(R.id.add_option_parent_layout)
    FrameLayout addOptionLayout;
    @BindView(R.id.label_option_list_view)
    RecyclerView optionRecyclerView;
    @BindView(R.id.delete_label)
    TextView deleteLayout;
    private EditLabelOptionAdapter optionAdapter;
    /**
     * Handed to EditLabelOptionAdapter by reference, so both work on the same list. In edit mode
     * it is the list returned by getCustomerChildTag.
     */
    private List<CustomerLabel.CustomerChildTagBean> optionList;
    private CustomerLabel customerLabel;

    @Override
    protected int addContentView() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "完成", 2, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        customerLabel = (CustomerLabel) getIntent().getSerializableExtra(EXTRA_LABEL);
        // Empty list for add mode, replaced below in edit mode.
        optionList = new ArrayList<>();
        if (customerLabel == null){
            setTitle("添加标签");
            deleteLayout.setVisibility(View.GONE);
        }else {
            setTitle("编辑标签");
            deleteLayout.setVisibility(View.VISIBLE);
            labelNameEt.setText(customerLabel.getParentTagName());
            optionList = customerLabel.getCustomerChildTag();
        }
        optionAdapter = new EditLabelOptionAdapter(this, optionList, this);
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        optionRecyclerView.setAdapter(optionAdapter);
        // Sets the add control for the starting count. For example, a label opened with 18 options
        // starts with it hidden.
        checkMaxOptions();
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The name is trimmed before the check and again when sent, so whitespace-only names are
        // rejected and padding is never posted.
        if (TextUtils.isEmpty(labelNameEt.getText().toString().trim())){
            ToastUtil.showToast("标签名字不能为空");
        }else {
            StringBuilder sb = new StringBuilder();
            // Blank option rows are skipped, and commas go only between kept names. Example:
            // options "A", "", "B" give "A,B".
            for (CustomerLabel.CustomerChildTagBean option : optionList){
                if (!TextUtils.isEmpty(option.getChildTagName())){
                    if (sb.length() <= 0){
                        sb.append(option.getChildTagName());
                    }else {
                        sb.append(",").append(option.getChildTagName());
                    }
                }
            }
            // An empty result means every option was blank.
            if (TextUtils.isEmpty(sb.toString())){
                ToastUtil.showToast("至少要有一个选项");
            }else {
                Log.d("label_options", sb.toString());
                // customerLabel is null only in add mode. Edit posts with the label's parent tag
                // id.
                if (customerLabel == null){//添加标签
                    Api.doPost(this, Api.API_CUSTOMER_ADD_LABEL, mHandler, false,
                            Api.apiPathBuild().addCustomerLabel(labelNameEt.getText().toString().trim(), sb.toString(), getToken()),
                            new ArrayMap<String, String>());
                }else {
                    Api.doPost(this, Api.API_CUSTOMER_EDIT_LABEL, mHandler, false,
                            Api.apiPathBuild().editCustomerLablel(customerLabel.getParentTagId(), labelNameEt.getText().toString().trim(), sb.toString(), getToken()),
                            new ArrayMap<String, String>());
                }
            }
        }
    }

    @OnClick({R.id.add_option_layout, R.id.delete_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_option_layout:
                // A new blank option goes to the top. If left blank, onMenuClick drops it on save.
                optionList.add(0, new CustomerLabel.CustomerChildTagBean("", "", false));
                optionAdapter.notifyDataSetChanged();
                // Re-checks so the control hides as soon as the count reaches 18.
                checkMaxOptions();
                break;
            // The delete view is visible only in edit mode, because initViews hides it otherwise,
            // so customerLabel is set when this runs.
            case R.id.delete_label:
                //删除标签
                Api.doPost(this, Api.API_CUSTOMER_DELETE_LABEL, mHandler, false,
                        Api.apiPathBuild().deleteCustomerLablel(customerLabel.getParentTagId(), getToken()),
                        new ArrayMap<String, String>());
                break;
            default:
                break;
        }
    }

    private void checkMaxOptions() {
        // At 18 or more the add control hides. Below that it shows again, for example after a
        // delete.
        if (optionList.size() >= 18) {
            addOptionLayout.setVisibility(View.GONE);
        }else {
            addOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemDelete(int position) {
        checkMaxOptions();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_CUSTOMER_ADD_LABEL:
            case Api.API_CUSTOMER_EDIT_LABEL:
            case Api.API_CUSTOMER_DELETE_LABEL:
                // Add, edit and delete all return the same result, so the caller learns only that
                // labels changed, not which operation ran.
                setResult(Activity.RESULT_OK);
                onBackClick();
                break;
        }
    }
}
