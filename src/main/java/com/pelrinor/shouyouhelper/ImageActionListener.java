/*
 * Forwards the image view's action callback to ImageActivity.toggleBars, so each action toggles
 * the activity's bars.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.view.ActionListener;

/**
 * 图片视图动作回调
 */
class ImageActionListener implements ActionListener {

    final ImageActivity activity;

    ImageActionListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.toggleBars();
    }

}
