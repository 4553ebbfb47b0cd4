/*
 * Builds one StrategyFragment per category when constructed and serves them by position, with tab
 * titles taken from categoryNames. The fragment count is fixed at construction, so categories
 * loaded later need a new adapter.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.pelrinor.shouyouhelper.fragment.StrategyFragment;

/**
 * 攻略专区Pager适配器。
 */
class ZoneStrategyPagerAdapter extends FragmentPagerAdapter {
    /**
     * One page per category.
     */
    private Fragment[] fragments;

    /**
     * 攻略Activity。
     */
    final ZoneStrategyActivity activity;

    /**
     *
     * @param activity 游戏攻略Activity。
     * @param fm 片段管理器。
     */
    public ZoneStrategyPagerAdapter(ZoneStrategyActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // The array size is read from categoryIds at this moment, while getPageTitle reads
        // categoryNames live. Both lists must therefore stay as long as the array.
        fragments = new Fragment[activity.categoryIds.size()];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = StrategyFragment.newInstance(activity.gameId, activity.categoryIds.get(i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.categoryNames.get(position);
    }
}
