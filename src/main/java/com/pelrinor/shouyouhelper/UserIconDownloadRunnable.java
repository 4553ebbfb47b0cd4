/*
 * Downloads the avatar from UserActivity's icon path as account.png, then sends message 1 so
 * UserHandler shows it. An empty path sends nothing.
 */
package com.pelrinor.shouyouhelper;

import android.os.Message;
import android.text.TextUtils;

import com.pelrinor.shouyouhelper.util.BitmapUtil;

class UserIconDownloadRunnable implements Runnable {

	final UserHandler handler;

	UserIconDownloadRunnable(UserHandler handler) {
		this.handler = handler;
	}

	public void run() {
		if (!TextUtils.isEmpty(handler.activity.iconPath)) {
			String fullUrl = "http://api.example/apis?data=";
			// Everything after the last slash is cut off, and the icon path is appended to what
			// remains.
			String baseUrl = fullUrl.substring(0, fullUrl.lastIndexOf("/"));
			String picUrl = baseUrl + handler.activity.iconPath;
			BitmapUtil.loadBitmap(handler.activity, picUrl, handler.activity.account + ".png");

			Message message = new Message();
			message.what = 1;
			handler.activity.handler.sendMessage(message);
		}
	}
}
