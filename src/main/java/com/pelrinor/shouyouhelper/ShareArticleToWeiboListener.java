/*
 * Click handler whose only job is to pass each tap to the held activity's shareToWeibo. It never
 * reads the tapped view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleToWeiboListener implements View.OnClickListener {

    final ShareArticleActivity activity;

    ShareArticleToWeiboListener(ShareArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeibo();
    }
}
