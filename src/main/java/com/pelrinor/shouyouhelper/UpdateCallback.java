/*
 * Handles the update API response. When its result code is 1, the response goes to
 * UpdateCacheRunnable on a new thread; other codes and errors leave both the cache and the
 * new-version flag untouched.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.UpdateResult;

class UpdateCallback extends ApiRequest<UpdateResult> {

	final ThisApplication application;

	UpdateCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(UpdateResult response) {
		if (response.getResult() == 1) {
			new Thread(new UpdateCacheRunnable(this, response)).start();
		}
	}

	public void onError(Exception e) {
	}
}
