/*
 * Turns download progress messages into row updates on the downloads list and into background
 * writes to the download store. DownloadReceiver posts each broadcast here as a what 0 message.
 * The handler finds that item's row views by tags built from its id, then updates the bar and
 * texts. It starts a DownloadStarter or DownloadUpdater thread, and both read the shared
 * activity.currentItem set here. The isUpdating and progressCount fields on the activity limit how
 * often writes happen during a download. Finished or failed items queue a what 1 reload one second
 * later.
 */
package com.pelrinor.shouyouhelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.view.adapter.DownloadAdapter;

/**
 * Runs on the thread whose Looper it was created on. what -1 builds the list; what 0 applies one
 * progress broadcast; what 1 reloads the list.
 */
class DownLoadsHandler extends Handler {
    /**
     * All list, adapter and write-throttling state is reached through this activity reference.
     */
    final DownLoadsActivity activity;

    DownLoadsHandler(DownLoadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // The empty placeholder is shown, but the adapter is still built and attached
                // below.
                if (activity.downloadList.isEmpty()) {
                    activity.findViewById(R.id.noContentFrameLayout).setVisibility(View.VISIBLE);
                }
                activity.listAdapter = new DownloadAdapter(activity, activity.downloadList, activity.listView.getRightViewWidth());
                // The delete listener is given this handler, so it can reach the activity through
                // it.
                activity.listAdapter.setListener(new DownloadDeleteListener(this));
                activity.listView.setAdapter(activity.listAdapter);
                break;
            case 0:
                Bundle bundle = msg.getData();
                // A missing id reads as 0, which then builds tags such as "progressBar0".
                int id = bundle.getInt("id", 0);
                long doneLength = bundle.getLong("current");// 已下载文件长度
                long totalLength = bundle.getLong("total");// 文件大小
                String link = bundle.getString("status");// 状态
                String statusText = bundle.getString("statustext");// 状态文字
                boolean isDownLoading = bundle.getBoolean("isDownLoading");// 是否点击下载/开始标志
                // A null or empty status becomes "", so the equals checks below cannot fail on
                // null. No status branch matches "", but the item is still written at once,
                // because "" is not "1".
                if (TextUtils.isEmpty(link)) {
                    link = "";
                }
                // A download whose bytes reach its total is treated as status "2" whatever was
                // sent, e.g. 2048 of 2048. A total of 0 never counts as done.
                if (doneLength >= totalLength && totalLength > 0) {
                    link = "2";
                }
                // For id 7 the tags are "progressBar7", "progressTextView7" and "statusTextView7".
                // If the row's bar is not among the list's current views, nothing below runs,
                // including the store write.
                ProgressBar pBar = (ProgressBar) activity.listView.findViewWithTag("progressBar" + id);
                TextView progressTextView = (TextView) activity.listView.findViewWithTag("progressTextView" + id);
                TextView statusTextView = (TextView) activity.listView.findViewWithTag("statusTextView" + id);
                if (pBar != null) {
                    // The record takes the bytes done and the total bytes from the message.
                    activity.currentItem = new ArticleDetail();
                    activity.currentItem.setId(id);
                    activity.currentItem.setDoneBytes(doneLength);
                    activity.currentItem.setTotalBytes(totalLength);
                    activity.currentItem.setStatus(link);
                    // 单次开启线程更新数据库
                    if (!link.equals("1")) {
                        // Any status other than "1" is written straight away. isUpdating is also
                        // cleared, so the next in-progress message may start an updater.
                        new Thread(new DownloadStarter(DownLoadsHandler.this)).start();
                        activity.isUpdating = false;
                    } else if (!activity.isUpdating && activity.progressCount++ % 5 == 0) {
                        new Thread(new DownloadUpdater(DownLoadsHandler.this)).start();
                    } else {
                        Log.e("DownLoadsActivity", "忽略 isUpdating 1");
                    }
                    // 更新进度条
                    if (totalLength != 0) {
                        // The multiplication is done in long before the cast, e.g. 512 * 100 /
                        // 2048 = 25. The guard above avoids division by zero when the total is
                        // unknown.
                        int progress = (int) (doneLength * 100 / totalLength);
                        pBar.setProgress(progress);
                        // The percent text is shown only for a running download that was started
                        // by a tap.
                        if (link.equals("1") && isDownLoading) {
                            statusTextView.setText(progress + "%");
                        }
                        // This re-shows a bar that an earlier failure hid, once the item is
                        // downloading again.
                        if (link.equals("1") && pBar.getVisibility() == View.INVISIBLE) {
                            pBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The sizes text is set even when the total is 0 and no percentage was
                    // computed.
                    progressTextView.setText(activity.formatSize(doneLength) + "/" + activity.formatSize(totalLength));

                    // 更新状态
                    if (link.equals("0")) {
                        // Status "0" shows the paused label and leaves the bar where it was.
                        statusTextView.setText("暂停");
                    } else if (link.equals("-1")) {
                        // On failure the bar is hidden, and the sizes text is replaced by the
                        // status text sent with the message.
                        pBar.setVisibility(View.INVISIBLE);
                        progressTextView.setText(statusText);
                        statusTextView.setText("");
                        // 一秒后按库里的状态重载列表，界面线程不停下来等
                        sendEmptyMessageDelayed(1, 1000);
                    } else if (link.equals("2")) {
                        // The bar is forced to 100 and then hidden. The sizes text then shows only
                        // the downloaded size.
                        pBar.setProgress(100);
                        statusTextView.setText("100%");
                        pBar.setVisibility(View.INVISIBLE);
                        progressTextView.setText(activity.formatSize(doneLength));
                        statusTextView.setText("");
                        // 一秒后按库里的状态重载列表，界面线程不停下来等
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
            case 1:
                // This is reached through the one-second delayed messages queued above for
                // finished or failed items.
                activity.reloadDownloads();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
