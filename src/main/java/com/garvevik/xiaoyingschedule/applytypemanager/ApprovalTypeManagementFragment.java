/*
 * Shows the approval types held in the host activity's shared types list and routes taps to the
 * template warehouse, to a per-type screen or to a create-type dialog. initView clears Act.types,
 * binds the views, greys or colours the bottom tab by Act.createTypeAuthority, then getType sends
 * a request. The request's callback rebuilds Act.types and posts setData to the UI thread. The
 * create, rename and delete dialog builders reach back into this fragment's fields (their own
 * builder and dialog, isProgressBarShowing, typesList) and call update after they change
 * Act.types. While isProgressBarShowing is true, taps on the tab, the warehouse row and list items
 * do nothing.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型管理界面
 */
public class ApprovalTypeManagementFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener,View.OnClickListener {


    LinearLayout templatesWarehouseLl;
    ListView typesList;
    private TextView singleTab;

    /**
     * Set to true by a dialog while its request is running and cleared by that dialog's callback.
     * onClick and onItemClick check it, so no other screen or dialog can open during the request.
     */
    boolean isProgressBarShowing;
    /**
     * The dialogs and their builders are kept in fields because each builder's network callback
     * looks them up on this fragment to hide its progress bar and dismiss itself. Each show method
     * overwrites the matching pair.
     */
    ApprovalTypeManagementFragmentCreateNewTypeDialog dialog;
    ApprovalTypeManagementFragmentCreateNewTypeDialog.Builder dialogBuilder;
    ApprovalTypeManagementFragmentRenameTypeDialog renameDialog;
    ApprovalTypeManagementFragmentRenameTypeDialog.Builder renameDialogBuilder;
    ApprovalTypeManagementFragmentDeleteTypeDialog deleteDialog;
    ApprovalTypeManagementFragmentDeleteTypeDialog.Builder deleteDialogBuilder;

    /**
     * Host activity, cast in initView. Its types list backs the list adapter and is shared with
     * the dialogs, which add and remove entries.
     */
    ApprovalTypeManagementActivity Act;
    ApprovalTypeManagementFragmentTypeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_type_management;
    }

    /**
     * Order matters here. Act must be set before checkAuthority and getType read it, and
     * initialView must find the views before setEvent and setTopAndBottom attach listeners.
     * Clearing Act.types first drops types left over from an earlier visit before the fetch
     * refills the list.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Act= (ApprovalTypeManagementActivity) getActivity();
        Act.types.clear();
        initialView(view);
        checkAuthority();
        setEvent();
        setTopAndBottom();
        getType();
    }

    @Override
    public void initData() {

    }

    private void setTopAndBottom(){

        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext,R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(mActivity.getString(R.string.approval_process_management_101));

        singleTab.setOnClickListener(this);
        singleTab.setText(mActivity.getString(R.string.approval_process_management_105));
    }



    private void initialView(View view) {

        templatesWarehouseLl = (LinearLayout) view.findViewById(R.id.approval_type_management_templates_warehouse_ll);
        typesList =  (ListView) view.findViewById(R.id.approval_type_management_type_lv);

        singleTab = (TextView) view.findViewById(R.id.bottom_bar_single_tab);
    }

    /**
     * Only sets the tab colour. The permission is checked again in onClick, so a greyed tab still
     * does nothing when tapped.
     */
    private void checkAuthority(){

        if(Act.createTypeAuthority){
            singleTab.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
        }

        else{
            singleTab.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
        }
    }

    private void setEvent() {
        templatesWarehouseLl.setOnClickListener(this);
        typesList.setOnItemClickListener(this);
    }

    /**
     * With no network it shows a toast and returns, and the list stays empty. Otherwise it sends
     * the activity token as a query parameter, with empty header and parameter maps, and
     * RequestNetCallback handles the reply.
     */
    public void getType() {
        if(!GlobeData.isConnected(Act)){
            ToastUtil.showToast(getString(R.string.no_network));
            return;
        }
        OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
        RequestNetCallback callback = new RequestNetCallback();
        util.doGet("http://backend.example/api/ApprovalType/gettype?Token="+Act.token,new HashMap<String, String>(0),new HashMap<String, String>(0),callback);
    }

    /**
     * Builds a new adapter over this fragment on every call. The fetch callback always takes this
     * path, so a second fetch replaces the adapter instead of reusing it.
     */
    protected void setData(){
        adapter = new ApprovalTypeManagementFragmentTypeListAdapter(this);
        typesList.setAdapter(adapter);
    }

    /**
     * The first call creates the adapter. Later calls, made by the dialogs after they edit
     * Act.types, only notify the adapter so the ListView reads the shared list again.
     */
    public void update(){
        if(adapter == null){
            setData();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(!isProgressBarShowing){
            switch (v.getId()){
                case R.id.approval_type_management_templates_warehouse_ll:enterTemplatesWarehouse();break;
                // The authority flag is checked again here because the tab stays clickable even
                // when it is greyed out.
                case R.id.bottom_bar_single_tab:if(Act.createTypeAuthority)showCreateDialog();break;
            }
        }
    }

    private void showCreateDialog(){
        dialogBuilder = new ApprovalTypeManagementFragmentCreateNewTypeDialog.Builder(Act);
        dialog = dialogBuilder.create();
        dialog.show();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
    }

    /**
     * position is an index into Act.types and is handed to the rename builder, which reads the
     * type at that index.
     */
    protected void showRenameDialog(int position){
        renameDialogBuilder = new ApprovalTypeManagementFragmentRenameTypeDialog.Builder(Act,position);
        renameDialog = renameDialogBuilder.create();
        renameDialog.show();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
    }

    public void showDeleteDialog(int position){
        deleteDialogBuilder = new ApprovalTypeManagementFragmentDeleteTypeDialog.Builder(Act,position);
        deleteDialog = deleteDialogBuilder.create();
        deleteDialog.show();
    }

    private void enterTemplatesWarehouse(){
        start(new ApprovalTypeManagementTemplatesWarehouseFragment());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(!isProgressBarShowing){
            enterTypeFragment(i);
        }
    }

    /**
     * Passes the tapped row index under the key "position". This index is the same one the dialogs
     * use to look up Act.types.
     */
    private void enterTypeFragment(int position){
        ApprovalTypeManagementTypeFragment fragment = new ApprovalTypeManagementTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        start(fragment);
    }


    /**
     * Handles the reply to getType. A transport failure or a body that is not valid JSON shows the
     * connect_exception text. A reply whose Code is not 0 shows the server's Message. All UI work
     * is posted with runOnUiThread.
     */
    private class RequestNetCallback extends OkHttp3Utils.NetCallback {
        @Override
        public void onFailure(IOException e) {
            System.out.println("e:"+e.getMessage());
            showFailingMessage(getString(R.string.connect_exception));
        }

        @Override
        public void onSuccess(String content) {
            System.out.println("content:"+content);
            try {
                JSONObject result = new JSONObject(content);
                int code = result.getInt("Code");
                if(code==0){
                    parseResult(result);
                    update();
                } else {
                    showFailingMessage(result.getString("Message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showFailingMessage(getString(R.string.connect_exception));
            }
        }

        /**
         * Expects Data to be an array of types, each with Id, Name and a Templates array whose
         * items have Id, Name and Enable. Each template keeps a reference back to its type object.
         * A type is added only after all its templates parse. For example, if the second of three
         * types lacks Templates, the JSONException leaves Act.types holding only the first type,
         * and the catch in onSuccess shows an error.
         */
        private void parseResult(JSONObject result) throws JSONException {
            JSONArray typesData = result.getJSONArray("Data");
            // Clearing first makes a repeated fetch replace the list instead of adding to it.
            Act.types.clear();
            for(int i = 0;i < typesData.length();i++){
                JSONObject typeJson = typesData.getJSONObject(i);
                JSONArray templatesData = typeJson.getJSONArray("Templates");
                ApprovalTemplate.ApprovalType type = new ApprovalTemplate.ApprovalType(typeJson.getString("Id"),typeJson.getString("Name"));
                List<ApprovalTemplate> templates = new ArrayList<>();
                for(int j = 0;j < templatesData.length();j++){
                    JSONObject templateJson = templatesData.getJSONObject(j);
                    templates.add(new ApprovalTemplate(templateJson.getString("Id"),templateJson.getString("Name"),type,templateJson.getBoolean("Enable")));
                }
                type.setTemplates(templates);
                Act.types.add(type);
            }
        }

        /**
         * This hides the fragment's update. It always rebuilds the adapter through setData on the
         * UI thread, even when an adapter already exists.
         */
        private void update(){
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData();
                }
            });
        }

        private void showFailingMessage(final String message){
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }
    }

}
