/*
 * Close button handler that finishes the registration activity without submitting.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 关闭页面按钮监听器
 */
class RegisterBackListener implements View.OnClickListener {
    
    final RegisterActivity activity;
    
    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
