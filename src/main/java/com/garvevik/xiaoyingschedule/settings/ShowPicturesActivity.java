/*
 * Shows a set of images from the launching intent in a swipeable, endlessly wrapping pager,
 * starting at a chosen image. initViews reads the "imagePaths" list and the "index" extra, then
 * builds and loads one PhotoView per path. It then installs an adapter whose page count is
 * effectively unbounded and which maps each page to an image by modulo. The page-change listener
 * computes the 1-based position shown in the title from the same index and page number, so the
 * adapter and the listener must apply the same offset.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.showoptions.ViewPagerFixed;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ShowPicturesActivity extends BaseNewActivity {


    @BindView(R.id.show_pictures_viewpager)
    ViewPagerFixed picturePager;


    /**
     * Paths from the "imagePaths" extra; their order is the image order and their count is the
     * title's total.
     */
    ArrayList<String> imagePaths;

    /**
     * One PhotoView per path, loaded up front and handed out by instantiateItem unless it is
     * already attached elsewhere.
     */
    private PhotoView[] mImageViews;
    /**
     * Starting image from the "index" extra, 0 when absent; the title calculation adds it to page
     * numbers just as the adapter does.
     */
    int index;
    int currentItem;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(this.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        index=getIntent().getIntExtra("index",0);
         mImageViews = new PhotoView[imagePaths.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            PhotoView imageView = new PhotoView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViews[i] = imageView;
            ImageLoader.displayImage(imagePaths.get(i),imageView);
        }
        setTitle("所有照片("+(index+1)+"/"+imagePaths.size()+")");
        picturePager.setAdapter(new ShowAPicturesViewPagerAdapter(index));
        PicturesOnPageChangeListener onPageChangeListener = new PicturesOnPageChangeListener();
        picturePager.addOnPageChangeListener(onPageChangeListener);
        // Start far into the virtually endless pager so the user can scroll both ways
        picturePager.setCurrentItem(mImageViews.length * 100);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_show_pictures;
    }

    public class PicturesOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With one image the pager is sent to page 0 and the title keeps what initViews set.
            if (imagePaths.size() == 1) {
                picturePager.setCurrentItem(0);
                currentItem = 1;
            } else {
                picturePager.setCurrentItem(position);
                // Example with 3 images and index 1: the first selected page is 300, so (1 + 300)
                // % 3 + 1 = 2, matching the image instantiateItem shows there.
                currentItem=(index+position)%imagePaths.size()+1;
                setTitle("所有照片("+currentItem+"/"+imagePaths.size()+")");
            }

        }

    }

    public class ShowAPicturesViewPagerAdapter extends PagerAdapter {

        int index;

        public ShowAPicturesViewPagerAdapter(int index) {
            super();
            this.index = index;
        }

        @Override
        public int getCount() {
            // Effectively unbounded so swiping never reaches an end; pages map to images modulo
            // the image count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        /**
         * Views are removed from the pager here; the cached ones stay in mImageViews for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Page 300 for 3 images and index 1 gives (300 + 1) % 3 = 1, the starting image.
            position = position + index;

            // If the cached PhotoView is still attached to another page, a fresh one is made for
            // this page.
            PhotoView view = mImageViews[position % mImageViews.length];
            if (view.getParent() != null) {
                view = new PhotoView(ShowPicturesActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.displayImage(imagePaths.get(position % mImageViews.length), view);
            }
            // If adding throws, the trace is printed and the view is still returned as the page
            // key.
            try {

                ((ViewPager) container).addView(view, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

    }


}
