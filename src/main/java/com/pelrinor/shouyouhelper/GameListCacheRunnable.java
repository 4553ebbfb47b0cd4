/*
 * Saves a game list response to ArticleCache under the name "game", using the application context
 * held by the GameListPrefetchCallback that created it.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class GameListCacheRunnable implements Runnable {

	final GameListPrefetchCallback callback;
	final ArticleListResult gameList;

	GameListCacheRunnable(GameListPrefetchCallback callback, ArticleListResult gameList) {
		this.callback = callback;
		this.gameList = gameList;
	}

	/**
	 * This runs on its own thread, so the save stays off the callback's thread.
	 */
	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), gameList, "game");
	}
}
