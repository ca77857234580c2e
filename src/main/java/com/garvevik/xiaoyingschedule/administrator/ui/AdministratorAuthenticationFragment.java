/*
 * Shows the administrator password prompt and posts the entered password with the activity token
 * to a login call. A "0" result swaps the main container to AdministratorFragment; any other code
 * or a network failure resets the prompt's look instead. The prompt can be pre-filled through the
 * one-argument constructor, which the password-change screen uses after a successful change. A
 * link opens AdministratorAlterPasswordFragment, and an eye icon toggles whether the password is
 * shown. Fragment swaps use the hosting AdministratorActivity's manager and its shared transaction
 * field.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 管理员 身份验证
 * 使用该Fragment的有属性的Activity: Administrator
 */
public class AdministratorAuthenticationFragment extends BasicOldFragment implements View.OnClickListener {
    AdministratorActivity activity;// 获取父节点activity
    View rootView;             // view对象
    private TextView administrator_lebel;
    private EditText administratorPassword;//密码
    private TextView application_entry;//申请进入
    private TextView update_password;//修改密码
    private TextView agreeLabel;
    public ImageView progressImage;
    ImageView visible;
    Boolean isVisible = false;
    /**
     * Text to pre-fill. It stays empty with the no-argument constructor, which Android uses when
     * it recreates a fragment, so a recreated instance starts blank.
     */
    String passString = "";

    public AdministratorAuthenticationFragment() {

    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public AdministratorAuthenticationFragment(String passString) {
        this.passString = passString;
    }

    //密码 监听文本
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(" 管理员身份验证", "fragment");
        rootView = inflater.inflate(R.layout.fragment_administrator_authentication, container, false);
        activity = (AdministratorActivity) getActivity();
        initViews();
        initViewEvents();
        // Pre-filled from passString after the listeners are attached, then the keyboard is raised
        // so the administrator can confirm or edit the text straight away.
        administratorPassword.setText(passString);
        GlobeDataForTeam2.SetSelection(administratorPassword.getText());
        GlobeDataForTeam3.showKeyBoard(activity);
        return rootView;
    }

    private void initViews() {
        administrator_lebel = (TextView) rootView.findViewById(R.id.administrator_lebel);
        administratorPassword = (EditText) rootView.findViewById(R.id.administratorPassword);
        application_entry = (TextView) rootView.findViewById(R.id.application_entry);
        update_password = (TextView) rootView.findViewById(R.id.update_password);
        agreeLabel = (TextView) rootView.findViewById(R.id.agree_label);
        progressImage = (ImageView) rootView.findViewById(R.id.progress_image);
        visible = (ImageView) rootView.findViewById(R.id.visible);
    }

    private void initViewEvents() {
        administratorPassword.addTextChangedListener(watcher);
        visible.setOnClickListener(this);
        application_entry.setOnClickListener(this);
        update_password.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // 恢复时重置界面状态
        activity.topBar.setVisibility(View.VISIBLE);
        // Each resume restores the default prompt look and hides the agree label and progress
        // image, undoing any state a previous attempt left. The top-bar image is pointed at this
        // fragment's onClick.
        activity.imageViewOnBar.setVisibility(View.VISIBLE);
        activity.imageViewOnBar.setOnClickListener(this);
        activity.titleOnBar.setText(R.string.admin_46);
        administrator_lebel.setTextColor(getResources().getColor(R.color._333333));
        application_entry.setBackgroundResource(R.drawable.round_rectangle5);
        update_password.setVisibility(View.VISIBLE);
        agreeLabel.setVisibility(View.GONE);
        progressImage.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        GlobeDataForTeam3.hideKeyBoard(activity, activity.titleOnBar);
        switch (v.getId()) {
            case R.id.return_button:
                // Back from this screen closes the whole activity instead of popping the back
                // stack.
                activity.finish();
                break;
            case R.id.application_entry://申请进入
                this.applyEntry();
                break;
            case R.id.update_password:
                administratorArterFragment();
                break;
            case R.id.visible:
                // Flips the flag, the icon and the input type together. The text is passed to
                // SetSelection again after the input type changes.
                if (isVisible) {
                    isVisible = false;
                    visible.setImageResource(R.drawable.hidden);
                    administratorPassword.setInputType(129);
                } else {
                    isVisible = true;
                    visible.setImageResource(R.drawable.show);
                    administratorPassword.setInputType(144);
                }
                GlobeDataForTeam2.SetSelection(administratorPassword.getText());
                break;
        }
    }

    private void administratorArterFragment() {
        // Removes the current fragment and adds a new password-change fragment on the back stack.
        // Popping the stack in that fragment reverses the transaction and brings this prompt back.
        activity.fgRoot = activity.fm.findFragmentById(R.id.main_activity_container);
        activity.fm.findFragmentByTag("AdministratorAlterPasswordFragment");
        activity.Ft = activity.fm.beginTransaction();
        activity.Ft.remove(activity.fgRoot);
        activity.Ft.addToBackStack(null);
        activity.Ft.add(R.id.main_activity_container, new AdministratorAlterPasswordFragment(), "AdministratorAlterPasswordFragment");
        activity.Ft.commit();
    }

    private void applyEntry() {
        Editable pass01 = administratorPassword.getText();
        String passString01 = pass01.toString();
        // Empty input is rejected locally with a toast. Otherwise the eye icon is hidden while the
        // request runs, and both loginPasswordSuccess and loginPasswordFailed make it visible
        // again.
        if (passString01.length() == 0) {
            ToastUtil.showToast("密码不能为空");
        } else {
            visible.setVisibility(View.INVISIBLE);
            authLogin(passString01);
        }
    }

    public void authLogin(String password) {
        // The password is percent-encoded into the query next to the token. Every result path
        // moves to the UI thread because the handlers change views.
        String url = "https://api.example/api/auth/Login?Token=" + activity.token + "&Password=" + Uri.encode(password);
        OkHttp3Utils.getInstance(activity).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity.getString(R.string.network_failed));
                        loginPasswordFailed();
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                // "0" opens the admin screen, "1" resets the prompt silently, and any other code
                // resets it and shows that text as a toast.
                final String message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginPasswordSuccess();
                            }
                        });
                        break;
                    case "1":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginPasswordFailed();
                            }
                        });
                        break;
                    default:
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginPasswordFailed();
                                ToastUtil.showToast(message);
                            }
                        });
                        break;
                }
            }
        });
    }

    public void loginPasswordSuccess() {
        visible.setVisibility(View.VISIBLE);
        agreeLabel.setVisibility(View.GONE);
        FragmentManager Fm = activity.fm;
        // Replaces the current fragment with AdministratorFragment, reusing a tagged instance if
        // one exists. The swap is on the back stack, so back returns to the prompt, and
        // commitAllowingStateLoss lets it run after state was saved.
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = Fm.findFragmentByTag("AdministratorFragment");
        FragmentTransaction Ft = Fm.beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new AdministratorFragment(), "AdministratorFragment");
        } else {
            Ft.add(R.id.main_activity_container, fg, "AdministratorFragment");
        }
        Ft.commitAllowingStateLoss();
    }

    public void loginPasswordFailed() {
        // Restores the same label colour, button background and link visibility that onResume
        // sets, and brings back the eye icon.
        visible.setVisibility(View.VISIBLE);
        administrator_lebel.setTextColor(activity.getResources().getColor(R.color._333333));
        application_entry.setBackgroundResource(R.drawable.round_rectangle5);
        update_password.setVisibility(View.VISIBLE);
        agreeLabel.setVisibility(View.GONE);
    }
}
