package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class GameListCacheRunnable implements Runnable {

	final GameListCallback2 callback;
	final ArticleListResult gameList;

	GameListCacheRunnable(GameListCallback2 callback, ArticleListResult gameList) {
		this.callback = callback;
		this.gameList = gameList;
	}

	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), gameList, "game");
	}
}
