package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * A tap calls exitActivity on the downloads screen.
 */
class DownloadsBackClickListener implements View.OnClickListener {
    final DownLoadsActivity activity;

    DownloadsBackClickListener(DownLoadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }

}
