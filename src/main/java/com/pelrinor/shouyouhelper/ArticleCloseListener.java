/*
 * Closes the article screen: any click on the view this listener is attached to finishes
 * ArticleActivity.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 *资讯关闭按钮监听器。
 */
class ArticleCloseListener implements View.OnClickListener {
    /**
     * 资讯Activity。
     */
    final ArticleActivity activity;

    ArticleCloseListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
