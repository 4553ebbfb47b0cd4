/*
 * Reads this app's versionName from PackageManager, returning null when the lookup fails or no
 * versionName is set.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
	public static String getVersionName(Context context) {
		String ver = null;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			ver = info.versionName; 
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ver;
	}
}
