/*
 * Dialog for creating an approval type. Its Builder inflates the shared create-or-rename layout,
 * rejects a blank name, sends the name with the activity token, and on success appends the new
 * type to the activity's shared types list. The builder finds the owning fragment by its container
 * id and works through that fragment's fields. It sets isProgressBarShowing while the request
 * runs. The callbacks hide the progress bar through fragment.dialogBuilder, dismiss
 * fragment.dialog and call fragment.update. The dialog must therefore be opened through the
 * fragment's showCreateDialog, which stores both objects in those fields before any click can
 * arrive.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批类型管理信息界面新建类型弹窗
 */

public class ApprovalTypeManagementFragmentCreateNewTypeDialog extends Dialog {

    public ApprovalTypeManagementFragmentCreateNewTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private EditText inputName;
        private ImageView delete;
        private TextView confirm;
        private TextView cancel;
        private ProgressBar progressBar;
        private TextView title;
        /**
         * The callbacks reach this through fragment.dialogBuilder rather than through their own
         * builder's field. The two are the same object only when the dialog was opened by
         * showCreateDialog.
         */
        public ProgressBar getProgressBar(){return progressBar;}
        /**
         * Captured when confirm is tapped. The success callback uses this value for the new type,
         * so edits made to the input while the request runs are not stored.
         */
        private String name;

        ApprovalTypeManagementActivity Act;
        ApprovalTypeManagementFragment fragment;
        private Context context;

        /**
         * context must be an ApprovalTypeManagementActivity, or the cast throws
         * ClassCastException. The fragment lookup assumes the type list fragment is the one
         * currently in activity_new_custom_content.
         */
        public Builder(Context context) {
            this.context = context;
            Act=(ApprovalTypeManagementActivity) context;
            fragment= (ApprovalTypeManagementFragment) Act.getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);
        }

        /**
         * Must run before any click, because onClick reads progressBar. Listeners are attached
         * only to the clear icon, confirm and cancel.
         */
        public ApprovalTypeManagementFragmentCreateNewTypeDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ApprovalTypeManagementFragmentCreateNewTypeDialog dialog = new ApprovalTypeManagementFragmentCreateNewTypeDialog(context, R.style.Dialog);

            View dialogView = inflater.inflate(R.layout.dialog_create_or_rename, null);

            dialog.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            title= (TextView) dialogView.findViewById(R.id.dialog_create_or_rename_title);
            inputName= (EditText) dialogView.findViewById(R.id.dialog_create_or_rename_input_name);
            delete= (ImageView) dialogView.findViewById(R.id.dialog_create_or_rename_delete_image);
            confirm= (TextView) dialogView.findViewById(R.id.dialog_create_or_rename_confirm);
            cancel= (TextView) dialogView.findViewById(R.id.dialog_create_or_rename_cancel);
            progressBar=(ProgressBar) dialogView.findViewById(R.id.progress_bar_custom);

            title.setText(fragment.getString(R.string.approval_process_management_105));
            inputName.setHint(fragment.getString(R.string.approval_type_management_279));

            delete.setOnClickListener(this);
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);

            return dialog;
        }

        @Override
        public void onClick(View v) {
            // A visible progress bar means a request is running. Every button is ignored until
            // then, which prevents a second create request and prevents closing the dialog
            // mid-request.
            if(progressBar.getVisibility()!=View.VISIBLE) {
                switch (v.getId()){
                    case R.id.dialog_create_or_rename_delete_image:

                        inputName.setText("");

                        break;
                    case R.id.dialog_create_or_rename_confirm:
                        name=inputName.getText().toString();
                        // A blank or whitespace-only name is rejected with a toast and no request.
                        // Only the check trims; the untrimmed text is what gets sent and stored.
                        // For example, "  Travel " passes and keeps its spaces.
                        if(name.trim().length()==0){
                            ToastUtil.showToast(fragment.getString(R.string.approval_type_management_269));
                            break;
                        }
                        confirm();
                        break;
                    case R.id.dialog_create_or_rename_cancel:
                        // Dismisses through fragment.dialog, which is this builder's dialog when
                        // it was opened by showCreateDialog.
                        GlobeDataForTeam3.hideKeyBoard(Act,title);
                        fragment.dialog.dismiss();
                        break;
                }
            }
        }

        /**
         * The network check comes before the spinner. Offline, the dialog stays idle and
         * isProgressBarShowing stays false.
         */
        private void confirm(){
            if(!GlobeData.isConnected(fragment.Act)){
                ToastUtil.showToast(fragment.getString(R.string.no_network));
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            fragment.isProgressBarShowing=true;
            OkHttp3Utils okHttpUtil=OkHttp3Utils.getInstance(fragment.Act);
            RequestNetCallback callback = new RequestNetCallback();
            // the name is user input and goes into the query string
            String encodedName;
            try {
                // UTF-8 is a charset every Java platform must support, so the fallback to the raw
                // name is reached only in theory.
                encodedName = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedName = name;
            }
            okHttpUtil.doPost("http://backend.example/api/ApprovalType/create?Token="+fragment.Act.token+"&Name="+encodedName,new HashMap<String, String>(),new HashMap<String, String>(),callback);
        }

        private class RequestNetCallback extends OkHttp3Utils.NetCallback {
            @Override
            public void onFailure(IOException e) {
                System.out.println("e:"+e.getMessage());
                showFailingMessage(fragment.getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                System.out.println("content:"+content);
                try {
                    JSONObject result = new JSONObject(content);
                    int code = result.getInt("Code");
                    if(code==0){
                        // Data holds the new type's id. The type starts with an empty template
                        // list and is appended last, using the name captured at confirm time.
                        ApprovalTemplate.ApprovalType type = new ApprovalTemplate.ApprovalType(result.getString("Data"),name,new ArrayList<ApprovalTemplate>());
                        Act.types.add(type);
                        update();
                    } else {
                        showFailingMessage(result.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailingMessage(fragment.getString(R.string.connect_exception));
                }
            }

            private void update(){
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the spinner and clears the flag before dismissing the dialog.
                        // fragment.update then refreshes the list, and setSelection scrolls to the
                        // last row, which is the new type. For example, after the add makes 5
                        // types, row 4 is selected.
                        GlobeDataForTeam3.hideKeyBoard(Act,title);
                        fragment.dialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        fragment.dialog.dismiss();
                        fragment.update();
                        fragment.typesList.setSelection(Act.types.size()-1);
                    }
                });
            }

            /**
             * On failure the dialog stays open with the typed name, so the user can retry. Only
             * the spinner and flag are reset.
             */
            private void showFailingMessage(final String message){
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobeDataForTeam3.hideKeyBoard(Act,title);
                        fragment.dialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        ToastUtil.showToast(message);
                    }
                });
            }
        }

    }

}
