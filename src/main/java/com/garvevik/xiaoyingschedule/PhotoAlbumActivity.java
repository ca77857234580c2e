/*
 * Lets the user pick images from the device's media store. Only images in the buckets whose ids
 * arrive in the launching intent are shown, and only JPEG and PNG MIME types. onCreate reads the
 * prior selection, bucket ids, limit, num and Act from the extras; init then builds the grid,
 * starts the background query and redraws earlier picks in a horizontal thumbnail strip. Each pick
 * lives in two structures that must stay in step: selectedDataList, and hashMap from path to strip
 * thumbnail, and removePath updates both. The done button sends the selection through the static
 * mHandler and reopens the screen named by Act, while back returns it as an activity result.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvevik.xiaoyingschedule.applyandapproval.ApplyActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.ApprovalActivity;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom photo album: lists the images of the given buckets and lets the user
 * pick up to {@code limit} of them.
 */
public class PhotoAlbumActivity extends BasicOldActivity implements View.OnClickListener{

    /**
     * Shared by every instance through the static field; it must be set with setmHandler before
     * the done button is tapped, because with a null handler the tap does nothing at all.
     */
    public static Handler mHandler;
    public static void setmHandler(Handler mHandler) {
        PhotoAlbumActivity.mHandler = mHandler;
    }

    private Context mContext;
    public final static int SELECT_OK = 0;
    private GridView gridView;
    /**
     * All image paths found by refreshData; it is cleared and refilled in place rather than
     * reassigned, because the grid adapter is constructed with this list object.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private PhotoAlbumGridViewAdapter gridImageAdapter;

    //selected path -> its thumbnail in the selection strip
    private HashMap<String,ImageView> hashMap = new HashMap<>();
    //paths picked so far
    private ArrayList<String> selectedDataList = new ArrayList<>();
    //maximum number of images that may be picked
    int limit;
    //passed back to the handler as arg1
    int num;
    private Button okButton;
    //selection strip
    private LinearLayout selectedImageLayout;
    private HorizontalScrollView scrollview;

    private ProgressBar progressBar;


    /**
     * Media-store bucket ids from the "ids" extra; refreshData runs one query per id and joins the
     * results in this order.
     */
    private ArrayList<String> ids = new ArrayList<>();

    private final  String IMG_JPG = "image/jpg";
    private final  String IMG_JPEG= "image/jpeg";
    private final  String IMG_PNG = "image/png";
    private final  String IMG_GIF = "image/gif";

    public FrameLayout topBar;
    public ImageView rightTopImageOnBar;
    public TextView rightTopTextOnBar;
    public  TextView titleOnBar;
    public  ImageView imageViewOnBar;
    /**
     * Screen name from the "Act" extra; the done button compares it with three activity names to
     * choose which screen to bring back.
     */
    String Act = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_album);
        mContext = this;
        topBar = (FrameLayout) this.findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        rightTopImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        rightTopTextOnBar = (TextView)topBar.findViewById(R.id.right_top_text_on_bar);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The prior selection, or an empty list when none is passed.
        selectedDataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if (selectedDataList == null) {
            selectedDataList = new ArrayList<>();
        }
        // The extras are expected to carry an "ids" list, since its size is read on the next line.
        ids = (ArrayList<String>) bundle.getSerializable("ids");
        Log.v("photoAlbum","ids"+ids.size());
        Act = bundle.getString("Act");
        num = bundle.getInt("num");
        // getInt yields 0 when "limit" is absent; then selectedDataList.size() >= limit holds even
        // for an empty list, so every tap in the grid is refused.
        limit = bundle.getInt("limit");

        init();
        initListener();
    }

    @Override
    public void onResume(){
        topBar.setVisibility(View.VISIBLE);
        imageViewOnBar.setVisibility(View.VISIBLE);
        titleOnBar.setVisibility(View.VISIBLE);
        // Title, bar visibility and the back-button listener are set on every resume, not only
        // once in onCreate.
        titleOnBar.setText("相册");
        imageViewOnBar.setOnClickListener(this);
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                onBackPressed();
                break;
        }
    }

    /**
     * The adapter is created before refreshData because onPostExecute notifies it; refreshData
     * returns at once and fills the grid later, and the strip layout and done button are looked up
     * before initSelectImage, which needs both.
     */
    private void init(){
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        gridView = (GridView)this.findViewById(R.id.myGrid);
        gridImageAdapter = new PhotoAlbumGridViewAdapter(this,dataList,selectedDataList);
        gridView.setAdapter(gridImageAdapter);
        refreshData();
        selectedImageLayout = (LinearLayout) this.findViewById(R.id.selected_image_layout);
        okButton = (Button)this.findViewById(R.id.ok_button);
        scrollview = (HorizontalScrollView) this.findViewById(R.id.scrollview);
        initSelectImage();
    }

    //shows the images that were already selected
    private void initSelectImage(){
        if(selectedDataList != null){
            for (final String path:selectedDataList) {
                LayoutInflater lf = LayoutInflater.from(this);

                final ImageView imageView = (ImageView) lf.inflate(R.layout.choose_imageview,
                        selectedImageLayout, false);
                selectedImageLayout.addView(imageView);
                hashMap.put(path, imageView);

                ImageLoader.displayImage(path, imageView);
                // Tapping a restored thumbnail removes it and then refreshes the whole grid, since
                // no toggle button is at hand here to uncheck directly.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removePath(path);
                        gridImageAdapter.notifyDataSetChanged();
                    }
                });
            }//for
            // The label shows the count over the limit, e.g. two picks with limit 9 read (2/9).
            okButton.setText("完成" + "\n(" + selectedDataList.size()+ "/"+ limit + ")");
        }//if
    }

    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new PhotoAlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int po, String path, boolean isChecked) {
                // At or above the limit a tap is always undone: the toggle is forced off, and a
                // path that was already picked is removed, so the user can still deselect while
                // full. Only a new path brings the limit toast. With limit 3 and 3 picked, tapping
                // a fourth image shows the toast, while tapping a picked one drops the count to
                // (2/3).
                if(selectedDataList.size() >= limit){
                    toggleButton.setChecked(false);
                    if(!removePath(path)){
                        ToastUtil.showToast(getString(R.string.select_limit,limit));
                    }
                }else{
                    if(isChecked){
                        // The map check keeps a path from getting a second thumbnail and list
                        // entry when a checked event arrives for a path already picked.
                        if(!hashMap.containsKey(path)){
                            LayoutInflater lf = LayoutInflater.from(PhotoAlbumActivity.this);
                            ImageView imageView = (ImageView) lf.inflate(R.layout.choose_imageview,
                                    selectedImageLayout, false);
                            selectedImageLayout.addView(imageView);
                            //scroll the strip to its end once the new thumbnail is laid out
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 100 ms later so the layout has measured the new
                                    // thumbnail; off is how much wider the strip is than the
                                    // visible area. A 900 px strip in a 720 px view scrolls to
                                    // 180, while a strip that still fits gives off <= 0 and no
                                    // scroll.
                                    int off = selectedImageLayout.getMeasuredWidth() - scrollview.getWidth();
                                    if (off > 0) {
                                        scrollview.smoothScrollTo(off, 0);
                                    }
                                }
                            }, 100L);
                            hashMap.put(path,imageView);
                            selectedDataList.add(path);
                            ImageLoader.displayImage(path, imageView);
                            //tapping the thumbnail unchecks and removes the image
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleButton.setChecked(false);
                                    removePath(path);
                                }
                            });
                            okButton.setText("完成" + "\n(" + selectedDataList.size()+ "/"+ limit + ")");
                        }
                    }else{
                        // Unchecking removes the pick; for a path never picked removePath just
                        // returns false.
                        removePath(path);
                    }
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Nothing happens, not even finishing, unless a handler was registered.
                if(mHandler != null) {
                    Message message = Message.obtain();
                    message.what = SELECT_OK;
                    // The handler receives the live selection list itself, with num in arg1.
                    message.obj = selectedDataList;
                    message.arg1 = num;
                    mHandler.sendMessage(message);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back a running instance of the named screen
                    // and closes the activities above it in the task; an Act value matching no
                    // case just finishes this screen.
                    switch (Act) {
                        case "ApplyActivity": {
                            Intent intent = new Intent(mContext, ApplyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            break;
                        }
                        case "ApprovalActivity": {
                            Intent intent = new Intent(mContext, ApprovalActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            break;
                        }
                        case "EnterpriseInformationActivity": {
                            Intent intent = new Intent(mContext, com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    finish();
                }
            }
        });
    }
    /**
     * Removes a selected image from the strip and the selection.
     * Returns false if the path was not selected.
     */
    private boolean removePath(String path){
        boolean isSuccess = false;
        // Membership is judged by hashMap, not by selectedDataList, and a false result here is
        // what triggers the limit toast in onItemClick.
        if(hashMap.containsKey(path)){
            selectedImageLayout.removeView(hashMap.get(path));
            hashMap.remove(path);
            // Only the first matching entry leaves the list, matching the single thumbnail kept
            // per path.
            removeOneData(selectedDataList,path);
            isSuccess = true;
            okButton.setText("完成" + "\n(" + selectedDataList.size()+ "/"+ limit + ")");        }
        return isSuccess;
    }


    /**
     * Removes the first occurrence of data from list.
     */
    private void removeOneData(ArrayList<String> list ,String data){
        for(int i=0;i < list.size();i++){
        	if(list.get(i).equals(data)){
        		list.remove(i);
        		break;
        	}
        }
    }
    private void refreshData(){
        // doInBackground runs the queries on a worker thread; onPreExecute and onPostExecute run
        // on the UI thread, so only they touch the progress bar and the adapter.
        new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<String> doInBackground(Void... params) {
                ArrayList<String> tmpList = new ArrayList<>();
                for(int i=0;i<ids.size();i++){
                	ContentResolver mResolver = mContext.getContentResolver();
                	String[] IMAGE_PROJECTION = new String[]{
                			MediaStore.Images.Media.DATA
                	};
                	// One placeholder for the bucket id and three for MIME types, filled in order
                	// by selectionArgs; only JPG, JPEG and PNG types match, so GIF files never
                	// appear.
                	String selection = MediaStore.Images.Media.BUCKET_ID + "= ? " + " AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?)";
                	String[] selectionArgs = new String[]{ids.get(i), IMG_JPG, IMG_JPEG, IMG_PNG };
                    Log.v("photoAlbum","ids内容"+ids.get(i));
                	Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection,
                			selectionArgs, null);
                	if(cursor != null) {
                        Log.v("photoAlbum","cursor"+cursor.getCount());
                		if (cursor.getCount() > 0){
                			while (cursor.moveToNext()){
                                tmpList.add("file://" + cursor.getString(0));
                			}//while
                		}
                    cursor.close();
                	}
                }//for
                return tmpList;
            } //dobackgroud

            @Override
            protected void onPostExecute(ArrayList<String> tmpList)
            {
            	// Skips all UI work if the activity is finishing by the time the query completes.
            	if (isFinishing()) return;
            	progressBar.setVisibility(View.GONE);
                dataList.clear();
                dataList.addAll(tmpList);
                gridImageAdapter.notifyDataSetChanged();
            }//onpost
        }.execute();
    }//refresh

    /**
     * Function to read all the directories
     * Lists the non-hidden subdirectories of the given path below external storage.
     */
    private ArrayList<String> listAlldir(File nowdir) {
        ArrayList<String> listdir = new ArrayList<>();
        // nowdir's path is appended as text to the external storage root, so it should begin with
        // a separator, e.g. "/DCIM" gives the root followed by /DCIM.
        File f = new File(Environment.getExternalStorageDirectory()+nowdir.getPath());
        if (f.isDirectory()) {
            File[] t = f.listFiles();
            for(File file:t){
                // Names starting with a dot are skipped as hidden; only directories are kept, as
                // full paths.
                if(!(file.getName().substring(0,1).equals("."))){
                    File fp = new File(file.getPath());
                    if (fp.isDirectory()) {
                    	listdir.add(file.getPath());
                    }
                }

            }
        }
        return listdir;
    }

    /**
     * Adds the paths of the .jpg and .png files in f to tmplist.
     */
    private ArrayList<String> listAllfile(File f,ArrayList<String> tmplist) {
        if (f != null) {
            if (f.exists()) {
                String path = "";
                File[] file = f.listFiles();
                for (File fp : file) {
                    path = fp.getPath();
                    // Suffix matching is case sensitive, so IMG.JPG is not added; results are
                    // appended to the caller's tmplist, which is returned, so several calls can
                    // build one list.
                    if (path.endsWith(".jpg")) {
                        tmplist.add(path);
                    } else if (path.endsWith(".png")) {
                        tmplist.add(path);
                    }
                }
            }
        }
        return tmplist;
    }

    @Override
    public void onBackPressed() {
        // Returns the current selection under "dataList" with RESULT_OK and sends nothing to
        // mHandler; the toolbar back button also ends up here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", selectedDataList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
