/*
 * Shows the feedback text's length against a fixed maximum after every edit; the other two watcher
 * callbacks do nothing.
 */
package com.pelrinor.shouyouhelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 反馈内容字数统计
 */
class FeedbackWordCounter implements TextWatcher {

    /** 反馈内容的最大字数（与输入框 maxLength 一致） */
    static final int MAX = 200;

    final FeedbackActivity activity;
    final TextView wordCountTextView;

    FeedbackWordCounter(FeedbackActivity activity, TextView wordCountTextView) {
        this.activity = activity;
        this.wordCountTextView = wordCountTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is the Editable's length, so typing 12 characters shows "12/200"; this only
        // reports the length and never limits it.
        wordCountTextView.setText(s.length() + "/" + MAX);
    }

}
