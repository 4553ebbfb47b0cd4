/*
 * Opens the search panel: it shows the hot word container and list, hides the content, results and
 * no-match views, hides the activity menu, and forces the keyboard open for the search box.
 * CancelSearchListener reverses this.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

import com.pelrinor.shouyouhelper.MainActivity;

class ShowSearchPanelListener implements View.OnClickListener {
    final SearchFragment fragment;
    ShowSearchPanelListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hotWordContainer.setVisibility(View.VISIBLE);
        fragment.hotWordLayout.setVisibility(View.VISIBLE);
        fragment.searchNoMatchLayout.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.searchResultList.setVisibility(View.GONE);
        ((MainActivity)fragment.getActivity()).setMenuVisible(false);
        fragment.showKeyboard(fragment.searchEditText);
    }
}
