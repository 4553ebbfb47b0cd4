/*
 * Opens the user agreement screen on top of the registration activity when the agreement text is
 * clicked.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

/**
 * 用户协议文本点击监听器
 */
class RegisterAgreementListener implements View.OnClickListener {
    
    final RegisterActivity activity;
    
    RegisterAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }
}
