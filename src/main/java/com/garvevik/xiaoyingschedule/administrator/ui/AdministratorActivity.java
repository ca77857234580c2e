/*
 * Hosts the administrator screens in one fragment container and decides which fragment to show
 * first. With the gotoManage extra it adds AdministratorFragment directly. Otherwise
 * authNeedPassword asks the server whether a password is needed, and the answer, posted to the UI
 * thread, adds either the set-password fragment or the authentication fragment; on failure it
 * shows a toast and closes. onBackPressed closes the activity from most fragments and swaps the
 * security-alter fragment back to authentication. The activity registers with AppManager on create
 * and removes itself on destroy.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;

public class AdministratorActivity extends BasicOldActivity implements View.OnClickListener {
    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;
    public TextView rightTopTextOnBar;
    public FragmentManager fm = null;
    FragmentTransaction Ft;
    /**
     * Kept so the asynchronous auth results can tell a fresh start (null) from a recreation, where
     * the fragment manager restores the earlier fragment and adding another would stack a
     * duplicate.
     */
    Bundle savedInstanceState;
    Fragment fgRoot;
    public String adminPassword;
    /**
     * Read from the private system preferences in onCreate. It is empty when no token was saved.
     */
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        fm = getSupportFragmentManager();
        this.savedInstanceState = savedInstanceState;

        Log.v("管理员身份验证", "actiiv");
        // Views must be looked up here because onResume uses topBar and titleOnBar.
        initViews();
        initViewEvents();
        // Must run before authNeedPassword below, which puts the token into its request URL.
        token = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE).getString("userData_Token", "");
        boolean gotoManage = getIntent().getBooleanExtra("gotoManage",false);
        // A false or absent gotoManage extra takes the password-check path.
        if(gotoManage){
            fm.beginTransaction().add(R.id.main_activity_container, new AdministratorFragment(), "AdministratorFragment").commit();
        }else{
            authNeedPassword();
        }

    }

    private void initViews() {
        topBar = findViewById(R.id.actionBar_main);
        imageViewOnBar = topBar.findViewById(R.id.return_button);
        titleOnBar = topBar.findViewById(R.id.title_Actionbar);
        rightTopTextOnBar = topBar.findViewById(R.id.addFriend);
    }

    private void initViewEvents() {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fm.findFragmentById(R.id.main_activity_container);
        if (fragment != null) {

            if (fragment instanceof AdministratorAuthenticationFragment) {
                finish();
            } else if (fragment == fm.findFragmentByTag("administratorSecurityAlterFragment")) {
                Ft = fm.beginTransaction();
                Ft.remove(fragment);
                Ft.addToBackStack(null);
                Ft.add(R.id.main_activity_container, new AdministratorAuthenticationFragment(), "AdministratorAuthenticationFragment");
                Ft.commit();
            } else if (fragment instanceof AdministratorAuthenticationSetAdminPassFragment) {
                finish();
            } else if (fragment instanceof AdministratorFragment) {
                finish();
            } else {
                super.onBackPressed();
            }

        }
    }

    @Override
    protected void onResume() {
        topBar.setVisibility(View.VISIBLE);
        titleOnBar.setText("综合管理");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * True adds the set-admin-password fragment and false adds the authentication fragment.
     * commitAllowingStateLoss lets the commit go through even if the answer arrives after the
     * activity's state was saved.
     */
    public void authNeedPasswordSuccess(Boolean isNeedPassword) {
        if (isNeedPassword) {

            if (savedInstanceState == null) {
                fm.beginTransaction().add(R.id.main_activity_container, new AdministratorAuthenticationSetAdminPassFragment(), "AdministratorAuthenticationSetAdminPassFragment").commitAllowingStateLoss();
            }
        } else {
            if (savedInstanceState == null) {
                fm.beginTransaction().add(R.id.main_activity_container, new AdministratorAuthenticationFragment(), "administratorAuthenticationFragment").commitAllowingStateLoss();
            }
        }
    }

    /**
     * On a recreated activity the restored fragment stays and only the toast shows. On a fresh
     * start the activity also closes.
     */
    public void authNeedPasswordFailed(String message) {
        ToastUtil.showToast(message);
        if (savedInstanceState == null) {
            finish();
        }
    }

    @Override
    public void hideInputMethod() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) titleOnBar.getContext().getSystemService(AdministratorActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Moves focus to the title view after hiding the keyboard, so the field that had focus
        // loses it.
        titleOnBar.requestFocus();

    }

    public void authNeedPassword() {


        // Uses the token read in onCreate. The reply's boolean data picks the fragment in
        // authNeedPasswordSuccess.
        String url = "http://webapi.example/api/auth/needpassword?Token=" + token;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(), new ObjectCallBack<ApiResultOfBoolean>() {
            @Override
            public void onFailure(Exception e) {

                // Both outcomes are posted to the UI thread because they add fragments, show a
                // toast or finish the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authNeedPasswordFailed(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final ApiResultOfBoolean content) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authNeedPasswordSuccess(content.isData());
                    }
                });
            }


        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
            default:
                break;
        }
    }

}
