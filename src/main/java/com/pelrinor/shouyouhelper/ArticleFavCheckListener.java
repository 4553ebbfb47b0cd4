/*
 * Keeps a stored favourite-article record in step with a toggle. Checking it builds a DetailInfo
 * from the article, the activity's articleId and the summary and title passed in, then saves it
 * through MyZoneDao. Unchecking deletes the record by that id, turned into a string, and the "文章"
 * type. Either way the "myzonesRefreshing" preference is then set, so both paths mark the stored
 * list as changed. Save and delete must use the same id and type tag for a later delete to find
 * the record.
 */
package com.pelrinor.shouyouhelper;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

class ArticleFavCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ArticleActivity activity;
    final GameInfo article;
    final String summary;
    final String title;

    ArticleFavCheckListener(ArticleActivity activity, GameInfo article, String summary, String title) {
        this.activity = activity;
        this.article = article;
        this.summary = summary;
        this.title = title;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String icon = article.getImageUrl();
            // Null or empty image URLs become the empty string, so setIcon never receives null.
            if(TextUtils.isEmpty(icon)) {
                icon = "";
            }
            long time = article.getTime();
            DetailInfo myzone = new DetailInfo();
            myzone.setId(activity.articleId);
            myzone.setSummary(summary);
            myzone.setName(title);
            myzone.setIcon(icon);
            myzone.setTime(time);
            myzone.setType("文章");
            MyZoneDao.saveZone(activity, myzone);
        } else {
            MyZoneDao.deleteZone(activity, activity.articleId + "", "文章");
        }
        PreferenceHelper.getInstance(activity).putString("myzonesRefreshing", "1");
    }
}
