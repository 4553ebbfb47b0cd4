/*
 * Finishes the feedback activity when its back button is clicked, returning to the previous
 * screen.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 反馈页返回按钮点击监听器
 */
class FeedbackBackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
