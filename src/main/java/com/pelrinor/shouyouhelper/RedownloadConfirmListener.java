/*
 * Positive-button handler for the re-download dialog that DownloadRowClickListener shows when a
 * finished record's file is missing. It works on activity.pendingItem, which was set just before
 * the dialog opened. It sets the record's status to "1" and its done bytes to 0, refreshes that
 * record's row if it is visible, saves the progress through DownloadDao.updateProgress, and starts
 * DownIntentService for the id. When the activity holds no service yet, it binds first.
 */
package com.pelrinor.shouyouhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.util.DownloadDao;

class RedownloadConfirmListener implements
		DialogInterface.OnClickListener {

	final DownloadRowClickListener parentListener;

	RedownloadConfirmListener(DownloadRowClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.activity.pendingItem.setStatus("1");
		parentListener.activity.pendingItem.setDoneBytes(0);

		ProgressBar progressBar = (ProgressBar) parentListener.activity.listView.findViewWithTag(
				"progressBar" + parentListener.activity.pendingItem.getId());
		TextView progressTextView = (TextView) parentListener.activity.listView.findViewWithTag(
				"progressTextView" + parentListener.activity.pendingItem.getId());
		TextView statusTextView = (TextView) parentListener.activity.listView.findViewWithTag(
				"statusTextView" + parentListener.activity.pendingItem.getId());
		// The row views are tagged with the record id; when the row is not displayed the bar is
		// null and the whole view update is skipped.
		if (progressBar != null) {
			// The guard avoids dividing by zero. Done bytes were just set to 0, so with a total of
			// 5000 the bar gets 0 * 100 / 5000 = 0.
			if (parentListener.activity.pendingItem.getTotalBytes() != 0) {
				progressBar.setProgress((int) (parentListener.activity.pendingItem.getDoneBytes() * 100
						/ parentListener.activity.pendingItem.getTotalBytes()));
			}
			progressBar.setVisibility(View.VISIBLE);
			statusTextView.setText("等待");

			// The text reads done/total through formatSize. The total keeps its stored value,
			// because only done bytes are reset here, whereas a row click zeroes both counts.
			String progressText = parentListener.activity.formatSize(parentListener.activity.pendingItem
					.getDoneBytes())
					+ "/";
			progressText += parentListener.activity.formatSize(parentListener.activity.pendingItem.getTotalBytes());
			progressTextView.setText(progressText);
		}

		// This saves through updateProgress rather than updateDownload, which the row click uses.
		DownloadDao.updateProgress(parentListener.activity, parentListener.activity.pendingItem);

		Intent intent = new Intent(parentListener.activity, DownIntentService.class);
		intent.putExtra("id", parentListener.activity.pendingItem.getId());

		if (parentListener.activity.downService == null) {
			parentListener.activity.bindService(intent, parentListener.activity.serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			parentListener.activity.startService(intent);
		}
	}

}
