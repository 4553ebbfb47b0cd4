package com.pelrinor.shouyouhelper;

import android.content.Context;
import android.view.View;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;

/**
 * 游戏专区点击监听器：未记录时保存到我的专区，然后返回
 */
class GameFavoriteClickListener implements View.OnClickListener {

    final GameActivity activity;
    final boolean recordFavorite;
    final int gameId;
    final String gameName;
    final String fileUrl;
    final String imageUrl;

    GameFavoriteClickListener(GameActivity activity, boolean recordFavorite,
                              int gameId, String gameName, String fileUrl, String imageUrl) {
        this.activity = activity;
        this.recordFavorite = recordFavorite;
        this.gameId = gameId;
        this.gameName = gameName;
        this.fileUrl = fileUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        ThisApplication app = (ThisApplication) activity.getApplication();

        if (!recordFavorite) {
            DetailInfo info = new DetailInfo();
            info.setId(gameId);
            info.setName(gameName);
            info.setIcon(fileUrl);
            info.setUrl(imageUrl);
            info.setDesc("我的专区");
            int lastSlash = fileUrl.lastIndexOf("/");
            info.setTitle(fileUrl.substring(0, lastSlash + 1));

            Context ctx = activity.getApplicationContext();
            MyZoneDao.saveZone(ctx, info);
            app.setEnabled(true);
        }

        app.setPageIndex(gameId);
        activity.setResult(activity.RESULT_OK);
        activity.finish();
    }

}
