/*
 * Opens RegisterActivity for a new sign-up. The extras set the title 注册, the password label 登录密码
 * and the agreement flag to true, unlike the password-recovery entry.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), RegisterActivity.class);
        intent.putExtra("title", "注册");
        intent.putExtra("label", "登录密码");
        intent.putExtra("agreement", true);
        activity.startActivity(intent);
    }

}
