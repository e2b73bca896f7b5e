package com.xt.dby.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.xt.dby.ui.PlatformActivity;

import java.util.List;

/**
 * @描述: 自定义适配器类
 */
public class ContentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private Activity activity;
    
    public ContentAdapter(FragmentManager fm, List<Fragment> fragments, PlatformActivity activity) {
        super(fm);
        list = fragments;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    
    @Override
    public int getItemPosition(Object object) {
        Fragment fg = (Fragment) object;
        String tag = fg.getTag();
        int currentPage = ((PlatformActivity)activity).getCurrentPagerIdx();
        int pos = Integer.parseInt(tag.split(":")[3]);
        return currentPage == pos ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
    }
}
