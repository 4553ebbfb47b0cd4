/*
 * Update row handler. If a newer version is already known, it opens the update dialog at once.
 * Otherwise it starts a single version check and uses updateChecking to ignore repeat clicks while
 * that flag is set.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 检查更新行点击监听器
 */
class SettingUpdateListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.application.hasNewVersion()) { // 有新版本
            activity.showUpdateDialog();
        } else if(!activity.updateChecking) {
            activity.updateChecking = true;
            activity.updateHint.setText("正在检测…");
            activity.checkVersion();
        }
    }
}
