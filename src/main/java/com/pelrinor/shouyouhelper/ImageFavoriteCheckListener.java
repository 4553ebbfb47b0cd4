/*
 * Keeps the saved-zone store in step with the favorite check box on ImageActivity. Checking saves
 * an entry of type 文章, built from the constructor fields plus the article's image URL and time.
 * Unchecking deletes the entry with the same id and type. Either way, it stores 1 under
 * myzonesRefreshing in preferences.
 */
package com.pelrinor.shouyouhelper;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

/**
 * 收藏复选框勾选监听器 — 勾选时保存到我的专区，取消时删除
 */
class ImageFavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ImageActivity activity;
    final GameInfo info;
    final int id;
    final String title;
    final String summary;

    ImageFavoriteCheckListener(ImageActivity activity, GameInfo info,
                               int id, String title, String summary) {
        this.activity = activity;
        this.info = info;
        this.id = id;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String url = info.getImageUrl();
            // A null image URL is stored as an empty string, since TextUtils.isEmpty treats null
            // and empty alike.
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            long time = info.getTime();
            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setId(id);
            detailInfo.setSummary(summary);
            detailInfo.setName(title);
            detailInfo.setIcon(url);
            detailInfo.setTime(time);
            detailInfo.setType("文章");
            MyZoneDao.saveZone(activity, detailInfo);
        } else {
            MyZoneDao.deleteZone(activity, id + "", "文章");
        }
        PreferenceHelper.getInstance(activity)
                .putString("myzonesRefreshing", "1");
    }

}
