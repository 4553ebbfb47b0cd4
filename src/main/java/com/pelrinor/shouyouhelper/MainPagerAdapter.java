package com.pelrinor.shouyouhelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.t;

import com.pelrinor.shouyouhelper.fragment.HomeFragment;
import com.pelrinor.shouyouhelper.fragment.SearchFragment;
import com.pelrinor.shouyouhelper.fragment.UserFragment;
import com.pelrinor.shouyouhelper.fragment.ZoneFragment;

/**
 * 主界面页面数据适配器
 */
class MainPagerAdapter extends aa {
    
    final MainActivity activity;
    
    private Fragment fragments[] = new Fragment[] {
            new HomeFragment(),
            new ZoneFragment(),
            new SearchFragment(),
            new UserFragment()
    };
    
    MainPagerAdapter(MainActivity activity, t fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public Fragment a(int position) {
        return fragments[position];
    }
    
    @Override
    public int b() {
        return fragments.length;
    }
}
