/*
 * Closes the event center screen when its back button is clicked, by finishing the activity held
 * since construction.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 活动列表 — 返回按钮点击监听器
 */
class EventBackClickListener implements View.OnClickListener {

    final EventCenterActivity activity;

    EventBackClickListener(EventCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
