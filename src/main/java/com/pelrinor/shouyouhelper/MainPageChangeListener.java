/*
 * Keeps the bottom menu in step with the content pager: each selected page index checks its
 * matching radio button, the mirror of MenuCheckedListener. Checking a button fires
 * MenuCheckedListener, which sets the pager to the index it already shows.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.view.ViewPager;

/**
 * 主界面页面切换监听器
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: // 精华
                activity.menuGroup.check(R.id.essenceMenuButton);
                break;
            case 1: // 攻略
                activity.menuGroup.check(R.id.strategyMenuButton);
                break;
            case 2: // 搜索
                activity.menuGroup.check(R.id.searchMenuButton);
                // The search page also makes the menu visible and resets to its first page, but
                // only once searchPage exists. Indices outside 0-3 change nothing.
                if(activity.searchPage != null) {
                    activity.setMenuVisible(true);
                    activity.searchPage.selectPage(0);
                }
                break;
            case 3: // 用户
                activity.menuGroup.check(R.id.userMenuButton);
                break;
        }
    }
}
