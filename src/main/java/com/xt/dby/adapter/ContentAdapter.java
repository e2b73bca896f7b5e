/*
 * Serves a fixed list of fragments as ViewPager pages and keeps that list in step with the
 * fragments the FragmentManager actually shows. It asks the host activity which page is current
 * whenever the pager re-queries positions.
 */
package com.xt.dby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.xt.dby.ui.PlatformActivity;

import java.util.List;

/**
 * @描述: 自定义适配器类
 */
public class ContentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private PlatformActivity activity;
    
    public ContentAdapter(FragmentManager fm, List<Fragment> fragments, PlatformActivity activity) {
        super(fm);
        list = fragments;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 系统重建页面后显示的是恢复的Fragment，列表跟着换成它，返回键才能找到当前的WebView
        Fragment fg = (Fragment) super.instantiateItem(container, position);
        list.set(position, fg);
        return fg;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    
    @Override
    public int getItemPosition(Object object) {
        Fragment fg = (Fragment) object;
        String tag = fg.getTag();
        int currentPage = activity.getCurrentPagerIdx();
        // FragmentPagerAdapter tags have the form android:switcher:<viewId>:<itemId>, so field 3
        // is the item id, which by default equals the position; e.g. android:switcher:7:2 yields
        // 2.
        int pos = Integer.parseInt(tag.split(":")[3]);
        // Only the page at the activity's current index is reported as changed, so
        // notifyDataSetChanged refreshes that page and leaves the others in place.
        return currentPage == pos ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
    }
}
