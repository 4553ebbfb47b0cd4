/*
 * Starts a login from the entered account and password, both trimmed, but only when
 * LoginActivity.validateInput accepts them and no login is already running. loggingIn is set here
 * and cleared by LoginCallback, so repeated clicks during a login are ignored.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.EditText;

/**
 * 登录提交按钮点击监听器
 */
class LoginSubmitListener implements View.OnClickListener {

    final LoginActivity activity;
    final EditText accountField;
    final EditText passwordField;

    LoginSubmitListener(LoginActivity activity, EditText accountField, EditText passwordField) {
        this.activity = activity;
        this.accountField = accountField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        String account = accountField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        if (LoginActivity.validateInput(activity, account, password) && !activity.loggingIn) {
            activity.loggingIn = true;
            activity.login(account, password);
        }
    }

}
