package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareAppCloseListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppCloseListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareWebpageToWechat();
    }
}
