/*
 * Runs 800 ms after the comment input loses focus. Only if no reply target was set in the
 * meantime, it returns the input to top-level mode with the saved top-level draft and puts the
 * cursor at its end.
 */
package com.pelrinor.shouyouhelper;

/**
 * 焦点还原。
 */
class ArticleDraftRestorer implements Runnable {
    final ArticleFocusListener owner;

    ArticleDraftRestorer(ArticleFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.replyId == 0) {
            owner.activity.commentInput.setHint("发表评论");
            owner.activity.draft = owner.activity.drafts.get(0, "");
            owner.activity.commentInput.setText(owner.activity.draft);
            owner.activity.commentInput.setSelection(owner.activity.draft.length());
        }
    }
}
