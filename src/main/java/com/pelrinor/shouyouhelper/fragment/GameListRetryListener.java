/*
 * Retry control for SearchFragment's game list. A tap that is not blocked hides the no-network
 * view, shows the loading view and asks for the first page again.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class GameListRetryListener implements View.OnClickListener {

    final SearchFragment fragment;

    GameListRetryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isRequesting blocks repeat taps until GameResponseCallback clears it on success or
        // error.
        if (!fragment.isRequesting) {
            fragment.isRequesting = true;

            fragment.noNetworkLayout.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);

            // requestFirstPage runs only after the views are switched, so the spinner is already
            // showing while the request is in flight.
            fragment.requestFirstPage();
        }
    }

}
