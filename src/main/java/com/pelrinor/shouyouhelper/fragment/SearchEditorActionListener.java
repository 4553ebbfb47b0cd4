/*
 * Handles the keyboard's search action for SearchFragment. Empty input shows a toast. Otherwise,
 * unless a search is already in progress, it sets isSearching, shows the loading layout and calls
 * search with the edit text's contents.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText())) {
                Toast.makeText(fragment.getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // A second search action is ignored while isSearching is set.
                if (!fragment.isSearching) {
                    fragment.isSearching = true;
                    fragment.loadingLayout.setVisibility(View.VISIBLE);

                    fragment.search(fragment.searchEditText.getText().toString());
                }
            }
            // The action is consumed even when the input is empty or a search is running; any
            // other action id returns false and keeps its default handling.
            handle = true;
        }

        return handle;
    }

}
