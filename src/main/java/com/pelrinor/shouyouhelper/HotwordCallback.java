/*
 * Handles the hot word API response. When its result code is 1, the response goes to
 * HotwordCacheRunnable on a new thread; other codes and errors are dropped without touching the
 * cache.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.NameListResult;

class HotwordCallback extends ApiRequest<NameListResult> {

	final ThisApplication application;

	HotwordCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(NameListResult response) {
		if (response.getResult() == 1) {
			new Thread(new HotwordCacheRunnable(this, response)).start();
		}
	}

	public void onError(Exception e) {
	}
}
