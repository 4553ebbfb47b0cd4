/*
 * Close button handler that finishes the share activity and returns to the previous screen.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 关闭页面按钮点击监听器
 */
class ShareAppBackListener implements View.OnClickListener {
    
    final ShareAppActivity activity;
    
    ShareAppBackListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
