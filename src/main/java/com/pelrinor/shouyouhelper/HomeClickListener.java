/*
 * Click handler that asks the search page to show its first page. It does nothing until the
 * activity's searchPage has been set.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 点击后通知搜索页选中第一页
 */
class HomeClickListener implements View.OnClickListener {

    final MainActivity activity;

    HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.searchPage != null) {
            activity.searchPage.selectPage(0);
        }
    }
}
