/*
 * Keeps link navigation inside the article WebView: returning false from the URL-override hook
 * lets the view load each clicked URL itself.
 */
package com.pelrinor.shouyouhelper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章WebView客户端，页面内链接由 WebView 自身加载
 */
class ArticleWebViewClient extends WebViewClient {

    final ArticleActivity activity;

    ArticleWebViewClient(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
