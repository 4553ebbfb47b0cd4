/*
 * Sends a TCAgent event for each selected page, labelled with the game name joined directly to
 * that page's category name.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.view.ViewPager;

import com.tendcloud.tenddata.TCAgent;

/**
 * 攻略专区监听器。
 */
class ZoneStrategyPageListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * 游戏攻略Activity。
     */
    final ZoneStrategyActivity activity;

    ZoneStrategyPageListener(ZoneStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TCAgent.onEvent(activity, "攻略分类", activity.gameName + activity.categoryNames.get(position));
    }
}
