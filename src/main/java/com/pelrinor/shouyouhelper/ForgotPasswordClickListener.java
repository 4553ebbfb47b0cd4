/*
 * Opens RegisterActivity set up for password recovery. The extras set its title and password label
 * and turn the agreement flag off, unlike RegisterClickListener, which turns it on.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), RegisterActivity.class);
        intent.putExtra("title", "找回密码");
        intent.putExtra("label", "新密码");
        intent.putExtra("agreement", false);
        activity.startActivity(intent);
    }

}
