/*
 * Handles the cancel control of the search panel in two steps. It always empties the box and hides
 * the keyboard. When hotWordLayout is hidden, the hot word list comes back in place of the results
 * and the no-match panel. When the hot words are already showing, the whole panel closes and the
 * activity menu is shown again.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

import com.pelrinor.shouyouhelper.MainActivity;

class CancelSearchListener implements View.OnClickListener {
    final SearchFragment fragment;
    CancelSearchListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
        fragment.hideKeyboard(v);
        if(fragment.hotWordLayout.getVisibility() == View.GONE){
            fragment.hotWordLayout.setVisibility(View.VISIBLE);
            fragment.searchResultList.setVisibility(View.GONE);
            fragment.searchNoMatchLayout.setVisibility(View.GONE);
        }
        else {
            fragment.hotWordContainer.setVisibility(View.GONE);
            fragment.searchNoMatchLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            ((MainActivity) fragment.getActivity()).setMenuVisible(true);
        }
    }
}
