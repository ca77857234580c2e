package com.garvevik.xiaoyingschedule.customclass;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * Connects a TabLayout (id tab_layout) and a ViewPager (id view_pager) found in a fragment's
 * view: one tab per title, one page per fragment. start() puts it together.
 */
public class CustomTabLayoutWithViewPager {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    private final FragmentManager fragmentManager;

    /**
     * @param view            view holding R.id.tab_layout and R.id.view_pager
     * @param fragments       pages
     * @param titles          tab titles, same order as the pages
     * @param fragmentManager manager of the pages (the child fragment manager inside a fragment)
     */
    public CustomTabLayoutWithViewPager(View view, List<? extends Fragment> fragments, List<String> titles,
                                        FragmentManager fragmentManager) {
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
    }

    public void start() {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < titles.size() ? titles.get(position) : "";
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }
}
