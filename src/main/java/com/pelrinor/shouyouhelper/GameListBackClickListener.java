/*
 * Finishes GameListActivity when its back button is clicked; nothing else is touched.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class GameListBackClickListener implements View.OnClickListener {

    final GameListActivity activity;

    GameListBackClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
