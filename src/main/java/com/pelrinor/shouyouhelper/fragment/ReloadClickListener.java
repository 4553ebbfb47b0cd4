/*
 * Retries loading from the no-network screen, and only when the fragment is not already loading.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final HomeFragment page;

    ReloadClickListener(HomeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!page.isLoading()) {
            // All four pending flags are raised before loadAll; each block's callback clears its
            // own flag.
            page.articlesLoading = page.jpArticlesLoading = page.gamesLoading = page.bannersLoading = true;
            page.noNetworkLayout.setVisibility(View.GONE);
            page.loadingLayout.setVisibility(View.VISIBLE);

            page.loadAll();
        }
    }
}
