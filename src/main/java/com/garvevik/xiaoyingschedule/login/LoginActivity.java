/*
 * Hosts the login flow: it hides its own title bar and loads LoginFragment as the root fragment.
 * It stores the login response in shared preferences, with the token, profile fields and company
 * count in the system preference file and the account name in a separate file that getAccount
 * reads back. The company id and name are written through SharedPreferencesUtil only when the
 * response carries a current company.
 */
package com.garvevik.xiaoyingschedule.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

public class LoginActivity extends BaseNewActivity {

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar is hidden because the fragment supplies its own.
        mTotalRl.setVisibility(View.GONE);

        // After a restore the fragment already exists, so this avoids loading a second
        // LoginFragment.
        if (findFragment(LoginFragment.class) == null) {
            loadRootFragment(R.id.activity_new_custom_content, LoginFragment.newInstance());
        }
    }


    /**
     * 保存登录后返回的数据
     */
    public void saveLoginData(ApiResultOfAccountLoginV2.AccountLoginV2 data) {
        saveUserInformation(data);
        // Without a current company the previously stored company id and name are left in place.
        if (data.getCompanyNow() != null) {
            SharedPreferencesUtil.writeString(getString(R.string.companyId), data.getCompanyNow().getKey());
            SharedPreferencesUtil.writeString(getString(R.string.companyName), data.getCompanyNow().getValue());
        }
    }

    /**
     * 存用户信息
     */
    private void saveUserInformation(ApiResultOfAccountLoginV2.AccountLoginV2 data) {
        SharedPreferences PreferSys = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferSys.edit();
        editor.putString("userData_Token", data.getToken());
        editor.putString("userData_Username", data.getUsername());
        // getProfile() and getInCompanyList() are read without null checks, so the response must
        // include both.
        editor.putString("userData_ProfileId", data.getProfile().getProfileId());
        editor.putString("userData_Fullname", data.getProfile().getFullname());
        editor.putString("userData_FaceUrl", data.getProfile().getFaceUrl());
        editor.putString("person_nick", data.getProfile().getNick());
        editor.putString("person_signature", data.getProfile().getSignature());
        editor.putInt(getString(R.string.myCompanysSize), data.getInCompanyList().size());
        // commit writes synchronously, so the values are on disk before the account is saved.
        editor.commit();
        saveAccountAndPassword(data.getUsername());
    }

    /**
     * 保存账号
     */
    private void saveAccountAndPassword(String account) {
        SharedPreferences sp = getSharedPreferences(getString(R.string.save_account_sp), Activity.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        // The same account string is stored under two keys: the saved account and the person
        // mobile.
        se.putString(getString(R.string.save_account), account);
        se.putString(getString(R.string.person_mobile), account);
        se.commit();
    }

    /**
     * Returns "" when no account has been saved yet.
     */
    public String getAccount(){
        SharedPreferences sp = getSharedPreferences(getString(R.string.save_account_sp), Activity.MODE_PRIVATE);
        return sp.getString(getString(R.string.save_account),"");
    }
}
