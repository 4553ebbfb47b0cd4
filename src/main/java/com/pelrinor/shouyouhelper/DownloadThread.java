/*
 * Worker thread that downloads from the service's downloadUrl into DownLoadService.apkFilePath,
 * after creating externalStorageDir if it is absent. It reports to the service's progressHandler
 * with what = 1 when downloadFile returns a positive size, and with what = 2 on any exception.
 */
package com.pelrinor.shouyouhelper;

import android.os.Message;

import java.io.File;
import java.util.Random;

class DownloadThread extends Thread {

    final DownLoadService service;
    Message message;

    DownloadThread(DownLoadService service) {
        super();
        this.service = service;
        // The message is obtained once here; each run sends it at most once, either as success or
        // as failure.
        message = service.progressHandler.obtainMessage();
    }

    @Override
    public void run() {
        try {
            File externalStorageFile = new File(DownLoadService.externalStorageDir);
            if (!externalStorageFile.exists()) {
                // mkdir creates only the last path element of externalStorageDir.
                externalStorageFile.mkdir();
            }
            File apkFile = new File(DownLoadService.apkFilePath);
            // A fresh random double is appended as "?r=", so each run requests a different URL
            // string.
            long fileSize = service.downloadFile(service.downloadUrl + "?r=" + new Random().nextDouble(), apkFile);

            // A returned size of zero or less sends no message at all.
            if (fileSize > 0) {
                message.what = 1;
                service.progressHandler.sendMessage(message);
            }

        } catch (Exception e) {
            message.what = 2;
            service.progressHandler.sendMessage(message);
        }
    }

}
