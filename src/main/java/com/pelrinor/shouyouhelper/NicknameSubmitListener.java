package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.EditText;

import com.pelrinor.shouyouhelper.net.ApiRequest;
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
    final PreferenceHelper prefs;
    final AccountCipher api;
    final String key;

    NicknameSubmitListener(NicknameActivity activity, EditText input, PreferenceHelper prefs, AccountCipher api, String key) {
        this.activity = activity;
        this.input = input;
        this.prefs = prefs;
        this.api = api;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        String nickname = input.getText().toString().trim();
        if(nickname.length() > 0) {
            String account = prefs.getString("account");
            String sign = api.decrypt(key, account);
            NicknameRequest request = new NicknameRequest(activity, sign, nickname);
            ApiRequest callback = new NicknameCallback(this, request, nickname);
            RequestManager.getInstance(activity).add(callback);
        }
    }
}
