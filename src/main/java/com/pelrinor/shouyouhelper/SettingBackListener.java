/*
 * Close button handler that finishes the settings activity and returns to the previous screen.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 关闭页面按钮监听器
 */
class SettingBackListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
