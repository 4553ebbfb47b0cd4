/*
 * Forwards each tap on its view to the activity's shareToQq; the only thing it holds is that
 * activity.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 分享行点击监听器
 */
class ShareAppToQqListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppToQqListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToQq();
    }
}
