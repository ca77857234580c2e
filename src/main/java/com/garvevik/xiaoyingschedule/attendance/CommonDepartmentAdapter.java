/*
 * Serves one page per added fragment, in the order addFragment was called. Each page's title is
 * taken by position from the titles array.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计：各异常类别（缺勤、迟到、早退……）的部门页。
 * 页面按 addFragment 的顺序排列，第 i 页的标题取 titles[i]。
 */
public class CommonDepartmentAdapter extends FragmentPagerAdapter {

    /**
     * The pages' only store. getCount and getItem read it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public CommonDepartmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Notifies after each add so the pager sees the new count. FragmentPagerAdapter keeps a
        // fragment it has already created for a position and does not call getItem for that
        // position again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Throws for a position past the added fragments.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages without a matching title get an empty one. With three titles and four fragments,
        // page 3 shows "".
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }
}
