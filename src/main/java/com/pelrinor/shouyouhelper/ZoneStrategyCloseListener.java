/*
 * Closes the strategy screen by finishing ZoneStrategyActivity on any click of the view it is
 * attached to.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 游戏攻略列表中关闭按钮监听。
 */
class ZoneStrategyCloseListener implements View.OnClickListener {
    /**
     * 游戏攻略Activity。
     */
    final ZoneStrategyActivity activity;

    ZoneStrategyCloseListener(ZoneStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
