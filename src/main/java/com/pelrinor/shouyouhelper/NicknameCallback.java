/*
 * Handles the server reply to a nickname change. On result 1 it stores the new nickname, encrypted
 * with the submit listener's cipher and key, and closes the page. Any other result shows the
 * server's message, and a network failure shows a fixed toast.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.BaseResult;

/**
 * 修改昵称回调
 */
class NicknameCallback extends ApiRequest<BaseResult> {

    final NicknameSubmitListener parent;
    final String nickname;

    NicknameCallback(NicknameSubmitListener parent, BaseRequest request, String nickname) {
        super(request);
        this.parent = parent;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(BaseResult response) {
        if(response.getResult() == 1) {
            // The nickname is saved encrypted under "nickname", with the same cipher and key that
            // NicknameSubmitListener uses to decrypt the stored account.
            parent.prefs.putString("nickname", parent.cipher.encrypt(parent.key, nickname));
            parent.activity.finish();
        } else {
            Toast.makeText(parent.activity.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(parent.activity.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
