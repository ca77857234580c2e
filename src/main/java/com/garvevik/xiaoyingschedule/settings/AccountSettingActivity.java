/*
 * Runs the account settings screen, where the user links or unlinks WeChat and can open password
 * change. On start it asks the server whether WeChat is linked, and the reply sets the checkbox
 * and nickname. Checking the box leads through a confirm dialog to a WeChat profile fetch through
 * UMShareAPI, then a WeChat login request. A reply meaning no phone is bound opens a dialog that
 * gets an SMS code and posts the binding, and a successful reply saves the user data to two
 * SharedPreferences files. Unchecking opens an unbind dialog that posts the unlink. Every server
 * reply returns through mHandler into onHandleMessage, keyed by msg.what, and the needRollBack
 * flag, shared by both dialogs, decides whether a dismiss puts the checkbox back.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfWeChatInfo;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class AccountSettingActivity extends BaseNewActivity implements View.OnClickListener {


    @BindView(R.id.modify_password)
    TextView modifyPwdTv;

    @BindView(R.id.link_wechat_check)
    CheckBox linkWechatCheckBox;

    @BindView(R.id.user_wechat_nick)
    TextView wechatNickTv;

    /**
     * Created on first use and then reused, so its listeners are attached only once.
     */
    private CustomTipDialog openWeChatDialog;

    private UnbindWeChatDialog unbindWeChatDialog;

    private BindPhoneDialog bindPhoneDialog;

    /**
     * unionid, openid and weChatName are filled in umAuthListener.onComplete and later passed to
     * BindPhoneDialog and shown as the nickname.
     */
    private String unionid;

    private String openid;

    /**
     * Drives the resend countdown on the dialog's get-code button; it is cancelled before a
     * replacement starts and in onDestroy.
     */
    private MyCountTimer myCountTimer;

    private String weChatName;

    /**
     * True means a dialog dismiss should undo the checkbox toggle. Confirm buttons set it false
     * just before dismissing, and each onDismiss sets it back to true for the next dialog.
     */
    private boolean needRollBack=true;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        setTitle("账号设置");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        Log.d("AccountSettingActivity"," = "+linkWechatCheckBox.isChecked());

        // The reply arrives in onHandleMessage as API_CHECK_WECHAT_BIND and sets the checkbox
        // state.
        Api.doGet(this,Api.API_CHECK_WECHAT_BIND,mHandler,false, Api.apiPathBuild().checkWeChatBind(getToken()));
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {

            case Api.API_DISS_WE_CHAT:
                wechatNickTv.setText("");
                break;

            // Both a login started from onComplete and a bind posted from BindPhoneDialog end
            // here, so one success path serves both.
            case Api.API_WECHAT_LOGIN:
            case Api.API_WECHAT_BIND:
                ApiResultOfAccountLoginV2 loginResult = (ApiResultOfAccountLoginV2) msg.obj;

                if (loginResult.getCode() == 600002) {
                    //手机号未绑定，显示绑定弹窗
                    bindPhoneDialog = new BindPhoneDialog(AccountSettingActivity.this, unionid, openid,weChatName);
                    bindPhoneDialog.show();
                    // Returning skips the nickname and the save below, because the user still has
                    // to bind a phone.
                    return;
                }
                wechatNickTv.setText(weChatName);

                // On a direct login no bind dialog has been shown yet, so the null check is
                // needed.
                if (bindPhoneDialog != null) {
                    bindPhoneDialog.dismiss();
                }
                //登录成功，保存用户的信息
                saveUserInformation(loginResult.getData());
                break;
            case Api.API_WECHAT_BIND_CODE:

               if (myCountTimer != null) {
                   myCountTimer.cancel();
               }
               // The timer runs 60000 ms in 1000 ms steps, which gives 60 ticks on the button.
               // bindPhoneDialog is non-null here because this request is sent only from that
               // dialog's get-code button.
               myCountTimer = new MyCountTimer(this, 60000, 1000, bindPhoneDialog.getCodeTv, R.string.string_repeat_get_inentifying_code,R.color._fea000,R.color._cccccc);
                myCountTimer.start();
                break;

            case Api.API_CHECK_WECHAT_BIND:

                ApiResultOfWeChatInfo result=(ApiResultOfWeChatInfo)msg.obj;

                // Null data means no WeChat account is linked to this user.
                if(result.getData()==null)
                {
                    linkWechatCheckBox.setChecked(false);
                }else {

                    linkWechatCheckBox.setChecked(true);
                    wechatNickTv.setText(result.getData().getWechatName());
                }
            // The bind-check case has no break and runs into default, which only breaks.
            default:

                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the dialog's button after the activity is
        // gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 保存用户信息
     *
     * @param data
     */
    private void saveUserInformation(ApiResultOfAccountLoginV2.AccountLoginV2 data) {

        // commit writes to disk synchronously before returning. The company count stored is only
        // the size of the login's company list, not the list itself.
        SharedPreferences userSp = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userSp.edit();
        edit.putString("userData_Token", data.getToken());
        edit.putString("userData_Username", data.getUsername());
        edit.putString("userData_ProfileId", data.getProfile().getProfileId());
        edit.putString("userData_Fullname", data.getProfile().getFullname());
        edit.putString("userData_FaceUrl", data.getProfile().getFaceUrl());
        edit.putString("person_nick", data.getProfile().getNick());
        edit.putString("person_signature", data.getProfile().getSignature());
        // Writes only the number of companies, for example 3 for three entries.
        edit.putInt(getString(R.string.myCompanysSize), data.getInCompanyList().size());
        edit.commit();
        //保存用户名
        saveAccountAndPassword(data.getUsername());

    }

    //保存登陆的手机号
    private void saveAccountAndPassword(String account) {
        SharedPreferences sp = getSharedPreferences(getString(R.string.save_account_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The same username goes under two keys, and BindPhoneDialog later reads person_mobile to
        // prefill its number.
        editor.putString(getString(R.string.save_account), account);
        //保存下手机号，给其他地方使用(比如设置页面的绑定手机号等)
        editor.putString(getString(R.string.person_mobile), account);
        editor.commit();
    }

    @OnClick({R.id.link_wechat_check, R.id.modify_password})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.link_wechat_check:

                // A CheckBox toggles before its click listener runs, so checked here means the
                // user has just ticked it and wants to link.
                if (linkWechatCheckBox.isChecked()) {

                    if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        showBindPopupWindow();

                    } else {
                        ToastUtil.showToast("请先下载微信");
                        // Without WeChat installed, the tick is undone at once.
                        linkWechatCheckBox.setChecked(false);
                    }

                } else {
                    showUnbindPopupWindow();
                }
                break;

            // This case has no break and runs into default, which only breaks.
            case R.id.modify_password:

                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);

            default:
                break;
        }
    }

    private void showBindPopupWindow() {

        if (openWeChatDialog != null) {
            openWeChatDialog.show();
            return;
        }
        // The dialog is built only when openWeChatDialog is still null, so a second tick reuses
        // it.
        openWeChatDialog = new CustomTipDialog(this, "\"小赢计划\"想要打开\"微信\"", "取消", "打开");
        openWeChatDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeChatDialog.dismiss();
            }
        });
        openWeChatDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so onDismiss keeps the tick while authorization runs;
                // onError and onCancel uncheck the box if it fails.
                needRollBack=false;
                openWeChatDialog.dismiss();
                UMShareAPI.get(AccountSettingActivity.this).getPlatformInfo(AccountSettingActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
        openWeChatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Dismissing through cancel leaves needRollBack true, so the tick is removed.
                if(needRollBack)
                    linkWechatCheckBox.setChecked(false);

                needRollBack=true;


            }
        });
        openWeChatDialog.show();
    }

    private void showUnbindPopupWindow() {

        if (unbindWeChatDialog != null) {
            unbindWeChatDialog.show();
            return;
        }
        unbindWeChatDialog = new UnbindWeChatDialog(this);


        unbindWeChatDialog.setCancelOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWeChatDialog.dismiss();

            }
        });


        unbindWeChatDialog.setConfirmOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The unlink request sends an empty body; the token in the path identifies the
                // user.
                Map<String, String> map = new ArrayMap<>();

                Api.doPost(AccountSettingActivity.this, Api.API_DISS_WE_CHAT, mHandler, false,
                        Api.apiPathBuild().dissWeChat(getToken()), map);

                // Keeps the box unchecked after confirming, and the API_DISS_WE_CHAT reply clears
                // the nickname.
                needRollBack=false;
                unbindWeChatDialog.dismiss();
            }
        });

        unbindWeChatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Closing without confirming re-ticks the box, since the link is still in place.
                if(needRollBack)
                    linkWechatCheckBox.setChecked(true);

                needRollBack=true;
            }
        });

        unbindWeChatDialog.show();
    }

    /**
     * Receives the result of getPlatformInfo, which is started from the open-WeChat dialog.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            System.out.println("share_media+\"map\"+map.toString() = " + share_media + "map" + map.toString());
            // Values are read by key from the platform's map; a missing key yields null, which is
            // then placed in the login URL.
            unionid = map.get("unionid");
            openid = map.get("openid");
            weChatName = map.get("screen_name");
            Log.v("UMShareAPI", "map" + map.toString());
            Api.doGet(AccountSettingActivity.this, Api.API_WECHAT_LOGIN, mHandler, false, Api.apiPathBuild().getUrlV2WxLogin(openid, unionid));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Both failure callbacks uncheck the box, because no link was made.
            linkWechatCheckBox.setChecked(false);
            Log.v("UMShareAPI", "mapOnError:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            linkWechatCheckBox.setChecked(false);
            Log.v("UMShareAPI", "mapOnCancel:");
        }
    };

    /**
     * Declared as an inner class so it can post through the activity's mHandler; its replies are
     * handled in onHandleMessage.
     */
    class BindPhoneDialog extends Dialog implements View.OnClickListener, TextWatcher {


        @BindView(R.id.number_et)
        EditText numberEt;

        @BindView(R.id.login_et)
        EditText codeEt;

        @BindView(R.id.login_right_bottom_tv)
        public TextView getCodeTv;

        @BindView(R.id.login_bt)
        TextView bindTv;


        private View mView;

        private String unionid;

        private String openid;

        private String weChatName;

        public BindPhoneDialog(Context context, String unionid, String openid, String weChatName) {
            super(context, R.style.Dialog);
            this.unionid = unionid;
            this.openid = openid;
            this.weChatName = weChatName;
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_login_wx_bind_number, null, false);
            setContentView(mView);
            ButterKnife.bind(this, mView);
            // The dialog can't be closed by back or outside touch. The only dismiss in this code
            // is in the success branch of onHandleMessage.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            numberEt.addTextChangedListener(this);
            // Falls back to the stored email when no mobile is saved. Because the field is
            // disabled, only a stored value that passes the phone check is ever filled in;
            // otherwise the field stays empty and get-code shows the format toast.
            String phone = SharedPreferencesUtil.readString(getString(R.string.person_mobile));
            if (TextUtils.isEmpty(phone)) {
                phone = SharedPreferencesUtil.readString("person_email");
            }
            if (GlobeData.checkPhoneFormat(phone)) {
                numberEt.setText(phone);
            }
            numberEt.setEnabled(false);
            codeEt.addTextChangedListener(this);
            getCodeTv.setOnClickListener(this);
            bindTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.login_bt:

                    //登录接口
                    HashMap<String, String> codeLoginPostDataMap = new HashMap<>();

                    // Sends the WeChat identifiers captured at construction together with the
                    // number and the code; the reply comes back as API_WECHAT_BIND.
                    codeLoginPostDataMap.put("AccountName", numberEt.getText().toString());
                    codeLoginPostDataMap.put("VerificationCode", codeEt.getText().toString());
                    codeLoginPostDataMap.put("OpenId", openid);
                    codeLoginPostDataMap.put("UnionId", unionid);
                    codeLoginPostDataMap.put("WechatName", weChatName);
                    Api.doPost(AccountSettingActivity.this, Api.API_WECHAT_BIND, mHandler, false, Api.apiPathBuild().getCodeWeChatBind(), codeLoginPostDataMap);

                    break;

                case R.id.login_right_bottom_tv:
                    // Asks for a code only for a number in valid phone format, and a successful
                    // reply starts the countdown in onHandleMessage.
                    if (!TextUtils.isEmpty(numberEt.getText().toString()) && GlobeData.checkPhoneFormat(numberEt.getText().toString())) {
                        Api.doGet(AccountSettingActivity.this, Api.API_WECHAT_BIND_CODE, mHandler, false, Api.apiPathBuild().getUrlV2WeChatBindCode(numberEt.getText().toString()));
                    } else {
                        ToastUtil.showToast("请输入正确的手机格式");
                    }
                    break;

                default:

                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * One watcher serves both fields, so a change in either one re-evaluates the bind button.
         */
        @Override
        public void afterTextChanged(Editable s) {

            // Trim makes whitespace count as empty. For example, a filled number with a code of
            // two spaces keeps the button disabled until real digits are typed.
            if (TextUtils.isEmpty(numberEt.getText()) || numberEt.getText().toString().trim().length() <= 0 || TextUtils.isEmpty(codeEt.getText()) || codeEt.getText().toString().trim().length() <= 0) {

                bindTv.setEnabled(false);

            } else {
                bindTv.setEnabled(true);
            }

        }
    }

    /**
     * Unlike BindPhoneDialog, this dialog does not call setCancelable(false), so closing it
     * without confirming still goes through the onDismiss rollback set in showUnbindPopupWindow.
     */
    class UnbindWeChatDialog extends Dialog {

        @BindView(R.id.popup_window_cancel)
        TextView cancel;

        @BindView(R.id.popup_window_confirm)
        TextView confirm;

        private View mView;

        public UnbindWeChatDialog(Context context) {
            super(context, R.style.Dialog);
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_unbind_we_chat, null, false);
            setContentView(mView);
            ButterKnife.bind(this, mView);
        }


        /**
         * showUnbindPopupWindow supplies both listeners once, when it first creates the dialog.
         */
        public void setConfirmOnclickListener(View.OnClickListener listener) {
            confirm.setOnClickListener(listener);
        }


        public void setCancelOnclickListener(View.OnClickListener listener) {

            cancel.setOnClickListener(listener);
        }
    }
}
