/*
 * Gives a ViewPager a fixed list of page fragments, one per position.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the member chooser (friends, colleagues), one fragment per page.
 */
public class GroupChatChoosePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public GroupChatChoosePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is kept as passed, not copied. A position must be below getCount, or get
        // throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
