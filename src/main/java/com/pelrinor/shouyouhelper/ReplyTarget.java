package com.pelrinor.shouyouhelper;

/**
 * 回复目标信息。
 * @see ReplyTarget#reviewid
 * @see ReplyTarget#nickname
 */
class ReplyTarget {
    /**
     * 评论Id。
     */
    int reviewid;
    /**
     * 昵称。
     */
    String nickname;
}
