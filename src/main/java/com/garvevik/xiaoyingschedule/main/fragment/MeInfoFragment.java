/*
 * Shows the signed-in user's nickname, avatar and signature, opens the settings screens, and signs
 * the user out. initView first draws the profile from values cached in shared preferences.
 * initData then requests the profile from the server, and onHandleMessage saves the reply, redraws
 * from preferences and updates the RongIM current user. hasGetProfile links those two steps.
 * Sign-out wipes preferences except the UUID and first-start flag, disconnects RongIM, clears
 * local tables through the executor set in initView, and opens the login screen.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customclass.ObservableThreadPoolExecutor;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfMyProfileApiModel;
import com.garvevik.xiaoyingschedule.entity.FunctionModel;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.settings.AccountSettingActivity;
import com.garvevik.xiaoyingschedule.settings.BusinessCardActivity;
import com.garvevik.xiaoyingschedule.settings.CommonSettingActivity;
import com.garvevik.xiaoyingschedule.settings.FeedbackActivity;
import com.garvevik.xiaoyingschedule.settings.PersonalInformationActivity;
import com.garvevik.xiaoyingschedule.softwarecustomization.SoftwareCustomizationActivity;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.videoconference.VideoConferenceShowVideoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.litepal.crud.DataSupport;

public class MeInfoFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;    //个人信息
    @BindView(R.id.qrcode_layout)
    LinearLayout qrCodeLayout;      //我的二维码
    @BindView(R.id.account_setting_layout)
    LinearLayout accountSettingLayout;        //帐号设置
    @BindView(R.id.common_layout)
    LinearLayout commonLayout;      //通用
    @BindView(R.id.custom_software_layout)
    LinearLayout customSoftwareLayout;      //软件定制
    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;      // 意见反馈



    @BindView(R.id.login_out_layout)
    TextView loginOutLayout;       //退出登录
    @BindView(R.id.user_avatar_image)
    CustomCircleImageView avatarImageView;  //头像
    @BindView(R.id.user_name)
    TextView usernameTv;  //昵称
    @BindView(R.id.user_signature)
    TextView signatureTv;   // 个性签名

    /**
     * Built on the first sign-out click and reused by later clicks.
     */
    private CustomTipDialog quitDialog;

    /**
     * Assigned in initView; clearDataBase queues work on it, so initView must have run before
     * sign-out.
     */
    ObservableThreadPoolExecutor singleThreadExecutor;

    /**
     * Set only when a profile reply carries non-null data, so a reply without data leaves it false
     * and the next initData call requests again.
     */
    private boolean hasGetProfile=false;

    public static MeInfoFragment newInstance() {
        Bundle args = new Bundle();

        MeInfoFragment fragment = new MeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_me_info;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {


        setTitle("我的");
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);

        // Only the title bar itself stays visible; the back and menu areas are hidden.
        mBackRl.setVisibility(View.GONE);
        mMenuRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        singleThreadExecutor = ObservableThreadPoolExecutor.getInstance(mActivity);


        // Draws cached values right away so the screen is filled before the server reply arrives.
        initProfile();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again after being hidden, it makes the host
        // activity's status bar area visible.
        if(!hidden)
            mActivity.statusBarRl.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from initView, after a profile reply is saved, and after returning from the personal
     * information screen. Each time it re-reads the nickname, avatar, signature and gender keys
     * from preferences.
     */
    private void initProfile() {

        String userName = SharedPreferencesUtil.readString("person_nick");
        String avatarUrl = SharedPreferencesUtil.readString("userData_FaceUrl");
        String signature = SharedPreferencesUtil.readString("person_signature");
        int gender = SharedPreferencesUtil.readInt("person_gender", 0);

        if (!TextUtils.isEmpty(userName)) {
            usernameTv.setText(userName);
        } else {
            // An empty nickname is replaced by the default and also written back, so later reads
            // of person_nick get the default instead of an empty value.
            SharedPreferencesUtil.writeString("person_nick", "小赢计划用户");
            usernameTv.setText("小赢计划用户");
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            // The URL is the fixed image host prefix followed by the stored avatar value formatted
            // with argument 2. onHandleMessage builds the RongIM photo URL the same way.
            ImageLoader.displayImage("http://img.sample-cdn.example/" + FormatImageUrlUtil.formatIntentImages(avatarUrl, 2), avatarImageView);
        } else {
            // Only gender 2 gets the female default; 0, 1 and any other value get the male
            // default.
            switch (gender) {
                case 0:
                    ImageLoader.displayImage(R.drawable.default_avatar_male, avatarImageView);
                    break;
                case 1:
                    ImageLoader.displayImage(R.drawable.default_avatar_male, avatarImageView);
                    break;
                case 2:
                    ImageLoader.displayImage(R.drawable.default_avatar_female, avatarImageView);
                    break;
                default:
                    ImageLoader.displayImage(R.drawable.default_avatar_male, avatarImageView);
                    break;
            }
        }

        // Unlike the nickname, the default signature is shown but not saved to preferences.
        if(TextUtils.isEmpty(signature)) {
            signatureTv.setText(getString(R.string.default_signature));
        } else {
            signatureTv.setText(signature);
        }

    }

    @Override
    public void initData() {

        // The token defaults to an empty string when absent. The reply reaches mHandler tagged
        // API_PROFILE_MY and is handled in onHandleMessage.
        if (!hasGetProfile)

            Api.doGet(mActivity, Api.API_PROFILE_MY, mHandler, false,
                    Api.apiPathBuild().getMyProfileInfo(SharedPreferencesUtil.readString("userData_Token", "")));

    }

    /**
     * Personal information and sign-out return early. The other four ids only pick an intent and
     * fall through to the shared startActivity. An unknown id leaves intent null, so nothing
     * starts.
     */
    @Override
    @OnClick({R.id.user_info_layout, R.id.qrcode_layout, R.id.account_setting_layout, R.id.common_layout, R.id.custom_software_layout, R.id.feedback_layout, R.id.login_out_layout})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_info_layout:
                intent = new Intent(mActivity, PersonalInformationActivity.class);
                // Uses startActivityForResult so that onActivityResult can redraw the profile when
                // that screen returns data.
                startActivityForResult(intent,100);
                return;
            case R.id.qrcode_layout:
                intent = new Intent(mActivity, BusinessCardActivity.class);
                break;
            case R.id.account_setting_layout:
                intent = new Intent(mActivity, AccountSettingActivity.class);
                break;
            case R.id.common_layout:
                intent = new Intent(mActivity, CommonSettingActivity.class);
                break;
            case R.id.custom_software_layout:
                intent = new Intent(mActivity, SoftwareCustomizationActivity.class);
                break;
            case R.id.feedback_layout:
                intent = new Intent(mActivity, FeedbackActivity.class);
                break;
            case R.id.login_out_layout:
                quitAccountDialog();

                return;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_PROFILE_MY:
                // The cast relies on msg.obj for API_PROFILE_MY being an
                // ApiResultOfMyProfileApiModel.
                ApiResultOfMyProfileApiModel resultOfMyProfileApiModel = (ApiResultOfMyProfileApiModel) msg.obj;
                if (resultOfMyProfileApiModel.getData() != null) {
                    // Saving must come before initProfile, because initProfile reads only from
                    // preferences.
                    GlobeData.savePersonMessageInSystem(resultOfMyProfileApiModel, mActivity);
                    initProfile();
                    hasGetProfile=true;

                    String photoUrl="http://img.sample-cdn.example/" + FormatImageUrlUtil.formatIntentImages(resultOfMyProfileApiModel.getData().getFaceUrl(), 2);

                    // Gives RongIM the profile id, nickname and photo URL as the current user's
                    // info.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(resultOfMyProfileApiModel.getData().getProfileId(), resultOfMyProfileApiModel.getData().getNick(), Uri.parse(photoUrl)));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Cancel (left) only closes the dialog; confirm (right) runs confirmQuitAccount.
     */
    private void quitAccountDialog() {
        if (quitDialog != null) {
            quitDialog.show();
        } else {
            quitDialog = new CustomTipDialog(mActivity, "是否确定退出当前账号?", "取消", "确定");
            quitDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitDialog.dismiss();
                }
            });

            quitDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmQuitAccount();
                }
            });
            quitDialog.show();
        }
    }

    private void confirmQuitAccount() {

        // The UUID is read before removeAll wipes preferences and is written back afterwards, so
        // it survives sign-out.
        String uuid = SharedPreferencesUtil.readString(mActivity.getString(R.string.UUID));
        // 清除所有SP里面的数据
        SharedPreferencesUtil.removeAll();
        // 清除融云的数据
        RongIM.getInstance().disconnect();
        // RongIM is disconnected first, then logged out.
        RongIM.getInstance().logout();

        //写入UUID
        SharedPreferencesUtil.writeString(mActivity.getString(R.string.UUID), uuid);
        //标记为非首次启动
        SharedPreferencesUtil.writeBoolean(mActivity.getString(R.string.FirstStart), false);
        // Runs after the preferences reset; its table deletions on the executor may still be
        // running when the login screen opens.
        clearDataBase();

        if(GlobeData.service!=null)
            GlobeData.service.stopSelf();

        // Any open video conference screen is closed as well.
        if(AppManager.getInstance().getActivity(VideoConferenceShowVideoActivity.class)!=null)
            AppManager.getInstance().finishActivity(VideoConferenceShowVideoActivity.class);

        // The dialog is dismissed before the host activity finishes.
        quitDialog.dismiss();

        //跳转到登录界面
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
        // Finishing the host activity takes it off the back stack, so back from the login screen
        // does not return to the signed-in screens.
        mActivity.finish();

    }

    // 清空FunctionModel表，并删除架构表、人员表、文档表的数据
    protected void clearDataBase() {

        // This deletion runs at once on the calling thread. The three table tasks below are only
        // queued on the executor.
        DataSupport.deleteAll(FunctionModel.class);

        CustomThreadForTeam3.ArchitectureTableThread deleteThread1 = new CustomThreadForTeam3.ArchitectureTableThread(mActivity, 9, "");
        CustomThreadForTeam3.PersonnelTableThread deleteThread2 = new CustomThreadForTeam3.PersonnelTableThread(mActivity, 9, "");
        CustomThreadForTeam3.DocumentTableThread deleteThread3 = new CustomThreadForTeam3.DocumentTableThread(mActivity, 9);

        // Submitted in this order; this method does not wait for any of them to finish.
        singleThreadExecutor.execute(deleteThread1);
        singleThreadExecutor.execute(deleteThread2);
        singleThreadExecutor.execute(deleteThread3);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws whenever the returned intent is non-null; requestCode and resultCode are not
        // checked.
        if(data!=null){
            initProfile();
            ((MainBaseFragment) getParentFragment()).onPersonalInfoChanged();
        }
    }
}
