/*
 * When the update dialog is confirmed, starts DownLoadService and passes the update file's address
 * in the "downUrl" extra.
 */
package com.pelrinor.shouyouhelper;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 版本更新下载确定按钮监听器
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    DownloadConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String downUrl = "http://" + activity.updateInfo.getFilepath();
        Intent intent = new Intent(activity, DownLoadService.class);
        intent.putExtra("downUrl", downUrl);
        activity.startService(intent);
    }
}
