/*
 * Writes a game list response to ArticleCache under the key game. GameListCallback runs it on its
 * own thread, so the save does not run on the callback's thread.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

/**
 * 游戏列表缓存任务
 */
class GameListCacheTask implements Runnable {

    final GameListCallback parent;
    final ArticleListResult response;

    GameListCacheTask(GameListCallback cb, ArticleListResult result) {
        this.parent = cb;
        this.response = result;
    }

    @Override
    public void run() {
        ArticleCache.save(parent.activity.getApplicationContext(), response, "game");
    }

}
