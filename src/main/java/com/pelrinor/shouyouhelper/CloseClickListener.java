/*
 * Closes the about screen: a tap on the bound view finishes the activity that was passed in.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    CloseClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
