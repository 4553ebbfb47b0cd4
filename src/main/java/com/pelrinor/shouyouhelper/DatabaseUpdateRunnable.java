/*
 * Carries one progress snapshot for a download. When run, it writes the snapshot through
 * DownloadDao using the service's application context and then logs it. All values are final, so
 * the snapshot cannot change between being built and being run.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadDao;

/**
 * Writes one download's progress into an ArticleDetail record. The size field holds bytesDone,
 * time holds bytesTotal and link holds the status.
 */
class DatabaseUpdateRunnable implements Runnable {
    final DownIntentService service;
    final int downloadId;
    final long bytesDone;
    final long bytesTotal;
    final String status;

    DatabaseUpdateRunnable(DownIntentService service, int downloadId, long bytesDone, long bytesTotal, String status) {
        this.service = service;
        this.downloadId = downloadId;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.status = status;
    }

    @Override
    public void run() {
        // A fresh ArticleDetail is built with only the id and the progress fields set. How its
        // other fields are treated is up to DownloadDao.updateDownload.
        ArticleDetail item = new ArticleDetail();
        item.setId(downloadId);
        item.setDoneBytes(bytesDone);
        item.setTotalBytes(bytesTotal);
        item.setStatus(status);
        DownloadDao.updateDownload(service.getApplicationContext(), item);
        DownIntentService.log("update database:" + downloadId + ":" + downloadId + "," + bytesDone + "/" + bytesTotal + "," + status);
    }
}
