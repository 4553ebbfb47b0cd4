/*
 * Runs a search for the word stored as the tag of the tapped cell in the hot word table.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    HotWordClickListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String keyword = v.getTag().toString();
        fragment.search(keyword);
    }
}
