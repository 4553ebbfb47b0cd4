/*
 * Starts cache clearing on a background thread when the row is clicked. The activity's
 * cacheClearing flag is set before the thread starts, so clicks are ignored while a clear is
 * running.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.TextView;

/**
 * 清除缓存行点击监听器
 */
class CacheClearListener implements View.OnClickListener {

    final SettingActivity activity;
    final TextView statusView;

    CacheClearListener(SettingActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        if(!activity.cacheClearing) {
            activity.cacheClearing = true;
            statusView.setText("清理中…");
            new Thread(new CacheClearTask(this)).start();
        }
    }
}
