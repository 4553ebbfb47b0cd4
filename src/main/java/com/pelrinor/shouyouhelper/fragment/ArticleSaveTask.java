/*
 * Holds one response and its cache key and, when run, passes both to ArticleCache.save with the
 * fragment's activity.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.request.BaseResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class ArticleSaveTask implements Runnable {

    final HomeFragment page;
    final BaseResult data;
    final String key;

    ArticleSaveTask(HomeFragment page, BaseResult result, String key) {
        this.page = page;
        this.data = result;
        this.key = key;
    }

    @Override
    public void run() {
        // The activity is read when the task runs, not when it is built.
        ArticleCache.save(page.getActivity(), data, key);
    }
}
