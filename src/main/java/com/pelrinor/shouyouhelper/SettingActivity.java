/*
 * Settings page that shows the current version and wires rows for update check, cache clearing,
 * feedback, contact and about to their own listeners. showUpdateDialog takes updateInfo from
 * memory or from ArticleCache under "update". If neither has it, it sets updateChecking, shows a
 * checking hint and calls checkVersion, which queues SettingUpdateCheckCallback on RequestManager.
 * Otherwise it shows a dialog whose confirm button goes to DownloadConfirmListener. updateHint is
 * assigned in onCreate and must exist before showUpdateDialog runs.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.request.UpdateRequest;
import com.pelrinor.shouyouhelper.request.UpdateResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.VersionUtil;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.io.Serializable;

/**
 * 设置页面
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Set to true by showUpdateDialog just before it falls back to a server check.
     */
    boolean updateChecking;

    /** 应用实例 */
    ThisApplication application;

    /** 更新信息 */
    UpdateResult updateInfo;

    /** 用来提示有没有新版本的控件 */
    TextView updateHint;

    boolean cacheClearing;

    /**
     * 初始化标题栏
     * @param title 标题内容
     */
    private void initTitleBar(String title) {
        // 设置标题栏高度与系统的操作条一致
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Platform actionBarSize first, then the app attribute; with neither resolved, the height
        // stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        View titleBarView = findViewById(R.id.titleBarView);
        // Changed in place during onCreate, before the first layout pass.
        titleBarView.getLayoutParams().height = actionBarHeight;

        // 设置标题栏文字
        TextView titleTextView = (TextView) findViewById(R.id.titleBarTextView);
        titleTextView.setText(title);

        // 显示返回按钮并设置返回监听器
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new SettingBackListener(this));
    }

    /**
     * 检查新版本
     */
    final void checkVersion() {
        // Sends the installed version name with the request.
        UpdateRequest request = new UpdateRequest(this, VersionUtil.getVersionName(this));
        RequestManager requestManager = RequestManager.getInstance(this);
        requestManager.add(new SettingUpdateCheckCallback(this, request));
    }

    final void showUpdateDialog() {
        // The cache is read only when nothing is in memory; a cache hit is kept in updateInfo for
        // later calls.
        if (updateInfo == null) {
            Serializable object = ArticleCache.load(getApplicationContext(), "update");
            if (object != null) {
                // The cast expects whatever was saved under this key to be an UpdateResult;
                // anything else throws ClassCastException.
                updateInfo = (UpdateResult) object;
            }
        }
        // 缓存已被清除、没有更新信息时，像不知道有新版本时一样向服务器检查，对话框随回复显示
        if (updateInfo == null) {
            updateChecking = true;
            // Relies on updateHint, which onCreate assigns.
            updateHint.setText("正在检测…");
            checkVersion();
            return;
        }

        // 提供版本更新对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage(updateInfo.getUpdateLog());
        builder.setPositiveButton("立即更新", new DownloadConfirmListener(this));
        // A null listener means this button only dismisses the dialog.
        builder.setNegativeButton("以后再说", null);
        builder.show();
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
            // OR-ing keeps the window's other flags.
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
        setContentView(R.layout.activity_setting);

        // 透明化系统状态栏
        setStatusBarTint();

        // 初始化标题栏
        initTitleBar("设置");

        // The cast succeeds only when the manifest's application class is ThisApplication.
        application = (ThisApplication) getApplication();

        String versionNameString = VersionUtil.getVersionName(this);

        // 展示当前版本号
        TextView currentVersionTextView = (TextView) findViewById(R.id.currentVersionTextView);
        currentVersionTextView.setText(versionNameString);

        // 版本更新
        View updateRelativeLayout = findViewById(R.id.updateRelativeLayout);
        updateRelativeLayout.setOnClickListener(new SettingUpdateListener(this));
        // Looked up inside its own row because the delete-cache row reuses the same anchorView id,
        // so an activity-wide lookup could return the wrong view.
        updateHint = (TextView) updateRelativeLayout.findViewById(R.id.anchorView);

        // 如果有新版本则提示消息
        if (application.hasNewVersion()) {
            // Only the positive case sets the hint; otherwise the layout's own text stays.
            updateHint.setText("发现新版本！");
        }

        // 清除缓存
        View deleteCacheLayout = findViewById(R.id.deleteCacheRelativeLayout);
        TextView cacheStatusView = (TextView) deleteCacheLayout
                .findViewById(R.id.anchorView);
        // That row's own anchorView is passed, so the cache listener works on it and not on
        // updateHint.
        deleteCacheLayout.setOnClickListener(new CacheClearListener(this, cacheStatusView));

        // 意见反馈
        View feedbackRelativeLayout = findViewById(R.id.feedbackRelativeLayout);
        feedbackRelativeLayout.setOnClickListener(new SettingFeedbackListener(this));

        // 联系我们
        findViewById(R.id.contactRelativeLayout).setOnClickListener(new SettingDialListener(this));

        // 关于我们
        findViewById(R.id.aboutUsRelativeLayout).setOnClickListener(new SettingAboutListener(this));
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
        // Reported to TCAgent after the framework's own pause handling.
        TCAgent.onPause(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

}
