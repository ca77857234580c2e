/*
 * Supplies a ViewPager with pages from a caller-supplied fragment list, where position N shows the
 * Nth fragment and a null list yields zero pages.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 名片页（个人名片、公司名片）的ViewPager适配器
 */
public class CardViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends Fragment> fragments;

    public CardViewPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
        super(fm);
        // The list is stored as given, not copied, and is read again on each call.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
