/*
 * Closes the event zone screen by finishing ZoneEventActivity on any click of the view it is
 * attached to.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 活动专区Activity关闭按钮监听器。
 */
class ZoneEventCloseListener implements View.OnClickListener {
    /**
     * 活动专区Activity。
     */
    final ZoneEventActivity activity;

    ZoneEventCloseListener(ZoneEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
