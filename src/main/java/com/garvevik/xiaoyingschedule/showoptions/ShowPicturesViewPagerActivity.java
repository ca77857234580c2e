/*
 * Shows a full-screen, zoomable, endlessly swipeable gallery of the image paths passed in the
 * "imagePaths" extra, starting at the picture chosen by "index". One PhotoView is built and loaded
 * for each path in advance. The adapter reports Integer.MAX_VALUE pages and maps each page to a
 * path by adding the start index and wrapping with modulo. The pager starts far from page 0, so
 * the user can swipe both ways. The page listener turns the selected page back into a 1-based
 * picture number for the "n/total" title.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ShowPicturesViewPagerActivity extends BasicOldActivity implements View.OnClickListener{
    public FrameLayout topBar;
    public ImageView returnBackImageOnBar;
    public TextView leftTopTextOnBar;
    public TextView titleOnBar;

    private ViewPagerFixed viewPager;
    /**
     * One view per path, index for index; the adapter reuses them on every lap and makes a copy
     * only when the needed view is still attached.
     */
    private PhotoView[] mImageViews;

    ArrayList<String> imagePaths;

    int index;

    /**
     * 1-based number of the shown picture, set by onPageSelected and used in the title that
     * onResume writes.
     */
    int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_approval_details_show_pictures);
        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        index = getIntent().getIntExtra("index",0);

        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        returnBackImageOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        leftTopTextOnBar = (TextView) topBar.findViewById(R.id.left_top_text_on_bar);
        viewPager = (ViewPagerFixed) findViewById(R.id.show_pictures_viewpager);
        // There must be at least one path, because the adapter takes page positions modulo this
        // array's length.
        mImageViews = new PhotoView[imagePaths.size()];

        for (int i = 0; i < mImageViews.length; i++) {

            PhotoView imageView = new PhotoView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViews[i] = imageView;

            ImageLoader.displayImage(imagePaths.get(i),imageView);
        }



        returnBackImageOnBar.setOnClickListener(this);

        viewPager.setAdapter(new ShowAPicturesViewPagerAdapter(index));
        PicturesOnPageChangeListener onPageChangeListener=new PicturesOnPageChangeListener();
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Starting at length × 100 leaves room to swipe back. With 3 paths and index 1, page 300
        // maps to 301 % 3 = 1, the chosen picture.
        viewPager.setCurrentItem(mImageViews.length * 100);



    }

    @Override
    protected void onResume() {
        topBar.setVisibility(View.VISIBLE);
        returnBackImageOnBar.setVisibility(View.VISIBLE);
        titleOnBar.setVisibility(View.VISIBLE);
        titleOnBar.setText("所有照片(" + currentItem + "/" + imagePaths.size() + ")");
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:
                finish();
                break;
            default:
                break;
        }

    }

    public class ShowAPicturesViewPagerAdapter extends PagerAdapter{
        int index;
        public ShowAPicturesViewPagerAdapter(int index) {
            this.index = index;
        }
        @Override
        public int getCount() {
            // An effectively endless page count; real pictures repeat every imagePaths.size()
            // pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Each page's view is removed when the page goes, so a pooled view can be added again on a
         * later lap.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: with 3 paths, index 2 and page 301, currentPosition is 303, so slot 0 is
            // used.
            int currentPosition = position + index;
            PhotoView imageView = mImageViews[currentPosition % mImageViews.length];
            // With few pictures, neighbouring pages can map to the same slot; one view cannot have
            // two parents, so the page gets a fresh PhotoView loaded from the same path.
            if (imageView.getParent() != null) {
                // The pooled view is already on another page, so this page gets its own copy.
                imageView = new PhotoView(ShowPicturesViewPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.displayImage(imagePaths.get(currentPosition % mImageViews.length), imageView);
            }
            // Any exception from addView is only printed, and the view is still returned as the
            // page key.
            try{
                ((ViewPager) container).addView(imageView, 0);

            }catch(Exception e){
                e.printStackTrace();
            }
            return imageView;

        }


    }

    public class PicturesOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * With one picture, the pager is sent back to page 0 and currentItem is set to 1 without
         * changing the title. Otherwise the number follows the adapter's mapping: index 1, page
         * 300 and 3 paths give (1 + 300) % 3 + 1 = 2, so the title reads 2/3.
         */
        @Override
        public void onPageSelected(int position) {
            if (imagePaths.size() == 1) {
                viewPager.setCurrentItem(0);
                currentItem = 1;
            } else {
                viewPager.setCurrentItem(position);
                currentItem = (index + position) % imagePaths.size() + 1;
                titleOnBar.setText("所有照片(" + currentItem + "/" + imagePaths.size() + ")");
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    }
}
