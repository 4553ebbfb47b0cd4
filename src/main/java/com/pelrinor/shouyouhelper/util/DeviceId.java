package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

/**
 * Builds an ID from ANDROID_ID, the telephony device ID and the Wi-Fi MAC, each replaced by
 * "unknown" when absent, then MD5-hashes it.
 */
public class DeviceId {
	public static String getUniqueId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String android = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		if(android == null)
			android = "unknown";
		String device = tm.getDeviceId();
		if(device == null)
			device = "unknown";
		String macAddress = "unknown";
		// The MAC is read whether Wi-Fi is on or off; the user's Wi-Fi is never switched for it.
		WifiInfo info = wm.getConnectionInfo();
		if(info != null){
			macAddress = info.getMacAddress();
		}
		String input = android + device + macAddress;
		String uniqueId = Md5Digest.md5(input);
		// input is never null here, so null means hashing failed.
		if(uniqueId != null)
			uniqueId = uniqueId.toLowerCase();
		else
			uniqueId = "unknown";
		return uniqueId;
	}
}
