/*
 * Redraws the hot word and history tables with a new random pick from the hotWords already loaded,
 * without a network request.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class RefreshHotWordsListener implements View.OnClickListener {
    final SearchFragment fragment;

    RefreshHotWordsListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.populateHotWordTables();
    }
}
