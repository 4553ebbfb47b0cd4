package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareAppQqListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppQqListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechatTimeline();
    }
}
