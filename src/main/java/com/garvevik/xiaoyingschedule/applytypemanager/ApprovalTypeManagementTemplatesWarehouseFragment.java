/*
 * Shows the warehouse of approval templates and lets the user open one for editing. On creation it
 * styles the title bar, wires the list and sends a GET request with the activity's token. On a 0
 * Code, Act.parseResult fills the shared activity state, and then, on the UI thread, a new adapter
 * is built over Act.templates. A tap stores the chosen template in Act.template and starts the
 * template fragment, but only when Act.editTemplateAuthority is set. Until the first successful
 * load there is no adapter, so the list stays empty.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalTypeManagementTemplatesWarehouseFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    ApprovalTypeManagementActivity Act;
    ListView templatesList;
    ApprovalTypeManagementTemplatesWarehouseFragmentTemplateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_type_management_templates_warehouse;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Act = (ApprovalTypeManagementActivity) getActivity();
        setTopAndBottom();
        initialView(view);
        setEvent();
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Back on top after a template was saved: its type and status may have changed. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter stays null until the first successful load, so the refresh is skipped before
        // then.
        if (!hidden && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * mTotalRl, mTitleTxt and mContext are not declared here; they come from BaseTitleFragment.
     */
    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(Act.getString(R.string.approval_type_management_261));
    }

    private void initialView(View view) {
        templatesList = (ListView) view.findViewById(R.id.approval_type_management_templates_warehouse_templates_lv);
    }

    private void setEvent() {
        templatesList.setOnItemClickListener(this);
    }

    /**
     * With no connection it shows a toast and makes no retry, so the list stays empty until the
     * fragment is created again.
     */
    private void getData() {
        if (!GlobeData.isConnected(Act)) {
            ToastUtil.showToast(getString(R.string.no_network));
        } else {
            OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
            RequestNetCallback callback = new RequestNetCallback();
            util.doGet("https://webapi.schedule-service.example/api/ApprovalType/gettemplate" + "?Token=" + Act.token, new HashMap(), new HashMap(), callback);
        }
    }

    /**
     * Must run on the UI thread; the callback's update() ensures this. A fresh adapter is built
     * each time, reading Act.templates directly.
     */
    public void setData() {
        adapter =new ApprovalTypeManagementTemplatesWarehouseFragmentTemplateAdapter(this);
        templatesList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Act.editTemplateAuthority) {
            Act.template=Act.templates.get(position);
            start(ApprovalTypeManagementTemplatesWarehouseTemplateFragment.newInstance());
        }
    }

    private class RequestNetCallback extends OkHttp3Utils.NetCallback {

        @Override
        public void onFailure(IOException e) {
            System.out.println("e:" + e.getMessage());
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.connect_exception));
                }
            });
        }

        @Override
        public void onSuccess(String content) {
            System.out.println("content:" + content);
            try {
                JSONObject result = new JSONObject(content);
                int code = result.getInt("Code");
                if (code == 0) {
                    Act.parseResult(result);
                    update();
                } else {
                    showFailingMessage(result.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showFailingMessage(getString(R.string.connect_exception));
            }
        }

        private void update() {
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData();
                }
            });
        }

        private void showFailingMessage(final String message) {
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }
    }
}
