/*
 * Rebuilds application.gameTypeNames from an id/name list response when the result code is 1,
 * mapping each id to its name. Errors and other codes leave the old map in place.
 */
package com.pelrinor.shouyouhelper;

import android.util.SparseArray;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.ItemListResult;

class IdNameListCallback extends ApiRequest<ItemListResult> {

	final ThisApplication application;

	IdNameListCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(ItemListResult response) {
		if (response.getResult() == 1) {
			int dataSize = response.getDataSize();
			// A fresh array replaces the old one, so an empty list gives an empty map. If an id
			// repeats, the last name read for it wins.
			application.gameTypeNames = new SparseArray<String>(dataSize);
			for (int i=0; i<dataSize; i++) {
				application.gameTypeNames.put(response.getId(i), response.getName(i));
			}
		}
	}

	public void onError(Exception e) {
	}
}
