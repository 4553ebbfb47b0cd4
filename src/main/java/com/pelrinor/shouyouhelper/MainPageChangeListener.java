package com.pelrinor.shouyouhelper;

import android.support.v4.view.dk;

/**
 * 主界面页面切换监听器
 */
class MainPageChangeListener extends dk {
    
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(int position) {
        switch (position) {
            case 0: // 精华
                activity.menuGroup.check(R.id.essenceMenuButton);
                break;
            case 1: // 攻略
                activity.menuGroup.check(R.id.strategyMenuButton);
                break;
            case 2: // 搜索
                activity.menuGroup.check(R.id.searchMenuButton);
                if(activity.currentFragment != null) {
                    activity.showMenu = true;
                    activity.currentFragment.selectPage(0);
                }
                break;
            case 3: // 用户
                activity.menuGroup.check(R.id.userMenuButton);
                break;
        }
    }
}
