/*
 * Hosts the personnel-management screens in one container and keeps the state they share: the
 * login token, request objects, department, personnel and permission lists, and post-type results.
 * On first creation it adds PersonnelAdministrationFragment, reads the token, user and company ids
 * from preferences, allocates the lists and, if a network is available, loads the permission
 * titles the user may manage. Network results are passed to whichever fragment is in the container
 * when the response arrives, so a result can be dropped if the user has moved on. Back-key
 * handling also depends on that current fragment.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfEmployeeDetailApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfCompanyJobCategoryApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfNewColleagueQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelAdministrationActivity extends BasicOldActivity implements View.OnClickListener {
    public FrameLayout topBar;
    public TextView titleOnBar;
    public TextView leftTopTextOnBar,leftTopEditTextOnBar;
    public ImageView rightImageOnBar,right_image_left_on_bar;
    /**
     * Weak reference to this activity, set in onCreate next to
     * personnelAdministrationWeakReference.
     */
    public WeakReference<Context>  contextWeakReference;
    /**
     * Taken from the launching intent's "functionId" extra; it is -1 when the extra is absent, and
     * keeps its default of 0 if there is no intent.
     */
    public int functionId;
    public Department chosenDepartment;
    public ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel employeeDetailApiModel;
    public GlobeDataForTeam4.ModifyEmployeeDetailRequest modifyEmployeeDetailRequest;
    public List<Department> departmentsForChooseDepartment;
    public List<Personnel> currentPersonnels;//公司人员
    public List<Personnel> currentPersonnelsContainsPartJob;//含兼职人员
    public List<FunctionPermission> documentFunctions;//文件功能权限
    public List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> authorityManagementAuthorityLists;//文件夹权限
    public GlobeDataForTeam4.CreateEmployeeRequest createEmployeeRequest;
    public Map<String,GlobeDataForTeam4.AuthorityManagementAuthorityItem> personnelAuthoritySets;//配置权限集合权限
    /*可管理的配置权限标题*/
    public List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> intentAuthorityManagementAuthorityLists;
    /**
     * These start as empty strings rather than null, so screens that read them before any input
     * get "".
     */
    public String employeeName="", employeeJobNumber="", employeePhone="", employeeAdress="", employeeGender="", employeeDepartmentId="", remark="", birthday="", iconUri="",idCard="",frontIdCardUri="",oppositeIdCardUri="";
    /**
     * token is read from preferences in onCreate and appended to every request URL built here; if
     * no token was stored it is "".
     */
    public String post,token, postId, imageType;
    public int id;
    public List<Personnel> personnels;
    String userId, companyId;
    public WeakReference<BasicActivity> personnelAdministrationWeakReference;
    public TextView rightTopTextOnBar;

    /**
     * Allocated empty in onCreate.
     */
    List<Integer> ids;

    Fragment fgRoot;

    /**
     * GetPostType clears and refills this list in place and then notifies the add-new-post-type
     * fragment's adapter. It keeps the same list object, so holders of a reference see the new
     * contents.
     */
    public List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> categoryApiModels = new ArrayList<>();
    public List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> searchCategoryApiModels = new ArrayList<>();

    ApiResultOfListOfNewColleagueQueueApiModel.NewColleagueQueueApiModel currentEditColleage;

    /**
     * Leader fields start empty instead of null.
     */
    public String leaderPost = "", leaderCategroyId = "", leaderName = "", leaderPostId = "";

    Boolean isSelectCompany = true;
    FragmentTransaction Ft;
    List<Department> labels;
    int index;
    int maxRanks = 0;//等级集合列表中的最高等级
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with AppManager here; onDestroy removes it with finishActivity.
        AppManager.getInstance().addActivity(this);
        if (getIntent() != null) {
            functionId = getIntent().getIntExtra("functionId", -1);
        }

        // Adds the root fragment only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second "personnel" fragment.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.main_activity_container,
                            new PersonnelAdministrationFragment(),
                            "personnel").commit();
        }

        personnelAdministrationWeakReference = new WeakReference<BasicActivity>(PersonnelAdministrationActivity.this);
        contextWeakReference = new WeakReference<Context>(PersonnelAdministrationActivity.this);

        SharedPreferences sp = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);

        // A missing key yields "", which then goes into request URLs as an empty token.
        token = sp.getString("userData_Token", "");
        userId = sp.getString("userData_ProfileId", "");
        companyId = sp.getString(getString(R.string.companyId),"");
        // Order matters: initViewEvents allocates the lists before getMyManageFuncThread runs, and
        // that request's parser calls clear() on intentAuthorityManagementAuthorityLists.
        ids = new ArrayList<>();
        initViews();
        initViewEvents();

        // Permission titles are fetched only when connected; otherwise a toast is shown and the
        // list stays empty.
        if (GlobeData.isConnected(this)) {
            getMyManageFuncThread();
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }

    }


    private void initViews() {

        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        // leftTopImage is not declared in this class and comes from the superclass. Every view
        // here is looked up inside topBar, so it must be in the actionBar_main layout.
        leftTopImage = (ImageView) topBar.findViewById(R.id.return_button);

        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        leftTopTextOnBar = (TextView) topBar.findViewById(R.id.left_top_text_on_bar);
        leftTopEditTextOnBar = (TextView) topBar.findViewById(R.id.left_top_exit_text_on_bar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        rightImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
        right_image_left_on_bar = (ImageView) topBar.findViewById(R.id.right_image_left_on_bar);
    }

    /**
     * Despite the name, this only creates empty lists; it attaches no listeners.
     */
    private void initViewEvents() {
        departmentsForChooseDepartment = new ArrayList<>();
        currentPersonnels = new ArrayList<>();
        currentPersonnelsContainsPartJob = new ArrayList<>();
        intentAuthorityManagementAuthorityLists = new ArrayList<>();
        authorityManagementAuthorityLists = new ArrayList<>();
        documentFunctions = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager before the framework teardown.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled, by finishing; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The back key finishes the activity from the enterprise-architecture screen. On the
        // document-function screen it calls cancleChoosed and does not pop that fragment. Anywhere
        // else it uses the default, which pops the back stack or finishes.
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_activity_container);
        if (fragment instanceof EnterpriseArchitectureFragment) {
            finish();
        } else if(fragment instanceof PersonnelManagementConfigureDoucmentFunctionFragment){
            // 退出的时候.
            ((PersonnelManagementConfigureDoucmentFunctionFragment)fragment).cancleChoosed();
        }else {
            super.onBackPressed();
        }
    }


    @Override
    public void hideInputMethod() {
        // Hides the keyboard of the focused view, then gives focus to the title so no input field
        // stays focused. titleOnBar must already be set by initViews.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) titleOnBar
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        titleOnBar.requestFocus();
    }

    public void GetPostType(String keyWords) {
        String getPostTypeUrl = null;
        // The keyword is URL-encoded and must not be null, since URLEncoder.encode throws on null.
        // Java always supports UTF-8, so the catch branch does not run in practice.
        try {
            getPostTypeUrl = "http://api.schedule.example/api/companyjob/getcategory?token=" + token + "&" + "key=" + URLEncoder.encode(keyWords,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(this).doGet(getPostTypeUrl, new HashMap<String, String>(), new ObjectCallBack<ApiResultOfListOfCompanyJobCategoryApiModel>() {
            @Override
            public void onFailure(Exception e) {
                // Failures are only printed; the user sees no message.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final ApiResultOfListOfCompanyJobCategoryApiModel apiModel) {
                // Fragments and adapters must be changed on the UI thread, so the result is
                // handled inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is routed by the type of the fragment in the container when
                        // the response arrives. If the call fails, or another fragment type is
                        // showing, nothing is updated. For example, if the user leaves the
                        // choose-position screen before the reply, the data is dropped.
                        Fragment presentFragment = fragmentManager.findFragmentById(R.id.main_activity_container);
                        if (apiModel.isSuccessful()) {
                            if (presentFragment instanceof PersonnelManagementChoosePositionFragment) {
                                PersonnelManagementChoosePositionFragment fragment = (PersonnelManagementChoosePositionFragment)presentFragment;
                                fragment.getPostTypeResult(apiModel.getData());
                            } else if (presentFragment instanceof PersonnelManagementAddNewPostTypeFragment) {
                                PersonnelManagementAddNewPostTypeFragment addNewPostTypeFragment = (PersonnelManagementAddNewPostTypeFragment)presentFragment;
                                // Unlike the other two branches, which hand the data to the
                                // fragment, this one writes into the activity's shared list that
                                // the fragment's adapter is then told to redraw.
                                categoryApiModels.clear();
                                categoryApiModels.addAll(apiModel.getData());
                                addNewPostTypeFragment.positionTypeAdapter.notifyDataSetChanged();
                            } else if (presentFragment instanceof SearchPositionFragment) {
                                SearchPositionFragment fragment = (SearchPositionFragment) presentFragment;
                                fragment.getPostTypeResult(apiModel.getData());
                            }
                        }
                    }
                });

            }
        });
    }

    /*按小影号邀请加入公司*/
    public void inventAddCompany(String JallaRixCode) {
        // A null or empty code does nothing, with no message.
        if (JallaRixCode != null && JallaRixCode.length() > 0) {
            if (GlobeData.isConnected(this)) {
                String enterpriseWXQRInfoRequestUrl = null;
                try {
                    enterpriseWXQRInfoRequestUrl = "http://api.schedule.example/api/company/inviteJoin?token=" + token + "&JallaRixHao=" + URLEncoder.encode(JallaRixCode, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The request body is an empty JSON object; the code travels in the query string.
                JSONObject requestJson = new JSONObject();
                String postContent = requestJson.toString();
                OkHttp3Utils.getInstance(this).doPostByJson(enterpriseWXQRInfoRequestUrl, postContent, new ObjectCallBack<ApiResultOfString>() {
                    // Failure is ignored silently.
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(final ApiResultOfString content) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the invite screen is popped off the back stack;
                                // otherwise the server's message is shown.
                                if (content.isSuccessful()) {
                                    fragmentManager.popBackStack();
                                } else {
                                    ToastUtil.showToast(content.getMessage());
                                }
                            }
                        });

                    }
                });
            } else {
                ToastUtil.showToast(getString(com.garvevik.xiaoyingschedule.R.string.network_unavailable));
            }
        }
    }

    //获取可管理的配置权限标题
    public void getMyManageFuncThread() {
        // The token goes in the "Token" query parameter; the two empty maps are passed through to
        // doGet unchanged.
        String url = "http://api.schedule.example/api/auth/MyManageFunc?Token=" + token;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                // A parse error is only printed. Because the list is cleared first and filled item
                // by item, a bad entry can leave it partly filled.
                try {
                    parseMyManageFuncJson(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void parseMyManageFuncJson(String json) throws JSONException {
                // Clearing first keeps repeated calls from adding duplicate titles.
                intentAuthorityManagementAuthorityLists.clear();
                JSONObject jsonObject = new JSONObject(json);
                // A missing or non-array "Data" throws JSONException, which the caller catches.
                JSONArray Data = jsonObject.getJSONArray("Data");
                System.out.println("data" + Data.length());
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject jsonObjec = (JSONObject) Data.get(i);
                    String parentID = jsonObjec.getString("ParentID");
                    String iD = jsonObjec.getString("ID");
                    String name = jsonObjec.getString("Name");
                    Boolean enable = jsonObjec.getBoolean("Enable");
                    List<FunctionPermission> list = new ArrayList<>();
                    // isNull is true both when "FuncList" is absent and when it is JSON null;
                    // either way the entry gets an empty function list.
                    if (jsonObjec.isNull("FuncList")==false) {
                        JSONArray jsonArray = jsonObjec.getJSONArray("FuncList");

                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = (JSONObject) jsonArray.get(j);
                                FunctionPermission functionPermission = new FunctionPermission();
                                functionPermission.setId(object.getString("Id"));
                                functionPermission.setParentID(object.getString("ParentID"));
                                functionPermission.setName(object.getString("Name"));
                                // The child's "Enable" flag becomes its checked state.
                                functionPermission.setIsChecked(object.getBoolean("Enable"));
                                functionPermission.setDepartmentId(object.getString("DepartmentId"));
                                functionPermission.setModuleId(object.getString("_ModuleId"));
                                list.add(functionPermission);
                            }
                        }
                    }
                    // Only enabled top-level entries are kept, though their children are parsed
                    // either way. For example, three entries with Enable true, false, true give a
                    // list of two items in their original order.
                    if (enable){
                        GlobeDataForTeam4.AuthorityManagementAuthorityItem authorityItem = new GlobeDataForTeam4.AuthorityManagementAuthorityItem(parentID, iD, name, false, list);
                        intentAuthorityManagementAuthorityLists.add(authorityItem);
                    }
                }
            }
        });
    }
}
