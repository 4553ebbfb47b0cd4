/*
 * Maps a checked bottom-menu button to its pager index, the mirror of MainPageChangeListener.
 */
package com.pelrinor.shouyouhelper;

import android.widget.RadioGroup;

/**
 * 菜单单选监听器
 */
class MenuCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MenuCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.essenceMenuButton: // 精华
                // Passing false switches pages without the scroll animation. Any other checked id
                // leaves the pager unchanged. The ids and indices must stay paired with
                // MainPagerAdapter's fragment order.
                activity.contentPager.setCurrentItem(0, false);
                break;
            case R.id.strategyMenuButton: // 攻略
                activity.contentPager.setCurrentItem(1, false);
                break;
            case R.id.searchMenuButton: // 搜索
                activity.contentPager.setCurrentItem(2, false);
                break;
            case R.id.userMenuButton: // 用户
                activity.contentPager.setCurrentItem(3, false);
                break;
        }
    }
}
