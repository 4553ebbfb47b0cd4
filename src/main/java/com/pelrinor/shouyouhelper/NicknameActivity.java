/*
 * Shows the user's stored nickname for editing, with a tinted status bar and a title bar sized
 * like the system action bar. onCreate reads the encrypted nickname through PreferenceHelper and
 * decrypts it with an AesEncryptor keyed by DeviceId.getUniqueId. It then passes the same helper,
 * cipher and key to NicknameSubmitListener. onPause and onResume report the lifecycle to TCAgent.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.WindowUtil;

/**
 * 修改用户昵称的页面
 */
public class NicknameActivity extends AppCompatActivity {

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);

        // 透明化系统状态栏
        setStatusBarTint();

        // 初始化标题栏
        initTitleBar("修改昵称");

        AccountCipher cipher = new AesEncryptor();
        // The key is taken from DeviceId, not from preferences, and the same key is passed on to
        // the submit listener.
        String securityKey = DeviceId.getUniqueId(this);
        PreferenceHelper helper = PreferenceHelper.getInstance(this);

        // 展示当前昵称
        EditText contentEditText = (EditText) findViewById(R.id.contentEditText);
        String nickname = helper.getString("nickname");
        // A missing or empty stored value skips decryption and shows an empty field, so decrypt is
        // never called on null or empty input.
        nickname = (nickname != null && !nickname.isEmpty()) ? cipher.decrypt(securityKey, nickname) : "";
        contentEditText.setText(nickname);
        // Puts the cursor after the last character, e.g. a 5-character nickname gets selection
        // index 5.
        contentEditText.setSelection(nickname.length());

        // 提交按钮监听器
        View applyButton = findViewById(R.id.applyButton);
        applyButton.setOnClickListener(new NicknameSubmitListener(this, contentEditText, helper, cipher, securityKey));
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    /**
     * 初始化标题栏
     * @param title 标题内容
     */
    private void initTitleBar(String title) {
        // 设置标题栏高度与系统的操作条一致
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Tries the platform actionBarSize first, then the app's own attribute; if neither
        // resolves, the height stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the complex dimension to pixels, e.g. 56dp at density 3.0 becomes 168 px.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        // Changes the existing LayoutParams in place; this runs inside onCreate, before the first
        // layout pass.
        findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

        // 设置标题栏文字
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);

        // 显示返回按钮并设置返回监听器
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new NicknameBackListener(this));
    }

    /**
     * 透明化状态栏背景
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTint() {
        // @TargetApi only silences lint; this runtime check keeps older releases away from the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (!WindowUtil.canTintStatusBar(window)) {
                return;
            }

            WindowManager.LayoutParams winParams = window.getAttributes();
            // OR-ing keeps the window's other flags set.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            // The tint manager colors the area behind the status bar, which the flag above has
            // made translucent.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#F6F6F7"));
        }
    }

}
