/*
 * Base for fragments that let the user pick images into a grid and upload each one as soon as it
 * is chosen. A subclass hands over its GridView and a picture limit before initData, which builds
 * the adapter over applyImages and keeps a placeholder tile that opens the picker. Picker results
 * come back through onActivityResult, each image is appended and starts uploading, and progress
 * returns through uploadHandler to the matching visible cell. Tapping a real image opens a
 * full-screen viewer, and isAttachmentsUploadComplete tells a subclass whether any image is still
 * uploading.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalPictureAdapter;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class UploadBasicFragment extends BasicFragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * One more than the picture limit, counting the placeholder tile.
     */
    private int maxCount;
    /**
     * Set to the picture limit by setMaxSize, then overwritten by choosePicture with the number of
     * images still allowed.
     */
    private int maxSize;
    public ApprovalPictureAdapter imageAdapter;
    /**
     * Placeholder tile with no uri and no URL; onItemClick treats such an item as the add button.
     */
    private ApplyImage defaultImage;

    /**
     * Shared with imageAdapter, so changes here appear after notifyDataSetChanged.
     */
    public List<ApplyImage> applyImages = new ArrayList<>();

    public void setGridView(GridView gv) {
        gridView = gv;
    }

    /**
     * For example setMaxSize(9) gives maxCount 10: nine pictures plus the placeholder.
     */
    public void setMaxSize(int size) {
        maxCount = size + 1;
        maxSize = size;
    }

    @Override
    protected void initData() {
        // Does nothing unless setGridView was called first; the placeholder is skipped only when
        // the list already holds exactly the picture limit.
        if (gridView != null) {
            defaultImage = new ApplyImage();
            defaultImage.setName("default");
            if (applyImages.size() != maxCount - 1) {
                applyImages.add(defaultImage);
            }
            imageAdapter = new ApprovalPictureAdapter(getHoldingActivity(), applyImages, mHandler);
            gridView.setAdapter(imageAdapter);
            gridView.setOnItemClickListener(this);
            System.out.println("applyImagesapplyImages:" + applyImages.size());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // 1688 is the request code choosePicture passes to the picker; a single data Uri is
            // resolved to a file path, otherwise the picker's uri and path lists are paired by
            // index.
            if (requestCode == 1688) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    String filepath = FileUtil.getFileAbsolutePath(getHoldingActivity(), uri, false);
                    uploadPhoto(uri, filepath);
                } else {
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        uploadPhoto(Matisse.obtainResult(data).get(i), Matisse.obtainPathResult(data).get(i));
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void choosePicture() {
        if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10, null)) {
            // When opened from the placeholder tile the list still counts it, so with maxCount 10
            // and three pictures plus the placeholder the picker allows 10 - 4 = 6 more, exactly
            // what is left of nine.
            maxSize = maxCount - applyImages.size();
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.garvevik.xiaoyingschedule.fileprovider"))
                    .maxSelectable(maxSize)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(1688);
        } else ToastUtil.showToast(R.string.no_storage_permission);
    }

    private void uploadPhoto(Uri uri, String filepath) {
        Log.v("financial", "uri:" + uri);
        File file = new File(filepath);
        file.getName();
        // Only files of type 1 are added and uploaded; they are marked as document type 1, which
        // updateProgress filters on.
        int type = CustomThreadForTeam6.determineType(file);
        if (type == 1) {
            ApplyImage image = new ApplyImage(file.getName(), uri, filepath);
            image.setDocumentType(1);
            image.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyImages.size() == 0) {
                applyImages.add(image);
                imageAdapter.notifyDataSetChanged();
                image.startUpload(getHoldingActivity(), getHoldingActivity().token, uploadHandler);
            } else {
                for (ApplyObject object : applyImages) {
                }
                // The placeholder is removed and re-added after the new image so it stays the last
                // tile, and only while the list is below maxSize.
                applyImages.remove(defaultImage);
                applyImages.add(image);
                if (applyImages.size() < maxSize) {
                    applyImages.add(defaultImage);
                }
                gridView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                image.startUpload(getHoldingActivity(), getHoldingActivity().token, uploadHandler);
            }
        }
        // Sent for every file, even one not added, so the handler can restore a missing
        // placeholder.
        Message message = new Message();
        message.what = 4;
        mHandler.sendMessage(message);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // Adds the placeholder when the list is empty, or when it is below the picture
                    // limit and its last item has a uri, meaning the last tile is a real image; a
                    // trailing placeholder has no uri, so it is never added twice.
                    if (applyImages.size() == 0 || applyImages.size() < maxCount - 1 && applyImages.get(applyImages.size() - 1).getUri() != null) {
                        applyImages.add(defaultImage);
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    public boolean isAttachmentsUploadComplete() {
        if (applyImages != null && applyImages.size() > 0) {
            for (int i = 0; i < applyImages.size(); i++) {
                ApplyImage applyImage = applyImages.get(i);
                // Only the uploading state blocks: the first such image shows a toast and returns
                // false, while failed or not-yet-started images count as complete.
                if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    ToastUtil.showToast("图片还在上传中");
                    return false;
                }
            }
        }
        return true;
    }

    private Handler uploadHandler = new UploaderHandler() {
        @Override
        protected void updateProgress(Message msg) {
            // The uploader puts the changed object under "applyObject" in the message data.
            ApplyObject obj = (ApplyObject) msg.getData().get("applyObject");
            System.out.println("uploadHandler:" + obj);
            if (obj != null) UploadBasicFragment.this.updateProgress(obj);
        }
    };

    public void updateProgress(ApplyObject obj) {
        if (obj.getDocumentType() == 1) {
            // GridView only has child views for visible positions, so the list index minus the
            // first visible position picks the child; items off screen or not in the list are
            // skipped, and the adapter must store a ViewHolder as each cell's tag.
            int index = applyImages.indexOf(obj);
            int firstVisible = gridView.getFirstVisiblePosition();
            int lastVisible = gridView.getLastVisiblePosition();
            if (index >= firstVisible && index <= lastVisible) {
                ApprovalPictureAdapter.ViewHolder holder = (ApprovalPictureAdapter.ViewHolder) gridView.getChildAt(index - firstVisible).getTag();
                holder.progressBar.setProgress(obj.getProgress());
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    holder.uploadFail();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item with neither a local uri nor a remote URL is the placeholder and opens the
        // picker.
        if (imageAdapter.getItem(position).getUri() == null && imageAdapter.getItem(position).getURL() == null) {
            choosePicture();
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < applyImages.size(); i++) {
                if (TextUtils.isEmpty(applyImages.get(i).getURL())) {
                    if (applyImages.get(i).getUri() != null) {
                        String url = "file://" + applyImages.get(i).getPath();
                        list.add(url);
                    }
                } else {
                    list.add("http://img.example/" + FormatImageUrlUtil.formatIntentImages(applyImages.get(i).getURL(), 3));
                }
            }
            Intent intent = new Intent(getHoldingActivity(), ShowPicturesViewPagerActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            intent.putExtra("index", position);
            startActivity(intent);
        }
    }
}
