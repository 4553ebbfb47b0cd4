/*
 * Handles taps on rows of the downloads list by switching on the tapped record's status string.
 * Status "0" or "-1" becomes "1", its byte counts are reset, the record is saved and
 * DownIntentService is started for its id. Status "1" becomes "0", is saved, and the bound service
 * stops that id. Status "2" installs the saved file, or asks whether to download again when the
 * file is missing or empty. For that last case the record is left in activity.pendingItem, which
 * RedownloadConfirmListener reads when the dialog's positive button is pressed.
 */
package com.pelrinor.shouyouhelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadDao;

import java.io.File;

class DownloadRowClickListener implements AdapterView.OnItemClickListener {

	final DownLoadsActivity activity;

	DownloadRowClickListener(DownLoadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArticleDetail articleDetail = activity.downloadList.get(position);
		switch (articleDetail.getStatus()) {
			case "0":
			case "-1":
				// Row views are found by a tag built from the record id. The lookup gives null
				// when that row is not on screen; the label is then skipped, but the status is
				// still changed and saved.
				ProgressBar progressBar = (ProgressBar) activity.listView.findViewWithTag("progressBar" + articleDetail.getId());
				TextView statusTextView = (TextView) activity.listView.findViewWithTag("statusTextView" + articleDetail.getId());
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					statusTextView.setText("等待");
				}
				articleDetail.setStatus("1");
				activity.pendingItem = articleDetail;
				activity.pendingItem.setTotalBytes(0);
				activity.pendingItem.setDoneBytes(0);

				DownloadDao.updateDownload(activity, activity.pendingItem);

				Intent intent = new Intent(activity, DownIntentService.class);
				intent.putExtra("id", articleDetail.getId());
				// With no service reference yet, binding with BIND_AUTO_CREATE creates the
				// service, and DownloadServiceConnection then starts an intent for each record
				// that listUnfinishedDownloads returns.
				if (activity.downService == null) {
					activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
				} else {
					activity.startService(intent);
				}
				break;
			case "1":
				articleDetail.setStatus("0");
				activity.pendingItem = articleDetail;
				activity.pendingItem.setTotalBytes(0);
				activity.pendingItem.setDoneBytes(0);

				DownloadDao.updateDownload(activity, activity.pendingItem);

				// The record is already saved as "0" at this point, so without a service reference
				// only the stored status and the row label change.
				if (activity.downService != null) {
					activity.downService.stopDownload(articleDetail.getId());
				}

				progressBar = (ProgressBar) activity.listView.findViewWithTag("progressBar" + articleDetail.getId());
				statusTextView = (TextView) activity.listView.findViewWithTag("statusTextView" + articleDetail.getId());
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					statusTextView.setText("暂停");
				}
				break;
			case "2":
				File file = new File(articleDetail.getSavePath());
				// A zero-length file counts as missing, so it leads to the re-download question
				// instead of an install.
				if (file.exists() && file.length() > 0) {
					activity.installApk(articleDetail.getSavePath());
				} else {
					activity.pendingItem = articleDetail;

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("询问");
					builder.setMessage("文件不存在，是否重新下载？");
					builder.setPositiveButton("是", new RedownloadConfirmListener(DownloadRowClickListener.this));
					builder.setNegativeButton("否", null);
					builder.show();
				}
		}
	}

}
