/*
 * Handles the reply to SearchFragment.search. Result code 1 fills the result list, any other code
 * shows the no-match panel with recommendations, and a request error shows the no-network layout.
 * All three paths hide the spinner and clear isSearching.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;
import com.pelrinor.shouyouhelper.view.adapter.GameAdapter;

class SearchResultCallback extends ApiRequest<ArticleListResult> {
    final SearchFragment fragment;

    SearchResultCallback(SearchFragment fragment, BaseRequest request){
        super(request);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArticleListResult response) {
        if(response.getResult() == 1){
            // The first success builds resultGames and resultAdapter together and attaches them.
            // Later successes replace the list's contents in place, so the adapter keeps pointing
            // at the same list.
            if(fragment.resultAdapter == null){
                fragment.resultGames = ArticleParser.parse(response);
                fragment.resultAdapter = new GameAdapter(fragment.getActivity(), R.layout.item_activity_game_list, fragment.resultGames);
                fragment.setupResultList();
            }else{
                fragment.resultGames.clear();
                fragment.resultGames.addAll(ArticleParser.parse(response));
                fragment.resultAdapter.notifyDataSetChanged();
            }

            fragment.showResults();
        }else{
            fragment.showNoMatch();
        }

        // Runs for both result codes, and also hides a no-network layout left over from an earlier
        // failure.
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.showNoNetwork(false);
        fragment.isSearching = false;
    }

    @Override
    public void onError(Exception exception) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.showNoNetwork(true);
        fragment.isSearching = false;
    }
}
