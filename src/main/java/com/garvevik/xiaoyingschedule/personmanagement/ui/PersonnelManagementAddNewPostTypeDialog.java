/*
 * A dialog with a single name field, used both to create a new post category and to rename an
 * existing one. The Builder constructor picks the mode: the one-argument form is for create and
 * takes the add-category fragment from the main container; the four-argument form is for rename
 * and takes the choose-position fragment. create() inflates and wires the layout, and a
 * TextWatcher checks the typed name against the activity's categoryApiModels to disable confirm on
 * duplicates. Confirm and cancel close the dialog through the field the owning fragment keeps, so
 * that fragment must store the dialog that create() returns.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelManagementAddNewPostTypeDialog extends Dialog {


    public PersonnelManagementAddNewPostTypeDialog(Context context) {
        super(context);
    }

    public PersonnelManagementAddNewPostTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        TextView title;
        TextView confirm;
        TextView cancel;
        EditText inputName;
        ImageView delete;
        TextView postTypeHasContains;
        PersonnelAdministrationActivity Act;
        PersonnelManagementAddNewPostTypeFragment addNewPostTypeFragment;
        PersonnelManagementChoosePositionFragment choosePositionFragment;
        /**
         * The original name in rename mode; the watcher compares typed text against it.
         */
        String name;
        /**
         * Set only by the rename constructor; its being null is how the watcher and cancel tell
         * that the dialog is in create mode.
         */
        String postTitle;
        /**
         * Index into categoryApiModels of the category being renamed; its ID is sent to the rename
         * call.
         */
        int position;


        /**
         * 添加
         *
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
            Act=(PersonnelAdministrationActivity)context;
            // The cast assumes the fragment currently in the main container is the add-category
            // fragment when this dialog is built.
            addNewPostTypeFragment = (PersonnelManagementAddNewPostTypeFragment) Act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        }

        /**
         * 重命名
         *
         * @param context
         * @param name
         * @param title
         */
        public Builder(Context context, String name, String title, int position) {
            this.context = context;
            this.name = name;
            this.postTitle = title;
            this.position = position;
            Act=(PersonnelAdministrationActivity)context;
            // In rename mode the container must hold the choose-position fragment, which owns the
            // rename request and the dialog field dismissed here.
            choosePositionFragment = (PersonnelManagementChoosePositionFragment) Act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        }

        public PersonnelManagementAddNewPostTypeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PersonnelManagementAddNewPostTypeDialog dialog = new PersonnelManagementAddNewPostTypeDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_personnel_management_add_new_post_type, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            postTypeHasContains=(TextView)layout.findViewById(R.id.postTypehasContains);
            title = (TextView) layout.findViewById(R.id.dialog_create_or_rename_title);
            inputName = (EditText) layout.findViewById(R.id.dialog_input_post_type_name);
            delete = (ImageView) layout.findViewById(R.id.dialog_post_type_delete_image);
            confirm = (TextView) layout.findViewById(R.id.dialog_post_type_confirm);
            cancel = (TextView) layout.findViewById(R.id.dialog_post_type_cancel);
            // Only rename mode replaces the layout's title and prefills the current name.
            if (postTitle != null && postTitle.length() > 0) {
                title.setText(postTitle);
                inputName.setText(name);
            }
            inputName.addTextChangedListener(watcher);
            delete.setOnClickListener(this);
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);

            GlobeDataForTeam3.showKeyBoard(Act);
            // Called after the prefill so the selection is applied to the existing name.
            GlobeDataForTeam2.SetSelection(inputName.getText());
            return dialog;
        }


        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Create mode: an exact match with any existing category name shows the warning
                // and disables confirm, for example typing the name of an existing category; any
                // other text enables confirm.
                if (postTitle == null) {
                    postTypeHasContains.setVisibility(View.GONE);
                    for (int i = 0; i < addNewPostTypeFragment.Act.categoryApiModels.size(); i++) {
                        if (s.toString().equals(addNewPostTypeFragment.Act.categoryApiModels.get(i).getCategroyName())) {
                            postTypeHasContains.setVisibility(View.VISIBLE);
                            confirm.setEnabled(false);
                            return;
                        }
                    }
                    confirm.setEnabled(true);
                } else if (postTitle != null) {
                    postTypeHasContains.setVisibility(View.GONE);
                    for (int i = 0; i < choosePositionFragment.Act.categoryApiModels.size(); i++) {
                        // Rename mode: if the text equals the original name, the loop stops and
                        // confirm stays enabled. Otherwise each category is compared. With
                        // original "A" and categories [A, B], typing "B" passes index 0 and
                        // matches at index 1, so confirm is disabled; typing "A" breaks at once.
                        if (!name.equals(s.toString())) {
                            if (s.toString().equals(choosePositionFragment.Act.categoryApiModels.get(i).getCategroyName())) {
                                postTypeHasContains.setVisibility(View.VISIBLE);
                                confirm.setEnabled(false);
                                return;
                            }
                        } else {
                            break;
                        }
                    }
                    confirm.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_post_type_delete_image:
                    // Clearing by hand does not always fire the watcher's reset, so the warning is
                    // hidden here too.
                    inputName.setText("");
                    postTypeHasContains.setVisibility(View.GONE);
                    break;
                case R.id.dialog_post_type_confirm:
                    // The trim check also rejects names made only of spaces; the stored text
                    // itself is sent untrimmed.
                    if (inputName.getText().toString() == null || inputName.getText().toString().trim().length() == 0) {
                        ToastUtil.showToast("名称不能为空或纯空格");
                    } else {
                        if (postTitle != null && postTitle.equals("重命名")) {
                            // Rename hands the category's id and the new text to the owning
                            // fragment, which sends the request, and then closes its own dialog
                            // field.
                            choosePositionFragment.reNamePostTypeThread(choosePositionFragment.Act.categoryApiModels.get(position).getID(), inputName.getText().toString());
                            choosePositionFragment.postTypeRenameDialog.dismiss();
                        } else {
                            confirm();
                        }
                    }
                    GlobeDataForTeam3.hideKeyBoard(Act, inputName);
                    break;
                case R.id.dialog_post_type_cancel:
                    // Cancel closes whichever fragment-held dialog matches the mode set by the
                    // constructor.
                    if (postTitle != null) {
                        choosePositionFragment.postTypeRenameDialog.dismiss();
                    } else {
                        addNewPostTypeFragment.addNewPostTypeDialog.dismiss();
                    }
                    GlobeDataForTeam3.hideKeyBoard(Act, inputName);
                    break;
                default:
                    break;
            }
        }

        //点击确定后的操作
        private void confirm() {
            // Sends the company id, new name and creator id taken from the add-category fragment.
            // On a successful reply the activity reloads the post types on the UI thread.
            if(GlobeData.isConnected(Act)) {
                String url = "https://api.service.example/api/companyjob/addcategory?token=" + addNewPostTypeFragment.Act.token;
                String json = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CompanyId", addNewPostTypeFragment.companyId);
                    jsonObject.put("CategroyName", inputName.getText().toString());
                    jsonObject.put("CreatorId", addNewPostTypeFragment.userId);
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onSuccess(final ApiResultOfString content) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(content.isSuccessful()) {
                                    Act.GetPostType("");
                                }
                            }
                        });

                    }
                });
                // The dialog closes as soon as the request is queued, without waiting for the
                // reply; the reload happens after it has closed.
                addNewPostTypeFragment.addNewPostTypeDialog.dismiss();
            }
            else {
                ToastUtil.showToast(Act.getString(R.string.network_unavailable));
            }

        }
    }
}
