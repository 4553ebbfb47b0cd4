/*
 * The constructor gathers device and install details into a protocol 10000 request body. These are
 * the package name, a hashed device id, disk info, IMEI, Wi-Fi MAC, line number, SIM serial,
 * version name, model, serial, first-install time and channel. Absent identifiers become
 * "unknown", so the hash input and those fields stay filled. Every new instance reads the platform
 * services again.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;
import com.pelrinor.shouyouhelper.util.DiskUtil;
import com.pelrinor.shouyouhelper.util.Md5Digest;
import com.pelrinor.shouyouhelper.util.VersionUtil;

public class DeviceInfoRequest implements BaseRequest {
	private int protocol = 10000;
	/**
	 * Gson writes this field under the key package, because package is a Java keyword and cannot
	 * be a field name.
	 */
	@SerializedName("package")
	private String apppackage;
	private String deviceid;
	private String disk;
	private String imei;
	private String mac;
	private String msisdn;
	private String iccid;
	private String version;
	private String itime;
	private int flag;
	private String reason;
	private String ptype;
	private String sno;

	private String channel;

	public DeviceInfoRequest(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
        // Each of the three hash parts (androidId, imei, mac) falls back to "unknown" when null,
        // so the concatenation never contains "null".
        if (androidId == null) {
            androidId = "unknown";
        }
		apppackage = context.getPackageName();
        // getDeviceId is called twice, once to test for null and once for the value; it and the
        // line and SIM calls below need the phone-state permission.
        imei = (tm.getDeviceId() == null ? "unknown" : tm.getDeviceId());
        // Read whether Wi-Fi is on or off, as DeviceId does; the user's Wi-Fi is never switched.
        WifiInfo wi = wm.getConnectionInfo();
        if (wi != null)
            mac = wi.getMacAddress();
        if (mac == null) {
            mac = "unknown";
        }
		// Example: androidId "a1", imei "unknown" and mac "m2" give the input "a1unknownm2", whose
		// digest is lower-cased into deviceid.
		String input = androidId + imei + mac;
		String deviceId = Md5Digest.md5(input);
		this.deviceid = (deviceId == null ? "unknown" : deviceId.toLowerCase());
        this.disk = DiskUtil.getDiskInfo(context);
		this.version = VersionUtil.getVersionName(context);
		this.ptype = Build.MODEL;
		this.sno = Build.SERIAL;
		this.msisdn = (tm.getLine1Number() == null ? "unknown" : tm
				.getLine1Number());
		this.iccid = (tm.getSimSerialNumber() == null ? "unknown" : tm
				.getSimSerialNumber());
        // firstInstallTime is in milliseconds and is written as a decimal string; if the lookup
        // fails, itime stays null and default Gson leaves it out.
        try {
            itime = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
		this.flag = 1;
		this.reason = "";

        // Bundle.getInt returns 0 when TD_CHANNEL_ID is absent, so channel becomes "0"; a failed
        // package lookup leaves it null.
        try {
            channel = "" + context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
	}
}
