/*
 * Applies avatar results to UserActivity on the thread that created this handler. In message 0,
 * text starting with "error" is shown as a toast, and anything else starts the icon download.
 * Message 1 means the download ended, so the saved file is shown.
 */
package com.pelrinor.shouyouhelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrinor.shouyouhelper.util.BitmapUtil;

import java.io.File;

class UserHandler extends Handler {

	final UserActivity activity;

	UserHandler(UserActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (msg.obj.toString().startsWith("error")) {
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new UserIconDownloadRunnable(this)).start();
				}
				break;

			case 1:
				try {
					// This is the same account.png name that UserIconDownloadRunnable passes to
					// BitmapUtil.loadBitmap. A missing file shows nothing, and a decode that runs
					// out of memory is only logged.
					String filePath = activity.getFilesDir() + "/" + activity.account + ".png";
					File file = new File(filePath);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						activity.avatarView.setImageBitmap(BitmapUtil.roundBitmap(bitmap));
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				break;
		}
		super.handleMessage(msg);
	}
}
