/*
 * Hosts the authority-management screens in one fragment container and holds the lists those
 * fragments read and edit in place. onCreate adds the root AuthorityManagementFragment only on
 * first creation. Each onResume re-fetches the logged-in user's manageable functions when a
 * network is present. getFunc loads one person's enabled authorities and asks the
 * managers-authorities fragment to rebuild. modifyFunc posts the chosen module and permission ids
 * and then pops the back stack; if instance state is already saved, the pop waits until the next
 * onResume. Pressing back on the document-function screen first restores that screen's starting
 * selection.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorityManagementActivity extends BasicOldActivity {

    public WeakReference<BasicActivity> actWeakReference;

    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;
    public TextView left_top_exit_text_on_bar;
    public TextView leftTopTextOnBar;
    public TextView rightTopTextOnBar;
    public ImageView rightImageOnBar;

    public WeakReference<Context> contextWeakReference;

    Fragment fgRoot;
    FragmentManager fm;
    /**
     * Set true in onSaveInstanceState and cleared in onResume; while true, a fragment transaction
     * such as popBackStack must not run, so modifyFunc's success callback records a pending pop
     * instead.
     */
    private boolean stateSaved;
    /**
     * Records a back-stack pop requested while state was saved; onResume runs it once and clears
     * the flag.
     */
    private boolean pendingPopBackStack;

    public List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> authorityManagementAuthoritylists;
    /**
     * Filled by getMyManageFuncThread with only the enabled authorities of the logged-in user,
     * each stored unchecked.
     */
    public List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> intentAuthorityManagementAuthoritylists;
    /**
     * Filled by getFunc with the enabled authorities of the person being edited; these items keep
     * their enabled flag as true.
     */
    public List<GlobeDataForTeam4.AuthorityManagementAuthorityItem> intentPersonnelAuthorityManagementAuthoritylists;
    public List<Personnel> currentPersonnels;
    public List<Personnel> personnels;
    /**
     * Shared with the configure fragments, which flip each entry's checked flag directly in this
     * list rather than in a copy.
     */
    public List<FunctionPermission> documentFunctions;
    public List<FunctionPermission> approvalTypeFunctions;
    public List<Department> departmentsForChooseDepartment;
    public List<String> unitLevels = new ArrayList<>();
    public String immediateLeaderName;


    public Map<String, GlobeDataForTeam4.AuthorityManagementAuthorityItem> personnelAuthoritySets;
    FragmentTransaction Ft;


    /**
     * 使用默认配置，使界面不受系统字体缩放影响。
     * @return
     */
    @Override
    public Resources getResources() {
        // Every call builds a fresh default Configuration and applies it to the same Resources
        // object before returning it. The override therefore holds even after the system pushes a
        // new configuration, because any later lookup resets it again.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_announcement);
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        leftTopTextOnBar = (TextView) topBar.findViewById(R.id.left_top_text_on_bar);
        left_top_exit_text_on_bar = (TextView) topBar.findViewById(R.id.left_top_exit_text_on_bar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        rightImageOnBar = (ImageView) topBar.findViewById(R.id.right_image_on_bar);
        fm = this.getSupportFragmentManager();
        // On recreation the FragmentManager restores the existing fragment, so adding one here
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .add(R.id.main_activity_container, new AuthorityManagementFragment(), "AuthorityManagementFragment")
                    .commit();
        }
        actWeakReference = new WeakReference<BasicActivity>(this);
        contextWeakReference = new WeakReference<Context>(this);
        // The shared lists start empty each time the activity is created, including after
        // recreation, until the network callbacks fill them.
        authorityManagementAuthoritylists = new ArrayList<>();
        intentAuthorityManagementAuthoritylists = new ArrayList<>();
        intentPersonnelAuthorityManagementAuthoritylists = new ArrayList<>();
        personnelAuthoritySets = new HashMap<>();
        currentPersonnels = new ArrayList<>();
        documentFunctions = new ArrayList<>();
        approvalTypeFunctions=new ArrayList<>();
    }


    public void onResume() {
        // The list is fetched again on every resume, so returning to this activity refreshes it.
        // With no network, only a toast is shown and the previous contents stay.
        if(GlobeData.isConnected(AuthorityManagementActivity.this)) {
            getMyManageFuncThread();
        }else{
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
        super.onResume();
        // This runs after super.onResume, so the state counts as restored before a deferred pop
        // runs here.
        stateSaved = false;
        if (pendingPopBackStack) {
            pendingPopBackStack = false;
            fm.popBackStack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void hideInputMethod() {
        // The keyboard is hidden only if a view has focus. Focus then moves to the title so that
        // no input field keeps it.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) titleOnBar.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        titleOnBar.requestFocus();
    }

    public void onBackPressed() {
        // Restores the document-function checks captured when that screen opened;
        // super.onBackPressed then pops it, so unconfirmed toggles are discarded.
        if (fm.findFragmentById(R.id.main_activity_container) instanceof AuthorityManagementConfigureDocumentFunctionFragment) {
            AuthorityManagementConfigureDocumentFunctionFragment configureDocumentFunctionFragment = (AuthorityManagementConfigureDocumentFunctionFragment) fm.findFragmentById(R.id.main_activity_container);
            configureDocumentFunctionFragment.cancleChoosed();
        } else if (fm.findFragmentById(R.id.main_activity_container) instanceof AuthorityManagementFragment) {
            // The root fragment is the last screen, so the activity closes. Any other fragment is
            // handled only by the default back handling below.
            finish();
        }
        super.onBackPressed();
    }


/**
     *
     * 功能描述 ：    设置人员权限(获取指定人的权限)
     *
     */
    public void getFunc( String profileId ,  String departmentId ) {
        // A GET request with the token, person id and department id as query parameters.
        String url = "https://webapi.example/api/auth/getfunc?Token=" + token+"&profileId="+profileId+"&departmentId="+departmentId;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            // A failed request does nothing, so the person list keeps its earlier contents.
            @Override
            public void onFailure(IOException ex) {

            }

            @Override
            public void onSuccess(final String content) {
                // The network callback arrives off the main thread. Parsing is moved to the UI
                // thread because it changes lists the fragments display and looks up the current
                // fragment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            parsegetFuncJson(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            /*
             * 功能描述：  解析返回的Json
             *
             * */
            private void parsegetFuncJson(String str) throws JSONException {
                System.out.println("获取指定人的权限成功");
                Fragment presentFragment = fm.findFragmentById(R.id.main_activity_container);

                // The list is cleared before parsing, so a JSONException partway through leaves
                // only the items read before it.
                intentPersonnelAuthorityManagementAuthoritylists.clear();
                JSONObject jsonObject = new JSONObject(str);
                JSONArray Data = jsonObject.getJSONArray("Data");
                System.out.println("data" + Data.length());
                int i;

                for (i = 0; i < Data.length(); i++) {
                    JSONObject jsonObjec = (JSONObject) Data.get(i);
                    String parentID = jsonObjec.getString("ParentID");
                    String iD = jsonObjec.getString("ID");
                    String name = jsonObjec.getString("Name");
                    Boolean enable = jsonObjec.getBoolean("Enable");

                    // A null or absent FuncList becomes an empty array, so the item still gets an
                    // empty function list.
                    JSONArray jsonArray = jsonObjec.isNull("FuncList") ? new JSONArray() : jsonObjec.getJSONArray("FuncList");
                    List<FunctionPermission> list = new ArrayList<>();

                    if (jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = (JSONObject) jsonArray.get(j);
                            FunctionPermission functionPermission = new FunctionPermission();
                            functionPermission.setId(object.getString("Id"));
                            functionPermission.setParentID(object.getString("ParentID"));
                            functionPermission.setName(object.getString("Name"));
                            functionPermission.setIsChecked(object.getBoolean("Enable"));
                            functionPermission.setDepartmentId(object.getString("DepartmentId"));
                            functionPermission.setModuleId(object.getString("_ModuleId"));

                            list.add(functionPermission);
                        }

                    }

                    // Only enabled authorities are kept. For example, three Data entries with one
                    // Enable false give a list of two.
                    if (enable) {
                        GlobeDataForTeam4.AuthorityManagementAuthorityItem authorityItem = new GlobeDataForTeam4.AuthorityManagementAuthorityItem(parentID, iD, name, enable, list);

                        intentPersonnelAuthorityManagementAuthoritylists.add(authorityItem);
                    }


                }

                // Only the managers-authorities screen is told to rebuild. If another fragment is
                // showing, the list is filled but nothing redraws.
                if (presentFragment instanceof AuthorityManagementManagersAuthoritiesFragment) {

                    AuthorityManagementManagersAuthoritiesFragment authoritiesFragment = (AuthorityManagementManagersAuthoritiesFragment) presentFragment;
                    authoritiesFragment.initPersonAuthorityList();

                }
            }

        });
    }

/**
     *
     * 功能描述 ：    设置人员权限(修改指定人的权限)
     *
     */

    public void modifyFunc(String profileId, List<String> functionModuleIds, String departmentId,List<String> documentFunctionIds) {
        String url = "https://webapi.example/api/auth/attachFuncsToEmpolyee?Token=" + token;

        // The request body has the form {ProfileId, FunctionModuleIds:[...], DepartmentId,
        // FunctionPermissionIds:[...]}, with each id list copied into its JSON array in order.
        String json = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray array1 = new JSONArray();
        int i ;
        for (i=0; i<functionModuleIds.size(); i++){
            array1.put(functionModuleIds.get(i));
        }

        JSONArray array2 = new JSONArray();
        for (i=0; i<documentFunctionIds.size(); i++){
            array2.put(documentFunctionIds.get(i));
        }

        try {
            jsonObject.put("ProfileId", profileId);
            jsonObject.put("FunctionModuleIds", array1);
            jsonObject.put("DepartmentId", departmentId);
            jsonObject.put("FunctionPermissionIds", array2);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failure is ignored and no pop happens, so the user stays on the current screen.
        OkHttp3Utils.getInstance(this).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException ex) {

            }

            @Override
            public void onSuccess(final String content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Any successful response closes the screen; the response content is not
                        // examined.
                        if (stateSaved) {
                            pendingPopBackStack = true;
                        } else {
                            fm.popBackStack();
                        }

                    }
                });

            }

        });
    }

    /**
     *
     * 功能描述 ：    获取当前登录人的权限
     *
     */
    public void getMyManageFuncThread() {
        String url = "https://webapi.example/api/auth/MyManageFunc?Token=" + token;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException ex) {

            }

            @Override
            public void onSuccess(final String content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            parsegetMyManageFuncJson(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            /*
             * 功能描述：  解析返回的Json
             *
             * */
            private void parsegetMyManageFuncJson(String str) throws JSONException {

                // Parsing mirrors getFunc, except that a null FuncList skips the inner loop, and
                // no fragment is refreshed afterward.
                intentAuthorityManagementAuthoritylists.clear();
                JSONObject jsonObject = new JSONObject(str);
                JSONArray Data = jsonObject.getJSONArray("Data");
                System.out.println("data" + Data.length());

                for (int i = 0; i < Data.length(); i++) {
                    JSONObject jsonObjec = (JSONObject) Data.get(i);
                    String parentID = jsonObjec.getString("ParentID");
                    String iD = jsonObjec.getString("ID");
                    String name = jsonObjec.getString("Name");
                    Boolean enable = jsonObjec.getBoolean("Enable");

                    List<FunctionPermission> list = new ArrayList<>();
                    if(!jsonObjec.isNull("FuncList")) {
                        JSONArray jsonArray = jsonObjec.getJSONArray("FuncList");
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = (JSONObject) jsonArray.get(j);
                                FunctionPermission functionPermission = new FunctionPermission();
                                functionPermission.setId(object.getString("Id"));
                                functionPermission.setParentID(object.getString("ParentID"));
                                functionPermission.setName(object.getString("Name"));
                                functionPermission.setIsChecked(object.getBoolean("Enable"));
                                functionPermission.setDepartmentId(object.getString("DepartmentId"));
                                functionPermission.setModuleId(object.getString("_ModuleId"));

                                list.add(functionPermission);

                            }

                        }
                    }

                    if (enable) {
                        // The enabled flag is passed as false whatever Enable was, so every kept
                        // item starts unchecked.
                        GlobeDataForTeam4.AuthorityManagementAuthorityItem authorityItem = new GlobeDataForTeam4.AuthorityManagementAuthorityItem(parentID, iD, name, false, list);

                        intentAuthorityManagementAuthoritylists.add(authorityItem);
                    }


                }

            }

        });
    }

}
