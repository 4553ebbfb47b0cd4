/*
 * Saves a successful article list response to ArticleCache under the name "article", using the
 * application context from the ArticleCallback that started it.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class ArticleCacheRunnable implements Runnable {

	final ArticleCallback callback;
	final InfoListResult article;

	ArticleCacheRunnable(ArticleCallback callback, InfoListResult article) {
		this.callback = callback;
		this.article = article;
	}

	/**
	 * This runs on the thread ArticleCallback starts, so the save stays off the callback's thread.
	 */
	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), article, "article");
	}
}
