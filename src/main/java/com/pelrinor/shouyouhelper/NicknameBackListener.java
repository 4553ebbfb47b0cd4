/*
 * Close button handler that finishes the nickname activity without sending a request.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 关闭页面按钮监听器
 */
class NicknameBackListener implements View.OnClickListener {
    
    final NicknameActivity activity;
    
    NicknameBackListener(NicknameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
