/*
 * Saves a successful hot word list to ArticleCache under the name "hotword", using the application
 * context held by HotwordCallback.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.NameListResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class HotwordCacheRunnable implements Runnable {

	final HotwordCallback callback;
	final NameListResult hotword;

	HotwordCacheRunnable(HotwordCallback callback, NameListResult hotword) {
		this.callback = callback;
		this.hotword = hotword;
	}

	/**
	 * This runs on the thread HotwordCallback starts, keeping the save off the callback's thread.
	 */
	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), hotword, "hotword");
	}
}
