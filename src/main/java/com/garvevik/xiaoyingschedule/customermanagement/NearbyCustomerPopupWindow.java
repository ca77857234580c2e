/*
 * Shows a bottom popup with one swipeable page per nearby customer, each with the name, a
 * follow-up line and comma-separated tags, above a circle page indicator. The constructor inflates
 * the popup layout and finds the pager and indicator, then sets the pager adapter and binds the
 * indicator to the pager. Each page builds its follow-up text from the follow count and the
 * whole-day gap between the last follow time and today. Tapping a page opens that customer's
 * detail screen in the owning fragment and closes the popup, and show anchors the popup to the
 * bottom of the activity's window.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.CustomerNearby;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class NearbyCustomerPopupWindow extends BasePopupWindow implements View.OnClickListener {

    View mView;
    BasicFragment mFragment;
    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    /**
     * The list passed to the constructor is stored directly, and the adapter reads it for every
     * page it builds.
     */
    List<CustomerNearby> mList;
    NearbyCustomerAdapter mAdapter;

    public NearbyCustomerPopupWindow(BasicFragment fragment, List<CustomerNearby> list) {
        super(fragment.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
        mFragment = fragment;
        mList = list;
        // Inflated with no parent, since setContentView makes the popup its container.
        mView = LayoutInflater.from(mFragment.getHoldingActivity()).inflate(R.layout.popup_window_nearby_customer, null, false);
        setContentView(mView);
        mViewPager = ButterKnife.findById(mView, R.id.popup_window_nearby_customer_view_pager);
        mMagicIndicator = ButterKnife.findById(mView, R.id.popup_window_nearby_customer_magic_indicator);
        initViewPager();
        initMagicIndicator();
    }

    private void initViewPager() {
        mAdapter = new NearbyCustomerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Forwards every pager scroll, selection and scroll-state change to the indicator.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        CircleNavigator circleNavigator = new CircleNavigator(mFragment.getContext());
        circleNavigator.setCircleColor(Color.WHITE);
        mMagicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void show() {
        // Anchored to the activity's decor view at the bottom, with no offset.
        showAtLocation(mFragment.getHoldingActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private class NearbyCustomerAdapter extends PagerAdapter {

        /**
         * Overwritten by each instantiateItem; setLabel relies on label having just been set for
         * the page being built.
         */
        TextView name;
        TextView followUpRecord;
        FlexboxLayout label;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mFragment.getHoldingActivity().getLayoutInflater().inflate(R.layout.item_nearby_customer, container, false);
            name = ButterKnife.findById(view, R.id.item_nearby_customer_name_tv);
            followUpRecord = ButterKnife.findById(view, R.id.item_nearby_customer_follow_up_record_tv);
            label = ButterKnife.findById(view, R.id.item_nearby_customer_label_fbl);
            CustomerNearby customer = mList.get(position);
            name.setText(mList.get(position).getCustomerName());
            int followCounts = mList.get(position).getFollowCounts();
            // With no follow-ups the line shows count 0 with the pending text, and the follow time
            // is never read.
            if (followCounts == 0) {
                followUpRecord.setText(mFragment.getString(R.string.follow_up_format,0, "待跟进"));
            } else {
                // Only the first ten characters, the yyyy-MM-dd part, are compared; the follow
                // time must be at least that long or substring throws.
                String followTime = mList.get(position).getFollowTime().substring(0, 10);// 跟踪时间
                Calendar calendar = Calendar.getInstance();
                // Today's date is built without zero padding, so month 3 gives "3";
                // SimpleDateFormat still parses such short numeric fields.
                String nowTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);// 当前时间
                // A gap of 0 or 1 gets its own wording; any other value, including a negative one,
                // uses the day-count text.
                int followDays = getDaysDifference(followTime, nowTime);// 跟踪时间与当前时间差
                if (followDays == 0) {
                    followUpRecord.setText(mFragment.getString(R.string.follow_up_format,followCounts, "今天已跟进"));
                } else if (followDays == 1) {
                    followUpRecord.setText(mFragment.getString(R.string.follow_up_format,followCounts, "昨天已跟进"));
                } else {
                    followUpRecord.setText(mFragment.getString(R.string.follow_up_format,followCounts, followDays + "天未跟进"));
                }
            }
            // Tags are added only when the tag string is non-empty.
            if (!TextUtils.isEmpty(mList.get(position).getTagName())) {
                setLabel(position);
            }
            // position is captured per page, so each page opens its own customer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.pushFragment(CustomerDetailFragment.newInstance(mList.get(position).getCustomerId()));
                    dismiss();
                }
            });
            // The page view itself is returned as the key, which isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void setLabel(int set) {
            // Splits on commas, so "a,b" yields two grey 14sp text views appended to the current
            // page's label layout.
            String[] labelArray = mList.get(set).getTagName().split(",");
            TextView labelItem;
            for (String content : labelArray) {
                labelItem = new TextView(mFragment.getContext());
                labelItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                labelItem.setText(content);
                labelItem.setTextSize(14);
                labelItem.setTextColor(Color.parseColor("#848484"));
                label.addView(labelItem);
            }

        }

        /**
         * Returns whole days from stime to etime, both parsed as yyyy-MM-dd in local time.
         */
        private int getDaysDifference(String stime, String etime) {
            int days;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long aa = 0;
            long bb = 0;
            // Milliseconds per day, 86,400,000, which fits in an int before widening to long.
            long time = 1000 * 60 * 60 * 24;
            long diff;
            // If either string fails to parse, that side stays 0 and the stack trace is printed.
            try {
                aa = (df.parse(stime)).getTime();
                bb = (df.parse(etime)).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            diff = bb - aa;
            // Division truncates toward zero, so a gap of 36 hours gives 1 and a gap of 23 hours
            // gives 0.
            days = (int) (diff / time);
            return days;
        }

    }
}
