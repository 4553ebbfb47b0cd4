package com.pelrinor.shouyouhelper;

/*
评论信息。
*/
class ArticleReview {
    /**
     * 评论id。
     */
    int reviewid;
    /**
     * 用户id
     */
    String userid;
    /**
     * 昵称。
     */
    String nickname;
    /**
     * 头像地址。
     */
    String icon;
    /**
     * 添加时间。
     */
    String addtime;
    /**
     * 状态。
     */
    int status;
    /**
     * 评论内容。
     */
    String content;

    /**
     * Activity，不参与JSON序列化。
     */
    final transient ArticleActivity activity;

    /**
     * 构造方法。
     * @param activity  文章Activity
     */
    ArticleReview(ArticleActivity activity) {
        // Built after a comment is posted successfully. activity is transient, so Gson leaves it
        // out of the JSON.
        this.activity = activity;
    }
}
