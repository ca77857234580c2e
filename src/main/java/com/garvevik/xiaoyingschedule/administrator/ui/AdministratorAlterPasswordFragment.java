/*
 * Lets the administrator change their password. Three text fields are watched so the confirm
 * button is enabled only while all three are non-empty, and pressing it checks the input locally
 * before posting the old and new passwords with the activity token. On a success code, the new
 * password is stored in the activity and in the system preferences. A success image then shows for
 * one second, and the fragment is replaced by the authentication fragment pre-filled with that
 * password. A string kept under "ask" in the same preferences is fetched from the server when
 * absent and handed to the first security-setting step. Views, navigation and the shared
 * transaction field all go through the hosting AdministratorActivity.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 管理员 修改密码（包括安全验证）
 * 使用该Fragment的有属性的Activity: Administrator
 */
public class AdministratorAlterPasswordFragment extends BasicOldFragment implements View.OnClickListener {
    View rootView;//view对象
    AdministratorActivity Act;
    TextView oldPasswordText;
    ImageView success;
    TextView security;//安全认证设置
    private EditText administratorPassword;//新密码
    private EditText oldPassword;//原密码
    private EditText confirmPassword;//新确认密码
    private TextView ensure_alter_pass;
    ImageView oldError;
    ImageView newError;
    ImageView comfirError;
    SharedPreferences PreferSys;
    /**
     * Cached value of the "ask" preference. It stays empty until it is read in onCreateView or set
     * by setRequest, and it is passed to the security step as it stands, even if still empty.
     */
    String ask = "";

    /**
     * Latest text of the old, new and confirm fields, kept current by the three watchers.
     * ensureAlterPass reads these strings, not the EditTexts.
     */
    String oldPassString = "", passString01 = "", passString02 = "";

    // 原密码 的监听文本
    TextWatcher textWatcher01 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Every edit hides the old-password error icon and re-checks the button. It is enabled
        // with the active background only when all three strings are non-empty, so typing into the
        // last empty field enables it and clearing any field disables it. Whitespace-only text
        // counts as non-empty here; ensureAlterPass rejects it later.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            oldPassString = s.toString();
            oldError.setVisibility(View.GONE);
            if (oldPassString.length() > 0 && passString01.length() > 0 && passString02.length() > 0) {
                ensure_alter_pass.setEnabled(true);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_03);
            } else {
                ensure_alter_pass.setEnabled(false);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_04);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // 新密码 的监听文本
    TextWatcher textWatcher02 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same enable rule as the old-password watcher; each change hides the new-password
            // error icon.
            passString01 = s.toString();
            newError.setVisibility(View.GONE);
            if (oldPassString.length() > 0 && passString01.length() > 0 && passString02.length() > 0) {
                ensure_alter_pass.setEnabled(true);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_03);
            } else {
                ensure_alter_pass.setEnabled(false);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_04);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    // 新确认密码 的监听文本
    TextWatcher textWatcher03 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same enable rule again; each change hides the confirm error icon.
            passString02 = s.toString();
            comfirError.setVisibility(View.GONE);
            if (oldPassString.length() > 0 && passString01.length() > 0 && passString02.length() > 0) {
                ensure_alter_pass.setEnabled(true);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_03);
            } else {
                ensure_alter_pass.setEnabled(false);
                ensure_alter_pass.setBackgroundResource(R.drawable.round_appointer_04);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_administrator_ausetthentication_alter_password, container, false);
        Act = (AdministratorActivity) getActivity();
        initViews();
        initViewEvents();
        // Must run after initViews, because it reads the label that initViews looks up.
        setAlpha();
        // Uses the cached "ask" when present. Otherwise it is requested from the server and filled
        // in later by setRequest, so a click on the security link before the reply arrives passes
        // an empty string.
        PreferSys = Act.getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
        ask = PreferSys.getString("ask", "");
        if (ask.length() == 0) {
            authAdminAsk();
        }
        return rootView;
    }
    public void authAdminAsk()
    {
        // Sends the activity token and expects a string result. On success, the data is saved
        // through setRequest on the UI thread; on failure, only a network toast is shown and ask
        // stays empty.
        String url = "http://api.example/api/auth/AdminAsk?Token=" + Act.token;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap(), new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(Act.getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final ApiResultOfString content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String adminAsk = content.getData();
                        setRequest(adminAsk);
                    }
                });
            }
        });
    }

    private void initViews() {
        oldPasswordText = (TextView) rootView.findViewById(R.id.administrator_old_password_text);
        success = (ImageView) rootView.findViewById(R.id.administrator_alter_success);
        security = (TextView) rootView.findViewById(R.id.administrator_security_alter_password);
        oldPassword = (EditText) rootView.findViewById(R.id.administrator_old_password);
        administratorPassword = (EditText) rootView.findViewById(R.id.administrator_new_password);
        confirmPassword = (EditText) rootView.findViewById(R.id.administrator_new_password_comfir);
        oldError = (ImageView) rootView.findViewById(R.id.administrator_old_password_error_image);
        newError = (ImageView) rootView.findViewById(R.id.administrator_new_password_error_image_01);
        comfirError = (ImageView) rootView.findViewById(R.id.administrator_new_password_error_image_02);
        ensure_alter_pass = (TextView) rootView.findViewById(R.id.ensure_alter_pass);

        // The fields are cleared before initViewEvents attaches the watchers, so these resets fire
        // no watcher, and the button starts disabled.
        oldPassword.setText("");
        administratorPassword.setText("");
        confirmPassword.setText("");
        ensure_alter_pass.setEnabled(false);
    }

    private void initViewEvents() {
        security.setOnClickListener(this);
        oldPassword.addTextChangedListener(textWatcher01);
        administratorPassword.addTextChangedListener(textWatcher02);
        confirmPassword.addTextChangedListener(textWatcher03);
        ensure_alter_pass.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        // Registered on each resume because the top-bar image belongs to the activity and outlives
        // this fragment's views.
        Act.leftTopImage.setOnClickListener(this);
        Act.titleOnBar.setText(R.string.admin_39);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click; ids not matched below do nothing further.
        Act.hideInputMethod();
        switch (v.getId()) {
            case R.id.administrator_security_alter_password://安全认证设置
                administratorSecurityAlterFragment(ask);
                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.ensure_alter_pass:
                ensureAlterPass();
                break;
        }
    }

    /**
     * Gives only the first character (span 0 to 1) the colour value 0, which is fully transparent.
     * The character keeps its place in the layout but is not drawn, and the label text must be at
     * least one character long or setSpan throws.
     */
    private void setAlpha() {
        SpannableStringBuilder builder = new SpannableStringBuilder(oldPasswordText.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.alpha(0));
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oldPasswordText.setText(builder);
    }

    //回到管理员认证 页面
    private void administratorAuthenticationFragment(String passString) {
        // Removes whatever fills the main container, adds the authentication fragment and records
        // the swap on the back stack. An existing tagged instance is re-added as is, so passString
        // reaches only a newly created one. commitAllowingStateLoss lets this run from the delayed
        // callback even after state has been saved.
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("AdministratorAuthenticationFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new AdministratorAuthenticationFragment(passString), "AdministratorAuthenticationFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commitAllowingStateLoss();
    }

    //管理员 安全认证设置 步骤一
    private void administratorSecurityAlterFragment(String ask) {
        // Same swap for step one of the security setting, always with a new instance that carries
        // the current ask. It uses commit, so it has to run before the activity saves its state,
        // as it does from a click.
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Act.fragmentManager.findFragmentByTag("administratorSecurityAlterFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        Act.Ft.add(R.id.main_activity_container, new AdministratorSecurityAlterStepOneFragment(ask), "administratorSecurityAlterFragment");
        Act.Ft.commit();
    }

    /**
     * Writes with commit before setting the field, so a later onCreateView finds the value cached
     * and skips the request.
     */
    public void setRequest(String ask) {
        SharedPreferences.Editor editor = PreferSys.edit();
        editor.putString("ask", ask);
        editor.commit();
        this.ask = ask;
    }

    /**
     * Runs every check instead of stopping at the first, so all failing fields show their error
     * icon at once, and modifyPassword is called only if none fired. Example: old "abc", new
     * "12345", confirm "12345" pass the empty and match checks, but 5 < 6 flags both new and
     * confirm.
     */
    private void ensureAlterPass() {
        Boolean isError = false;
        if (passString01.length() == 0 || passString02.length() == 0) {
            isError = true;
            if (passString01.length() == 0) newError.setVisibility(View.VISIBLE);
            if (passString02.length() == 0) comfirError.setVisibility(View.VISIBLE);
        }
        // The trimmed checks catch whitespace-only input, which the length checks and the watchers
        // accept. The old password is checked only here.
        if (oldPassString.trim().length() == 0 || passString01.trim().length() == 0 || passString02.trim().length() == 0) {
            isError = true;
            if (oldPassString.trim().length() == 0) oldError.setVisibility(View.VISIBLE);
            if (passString01.trim().length() == 0) newError.setVisibility(View.VISIBLE);
            if (passString02.trim().length() == 0) comfirError.setVisibility(View.VISIBLE);
        }
        if (!passString01.equals(passString02)) {
            isError = true;
            comfirError.setVisibility(View.VISIBLE);
        }
        // The new password must be 6 to 64 characters; the confirm field is flagged by its own
        // length.
        if (passString01.length() < 6 || passString01.length() > 64) {
            isError = true;
            if (passString01.length() < 6 || passString01.length() > 64)
                newError.setVisibility(View.VISIBLE);
            if (passString02.length() < 6 || passString02.length() > 64)
                comfirError.setVisibility(View.VISIBLE);
        }
        if (!isError) {
            modifyPassword(oldPassString, passString01);
        }
    }

    public void modifyPassword(String oldPassword, String newPassword) {
        // Both passwords are percent-encoded with Uri.encode before being appended as query
        // parameters, and both maps passed to doPost are empty.
        String url = "https://api.example/api/auth/ModifyPassword?Token=" + Act.token + "&OldPassword=" + Uri.encode(oldPassword) + "&NewPassword=" + Uri.encode(newPassword);
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(Act.getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                // handleServerException reduces the body to a code string. "0" leads to
                // modifyPasswordSuccess, "1" does nothing here, and any other value is shown as a
                // toast. Work that touches views is moved to the UI thread.
                final String message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                modifyPasswordSuccess();
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;
                }
            }
        });
    }


    public void modifyPasswordSuccess() {
        // Both the activity field and the "adminPassword" preference receive the new value,
        // written synchronously with commit.
        Act.adminPassword = passString01;
        SharedPreferences PreferSys = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferSys.edit();
        editor.putString("adminPassword", passString01);
        editor.commit();
        success.setVisibility(View.VISIBLE);
        // After 1000 ms the success image is hidden and the screen moves to authentication,
        // pre-filled with the new password. The Handler binds to the looper of the calling thread,
        // which is the UI thread because this runs from runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                success.setVisibility(View.GONE);
                administratorAuthenticationFragment(passString01);
            }
        }, 1000);
    }
}
