package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 输入框焦点监听器，当失去焦点时暂时保存数据，并还原原来的提示。
 */
class ArticleFocusListener implements View.OnFocusChangeListener {
    /**
     * 资讯Activity。
     */
    final ArticleActivity activity;

    ArticleFocusListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The draft is saved under the current replyId: 0 for a top-level comment, or the review
        // id being replied to. Then the input returns to top-level mode. The 800 ms delay lets a
        // reply started meanwhile set replyId first.
        if (!hasFocus) {
            activity.drafts.put(activity.replyId, activity.commentInput.getText().toString());
            activity.replyId = 0;
            activity.commentInput.postDelayed(new ArticleDraftRestorer(this), 800);
        }
    }
}
