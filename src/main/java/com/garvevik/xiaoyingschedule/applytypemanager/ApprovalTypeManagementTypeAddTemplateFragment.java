/*
 * Lets the user check several approval templates and attach them to the type whose id arrives in
 * the "typeId" argument. The list is the activity's shared templates list; when that list is empty
 * it is first fetched from the server (action 1), parsed by the activity, then sorted and shown.
 * Sorting puts templates without a type first, and each group is ordered by lower-cased converted
 * name. Only templates without a type can be checked. Confirming sends the checked ids (action 2),
 * and after a Code 0 reply the local model attaches them to the matching type and the fragment
 * goes back.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.CharacterParser;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalTypeManagementTypeAddTemplateFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    ApprovalTypeManagementActivity Act;
    private ListView templatesLv;
    private ApprovalTypeManagementTypeAddTemplateFragmentTemplateAdapter adapter;
    /**
     * Id of the type to attach to; if the argument is missing a toast is shown and it stays null.
     */
    private String typeId;
    /**
     * Filled by confirm and read by the action 2 callback, so it holds exactly what was sent in
     * the last request.
     */
    private List<ApprovalTemplate> chosenTemplates;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Act = (ApprovalTypeManagementActivity) getActivity();
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("typeId")) {
            typeId = bundle.getString("typeId");
        } else {
            ToastUtil.showToast(getString(R.string.connect_exception));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_type_management_type_add_template;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Created fresh each time the view is built, before confirm can use it.
        chosenTemplates = new ArrayList<>();
        setTopAndBottom();
        initialView(view);
        setEvent();
        // An empty shared list triggers a fetch, and the callback builds the list; otherwise the
        // list is shown at once.
        if (Act.templates.size() == 0)
            getData();
        else
            setData();
    }


    @Override
    public void initData() {

    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(Act.getString(R.string.approval_type_management_271));
        setMenuBtn(0, "确定", false);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        confirm();
    }

    private void initialView(View view) {
        templatesLv = view.findViewById(R.id.approval_type_management_type_add_template_fragment_templates_lv);
    }

    private void setEvent() {
        templatesLv.setOnItemClickListener(this);
    }

    private void getData() {
        // Without a network the list stays empty and only a toast appears.
        if (!GlobeData.isConnected(Act)) {
            ToastUtil.showToast(getString(R.string.no_network));
        } else {
            OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
            // Action 1 marks this reply as the template fetch.
            RequestNetCallback callback = new RequestNetCallback(1);
            util.doGet("https://api.scheduler-host.example/api/ApprovalType/gettemplate?Token=" + Act.token,
                    new HashMap<>(), new HashMap<>(), callback);
        }
    }

    private void setData() {
        sortData();
        // A new adapter is created on every call, including after a fetch.
        adapter = new ApprovalTypeManagementTypeAddTemplateFragmentTemplateAdapter(ApprovalTypeManagementTypeAddTemplateFragment.this);
        templatesLv.setAdapter(adapter);
    }

    /**
     * Splits by whether a type is set, sorts each part, then refills the shared list in place,
     * because onItemClick looks rows up in Act.templates by position. E.g. [B with type, C, A]
     * becomes [A, C, B].
     */
    private void sortData() {
        List<ApprovalTemplate> enables = new ArrayList<>();
        List<ApprovalTemplate> unables = new ArrayList<>();
        for (int i = 0; i < Act.templates.size(); i++) {
            ApprovalTemplate template = Act.templates.get(i);
            if (template.getType() == null)
                enables.add(template);
            else
                unables.add(template);
        }
        sortByName(enables);
        sortByName(unables);
        Act.templates.clear();
        Act.templates.addAll(enables);
        Act.templates.addAll(unables);
    }

    private void sortByName(List<ApprovalTemplate> list) {
        //按名称拼音排序
        Collections.sort(list, new Comparator<ApprovalTemplate>() {
            @Override
            public int compare(ApprovalTemplate o1, ApprovalTemplate o2) {
                // Each comparison converts both names again through CharacterParser.getSelling and
                // compares the lower-cased results lexicographically.
                String oo1 = CharacterParser.getInstance().getSelling(o1.getName()).toLowerCase();
                String oo2 = CharacterParser.getInstance().getSelling(o2.getName()).toLowerCase();
                return oo1.compareTo(oo2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No views are routed here; item taps go through onItemClick.
        switch (v.getId()) {

        }
    }

    private void confirm() {
        // ids stays null until the first checked template; later ids are appended after a comma,
        // so checked ids a and b give "a,b". If nothing is checked, a toast is shown and no
        // request is made.
        StringBuffer ids = null;
        chosenTemplates.clear();
        for (ApprovalTemplate template : Act.templates) {
            if (template.isChecked()) {
                if (ids == null) {
                    ids = new StringBuffer(template.getId());
                } else
                    ids.append(",").append(template.getId());
                chosenTemplates.add(template);
            }
        }
        System.out.println("idsStr:" + ids);
        if (ids == null)
            ToastUtil.showToast(getString(R.string.approval_type_management_278));
        else {
            OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
            RequestNetCallback callback = new RequestNetCallback(2);
            util.doPost("http://api.scheduler-host.example/api/ApprovalType/addtemplate?Token=" + Act.token + "&typeid=" + typeId + "&ids=" + ids,
                    new HashMap<>(), new HashMap<>(), callback);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Templates that already have a type ignore taps. The tapped row's icon is changed
        // directly, and the checked flag lives on the shared template object.
        ApprovalTemplate template = Act.templates.get(position);
        if (template.getType() == null) {
            if (template.isChecked()) {
                template.setChecked(false);
                ((ImageView) view.findViewById(R.id.approval_type_management_type_add_template_fragment_template_select_iv)).setImageResource(R.drawable.nochoose);
            } else {
                template.setChecked(true);
                ((ImageView) view.findViewById(R.id.approval_type_management_type_add_template_fragment_template_select_iv)).setImageResource(R.drawable.choose_orange);
            }
        }
    }

    private class RequestNetCallback extends OkHttp3Utils.NetCallback {
        /**
         * 1 means the template fetch reply and 2 means the add reply; any other value does nothing
         * on success.
         */
        int action;

        public RequestNetCallback(int action) {
            this.action = action;
        }

        @Override
        public void onFailure(IOException e) {
            System.out.println("e:" + e.getMessage());
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(ApprovalTypeManagementTypeAddTemplateFragment.this.getString(R.string.connect_exception));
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
                    switch (action) {
                        case 1:
                            // The activity parses the reply first, then the list rebuild is posted
                            // to the UI thread.
                            Act.parseResult(result);
                            updateTemplatesData();
                            break;
                        case 2:
                            // After the server accepts the add, the chosen templates are marked
                            // enabled and unchecked so they are not sent again.
                            for (ApprovalTemplate template : chosenTemplates) {
                                template.setEnable(true);
                                template.setChecked(false);
                            }
                            // Looks the type up by id equality; if none matches, the templates
                            // stay without a type but are enabled.
                            for (ApprovalTemplate.ApprovalType type : Act.types) {
                                if (type.getId().equals(typeId)) {
                                    type.getTemplates().addAll(chosenTemplates);
                                    for (ApprovalTemplate template : chosenTemplates)
                                        template.setType(type);
                                    break;
                                }
                            }
                            // Leaves the screen on the UI thread once the model is updated.
                            returnBack();
                            break;
                    }
                } else {
                    showFailingMessage(result.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing Code or Message field ends in the generic connection
                // message.
                showFailingMessage(getString(R.string.connect_exception));
            }
        }

        private void updateTemplatesData() {
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData();
                }
            });
        }

        private void returnBack() {
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ApprovalTypeManagementTypeAddTemplateFragment.this.onBackClick();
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
