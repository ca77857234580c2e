/*
 * Edits one approval template that the host activity holds. The user can switch it on or off and
 * pick its type from the activity's type list in a bottom popup picker. The menu button sends both
 * choices to the server. The local model changes only after the server replies with Code 0: the
 * template moves from its old type's template list to the new one, and the fragment goes back. The
 * edits live in the fields isEnable and chosenType until then, and names is kept in the same order
 * as Act.types so that a picker index maps to a type.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalTypeManagementTemplatesWarehouseTemplateFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Value returned by getTAG, also used as the log tag when opening the details screen.
     */
    String TAG = "ApprovalTypeManagementTemplatesWarehouseTemplateFragment";
    TextView statusTv;
    ImageView statusIv;
    LinearLayout typeLl;
    TextView typeNameTv;
    LinearLayout detailsLl;
    /**
     * Host activity; this fragment reads its template, types and token fields.
     */
    ApprovalTypeManagementActivity Act;
    ApprovalTemplate template;
    /**
     * Working copy of the enabled flag; it is written back to template only in saveSuccessful.
     */
    boolean isEnable;
    /**
     * Working copy of the selected type; it is null while the template has no type and nothing has
     * been picked.
     */
    ApprovalTemplate.ApprovalType chosenType;
    PopupWindow mPopupWindow;
    /**
     * Display names of Act.types in the same order, so names[i] belongs to Act.types.get(i).
     */
    String[] names;

    public String getTAG() {
        return TAG;
    }

    public static ApprovalTypeManagementTemplatesWarehouseTemplateFragment newInstance() {
        return new ApprovalTypeManagementTemplatesWarehouseTemplateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the shared state before super.onCreate, so template, isEnable and chosenType are
        // ready before initView uses them; the cast requires an ApprovalTypeManagementActivity
        // host.
        Act = (ApprovalTypeManagementActivity) getActivity();
        template = Act.template;
        isEnable = template.isEnable();
        chosenType = template.getType();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_type_management_templates_warehouse_template;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views are found before listeners are attached and before setData writes
        // into them and builds names.
        setTopAndBottom();
        initialView(view);
        setEvent();
        setData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setMenuBtn(0, "保存", false);
        // The title is a string resource with the template name formatted into it.
        setTitle(String.format(getString(R.string.approval_type_management_268), template.getName()));
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // Saving needs chosenType, because save reads its id for the typeid parameter.
        if(chosenType == null)
            ToastUtil.showToast(getString(R.string.approval_type_management_282));
        else
            save();
    }

    private void initialView(View view) {
        statusTv = view.findViewById(R.id.approval_type_management_templates_warehouse_template_status_tv);
        statusIv = view.findViewById(R.id.approval_type_management_templates_warehouse_template_status_iv);
        typeLl = view.findViewById(R.id.approval_type_management_templates_warehouse_template_type_ll);
        typeNameTv = view.findViewById(R.id.approval_type_management_templates_warehouse_template_type_name_tv);
        detailsLl = view.findViewById(R.id.approval_type_management_templates_warehouse_template_details_ll);
    }


    private void setEvent() {
        statusIv.setOnClickListener(this);
        typeLl.setOnClickListener(this);
        detailsLl.setOnClickListener(this);
    }

    public void setData() {
        // Uses the template's stored flag; open and close later change only the isEnable copy and
        // redraw the same two states.
        if (template.isEnable()) {
            statusTv.setText(getString(R.string.approval_type_management_263));
            statusTv.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
            statusIv.setImageResource(R.drawable.kaiqi);
        } else {
            statusTv.setText(getString(R.string.approval_type_management_264));
            statusTv.setTextColor(ContextCompat.getColor(Act, R.color._848484));
            statusIv.setImageResource(R.drawable.guanbi);
        }
        // Without a type, the label keeps whatever text the layout gives it.
        if (template.getType() != null)
            typeNameTv.setText(template.getType().getName());
        // Rebuilt from Act.types on each call; e.g. types [X, Y] give names ["X", "Y"], and picker
        // value 1 later selects Y.
        List<String> typesNames = new ArrayList<>();
        for (ApprovalTemplate.ApprovalType type : Act.types)
            typesNames.add(type.getName());
        names = typesNames.toArray(new String[typesNames.size()]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approval_type_management_templates_warehouse_template_details_ll:
                enterTemplateDetails();
                break;
            case R.id.approval_type_management_templates_warehouse_template_status_iv:
                // Changes only the local flag and the switch's look; nothing is sent until the
                // menu save.
                if (isEnable)
                    close();
                else
                    open();
                break;
            case R.id.approval_type_management_templates_warehouse_template_type_ll:
                // An empty type list shows a toast instead of the picker, whose max value would
                // otherwise be -1.
                if (names.length == 0)
                    ToastUtil.showToast(getString(R.string.approval_type_management_295));
                else
                    showSelectPopupWindow();
                break;
        }
    }


    private void save() {
        // Every value goes in the query string and the two maps passed are empty; isEnable becomes
        // the text "true" or "false".
        OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
        RequestNetCallback callback = new RequestNetCallback();
        util.doPost("http://api.scheduler-host.example/api/ApprovalType/modifytemplate?Token=" + Act.token + "&id=" + template.getId() + "&enable=" + isEnable + "&typeid=" + chosenType.getId(),
                new HashMap<>(), new HashMap<>(), callback);
    }

    /**
     * Runs on the UI thread after a Code 0 reply. With no previous type, it adds the template to
     * the chosen type's list. With a different type, found by reference comparison, it removes the
     * template from the old list and adds it to the new one. With the same instance, the lists
     * stay as they are.
     */
    private void saveSuccessful() {
        System.out.println("chosenType:" + chosenType);
        System.out.println("template.getType():" + template.getType());
        if (template.getType() == null) {
            chosenType.getTemplates().add(template);
            template.setType(chosenType);
        } else {
            if (chosenType != template.getType()) {
                template.getType().getTemplates().remove(template);
                chosenType.getTemplates().add(template);
                template.setType(chosenType);
            }
        }
        // The enabled flag is committed in all three cases, then the screen closes.
        template.setEnable(isEnable);
        onBackClick();
    }

    /**
     * Handles the save reply; each UI effect is posted through runOnUiThread.
     */
    private class RequestNetCallback extends OkHttp3Utils.NetCallback {
        @Override
        public void onFailure(IOException e) {
            System.out.println("e:" + e.getMessage());
            Act.runOnUiThread(() -> ToastUtil.showToast(ApprovalTypeManagementTemplatesWarehouseTemplateFragment.this.getString(R.string.connect_exception)));
        }

        @Override
        public void onSuccess(String content) {
            System.out.println("content:" + content);
            try {
                JSONObject result = new JSONObject(content);
                // A missing Code, or a body that is not JSON, ends in the catch block with the
                // generic connection message; a non-zero Code shows the server's Message.
                int code = result.getInt("Code");
                if (code == 0)
                    update();
                else
                    showFailingMessage(result.getString("Message"));
            } catch (JSONException e) {
                e.printStackTrace();
                showFailingMessage(ApprovalTypeManagementTemplatesWarehouseTemplateFragment.this.getString(R.string.connect_exception));
            }
        }

        private void update() {
            Act.runOnUiThread(() -> saveSuccessful());
        }

        private void showFailingMessage(String message) {
            Act.runOnUiThread(() -> ToastUtil.showToast(message));
        }
    }

    /**
     * Mirrors the disabled branch of setData and clears only the local flag.
     */
    private void close() {
        isEnable = false;
        statusTv.setText(getString(R.string.approval_type_management_264));
        statusTv.setTextColor(ContextCompat.getColor(Act, R.color._848484));
        statusIv.setImageResource(R.drawable.guanbi);
    }

    /**
     * Mirrors the enabled branch of setData and sets only the local flag.
     */
    private void open() {
        isEnable = true;
        statusTv.setText(getString(R.string.approval_type_management_263));
        statusTv.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
        statusIv.setImageResource(R.drawable.kaiqi);
    }

    /**
     * 显示选择器的弹窗
     */
    private void showSelectPopupWindow() {
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        setBackgroundAlpha(0.4f);
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_window_create_leave_leave_type, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // Transparent background for the popup, together with focusable and outside-touchable, so
        // taps outside close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        CustomNumberPickerView leaveTypeNumberPicker = view.findViewById(R.id.leave_type_number_picker);
        leaveTypeNumberPicker.setDisplayedValues(names);
        // Picker values run from 0 to names.length - 1 and serve directly as indices into names
        // and Act.types.
        leaveTypeNumberPicker.setMinValue(0);
        leaveTypeNumberPicker.setMaxValue(names.length - 1);
        FrameLayout frameLayout = view.findViewById(R.id.bottom_bar);
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
        twoTabsFrameLayout.setVisibility(View.VISIBLE);
        // The left tab confirms and the right tab cancels; only the confirm text is set here.
        TextView leaveConfirm = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView leaveCancel = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
        leaveConfirm.setText(getResources().getString(R.string.confirm));
        leaveConfirm.setTextColor(Color.parseColor("#333333"));
        leaveCancel.setTextColor(Color.parseColor("#333333"));
        leaveConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming updates only the label and chosenType; the server is told only on the
                // menu save.
                mPopupWindow.dismiss();
                int index = leaveTypeNumberPicker.getValue();
                typeNameTv.setText(names[index]);
                chosenType = Act.types.get(index);
            }
        });
        leaveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against dismissing a popup that is missing or already closed.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; FLAG_DIM_BEHIND is added on every call,
        // including the restore to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void enterTemplateDetails() {
        // Opens the detail fragment with the template's name and id and starts it only if an
        // instance was returned.
        ApplyBasicFragment subFragment = ApplyBasicFragment.newInstance(template.getName(), template.getId());
        if (subFragment != null) {
            String fragmentName = subFragment.getTAG();
            Log.d(TAG, "fragmentName is :" + fragmentName);
            start(subFragment);
        }
    }
}
