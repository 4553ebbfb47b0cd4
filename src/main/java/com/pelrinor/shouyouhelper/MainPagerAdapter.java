/*
 * Supplies the four main fragments to the pager. The order here (home, zone, search, user) must
 * match the indices used by MainPageChangeListener and MenuCheckedListener.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.pelrinor.shouyouhelper.fragment.HomeFragment;
import com.pelrinor.shouyouhelper.fragment.SearchFragment;
import com.pelrinor.shouyouhelper.fragment.UserFragment;
import com.pelrinor.shouyouhelper.fragment.ZoneFragment;

/**
 * 主界面页面数据适配器
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    
    final MainActivity activity;
    
    /**
     * Fragments are created once with the adapter, and getItem returns the same instance for a
     * position each time. getItem indexes the array directly, so positions must stay within 0-3.
     */
    private Fragment fragments[] = new Fragment[] {
            new HomeFragment(),
            new ZoneFragment(),
            new SearchFragment(),
            new UserFragment()
    };
    
    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
    
    @Override
    public int getCount() {
        return fragments.length;
    }
}
