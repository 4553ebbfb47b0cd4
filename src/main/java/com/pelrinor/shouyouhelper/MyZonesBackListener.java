/*
 * Back button handler that finishes the zones activity without setting a result.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class MyZonesBackListener implements View.OnClickListener{

    final MyZonesActivity activity;

    MyZonesBackListener(MyZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
