/*
 * Shows one picture with the activity's top bar hidden, taking it from a local file or a remote
 * path depending on the type argument. initView reads the arguments and posts to the image view so
 * that its measured size is known. Type 0 decodes a bitmap sampled to that size on a background
 * thread and returns it through a main-looper Handler. Any other type goes to ImageLoader.
 * Clicking the bound view pops the fragment, and onDestroyView shows the top bar again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

public class SinglePictureFragment extends BasicFragment {
    private static final String TAG="SinglePictureFragment";

    @BindView(R.id.single_picture_iv)
    ImageView singlePictureIv;

    String mImagePath;

    int mWidth;
    int mHeight;

    Bitmap mBitmap;
    int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_picture;
    }

    /**
     * Stores the path and type as fragment arguments, so they are still there if the fragment is
     * recreated.
     */
    public static SinglePictureFragment newInstance(String imagePath,int type){
        SinglePictureFragment fragment=new SinglePictureFragment();
        Bundle bundle=new Bundle();
        bundle.putString("imagePath",imagePath);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().topBar.setVisibility(View.GONE);

        mType = getBundle().getInt("type");
        mImagePath = getBundle().getString("imagePath");
        // Posting defers the size read until after layout; read earlier, getWidth and getHeight
        // return 0.
        singlePictureIv.post(new Runnable() {
            @Override
            public void run() {

                mWidth = singlePictureIv.getWidth();
                mHeight = singlePictureIv.getHeight();

                if(mType==0) {
                    // The decode runs off the main thread, and the view may only be touched on the
                    // main thread, so the bitmap is handed over through message 0 on mHandler.
                    new Thread() {
                        @Override
                        public void run() {
                            mBitmap = BitmapUtil.decodeSampledBitmapFromFile(mImagePath, mWidth, mHeight);
                            mHandler.sendEmptyMessage(0);
                        }
                    }.start();
                }else{
                    ImageLoader.displayImage("http://img.company.example/"+mImagePath,singlePictureIv);
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                singlePictureIv.setImageBitmap(mBitmap);
            }
        }
    };

    @OnClick(2131300031)
    public void onClick(View view){
        popFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops this fragment's reference to the decoded bitmap along with the view.
        mBitmap=null;
        getHoldingActivity().topBar.setVisibility(View.VISIBLE);

    }
}
