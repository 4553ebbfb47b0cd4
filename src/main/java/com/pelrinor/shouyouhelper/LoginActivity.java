/*
 * Login screen. onCreate tints the status bar on API 19+, sets up the title bar, and wires the
 * login button to LoginSubmitListener with both input fields, plus the register and
 * forgot-password links. validateInput checks the account and the password and toasts the first
 * problem it finds. login changes the button text and queues a LoginRequest wrapped in a
 * LoginCallback that also gets the account and password. loggingIn and loginButton are
 * package-visible so that the listener and callback objects built with this activity can reach
 * them.
 */
package com.pelrinor.shouyouhelper;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.request.LoginRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.util.regex.Pattern;

/**
 * 用户登录页面（extra "userCenter" 为 false 时登录后返回原页面）
 */
public class LoginActivity extends AppCompatActivity {

    /** 是否正在登录 */
    boolean loggingIn;

    /** 登录按钮 */
    Button loginButton;

    /**
     * 验证用户输入的手机号码/密码
     * @return true: 格式正确; false: 错误
     */
    static boolean validateInput(LoginActivity activity, String account, String password) {
        // Checks run in this order and stop at the first failure, so only one message shows: empty
        // account, invalid account, empty password, invalid password. Both strings must be
        // non-null because equals is called on them.
        String message = null;
        if (account.equals("")) {
            message = "请先输入手机号码";
        }
        else if (!account.startsWith("1") || account.length() != 11) {
            message = "您输入了一个无效的手机号码";
        }
        else if (password.equals("")) {
            message = "请先输入您的密码";
        }
        else if (!Pattern.compile("^[a-zA-Z0-9_]{6,24}$").matcher(password).find()) {
            message = "密码需要为6-24位的数字或字母";
        }
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // Returns true exactly when no check set a message.
        return message == null;
    }

    /**
     * 提交登录
     */
    void login(String account, String password) {
        // The button text changes before the request is queued, so it shows as soon as the tap is
        // handled.
        loginButton.setText("正在登录…");
        LoginRequest request = new LoginRequest(this, account, password);
        RequestManager.getInstance(this).add(new LoginCallback(this, request, account, password));
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 透明化系统状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && WindowUtil.canTintStatusBar(getWindow())) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
        }

        // 标题栏
        ((TextView) findViewById(R.id.titleBarTextView)).setText("登录");
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new LoginBackClickListener(this));

        EditText accountEditText = (EditText) findViewById(R.id.accountEditText);
        EditText passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        // The listener gets the EditText views rather than their text, so it reads whatever they
        // contain when the button is clicked.
        loginButton.setOnClickListener(new LoginSubmitListener(this, accountEditText, passwordEditText));

        findViewById(R.id.registerTextView).setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.forgotPasswordTextView).setOnClickListener(new ForgotPasswordClickListener(this));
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

}
