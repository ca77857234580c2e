/*
 * Lets the user find a company by a typed code or a scanned QR code, apply to join it, and manage
 * the list of their earlier join applications. Every network call is sent with an Api request
 * constant and mHandler, and onHandleMessage dispatches on msg.what to refresh the list or open
 * the apply dialog. The application list is one ArrayList shared with CompanyJoinListAdapter, so
 * it is refilled in place and the adapter notified rather than replaced. Successful delete, revoke
 * and apply replies each request the list again, so the rows follow the server after a change.
 * Scanning passes through a camera permission check, ZxingActivity and JSON parsing before
 * reaching the same search call the button uses.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyInfoActivity;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyOverviewApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfJoinCompanyQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyJoinActivity extends BaseNewActivity implements RxPermissionsUtils.RequestPermissionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CompanyApplyJoinDialog.ApplyInterface {
    /**
     * Request code that ties the ZxingActivity launch in jumpScanPage to its branch in
     * onActivityResult; results under any other code are ignored there.
     */
    private static final int SCANNIN_GREQUEST_CODE = 0x000007A5;
    @BindView(R.id.work_join_company_search_input_id)
    EditText workJoinCompanySearchInputId;
    @BindView(R.id.work_join_company_search_scan)
    ImageView workJoinCompanySearchScan;
    @BindView(R.id.work_join_company_search_layout)
    LinearLayout workJoinCompanySearchLayout;
    @BindView(R.id.work_join_company_search_button)
    TextView workJoinCompanySearchButton;
    @BindView(R.id.work_join_company_search_fragment)
    LinearLayout workJoinCompanySearchFragment;
    @BindView(R.id.companyListRecyclerView)
    RecyclerView companyListRecyclerView;
    @BindView(R.id.company_list_linear_layout)
    LinearLayout companyListLinearLayout;

    CompanyJoinListAdapter companyJoinListAdapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so it must be changed in
     * place (clear/addAll) for the adapter to see the new rows.
     */
    List<ApiResultOfListOfJoinCompanyQueueApiModel.JoinCompanyQueueApiModel> companyQueueApiModelList;
    /**
     * Holds the latest apply dialog so the API_COMPANY_APPLY_APPLY success branch can dismiss it;
     * each search result replaces it with a new dialog.
     */
    CompanyApplyJoinDialog companyApplyJoinDialog;

    /**
     * Launch helper; the screen needs no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CompanyJoinActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int addContentView() {
        return R.layout.activity_join_company_search;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setSwipeBackEnable(true);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        setTitle("加入公司");
        mTitleTxt.setTextColor(ContextCompat.getColor(this,R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        // The list must exist before the adapter is built and before the first fetch, because the
        // reply handler clears and refills this same instance.
        companyQueueApiModelList = new ArrayList<>();
        companyJoinListAdapter = new CompanyJoinListAdapter(R.layout.item_company_join_company, companyQueueApiModelList, this);
        companyListRecyclerView.setAdapter(companyJoinListAdapter);
        companyJoinListAdapter.setOnItemClickListener(this);
        companyJoinListAdapter.setOnItemChildClickListener(this);
        // First load of the user's applications, sent as a POST with an empty body; the reply
        // arrives in onHandleMessage under API_COMPANY_APPLY_JOIN_LIST.
        Api.doPost(this, Api.API_COMPANY_APPLY_JOIN_LIST, mHandler, false, Api.apiPathBuild().getApplyCompanyList(getToken()), new HashMap<String, String>());
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_COMPANY_APPLY_JOIN_LIST://获取申请过的公司 列表
                ApiResultOfListOfJoinCompanyQueueApiModel apiResultOfListOfJoinCompanyQueueApiModel = (ApiResultOfListOfJoinCompanyQueueApiModel) msg.obj;
                if (apiResultOfListOfJoinCompanyQueueApiModel.getCode() == 0) {
                    // Clearing before the null check means a successful reply with no data empties
                    // the list instead of keeping old rows.
                    companyQueueApiModelList.clear();
                    if (apiResultOfListOfJoinCompanyQueueApiModel.getData() != null) {
                        companyQueueApiModelList.addAll(apiResultOfListOfJoinCompanyQueueApiModel.getData());
                    }
                    companyJoinListAdapter.notifyDataSetChanged();
                }
                break;
            case Api.API_COMPANY_APPLY_DELETE://删除公司申请
                ApiResultOfString apiResultOfString = (ApiResultOfString) msg.obj;
                if (apiResultOfString.getCode() == 0) {

                    //重新刷新列表
                    Api.doPost(this, Api.API_COMPANY_APPLY_JOIN_LIST, mHandler, false, Api.apiPathBuild().getApplyCompanyList(getToken()), new HashMap<String, String>());
                }
                break;
            case Api.API_COMPANY_APPLY_CANCEL://撤销申请
                ApiResultOfString messageApiModel = (ApiResultOfString) msg.obj;
                if (messageApiModel.getCode() == 0) {//成功
                    //重新刷新列表
                    Api.doPost(this, Api.API_COMPANY_APPLY_JOIN_LIST, mHandler, false, Api.apiPathBuild().getApplyCompanyList(getToken()), new HashMap<String, String>());
                }
                break;
            case Api.API_COMPANY_SEARCH://搜索公司
                ApiResultOfCompanyOverviewApiModel companyOverviewApiModel = (ApiResultOfCompanyOverviewApiModel) msg.obj;
                // The dialog opens only when the search returned data; a null result shows
                // nothing.
                if (companyOverviewApiModel.getData() != null) {
                    companyApplyJoinDialog = new CompanyApplyJoinDialog(this, R.style.Translucent_NoTitle);
                    companyApplyJoinDialog.setCompanyInfo(companyOverviewApiModel.getData());
                    // Registering this activity as the listener routes the dialog's confirm action
                    // to applyCompanyClick.
                    companyApplyJoinDialog.setApplyInterface(this);
                    companyApplyJoinDialog.show();
                }
                break;
            case Api.API_COMPANY_APPLY_APPLY: //申请加入公司
                ApiResultOfString resultOfString = ((ApiResultOfString) msg.obj);
                if (resultOfString.getCode() == 0) {//成功
                    companyApplyJoinDialog.dismiss();
                    //重新刷新列表
                    Api.doPost(this, Api.API_COMPANY_APPLY_JOIN_LIST, mHandler, false, Api.apiPathBuild().getApplyCompanyList(getToken()), new HashMap<String, String>());
                }
                break;
        }
    }

    @OnClick({R.id.work_join_company_search_button, R.id.work_join_company_search_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.work_join_company_search_button://按钮
                //提交，查询公司，显示公司信息
                Api.doGet(this, Api.API_COMPANY_SEARCH, mHandler, false, Api.apiPathBuild().searchCompany(getToken(), workJoinCompanySearchInputId.getText().toString()));
                break;

            case R.id.work_join_company_search_scan:
                //直接弹出扫二维码，提交扫描结果
                if (getRuntimeRight()) {
                    jumpScanPage();
                }
                break;
        }
    }

    /**
     * Returns whether the permission helper reported the camera permission as available right
     * away, passing this activity as the listener for an answer that comes later.
     */
    private boolean getRuntimeRight() {
        String[] permissions = {"android.permission.CAMERA"};
        // A later grant arrives as request code 4, which opens the scanner (requestPermissionsResponse).
        if (RxPermissionsUtils.requestPermissions(this, permissions, 4, this)) {
            Log.d("requestPermissions", "recordVoice request");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the QR scanner for a result; the scanned text comes back to onActivityResult under
     * SCANNIN_GREQUEST_CODE.
     */
    private void jumpScanPage() {
        Intent intent = new Intent();
        intent.setClass(CompanyJoinActivity.this, ZxingActivity.class);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }
    /**
     * Per-permission results are not used; only the combined result below acts.
     */
    @Override
    public void requestEachPermissionsResponse(int requestCode, int successNumber, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isPermissionGranted) {
        switch (requestCode) {
            case 4:
                if (isPermissionGranted) {
                    jumpScanPage();
                } else {
                    ToastUtil.showToast(R.string.no_camera_permission);
                }
                break;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // -1 is Activity.RESULT_OK; a cancelled scan ends here without any message.
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    // The scanner returns its text under the extra key "barCode".
                    String result = bundle.getString("barCode");

                    //解析json
                    String companyCode=null;
                    try {
                        // The QR text must be a JSON object with a non-null CompanyCode field,
                        // e.g. {"CompanyCode":"ABC"} gives companyCode "ABC". Text that is not
                        // JSON throws, is only logged, and leaves companyCode null.
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("CompanyCode")) {
                            companyCode = jsonObject.getString("CompanyCode");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Covers both unparseable text and JSON without CompanyCode: the user is told
                    // to scan the app's company QR code and no search is made.
                    if (companyCode == null) {
                        String stringToast = "请扫描小赢的公司二维码";
                        ToastUtil.showToast(stringToast);
                        return;
                    }
                    // Same search as the button, so a found company opens the apply dialog in
                    // onHandleMessage.
                    Api.doGet(this, Api.API_COMPANY_SEARCH, mHandler, false, Api.apiPathBuild().searchCompany(getToken(), companyCode));
                }
                break;
        }
    }

    int deleteOrRevokePosition;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        deleteOrRevokePosition = position;
        // final so the anonymous confirm listener can still read the row after this method
        // returns.
        final ApiResultOfListOfJoinCompanyQueueApiModel.JoinCompanyQueueApiModel joinCompanyQueueApiModel = companyQueueApiModelList.get(position);
        switch (joinCompanyQueueApiModel.getStatus()) {
            case "HR已拒绝": //删除

                deleteApply(joinCompanyQueueApiModel.getId());
                break;
            default:
                //弹出自定义对话框
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setStyle(R.style.Dialog).setLayoutRes(R.layout.dialog_deal_company_apply).setTitle("确认撤回这条申请?").setNo("取消").setYes("确认").
                        setNoOnclickListener(new CustomAlertDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                // Cancelling only shows a toast; nothing is sent.
                                ToastUtil.showToast("取消");
                            }
                        }).setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The request goes out only after the user confirms.
                        revokeApply(joinCompanyQueueApiModel.getId());
                    }
                }).build();
                customAlertDialog.show();
        }
    }

    /**
     * Deletes a rejected application by its queue id; a code-0 reply triggers a list reload in
     * onHandleMessage.
     */
    private void deleteApply(String joinQueueId) {
        Api.doPost(this, Api.API_COMPANY_APPLY_DELETE, mHandler, false, Api.apiPathBuild().deleteApplyCompany(getToken(), joinQueueId), new HashMap<String, String>());
    }

    /**
     * Withdraws a pending application by id; a code-0 reply under API_COMPANY_APPLY_CANCEL reloads
     * the list.
     */
    private void revokeApply(String id) {
        Api.doPost(this, Api.API_COMPANY_APPLY_CANCEL, mHandler, false, Api.apiPathBuild().cancelApplyCompany(getToken(), id), new HashMap<String, String>());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompanyInfoActivity.start(this, companyQueueApiModelList.get(position).getCompanyCode());
    }

    @Override
    public void applyCompanyClick(String companyCode, String remark) {
        Map<String, String> map = new HashMap<>(2);
        map.put("CompanyCode", companyCode);
        map.put("Remark", remark);

        Api.doPost(this, Api.API_COMPANY_APPLY_APPLY, mHandler, false, Api.apiPathBuild().applyJoinCompany(getToken()), map);
    }
}
