/*
 * Saves a successful banner response to ArticleCache under the name "banner", using the
 * application context held by BannerCallback.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class BannerCacheRunnable implements Runnable {

	final BannerCallback callback;
	final BannerResult banner;

	BannerCacheRunnable(BannerCallback callback, BannerResult banner) {
		this.callback = callback;
		this.banner = banner;
	}

	/**
	 * This runs on the thread BannerCallback starts, so the save stays off the callback's thread.
	 */
	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), banner, "banner");
	}
}
