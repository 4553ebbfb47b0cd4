/*
 * Click listener that calls shareToWechatTimeline on the ShareAppActivity it was built with; a
 * click does nothing else.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ShareAppToTimelineListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppToTimelineListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechatTimeline();
    }
}
