package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * Despite the name, a tap calls exitActivity on the downloads screen.
 */
class RetryClickListener implements View.OnClickListener {
    final DownLoadsActivity activity;

    RetryClickListener(DownLoadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }

}
