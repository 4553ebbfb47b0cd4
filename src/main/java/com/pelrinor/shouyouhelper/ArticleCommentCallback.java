/*
 * Handles the server's answer to a posted comment. On result 1 it clears the draft and reply state
 * held in ArticleActivity, resets the input, and hands a JSON copy of the new review to the page's
 * addreview JavaScript function. Any other result shows the server message instead. Success and
 * error both clear isSending, which lets ArticleSendClickListener send again.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.ReviewResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.DateUtil;

/**
 * 评论发表回调。
 */
class ArticleCommentCallback extends ApiRequest<ReviewResult> {
    /**
     * 资讯Activity。
     */
    final ArticleActivity activity;
    /**
     * 评论内容。
     */
    final String content;

    /**
     * content is the text that was sent. It is kept here because the input field is emptied on
     * success, and the review shown on the page still needs it.
     */
    ArticleCommentCallback(ArticleActivity activity, BaseRequest request, String content) {
        super(request);
        this.activity = activity;
        this.content = content;
    }

    /**
     * The reply id is read before it is reset. A reply (replyId > 0) keeps the target's id and
     * status 1. A top-level comment takes the server id and status 0.
     */
    @Override
    public void onSuccess(ReviewResult result) {
        if (result.getResult() == 1) {
            int replyId = activity.replyId;
            // Removes the saved draft for the target just posted to, so the focus and reply
            // handlers do not bring back text that was already sent.
            activity.drafts.delete(activity.replyId);
            activity.replyId = 0;
            activity.commentInput.setHint("发表评论");
            activity.commentInput.setText("");
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);

            ArticleReview review = new ArticleReview(activity);
            review.reviewid = replyId > 0 ? replyId : result.getId();
            review.userid = activity.userName;
            review.nickname = activity.nickName;
            review.icon = activity.iconUrl;
            // The time shown comes from the local clock when the reply arrives, not from a server
            // value.
            review.addtime = DateUtil.format(System.currentTimeMillis());
            review.status = replyId > 0 ? 1 : 0;
            review.content = content;

            // gson serializes the field values only, because the activity field of ArticleReview
            // is transient.
            String json = activity.gson.toJson(review);
            // The JSON sits inside a single-quoted string in a javascript: URL, so it is escaped
            // first. Without this, a quote or newline in the comment would end the string literal.
            activity.webView.loadUrl("javascript:addreview('" + toJsStringContent(json) + "')");
        } else {
            Toast.makeText(activity.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }

        activity.isSending = false;
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(activity.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        activity.isSending = false;
    }

    /**
     * 将文本转为可放入单引号JS字符串中的内容。
     * @param text 原始文本。
     * @return 转义后的内容。
     */
    private static String toJsStringContent(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\u003c");
                    break;
                case '>':
                    sb.append("\\u003e");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                // U+2028 and U+2029 are line terminators inside JavaScript string literals under
                // older engines, so they are escaped like \n.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
