/*
 * Personal business-card screen for the person passed in the intent. It shows the name, code and
 * avatar, and draws a QR code sized to the screen width that encodes {"JallaRixCode":personCode}.
 * The card layout can be saved as a JPEG to external storage once storage permission is granted.
 * It can also be shared through ShareDialog, which snapshots the same layout through its drawing
 * cache and hands it to the Umeng share library. shareListener frees that cache when the share
 * ends.
 */
package com.garvevik.xiaoyingschedule.main.activity.work;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.QRCodeUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the permission listener so the storage request made with code 10 reports back to
 * requestPermissionsResponse below.
 */
public class PerSonQRCodeActivity extends BaseNewActivity implements RxPermissionsUtils.RequestPermissionListener {

    @BindView(R.id.qr_code_image)
    ImageView qrCodeImage;

    String personCode;
    String personName;
    String personIconUrl;

    @BindView(R.id.business_card_layout)
    LinearLayout businessCardLayout;


    /**
     * The three extra keys must match those read in initViews. Null values are allowed; initData
     * then leaves the defaults in place.
     */
    public static void start(Context context, String personCode, String personName, String personIconUrl) {
        Intent intent = new Intent(context, PerSonQRCodeActivity.class);
        intent.putExtra("personCode", personCode);
        intent.putExtra("personName", personName);
        intent.putExtra("personIconUrl", personIconUrl);
        context.startActivity(intent);
    }


    @Override
    protected int addContentView() {
        return R.layout.activity_company_qr_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(PerSonQRCodeActivity.this, R.color._000000));
        setTitle("个人名片");
        setBackImage(R.drawable.back_black);

        Intent intent = getIntent();
        if (intent != null) {
            personCode = intent.getStringExtra("personCode");
            personName = intent.getStringExtra("personName");
            personIconUrl = intent.getStringExtra("personIconUrl");
        }

        // Must run after the extras are read, because initData uses the fields set just above.
        initData();

        Point p = MeasureUtil.getScreenSize(this);
        // The bitmap is square with both sides equal to the screen width in pixels, e.g. 1080x1080
        // on a 1080-pixel-wide screen.
        final int pictureSize = p.x;
        // Posting the work to the image view defers QR generation until after initViews returns,
        // on the UI thread.
        qrCodeImage.post(new Runnable() {
            @Override
            public void run() {


                StringBuilder sb = new StringBuilder();
                // This is the JSON that NewMainActivity parses after a scan. personCode is written
                // unquoted, so 12345 gives {"JallaRixCode":12345} and null gives
                // {"JallaRixCode":null}, which the scanner treats as missing.
                sb.append("{\"JallaRixCode\":").append(personCode).append("}");
                Bitmap aa = QRCodeUtil.generateBitmap(sb.toString(), pictureSize, pictureSize);

                // When generation fails, the image view is simply left empty.
                if (aa != null) {
                    qrCodeImage.setImageBitmap(aa);
                }
            }
        });


    }

    @BindView(R.id.avatar_image)
    CustomCircleImageView avatarImage;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.id)
    TextView id;

    private void initData() {
        // Each text is set only when its value is present, so a missing extra keeps the layout's
        // default text.
        if (personName != null) {
            name.setText(personName);
        }
        if (personCode != null) {
            id.setText(personCode);
        }
        if (personIconUrl != null) {
            // The icon path is formatted by FormatImageUrlUtil.formatIntentImages with argument 2
            // and appended to a fixed host prefix. Without an icon, the grey placeholder is shown
            // directly.
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(personIconUrl, 2), avatarImage, R.drawable.touxiang_gray);
        } else {
            avatarImage.setImageResource(R.drawable.touxiang_gray);
        }
    }

    @BindView(R.id.save_to_album)
    TextView saveToAlbum;

    @BindView(R.id.share_card)
    TextView shareCard;

    @OnClick({R.id.save_to_album, R.id.share_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_to_album:
                String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 10 must match the case in requestPermissionsResponse. When
                // permission is already granted the card saves at once; otherwise saving happens
                // in that callback if the user grants it.
                boolean isPermission = RxPermissionsUtils.requestPermissions(this, permissionArray, 10, PerSonQRCodeActivity.this);
                if (isPermission) {
                    saveImage("personCard.jpg", businessCardLayout, this);
                }
                break;
            case R.id.share_card:
                showShareDialog();
                break;
        }
    }

    /**
     * Renders the view to a bitmap and writes it as a JPEG into the app folder on external
     * storage. The result is reported by toast, and the media scanner is told so the gallery picks
     * up the file. Every save uses the same name, so the newest card replaces the older one.
     */
    public void saveImage(String strFileName, View view, Context mContext) {
        if (getSDPath() == null) {
            Toast.makeText(mContext, "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //获取图片的bitmap
            Bitmap bitmap = createViewBitmap(view);
            if (bitmap == null) {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String strPath = getSDPath();
            try {
                File destDir = new File(strPath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // createNewFile returns false when the file already exists, and that is ignored.
                // The output stream then truncates the file, so the old image is overwritten.
                File imageFile = new File(strPath + "/" + strFileName);
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    // JPEG quality 50 on the 0–100 scale keeps the file small at some loss of
                    // detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                //最后通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on first use and reused afterwards, so each later tap shows the same dialog
     * instance.
     */
    ShareDialog shareDialog;

    private void showShareDialog() {
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(this);
            shareDialog.show();
        }
    }

    /**
     * Inner, non-static class, because share reads the activity's businessCardLayout and
     * shareListener.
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
            mView = LayoutInflater.from(context).inflate(R.layout.layout_share_business_card, null, false);
            setContentView(mView);
            // Binding must come before the setOnClickListener calls below, because the bound
            // fields are null until ButterKnife.bind runs.
            ButterKnife.bind(this, mView);
            setCancelable(true);

            // A transparent background, bottom gravity and full width make the dialog a bottom
            // sheet that plays the BottomDialogAnim style.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);

            shareWeChatLayout.setOnClickListener(this);
            shareFriendsLayout.setOnClickListener(this);
            shareQQLayout.setOnClickListener(this);
            shareSpaceLayout.setOnClickListener(this);
            shareMicroBlogLayout.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_wechat_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(PerSonQRCodeActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                    } else {
                        share(SHARE_MEDIA.WEIXIN);
                    }
                    break;
                case R.id.share_friends_layout:
                    // WeChat Moments is reached through the WeChat app, so it checks for WeChat;
                    // likewise Qzone below checks for QQ.
                    if (!UMShareAPI.get(getContext()).isInstall(PerSonQRCodeActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                    } else {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    break;
                case R.id.share_qq_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(PerSonQRCodeActivity.this, SHARE_MEDIA.QQ)) {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                    } else {
                        share(SHARE_MEDIA.QQ);
                    }
                    break;
                case R.id.share_space_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(PerSonQRCodeActivity.this, SHARE_MEDIA.QQ)) {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                    } else {
                        share(SHARE_MEDIA.QZONE);
                    }
                    break;
                case R.id.share_micro_blog_layout:
                    if (!UMShareAPI.get(getContext()).isInstall(PerSonQRCodeActivity.this, SHARE_MEDIA.SINA)) {
                        ToastUtil.showToast("尚未安装微博,无法分享哦");
                    } else {
                        share(SHARE_MEDIA.SINA);
                    }
                    break;
            }
        }



        /**
         * Snapshots the card through its drawing cache and starts the share; the dialog closes
         * right away. The cache stays built until shareListener destroys it on a result, error or
         * cancel.
         */
        public void share(SHARE_MEDIA share_media) {
            businessCardLayout.setDrawingCacheEnabled(true);
            businessCardLayout.buildDrawingCache();
            Bitmap bmp = businessCardLayout.getDrawingCache();
            UMImage image = new UMImage(getContext(), bmp);
            new ShareAction(PerSonQRCodeActivity.this)
                    .setPlatform(share_media)
                    .setCallback(shareListener)
                    .withMedia(image)
                    .share();
            dismiss();
        }

    }


    /**
     * Returns null when external storage is not mounted; otherwise returns the xiaoyingschedule
     * folder under the storage root. saveImage calls it twice, once as a check and once for the
     * path.
     */
    private String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString() + "/xiaoyingschedule";   //sd卡根目录下的应用目录
        }
        return sdDir;
    }

    /**
     * 将需要保存的布局转成Bitmap
     */
    private Bitmap createViewBitmap(View v) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @Override
    public void requestEachPermissionsResponse(int permissionRequestCode, int length, String permissionName) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean allGranted) {
        // Only code 10, the album save, is handled. A denial shows the no-storage-permission
        // toast.
        switch (requestCode) {
            case 10:
                if (allGranted) {
                    saveImage("personCard.jpg", businessCardLayout, this);
                } else {
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each end state (result, error, cancel) destroys the drawing cache built in share; onStart
     * leaves it alone.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d("分享", "Share success:");
            businessCardLayout.destroyDrawingCache();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.d("分享", "Share error:" + throwable.getMessage());
            businessCardLayout.destroyDrawingCache();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.d("分享", "Share canceled:");
            businessCardLayout.destroyDrawingCache();
        }
    };
}
