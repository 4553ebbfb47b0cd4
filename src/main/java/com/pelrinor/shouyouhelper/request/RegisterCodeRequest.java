/*
 * Registration body with protocol 10013 that carries the device id, mobile number, password,
 * random value and channel.
 */
package com.pelrinor.shouyouhelper.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelrinor.shouyouhelper.util.DeviceId;

public class RegisterCodeRequest implements BaseRequest {

	private int protocol = 10013;
	private String deviceid;
	private String mobile;
	private String password;
	private String random;
	private String channel;

	public RegisterCodeRequest(Context context, String mobile, String pass,
			String random) {
		// The device id is read from DeviceId once, when the request is built.
		deviceid = DeviceId.getUniqueId(context);
		this.mobile = mobile;
		this.password = pass;
		this.random = random;
        // Bundle.getInt gives 0 for a missing TD_CHANNEL_ID, so channel becomes "0"; if the
        // package lookup fails, channel stays null and default Gson omits it.
        try {
            channel = "" + context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException ignored) {
		}
	}
}
