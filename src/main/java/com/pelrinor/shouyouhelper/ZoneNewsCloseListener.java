/*
 * Closes the news screen by finishing ZoneNewsActivity on any click of the view it is attached to.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 新闻资讯Activity关闭按钮监听器。
 */
class ZoneNewsCloseListener implements View.OnClickListener {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;

    ZoneNewsCloseListener(ZoneNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
