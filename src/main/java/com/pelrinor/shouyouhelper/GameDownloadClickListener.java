/*
 * Queues a download for the current game and opens the downloads screen, but only once
 * GameDetailCallback has stored details that include a download URL. FLAG_ACTIVITY_SINGLE_TOP
 * reuses the downloads activity if it is already on top, instead of stacking another copy.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelrinor.shouyouhelper.util.DownloadDao;

/**
 * 游戏下载按钮点击监听器
 */
class GameDownloadClickListener implements View.OnClickListener {

    final GameActivity activity;
    final String iconUrl;

    GameDownloadClickListener(GameActivity activity, String iconUrl) {
        this.activity = activity;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onClick(View v) {
        if (activity.gameInfo != null
                && !TextUtils.isEmpty(activity.gameInfo.getDownUrl())) {
            DownloadDao.addDownloadTask(activity, activity.gameInfo, this.iconUrl);
            Intent intent = new Intent(activity, DownLoadsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

}
