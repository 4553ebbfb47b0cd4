/*
 * Handles the banner API response. When its result code is 1, the response goes to
 * BannerCacheRunnable on a new thread; other codes and errors are dropped without touching the
 * cache.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;

class BannerCallback extends ApiRequest<BannerResult> {

	final ThisApplication application;

	BannerCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(BannerResult response) {
		if (response.getResult() == 1) {
			new Thread(new BannerCacheRunnable(this, response)).start();
		}
	}

	public void onError(Exception e) {
	}
}
