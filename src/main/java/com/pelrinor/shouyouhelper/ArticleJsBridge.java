/*
 * Exposes three methods to the article page's JavaScript: a check of the stored "likes" set, a
 * like request sent through RequestManager, and the start of a reply to another user's review.
 * WebView runs these calls off the main thread, so replyToUser only updates fields and posts the
 * view changes to the main looper.
 */
package com.pelrinor.shouyouhelper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pelrinor.shouyouhelper.request.InfoIdRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;

import java.util.Set;

/**
 * 资讯Activity的js桥接。
 *
 */
class ArticleJsBridge {
    /**
     * ArticleActivity。
     */
    final ArticleActivity activity;

    /**
     * JS桥接对应的ArticleActivity。
     * @param activity ArticleActivity
     */
    ArticleJsBridge(ArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * 本文是否已点赞过，该方法被js调用。
     *
     * @return 是否点赞过。
     */
    @JavascriptInterface
    public boolean isLikeClicked() {
        Set<String> likes = activity.preferences.getStringSet("likes");
        // Likes are stored as article ids turned into strings. A missing set counts as not liked.
        return likes != null && likes.contains(String.valueOf(activity.articleId));
    }

    /**
     * 点赞。
     */
    @JavascriptInterface
    public void likeClicked() {
        // The local set is checked first, so an article already recorded as liked sends no
        // request.
        if (!isLikeClicked()) {
            RequestManager.getInstance(activity.getApplicationContext()).add(
                    new ArticleLikeCallback(this, new InfoIdRequest(activity.getApplicationContext(), activity.articleId)));
        }
    }

    /**
     * 回复某用户的评论，该方法被js调用。
     *
     * @param json 被评论者的信息 json 字符串。
     */
    @JavascriptInterface
    public void replyToUser(String json) {
        ReplyTarget target = activity.gson.fromJson(json, ReplyTarget.class);
        activity.replyId = target.reviewid;
        // The draft saved under this review id is loaded, or "" if there is none. The top-level
        // draft under key 0 is then dropped.
        activity.draft = activity.drafts.get(activity.replyId, "");
        activity.drafts.delete(0);
        String hint = "回复 " + target.nickname + "：";
        new Handler(Looper.getMainLooper()).post(new ArticleShowInputRunnable(this, hint));
    }
}
