/*
 * Shows customer tags, grouped under parent tags, as a list the user picks from, and returns the
 * picked tags to the caller. Tag groups are fetched from the server at start and fetched again
 * after the tag management screen returns RESULT_OK. Each reply replaces mList, marks the tags
 * named in the incoming EXTRA_LABEL_NAMES as selected and builds a fresh CustomerLabelAdapter. The
 * adapter writes selections straight into the CustomerChildTagBean objects of mList and calls
 * onCheckedChange, which recounts them for the confirm button. Confirming joins the selected ids
 * and names into comma-separated strings and sets them as the RESULT_OK data.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerLabel;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerLabelActivity extends BaseNewActivity implements View.OnClickListener,
        CustomerLabelAdapter.OnCheckedChangeListener {
    /**
     * Request code for the tag management screen; onActivityResult refetches only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT_LEBEL = 100;
    private static final String TAG = "CustomerLabelFragment";
    /**
     * Keys used both to read the caller's current tags from the starting Intent and to write the
     * chosen tags into the result Intent, each value a comma-separated string.
     */
    public static final String EXTRA_LABEL_IDS = "EXTRA_LABEL_IDS";
    public static final String EXTRA_LABEL_NAMES = "EXTRA_LABEL_NAMES";

    /**
     * mLabelNames holds the names to preselect, for example "VIP,New".
     */
    String mLabelIds, mLabelNames;

    @BindView(R.id.customer_label_list_view)
    ListView labelListView;
    @BindView(R.id.confirm_label)
    TextView confirmTv;

    /**
     * Shared with the adapter: the selected flags it sets on child tags are read here by
     * getSelectLabelId and onCheckedChange.
     */
    List<CustomerLabel> mList;
    CustomerLabelAdapter mAdapter;

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_label;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择标签");
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "标签管理", 4, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        // The tag management menu stays hidden unless the founder check below shows it again.
        mMenuRl.setVisibility(View.GONE);
        //开启侧滑
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        initThisView();
        //创始人才能编辑标签
        String profileId = SharedPreferencesUtil.readString("person_profiled");
        String founderId = SharedPreferencesUtil.readString(getString(R.string.adminProfileId));
        // TextUtils.equals also returns true when both values are null.
        if (TextUtils.equals(profileId, founderId)) {
            mMenuRl.setVisibility(View.VISIBLE);
        }
    }

    private void initThisView() {
        mLabelIds = getIntent().getStringExtra(EXTRA_LABEL_IDS);
        mLabelNames = getIntent().getStringExtra(EXTRA_LABEL_NAMES);
        // Starts as an empty list, so the adapter shows zero rows until the server reply arrives.
        mList = new ArrayList<>();
        mAdapter = new CustomerLabelAdapter(this, mList, this);
        labelListView.setAdapter(mAdapter);
        // The reply comes back as a message with what == Api.API_CUSTOMER_LABEL and is handled in
        // onHandleMessage.
        Api.doGet(this, Api.API_CUSTOMER_LABEL , mHandler, false, Api.apiPathBuild().getCustomerLabels(getToken()));
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent(this, LabelManagementActivity.class);
        // The cast throws ClassCastException unless the list object is Serializable at runtime.
        intent.putExtra("EXTRA_LABEL", (Serializable) mList);
        startActivityForResult(intent,REQUEST_CODE_EDIT_LEBEL);
    }

    @Override
    @OnClick(R.id.confirm_label)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_label:
                // Must run first: it fills selectLabelId and selectLabelName, which are empty
                // strings when nothing is selected.
                getSelectLabelId();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_LABEL_IDS,selectLabelId);
                intent.putExtra(EXTRA_LABEL_NAMES,selectLabelName);
                setResult(RESULT_OK, intent);
                onBackClick();
                break;
            default:
                break;
        }
    }




    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_CUSTOMER_LABEL:
                ApiResultOfCustomerLabel result = (ApiResultOfCustomerLabel) msg.obj;
                // The fresh list drops any selections made on this screen; selectLabel then
                // reapplies only the names passed in by the caller.
                mList = result.getData();
                selectLabel();
                // A new adapter is needed because the old one still holds the previous list
                // object.
                mAdapter = new CustomerLabelAdapter(this, mList, this);
                labelListView.setAdapter(mAdapter);

                break;
            default:
                break;
        }
    }

    /**
     * 选择之前的标签
     */
    private void selectLabel(){
        // Each name matches at most one child per group, because the inner break stops at the
        // first child with that name; the search then moves on to the next group.
        if (!TextUtils.isEmpty(mLabelNames)){
            String [] strings = mLabelNames.split(",");
            for (int i=0; i<strings.length; i++){
                for (int j=0; j<mList.size(); j++){
                    for (int k= 0; mList.get(j).getCustomerChildTag() != null && k<mList.get(j).getCustomerChildTag().size(); k++){
                        if (strings[i].equals(mList.get(j).getCustomerChildTag().get(k).getChildTagName())){
                            mList.get(j).getCustomerChildTag().get(k).setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        // Runs even when no names were passed, so the confirm text is reset for the new list.
        onCheckedChange();
    }

    private String selectLabelId, selectLabelName;

    /**
     * Walks groups in list order and children in group order; for example, selected children (3,
     * "VIP") and (7, "New") give "3,7" and "VIP,New", with the separator skipped before the first
     * match.
     */
    private void getSelectLabelId() {
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; mList.get(i).getCustomerChildTag() != null && j < mList.get(i).getCustomerChildTag().size(); j++) {
                if (mList.get(i).getCustomerChildTag().get(j).isSelected()) {
                    if (sbId.length() <= 0) {
                        sbId.append(mList.get(i).getCustomerChildTag().get(j).getChildTagId());
                        sbName.append(mList.get(i).getCustomerChildTag().get(j).getChildTagName());
                    } else {
                        sbId.append(",");
                        sbName.append(",");
                        sbId.append(mList.get(i).getCustomerChildTag().get(j).getChildTagId());
                        sbName.append(mList.get(i).getCustomerChildTag().get(j).getChildTagName());
                    }
                }
            }
        }
        selectLabelId = sbId.toString();
        selectLabelName = sbName.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled management screen, leaves the current list and
        // selections as they are.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_LEBEL:
                    Api.doGet(this, Api.API_CUSTOMER_LABEL , mHandler, false,
                            Api.apiPathBuild().getCustomerLabels(getToken()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChange() {
        int selectCount = 0;
        for (CustomerLabel label : mList){
            List<CustomerLabel.CustomerChildTagBean> list = label.getCustomerChildTag();
            if (list != null){
                for (CustomerLabel.CustomerChildTagBean child : list){
                    if (child.isSelected()){
                        selectCount ++;
                    }

                }
            }
        }
        if (selectCount == 0){
            confirmTv.setText("确定");
        } else {
            confirmTv.setText("确定("+selectCount+")");
        }

    }
}
