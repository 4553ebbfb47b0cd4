/*
 * Finishes ImageActivity when its back button is clicked, with no other state change.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class ImageBackClickListener implements View.OnClickListener {

    final ImageActivity activity;

    ImageBackClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
