/*
 * Drives SettingActivity's rows under Robolectric: the update check with a newer and a current
 * installed version, and the download of the update package through DownLoadService up to the
 * installer intent. It also covers clearing the cache and the feedback, contact and about rows.
 * installedVersion must run before open, because the activity reads the version shown in
 * currentVersionTextView from the package info. The second update test shows that clearing the
 * cache makes the update row ask the server again, even when a new version is already known.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** 设置页：检查更新（两种回答和升级包下载）、清除缓存、其他各行。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set in setUp before each test to the application Robolectric creates for that test.
     */
    ThisApplication app;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        app = (ThisApplication) RuntimeEnvironment.getApplication();
    }

    /** 装着的版本号：替身服务器按它回答有没有新版本 */
    void installedVersion(String version) {
        // Robolectric's mutable package info is what the app's package lookups return, so the
        // activity sees this versionName.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    TextView hint(SettingActivity activity, int row) {
        // Both the update and cache rows are searched for anchorView, so the lookup starts from
        // the row to get that row's own hint.
        return (TextView) activity.findViewById(row).findViewById(R.id.anchorView);
    }

    @Test
    public void updateCheckFindsNewVersionAndDownloadsIt() throws Exception {
        installedVersion("0.1");
        SettingActivity activity = open();
        TextView hint = hint(activity, R.id.updateRelativeLayout);
        activity.findViewById(R.id.updateRelativeLayout).performClick();
        // The click sets the checking text synchronously, before any reply.
        assertEquals("正在检测…", hint.getText().toString());
        AppTestSupport.waitUntil(() -> hint.getText().toString().equals("发现新版本！"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增玩家秀图集浏览"));

        // 立即更新：DownLoadService 下载升级包，通知栏显示进度，下完交给安装器
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so work posted by the positive button runs before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), intent.getComponent().getClassName());
        String downUrl = intent.getStringExtra("downUrl");
        assertTrue(downUrl.startsWith("http://api.example/download/"));
        // Robolectric does not run started services on its own. The test builds the service from
        // the captured intent and delivers one start with flags 0 and start id 1.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        // The progress notification is posted under id 0 as soon as the start command runs.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
        // The service stops itself once the package is written, which ends the wait.
        AppTestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(DownLoadService.apkFilePath, installer.getData().getPath());
        // The written file must equal, byte for byte, what a direct fetch of downUrl returns.
        assertArrayEquals(DownloadsTest.fetch(downUrl), Files.readAllBytes(new File(DownLoadService.apkFilePath).toPath()));

        // 已知有新版本：再进设置页就提示，点一下直接弹框（用缓存的更新信息）
        SettingActivity again = open();
        assertEquals("发现新版本！", hint(again, R.id.updateRelativeLayout).getText().toString());
        again.findViewById(R.id.updateRelativeLayout).performClick();
        // A different dialog instance, already showing, with no wait for a reply.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void updateRowAfterClearingTheCacheAsksTheServerAgain() {
        installedVersion("0.1");
        app.setHasNewVersion(true); // 启动时的检查发现了新版本
        SettingActivity activity = open();
        // After the cache is cleared, the update click shows the checking text and asks the
        // server, even though hasNewVersion is set.
        activity.findViewById(R.id.deleteCacheRelativeLayout).performClick();
        AppTestSupport.waitUntil(() -> hint(activity, R.id.deleteCacheRelativeLayout).getText().toString().equals("清理完毕"));
        activity.findViewById(R.id.updateRelativeLayout).performClick();
        assertEquals("正在检测…", hint(activity, R.id.updateRelativeLayout).getText().toString());
        AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("新增玩家秀图集浏览"));
    }

    @Test
    public void updateCheckSaysLatest() {
        installedVersion("9.9");
        SettingActivity activity = open();
        assertEquals("9.9", ((TextView) activity.findViewById(R.id.currentVersionTextView)).getText().toString());
        TextView hint = hint(activity, R.id.updateRelativeLayout);
        activity.findViewById(R.id.updateRelativeLayout).performClick();
        AppTestSupport.waitUntil(() -> hint.getText().toString().equals("已是最新版本"));
        // Robolectric resets its record of dialogs between tests, so null means this check showed
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws Exception {
        // One file sits in a subdirectory and one at the top level: clearing must empty the cache
        // dir, subdirectories included, but keep the dir itself.
        File dir = new File(app.getCacheDir(), "picasso-cache");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "a")).close();
        new FileOutputStream(new File(app.getCacheDir(), "update")).close();
        AppTestSupport.waitForStartUpPrefetch(app); // 启动时的预取写完缓存后再清
        SettingActivity activity = open();
        TextView hint = hint(activity, R.id.deleteCacheRelativeLayout);
        activity.findViewById(R.id.deleteCacheRelativeLayout).performClick();
        // The clearing text shows at once; the done text replaces it only when deletion ends,
        // hence the wait.
        assertEquals("清理中…", hint.getText().toString());
        AppTestSupport.waitUntil(() -> hint.getText().toString().equals("清理完毕"));
        assertEquals(0, app.getCacheDir().list().length);
        assertTrue(app.getCacheDir().exists());
    }

    @Test
    public void otherRowsOpenTheirScreens() {
        SettingActivity activity = open();
        activity.findViewById(R.id.feedbackRelativeLayout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.contactRelativeLayout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
        activity.findViewById(R.id.aboutUsRelativeLayout).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        // The about screen is built from the captured intent; its title and back button are
        // checked, then the settings screen's own back.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) aboutUs.findViewById(R.id.titleBarTextView)).getText().toString());
        aboutUs.findViewById(R.id.backImageView).performClick();
        assertTrue(aboutUs.isFinishing());
        activity.findViewById(R.id.backImageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
