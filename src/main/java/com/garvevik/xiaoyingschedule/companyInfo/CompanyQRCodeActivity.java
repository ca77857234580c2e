/*
 * Shows a company business card (name, code, logo, and a QR code built from the code) and lets the
 * user save the card as a JPEG in external storage or share it as an image through the Umeng share
 * SDK. start passes three values as intent extras, and initViews reads them, fills the text and
 * logo, and renders the QR code later on the main thread. Saving needs both storage permissions:
 * if they are already held the save runs at once, otherwise requestPermissionsResponse runs it
 * when they are granted. Sharing opens a bottom dialog that snapshots businessCardLayout through
 * its drawing cache, and shareListener's callbacks release that cache.
 */
package com.garvevik.xiaoyingschedule.companyInfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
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

public class CompanyQRCodeActivity extends BaseNewActivity implements RxPermissionsUtils.RequestPermissionListener {

    @BindView(R.id.qr_code_image)
    ImageView qrCodeImage;
    @BindView(R.id.avatar_image)
    CustomCircleImageView avatarImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.business_card_layout)
    LinearLayout businessCardLayout;
    @BindView(R.id.save_to_album)
    TextView saveToAlbum;
    @BindView(R.id.share_card)
    TextView shareCard;
    ShareDialog shareDialog;

    String companyCode;
    String companyName;
    String companyLogoUrl;

    /**
     * The extra keys must match the ones read in initViews. A null argument is stored as a null
     * extra and later skipped by initData's null checks.
     */
    public static void start(Context context, String companyCode, String companyName, String logoUrl) {
        Intent starter = new Intent(context, CompanyQRCodeActivity.class);
        starter.putExtra("companyCode", companyCode);
        starter.putExtra("companyName", companyName);
        starter.putExtra("logoUrl", logoUrl);
        context.startActivity(starter);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_company_qr_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setSwipeBackEnable(true);

        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._000000));
        setTitle("公司名片");
        setBackImage(R.drawable.back_black);

        // If there is no intent, all three fields stay null, so initData leaves name and id
        // untouched and shows the default logo.
        Intent intent = getIntent();
        if (intent != null) {
            companyCode = intent.getStringExtra("companyCode");
            companyName = intent.getStringExtra("companyName");
            companyLogoUrl = intent.getStringExtra("logoUrl");
        }

        // Must run after the fields are read from the intent, since initData only reads them.
        initData();

        // The QR side length is the screen width in pixels; for example, a 1080-pixel-wide screen
        // gives a 1080×1080 bitmap.
        int pictureSize = MeasureUtil.getScreenSize(this).x;
        // Posting defers generation to a later main-thread message, so initViews returns before
        // the bitmap is built. pictureSize can be captured because it is never reassigned.
        qrCodeImage.post(new Runnable() {
            @Override
            public void run() {
                // The payload is built by concatenation with the code unquoted: code 1234 gives
                // {"CompanyCode":1234}, and a null code gives the text null. A null bitmap leaves
                // the image view empty.
                Bitmap QRBitmap = QRCodeUtil.generateBitmap("{\"CompanyCode\":" + companyCode + "}", pictureSize,
                        pictureSize, "0");
                if (QRBitmap != null) {
                    qrCodeImage.setImageBitmap(QRBitmap);
                }
            }
        });
    }

    private void initData() {

        if (companyName != null) {
            name.setText(companyName);
        }

        if (companyCode != null) {
            id.setText(companyCode);
        }

        if (companyLogoUrl != null) {
            // The logo path is reformatted by FormatImageUrlUtil with argument 2 and appended to a
            // fixed prefix. R.drawable.logo is passed to the loader as the placeholder image.
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages
                    (companyLogoUrl, 2), avatarImage, R.drawable.logo);
        } else {
            avatarImage.setImageResource(R.drawable.logo);
        }
    }

    @OnClick({R.id.save_to_album, R.id.share_card})
    public void onViewClicked(View view) {
        // Only these two ids are bound to this handler, and any other id does nothing.
        switch (view.getId()) {
            case R.id.save_to_album:

                // Request code 10 must match the case in requestPermissionsResponse. When both
                // permissions are already held, the card is saved at once as companyCard.jpg; a
                // grant that arrives later saves it under the same name.
                if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this)) {
                    saveImage("companyCard.jpg", businessCardLayout, this);
                }


                break;
            case R.id.share_card:
                // Opens the share dialog, reusing it if it was opened before.
                showShareDialog();
                break;
        }
    }

    /**
     * Renders view into a bitmap, writes it as a JPEG to the app folder in external storage under
     * strFileName, then toasts the outcome and asks the media scanner to index the file. I/O
     * errors are caught here, ending in a failure toast and a printed stack trace instead of
     * propagating to the caller.
     */
    public void saveImage(String strFileName, View view, Context context) {
        // getSDPath returns null unless external storage is mounted, and it is called again below
        // to build the path.
        if (getSDPath() == null) {
            Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
        } else {
            // The bitmap holds 4 bytes per pixel; for example, a 1000×600 card takes 1000*600*4 =
            // 2,400,000 bytes.
            Bitmap bitmap = createViewBitmap(view);
            if (bitmap == null) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                String strPath = getSDPath();
                File fileDir = null;
                File file = null;
                FileOutputStream fileOutputStream = null;
                try {
                    fileDir = new File(strPath);
                    // If the folder cannot be made, opening the stream below throws
                    // FileNotFoundException, which leads to the failure toast.
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    file = new File(strPath + "/" + strFileName);
                    // createNewFile returns false for an existing file and the stream then
                    // truncates it, so saving again overwrites the earlier companyCard.jpg.
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file);
                    // Quality 50 on Android's 0–100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                    // 发广播通知系统相册刷新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * One dialog is kept for the activity's lifetime, so its layout is inflated and bound only on
     * the first open.
     */
    private void showShareDialog() {

        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(this);
            shareDialog.show();
        }

    }

    /**
     * sd卡上的图片保存目录，未挂载时返回null
     */
    private String getSDPath() {
        // Only MEDIA_MOUNTED counts, so a read-only mount also yields null.
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            return Environment.getExternalStorageDirectory().toString() + "/xiaoyingschedule";
        } else {
            return null;
        }
    }

    /**
     * Draws the view at its current laid-out size. A width or height of 0 makes
     * Bitmap.createBitmap throw IllegalArgumentException, so the view must already have been laid
     * out.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Left empty: only the combined result in requestPermissionsResponse drives saving.
     */
    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        // Handles only request code 10, issued by the save button, and any other code is ignored.
        switch (requestCode) {
            case 10:
                if (isGranted) {
                    saveImage("companyCard.jpg", businessCardLayout, this);
                } else {
                    // Shown when either storage permission is refused, and nothing is written.
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
        }
    }

    /**
     * A bottom-anchored dialog offering five share targets. As an inner class it reaches the
     * activity's businessCardLayout and shareListener, and it starts ShareAction with the activity
     * as context.
     */
    class ShareDialog extends Dialog implements View.OnClickListener {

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
        private View mView;

        public ShareDialog(Context context) {
            super(context, R.style.Dialog);
            mView = LayoutInflater.from(context).inflate(R.layout.layout_share_business_card, null, false);
            setContentView(mView);
            // ButterKnife.bind fills the five layout fields from mView, so the listener calls
            // below must come after it.
            ButterKnife.bind(this, mView);

            setCancelable(true);

            // A transparent background, bottom gravity and full-width layout let the share
            // layout's own background show as a sheet along the bottom edge of the screen.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //修改底部进入和退出的动画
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
                    // Each option checks that the matching app is installed before sharing and
                    // shows a toast otherwise. The friends option reuses the WEIXIN check, and the
                    // space option reuses the QQ check.
                    if (UMShareAPI.get(getContext()).isInstall(CompanyQRCodeActivity.this, SHARE_MEDIA.WEIXIN)) {
                        share(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                    }
                    break;
                case R.id.share_friends_layout:
                    if (UMShareAPI.get(getContext()).isInstall(CompanyQRCodeActivity.this, SHARE_MEDIA.WEIXIN)) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToastUtil.showToast("尚未安装微信,无法分享哦");
                    }
                    break;
                case R.id.share_qq_layout:
                    if (UMShareAPI.get(getContext()).isInstall(CompanyQRCodeActivity.this, SHARE_MEDIA.QQ)) {
                        share(SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                    }
                    break;
                case R.id.share_space_layout:
                    if (UMShareAPI.get(getContext()).isInstall(CompanyQRCodeActivity.this, SHARE_MEDIA.QQ)) {
                        share(SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.showToast("尚未安装QQ,无法分享哦");
                    }
                    break;
                case R.id.share_micro_blog_layout:
                    if (UMShareAPI.get(getContext()).isInstall(CompanyQRCodeActivity.this, SHARE_MEDIA.SINA)) {
                        share(SHARE_MEDIA.SINA);
                    } else {
                        ToastUtil.showToast("尚未安装微博,无法分享哦");
                    }
                    break;
            }
        }

        /**
         * Snapshots the card through its drawing cache and passes it to ShareAction with
         * shareListener. The dialog closes right after the share starts, without waiting for the
         * result. The cache stays enabled until one of shareListener's end callbacks destroys it.
         */
        public void share(SHARE_MEDIA platform) {
            businessCardLayout.setDrawingCacheEnabled(true);
            businessCardLayout.buildDrawingCache();
            Bitmap bmp = businessCardLayout.getDrawingCache();
            UMImage image = new UMImage(getContext(), bmp);
            new ShareAction(CompanyQRCodeActivity.this).setPlatform(platform)
                    .setCallback(shareListener).withMedia(image).share();
            dismiss();
        }


    }

    /**
     * Every share started from the dialog uses this listener. On result, error or cancel it logs
     * the outcome and destroys the drawing cache built in share, while onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("分享", "Share success:");
            businessCardLayout.destroyDrawingCache();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d("分享", "Share error:" + t.getMessage());
            businessCardLayout.destroyDrawingCache();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d("分享", "Share canceled:");
            businessCardLayout.destroyDrawingCache();
        }
    };

}
