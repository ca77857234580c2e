/*
 * Confirmation dialog that deletes one approval type. Its Builder takes the ApprovalType object at
 * the given index of Act.types when it is constructed, shows a fixed hint, and on confirm sends
 * that type's id with the activity token. On success it removes the same object from the shared
 * list. Then, on the UI thread, it hides the spinner, clears fragment.isProgressBarShowing,
 * dismisses fragment.deleteDialog and refreshes the list through fragment.update. It is opened by
 * the fragment's showDeleteDialog, which stores the builder and dialog in the fields these
 * callbacks read.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批类型管理信息界面删除类型弹窗
 */

public class ApprovalTypeManagementFragmentDeleteTypeDialog extends Dialog {

    public ApprovalTypeManagementFragmentDeleteTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private TextView hint;
        private TextView confirm;
        private TextView cancel;
        private ProgressBar progressBar;

        public ProgressBar getProgressBar(){return progressBar;}

        ApprovalTypeManagementActivity Act;
        ApprovalTypeManagementFragment fragment;
        ApprovalTemplate.ApprovalType type;
        private Context context;

        /**
         * position must be a valid index into Act.types, or get throws IndexOutOfBoundsException.
         * The object is kept rather than the index, so the request and the removal refer to the
         * type shown when the dialog opened.
         */
        public Builder(Context context,int position) {
            this.context = context;
            Act=(ApprovalTypeManagementActivity) context;
            fragment= (ApprovalTypeManagementFragment) Act.getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);
            type=Act.types.get(position);
        }

        public ApprovalTypeManagementFragmentDeleteTypeDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ApprovalTypeManagementFragmentDeleteTypeDialog dialog = new ApprovalTypeManagementFragmentDeleteTypeDialog(context, R.style.Dialog);

            View dialogView = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel, null);

            dialog.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            hint= (TextView) dialogView.findViewById(R.id.dialog_custom_hint);
            confirm= (TextView) dialogView.findViewById(R.id.dialog_custom_confirm);
            cancel= (TextView) dialogView.findViewById(R.id.dialog_custom_cancel);
            progressBar=(ProgressBar) dialogView.findViewById(R.id.progress_bar_custom);

            // The hint is the same fixed string for every type and does not include the type's
            // name.
            hint.setText(fragment.getString(R.string.approval_type_management_296));

            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);

            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Both buttons are ignored while the spinner is visible, so a second delete cannot be
            // sent and the dialog cannot be closed mid-request.
            if(progressBar.getVisibility()!=View.VISIBLE) {
                switch (v.getId()){
                    case R.id.dialog_custom_confirm:

                        confirm();

                        break;
                    case R.id.dialog_custom_cancel:

                        fragment.deleteDialog.dismiss();

                        break;
                }
            }
        }

        /**
         * The network check comes before the spinner. Offline, only a toast appears and the dialog
         * stays usable.
         */
        private void confirm(){
            if(!GlobeData.isConnected(Act)){
                ToastUtil.showToast(fragment.getString(R.string.no_network));
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            fragment.isProgressBarShowing=true;
            RequestNetCallback callback = new RequestNetCallback(512);
            OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
            // Only the captured type's id identifies the target. The position given to the builder
            // is not sent.
            util.doPost("http://backend.example/api/ApprovalType/delete?Token="+Act.token+"&id="+type.getId(),new HashMap<String, String>(),new HashMap<String, String>(),callback);
        }

        private class RequestNetCallback extends OkHttp3Utils.NetCallback {

            int position;

            public RequestNetCallback(int position){
                this.position=position;
            }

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
                        // remove(Object) drops the first element equal to the captured type. If
                        // none matches, the list is unchanged, but update still dismisses the
                        // dialog and refreshes the list.
                        Act.types.remove(type);
                        update();
                    } else {
                        showFailingMessage(result.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailingMessage(fragment.getString(R.string.connect_exception));
                }
            }

            /**
             * Hides the spinner and clears the flag before dismissing the dialog. The fragment
             * adapter is then notified, so the ListView reads the shortened Act.types.
             */
            private void update(){
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.deleteDialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        fragment.deleteDialog.dismiss();
                        fragment.update();
                    }
                });
            }

            /**
             * On failure the dialog stays open and Act.types is left as it was, so the user can
             * confirm again or cancel.
             */
            private void showFailingMessage(final String message){
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.deleteDialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        ToastUtil.showToast(message);
                    }
                });
            }
        }


    }

}
