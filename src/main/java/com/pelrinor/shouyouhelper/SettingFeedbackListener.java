/*
 * Opens FeedbackActivity from the settings row. The intent is built with the application context
 * but started through the activity.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;

/**
 * 意见反馈行点击监听器
 */
class SettingFeedbackListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingFeedbackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FeedbackActivity.class));
    }
}
