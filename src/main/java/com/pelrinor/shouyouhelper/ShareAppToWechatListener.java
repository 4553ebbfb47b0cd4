/*
 * Click listener that calls shareWebpageToWechat on its ShareAppActivity, once for each tap on the
 * view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareAppToWechatListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppToWechatListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareWebpageToWechat();
    }
}
