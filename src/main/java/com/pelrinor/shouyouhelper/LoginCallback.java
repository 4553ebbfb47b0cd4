/*
 * Completes a login started by LoginSubmitListener. On result 1, it fetches the avatar and stores
 * the user id, account, password, nickname and icon path in preferences, each encrypted with the
 * device id as key. It then opens UserActivity unless the caller asked otherwise, and finishes.
 * Any other result, or an error, restores the 登录 button label and shows a toast. Every path clears
 * loggingIn so another attempt can start.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.LoginResponse;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.BitmapUtil;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

/**
 * 登录请求回调
 */
class LoginCallback extends ApiRequest<LoginResponse> {

    final LoginActivity activity;
    final String account;
    final String password;

    LoginCallback(LoginActivity activity, BaseRequest request, String account, String password) {
        super(request);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        if (response.getResult() == 1) {
            if (!TextUtils.isEmpty(response.getIcon())) {
                // The icon field is a path appended to a fixed host prefix. The avatar goes to a
                // path named after the account, so account abc gives abc.png.
                String iconUrl = "http://game-portal.example" + response.getIcon();
                String iconPath = account + ".png";
                BitmapUtil.loadBitmap(activity, iconUrl, iconPath);
            }

            PreferenceHelper pref = PreferenceHelper.getInstance(activity.getApplicationContext());
            AccountCipher cipher = new AesEncryptor();
            String key = DeviceId.getUniqueId(activity.getApplicationContext());
            pref.putString("user", cipher.encrypt(key, response.getId()));
            pref.putString("account", cipher.encrypt(key, account));
            pref.putString("password", cipher.encrypt(key, password));

            String nickname = response.getNickname();
            // An empty or missing nickname falls back to the account name, so a nickname is
            // written on every successful login.
            pref.putString("nickname",
                    cipher.encrypt(key, (nickname == null || nickname.isEmpty()) ? account : nickname));

            String userIcon = response.getIcon();
            if (userIcon != null && !userIcon.isEmpty()) {
                pref.putString("icon", cipher.encrypt(key, userIcon));
            } else {
                pref.putString("icon", null);
            }

            // The userCenter extra defaults to true, so only callers that pass false skip opening
            // UserActivity.
            if (activity.getIntent().getBooleanExtra("userCenter", true)) {
                Intent intent = new Intent(activity.getApplicationContext(), UserActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        } else {
            activity.loginButton.setText("登录");
            Toast.makeText(activity.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
        activity.loggingIn = false;
    }

    @Override
    public void onError(Exception e) {
        activity.loginButton.setText("登录");
        Toast.makeText(activity.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        activity.loggingIn = false;
    }

}
