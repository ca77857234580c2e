/*
 * Lets the user pick up to two images from the device's image albums and returns them to the video
 * conference screen. Once storage permission is held, refreshData runs a background task. It gets
 * the bucket ids from getImageDir, then every JPEG or PNG path in those buckets from getImages,
 * and fills the grid adapter with them. Grid taps arrive in onItemClick, which keeps
 * selectedDataList, the path-to-thumbnail map hashMap and the horizontal thumbnail strip in step;
 * removePath undoes all three. The OK button sends selectedDataList to
 * VideoConferenceShowVideoActivity, while back and the return button reopen that activity without
 * a selection.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvevik.xiaoyingschedule.PhotoAlbumGridViewAdapter;
import com.garvevik.xiaoyingschedule.PhotoDirInfo;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.videoconference.VideoConferenceShowVideoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoConferenceChooseSharePhotosActivity extends BasicOldActivity implements View.OnClickListener,PhotoAlbumGridViewAdapter.OnItemClickListener, RxPermissionsUtils.RequestPermissionListener {
	public static final int COMPLETE_CHOOSE_PHOTOS = 78;
	public ImageView imageViewOnBar;
	public ImageView rightTopImageOnBar;// right top btn on The title bar
	public TextView titleOnBar, rightTopTextOnBar;
	public FrameLayout topBar;
	private Button okButton;
	private RelativeLayout bottomLayout;
	private HorizontalScrollView scrollview;// to show theselected images
											// horizentally
	private LinearLayout selectedImageLayout;// add the selected image showed by
												// the scrollview
	private GridView myGrid;
	private PhotoAlbumGridViewAdapter gridImageAdapter;
	/**
	 * Holds every image path shown in the grid. The adapter is built on this same list object, so
	 * the list is refilled in place rather than replaced.
	 */
	private ArrayList<String> dataList = new ArrayList<>();
	/**
	 * Maps each selected path to its thumbnail in selectedImageLayout; its keys decide whether
	 * removePath and onItemClick treat a path as selected.
	 */
	private HashMap<String, ImageView> hashMap = new HashMap<>();
	/**
	 * Selected paths in pick order, shared with the adapter and sent to the next activity;
	 * replaced by the list passed in under "dataList" when extras exist.
	 */
	private ArrayList<String> selectedDataList = new ArrayList<>();
	private ProgressBar progressbar;
	/**
	 * Album bucket ids written by the background task and read by getImages on that same thread.
	 */
	private ArrayList<String> ids = new ArrayList<>();
 
	/* params to require of what pics we need */
	private final String IMG_JPG = "image/jpg";
	private final String IMG_JPEG = "image/jpeg";
	private final String IMG_PNG = "image/png";
	

	int limit = 2;//发起视频会议限定只能选取两张
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_conference_choose_share_photoes);
		AppManager.getInstance().addActivity(this);
		initViews();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Must run before initViewEvents, which hands this list to the adapter. A bundle
			// without "dataList" leaves it null, and initSelectImage checks for that.
			selectedDataList = (ArrayList<String>) bundle
					.getSerializable("dataList");
			limit = 2;
		}
		initViewEvents();
	}

 

	private void initViewEvents() {
		gridImageAdapter = new PhotoAlbumGridViewAdapter(this,dataList, selectedDataList);
		myGrid.setAdapter(gridImageAdapter);
		gridImageAdapter.setOnItemClickListener(this);
		// When the permissions are already held the album loads at once; otherwise loading waits
		// for requestPermissionsResponse with request code 10.
		if (RxPermissionsUtils.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10,this)){
			refreshData();

			initSelectImage();
		}

	}

	private void initViews() {
		topBar = (FrameLayout) findViewById(R.id.actionBar_main);
		imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
		rightTopImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
		titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
		rightTopTextOnBar = (TextView) topBar
				.findViewById(R.id.right_top_text_on_bar);

		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		myGrid = (GridView) findViewById(R.id.myGrid);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		progressbar.setVisibility(View.GONE);
	}

 

	@Override
	protected void onResume() {
		topBar.setVisibility(View.VISIBLE);
		imageViewOnBar.setVisibility(View.VISIBLE);
		titleOnBar.setVisibility(View.VISIBLE);
		titleOnBar.setText("相册");
		imageViewOnBar.setOnClickListener(this);
		super.onResume();
	}



	@Override
	public void requestEachPermissionsResponse(int requestCode, int permissionCount, String permission) {

	}

	@Override
	public void requestPermissionsResponse(int requestCode, boolean isGranted) {
		// Only request code 10, the storage request, is handled; any other code does nothing.
		switch (requestCode){
			case 10:
				if (isGranted){
					refreshData();
					initSelectImage();
				}else {
					ToastUtil.showToast(R.string.no_storage_permission);
				}
				break;
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Whatever the outcome, this asks for the camera permission under request code 4, and it
		// reloads here only when that permission is reported as already held.
		if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4,this)) {
			refreshData();
			initSelectImage();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		reStartVideo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			// Only this path passes the selection onward; the activity finishes first and the
			// target starts in a new task.
			Intent intent = new Intent(VideoConferenceChooseSharePhotosActivity.this, VideoConferenceShowVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("dataList",selectedDataList);
			intent.putExtras(bundle);
			finish();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		// return to the video conference
		case R.id.return_button:
			reStartVideo();

			break;
		}
	}

	/**
	 * Reopens the conference screen with no extras, so any selection made here is dropped.
	 */
	public void reStartVideo(){
		finish();
		Intent intent1 = new Intent(VideoConferenceChooseSharePhotosActivity.this, VideoConferenceShowVideoActivity.class);
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent1);

	}

	/**
	 * Builds a thumbnail for each path that arrived preselected; tapping one removes it and
	 * refreshes the grid so its toggle clears.
	 */
	private void initSelectImage() {
		if (selectedDataList != null) {
			for (final String path : selectedDataList) {
				ImageView imageView = (ImageView) LayoutInflater
						.from(VideoConferenceChooseSharePhotosActivity.this)
						.inflate(R.layout.choose_imageview,
								selectedImageLayout, false);
				selectedImageLayout.addView(imageView);
				hashMap.put(path, imageView);
				ImageLoader.displayImage(path, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removePath(path);
						gridImageAdapter.notifyDataSetChanged();
					}
				});
			}
			okButton.setText("完成" + "\n(" + selectedDataList.size() + "/" + limit
					+ ")");
		}
	}

	// removes a selected image and updates the counter; returns false if it was not selected
	private boolean removePath(String path) {
		boolean isRemoved = false;
		// Paths with no thumbnail entry are left alone, so a second removal of the same path does
		// nothing and returns false.
		if (hashMap.containsKey(path)) {
			selectedImageLayout.removeView(hashMap.get(path));
			hashMap.remove(path);
			removeOneData(selectedDataList, path);
			okButton.setText("完成" + "\n(" + selectedDataList.size() + "/"
					+ limit + ")");
			isRemoved = true;
		}
		return isRemoved;
	}

	private void removeOneData(ArrayList<String> list, String path) {
		// Drops only the first equal entry, which matches the single entry onItemClick adds for
		// each path.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(path)) {
				list.remove(i);
				break;
			}
		}
	}

	// 刷新数据
	private void refreshData() {
		new AsyncTask<Void, Void, ArrayList<String>>() {
			@Override
			protected void onPreExecute() {
				progressbar.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				// getImages reads ids, so the bucket query must finish first.
				ids = getImageDir();
				return getImages();
			}

			protected void onPostExecute(
					ArrayList<String> tmpList) {
				// A task that completes after the activity has started finishing leaves the views
				// untouched.
				if (VideoConferenceChooseSharePhotosActivity.this.isFinishing()) {
					return;
				}
				progressbar.setVisibility(View.GONE);
				dataList.clear();
				dataList.addAll(tmpList);
				gridImageAdapter.notifyDataSetChanged();
			};
		}.execute();
	}

	@NonNull
	private ArrayList<String> getImages() {
		ArrayList<String> tmpList = new ArrayList<>();
		// Runs one query per bucket, so paths come out grouped by album in the order of ids.
		for (int i = 0; i < ids.size(); i++)
		{
			ContentResolver mResolver = VideoConferenceChooseSharePhotosActivity.this.getContentResolver();
			final String[] IMAGE_PROJECTION = { Images.ImageColumns.DATA };
			String selection = Images.ImageColumns.BUCKET_ID + "= ?  AND " + Images.ImageColumns.MIME_TYPE
					+ " IN (?,?,?)";
			String[] selectionArgs = { ids.get(i), IMG_JPG, IMG_JPEG, IMG_PNG };
			Log.v("photoAlbum", "ids内容"+ids.get(i));
			Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection,
					selectionArgs, null);

			if (cursor != null) {
				Log.v("photoAlbum", "cursor"+cursor.getCount());
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						tmpList.add("file://" + cursor.getString(0));
					}

				}
				cursor.close();
			}
		}
		return tmpList;
	}

	private synchronized ArrayList<String> getImageDir()
	{
		ArrayList<PhotoDirInfo> list = new ArrayList<>();
		ArrayList<String> listDirId = new ArrayList<>();

		ContentResolver mResolver = VideoConferenceChooseSharePhotosActivity.this.getContentResolver();
		String[] IMAGE_PROJECTION = { Images.ImageColumns.BUCKET_ID, Images.ImageColumns.BUCKET_DISPLAY_NAME,
				Images.Media.DATA, "COUNT(*) AS " + Images.Media.DATA };
		// GROUP BY and ORDER BY are written into the selection text, so each returned row stands
		// for one bucket, sorted by display name; only jpg, jpeg and png rows count.
		String selection = " 1=1 AND " + Images.ImageColumns.MIME_TYPE + " IN (?,?,?)) GROUP BY ("
				+ Images.ImageColumns.BUCKET_ID + ") ORDER BY (" + Images.ImageColumns.BUCKET_DISPLAY_NAME; // 排序
		String[] selectionArgs = { IMG_JPG, IMG_JPEG, IMG_PNG };
		System.out.println("Images.Media.EXTERNAL_CONTENT_URI:" + Images.Media.EXTERNAL_CONTENT_URI);
		Cursor cursor = mResolver.query(Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, selectionArgs,
				null);
		System.out.println("cursor:" + cursor);
		if (cursor != null) {
			System.out.println("cursor.getCount():" + cursor.getCount());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					PhotoDirInfo dirInfo = new PhotoDirInfo();
					dirInfo.setDirId(cursor.getString(0));
					dirInfo.setDirName(cursor.getString(1));
					dirInfo.setFirstPicPath(cursor.getString(2));
					dirInfo.setPicCount(cursor.getInt(3));
					dirInfo.setUserOtherPicSoft(false);
					list.add(dirInfo);
					Log.v("photoAlbum", "name"+dirInfo.getDirName());
					Log.v("photoAlbum", "setFirstPicPath"+dirInfo.getFirstPicPath());
					// Buckets whose sample path contains /storage/sdcard1 or /system/media/ are
					// left out of the returned ids but are still added to list.
					if (dirInfo.getFirstPicPath().contains("/storage/sdcard1") || dirInfo.getFirstPicPath().contains("/system/media/"))
					{

					}else {
						listDirId.add(cursor.getString(0));
					}
				}
			}
			cursor.close();
		}
		Log.e("photoAlbum", "list.size()===>" + list.size());

		// Only the ids are returned; list serves the size log.
		return listDirId;
	}

 

	@Override
	public void onItemClick(final ToggleButton toggleButton, int position,
			final String path, boolean isChecked) {
		// At the limit a tap never adds a path: the toggle is unchecked and the path is removed if
		// it was selected, otherwise the limit toast shows. With A and B chosen, tapping A
		// deselects it and tapping C shows the toast.
		if (selectedDataList.size() >= limit) {
			toggleButton.setChecked(false);
			if (!removePath(path)) {
				ToastUtil.showToast(getString(R.string.select_limit, limit));
			}
			return;
		}

		if (isChecked) {
			// Prevents a second thumbnail for a path that is already selected.
			if (!hashMap.containsKey(path)) {
				ImageView imageView = (ImageView) LayoutInflater
						.from(VideoConferenceChooseSharePhotosActivity.this)
						.inflate(R.layout.choose_imageview,
								selectedImageLayout, false);
				selectedImageLayout.addView(imageView);
				// Delayed so the strip has been measured with the new thumbnail; off is how far
				// the strip overflows the scroll view, and scrolling there brings the newest entry
				// into view.
				imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						int off = selectedImageLayout.getMeasuredWidth()
								- scrollview.getWidth();
						if (off > 0) {
							scrollview.smoothScrollTo(off, 0);
						}
					}
				}, 100);
				hashMap.put(path, imageView);
				selectedDataList.add(path);
				ImageLoader.displayImage(path, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Also unchecks the grid toggle, since removePath updates only the strip,
						// the map and the list.
						toggleButton.setChecked(false);
						removePath(path);

					}
				});
				okButton.setText("完成" + "\n(" + selectedDataList.size() + "/"
						+ limit + ")");
			}
		} else {
			removePath(path);
		}

	}
}
