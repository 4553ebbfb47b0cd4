package com.pelrinor.shouyouhelper.util;

import android.content.Context;

/**
 * 下载管理（单例）。下载由 DownIntentService 完成，这里不持有状态。
 */
public class DownloadManager {

	private static final DownloadManager instance = new DownloadManager();

	public static DownloadManager getInstance(Context context) {
		return instance;
	}
}
