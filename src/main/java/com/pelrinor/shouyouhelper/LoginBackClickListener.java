/*
 * Finishes LoginActivity when its back button is clicked.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
