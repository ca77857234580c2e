/*
 * Finds a user by code and invites them to the company from inside
 * PersonnelAdministrationActivity. The mode-only newInstance leaves the search row visible. The
 * other newInstance also passes a profile and code; with mode "二维码" it hides the search row, and
 * onCreateView shows any passed profile at once. searchProfile queries over HTTP, and both
 * callbacks end on the UI thread in showProfile or showNotFound, which share the profile and
 * jallaRixCode fields with the invite click. That click sends the chosen code to
 * Act.inventAddCompany. onResume sets up the host activity's shared top bar each time the fragment
 * comes back.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfProfileApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 新同事：按小赢号邀请同事加入公司。
 * “小赢号”方式先输入小赢号查出对方资料；“二维码”方式是扫码后已经查到的资料，直接显示。
 * 点“邀请加入公司”后由 PersonnelAdministrationActivity.inventAddCompany 发出邀请，成功后返回。
 */
public class PersonnelManagementNewColleagueAddByJallaRixFragment extends BasicOldFragment implements View.OnClickListener {

    private static final String ARG_MODE = "mode";
    private static final String ARG_PROFILE = "profile";
    private static final String ARG_CODE = "jallaRixCode";
    /**
     * Only this exact mode hides the search row. Any other value, including a null mode, keeps it
     * visible.
     */
    private static final String MODE_QR_CODE = "二维码";

    /**
     * Set in onCreateView, so onResume, onClick and the network callbacks all assume the view has
     * been created.
     */
    private PersonnelAdministrationActivity Act;
    private View rootView;
    private LinearLayout searchLayout;
    private EditText codeEt;
    private TextView emptyTv;
    private LinearLayout profileLayout;
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView infoTv;
    private TextView inviteTv;

    private String mode;
    /**
     * Fallback code when the profile has none. It comes from the arguments or from the text of the
     * last successful search.
     */
    private String jallaRixCode;
    /**
     * Null until a profile is passed in or found. showProfile reads it without a null check.
     */
    private ApiResultOfProfileApiModel.ProfileApiModel profile;

    /**
     * No profile is stored, so onCreateView does not call showProfile and the user must search
     * first.
     */
    public static Fragment newInstance(String mode) {
        Bundle args = new Bundle();
        args.putString(ARG_MODE, mode);
        PersonnelManagementNewColleagueAddByJallaRixFragment fragment = new PersonnelManagementNewColleagueAddByJallaRixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The profile travels through the Bundle with putSerializable and is read back in onCreateView
     * with getSerializable.
     */
    public static Fragment newInstance(String mode, ApiResultOfProfileApiModel.ProfileApiModel profile, String jallaRixCode) {
        Bundle args = new Bundle();
        args.putString(ARG_MODE, mode);
        args.putSerializable(ARG_PROFILE, profile);
        args.putString(ARG_CODE, jallaRixCode);
        PersonnelManagementNewColleagueAddByJallaRixFragment fragment = new PersonnelManagementNewColleagueAddByJallaRixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fails with a ClassCastException if this fragment is hosted by any other activity type.
        Act = (PersonnelAdministrationActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_personnel_management_add_by_jallarix, container, false);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.add_by_jallarix_search_layout);
        codeEt = (EditText) rootView.findViewById(R.id.add_by_jallarix_code_et);
        emptyTv = (TextView) rootView.findViewById(R.id.add_by_jallarix_empty_tv);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.add_by_jallarix_profile_layout);
        avatarIv = (ImageView) rootView.findViewById(R.id.add_by_jallarix_avatar);
        nameTv = (TextView) rootView.findViewById(R.id.add_by_jallarix_name);
        infoTv = (TextView) rootView.findViewById(R.id.add_by_jallarix_info);
        inviteTv = (TextView) rootView.findViewById(R.id.add_by_jallarix_invite_tv);
        rootView.findViewById(R.id.add_by_jallarix_search_tv).setOnClickListener(this);
        inviteTv.setOnClickListener(this);
        // The keyboard's search key runs the same search as the button. Returning true consumes
        // that action; other actions return false and keep their default handling.
        codeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProfile();
                    return true;
                }
                return false;
            }
        });

        // Arguments are null only when the fragment is created without newInstance. Mode, code and
        // profile then stay null and the search row stays visible.
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString(ARG_MODE);
            jallaRixCode = args.getString(ARG_CODE);
            profile = (ApiResultOfProfileApiModel.ProfileApiModel) args.getSerializable(ARG_PROFILE);
        }
        // The constant is the receiver, so a null mode does not throw.
        if (MODE_QR_CODE.equals(mode)) {
            searchLayout.setVisibility(View.GONE);
        }
        // On the QR path the profile is already known, so it is shown without a search.
        if (profile != null) {
            showProfile();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // The top bar belongs to the activity and other screens change it too, so every resume
        // resets title and buttons. leftTopImage's clicks come back to this fragment's onClick.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText("添加同事");
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.GONE);
        Act.rightImageOnBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                // The keyboard is hidden before popping back, so it does not stay open over the
                // previous screen.
                Act.hideInputMethod();
                Act.fragmentManager.popBackStack();
                break;
            case R.id.add_by_jallarix_search_tv:
                searchProfile();
                break;
            case R.id.add_by_jallarix_invite_tv:
                // The profile's own code wins; otherwise the saved jallaRixCode is used. Example:
                // the profile code is empty and jallaRixCode is "abc", so "abc" is invited.
                String code = profile != null && !TextUtils.isEmpty(profile.getJallaRixCode())
                        ? profile.getJallaRixCode() : jallaRixCode;
                // With no code from either source, only a toast is shown and no invite request is
                // made.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请先查找要邀请的同事");
                } else {
                    Act.inventAddCompany(code);
                }
                break;
        }
    }

    /**
     * 按输入的小赢号查询用户资料。
     */
    private void searchProfile() {
        // Trimmed, so input of only spaces counts as empty and is rejected below.
        final String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入小赢号");
            return;
        }
        Act.hideInputMethod();
        // The code is URI-encoded before it goes into the query; the token is appended as it
        // stands.
        String url = "http://webapi.office-service.example/api/profile?Token=" + Act.token + "&JallaRixCode=" + Uri.encode(code);
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(),
                new OkHttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        // A network failure is shown the same way as a user who was not found.
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNotFound();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String content) {
                        // The reply is handled on the UI thread, because it updates views and
                        // fields that the click handlers also read.
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // result stays null when the JSON cannot be parsed, and the check
                                // below then takes the not-found branch.
                                ApiResultOfProfileApiModel result = null;
                                try {
                                    result = new Gson().fromJson(content, ApiResultOfProfileApiModel.class);
                                } catch (RuntimeException e) {
                                    // 无法解析的应答按未找到处理
                                }
                                if (result != null && result.getData() != null) {
                                    profile = result.getData();
                                    // The typed code is kept so the info line and the invite can
                                    // fall back to it when the returned profile has no code.
                                    jallaRixCode = code;
                                    showProfile();
                                } else {
                                    showNotFound();
                                }
                            }
                        });
                    }
                });
    }

    private void showNotFound() {
        // Clears the profile and hides the profile block and the invite button, leaving only the
        // empty message.
        profile = null;
        profileLayout.setVisibility(View.GONE);
        inviteTv.setVisibility(View.GONE);
        emptyTv.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a non-null profile; both callers check this first.
     */
    private void showProfile() {
        emptyTv.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        inviteTv.setVisibility(View.VISIBLE);
        // Shows the full name, or the nickname when the full name is empty.
        String name = !TextUtils.isEmpty(profile.getFullname()) ? profile.getFullname() : profile.getNick();
        nameTv.setText(name);
        String code = !TextUtils.isEmpty(profile.getJallaRixCode()) ? profile.getJallaRixCode() : jallaRixCode;
        // Builds the info line from the code and the mobile, with two spaces between them when
        // both exist. Example: code "abc" and mobile "123" give "小赢号：abc  手机：123". With neither,
        // the line is empty.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(code)) {
            info.append("小赢号：").append(code);
        }
        if (!TextUtils.isEmpty(profile.getMobile())) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append("手机：").append(profile.getMobile());
        }
        infoTv.setText(info.toString());
        // Avatar URL is the fixed host plus the face URL formatted with argument 2; icon_avatar is
        // shown while loading and on failure.
        ImageLoader.displayImageWithPlaceholder("http://img.staffhub.example/"
                        + FormatImageUrlUtil.formatIntentImages(profile.getFaceUrl(), 2),
                avatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);
    }
}
