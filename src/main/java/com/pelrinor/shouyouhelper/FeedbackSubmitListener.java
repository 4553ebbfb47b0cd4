/*
 * Sends the feedback text to the server when the submit button is clicked. The button's own label
 * serves as a busy flag: it becomes 提交... before the request is queued, and FeedbackSubmitCallback
 * sets it back. Clicks made while a request is pending are therefore ignored.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrinor.shouyouhelper.request.FeedbackRequest;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.RequestManager;

/**
 * 反馈提交按钮点击监听器
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;
    final Button submitButton;
    final EditText contentEditText;

    FeedbackSubmitListener(FeedbackActivity activity, Button submitButton, EditText contentEditText) {
        this.activity = activity;
        this.submitButton = submitButton;
        this.contentEditText = contentEditText;
    }

    @Override
    public void onClick(View v) {
        if (submitButton.getText().toString().equals("提交")) {
            String content = contentEditText.getText().toString().trim();
            // Blank or whitespace-only input does nothing, because the text is trimmed first.
            if (content.length() > 0) {
                submitButton.setText("提交...");
                String encryptedAccount = PreferenceHelper.getInstance(activity)
                        .getString("account");
                // With no stored account, the request carries an empty account string; otherwise
                // the stored value is decrypted with the device id as key.
                String account = "";
                if (encryptedAccount != null) {
                    account = new AesEncryptor().decrypt(DeviceId.getUniqueId(activity), encryptedAccount);
                }
                RequestManager.getInstance(activity).add(
                        new FeedbackSubmitCallback(this, new FeedbackRequest(activity, account, content)));
            }
        }
    }

}
