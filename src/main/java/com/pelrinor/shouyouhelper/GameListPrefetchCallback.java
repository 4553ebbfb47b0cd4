/*
 * Handles a game-list response requested at application level. When the result is 1, it starts a
 * background thread running GameListCacheRunnable on the response and stores entry 0 as the
 * application's defaultZone, with id, name and an image URL prefix. Errors are ignored.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;

class GameListPrefetchCallback extends ApiRequest<ArticleListResult> {

	final ThisApplication application;

	GameListPrefetchCallback(ThisApplication application, BaseRequest request) {
		super(request);
		this.application = application;
	}

	public void onSuccess(ArticleListResult response) {
		if (response.getResult() == 1) {
			new Thread(new GameListCacheRunnable(this, response)).start();

			application.defaultZone = new DetailInfo();
			application.defaultZone.setId(response.getId(0));
			application.defaultZone.setName(response.getName(0));
			application.defaultZone.setImageUrlPrefix("http://" + response.getHost() + response.getDir(0));
		}
	}

	public void onError(Exception e) {
	}
}
