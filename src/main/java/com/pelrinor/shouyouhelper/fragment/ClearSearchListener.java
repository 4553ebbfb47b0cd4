/*
 * Empties the search box when the clear icon is tapped, and leaves the visible panels and the
 * keyboard as they are.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearSearchListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
