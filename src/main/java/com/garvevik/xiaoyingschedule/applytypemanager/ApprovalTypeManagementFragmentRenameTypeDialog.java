/*
 * Builds and runs a dialog that renames one approval type, picked by its position in the
 * activity's shared types list. The Builder's create() inflates the layout, fills the input with
 * the current name and makes the Builder the click handler for all three buttons. Confirm checks
 * the text, then posts a rename request with the token, type id and encoded name. The callback
 * works on the owning fragment's state: on success it sets the new name on the shared type object,
 * clears the progress state, dismisses the dialog and calls the fragment's update(). The callback
 * reaches the progress bar through fragment.renameDialogBuilder and dismisses through
 * fragment.renameDialog, so the fragment must keep both.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalTypeManagementFragmentRenameTypeDialog extends Dialog {
    public ApprovalTypeManagementFragmentRenameTypeDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with the R.style.Dialog theme.
     */
    public ApprovalTypeManagementFragmentRenameTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the view references that create() binds and handles their clicks, so create() must run
     * before any click arrives.
     */
    public static class Builder implements View.OnClickListener {
        private Context context;
        private TextView title;
        private ImageView delete;
        private EditText inputName;
        private TextView confirm;
        private TextView cancel;
        /**
         * Set when confirm is pressed and read again in onSuccess, so the name stored on the type
         * is the one that was sent.
         */
        private String name;
        /**
         * While this is visible a request is in flight, and onClick ignores every tap.
         */
        private ProgressBar progressBar;

        /**
         * The network callback reaches the progress bar through fragment.renameDialogBuilder and
         * this getter.
         */
        public ProgressBar getProgressBar() {
            return progressBar;
        }

        private ApprovalTypeManagementActivity Act;
        private ApprovalTypeManagementFragment fragment;
        /**
         * This is the same object held in Act.types, so setName in onSuccess changes the entry the
         * list adapter reads.
         */
        private ApprovalTemplate.ApprovalType type;

        /**
         * The context must be an ApprovalTypeManagementActivity or the cast throws, and position
         * must be a valid index into Act.types. The fragment in R.id.activity_new_custom_content
         * must be an ApprovalTypeManagementFragment, because its strings and state are used later.
         */
        public Builder(Context context, int position) {
            this.context = context;
            Act = (ApprovalTypeManagementActivity) context;
            type = Act.types.get(position);
            Act = (ApprovalTypeManagementActivity) context;
            fragment = (ApprovalTypeManagementFragment) Act.getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);
        }

        @SuppressLint("InflateParams")
        public ApprovalTypeManagementFragmentRenameTypeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ApprovalTypeManagementFragmentRenameTypeDialog dialog = new ApprovalTypeManagementFragmentRenameTypeDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_create_or_rename, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            title = (TextView) layout.findViewById(R.id.dialog_create_or_rename_title);
            inputName = (EditText) layout.findViewById(R.id.dialog_create_or_rename_input_name);
            delete = (ImageView) layout.findViewById(R.id.dialog_create_or_rename_delete_image);
            confirm = (TextView) layout.findViewById(R.id.dialog_create_or_rename_confirm);
            cancel = (TextView) layout.findViewById(R.id.dialog_create_or_rename_cancel);
            progressBar= (ProgressBar) layout.findViewById(R.id.progress_bar_custom);
            title.setText(fragment.getString(R.string.approval_process_management_104));
            inputName.setText(type.getName());
            GlobeDataForTeam2.SetSelection(inputName.getText());
            delete.setOnClickListener(this);
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Ignoring taps while loading stops a second request being sent, and stops the dialog
            // being closed before the reply arrives.
            if (progressBar.getVisibility()!=View.VISIBLE) {
                switch (view.getId()) {
                    case R.id.dialog_create_or_rename_delete_image:
                        inputName.setText("");
                        break;
                    case R.id.dialog_create_or_rename_confirm:
                        name = inputName.getText().toString();
                        // Whitespace-only text is rejected because "  " trims to length 0. The
                        // same-name check is exact and untrimmed, so "Trip " against a current
                        // "Trip" still goes on to confirm().
                        if (name == null || name.trim().length() == 0) {
                            ToastUtil.showToast(fragment.getString(R.string.approval_type_management_269));
                        } else if (name.equals(type.getName())) {
                            ToastUtil.showToast(fragment.getString(R.string.approval_type_management_294));
                        } else {
                            confirm();
                        }
                        break;
                    case R.id.dialog_create_or_rename_cancel:
                        // Closes through fragment.renameDialog, not a local reference, so that
                        // field must hold the dialog returned by create().
                        GlobeDataForTeam3.hideKeyBoard(Act, title);
                        fragment.renameDialog.dismiss();
                        break;
                }
            }
        }

        /**
         * With no connection it only shows a toast and changes nothing. Otherwise it marks loading
         * both locally and in fragment.isProgressBarShowing before posting. All parameters travel
         * in the query string and both maps are empty. Uri.encode keeps spaces and non-ASCII names
         * intact; for example "A B" is sent as "A%20B".
         */
        private void confirm() {
            if (!GlobeData.isConnected(fragment.Act)) {
                ToastUtil.showToast(fragment.getString(R.string.no_network));
            } else {
                progressBar.setVisibility(View.VISIBLE);
                fragment.isProgressBarShowing=true;
                RequestNetCallback callback = new RequestNetCallback();
                OkHttp3Utils util = OkHttp3Utils.getInstance(Act);
                util.doPost("http://webapi.schedule-service.example/api/ApprovalType/rename" + "?Token=" + Act.token + "&id=" + type.getId() + "&name=" + Uri.encode(name), new HashMap(), new HashMap(), callback);
            }
        }

        /**
         * Every UI change is posted through Act.runOnUiThread, so these callbacks work even when
         * called off the main thread.
         */
        private class RequestNetCallback extends OkHttp3Utils.NetCallback {

            @Override
            public void onFailure(IOException e) {
                System.out.println("e:" + e.getMessage());
                showFailingMessage(fragment.getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                System.out.println("content:" + content);
                try {
                    JSONObject result = new JSONObject(content);
                    int code = result.getInt("Code");
                    if (code == 0) {
                        // The shared type is renamed on the callback's thread, before the UI
                        // runnable refreshes the list.
                        type.setName(name);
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
             * The order matters: hide the keyboard, clear the progress state, dismiss, then
             * refresh the fragment.
             */
            private void update() {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobeDataForTeam3.hideKeyBoard(Act, title);
                        fragment.renameDialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        fragment.renameDialog.dismiss();
                        fragment.update();
                    }
                });
            }

            /**
             * The dialog stays open with the typed text. Because the progress bar is hidden again,
             * the buttons respond and the user can retry.
             */
            private void showFailingMessage(final String message) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlobeDataForTeam3.hideKeyBoard(Act, title);
                        fragment.renameDialogBuilder.getProgressBar().setVisibility(View.GONE);
                        fragment.isProgressBarShowing=false;
                        ToastUtil.showToast(message);
                    }
                });
            }
        }
    }
}
