/*
 * Back button handler that finishes the favourites activity.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class MyFavBackListener implements View.OnClickListener{

    final MyFavActivity activity;

    MyFavBackListener(MyFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
