/*
 * Handles the server's answer to a like request started by ArticleJsBridge. Result 1 adds this
 * article's id to the stored "likes" set, so isLikeClicked returns true afterwards, and it then
 * calls the page's upzan JavaScript function. Other results and errors change nothing.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.EmptyResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * 点赞回调。
 */
class ArticleLikeCallback extends ApiRequest<EmptyResult> {

    final ArticleJsBridge bridge;

    ArticleLikeCallback(ArticleJsBridge bridge, BaseRequest request) {
        super(request);
        this.bridge = bridge;
    }

    @Override
    public void onSuccess(EmptyResult result) {
        if (result.getResult() == 1) {
            //记录页面点赞
            Set<String> likes = bridge.activity.preferences.getStringSet("likes");
            if (null == likes) {
                likes = new HashSet<>();
            }
            // The returned set must not be modified, so a copy is changed and written back.
            likes = new HashSet<>(likes);
            // The id is stored as a string, matching the lookup in isLikeClicked.
            likes.add(String.valueOf(bridge.activity.articleId));
            bridge.activity.preferences.putStringSet("likes", likes);
            bridge.activity.webView.loadUrl("javascript:upzan()");
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
