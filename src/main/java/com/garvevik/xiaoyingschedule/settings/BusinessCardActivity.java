/*
 * Starts from initViews, which styles the inherited title bar, creates the one share listener and
 * fills the card views from shared preferences. Taps then take one of two paths. The save path
 * passes through a storage-permission check, draws the card layout on the UI thread and writes the
 * file on a worker thread that reports back with toasts. The share path opens a lazily built
 * bottom dialog, whose row clicks check that the target app is installed and call share. Share
 * hands a Umeng ShareAction the layout's drawing cache. That cache stays alive until a listener
 * callback dismisses the dialog and destroys it.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.QRCodeUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the user's card (avatar, nickname, region, code and QR image) read from shared
 * preferences, and lets the user save it as a JPEG or share it as an image. The card layout's
 * drawing cache is the image shared; a save draws the layout into its own bitmap.
 */
public class BusinessCardActivity extends BaseNewActivity implements View.OnClickListener, RxPermissionsUtils.RequestPermissionListener {
    /**
     * These fields are assigned by BusinessCardActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.business_card_layout)
    LinearLayout businessCardLayout;
    @BindView(R.id.username)
    TextView userNickNameTv;
    @BindView(R.id.user_id)
    TextView jallarixCodeTv;
    @BindView(R.id.user_area)
    TextView userRegionTv;
    @BindView(R.id.avatar_image)
    CustomCircleImageView avatarImageView;
    @BindView(R.id.qr_code_image)
    ImageView qrCodeImg;
    @BindView(R.id.save_to_album)
    TextView saveAlbumTv;
    @BindView(R.id.share_card)
    TextView shareCardTv;

    /**
     * Built on the first share tap and then reused. The listener's callbacks dereference it
     * without a null check; they can only follow a share started from this dialog, so it is set by
     * then.
     */
    private ShareDialog shareDialog;
    private CustomShareListener umShareListener;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("微名片");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        // Must exist before any share, since share() passes this single instance as the callback
        // for every platform.
        umShareListener = new CustomShareListener();

        initCardInfo();
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_business_card;
    }

    /**
     * Each preference is read with an empty default. An empty value leaves the matching view as
     * the layout defines it rather than blanking it.
     */
    private void initCardInfo() {
        String avatar = SharedPreferencesUtil.readString("userData_FaceUrl", "");
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.displayImage("http://img.cardapp.example/" + FormatImageUrlUtil.formatIntentImages(avatar, 2), avatarImageView);
        }

        String nick = SharedPreferencesUtil.readString("person_nick", "");
        if (!TextUtils.isEmpty(nick)) {
            userNickNameTv.setText(nick);
        }

        String region = SharedPreferencesUtil.readString("person_regionName", "");
        if (!TextUtils.isEmpty(region)) {
            userRegionTv.setText(region);
        }

        String jallaRixCode = SharedPreferencesUtil.readString("person_jallaRixCode", "");

        // Stays null when no code is stored, so the QR image view keeps its layout content.
        Bitmap QRBitmap = null;
        Log.e("BusinessCardActivity", qrCodeImg.getWidth() + " / " + qrCodeImg.getHeight());
        if (!TextUtils.isEmpty(jallaRixCode)) {
            jallarixCodeTv.setText(jallaRixCode);
            // Payload wraps the code, e.g. "123" becomes "{JallaRixCode:123}", rendered at a fixed
            // 400x400 regardless of the view's size.
            QRBitmap = QRCodeUtil.generateBitmap("{JallaRixCode:" + jallaRixCode + "}", 400, 400, "0");
        }
        // Also covers the generator returning null for a non-empty code.
        if (QRBitmap != null) {
            qrCodeImg.setImageBitmap(QRBitmap);
        }
    }


    /**
     * Reached through the Butter Knife click binding for the two ids listed.
     */
    @Override
    @OnClick({R.id.save_to_album, R.id.share_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_to_album:
                //申请权限
                if (RxPermissionsUtils.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10, this)) {
                    saveImage("card.jpg", businessCardLayout, BusinessCardActivity.this);
                }
                break;
            case R.id.share_card:
                showShareDialog();
                break;
        }
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns a folder under the
     * external storage root, which saveImage creates if it is missing.
     */
    private String getSDPath() {
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return hasSDCard ? Environment.getExternalStorageDirectory().toString() + "/xiaoyingschedule" : null;
    }

    /**
     * Both callers pass "card.jpg", so every save targets the same file.
     */
    public void saveImage(String strFileName, View view, Context context) {
        if (getSDPath() == null) {
            Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
        } else {
            // The card is drawn into a bitmap owned by this save, so the worker thread never
            // touches the view's drawing cache. A view without size gives no bitmap.
            final Bitmap bitmap = view.getWidth() > 0 && view.getHeight() > 0
                    ? Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888) : null;
            // A zero width or height, such as before layout, gives no bitmap, and the save ends
            // with a failure toast.
            if (bitmap == null) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                // Drawing happens here on the UI thread before the worker starts, so the worker
                // only handles the finished bitmap.
                view.draw(new Canvas(bitmap));
                // Captured into a final local so the anonymous Runnable can read it.
                final String strPath = getSDPath();
                new Thread(
                        new Runnable() {
                            public void run() {
                                try {
                                    File destDir = new File(strPath);
                                    // On the first save this creates the folder and any missing
                                    // parents.
                                    if (!destDir.exists()) {
                                        destDir.mkdirs();
                                    }
                                    File imageFile = new File(strPath + "/" + strFileName);
                                    // If the file already exists this returns false. The
                                    // FileOutputStream that follows then truncates it, so a new
                                    // save replaces the earlier card.
                                    imageFile.createNewFile();
                                    FileOutputStream fos = new FileOutputStream(imageFile);
                                    try {
                                        // 50 is the JPEG quality on the 0 to 100 scale.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                        fos.flush();
                                    } finally {
                                        // Runs even if compress or flush throws, so the stream is
                                        // always closed before the outer catch handles the error.
                                        fos.close();
                                    }
                                    // Toasts must be shown from the UI thread, so every result
                                    // from this worker is posted back through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // Asks the media scanner to index the new file so it shows up
                                    // in the gallery. It is sent only after the stream is closed,
                                    // so the scanner reads a complete file.
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    e.printStackTrace();
                                } finally {
                                    Log.d("savecard","finally");
                                    // Recycled on every path, success or failure. The bitmap
                                    // belongs to this save alone and is not used after the thread
                                    // ends.
                                    bitmap.recycle();
                                }
                            }
                        }
                ).start();
            }
        }
    }

    private void showShareDialog() {
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(this);
            shareDialog.show();
        }
    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        switch (requestCode) {
            case 10:
                if (isGranted) {
                    saveImage("card.jpg", businessCardLayout, BusinessCardActivity.this);
                } else {
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
        }
    }

    /**
     * The bitmap comes from the layout's own drawing cache, so it is not recycled here. Each of
     * the listener's three callbacks releases it with destroyDrawingCache, which means the cache
     * lives until the share result, error or cancel arrives.
     */
    private void share(SHARE_MEDIA platform) {
        //得到view的缓存图
        businessCardLayout.setDrawingCacheEnabled(true);
        businessCardLayout.buildDrawingCache();
        //获得图片
        Bitmap bmp = businessCardLayout.getDrawingCache();
        UMImage image = new UMImage(this, bmp);
        ShareAction shareAction = new ShareAction(this)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .withMedia(image);
        shareAction.share();
    }

    private class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Result, error and cancel all end the same way: the dialog closes and the cached card
            // bitmap is dropped.
            shareDialog.dismiss();
            businessCardLayout.destroyDrawingCache();
            // The platform is matched by its enum constant name. The toast prints that name, for
            // example "WEIXIN_FAVORITE 收藏成功啦".
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(BusinessCardActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.LINKEDIN
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareDialog.dismiss();
            businessCardLayout.destroyDrawingCache();
            // The throwable's message is logged only for platforms outside this list, and only
            // when one is supplied.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareDialog.dismiss();
            businessCardLayout.destroyDrawingCache();
        }
    }

    /**
     * An inner class, so row clicks can reach the outer activity's share method and context
     * directly.
     */
    class ShareDialog extends Dialog implements View.OnClickListener {
        private View mView;

        @BindView(R.id.share_wechat_layout)
        LinearLayout shareWeChatLayout;

        @BindView(R.id.share_friends_layout)
        LinearLayout shareFriendsLayout;

        @BindView(R.id.share_qq_layout)
        LinearLayout shareQQLayout;

        @BindView(R.id.share_space_layout)
        LinearLayout shareSpaceLayout;

        @BindView(R.id.share_micro_blog_layout)
        LinearLayout shareMicroBlogLayout;


        public ShareDialog(Context context) {
            super(context, R.style.Dialog);
            // Inflated with no parent. Its size and position come from the window settings applied
            // below.
            mView = LayoutInflater.from(context).inflate(R.layout.layout_share_business_card, null, false);
            setContentView(mView);
            // Binding has to happen before the listeners are attached, because the row fields stay
            // null until then.
            ButterKnife.bind(this, mView);
            setCancelable(true);
            // A transparent window background, bottom gravity, full width and content height turn
            // the dialog into a bottom sheet that shows only the layout's own background.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);
            shareWeChatLayout.setOnClickListener(this);
            shareFriendsLayout.setOnClickListener(this);
            shareQQLayout.setOnClickListener(this);
            shareSpaceLayout.setOnClickListener(this);
            shareMicroBlogLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Each row first checks that its app is installed and returns without sharing if it is
            // not. The WeChat friend and Moments rows both check WEIXIN, and the QQ friend and
            // QZone rows both check QQ.
            switch (v.getId()) {
                //微信好友
                case R.id.share_wechat_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(BusinessCardActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                        return;
                    }
                    share(SHARE_MEDIA.WEIXIN);

                    break;
                //微信朋友圈
                case R.id.share_friends_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(BusinessCardActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                        return;
                    }
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                //QQ好友
                case R.id.share_qq_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(BusinessCardActivity.this, SHARE_MEDIA.QQ)) {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                        return;
                    }
                    share(SHARE_MEDIA.QQ);
                    break;
                //QQ空间
                case R.id.share_space_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(BusinessCardActivity.this, SHARE_MEDIA.QQ)) {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                        return;
                    }

                    share(SHARE_MEDIA.QZONE);
                    break;
                //微博
                case R.id.share_micro_blog_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(BusinessCardActivity.this, SHARE_MEDIA.SINA)) {
                        ToastUtil.showToast("尚未安装微博,无法分享哦");
                        return;
                    }
                    share(SHARE_MEDIA.SINA);
                    break;
                default:
                    break;
            }

        }
    }
}
