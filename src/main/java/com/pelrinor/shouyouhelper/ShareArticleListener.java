/*
 * Passes the article's url, title and description, fixed when the listener is built, to
 * ShareArticleActivity as intent extras.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

/**
 * 分享按钮点击监听器
 */
class ShareArticleListener implements View.OnClickListener {

    final ArticleActivity activity;
    final String url;
    final String title;
    final String description;

    ShareArticleListener(ArticleActivity activity, String url, String title, String description) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // The extra keys "url", "title" and "description" must match the keys ShareArticleActivity
        // reads, or it receives null values.
        Intent intent = new Intent(activity.getApplicationContext(), ShareArticleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }
}
