/*
 * Submits a nickname change. It trims the input, recovers the mobile number by decrypting the
 * stored "account" preference, and queues a NicknameRequest wrapped in a NicknameCallback through
 * RequestManager.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.EditText;

import com.pelrinor.shouyouhelper.request.NicknameRequest;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.RequestManager;

/**
 * 提交昵称按钮监听器
 */
class NicknameSubmitListener implements View.OnClickListener {

    final NicknameActivity activity;
    final EditText input;
    /**
     * prefs, cipher and key are read again by NicknameCallback, so the saved nickname is encrypted
     * with the same pair that decrypts the account here.
     */
    final PreferenceHelper prefs;
    final AccountCipher cipher;
    final String key;

    NicknameSubmitListener(NicknameActivity activity, EditText input, PreferenceHelper prefs, AccountCipher cipher, String key) {
        this.activity = activity;
        this.input = input;
        this.prefs = prefs;
        this.cipher = cipher;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        String nickname = input.getText().toString().trim();
        // Blank or whitespace-only input is ignored: no request is sent and no message is shown.
        if(nickname.length() > 0) {
            String account = prefs.getString("account");
            String mobile = cipher.decrypt(key, account);
            NicknameRequest request = new NicknameRequest(activity, mobile, nickname);
            RequestManager.getInstance(activity).add(new NicknameCallback(this, request, nickname));
        }
    }
}
