/*
 * Handles the article list API response. When its result code is 1, the response goes to
 * ArticleCacheRunnable on a new thread; other codes and errors are dropped without touching the
 * cache.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;

class ArticleCallback extends ApiRequest<InfoListResult> {

	final ThisApplication application;

	ArticleCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(InfoListResult response) {
		if (response.getResult() == 1) {
			new Thread(new ArticleCacheRunnable(this, response)).start();
		}
	}

	public void onError(Exception e) {
	}
}
