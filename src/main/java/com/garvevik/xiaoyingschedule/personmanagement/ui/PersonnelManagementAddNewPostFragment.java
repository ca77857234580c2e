/*
 * A fragment that creates a new job post or edits an existing one, with the mode set by the "mark"
 * argument. onResume reads the arguments, fills the fields and sets up the host activity's title
 * bar buttons, and onPause hides those buttons again. Saving goes from onClick to
 * isPostHasContains, which asks the server whether the name is taken, and then to updatePostThread
 * for create or edit; an edit that keeps its name skips the check. Deleting first asks the server
 * how many employees hold the post, then judgeDeletePostDialog picks a dialog. Every network
 * result is moved onto the UI thread before views are touched, and returnFragment pops the back
 * stack.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfInt;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelManagementAddNewPostFragment extends BasicOldFragment implements View.OnClickListener {
    View rootView;
    /**
     * The host activity, cast in onCreateView; it supplies the token, company and user ids, the
     * title bar views and the fragment manager that the rest of the class relies on.
     */
    PersonnelAdministrationActivity Act;
    private EditText postName;
    private EditText position_statement;
    private TextView numberOfRemainingInput;
    private TextView deletePositionTextView;
    /**
     * The mode string from the arguments; only "编辑职位" (edit) and "添加职位" (add) are acted on, and
     * any other value or null makes save and returnFragment do nothing.
     */
    private String mark;
    private String currentPostName;
    private String currentPostType;
    /**
     * Starts empty so add mode sends an empty id in the name check; edit mode overwrites it from
     * the arguments.
     */
    private String currentPostId = "";
    private String currentPostTypeId;
    private String currentPostStatement;
    PersonnelManagementCanNotDeletePostDialog.Builder canNotDeletePostBuilder;
    PersonnelManagementCanNotDeletePostDialog canNotDeletePostDialog;
    PersonnelManagementCanDeletePostDialog.Builder canDeletePostBuilder;
    PersonnelManagementCanDeletePostDialog canDeletePostDialog;
    PersonnelManagementPostHasContainsDialog.Builder postHasContainsBuilder;
    PersonnelManagementPostHasContainsDialog postHasContainsDialog;
    /**
     * One listener is shared by all three dialogs, so dismissing any of them hides the keyboard.
     */
    DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();

    /**
     * Stays -1 until the employee-count reply arrives; judgeDeletePostDialog ignores negative
     * values, so no dialog appears before then.
     */
    public int personNumInPost = -1;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personnel_management_add_new_post, container, false);
        Act = (PersonnelAdministrationActivity) getActivity();
        postName = (EditText) rootView.findViewById(R.id.postName);
        position_statement = (EditText) rootView.findViewById(R.id.position_statement);
        numberOfRemainingInput = (TextView) rootView.findViewById(R.id.numberOfRemainingInput);
        // The watcher keeps the remaining-characters label in step with the description field.
        position_statement.addTextChangedListener(watcher);
        deletePositionTextView = (TextView) rootView.findViewById(R.id.deletePosition);
        deletePositionTextView.setOnClickListener(this);
        return rootView;
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remaining count is 140 minus the current length, so a 25-character description shows
            // "115".
            int numbers = 140 - s.toString().length();
            numberOfRemainingInput.setText(numbers + "");

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are applied in onResume rather than onCreateView because onPause hides the bar
        // buttons, and they must be restored each time this fragment comes back to the front.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mark = bundle.getString("mark");
            currentPostName = bundle.getString("postName");
            currentPostType = bundle.getString("postType");
            // Edit mode fills the form from the arguments, shows the delete button and uses a
            // cancel text on the left of the bar.
            if (mark != null && mark.equals("编辑职位")) {
                currentPostId = bundle.getString("postId");
                currentPostTypeId = bundle.getString("postTypeId");
                currentPostStatement = bundle.getString("postDescription");
                postName.setText(currentPostName);
                position_statement.setText(currentPostStatement);
                deletePositionTextView.setVisibility(View.VISIBLE);


                //设置共同显示部分
                Act.titleOnBar.setText("编辑职位");
                // 设置左上角的字样
                Act.leftTopEditTextOnBar.setText("取消");
                Act.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
                Act.leftTopEditTextOnBar.setOnClickListener(this);


                Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
                Act.rightTopTextOnBar.setText("保存");
                Act.rightTopTextOnBar.setOnClickListener(this);


            } else if (mark != null && mark.equals("添加职位")) {


                // Add mode takes only the category id, hides delete and clears the description
                // left over from an earlier visit.
                currentPostTypeId = bundle.getString("postTypeId");
                deletePositionTextView.setVisibility(View.GONE);
                position_statement.setText("");


                Act.titleOnBar.setText("添加职位");

                Act.leftTopTextOnBar.setVisibility(View.VISIBLE);
                Act.leftTopTextOnBar.setText("上一步");
                Act.leftTopTextOnBar.setOnClickListener(this);
                Act.leftTopImage.setVisibility(View.GONE);
                Act.leftTopImage.setOnClickListener(this);

                Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
                Act.rightTopTextOnBar.setText("保存");
                Act.rightTopTextOnBar.setOnClickListener(this);
            }

        }

        // Runs in both modes: the name field gets focus and the keyboard opens.
        postName.requestFocus();
        GlobeDataForTeam2.SetSelection(postName.getText().toString());
        GlobeDataForTeam3.showKeyBoard(Act);
    }

    @Override
    public void onPause() {
        // Hides every bar button this fragment may have shown, so the next screen starts with a
        // bare bar.
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.leftTopTextOnBar.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.GONE);
        Act.rightTopTextOnBar.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any branch, including the network ones that show dialogs.
        hideInputMethod();
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            // All three back-style controls pop a single back-stack entry.
            case R.id.return_button:
            case R.id.left_top_text_on_bar:
            case R.id.left_top_exit_text_on_bar:
                fm.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                // An empty name only shows an image toast; nothing is sent.
                if (postName.getText().toString() == null || postName.getText().toString().length() == 0) {
                    GlobeDataForTeam4.showToastImage(Act, R.drawable.noname);
                } else {
                    if (mark != null && mark.equals("编辑职位")) {
                        // When an edit keeps the post's own name, the duplicate check is skipped
                        // because the server would match the post against itself.
                        if (currentPostName.equals(postName.getText().toString())) {
                            updatePostThread();
                        } else {
                            isPostHasContains();
                        }
                    } else if (mark != null && mark.equals("添加职位")) {
                        isPostHasContains();
                    }
                }
                break;
            case R.id.deletePosition:
                    if(GlobeData.isConnected(Act))
                    {
                        // The server reply's integer data is the number of employees in this post;
                        // it is stored, then used to choose between the can-delete and
                        // cannot-delete dialogs.
                        String url="https://api.service.example/api/companyjob/isexistempolyee?Token="+Act.token+"&_id="+currentPostId;
                        Map<String, String> input = new HashMap<String, String>();
                        OkHttp3Utils.getInstance(Act).doGet(url, input, new ObjectCallBack<ApiResultOfInt>() {
                            @Override
                            public void onFailure(Exception e) {

                            }

                            @Override
                            public void onSuccess(final ApiResultOfInt content) {
                                // The reply is handled inside runOnUiThread because it leads to
                                // dialogs and view changes.
                                Act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(content.isSuccessful()){
                                            personNumInPost = content.getData();
                                            judgeDeletePostDialog();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    else {
                        ToastUtil.showToast(getString(R.string.network_unavailable));
                    }
                break;
        }
    }

    /**
     * Asks the server whether the typed name already exists in this category. It passes the
     * current post id, which is empty when adding. A true reply shows the "already exists" dialog;
     * a false reply saves.
     */
    public void isPostHasContains() {
        if(GlobeData.isConnected(Act)) {
            try {
                // The name is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive
                // in the query string.
                String url = "https://api.service.example/api/companyjob/isexistjob?Token=" + Act.token + "&name=" + URLEncoder.encode(postName.getText().toString(), "utf-8") + "&id=" + currentPostId + "&cid=" + currentPostTypeId;

                OkHttp3Utils.getInstance(Act).doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<ApiResultOfBoolean>() {
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onSuccess(final ApiResultOfBoolean apiResultOfBoolean) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (apiResultOfBoolean.isData()) {
                                    postHasContainDialog();
                                } else {
                                    updatePostThread();
                                }
                            }
                        });

                    }
                });
            } catch (Exception e) {
                // Catches the checked encoding exception from URLEncoder and any other error while
                // building or sending the request.
                e.printStackTrace();
            }
        }
        else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    /**
     * Builds the same JSON fields in both modes. Edit sends the existing id to the edit endpoint;
     * add sends an empty id to the create endpoint. Both read the name and description fresh from
     * the fields.
     */
    public void updatePostThread() {
        if (mark != null && mark.equals("编辑职位")) {
            if(GlobeData.isConnected(Act))
            {
                String url = "https://api.service.example/api/companyjob/edit?token=" + Act.token;
                String json = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID", currentPostId);
                    jsonObject.put("CompanyId", Act.companyId);
                    jsonObject.put("CategoryId",currentPostTypeId);
                    jsonObject.put("JobName", postName.getText().toString());
                    jsonObject.put("CreatorId", Act.userId);
                    jsonObject.put("JobDescription", position_statement.getText().toString());
                    // If a put throws, json stays empty and an empty body is posted.
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfBoolean>() {
                    @Override
                    public void onFailure(Exception e) {
                        showConnectFailMessage(getString(R.string.connect_exception));
                    }

                    @Override
                    public void onSuccess(final ApiResultOfBoolean content) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successful reply leaves the screen; otherwise the form
                                // stays open with its input.
                                if(content.isSuccessful()) {
                                    returnFragment();
                                }
                            }
                        });
                    }
                });
            }
            else {
                ToastUtil.showToast(getString(R.string.network_unavailable));
            }

        } else if (mark != null && mark.equals("添加职位")) {
            if(GlobeData.isConnected(Act))
            {
                String url = "https://api.service.example/api/companyjob/create?token=" + Act.token;
                String json = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID", "");
                    jsonObject.put("CompanyId", Act.companyId);
                    jsonObject.put("CategoryId",currentPostTypeId);
                    jsonObject.put("JobName", postName.getText().toString());
                    jsonObject.put("CreatorId", Act.userId);
                    jsonObject.put("JobDescription", position_statement.getText().toString());
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
                    @Override
                    public void onFailure(Exception e) {
                        showConnectFailMessage(getString(R.string.connect_exception));
                    }

                    @Override
                    public void onSuccess(final ApiResultOfString content) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(content.isSuccessful()) {
                                    // Reloads the post-type data in the activity before popping,
                                    // so the previous list shows the new post.
                                    Act.GetPostType("");
                                    returnFragment();
                                }
                            }
                        });

                    }
                });

            }
            else {
                ToastUtil.showToast(getString(R.string.network_unavailable));
            }
        }


    }

    /**
     * Shown when the server reports the name as taken; dismissing it hides the keyboard through
     * the shared listener.
     */
    public void postHasContainDialog() {
        postHasContainsBuilder = new PersonnelManagementPostHasContainsDialog.Builder(Act);
        postHasContainsDialog = postHasContainsBuilder.create();
        postHasContainsDialog.show();
        postHasContainsDialog.setOnDismissListener(dialogOnDismissListener);
    }

    /**
     * Zero employees opens the can-delete dialog with the post name; a positive count, for example
     * 3, opens the cannot-delete dialog with that number. The initial -1 opens neither.
     */
    public void judgeDeletePostDialog() {
        String deletingPostName = postName.getText().toString();
        if (personNumInPost == 0) {
            canDeletePostBuilder = new PersonnelManagementCanDeletePostDialog.Builder(Act, deletingPostName);
            canDeletePostDialog = canDeletePostBuilder.create();
            canDeletePostDialog.show();
            canDeletePostDialog.setOnDismissListener(dialogOnDismissListener);
        } else if (personNumInPost > 0) {
            canNotDeletePostBuilder = new PersonnelManagementCanNotDeletePostDialog.Builder(Act, deletingPostName, personNumInPost);
            canNotDeletePostDialog = canNotDeletePostBuilder.create();
            canNotDeletePostDialog.show();
            canNotDeletePostDialog.setOnDismissListener(dialogOnDismissListener);
        }
    }

    /**
     * Add mode pops two back-stack entries and edit mode pops one, so each returns to the screen
     * that started its flow; the keyboard is hidden in both cases.
     */
    public void returnFragment() {
        if (mark != null && mark.equals("添加职位")) {
            Act.fragmentManager.popBackStack();
            Act.fragmentManager.popBackStack();
        } else if (mark != null && mark.equals("编辑职位")) {
            Act.fragmentManager.popBackStack();

        }
        GlobeDataForTeam3.hideKeyBoard(Act, postName);
    }

    /**
     * Posts a delete for currentPostId. It checks the boolean data rather than isSuccessful, and
     * on true it reloads the post types and returns. Delete is shown only in edit mode, so
     * returnFragment pops one level here.
     */
    public void deletePostThread() {
        if(GlobeData.isConnected(Act)) {
            String url = "https://api.service.example/api/companyjob/delete?token=" +
                    Act.token + "&_id=" + currentPostId;
            OkHttp3Utils.getInstance(Act).doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<ApiResultOfBoolean>() {
                @Override
                public void onFailure(Exception e) {
                    showConnectFailMessage(getString(R.string.connect_exception));
                }

                @Override
                public void onSuccess(final ApiResultOfBoolean content) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(content.isData()) {
                                Act.GetPostType("");
                                returnFragment();
                            }
                        }
                    });
                }
            });

        }
        else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    //----------------------------dialog的操作-------------------------
    public class DialogOnDismissListener implements DialogInterface.OnDismissListener {
        public DialogOnDismissListener() {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Closing any of the post dialogs also closes the soft keyboard.
            hideInputMethod();
        }
    }

    private void hideInputMethod() {
        // The keyboard is hidden only when some view holds focus, since its window token is
        // needed; focus then moves to the top bar so the edit fields do not keep it.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) Act.topBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus ()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        Act.topBar.requestFocus();
    }
}
