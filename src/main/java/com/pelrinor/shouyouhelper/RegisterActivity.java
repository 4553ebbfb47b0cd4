/*
 * Collects a phone number, password and SMS code, checks them locally, and queues either a
 * registration or a password-reset request, depending on the "agreement" intent extra. onCreate
 * reads the title, label, agreement and account extras and stores applyButton. It attaches
 * listeners to the code button, the submit button, the agreement row and the back button.
 * sendIdentifyingCode and submitRegistration wrap their request in a callback object and add it to
 * the shared RequestManager. validateInput and validatePhone report each problem with a toast.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.RegisterCodeRequest;
import com.pelrinor.shouyouhelper.request.ResetPasswordRequest;
import com.pelrinor.shouyouhelper.request.SmsCodeRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.util.regex.Pattern;

/**
 * 用户注册页面
 */
public class RegisterActivity extends AppCompatActivity {

    /** 是否显示用户协议 */
    boolean showAgreement;

    boolean submitting;

    /** 注册/重设密码按钮 */
    Button applyButton;

    /**
     * 提交注册/重设密码
     */
    void submitRegistration(String account, String password, String identifyingCode) {
        // The label changes before the request is queued; applyButton must already have been
        // assigned in onCreate.
        applyButton.setText("正在提交…");

        // showAgreement true (also the default when the extra is absent) builds
        // RegisterCodeRequest; false builds ResetPasswordRequest from the same three values.
        BaseRequest request = showAgreement
                ? new RegisterCodeRequest(this, account, password, identifyingCode)
                : new ResetPasswordRequest(this, account, password, identifyingCode);
        // The request is queued wrapped in RegisterSubmitCallback together with this activity.
        RequestManager.getInstance(this).add(new RegisterSubmitCallback(this, request));
    }

    /**
     * 发送验证码
     * @param account 手机号码
     */
    void sendIdentifyingCode(String account) {
        // No validation happens here; the account is sent exactly as given.
        SmsCodeRequest request = new SmsCodeRequest(this, account);
        RequestManager.getInstance(this).add(new RegisterCallback(this, request));
    }

    /**
     * 验证用户输入的手机号码/密码/验证码
     * @param account 手机号码
     * @param password 用户设置的密码
     * @param identifyingCode 验证码
     * @return true: 格式正确; false: 错误
     */
    final boolean validateInput(String account, String password,
            String identifyingCode) {
        // validatePhone shows its own toast, so this returns without a second message.
        if (!validatePhone(account)) {
            return false;
        }

        // Checks run in a fixed order and only the first failure is toasted, e.g. an empty code
        // hides a bad password until the code is filled in.
        boolean result = false;
        if (identifyingCode.equals("")) {
            Toast.makeText(this, "请先输入验证码", Toast.LENGTH_SHORT).show();
        }
        else if (password.equals("")) {
            Toast.makeText(this, "请先输入您的密码", Toast.LENGTH_SHORT).show();
        }
        else if (!Pattern.compile("^[a-zA-Z0-9_]{6,24}$").matcher(password).find()) {
            Toast.makeText(this, "密码需要为6-24位的数字或字母", Toast.LENGTH_SHORT).show();
        }
        else {
            result = true;
        }

        return result;
    }

    /**
     * 验证用户输入的手机号码是否格式正确
     * @param account 手机号码
     * @return true: 格式正确; false: 错误
     */
    final boolean validatePhone(String account) {
        boolean result = true;
        // account must be non-null, since equals is called on it; an empty string gets its own
        // message.
        if (account.equals("")) {
            Toast.makeText(this, "请先输入手机号码", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else if (!account.startsWith("1") || account.length() != 11) {
            Toast.makeText(this, "您输入了一个无效的手机号码", Toast.LENGTH_SHORT).show();
            result = false;
        }

        return result;
    }

    /**
     * 初始化标题栏
     * @param title 标题内容
     */
    private void initTitleBar(String title) {
        // 设置标题栏高度与系统的操作条一致
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Platform attribute first, then the app's own; if neither resolves, the height stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // E.g. 56dp at density 2.0 becomes 112 px.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        // Sets the height in place during onCreate, before layout runs.
        findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

        // 设置标题栏文字
        ((TextView) findViewById(R.id.titleBarTextView)).setText(title);

        // 显示返回按钮并设置返回监听器
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new RegisterBackListener(this));
    }

    /**
     * 透明化状态栏背景
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTint() {
        // The runtime check guards older releases; @TargetApi only affects lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (!WindowUtil.canTintStatusBar(window)) {
                return;
            }

            WindowManager.LayoutParams winParams = window.getAttributes();
            // OR-ing keeps the existing window flags.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#F6F6F7"));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // 透明化系统状态栏
        setStatusBarTint();

        // 初始化标题栏
        String title = getIntent().getStringExtra("title");
        // A missing extra yields null, which TextView shows as empty text.
        initTitleBar(title);

        // 展示密码标签文本
        String label = getIntent().getStringExtra("label");
        TextView passwordTextView = (TextView) findViewById(R.id.passwordTextView);
        passwordTextView.setText(label);

        // 设置用户协议监听器
        View userAgreementLinearLayout = findViewById(R.id.userAgreementLinearLayout);
        // Defaults to true, so callers must pass false explicitly to get reset-password mode and
        // hide the agreement row.
        showAgreement = getIntent().getBooleanExtra("agreement", true);
        if (showAgreement) {
            userAgreementLinearLayout.setVisibility(View.VISIBLE);
            userAgreementLinearLayout.setOnClickListener(new RegisterAgreementListener(this));
        }
        else {
            userAgreementLinearLayout.setVisibility(View.GONE);
        }

        // 自动填入手机号
        EditText accountEditText = (EditText) findViewById(R.id.accountEditText);
        String account = getIntent().getStringExtra("account");
        // A passed-in number is shown read-only; without the extra the field stays editable and
        // empty.
        if (account != null) {
            accountEditText.setText(account);
            accountEditText.setEnabled(false);
        }

        // 输入框
        EditText passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        EditText identifyingCodeEditText = (EditText) findViewById(R.id.identifyingCodeEditText);

        // 发送验证码的按钮
        Button identifyingCodeButton = (Button) findViewById(R.id.identifyingCodeButton);
        // The listener gets both the button itself and the account field, so it reads the number
        // at tap time.
        identifyingCodeButton.setOnClickListener(new RegisterSendCodeListener(this, identifyingCodeButton, accountEditText));

        // 提交按钮
        applyButton = (Button) findViewById(R.id.applyButton);
        applyButton.setOnClickListener(new RegisterSubmitListener(this, accountEditText, passwordEditText, identifyingCodeEditText));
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
