package com.pelrinor.shouyouhelper;

/**
 * 显示回复提示，并弹出输入法。
 */
class ArticleShowInputRunnable implements Runnable {
    final ArticleJsBridge bridge;
    final String hint;

    ArticleShowInputRunnable(ArticleJsBridge bridge, String hint) {
        this.bridge = bridge;
        this.hint = hint;
    }

    @Override
    public void run() {
        // Runs on the main thread. draft was set by replyToUser and is never null, because of the
        // "" default.
        bridge.activity.commentInput.setHint(hint);
        bridge.activity.commentInput.setText(bridge.activity.draft);
        // Places the cursor at the end of the restored draft.
        bridge.activity.commentInput.setSelection(bridge.activity.draft.length());
        bridge.activity.commentInput.requestFocus();
        bridge.activity.commentInput.requestFocusFromTouch();
        // Focus is requested before the soft keyboard is shown.
        bridge.activity.inputMethodManager.showSoftInput(bridge.activity.commentInput, 0);
    }
}
