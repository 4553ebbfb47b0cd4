/*
 * Handles the banner response: on result code 1 it caches it under "banner", stores the parsed
 * banners and hands them to the adapter if one exists.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class BannerCallback extends ApiRequest<BannerResult> {

    final HomeFragment page;

    BannerCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(BannerResult result) {
        if (result.getResult() == 1) {
            page.saveCache(result, "banner");
            // banners stays null until a success arrives; FinishLoadTask counts null as no banner
            // data.
            page.banners = ArticleParser.parse(result);
            if (page.adapter != null) {
                page.adapter.setRecommendations(page.banners);
            }
        }
        // Cleared on any response code and in onError.
        page.bannersLoading = false;
    }

    @Override
    public void onError(Exception ex) {
        page.bannersLoading = false;
    }
}
