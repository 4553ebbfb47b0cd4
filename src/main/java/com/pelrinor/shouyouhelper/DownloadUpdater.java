package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.util.DownloadDao;

/**
 * Like DownloadStarter, but holds isUpdating true during the write so the handler skips starting
 * another one meanwhile.
 */
class DownloadUpdater implements Runnable {
    final DownLoadsHandler handler;

    DownloadUpdater(DownLoadsHandler downloadsHandler) {
        this.handler = downloadsHandler;
    }

    @Override
    public void run() {
        handler.activity.isUpdating = true;
        DownloadDao.updateDownload(handler.activity, handler.activity.currentItem);
        handler.activity.isUpdating = false;
    }
}
