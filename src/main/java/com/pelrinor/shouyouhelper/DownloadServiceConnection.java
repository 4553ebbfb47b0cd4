/*
 * Connection callback used when the downloads screen binds the download service. On connect it
 * stores the service taken from the binder on the activity, marks it bound, and starts
 * DownIntentService once for each record that DownloadDao lists as unfinished. On disconnect it
 * only clears serviceBound.
 */
package com.pelrinor.shouyouhelper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadDao;

import java.util.List;

class DownloadServiceConnection implements ServiceConnection {

	final DownLoadsActivity activity;

	DownloadServiceConnection(DownLoadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		Log.e("DownLoadsActivity", "onServiceConnected");
		// The cast needs the binder returned by the service to be a DownBinder.
		activity.downService = ((DownBinder) service).getService();
		activity.serviceBound = true;
		List<ArticleDetail> childItems = DownloadDao.listUnfinishedDownloads(activity);
		for (ArticleDetail item : childItems) {
			Intent intent = new Intent(activity, DownIntentService.class);
			intent.putExtra("id", item.getId());

			activity.startService(intent);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		Log.e("DownLoadsActivity", "onServiceDisconnected");
		// downService is left set here, so the click handlers, which test downService for null,
		// keep calling startService instead of binding again.
		activity.serviceBound = false;
	}

}
