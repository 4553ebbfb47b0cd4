/*
 * Updates DownLoadService's notification from messages. what 1 marks the APK as downloaded, makes
 * a tap open the installer, calls installApk and stops the service. 2 turns the notification into
 * a tap-to-retry that restarts DownLoadService with the same downUrl. 3 redraws the progress from
 * static fields of DownLoadService. Every case posts under notification id 0, so each one replaces
 * the last.
 */
package com.pelrinor.shouyouhelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

/**
 * 下载服务通知handler。
 *
 */
class DownLoadNotifyHandler extends Handler {
    /**
     * downloadService引用。
     */
    final DownLoadService service;

    DownLoadNotifyHandler(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            default:
                // The default label comes first, but label order does not affect matching in a
                // Java switch. It still runs only for values other than 1, 2 and 3, and only stops
                // the service.
                service.stopSelf();
                break;
            case 1:
                service.apkFile = new File(DownLoadService.apkFilePath);
                Uri uri = Uri.fromFile(service.apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri,"application/vnd.android.package-archive");
                // The view intent with the package-archive type is what lets a tap on the
                // notification open the installer for the downloaded file.
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notification.contentIntent = service.pendingIntent;
                service.notification.contentView.setViewVisibility(R.id.update_notification_progressblock, View.GONE);
                service.notification.contentView.setTextViewText(R.id.update_notification_progresstext, "下载完成，点击安装！");
                service.notificationManager.notify(0, service.notification);
                service.installApk();
                //自我销毁
                service.stopSelf();
                break;
            case 2:
                service.notifyIntent = new Intent(service, DownLoadService.class);
                service.notifyIntent.putExtra("downUrl", service.downloadUrl);
                service.pendingIntent = PendingIntent.getService(service,0,service.notifyIntent,0);
                service.notification.contentIntent = service.pendingIntent;
                service.notification.setLatestEventInfo(service,"下载信息","下载失败,点击重新下载",service.pendingIntent);
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            case 3:
                //更新进度
                service.notification.contentView.setProgressBar(R.id.update_notification_progressbar,100,DownLoadService.downloadProgress,false);
                service.notification.contentView.setTextViewText(R.id.update_notification_progresstext,DownLoadService.progressText);
                service.notificationManager.notify(0, service.notification);
                break;
        }
    }
}
