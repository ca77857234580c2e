/*
 * Lets a ViewPager page through a fixed list of views that are created up front. Each page object
 * is the view itself, so the pager adds that view when the page is needed and removes it again
 * when the page is dropped.
 */
package com.garvevik.xiaoyingschedule.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 登录页的两个页面（密码登录、验证码登录），每页是一个现成的View
 */
public class LoginPagerAdapter extends PagerAdapter {

    private List<View> views;

    public LoginPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page key is the view returned by instantiateItem, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so this add works again later only because destroyItem
        // removed the view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view keeps it in the list and ready to be added again when the user swipes
        // back.
        container.removeView((View) object);
    }
}
