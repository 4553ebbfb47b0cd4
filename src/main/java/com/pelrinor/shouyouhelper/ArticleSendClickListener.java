/*
 * Sends the comment input when the user is logged in and the text is not empty. Otherwise it shows
 * a toast or opens LoginActivity.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 发表评论按钮监听器。
 */
class ArticleSendClickListener implements View.OnClickListener {
    /**
     * 资讯Activity。
     */
    final ArticleActivity activity;

    ArticleSendClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.loadLoginState()) {
            String content = activity.commentInput.getText().toString();
            // Only a zero-length string is rejected here, so text made only of spaces is still
            // sent.
            if (content.isEmpty()) {
                Toast.makeText(activity.getApplicationContext(), "请先输入评论内容！", Toast.LENGTH_SHORT).show();
            } else {
                // isSending blocks a second send until ArticleCommentCallback clears it on
                // success or error.
                if (!activity.isSending) {
                    activity.isSending = true;
                    activity.sendComment(content);
                }
            }
        } else {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            // LoginActivity receives userCenter set to false when it is started from here.
            intent.putExtra("userCenter", false);
            activity.startActivity(intent);
        }
    }
}
