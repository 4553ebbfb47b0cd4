package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareArticleBackListener implements View.OnClickListener {

    final ShareArticleActivity activity;

    ShareArticleBackListener(ShareArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeibo();
    }
}
