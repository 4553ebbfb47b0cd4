/*
 * Writes the downloads screen's current item through DownloadDao. It reads currentItem only when
 * run, so it saves whichever record the handler set last.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.util.DownloadDao;

class DownloadStarter implements Runnable {
    final DownLoadsHandler handler;

    DownloadStarter(DownLoadsHandler downloadsHandler) {
        this.handler = downloadsHandler;
    }

    @Override
    public void run() {
        DownloadDao.updateDownload(handler.activity, handler.activity.currentItem);
    }

}
