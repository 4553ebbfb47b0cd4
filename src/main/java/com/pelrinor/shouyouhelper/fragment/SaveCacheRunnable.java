/*
 * Writes one result to ArticleCache under the given key when run, using the fragment's current
 * activity as context, so the write can be moved onto a worker thread.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.request.BaseResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class SaveCacheRunnable implements Runnable {

    final SearchFragment fragment;

    final BaseResult data;
    final String cacheKey;

    SaveCacheRunnable(SearchFragment fragment, BaseResult cacheData, String cacheKey) {
        this.fragment = fragment;

        this.data = cacheData;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // getActivity() is called when the task runs, not when it is built.
        ArticleCache.save(fragment.getActivity(), data, cacheKey);
    }

}
