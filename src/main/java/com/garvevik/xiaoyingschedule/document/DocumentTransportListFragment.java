/*
 * Hosts the transfer list screen inside DocumentActivity: a two-page ViewPager holding a download
 * fragment and an upload fragment, with a row of tab labels above it and a sliding underline.
 * onCreateView inflates the layout and finds the views. It then builds the tabs and pages in
 * initThisData, before retitling the activity bar and hooking its left icon. Tab taps move the
 * pager, pager scrolls move the underline, and page selections recolor the labels, with the index
 * field remembering which label is highlighted. The activity's top-left icon pops the fragment
 * back stack.
 */
package com.garvevik.xiaoyingschedule.document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.RedTipTextView;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;

import java.util.ArrayList;
import java.util.List;

public class DocumentTransportListFragment extends BasicOldFragment implements View.OnClickListener{
    CustomContactLineView cline;
    FrameLayout title_all;
    public ViewPager pagers;
    LinearLayout titles;
    /**
     * Tab labels; their count sets the number of tabs built and each tab's width.
     */
    String strs[] = {"下载", "上传"};
    List<Fragment> fragments;
    public MyAdapter adapter;
    DocumentActivity Act;
    LayoutInflater inflater;
    /**
     * Position of the highlighted tab label; onPageSelected greys this label before highlighting
     * the new page.
     */
    public int index = 0;
    int width;
    int displayWidth;
    int displayHeight;
    View v;

    PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Act must be set before initThisData, which uses it as the context for label colors.
        Act = (DocumentActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_document_transport_list, container, false);
        // initView must come before initThisData, which writes into cline, titles and pagers.
        initView();
        initThisData();
        initTopAndBottom();
        initEvent();
        return v;
    }

    private void initEvent() {
        Act.leftTopImage.setOnClickListener(this);
    }

    private void initTopAndBottom() {
        Act.titleOnBar.setText("传输列表");
        Act.rightTopImage.setVisibility(View.GONE);
    }

    private void initView() {
        cline = (CustomContactLineView) v.findViewById(R.id.document_transport_list_LineView);
        pagers = (ViewPager) v.findViewById(R.id.document_transport_list_pagers);
        titles = (LinearLayout) v.findViewById(R.id.document_transport_list_titles);
        title_all = (FrameLayout) v.findViewById(R.id.document_transport_list_title_all);
    }

    public void initThisData() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // Each tab gets an equal share of the screen width; on a 1080-pixel-wide screen the two
        // tabs are 540 pixels each, and the underline is set to that width too.
        width = displayWidth / strs.length;
        fragments = new ArrayList<>();
        cline.setBmwidth(width);
        for (int i = 0; i < strs.length; i++) {
            // Index 0 adds the download page and index 1 the upload page, matching the order of
            // the labels in strs.
            switch (i) {
                case 0:
                    fragments.add(new DocumentDownloadFragment());
                    break;
                case 1:
                    fragments.add(new DocumentPushFragment());
                    break;
            }
            RedTipTextView tv = new RedTipTextView(v.getContext());
            tv.setTextSize(18);
            tv.setTextColor(ContextCompat.getColor(Act, R.color._848484));
            tv.setText(strs[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(width);
            // Only the first label starts highlighted, and only if index is still 0 when the view
            // is built.
            if (i == 0 && index == 0) {
                tv.setTextColor(ContextCompat.getColor(Act,R.color._fea000));
            }
            tv.setOnClickListener(new MyClick(i));
            // Fixed 120-pixel height, independent of screen density.
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, 120));
            // Adding at position i keeps child order equal to page order, which onPageSelected
            // relies on when it looks up labels by page position.
            titles.addView(tv, i);
        }
        // Child fragment manager, because the pages are nested inside this fragment.
        adapter = new MyAdapter(getChildFragmentManager());
        pagers.setAdapter(adapter);
        pagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The underline's left edge follows the drag: halfway from page 0 to page 1 with
                // 540-pixel tabs gives (0 + 0.5) × 540 = 270 pixels.
                cline.setBmleft((position + positionOffset) * width);
                cline.postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Unhighlight the old label before highlighting the new one, then store the new
                // position so the next selection can reverse it.
                RedTipTextView tv = (RedTipTextView) titles.getChildAt(index);
                tv.setTextColor(ContextCompat.getColor(Act,R.color._848484));
                RedTipTextView tv1 = (RedTipTextView) titles.getChildAt(position);
                tv1.setTextColor(ContextCompat.getColor(Act,R.color._fea000));
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * Per-label click handler that remembers its tab position; its own index field shadows the
     * fragment's highlighted index and is only set in the constructor.
     */
    class MyClick implements View.OnClickListener {
        int index = 0;

        public MyClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {

            pagers.setCurrentItem(index);
            Act.hideInputMethod();
        }
    }

    public class MyAdapter extends FragmentStatePagerAdapter {
        /**
         * The page most recently passed to setPrimaryItem, which is the one the pager currently
         * shows; null until the pager first calls it.
         */
        private Fragment currentFragment;
        private FragmentManager fm;
        public MyAdapter(FragmentManager fm) {
            super(fm);
            this.fm=fm;
        }

        public Fragment getCurrentFragment() {
            return this.currentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment=(Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the list built in initThisData, so getItem and getCount agree on the
            // same two fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment=(Fragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acted on only when the clicked view has the return_button id; initEvent attaches
            // this listener to the activity's left top image.
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
        }
    }
}
