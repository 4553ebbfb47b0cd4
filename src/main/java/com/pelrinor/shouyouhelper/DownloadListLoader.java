/*
 * Runs off the UI thread: fills the activity's downloadList from DownloadDao, then posts a message
 * with what = -1 to the activity's handler so it can act once the list is set.
 */
package com.pelrinor.shouyouhelper;

import android.os.Message;

import com.pelrinor.shouyouhelper.util.DownloadDao;

class DownloadListLoader implements Runnable {

    final DownLoadsActivity activity;

    DownloadListLoader(DownLoadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadList = DownloadDao.listAllDownloads(activity);
        Message message = new Message();
        message.what = -1;
        activity.handler.sendMessage(message);
    }

}
