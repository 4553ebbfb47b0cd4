/*
 * Adds the shown game to the saved zone list if it is not already there, then makes it the current
 * zone and finishes GameActivity with RESULT_OK. Both the zones-changed flag and the current zone
 * id are set on the application object, which other screens can read.
 */
package com.pelrinor.shouyouhelper;

import android.app.Activity;
import android.view.View;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;

/**
 * 游戏专区点击监听器：未记录时保存到我的专区，然后返回
 */
class GameFavoriteClickListener implements View.OnClickListener {

    final GameActivity activity;
    final boolean inMyZone;
    final int gameId;
    final String gameName;
    final String iconUrl;
    final String summary;

    GameFavoriteClickListener(GameActivity activity, boolean inMyZone,
                              int gameId, String gameName, String iconUrl, String summary) {
        this.activity = activity;
        this.inMyZone = inMyZone;
        this.gameId = gameId;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        ThisApplication app = (ThisApplication) activity.getApplication();

        if (!inMyZone) {
            DetailInfo info = new DetailInfo();
            info.setId(gameId);
            info.setName(gameName);
            info.setIcon(iconUrl);
            info.setSummary(summary);
            info.setType("我的专区");
            // The image prefix is the icon URL up to and including its last slash, so
            // "a/b/icon.png" gives "a/b/". With no slash, lastIndexOf returns -1 and the prefix is
            // empty.
            int lastSlash = iconUrl.lastIndexOf("/");
            info.setImageUrlPrefix(iconUrl.substring(0, lastSlash + 1));

            MyZoneDao.saveZone(activity.getApplicationContext(), info);
            app.setZonesChanged(true);
        }

        app.setCurrentZoneId(gameId);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
