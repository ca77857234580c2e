/*
 * Shows a small list of media-source options and turns a tap into either an activity result for
 * the caller or a jump to the photo album screen. onCreate reads the caller's extras (dataList,
 * Act, index, num, limit, single) and builds the option labels, adding a third one only when Act
 * is "AppointerActivity". onItemClick checks permissions through RxPermissionsUtils, then either
 * returns result code 1000, 2000 or 3000 with the chosen label and finishes, or, for the album
 * option in multi-select mode, queries MediaStore for image folders and starts PhotoAlbumActivity
 * with their bucket ids. When that album screen returns RESULT_OK this activity finishes too.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.PhotoAlbumActivity;
import com.garvevik.xiaoyingschedule.PhotoDirInfo;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplySelectImageOrPhotoActivity extends BasicOldActivity
        implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, RxPermissionsUtils.RequestPermissionListener {
    public TextView applyRemove;
    public ListView applyListView;
    /**
     * Option labels shown in the list; the adapter holds this same list and onItemClick switches
     * on its strings, so the texts added in onCreate and the case labels there must match exactly.
     */
    List<String> images;
    private ArrayList<String> selectedDataList = new ArrayList<String>();
    /**
     * Bucket ids of image folders, refilled by initialAlbum on each album launch and passed to
     * PhotoAlbumActivity.
     */
    private ArrayList<String> ids = new ArrayList<String>();
    /**
     * Paths the caller already holds; replaced in onCreate by the "dataList" extra and filtered
     * before being forwarded to the album.
     */
    private ArrayList<String> dataList = new ArrayList<String>();

    /**
     * MIME types used as bind arguments for the folder query in getImageDir.
     */
    private final String IMG_JPG = "image/jpg";
    private final String IMG_JPEG = "image/jpeg";
    private final String IMG_PNG = "image/png";
    private final String IMG_GIF = "image/gif";
    private ArrayList<PhotoDirInfo> mDirInfos;
    /**
     * Copied from the intent extras: index and num are echoed back in the camera and file results,
     * num and limit are forwarded to the album, and position records the tapped row on the album
     * path.
     */
    int position, index, num, limit;
    /**
     * When true, the album option returns result code 1000 at once instead of opening the album
     * screen.
     */
    boolean single;
    String Act = "";

    private final int CODE_FOR_WRITE_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed again in onDestroy, so the two calls stay
        // paired.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_apply_image_select);
        applyListView = (ListView) findViewById(R.id.apply_select_image_listview);
        applyRemove = (TextView) findViewById(R.id.apply_select_image_remove);
        images = new ArrayList<String>();
        if (getIntent() != null) {
            // The order of these adds fixes the row order; the switch in onItemClick matches on
            // the text, not the index.
            images.add("相册");
            images.add("拍照");
            // Extras are read straight from getExtras(), so callers must pass a bundle, and "Act"
            // must be present because Act.equals is called on it below.
            dataList = getIntent().getExtras().getStringArrayList("dataList");
            Act = getIntent().getExtras().getString("Act");
            index = getIntent().getExtras().getInt("index", 0);
            num = getIntent().getExtras().getInt("num", 0);
            // Defaults when the caller omits them: index and num 0, limit 9, single false.
            limit = getIntent().getExtras().getInt("limit", 9);
            single = getIntent().getExtras().getBoolean("single", false);
            // The third option is offered only to the "AppointerActivity" caller.
            if (Act.equals("AppointerActivity")) {
                images.add("文件");
            }
        }
        applyRemove.setText("取消");
        applyRemove.setOnClickListener(this);
        applyListView.setOnItemClickListener(this);
        applyListView.setAdapter(new CompanySelectAdapter(images));
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no child view consumed, so tapping outside the
        // option list dismisses the screen without setting a result.
        finish();
        return true;

    }

    @Override
    public void
    onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_select_image_remove:
                // Cancel leaves without calling setResult, so the caller gets the default canceled
                // result.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        System.out.println("images.get(arg2):" + images.get(position));
        switch (images.get(position)) {
            case "相册":
                // The branch runs only when requestPermissions returns true; a false return shows
                // a toast and keeps the screen open. Request code 10 is shared with the file
                // option.
                if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this)) {
                    if (single) {
                        Intent intent = new Intent();
                        intent.putExtra("images", images.get(position));
                        // Result code 1000 tells the caller the album option was picked in single
                        // mode; the label is the only extra.
                        setResult(1000, intent);
                        finish();
                    } else {
                        this.position = position;
                        initialAlbum();
                    }
                } else {
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
            case "拍照":
                // Camera option: result code 2000 carries num, index and the label back so the
                // caller can handle the capture itself.
                if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4, this)) {
                    Intent intent = new Intent();
                    intent.putExtra("num", num);
                    intent.putExtra("index", index);
                    intent.putExtra("images", images.get(position));
                    setResult(2000, intent);
                    finish();
                } else {
                    ToastUtil.showToast(R.string.no_camera_permission);
                }
                break;
            case "文件":
                if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this)) {
                    Intent intent = new Intent();
                    intent.putExtra("num", num);
                    intent.putExtra("index", index);
                    intent.putExtra("images", images.get(position));
                    // Result code 3000 marks the file option; it carries the same extras as the
                    // camera result.
                    setResult(3000, intent);
                    finish();
                } else {
                    ToastUtil.showToast(R.string.no_storage_permission);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {

    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Plain adapter over the label list; getItem and getItemId return placeholders because clicks
     * are resolved from images in the activity, not through the adapter.
     */
    private class CompanySelectAdapter extends BaseAdapter {
        LayoutInflater li;
        List<String> images;

        public CompanySelectAdapter(List<String> images) {
            this.images = images;
            li = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // A row is inflated only when no recycled view is offered; recycled rows reuse the
            // TextView cached in their tag.
            if (convertView == null) {
                convertView = li.inflate(
                        R.layout.item_apply_select_iamge_way_listview, parent,
                        false);
                h = new ViewHolder();
                h.imageway = (TextView) convertView
                        .findViewById(R.id.select_image_way_item);
                convertView.setTag(h);
            } else
                h = (ViewHolder) convertView.getTag();
            h.imageway.setText(images.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView imageway;
        }

    }

    /**
     * 初始化相册
     */
    private void initialAlbum() {
        // The folder list is rebuilt on every call and ids is cleared before refilling, so
        // repeated taps do not accumulate duplicate bucket ids.
        mDirInfos = getImageDir(this);
        ids.clear();

        for (int i = 0; i < mDirInfos.size(); i++) {
            ids.add(mDirInfos.get(i).getDirId());
        }

        Log.v("tupian", "ids" + ids.size());
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP an album instance already on top of the task is reused
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("Act", Act);
        bundle.putInt("num", num);
        bundle.putInt("limit", limit);
        // Entries containing "default" are dropped before the list is handed to the album, e.g.
        // [a.jpg, default] becomes [a.jpg].
        bundle.putStringArrayList("dataList", getIntentArrayList(dataList));
        System.out.println("getIntentArrayList(dataList):" + getIntentArrayList(dataList).size());
        bundle.putStringArrayList("ids", ids);
        intent.putExtras(bundle);

        // Request code 0 is what onActivityResult checks to close this screen after the album
        // succeeds.
        startActivityForResult(intent, 0);

    }

    /**
     * 使用ContentProvider读取图片所在的目录。
     */
    private synchronized ArrayList<PhotoDirInfo> getImageDir(Context context) {

        // Returns one PhotoDirInfo per image bucket, or an empty list when the query yields no
        // cursor or no rows.
        ArrayList<PhotoDirInfo> list = new ArrayList<>();
        // 扫描图片
        ContentResolver mResolver = context.getContentResolver();

        // Column order matters: the loop below reads indices 0 to 3 as bucket id, bucket name, a
        // file path and the COUNT(*) value, which is aliased to the DATA column name.
        String[] IMAGE_PROJECTION = {
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                "COUNT(*) AS " + MediaStore.Images.ImageColumns.DATA};

        // The provider wraps the selection in parentheses, so the ")" after the IN list closes
        // that wrapper, the rest appends GROUP BY bucket and ORDER BY bucket name, and the
        // wrapper's own closing parenthesis ends the ORDER BY; the result is one row per folder
        // with its image count. The three ? placeholders take selectionArgs in order.
        String selection = " 1=1 AND " + MediaStore.Images.ImageColumns.MIME_TYPE + " IN (?,?,?)) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID + ") ORDER BY (" + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;

        // The IN clause has exactly three placeholders, so this array must hold exactly three
        // values.
        String[] selectionArgs = new String[]{IMG_JPG, IMG_JPEG, IMG_PNG};

        System.out.println("Images.Media.EXTERNAL_CONTENT_URI:" + MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, selectionArgs, null);

        System.out.println("cursor:" + cursor);

        if (cursor != null) {

            // The cursor is positioned on the first row before the count check, which the do-while
            // relies on when the count is above zero.
            cursor.moveToFirst();

            System.out.println("cursor.getCount():" + cursor.getCount());

            if (cursor.getCount() > 0) {

                PhotoDirInfo info;
                do {
                    info = new PhotoDirInfo();
                    info.setDirId(cursor.getString(0));
                    info.setDirName(cursor.getString(1));
                    info.setFirstPicPath(cursor.getString(2));
                    // Column 3 is the per-bucket image count produced by COUNT(*).
                    info.setPicCount(cursor.getInt(3));
                    info.setUserOtherPicSoft(false);
                    list.add(info);
                    Log.v("photoAlbum", "id" + info.getDirName());
                } while (cursor.moveToNext());
            }
            // Closed on every non-null path, including the zero-row case.
            cursor.close();
        }

        Log.e("list.size()===>", list.size() + "");

        return list;
    }

    /**
     * Builds a new list and leaves the argument untouched; the match is a substring test, so any
     * entry containing "default" anywhere is dropped.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String data : dataList) {
            if (!data.contains("default")){
                tDataList.add(data);
            }
        }
        return tDataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult==>", "running");
        // Only a successful return from the album (request 0, RESULT_OK) closes this screen; any
        // other result leaves the option list showing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }


    }
}
