/*
 * Hosts the approval template management screen. On creation it reads the stored token and asks
 * the server for the user's function permissions, and only then loads
 * ApprovalTypeManagementFragment as the root fragment, on success and failure alike. The callback
 * copies the enabled flags for creating, renaming and deleting types and for editing, adding and
 * deleting templates into fields. parseResult turns a server template list into ApprovalTemplate
 * objects tied to entries in types, then sorts them. onOperationSelectPopupWindowResult routes a
 * popup choice to the rename or delete dialog of the loaded fragment.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.CharacterParser;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批模板管理activity
 */

public class ApprovalTypeManagementActivity extends BaseNewActivity {
    /**
     * Request and response codes compared in onOperationSelectPopupWindowResult; only their
     * equality matters in this class.
     */
    public final int TYPE_OPERATION = 0x25A0;
    public final int TYPE_MANAGEMENT_LEFT = 0x0DD6;
    public final int TYPE_MANAGEMENT_RIGHT = 0x1DC0;
    /**
     * Permission flags default to false and are set only by parseAuthorityResult, so a function
     * missing from the reply leaves its flag false.
     */
    boolean createTypeAuthority;
    boolean renameTypeAuthority;
    boolean deleteTypeAuthority;
    boolean editTemplateAuthority;
    boolean addTemplateAuthority;
    boolean deleteTemplateAuthority;
    String token;
    List<ApprovalTemplate> templates;
    /**
     * Types that parseResult matches templates against by id.
     */
    List<ApprovalTemplate.ApprovalType> types;
    ApprovalTemplate template;


    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The token falls back to an empty string when none is stored, and getAuthority sends it
        // as the Token query parameter.
        token = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE).getString("userData_Token", "");
        types = new ArrayList<>();
        templates = new ArrayList<>();
        // The permission request runs before any fragment is shown, because the callback loads the
        // root fragment once the reply or failure arrives.
        getAuthority();
        mTotalRl.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one fragment on the back stack, the top one is popped; otherwise the
        // activity handles back itself, so the last remaining fragment is never popped here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            super.onBackPressedSupport();
        }
    }

    private void initViews() {

    }

    /**
     * 检测权限
     */
    private void getAuthority() {
        RequestNetCallback callback = new RequestNetCallback();
        OkHttp3Utils util = OkHttp3Utils.getInstance(this);
        // Sends a GET with two empty maps; the reply or failure arrives in RequestNetCallback.
        util.doGet("https://api.approval-service.example/api/auth/myfunc" + "?Token=" + token, new HashMap(), new HashMap(), callback);
    }

    /**
     * 解析审批模板
     */
    public void parseResult(JSONObject result) throws JSONException {
        // Clearing first makes each call rebuild the list from the reply instead of appending to
        // it.
        templates.clear();
        String data = result.getString("Data");
        // Data is read as a string and reparsed, so it must hold a JSON array or its text; a
        // missing key throws JSONException to the caller.
        JSONArray templatesData = new JSONArray(data);
        for (int i = 0; i < templatesData.length(); i++) {
            JSONObject templateJson = templatesData.getJSONObject(i);
            System.out.println("templateJson:" + templateJson);
            //不显示补卡模板
            if (templateJson.getString("Name").equals("补卡"))
                continue;
            // A template with a null or empty TypeId is kept with a null type. Otherwise the first
            // entry in types with the same id is attached, and a template whose TypeId matches no
            // entry is dropped.
            if (templateJson.isNull("TypeId") || templateJson.getString("TypeId").length() == 0) {
                ApprovalTemplate template = new ApprovalTemplate(templateJson.getString("Id"), templateJson.getString("Name"), null, templateJson.getBoolean("Enable"));
                templates.add(template);
            } else {
                for (int j = 0; j < types.size(); j++) {
                    if (types.get(j).getId().equals(templateJson.getString("TypeId"))) {
                        ApprovalTemplate template = new ApprovalTemplate(templateJson.getString("Id"), templateJson.getString("Name"), types.get(j), templateJson.getBoolean("Enable"));
                        templates.add(template);
                        break;
                    }
                }
            }
        }
        sortByName();
    }

    /**
     * 把名字按首字母或大写单个字拼音的升序顺序排列
     */
    private void sortByName() {
        // Compares the getSelling results lower-cased, so letter case does not affect the order.
        // Collections.sort is stable, so templates with equal keys keep their parse order.
        Collections.sort(templates, new Comparator<ApprovalTemplate>() {
            @Override
            public int compare(ApprovalTemplate o1, ApprovalTemplate o2) {
                String oo1 = CharacterParser.getInstance().getSelling(o1.getName()).toLowerCase();
                String oo2 = CharacterParser.getInstance().getSelling(o2.getName()).toLowerCase();
                return oo1.compareTo(oo2);
            }
        });
    }

    /**
     * 相应选择弹出窗口返回结果给fragment
     */
    public void onOperationSelectPopupWindowResult(int requestCode, int responseCode, int position) {
        // Only TYPE_OPERATION requests are handled; other response codes, or a fragment of another
        // class in the container, do nothing.
        if (requestCode == TYPE_OPERATION) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);
            switch (responseCode) {
                case TYPE_MANAGEMENT_LEFT:
                    if (fragment instanceof ApprovalTypeManagementFragment) {
                        ((ApprovalTypeManagementFragment) fragment).showRenameDialog(position);
                    }
                    break;
                case TYPE_MANAGEMENT_RIGHT:
                    if (fragment instanceof ApprovalTypeManagementFragment) {
                        ((ApprovalTypeManagementFragment) fragment).showDeleteDialog(position);
                    }
                    break;
            }
        }
    }

    private class RequestNetCallback extends OkHttp3Utils.NetCallback {
        @Override
        public void onFailure(IOException e) {
            System.out.println("e:" + e.getMessage());
            // A network failure still ends in showFailingMessage, which also loads the root
            // fragment, so the screen opens with every permission flag false.
            showFailingMessage(getString(R.string.connect_exception));
        }

        @Override
        public void onSuccess(String content) {
            System.out.println("content:" + content);
            try {
                JSONObject result = new JSONObject(content);
                int code = result.getInt("Code");
                // Code 0 means the permissions were returned; any other code shows the server's
                // Message text and leaves the flags unchanged.
                if (code == 0) {
                    parseAuthorityResult(result);
                    loadRootFragment(R.id.activity_new_custom_content, new ApprovalTypeManagementFragment());
                } else {
                    showFailingMessage(result.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showFailingMessage(getString(R.string.connect_exception));
            }
        }

        private void showFailingMessage(final String message) {
            // The work goes through runOnUiThread because it touches the UI: it stops the progress
            // dialog, shows the message and loads the root fragment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                    ToastUtil.showToast(message);
                    loadRootFragment(R.id.activity_new_custom_content, new ApprovalTypeManagementFragment());
                }
            });
        }

        /**
         * 对权限进行解析
         */
        private void parseAuthorityResult(JSONObject result) throws JSONException {
            // Scans Data for the first enabled entry whose Name equals the
            // approval_process_management_101 string and reads only its FuncList; the loop breaks
            // after that entry, so later matches are ignored. Each function name is compared with
            // a string resource, and its Enable value is stored in the matching flag. Unknown
            // names are skipped, and if no entry matches, every flag stays as it was.
            JSONArray data = result.getJSONArray("Data");
            System.out.println("data" + data.length());
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = (JSONObject) data.get(i);
                String name = jsonObject.getString("Name");
                Boolean enable = jsonObject.getBoolean("Enable");
                if (enable && name.equals(getString(R.string.approval_process_management_101))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("FuncList");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = (JSONObject) jsonArray.get(j);
                        String functionName = object.getString("Name");
                        if (functionName.equals(getString(R.string.approval_process_management_105))) {
                            createTypeAuthority = object.getBoolean("Enable");
                        } else if (functionName.equals(getString(R.string.approval_type_management_284))) {
                            renameTypeAuthority = object.getBoolean("Enable");
                        } else if (functionName.equals(getString(R.string.approval_type_management_285))) {
                            deleteTypeAuthority = object.getBoolean("Enable");
                        } else if (functionName.equals(getString(R.string.approval_type_management_283))) {
                            editTemplateAuthority = object.getBoolean("Enable");
                        } else if (functionName.equals(getString(R.string.approval_type_management_286))) {
                            addTemplateAuthority = object.getBoolean("Enable");
                        } else if (functionName.equals(getString(R.string.approval_type_management_287))) {
                            deleteTemplateAuthority = object.getBoolean("Enable");
                        }
                    }
                    System.out.println("createTypeAuthority:" + createTypeAuthority + "," +
                            "renameTypeAuthority:" + renameTypeAuthority + "," +
                            "deleteTypeAuthority:" + deleteTypeAuthority + "," +
                            "editTemplateAuthority:" + editTemplateAuthority + "," +
                            "addTemplateAuthority:" + addTemplateAuthority + "," +
                            "deleteTemplateAuthority:" + deleteTemplateAuthority);
                    break;
                }
            }
        }
    }
}
