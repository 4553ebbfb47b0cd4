/*
 * Exercises game downloads end to end. GameActivity starts a download, DownLoadsActivity lists the
 * tasks stored by DownloadDao, and DownIntentService fetches files from the local server on its
 * worker thread. setUp routes the activity's bindService to the service's own binder, and
 * runStartedServices hands each queued startService intent to that same instance, so a test must
 * call it after any action that queues a download. Progress is read from two sides: link reads a
 * task's status from the database, and rowShows then advances the main clock so the row reloads
 * from that status. DownLoadService, the update downloader, is started directly through its own
 * controller.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.request.GameDetailResult;
import com.pelrinor.shouyouhelper.util.DownloadDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** 游戏下载和下载管理页：DownIntentService 由 Robolectric 的服务控制器创建，活动绑定它、把 startService 的 intent 交给它，和系统一样。 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * The package URL of the game with id 35, fetched directly so downloaded files can be compared
     * byte for byte.
     */
    static final String APK = "http://zone.example/data/apps/5b/2e/2015041509124421/ttkp.apk";

    /**
     * The application, used to see started services and activities.
     */
    Application app;
    /**
     * The single DownIntentService instance; every bind and every start goes to it.
     */
    ServiceController<DownIntentService> service;
    /**
     * The first ACTION_VIEW intent seen by installerStarted; setting it to null makes the next
     * call look for a new one.
     */
    Intent installer;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // 绑定 DownIntentService 得到的是它自己的 DownBinder
        service = Robolectric.buildService(DownIntentService.class).create();
        // Without this registration, the activity's bindService would get no binder and
        // serviceBound would never become true.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownIntentService.class),
                service.get().onBind(new Intent(app, DownIntentService.class)));
    }

    /** 把活动发出的 startService 交给下载服务（它在自己的工作线程里下载） */
    void runStartedServices() {
        // Idles the main looper first so startService calls made from posted work are queued
        // before draining.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Each queued intent is delivered to the same service instance, with flags 0 and start
            // id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    DownLoadsActivity openDownloads(Intent intent) {
        DownLoadsActivity activity = Robolectric.buildActivity(DownLoadsActivity.class, intent).setup().get();
        // The adapter and the binding are both set asynchronously, so the activity is returned
        // only when both are ready.
        AppTestSupport.waitUntil(() -> activity.listAdapter != null && activity.serviceBound);
        return activity;
    }

    TextView rowText(DownLoadsActivity activity, int id) {
        // Rows are tagged with "progressTextView" plus the task id, so the lookup goes by id, not
        // by list position.
        return (TextView) activity.listView.findViewWithTag("progressTextView" + id);
    }

    /** 下完或失败的行一秒后按库里的状态重载：库里的状态写好后，让主线程的钟走过这一秒再看行上的字 */
    boolean rowShows(DownLoadsActivity activity, int id, String status, String text) {
        // Returns false until the stored status matches, so waitUntil keeps polling, and the clock
        // is advanced only once the status the row must show has been written.
        if (!status.equals(link(id))) {
            return false;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return rowText(activity, id) != null && rowText(activity, id).getText().toString().equals(text);
    }

    boolean installerStarted() {
        Intent next;
        // Drains started activities, skipping anything that is not ACTION_VIEW such as
        // DownLoadsActivity, and stops taking intents once an installer intent is held.
        while (installer == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                installer = next;
            }
        }
        return installer != null;
    }

    String link(int id) {
        // Linear scan over all stored tasks; returns null when no task has that id.
        for (ArticleDetail task : DownloadDao.listAllDownloads(app)) {
            if (task.getId() == id) {
                return task.getStatus();
            }
        }
        return null;
    }

    static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns 0 or -1, collecting the whole response body.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static GameDetailResult game(int id, String name, String appname) {
        // Parses JSON so the DAO gets the same object shape as a server reply; name and appname
        // are pasted in without escaping, so they must not contain quotes.
        return new Gson().fromJson("{\"result\":1,\"host\":\"zone.example\",\"datas\":{\"id\":" + id + ",\"name\":\"" + name
                + "\",\"appname\":\"" + appname + "\",\"dir\":\"/data/apps/5b/2e/2015041509124421/\",\"images\":\"\"}}",
                GameDetailResult.class);
    }

    @Test
    public void gameApkDownloadsToTheEndShowsFinishedAndIsDeleted() throws Exception {
        Intent gameIntent = new Intent(app, GameActivity.class).putExtra("gameId", 35).putExtra("gameName", "天天酷跑")
                .putExtra("gameIcon", "http://zone.example/data/apps/5b/2e/2015041509124421/410_410.png");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();
        // Both the visible button and the loaded gameInfo are needed before the click can queue a
        // download.
        AppTestSupport.waitUntil(() -> game.downloadButton.getVisibility() == View.VISIBLE && game.gameInfo != null);
        game.downloadButton.performClick();
        // The download button opens DownLoadsActivity, and that same intent is used to build it.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(DownLoadsActivity.class.getName(), next.getComponent().getClassName());

        DownLoadsActivity activity = openDownloads(next);
        runStartedServices();
        // Status "2" goes with the row text "200KB  完成", which has two spaces before 完成.
        AppTestSupport.waitUntil(() -> rowShows(activity, 35, "2", "200KB  完成"));

        // 下完的文件改名为 savepath 并交给安装器
        ArticleDetail task = DownloadDao.listAllDownloads(app).get(0);
        assertEquals("2", task.getStatus());
        // The file at the save path must equal the server's file byte for byte.
        assertArrayEquals(fetch(APK), Files.readAllBytes(new File(task.getSavePath()).toPath()));
        AppTestSupport.waitUntil(this::installerStarted);
        // The installer gets the saved file's path with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(task.getSavePath(), installer.getData().getPath());
        // 点完成的行：再次安装
        installer = null;
        // Clicking the finished row must start the installer again.
        activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
        assertTrue(installerStarted());

        // 左滑露出删除，点删除
        View row = activity.listView.getChildAt(0);
        // Builds a swipe across the row's middle: down 20 pixels from the right edge, then moving
        // and lifting at half the list width, a leftward drag of nearly half the width.
        int y = row.getTop() + row.getHeight() / 2;
        int w = activity.listView.getWidth();
        long t = SystemClock.uptimeMillis();
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 20, y, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, y, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2, y, 0));
        // The row is fully open when its scroll equals the right view's width, which exposes the
        // delete view.
        AppTestSupport.waitUntil(() -> row.getScrollX() == activity.listView.getRightViewWidth());
        row.findViewById(R.id.item_right).performClick();
        // Deleting empties both the adapter and the database.
        assertEquals(0, activity.listView.getAdapter().getCount());
        assertTrue(DownloadDao.listAllDownloads(app).isEmpty());
    }

    @Test
    public void failedUpdateDownloadRetriesTheSameUrlFromItsNotification() {
        System.setProperty("http.proxyPort", "1"); // 服务器连不上
        Intent start = new Intent(app, DownLoadService.class).putExtra("downUrl", APK);
        ServiceController<DownLoadService> failed = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // The service stops itself after failing to connect; waitUntil polls for that.
        AppTestSupport.waitUntil(() -> shadowOf(failed.get()).isStoppedBySelf());
        AppTestSupport.startServer();
        // The notification with id 0 carries the same downUrl in its content intent, so tapping it
        // retries the same URL.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(APK, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("downUrl"));
    }

    @Test
    public void stickyRestartWithoutIntentStopsTheUpdateDownload() {
        // 进程被杀后系统重启粘性的 DownLoadService，交来的 intent 是 null
        DownLoadService restarted = Robolectric.buildService(DownLoadService.class).create().get();
        // With a null intent the service must stop itself instead of downloading.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void pausedDownloadResumesWithRange() throws Exception {
        // 一个下到一半暂停的任务：库里 status 0，.tmp 里有前 100KB
        DownloadDao.addDownloadTask(app, game(35, "天天酷跑", "ttkp.apk"), null);
        ArticleDetail task = DownloadDao.listAllDownloads(app).get(0);
        byte[] whole = fetch(APK);
        // Creates the directory of the temp path, so the partial file can be written.
        new File(task.getTempPath()).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(task.getTempPath());
        // Writes the first 100 KB of the real file, as a paused download would have left.
        out.write(whole, 0, 100 * 1024);
        out.close();
        task.setDoneBytes(100 * 1024);
        task.setTotalBytes(whole.length);
        task.setStatus("0");
        // Done bytes 102400, the total from the real file and status "0" make the row read 暂停 and
        // "100KB/200KB".
        DownloadDao.updateProgress(app, task);

        DownLoadsActivity activity = openDownloads(new Intent(app, DownLoadsActivity.class));
        TextView status = (TextView) activity.listView.findViewWithTag("statusTextView35");
        assertEquals("暂停", status.getText().toString());
        assertEquals("100KB/200KB", rowText(activity, 35).getText().toString());

        // 点暂停的行继续下载，只取后半（Range），接在 .tmp 后面
        activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
        runStartedServices();
        AppTestSupport.waitUntil(() -> rowShows(activity, 35, "2", "200KB  完成"));
        // The whole file matching shows the second half was requested from byte 102400 and
        // appended after the existing part.
        assertArrayEquals(whole, Files.readAllBytes(new File(task.getSavePath()).toPath()));
        assertEquals("2", link(35));
    }

    @Test
    public void missingFileFailsAndFinishedFileGoneOffersRedownload() throws Exception {
        // 服务器上没有的安装包：下载失败
        DownloadDao.addDownloadTask(app, game(90, "无此游戏", "nothere.apk"), null);
        // 已完成但文件被删掉的任务：点它询问重新下载
        DownloadDao.addDownloadTask(app, game(35, "天天酷跑", "ttkp.apk"), null);
        List<ArticleDetail> tasks = DownloadDao.listAllDownloads(app);
        // Listing order is not assumed, so the game with id 35 is picked by id.
        ArticleDetail done = tasks.get(0).getId() == 35 ? tasks.get(0) : tasks.get(1);
        done.setStatus("2");
        done.setDoneBytes(200 * 1024);
        done.setTotalBytes(200 * 1024);
        // Marks the task finished at 200 KB without putting any file on disk.
        DownloadDao.updateProgress(app, done);

        DownLoadsActivity activity = openDownloads(new Intent(app, DownLoadsActivity.class));
        runStartedServices();
        // Id 90 has no package on the server; its status becomes "-1" and the row shows 下载失败.
        AppTestSupport.waitUntil(() -> rowShows(activity, 90, "-1", "下载失败"));

        // The row position is found from the activity's own list, since the order is not fixed.
        int position = activity.downloadList.get(0).getId() == 35 ? 0 : 1;
        activity.listView.performItemClick(activity.listView.getChildAt(position), position, position);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("文件不存在，是否重新下载？", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog queues the download again, which runStartedServices then delivers.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runStartedServices();
        AppTestSupport.waitUntil(() -> rowShows(activity, 35, "2", "200KB  完成"));
        // The redownloaded file must be 204800 bytes.
        assertTrue(new File(done.getSavePath()).length() == 200 * 1024);
    }
}
