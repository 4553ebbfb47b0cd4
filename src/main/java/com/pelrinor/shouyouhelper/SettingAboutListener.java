/*
 * Click handler for the about row that opens AboutUsActivity above the settings screen.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

/**
 * 关于我们行点击监听器
 */
class SettingAboutListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingAboutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }
}
