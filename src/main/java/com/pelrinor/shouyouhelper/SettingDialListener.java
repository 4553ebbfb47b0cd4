/*
 * Opens the dialer with the fixed number from the tel: URI already filled in. ACTION_DIAL only
 * fills in the number, and the user must still place the call.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨号行点击监听器
 */
class SettingDialListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingDialListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:01234567890")));
    }
}
