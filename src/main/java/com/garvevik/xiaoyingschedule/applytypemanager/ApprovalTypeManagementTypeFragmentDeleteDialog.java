/*
 * Confirms the deletion of one template from the current type and sends the delete request. The
 * Builder finds the showing ApprovalTypeManagementTypeFragment through the activity's fragment
 * manager, and the fragment keeps both the builder and the dialog, which the network callback
 * reaches through those fields. Confirm posts a request carrying the activity token and the
 * template id. While it runs, the progress bar and the fragment's isProgressBarShowing flag block
 * further clicks. A response code of 0 removes the template from the type, releases it in the
 * activity's template list, closes the dialog and refreshes the list; any other outcome shows a
 * toast and leaves the dialog open.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ApprovalTypeManagementTypeFragmentDeleteDialog extends Dialog {
    /**
     * The theme is passed to the platform Dialog; create() uses R.style.Dialog.
     */
    public ApprovalTypeManagementTypeFragmentDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder implements View.OnClickListener {
        ApprovalTypeManagementActivity Act;
        ApprovalTypeManagementTypeFragment fragment;

        int position;

        private Context context;
        private TextView hint;
        private TextView confirm;
        private TextView cancel;
        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public Builder(Context context, int position) {
            this.context = context;
            Act = (ApprovalTypeManagementActivity) context;
            // The cast expects the fragment in the content container to be the type fragment; any
            // other fragment there throws ClassCastException.
            fragment = (ApprovalTypeManagementTypeFragment) Act.getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);
            this.position = position;
        }

        public ApprovalTypeManagementTypeFragmentDeleteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ApprovalTypeManagementTypeFragmentDeleteDialog dialog = new ApprovalTypeManagementTypeFragmentDeleteDialog(context, R.style.Dialog);
            // Inflated with no parent because addContentView supplies explicit layout params on
            // the next line.
            View layout = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            hint = (TextView) layout.findViewById(R.id.dialog_custom_hint);
            confirm = (TextView) layout.findViewById(R.id.dialog_custom_confirm);
            cancel = (TextView) layout.findViewById(R.id.dialog_custom_cancel);
            progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar_custom);


            // The text comes from the fragment's resources, so the fragment must be attached when
            // create() runs.
            hint.setText(fragment.getString(R.string.approval_type_management_280));
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);

            return dialog;
        }

        @Override
        public void onClick(View v) {
            // While the progress bar is visible both buttons are ignored, so a second confirm
            // cannot send a second request.
            if (progressBar.getVisibility() != View.VISIBLE) {
                switch (v.getId()) {
                    case R.id.dialog_custom_cancel:
                        // fragment.dialog is the dialog this builder created, because
                        // showDeleteDialog stores it there.
                        fragment.dialog.dismiss();
                        break;
                    case R.id.dialog_custom_confirm:
                        confirm();
                        break;
                }
            }
        }

        private void confirm() {
            // Without a network only a toast appears; the dialog stays open and no data changes.
            if (!GlobeData.isConnected(Act)) {
                ToastUtil.showToast(fragment.getString(R.string.no_network));
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fragment.isProgressBarShowing = true;
                OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
                RequestNetCallback callback = new RequestNetCallback(position);
                // The template id is read by using position as an index into the fragment's type
                // templates at send time.
                String url = "http://api.sample-office.example/api/ApprovalType/deletetemplate?Token=" + Act.token + "&id=" + fragment.type.getTemplates().get(position).getId();

                // Both maps are empty; every parameter travels in the URL query string.
                util.doPost(url, new HashMap<>(), new HashMap<>(), callback);
            }
        }

        private class RequestNetCallback extends OkHttp3Utils.NetCallback {
            /**
             * Holds the index that was sent, so the same template is the one removed on success.
             */
            int position;

            public RequestNetCallback(int position) {
                this.position = position;
            }

            @Override
            public void onFailure(final IOException e) {
                System.out.println("e:" + e.getMessage());
                // Any I/O failure shows the generic connection message.
                showFailingMessage(fragment.getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                System.out.println("content:" + content);
                try {
                    JSONObject contentJson = new JSONObject(content);
                    // Code 0 means success; any other code shows the server's Message. A missing
                    // Code or Message, or a body that is not JSON, raises JSONException and falls
                    // back to the generic message.
                    int code = contentJson.getInt("Code");
                    switch (code) {
                        case 0:
                            // delete runs before update so that the posted refresh sees the
                            // changed lists.
                            delete();
                            update();
                            break;
                        default:
                            String message = contentJson.getString("Message");
                            showFailingMessage(message);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailingMessage(fragment.getString(R.string.connect_exception));
                }

            }

            private void delete() {
                ApprovalTemplate template = fragment.type.getTemplates().get(position);
                // Every entry in Act.templates with the same id is disabled and its type cleared,
                // which makes the add-template adapter draw it as selectable again.
                if (Act.templates.size() > 0) {
                    for (ApprovalTemplate temp : Act.templates) {
                        if (temp.getId().equals(template.getId())) {
                            temp.setEnable(false);
                            temp.setType(null);
                        }
                    }
                }
                // The removal uses the same index that was looked up at the start of this method.
                fragment.type.getTemplates().remove(position);
            }

            private void update() {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //在UI线程中执行
                        fragment.dialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing = false;

                        fragment.dialog.dismiss();//关闭dialog，并且刷新ui
                        fragment.update();
                    }
                });
            }

            /**
             * On failure only the progress state is reset and a toast is shown; the dialog stays
             * open so the user can try again or cancel.
             */
            private void showFailingMessage(final String message) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //在UI线程中执行
                        fragment.dialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing = false;
                        ToastUtil.showToast(message);
                    }
                });
            }


        }
    }

}
