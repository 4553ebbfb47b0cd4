/*
 * Saves an update response to ArticleCache under "update", then marks the application as having a
 * new version.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.UpdateResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

class UpdateCacheRunnable implements Runnable {

	final UpdateCallback callback;
	final UpdateResult update;

	UpdateCacheRunnable(UpdateCallback callback, UpdateResult update) {
		this.callback = callback;
		this.update = update;
	}

	public void run() {
		ArticleCache.save(callback.application.getApplicationContext(), update, "update");
		// The flag is set only after save returns, so a save that throws leaves it unset.
		this.callback.application.setHasNewVersion(true);
	}
}
