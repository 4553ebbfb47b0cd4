/*
 * Receives the reply to SearchFragment.loadHotWords. Result code 1 caches the reply under
 * "hotword" and replaces hotWords. The tables are redrawn whatever the code, so any other code
 * redraws from the earlier list, or draws nothing while none is loaded.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.NameListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class HotWordsCallback extends ApiRequest<NameListResult>{
    final SearchFragment fragment;

    HotWordsCallback(SearchFragment fragment, BaseRequest request){
        super(request);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NameListResult response) {
        if(response.getResult() == 1){
            fragment.saveCache(response, "hotword");
            fragment.hotWords =ArticleParser.parseNames(response);
        }
        fragment.populateHotWordTables();
    }

    @Override
    public void onError(Exception exception) {
    }
}
