/*
 * Send-code button handler. It disables the button, validates the phone number, asks the activity
 * to send the code, greys the text, and starts a CountdownTask thread that enables the button
 * again after 60 seconds.
 */
package com.pelrinor.shouyouhelper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 获取验证码按钮监听器
 */
class RegisterSendCodeListener implements View.OnClickListener {
    
    final RegisterActivity activity;
    final Button button;
    final EditText input;
    
    RegisterSendCodeListener(RegisterActivity activity, Button button, EditText input) {
        this.activity = activity;
        this.button = button;
        this.input = input;
    }
    
    @Override
    public void onClick(View v) {
        // Disabling the button first blocks repeat taps; it is enabled again at once if validation
        // fails.
        button.setEnabled(false);
        String account = input.getText().toString().trim();
        if (!activity.validatePhone(account)) {
            button.setEnabled(true);
            return;
        }
        activity.sendIdentifyingCode(account);
        // The original colours are captured before greying, so CountdownFinishRunnable can restore
        // them.
        ColorStateList textColors = button.getTextColors();
        button.setTextColor(Color.parseColor("#C8C7CC"));
        // 启动线程开始计时
        new Thread(new CountdownTask(this, textColors)).start();
    }
}
