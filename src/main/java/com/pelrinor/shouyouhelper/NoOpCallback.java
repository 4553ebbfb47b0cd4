/*
 * Sends a request whose SimpleResult and any error are both ignored; the stored application is not
 * read in this class.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.SimpleResult;

class NoOpCallback extends ApiRequest<SimpleResult> {

	final ThisApplication application;

	NoOpCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(SimpleResult result) {
	}

	public void onError(Exception e) {
	}
}
