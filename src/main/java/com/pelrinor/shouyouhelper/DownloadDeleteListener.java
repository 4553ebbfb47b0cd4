/*
 * Handles the delete action on a swiped download row. It stops any running transfer for that item
 * when the service is bound, deletes the stored record by id, reloads the list and closes the open
 * swipe view.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.util.DownloadDao;
import com.pelrinor.shouyouhelper.view.adapter.DownloadItemListener;

class DownloadDeleteListener implements DownloadItemListener {
    final DownLoadsHandler handler;

    DownloadDeleteListener(DownLoadsHandler downLoadsHandler) {
        this.handler = downLoadsHandler;
    }

    // item 点击后回调函数
    @Override
    public void onItemClick(View v, int position) {
        if (handler.activity.downService != null) {
            handler.activity.downService.stopDownload(handler.activity.downloadList.get(position).getId());
        }
        DownloadDao.deleteDownload(handler.activity, "" + handler.activity.downloadList.get(position).getId());
        // Both get(position) reads happen before this reload, while position still points at the
        // row that was tapped.
        handler.activity.reloadDownloads();
        handler.activity.listView.closeRightView();
    }

}
